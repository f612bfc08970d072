package com.zalnotra.tools.forms;

/** A form's number in the room and how many answers it has. */
public class FormDataNumberBean {

    private String form_number;
    private String answer_num;

    public String getForm_number() {
        return form_number;
    }

    public void setForm_number(String form_number) {
        this.form_number = form_number;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }
}
