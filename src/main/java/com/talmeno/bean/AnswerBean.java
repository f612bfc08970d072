/*
 * Holds one answer option's text and whether it is checked; getName and setName read and write the
 * answerame field, and toString prints both values.
 */
package com.talmeno.bean;

public class AnswerBean {

    private String answerame;
    private boolean checked;

    @Override
    public String toString() {
        return "AnswerBean{" +
                "answerame='" + answerame + '\'' +
                ", checked=" + checked +
                '}';
    }

    public AnswerBean() {
    }

    public AnswerBean(String name, boolean checked) {
        this.answerame = name;
        this.checked = checked;
    }

    public String getName() {
        return answerame;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.answerame = name;
    }
}
