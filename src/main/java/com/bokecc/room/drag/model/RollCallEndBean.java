/*
 * Carries the result of a finished roll call: total, submitted and unsubmitted counts, the rate as
 * text, and the names of those who did not submit. Every value is set separately through its
 * setter, and nothing here computes one count from another or checks that they agree.
 */
package com.bokecc.room.drag.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RollCallEndBean implements Serializable {
    private int rollcallCount; //点名总人数
    private int realRollcallCount; //实际递交点名人
    private int notRollCallCount; //未递交人数
    private String rollcallRate; //递交比例
    private ArrayList<NotRollCallBean> NotRollCallList; //未递交名单

    /**
     * The list is printed through each element's own toString.
     */
    @Override
    public String toString() {
        return "RollCallEndBean{" +
                "rollcallCount=" + rollcallCount +
                ", realRollcallCount=" + realRollcallCount +
                ", notRollCallCount=" + notRollCallCount +
                ", rollcallRate=" + rollcallRate +
                ", NotRollCallList=" + NotRollCallList +
                '}';
    }

    public int getNotRollCallCount() {
        return notRollCallCount;
    }

    public ArrayList<NotRollCallBean> getNotRollCallList() {
        return NotRollCallList;
    }

    public int getRealRollcallCount() {
        return realRollcallCount;
    }

    public int getRollcallCount() {
        return rollcallCount;
    }

    public String getRollcallRate() {
        return rollcallRate;
    }

    public void setNotRollCallCount(int notRollCallCount) {
        this.notRollCallCount = notRollCallCount;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through this bean;
     * until this is called the getter returns null.
     */
    public void setNotRollCallList(ArrayList<NotRollCallBean> notRollCallList) {
        NotRollCallList = notRollCallList;
    }

    public void setRealRollcallCount(int realRollcallCount) {
        this.realRollcallCount = realRollcallCount;
    }

    public void setRollcallCount(int rollcallCount) {
        this.rollcallCount = rollcallCount;
    }

    public void setRollcallRate(String rollcallRate) {
        this.rollcallRate = rollcallRate;
    }

    /**
     * Holds one unsubmitted user's name; it is Serializable so the list inside the outer bean can
     * be serialized with it.
     */
    public static class NotRollCallBean implements Serializable {
        private String userName; //未递交用户名称

        @Override
        public String toString() {
            return "NotRollCallBean{" +
                    "userName='" + userName + '\'' +
                    '}';
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
