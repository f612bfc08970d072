/*
 * Describes one group as an id, two int states, a button flag and a list of StudentData entries
 * holding a user id and nickname. All fields default to null, 0 or false and are set through
 * setters without checks.
 */
package com.zalnotra.entity;

import java.util.List;

/**
 * @Description: 小组
 */
public class RandomGroupingDetailsBean {
    private String groupId;
    /**
     * Plain ints with no range check; their value meanings are not defined here, and unset they
     * read 0.
     */
    private int sidelinesState;
    private int participateDiscussionState;
    private boolean showButton;
    private List<StudentData> studentData;

    /**
     * Prints only groupId and studentData, leaving out both states and showButton; StudentData has
     * no toString, so each entry prints as its class name followed by @ and a hex hash.
     */
    @Override
    public String toString() {
        return "RandomGroupingDetailsBean{" +
                "groupId='" + groupId + '\'' +
                ", studentData=" + studentData +
                '}';
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getSidelinesState() {
        return sidelinesState;
    }

    public void setSidelinesState(int sidelinesState) {
        this.sidelinesState = sidelinesState;
    }

    public int getParticipateDiscussionState() {
        return participateDiscussionState;
    }

    public void setParticipateDiscussionState(int participateDiscussionState) {
        this.participateDiscussionState = participateDiscussionState;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public List<StudentData> getStudentData() {
        return studentData;
    }

    public void setStudentData(List<StudentData> studentData) {
        this.studentData = studentData;
    }

    /**
     * Static nested, so entries need no outer instance; both strings stay null until set.
     */
    public static class StudentData {
        private String userId;
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
