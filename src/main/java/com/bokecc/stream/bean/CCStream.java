/*
 * Mutable bean filled through setters and read through getters, with no logic or validation
 * between them. Two user ids sit side by side, userid with its numeric userInfo and userId for the
 * room user, so a caller must read the one it means. Every boolean starts false except allowVideo,
 * every int starts at 0, and every reference starts null.
 */
package com.bokecc.stream.bean;

import android.view.SurfaceView;
import android.view.View;

/**
 * One audio/video stream of the room as the stream managers report it: its id, the RTC user it
 * comes from (userid, and userInfo as the engine's numeric uid), the room user behind it
 * (userId, userName, role), what it carries, and the view it is shown in.
 */
public class CCStream {
    private String streamId;
    private String userid;
    /**
     * Numeric counterpart of userid; as an int it reads 0 until set.
     */
    private int userInfo;
    private String userId;
    private String userName;
    /**
     * role and userRole are separate ints with separate accessors; setting one leaves the other
     * unchanged.
     */
    private int role;
    private int userRole;
    private boolean hasVideo;
    private boolean hasAudio;
    /**
     * Read through getHasImprove, unlike the other booleans, which use has or is getters.
     */
    private boolean hasImprove;
    private boolean screenStream;
    private boolean interCutVideo;
    private boolean interCutAudio;
    private boolean remoteIsLocal;
    /**
     * Starts true, so a new stream counts as allowed to show video until setAllowVideo(false) is
     * called.
     */
    private boolean allowVideo = true;
    /**
     * Both view fields are set only through their setters; a stream may carry either one, both or
     * neither.
     */
    private SurfaceView surfaceView;
    private View view;
    /** Room template of the stream's publisher (8: double-teacher room). */
    private int template;
    /** Render id of the stream's second (sub) view. */
    private int subRenderId;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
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

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Named hasVideo without an is or get prefix; the setter keeps the usual setHasVideo form.
     */
    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean getHasImprove() {
        return hasImprove;
    }

    public void setHasImprove(boolean hasImprove) {
        this.hasImprove = hasImprove;
    }

    public boolean isScreenStream() {
        return screenStream;
    }

    public void setScreenStream(boolean screenStream) {
        this.screenStream = screenStream;
    }

    public boolean isInterCutVideo() {
        return interCutVideo;
    }

    public void setInterCutVideo(boolean interCutVideo) {
        this.interCutVideo = interCutVideo;
    }

    public boolean isInterCutAudio() {
        return interCutAudio;
    }

    public void setInterCutAudio(boolean interCutAudio) {
        this.interCutAudio = interCutAudio;
    }

    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public void setRemoteIsLocal(boolean remoteIsLocal) {
        this.remoteIsLocal = remoteIsLocal;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public String toString() {
        // Prints only streamId, both user ids, role and the video, audio and screen flags.
        // userName, userInfo, userRole, template, the views and the other flags are left out, so
        // logs do not show them.
        return "CCStream{streamId='" + streamId + "', userid='" + userid + "', userId='" + userId
                + "', role=" + role + ", hasVideo=" + hasVideo + ", hasAudio=" + hasAudio
                + ", screenStream=" + screenStream + "}";
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getSubRenderId() {
        return subRenderId;
    }

    public void setSubRenderId(int subRenderId) {
        this.subRenderId = subRenderId;
    }
}
