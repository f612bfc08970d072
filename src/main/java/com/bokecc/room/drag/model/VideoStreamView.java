/*
 * Keeps the state of one video tile as plain fields, which the code that lays out and draws the
 * tiles reads and writes. Most accessors only store and return a field. The user id and user name
 * are resolved against the subscribed stream, so a tile with a stream can report the stream's
 * user, while a placeholder tile without a stream reports what was set on it. haveVideo starts
 * true, pipVisibility starts as View.GONE, and every other boolean flag starts false.
 */
package com.bokecc.room.drag.model;

import android.view.View;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

/**
 * State of one video tile: the stream it shows, the view that renders it, who it belongs to and
 * which marks (placeholder, loading, raised hand, picture-in-picture tip...) the tile displays.
 * Despite its name it is a model, not a View.
 */
public class VideoStreamView {
    /**
     * stream may stay null, as it does for a placeholder tile, and both user getters check for
     * null before reading it.
     */
    private SubscribeRemoteStream stream;
    private View texture;
    private String userId;
    private String userName;
    private int role;
    /** "yyyy-MM-dd HH.mm.ss", the order the tiles are sorted by */
    private String joinTime;
    private boolean showPipTip;
    private boolean showPlaceHolder;
    private boolean showVideoLoading;
    private boolean showHandUp;
    private boolean showUpMai;
    private boolean showTeacherStreamErrorTip;
    private boolean teacherInClass;
    private boolean teacherStartClass;
    /**
     * haveVideo starts true, so a new tile counts as having video until setHaveVideo(false) is
     * called.
     */
    private boolean haveVideo = true;
    private boolean addViewGroup;
    /** 0: in the top bar, 1: on the board */
    private int localVideoLocation;
    /**
     * pipVisibility holds a View visibility constant and starts as View.GONE, so the
     * picture-in-picture mark stays hidden until a setter changes it.
     */
    private int pipVisibility = View.GONE;
    /** rotation of the camera picture in degrees, as the user setting sends it */
    private String cameraAngle;
    /** 0: a video tile, 1: a placeholder tile of a user without a stream */
    private int type;
    /** whether the tile fills its area */
    private boolean full;
    /**
     * ccUser may stay null, and hasUser reports only whether this field was set.
     */
    private CCUser ccUser;
    private float soundLevel;

    public SubscribeRemoteStream getStream() {
        return stream;
    }

    /**
     * Setting a stream changes what getUserId and getUserName return without touching the stored
     * userId or userName.
     */
    public void setStream(SubscribeRemoteStream stream) {
        this.stream = stream;
    }

    public View getTexture() {
        return texture;
    }

    public void setTexture(View texture) {
        this.texture = texture;
    }

    /**
     * The user of the stream when there is one, else the user set on the tile.
     */
    public String getUserId() {
        // The stream's id wins only when the stream exists and its id is non-null. A stream with a
        // null id falls back to the stored userId, which may itself be null.
        if (stream != null && stream.getUserId() != null) {
            return stream.getUserId();
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        // This is the opposite precedence to getUserId: a name set on the tile wins, and the
        // stream's name is used only when no name was set and a stream exists. For example, a null
        // userName with a stream present returns the stream's name, but a set userName is returned
        // even if the stream reports another.
        if (userName == null && stream != null) {
            return stream.getUserName();
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public boolean getShowPipTip() {
        return showPipTip;
    }

    public void setShowPipTip(boolean showPipTip) {
        this.showPipTip = showPipTip;
    }

    public boolean getShowPlaceHolder() {
        return showPlaceHolder;
    }

    public void setShowPlaceHolder(boolean showPlaceHolder) {
        this.showPlaceHolder = showPlaceHolder;
    }

    public boolean getShowVideoLoading() {
        return showVideoLoading;
    }

    public void setShowVideoLoading(boolean showVideoLoading) {
        this.showVideoLoading = showVideoLoading;
    }

    public boolean getShowHandUp() {
        return showHandUp;
    }

    public void setShowHandUp(boolean showHandUp) {
        this.showHandUp = showHandUp;
    }

    public boolean isShowUpMai() {
        return showUpMai;
    }

    public void setShowUpMai(boolean showUpMai) {
        this.showUpMai = showUpMai;
    }

    public boolean isShowTeacherStreamErrorTip() {
        return showTeacherStreamErrorTip;
    }

    public void setShowTeacherStreamErrorTip(boolean showTeacherStreamErrorTip) {
        this.showTeacherStreamErrorTip = showTeacherStreamErrorTip;
    }

    public boolean isTeacherInClass() {
        return teacherInClass;
    }

    public void setTeacherInClass(boolean teacherInClass) {
        this.teacherInClass = teacherInClass;
    }

    public boolean isTeacherStartClass() {
        return teacherStartClass;
    }

    public void setTeacherStartClass(boolean teacherStartClass) {
        this.teacherStartClass = teacherStartClass;
    }

    public boolean getHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public boolean isAddViewGroup() {
        return addViewGroup;
    }

    public void setAddViewGroup(boolean addViewGroup) {
        this.addViewGroup = addViewGroup;
    }

    public int getLocalVideoLocation() {
        return localVideoLocation;
    }

    public void setLocalVideoLocation(int localVideoLocation) {
        this.localVideoLocation = localVideoLocation;
    }

    public int getPipVisibility() {
        return pipVisibility;
    }

    public void setPipVisibility(int pipVisibility) {
        this.pipVisibility = pipVisibility;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public CCUser getCCUser() {
        return ccUser;
    }

    public void setCCUser(CCUser ccUser) {
        this.ccUser = ccUser;
    }

    /**
     * Only ccUser is checked, not userId or the stream, so a tile whose stream carries a user
     * still reports false until setCCUser is called.
     */
    public boolean hasUser() {
        return ccUser != null;
    }

    public float getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
    }
}
