/*
 * Serializable response envelope with one lesson note (id, title, content) in lesson_notes, beside
 * the is_success flag and the error fields.
 */
package com.torretix.online.bean;

import java.io.Serializable;
import java.util.List;

public class LessonNoteBean implements Serializable {


    public String service_name;
    public int is_success;
    public Object error;
    public Object error_cd;
    public LessonNotesBean lesson_notes;
    public List<?> errors;

    public static class LessonNotesBean implements Serializable {

        public int id;
        public String title;
        public String content;
    }
}
