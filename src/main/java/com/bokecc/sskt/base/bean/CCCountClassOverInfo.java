/*
 * Holds the settings for an automatic end-of-class countdown: whether it is switched on, the
 * countdown value, the tip text and the class end time in milliseconds. Fields are filled and read
 * only through the setters and getters. The switch starts off, the numbers start at 0 and the tip
 * starts as null.
 */
package com.bokecc.sskt.base.bean;

/**
 * 自动下课倒计时bean
 */
public class CCCountClassOverInfo {
    private boolean classover_time_open = false; //是否下发倒计时开关
    private int classover_time; //下发倒计时
    private String classover_tips; //下发倒计时提示语
    private long end_time; //下课时间 精确到毫秒

    public int getClassover_time() {
        return classover_time;
    }

    public String getClassover_tips() {
        return classover_tips;
    }

    public long getEnd_time() {
        return end_time;
    }

    public boolean isClassover_time_open() {
        return classover_time_open;
    }

    public void setClassover_time(int classover_time) {
        this.classover_time = classover_time;
    }

    public void setClassover_time_open(boolean classover_time_open) {
        this.classover_time_open = classover_time_open;
    }

    public void setClassover_tips(String classover_tips) {
        this.classover_tips = classover_tips;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
