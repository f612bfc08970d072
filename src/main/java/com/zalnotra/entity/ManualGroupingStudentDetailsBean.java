/*
 * Holds display state for one group card as three booleans, checkGroup, addButton and showPop,
 * plus a list of StudentAttr entries each pairing a nickname with a peer id. All flags start false
 * and the list null; setters replace them without checks.
 */
package com.zalnotra.entity;

import java.util.List;

/**
 * @Description: 小组
 */
public class ManualGroupingStudentDetailsBean {

    private boolean checkGroup;
    private boolean addButton;
    private boolean showPop;
    /**
     * Null until setList is called; getList hands back the same list object, so edits through it
     * change this bean.
     */
    private List<StudentAttr> list;

    @Override
    public String toString() {
        return "ManualGroupingStudentDetailsBean{" +
                "checkGroup=" + checkGroup +
                ", addButton=" + addButton +
                ", showPop=" + showPop +
                ", list=" + list +
                '}';
    }

    public boolean isCheckGroup() {
        return checkGroup;
    }

    public void setCheckGroup(boolean checkGroup) {
        this.checkGroup = checkGroup;
    }

    public boolean isAddButton() {
        return addButton;
    }

    public void setAddButton(boolean addButton) {
        this.addButton = addButton;
    }

    public boolean isShowPop() {
        return showPop;
    }

    public void setShowPop(boolean showPop) {
        this.showPop = showPop;
    }

    public List<StudentAttr> getList() {
        return list;
    }

    public void setList(List<StudentAttr> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries are built without an outer instance; both strings stay null until
     * set.
     */
    public static class StudentAttr {
        private String nickNameDetails;
        private String peerIdDetails;

        /**
         * Used when the outer toString prints list, since standard lists print each element
         * through its toString.
         */
        @Override
        public String toString() {
            return "StudentAttr{" +
                    "nickNameDetails='" + nickNameDetails + '\'' +
                    ", peerIdDetails='" + peerIdDetails + '\'' +
                    '}';
        }

        public String getNickNameDetails() {
            return nickNameDetails;
        }

        public void setNickNameDetails(String nickNameDetails) {
            this.nickNameDetails = nickNameDetails;
        }

        public String getPeerIdDetails() {
            return peerIdDetails;
        }

        public void setPeerIdDetails(String peerIdDetails) {
            this.peerIdDetails = peerIdDetails;
        }
    }

}
