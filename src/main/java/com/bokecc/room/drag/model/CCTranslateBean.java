/*
 * Holds one chat translation answer as two strings, the text before and after translation, which
 * are set and read through plain accessors with no checks.
 */
package com.bokecc.room.drag.model;

/**
 * The answer of the chat translation request.
 */
public class CCTranslateBean {

    private String sourceText;
    private String targetText;

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }
}
