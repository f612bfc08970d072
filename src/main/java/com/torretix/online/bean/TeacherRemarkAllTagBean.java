/*
 * Serializable response whose data field lists remark tags, each with an id, type, name, label and
 * a blocking option.
 */
package com.torretix.online.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherRemarkAllTagBean implements Serializable {


    public String service_name;
    public int is_success;
    private Object error;
    public Object error_cd;


    public List<?> errors;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int id;
        public int type;
        public String name;
        public String label;

        /**
         * The blocking option arrives as a String, not a boolean.
         */
        public String can_block;
        /**
         * Unlike the snake_case fields, this plain boolean defaults to false whenever the JSON has
         * no matching key.
         */
        public boolean isRemarked;

        public int getId() {
            return id;
        }
    }
}
