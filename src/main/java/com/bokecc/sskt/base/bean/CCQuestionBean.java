/*
 * Holds one question with its content, id, time string, publish flag, asking user and a list of
 * its answers, all through plain accessors.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class CCQuestionBean  {


    private String content;
    /**
     * Starts as an empty list, so getAnswerBeans is non-null until setAnswerBeans replaces it; the
     * getter returns this same list, so callers adding answers change this question.
     */
    private ArrayList<CCQuestionAnswerBean> answerBeans=new ArrayList<>();
    private QuestionUser questionUser;
    private String id;
    private String time;
    /**
     * An int flag with no range check; 0 until setPublish runs.
     */
    private int publish;

    public ArrayList<CCQuestionAnswerBean> getAnswerBeans() {
        return answerBeans;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getPublish() {
        return publish;
    }

    public QuestionUser getQuestionUser() {
        return questionUser;
    }

    public String getTime() {
        return time;
    }

    public void setAnswerBeans(ArrayList<CCQuestionAnswerBean> answerBeans) {
        this.answerBeans = answerBeans;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public void setQuestionUser(QuestionUser questionUser) {
        this.questionUser = questionUser;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
