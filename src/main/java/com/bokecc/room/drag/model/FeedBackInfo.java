/*
 * Holds one selectable feedback option: an issue id, its description text, and whether it is
 * selected, which starts false.
 */
package com.bokecc.room.drag.model;

public class FeedBackInfo {
    private String desc;
    private boolean isSelectFeedBack = false;
    private int issueId;

    public String getDesc() {
        return desc;
    }

    public int getIssueId() {
        return issueId;
    }

    public boolean isSelectFeedBack() {
        return isSelectFeedBack;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public void setSelectFeedBack(boolean selectFeedBack) {
        isSelectFeedBack = selectFeedBack;
    }
}
