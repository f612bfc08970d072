/*
 * One participant's state as the room tracks it. It covers identity (userId, uID, name, role,
 * platform), the group name, join and request times kept as strings, and the stream id with a
 * UserSetting. It also tracks lianmai status and its previous value, lock, mute, upmai and hand-up
 * flags, the hand-up time, and cup and flower indices and flags. Getters and setters are not
 * symmetric: some fields are read-only and some are write-only.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCUser implements Serializable {
    private int custom;
    private String groupName;
    private String joinTime;
    private int lianmaiStatus;
    /**
     * Set only through setLianmaiStatusPre. setLianmaiStatus does not copy the old value here, so
     * a caller that wants the previous status kept must store it before overwriting.
     */
    private int lianmaiStatusPre;
    private int platForm;
    private String requestTime;
    private String streamId;
    /**
     * A separate id from userId. getUID reads it, but no method here assigns it.
     */
    private String uID;
    private String userId;
    private String userName;
    private int userRole;
    private UserSetting userSetting;
    private boolean lock;
    private boolean muteAudio;
    private boolean muteVideo;
    /**
     * Read by isUpmai but never assigned here, so it stays false.
     */
    private boolean upmai;
    private int cupIndex;
    private int flowerIndex;
    /**
     * Independent of the handup flag; setHandup does not update it, so both must be set together.
     */
    private long handUpTime;
    /**
     * This flag and the next three have setters but no getters, so nothing in this class reads
     * them back.
     */
    private boolean handup;
    private boolean handupAgain;
    private boolean sendCup;
    private boolean sendFlower;

    public int getCustom() {
        return custom;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public int getLianmaiStatusPre() {
        return lianmaiStatusPre;
    }

    public int getPlatForm() {
        return platForm;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUID() {
        return uID;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public boolean isUpmai() {
        return upmai;
    }

    public void setCupIndex(int cupIndex) {
        this.cupIndex = cupIndex;
    }

    public void setFlowerIndex(int flowerIndex) {
        this.flowerIndex = flowerIndex;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHandUpTime(long handUpTime) {
        this.handUpTime = handUpTime;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }

    public void setHandupAgain(boolean handupAgain) {
        this.handupAgain = handupAgain;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public void setSendCup(boolean sendCup) {
        this.sendCup = sendCup;
    }

    public void setSendFlower(boolean sendFlower) {
        this.sendFlower = sendFlower;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public void setLianmaiStatusPre(int lianmaiStatusPre) {
        this.lianmaiStatusPre = lianmaiStatusPre;
    }

    public int getCupIndex() {
        return cupIndex;
    }

    public int getFlowerIndex() {
        return flowerIndex;
    }

    public long getHandUpTime() {
        return handUpTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
//GEN
}
