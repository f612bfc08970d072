/*
 * Holds a form's sign and URL as a serializable pair of strings, each null until its setter is
 * called.
 */
package com.velmeren.room.entity;

import java.io.Serializable;

/**
 * The room's questionnaire form settings from the check-room answer.
 */
public class FormBean implements Serializable {
    private String formSign;
    private String formUrl;

    public String getFormSign() {
        return formSign;
    }

    public void setFormSign(String formSign) {
        this.formSign = formSign;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }
}
