/*
 * Response envelope for a paged list of teacher preferences. TeacherPreferenceData describes a
 * page: a Pager plus items that each hold a remark, a blocked flag, tag ids and a Teacher.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.Teacher;

import java.util.List;

public class TeacherPreferenceListResult {


    public String service_name;
    public int is_success;
    public String error;
    public String error_cd;
    /**
     * Declared as Object, so Gson fills this with generic maps and lists rather than
     * TeacherPreferenceData; reading the typed shape needs a second conversion.
     */
    public Object data;
    public List<String> errors;



    public static class TeacherPreferenceData {

        public Pager pager;
        public List<TeacherPreferenceItem> list;
    }

    public static class Pager {

        public int start;
        public int end;
        public String total;
        public String counts;
        public String limit;
        public String offset;
        public String prev;
        public String next;
        public int page;
        public int pages_total;
    }

    public static class TeacherPreferenceItem {

        public String id;
        public String remark;
        public String blocked_flag;
        public List<Integer> teacher_tag_ids;
        public Teacher teacher;
    }
}
