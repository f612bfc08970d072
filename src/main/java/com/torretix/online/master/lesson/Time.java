package com.torretix.online.master.lesson;

import com.torretix.online.bean.master.Master;

/**
 * Lesson lengths of the master data: the display name of a lesson_time_id ("25 min", ...).
 */
public class Time {

    /**
     * The name of the lesson time with this id, or null when the master data has no such id.
     */
    public static String getIdToName(int id) {
        return Master.INSTANCE.getMasterLessonTime().getIdToName(id);
    }
}
