/*
 * Gson model for a list of playback recordings. The JSON keys classroom_provider, playback_count
 * and playback_list map onto camelCase fields. Each PlaybackItem holds one recording's replay URL,
 * paths, title and serial, with plain getters and setters.
 */
package com.torretix.online.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiPlaybackList {

    @SerializedName("classroom_provider")
    private String classroomProvider;
    @SerializedName("playback_count")
    private int playbackCount;
    @SerializedName("playback_list")
    private List<PlaybackItem> playbackList;

    public List<PlaybackItem> getPlaybackList() {
        // Returns a new empty list when the JSON left out playback_list, so callers can loop
        // without a null check. Items added to that empty list are not kept, because the field
        // stays null.
        return playbackList == null ? new ArrayList<PlaybackItem>() : playbackList;
    }

    public String getClassroomProvider() {
        return classroomProvider;
    }

    /**
     * Taken straight from the JSON and never computed from the list, so it can differ from
     * getPlaybackList().size().
     */
    public int getPlaybackCount() {
        return playbackCount;
    }

    public static class PlaybackItem {
        private String fullViewReplayUrl, playpath, recordpath, recordtitle, serial;


        public String getFullViewReplayUrl() {
            return fullViewReplayUrl;
        }

        public String getPlaypath() {
            return playpath;
        }

        public String getRecordpath() {
            return recordpath;
        }

        public String getRecordtitle() {
            return recordtitle;
        }

        public String getSerial() {
            return serial;
        }

        public void setFullViewReplayUrl(String fullViewReplayUrl) {
            this.fullViewReplayUrl = fullViewReplayUrl;
        }

        public void setPlaypath(String playpath) {
            this.playpath = playpath;
        }

        public void setRecordpath(String recordpath) {
            this.recordpath = recordpath;
        }

        public void setRecordtitle(String recordtitle) {
            this.recordtitle = recordtitle;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

    }

}
