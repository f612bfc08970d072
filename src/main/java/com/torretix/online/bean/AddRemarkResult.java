/*
 * Serializable response envelope whose data field carries an ApiTeacherDetail.TeacherPreference,
 * next to the is_success flag and the error fields.
 */
package com.torretix.online.bean;

import java.io.Serializable;
import java.util.List;

public class AddRemarkResult implements Serializable {


    public String service_name;
    public int is_success;
    public Object error;
    public Object error_cd;
    public ApiTeacherDetail.TeacherPreference data;
    public List<?> errors;

}
