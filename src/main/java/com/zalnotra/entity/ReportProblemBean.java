/*
 * Tree node for a list of reportable problems: each node has an id, title and third-party id,
 * optional child nodes of the same type, and a local check flag.
 */
package com.zalnotra.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 类描述：教学工具   上报问题的bean
 */
public class ReportProblemBean {
    /**
     * Gson reads and writes this field under the JSON key questionid, while the Java name stays
     * questionId.
     */
    @SerializedName("questionid")
    private String questionId;
    private String title;
    private String thirdid;  //第三方ID
    /**
     * Null for nodes without children, so a walk over the tree must check for null at each level.
     */
    private List<ReportProblemBean> child;

    private boolean isCheck = false;

    public ReportProblemBean() {
    }

    /**
     * Leaves child null; the no-argument constructor leaves every field at its default, with
     * isCheck false.
     */
    public ReportProblemBean(String questionId, String title, boolean isCheck, String thirdid) {
        this.questionId =questionId;
        this.title = title;
        this.thirdid = thirdid;
        this.isCheck =isCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThirdid() {
        return thirdid;
    }

    public void setThirdid(String thirdid) {
        this.thirdid = thirdid;
    }

    public List<ReportProblemBean> getChild() {
        return child;
    }

    public void setChild(List<ReportProblemBean> child) {
        this.child = child;
    }
}
