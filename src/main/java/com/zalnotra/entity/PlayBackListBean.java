/*
 * Carries a result code and a list of recordings, each with an id, a duration given both as raw
 * text and as display text, two mp4 play paths, a title and an int playState. Every field starts
 * null or 0 and is set through setters. The outer class has no toString, so printing it shows only
 * the default Object form, while RecordlistBean prints all its fields.
 */
package com.zalnotra.entity;

import java.util.ArrayList;

/**
 * @Description 回放列表information
 */
public class PlayBackListBean {

    /**
     * Typed as ArrayList rather than List, so setRecordlist accepts only an ArrayList or subclass;
     * null until set, and the getter returns the stored list itself.
     */
    private ArrayList<RecordlistBean> recordlist;
    private int result;

    public ArrayList<RecordlistBean> getRecordlist() {
        return recordlist;
    }

    public void setRecordlist(ArrayList<RecordlistBean> recordlist) {
        this.recordlist = recordlist;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class RecordlistBean {

        private String recordid;
        /**
         * duration and duration_text are separate Strings with no link between them; setting one
         * leaves the other unchanged, so both must be set to stay consistent.
         */
        private String duration;
        private String playpath_mp4;
        /**
         * Two separate paths are kept; nothing here chooses between them, so the caller picks
         * which to use.
         */
        private String https_playpath_mp4;
        private String record_title;
        private String duration_text;
        /**
         * Defaults to 0 for each new record; what its other values mean is not defined in this
         * class.
         */
        private int playState;

        @Override
        public String toString() {
            return "RecordlistBean{" +
                    "recordid='" + recordid + '\'' +
                    ", duration='" + duration + '\'' +
                    ", playpath_mp4='" + playpath_mp4 + '\'' +
                    ", https_playpath_mp4='" + https_playpath_mp4 + '\'' +
                    ", record_title='" + record_title + '\'' +
                    ", duration_text='" + duration_text + '\'' +
                    ", playState=" + playState +
                    '}';
        }

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getPlaypath_mp4() {
            return playpath_mp4;
        }

        public void setPlaypath_mp4(String playpath_mp4) {
            this.playpath_mp4 = playpath_mp4;
        }

        public String getHttps_playpath_mp4() {
            return https_playpath_mp4;
        }

        public void setHttps_playpath_mp4(String https_playpath_mp4) {
            this.https_playpath_mp4 = https_playpath_mp4;
        }

        public String getRecord_title() {
            return record_title;
        }

        public void setRecord_title(String record_title) {
            this.record_title = record_title;
        }

        public String getDuration_text() {
            return duration_text;
        }

        public void setDuration_text(String duration_text) {
            this.duration_text = duration_text;
        }

        public int getPlayState() {
            return playState;
        }

        public void setPlayState(int playState) {
            this.playState = playState;
        }
    }
}
