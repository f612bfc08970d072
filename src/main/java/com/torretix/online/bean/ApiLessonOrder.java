/*
 * Holds a list of lesson orders, which stays null until it is set.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.LessonOrder;

import java.util.List;

public class ApiLessonOrder {
    private List<LessonOrder> list;

    public List<LessonOrder> getList() {
        return list;
    }

    public void setList(List<LessonOrder> list) {
        this.list = list;
    }
}
