/*
 * Holds one answer to a question: the id of the question it belongs to, its content, a time
 * string, a private flag kept as an int and the answering user, each set and read through plain
 * accessors.
 */
package com.bokecc.sskt.base.bean;

public class CCQuestionAnswerBean {

    private int isPrivate;
    private String questionId;
    private String time;
    private String content;
    /**
     * Null until setAnswerUser; the setter keeps the caller's reference.
     */
    private AnswerUser answerUser;

    public AnswerUser getAnswerUser() {
        return answerUser;
    }

    public String getContent() {
        return content;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTime() {
        return time;
    }

    public void setAnswerUser(AnswerUser answerUser) {
        this.answerUser = answerUser;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
