/*
 * Keeps the reservable-schedule response in static fields shared by the whole process.
 * setReserveData stores the response, records the time in seconds and flattens each scheduled
 * date's lessons into lessonList. addLessonList and removeLessonList then edit that list in place.
 * isOverTime and notOverTime compare the stored time with a minute threshold. No call takes a
 * lock.
 */
package com.torretix.online.common;

import com.torretix.online.bean.ApiCanReserveData;
import com.torretix.online.bean.model.Lesson;
import com.xuexiang.xutil.data.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyScheduleData {
    static
    ApiCanReserveData reserveData;
    static
    List<Lesson> lessonList = new ArrayList<Lesson>();
    static
    Long timestamp =0l;
    /**
     * A null response returns null and leaves lessonList unchanged. Otherwise lessonList is
     * replaced by a new list, so lists handed out earlier keep their old contents.
     */
    private static List SetScheduleLisData(ApiCanReserveData reserveData){
        if(reserveData == null){
            return null;
        }
        List<ApiCanReserveData.CurrentScheduledDatesBean> list = reserveData.getCurrentScheduledDates();

        lessonList =  new ArrayList<Lesson>();
        if(list.size()>0){
            for(ApiCanReserveData.CurrentScheduledDatesBean bean:list){
                if(bean.getLessons().size()>0){
                    lessonList.addAll(bean.getLessons());
                }

            }
        }
        MyScheduleData.setLessonList(lessonList);
        return lessonList;
    }

    /**
     * Appends to whichever list is current, including one that was passed to setLessonList.
     */
    public static List<Lesson> addLessonList(Lesson lesson){
        lessonList.add(lesson);
        return lessonList;
    }
    /**
     * The stored timestamp and the current value both use DateUtils.getNowMills()/1000 and are compared with
     * minute*60. For example, 5 gives a threshold of 300. Before any setReserveData the timestamp
     * is 0, so this returns true.
     */
    public static boolean isOverTime(int minute){
        Long current = DateUtils.getNowMills()/1000;
        if(current-timestamp>=minute*60){
            return true;
         }
        return false;
    }
    public static boolean notOverTime(int minute){
        return !isOverTime(minute);
    }
    /**
     * Matches on start time with equals. If several lessons share it, the last match is removed.
     * If none match, remove(null) removes nothing unless the list holds a null entry.
     */
    public static List<Lesson> removeLessonList (Lesson lesson){
        Lesson current = null;
        for(Lesson lesson1:lessonList){
            if(lesson1.getStart_time().equals(lesson.getStart_time())){
                current = lesson1;
            }
        }
        lessonList.remove(current);
        return lessonList;
    }
    /**
     * The time is recorded before the null check, so even a null response counts as fresh for
     * isOverTime.
     */
    public static List  setReserveData(ApiCanReserveData reserveData) {
        timestamp = DateUtils.getNowMills()/1000;
        MyScheduleData.reserveData = reserveData;
        return  SetScheduleLisData(reserveData);
    }

    public static List<Lesson> getLessonList() {
        return lessonList;
    }

    public static ApiCanReserveData getReserveData() {
        return reserveData;
    }

    public static void setLessonList(List<Lesson> lessonList) {
        MyScheduleData.lessonList = lessonList;
    }
}
