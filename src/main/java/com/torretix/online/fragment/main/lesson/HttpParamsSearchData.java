/*
 * Carries the criteria of a lesson search (date, time window, gender, points, mode, week,
 * curriculum and fixed-schedule settings) between screens as a Parcelable, and turns part of them
 * into request parameters. Callers fill it through the constructors or setters. writeToParcel and
 * the Parcel constructor move every field in one fixed order, and CREATOR rebuilds the object on
 * the receiving side. getHttpParams reads only the fix flag, time and endTime; the other fields
 * travel with the object but are not sent by it.
 */
package com.torretix.online.fragment.main.lesson;

import android.os.Parcel;
import android.os.Parcelable;

import com.xuexiang.xhttp2.model.HttpParams;

public class HttpParamsSearchData implements Parcelable {
    private String date;
    private String time;
    private String gender_ids;
    private String points;
    private String mode;
    private String week;
    private String curriculum_name;
    private String curriculum_code;
    private int curriculum_id;
    private String aiRequirementUid;

    public int getCurriculum_id() {
        return curriculum_id;
    }

    public int getCurriculum_lesson_time_id() {
        return curriculum_lesson_time_id;
    }

    /**
     * Set only by the ten-argument constructor, the Parcel constructor or its setter; the
     * no-argument constructor leaves it at 0.
     */
    private int curriculum_lesson_time_id;
    /**
     * Starts at -1 and keeps that value under both the no-argument and ten-argument constructors;
     * only setFixWeekIndex or a parcel gives it another value.
     */
    private int fixWeekIndex = -1;
    /**
     * When true, getHttpParams leaves out the time window; both plain constructors start it as
     * false.
     */
    private boolean isfix;
    /**
     * Paired with time to form the time_from_to range; it starts as null until setEndTime or a
     * parcel fills it.
     */
    private String endTime;

    public HttpParamsSearchData() {
        isfix = false;
        endTime = null;

    }
    /**
     * Builds a fresh parameter set on each call: a page size of 20 always, plus the time range
     * only for a non-fixed search. For example, time "09:00" and endTime "10:30" with fix false
     * give time_from_to "09:00-10:30"; with fix true only limit is sent.
     */
    public HttpParams getHttpParams(){
        HttpParams httpParams = new HttpParams();

        httpParams.put("limit", 20);
        if (!getFix()){
            httpParams.put("time_from_to",time + "-" + endTime);
        }
        return httpParams;
    }
    /**
     * Leaves fixWeekIndex at -1 and aiRequirementUid at null, so those must be set afterwards when
     * needed.
     */
    public HttpParamsSearchData(String date, String time, String gender_ids, String points, String mode, String week, String curriculum_name, String curriculum_code, int curriculum_id, int curriculum_lesson_time_id ) {
        isfix = false;
        endTime = null;
        this.date = date;
        this.time = time;
        this.gender_ids = gender_ids;
        this.points = points;
        this.mode = mode;
        this.week = week;
        this.curriculum_name = curriculum_name;
        this.curriculum_code = curriculum_code;
        this.curriculum_id = curriculum_id;
        this.curriculum_lesson_time_id = curriculum_lesson_time_id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both methods at the same position, or every later value is read into the wrong
     * field.
     */
    public HttpParamsSearchData(Parcel in) {
        isfix = false;
        endTime = null;
        date = in.readString();
        time = in.readString();
        gender_ids = in.readString();
        points = in.readString();
        mode = in.readString();
        week = in.readString();
        curriculum_name = in.readString();
        curriculum_code = in.readString();
        fixWeekIndex = in.readInt();
        curriculum_id = in.readInt();
        curriculum_lesson_time_id = in.readInt();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        isfix = in.readByte()!=0;
        endTime = in.readString();
        aiRequirementUid = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<HttpParamsSearchData> CREATOR = new Creator<HttpParamsSearchData>() {
        @Override
        public HttpParamsSearchData createFromParcel(Parcel in) {
            return new HttpParamsSearchData(in);
        }

        @Override
        public HttpParamsSearchData[] newArray(int size) {
            return new HttpParamsSearchData[size];
        }
    };

    public String getAiRequirementUid() {
        return aiRequirementUid;
    }

    public void setAiRequirementUid(String aiRequirementUid) {
        this.aiRequirementUid = aiRequirementUid;
    }

    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGender_ids() {
        return gender_ids;
    }

    public void setGender_ids(String gender_ids) {
        this.gender_ids = gender_ids;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getCurriculum_name() {
        return curriculum_name;
    }

    public void setCurriculum_name(String curriculum_name) {
        this.curriculum_name = curriculum_name;
    }

    public String getCurriculum_code() {
        return curriculum_code;
    }

    public void setCurriculum_code(String curriculum_code) {
        this.curriculum_code = curriculum_code;
    }

    public int getFixWeekIndex() {
        return fixWeekIndex;
    }

    public void setFixWeekIndex(int fixWeekIndex) {
        this.fixWeekIndex = fixWeekIndex;
    }

    public boolean getFix() {
        return isfix;
    }

    public void setFix(boolean fix) {
        isfix = fix;
    }


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(gender_ids);
        dest.writeString(points);
        dest.writeString(mode);
        dest.writeString(week);
        dest.writeString(curriculum_name);
        dest.writeString(curriculum_code);
        dest.writeInt(fixWeekIndex);
        dest.writeInt(curriculum_id);
        dest.writeInt(curriculum_lesson_time_id);
        dest.writeByte((byte) (isfix ? 1 : 0));
        dest.writeString(endTime);
        dest.writeString(aiRequirementUid);
    }

    public void setCurriculum_id(int curriculum_id) {
        this.curriculum_id = curriculum_id;
    }

    public void setCurriculum_lesson_time_id(int curriculum_lesson_time_id) {
        this.curriculum_lesson_time_id = curriculum_lesson_time_id;
    }
}
