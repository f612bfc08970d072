/*
 * Serializable bean holding one user's settings: six allow flags (audio, chat, draw, PPT, share,
 * video), a setupTeacher flag, a handUp flag, and deviceStatus and cameraAngle strings. Each field
 * is read through a getter, and all but handUp can be set through a setter.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSetting implements Serializable {
    /**
     * deviceStatus and cameraAngle are free-form strings; nothing here checks their values, and
     * both stay null until their setters run.
     */
    private String deviceStatus;
    /**
     * Each boolean flag starts false, so a new UserSetting allows nothing until its setters are
     * called.
     */
    private boolean allowAudio;
    private boolean allowChat;
    private boolean allowDraw;
    private boolean allowPPT;
    private boolean allowShare;
    private boolean allowVideo;
    private boolean setupTeacher;

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public boolean isAllowChat() {
        return allowChat;
    }

    public boolean isAllowDraw() {
        return allowDraw;
    }

    public boolean isAllowPPT() {
        return allowPPT;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }
    private String cameraAngle;

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }
    /**
     * Unlike the other flags, handUp has no setter in this class, so code using it can only read
     * it.
     */
    private boolean handUp;

    public boolean isHandUp() {
        return handUp;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    public void setAllowPPT(boolean allowPPT) {
        this.allowPPT = allowPPT;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }
//GEN
}
