/*
 * Pairs one day string with that day's list of Lesson objects, set and read through plain
 * accessors.
 */
package com.torretix.online.bean.model;

import java.util.List;

public class LessonCalendarList {
    private String day;
    private List<Lesson> mList;

    public String getDay() {
        return day;
    }

    public List<Lesson> getList() {
        return mList;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setList(List<Lesson> list) {
        mList = list;
    }
}
