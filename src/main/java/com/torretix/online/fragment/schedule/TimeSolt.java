/*
 * Holds one selectable schedule slot: a display name, a value string, a checked flag, and the list
 * of start times it offers, which the constructor builds once from half-hour indices.
 */
package com.torretix.online.fragment.schedule;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimeSolt {

    // 时间表 显示名
    private String name;
    // 时间表 value
    private String solt;
    // 是否选中
    private boolean check;
    // 30分钟
    private final int from;
    private final int to;
    private List<String> listTime; // HH:MM
    public TimeSolt(String name, String solt, boolean check, int from, int to, int lessonLength) {
        super();
        this.name = name;
        this.solt = solt;
        this.check = check;
        this.from = from;
        this.to = to;
        time_from_to(from, to, lessonLength);
    }

    @SuppressLint("DefaultLocale")
    public void time_from_to(int form, int to, int lessonLength) {
        listTime = new ArrayList<String>();
        for (int t = form; t < to; ++ t) {
            int tt = t;
            if (t > 48) { //超过一天
                tt = t - 48;
            }
            int h = (tt / 2);
            if (h == 24) h = 0; // 24:00 ->  00:00
            if (lessonLength == 60) {
                //一个小时的课, HH:00 or HH:30 -> HH:00, 取偶数
                if (tt % 2 != 0) continue;
            }
            listTime.add(String.format(Locale.ROOT, "%02d:%02d", h, (tt%2)*30));
        }
        setList_time(listTime);
    }

    public List<String> getList_time() {
        return listTime;
    }
    public String getName() {
        return name;
    }
    public String getSolt() {
        return solt;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setList_time(List<String> list_time) {
        this.listTime = list_time;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSolt(String solt) {
        this.solt = solt;
    }
}
