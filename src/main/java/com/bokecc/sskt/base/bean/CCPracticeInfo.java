/*
 * Holds four plain values for a room's practicing state (a practicing flag, a start time, a status
 * and a teacher sub-user id), with no logic beyond the getters and setters.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class CCPracticeInfo implements Serializable {

    private int roomPracticingStatus;//1 在排练 其它否
    private long startTime;
    /**
     * Kept apart from roomPracticingStatus; both are 0 until set, and nothing here keeps them in
     * step.
     */
    private int status;
    private String teacherSubUserId;

    public int getRoomPracticingStatus() {
        return roomPracticingStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTeacherSubUserId() {
        return teacherSubUserId;
    }

    public void setRoomPracticingStatus(int roomPracticingStatus) {
        this.roomPracticingStatus = roomPracticingStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacherSubUserId(String teacherSubUserId) {
        this.teacherSubUserId = teacherSubUserId;
    }
}
