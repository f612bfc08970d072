/*
 * Holds the settings of a discussion session and derives its remaining countdown. parse copies
 * status, type, the main-room flag and id, start time, duration and the assistant switch from a
 * JSON object. cutdown_time is not parsed, so setCutdown_time must be called with the current time
 * before getCutdown_time gives anything but 0.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 小组讨论直播讨论配置信息
 */
public class CCGroupConfig implements Serializable {
    private int status; // 0 取消讨论模式 1 加入讨论模式
    private int type;    //讨论模式 1 学生自由讨论, 2 学生分组讨论,3 教师助教分组讨论
    private int if_main; //是否在主房间,0 不在主房间, 1 在主房间
    private String main_room_id;
    private long start_time;   //讨论模式开始时间
    private int duration;  //讨论持续时长，单位:秒
    private int cutdown_time; //计算后的倒计时时间
    private boolean child_assist_switch = false;//小助手开关

    public boolean isChild_assist_switch() {
        return child_assist_switch;
    }

    public void setChild_assist_switch(boolean child_assist_switch) {
        this.child_assist_switch = child_assist_switch;
    }

    /**
     * Missing numeric keys become 0 and a missing main_room_id becomes an empty string. A null
     * object keeps all current values.
     */
    public void parse(JSONObject object) {
        if (object == null) {
            return;
        }
        status = object.optInt("status");
        type = object.optInt("type");
        if_main = object.optInt("if_main");
        main_room_id = object.optString("main_room_id");
        start_time = object.optLong("start_time");
        duration = object.optInt("duration");
        // The switch is on only for the exact value 1. A value of 0, a missing key or any other
        // number turns it off.
        child_assist_switch = object.optInt("child_assist_switch") == 1;
    }

    /**
     * Subtracts the elapsed whole seconds from duration. With start_time 1,000,000, time 1,065,500
     * and duration 600, the difference 65,500 divides down to 65 and the result is 535. The result
     * is not clamped, so it becomes negative once the elapsed time passes duration. time must use
     * the same unit as start_time.
     */
    public void setCutdown_time(long time) {
        cutdown_time = duration - (int) ((time - start_time)/1000);
    }

    /**
     * Leaves out cutdown_time and child_assist_switch, and quotes every value, numbers included.
     */
    @Override
    public String toString() {
        return "CCGroupConfig{" +
                "status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", if_main='" + if_main + '\'' +
                ", main_room_id='" + main_room_id + '\'' +
                ", start_time='" + start_time + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }

    public int getCutdown_time() {
        return cutdown_time;
    }

    public int getDuration() {
        return duration;
    }

    public int getIf_main() {
        return if_main;
    }

    public String getMain_room_id() {
        return main_room_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIf_main(int if_main) {
        this.if_main = if_main;
    }

    public void setMain_room_id(String main_room_id) {
        this.main_room_id = main_room_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
