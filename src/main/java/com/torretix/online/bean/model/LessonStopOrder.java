/*
 * Gson model for a paged list of lesson orders: a Pager block plus LessonOrder items, with getters
 * and setters on the outer class. The nested Pager, Teacher, LessonDetail and ExtraPoints classes
 * use @SerializedName to map snake_case keys onto camelCase fields. They use boxed types such as
 * Integer and Long, so a missing key leaves null rather than 0. Inside this file, Teacher means
 * the nested class and hides the model package's Teacher.
 */
package com.torretix.online.bean.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonStopOrder {


    @SerializedName("pager")
    private Pager pager;
    @SerializedName("list")
    private List<LessonOrder> list;


    public List<LessonOrder> getList() {
        return list;
    }


    public Pager getPager() {
        return pager;
    }

    public void setList(List<LessonOrder> list) {
        this.list = list;
    }


    public void setPager(Pager pager) {
        this.pager = pager;
    }

    /**
     * start, end, page and pages_total come as Integers, but total, counts, limit, offset, prev
     * and next are Strings, so any arithmetic on those six must parse them first.
     */
    public static class Pager {

        @SerializedName("start")
        private Integer start;
        @SerializedName("end")
        private Integer end;
        @SerializedName("total")
        private String total;
        @SerializedName("counts")
        private String counts;
        @SerializedName("limit")
        private String limit;
        @SerializedName("offset")
        private String offset;
        @SerializedName("prev")
        private String prev;
        @SerializedName("next")
        private String next;
        @SerializedName("page")
        private Integer page;
        @SerializedName("pages_total")
        private Integer pagesTotal;


    }

    public static class Teacher {

        @SerializedName("id")
        private Long id;
        @SerializedName("name")
        private String name;
        @SerializedName("skype_id")
        private String skypeId;
        @SerializedName("gender")
        private String gender;
        @SerializedName("rating")
        private String rating;
        @SerializedName("bookmarked")
        private Integer bookmarked;
        /**
         * Gson matches this key character for character, so changing its spelling would leave
         * bookmarkedLimitted null.
         */
        @SerializedName("bookmarked_limitted")
        private Integer bookmarkedLimitted;
        @SerializedName("fixed_ok")
        private Integer fixedOk;
        @SerializedName("points")
        private Integer points;
        @SerializedName("image_file")
        private String imageFile;
        @SerializedName("movie_url")
        private String movieUrl;
        @SerializedName("invalid")
        private Integer invalid;
        @SerializedName("available_curriculum_codes")
        private List<String> availableCurriculumCodes;
        /**
         * With an Object element type, Gson turns each station into a generic map or primitive,
         * not a typed object.
         */
        @SerializedName("teacher_stations")
        private List<Object> teacherStations;


    }

    public static class LessonDetail {

        @SerializedName("id")
        private Long id;
        @SerializedName("date")
        private String date;
        @SerializedName("points")
        private Integer points;
        /**
         * Boxed Integer, so a lesson without day_of_week gives null instead of 0.
         */
        @SerializedName("day_of_week")
        private Integer dayOfWeek;
    }

    /**
     * Links a lesson, by its Long id, to a count of extra points. Both are boxed and stay null
     * when absent.
     */
    public static class ExtraPoints {

        @SerializedName("lesson_id")
        private Long lessonId;
        @SerializedName("extra_points")
        private Integer extraPoints;
    }
}
