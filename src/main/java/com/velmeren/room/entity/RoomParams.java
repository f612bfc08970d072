/*
 * Carries the parameters for entering a room as one object that Gson can map to and from JSON,
 * with each field bound to a wire key through its annotation. Several fields are exposed under
 * different accessor names, so the wire key, the field and the accessor do not always match (the
 * room id is stored in serial and travels as "serial"). Unset numeric fields keep sentinel values
 * of -1 or -100, set by field initializers or by the instance initializer at the end, so readers
 * can tell them apart from a zero.
 */
package com.velmeren.room.entity;

import android.net.Uri;

import com.velmeren.base.data.BaseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * 进入房间参数类
 */
public class RoomParams extends BaseEntity {
    @SerializedName("clientType")
    private String clientType;
    @SerializedName("key")
    private String key;
    @SerializedName("isRequirePassword")
    private String isRequirePassword;
    @SerializedName("domain")
    private String domain;
    /**
     * The wire key uses the tk_ prefix and snake case while the field is camel case; renaming the
     * field is harmless, but changing the annotation changes the JSON contract.
     */
    @SerializedName("tk_use_secure_socket")
    private boolean tkUseSecureSocket;
    @SerializedName("host")
    private String host;
    @SerializedName("appType")
    private String appType;
    @SerializedName("port")
    private int port;
    @SerializedName("roomtype")
    private int roomType;
    @SerializedName("devicetype")
    private String deviceType;
    @SerializedName("lang")
    private String lang;
    @SerializedName("servername")
    private String servername;
    @SerializedName("version")
    private String version;
    @SerializedName("userrole")
    private int userRole;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("userid")
    private String userId;
    @SerializedName("giftnumber")
    private int giftNumber;
    /**
     * Read and written only through getRoomId and setRoomId, so code that searches for a room id
     * field finds the accessors, not this name.
     */
    @SerializedName("serial")
    private String serial;//房间ID
    @SerializedName("tk_token")
    private String tkToken;
    @SerializedName("instflag")
    private int instFlag;
    @SerializedName("candraw")
    private String canDraw;
    @SerializedName("password")
    private String password;
    @SerializedName("logintype")
    private String logintype;
    @SerializedName("volume")
    private String volume;
    @SerializedName("reentry")
    private boolean reentry;
    @SerializedName("type")
    private int type;
    /**
     * Starts at -100 rather than 0, so when the key is absent from the parsed JSON the getter
     * returns -100, not a zero timestamp.
     */
    @SerializedName("tk_privilegeExpiredTs")
    private long tkPrivilegeExpiredTs = -100;
    @SerializedName("tk_sdk_uniform_version")
    private int tkSdkUniformVersion = -100;
    @SerializedName("tk_ui_uniform_version")
    private int tkUiUniformVersion = -100;
    /**
     * Defaults to false, so media stays enabled unless the key is present and true.
     */
    @SerializedName("tk_disablevideo")
    private boolean disablevideo = false;
    @SerializedName("tk_disableaudio")
    private boolean disableaudio = false;
    @SerializedName("tk_version")
    private String tkVersion;
    @SerializedName("hasaudio")
    private String hasAudio;
    @SerializedName("param")
    private String param;
    @SerializedName("publishstate")
    private String publishstate;
    @SerializedName("recordtitle")
    private String recordtitle;
    @SerializedName("hasvideo")
    private String hasVideo;
    @SerializedName("path")
    private String path;
    /**
     * A long, unlike most values here, which are strings or ints; callers compare it numerically.
     */
    @SerializedName("localTime")
    private long localTime;
    @SerializedName("thirdroomid")
    private String thirdroomid;
    /**
     * False by default; unlike the other flags, the wire key mixes case as "mobilenameOnList".
     */
    @SerializedName("mobilenameOnList")
    private boolean mobileNameOnList = false;


    /**
     * Returns path with percent-escapes undone by Uri.decode, for example "a%20b" becomes "a b";
     * getPath returns the raw, still-encoded text.
     */
    public String getPathByDecode() {
        return Uri.decode(path);
    }

    public String getAppType() {
        return appType;
    }

    public String getCanDraw() {
        return canDraw;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDomain() {
        return domain;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public String getHasAudio() {
        return hasAudio;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getHost() {
        return host;
    }

    public int getInstFlag() {
        return instFlag;
    }

    /**
     * Despite the is prefix this is a String, not a boolean, so callers must compare its text.
     */
    public String getIsRequirePassword() {
        return isRequirePassword;
    }

    public String getKey() {
        return key;
    }

    public String getLang() {
        return lang;
    }

    public long getLocalTime() {
        return localTime;
    }

    /**
     * Accessor is camel case while the field and the JSON key are all lower case "logintype".
     */
    public String getLoginType() {
        return logintype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getParam() {
        return param;
    }

    public String getPassword() {
        return password;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns -100 when no port was supplied, because the instance initializer sets that default.
     */
    public int getPort() {
        return port;
    }

    public String getPublishState() {
        return publishstate;
    }

    public String getRecordTitle() {
        return recordtitle;
    }

    /**
     * Returns serial, the field the inline comment marks as the room ID.
     */
    public String getRoomId() {
        return serial;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getServerName() {
        return servername;
    }

    public String getThirdRoomId() {
        return thirdroomid;
    }

    /**
     * -100 means the value was never set, per the field initializer.
     */
    public long getTkPrivilegeExpiredTs() {
        return tkPrivilegeExpiredTs;
    }

    public int getTkSdkUniformVersion() {
        return tkSdkUniformVersion;
    }

    public String getTkToken() {
        return tkToken;
    }

    public int getTkUiUniformVersion() {
        return tkUiUniformVersion;
    }

    public String getTkVersion() {
        return tkVersion;
    }

    /**
     * -1 when unset, not -100 as for port, roomType and instFlag; callers checking for unset must
     * use the matching sentinel.
     */
    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Also -1 when unset, set by the instance initializer.
     */
    public int getUserRole() {
        return userRole;
    }

    public String getVersion() {
        return version;
    }

    public String getVolume() {
        return volume;
    }

    public boolean isDisableAudio() {
        return disableaudio;
    }

    public boolean isDisableVideo() {
        return disablevideo;
    }

    public boolean isMobileNameOnList() {
        return mobileNameOnList;
    }

    public boolean isReentry() {
        return reentry;
    }

    public boolean isTkUseSecureSocket() {
        return tkUseSecureSocket;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCanDraw(String canDraw) {
        this.canDraw = canDraw;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The setter parameter is camel case while the field is disableaudio, which serializes as
     * "tk_disableaudio".
     */
    public void setDisableAudio(boolean disableAudio) {
        this.disableaudio = disableAudio;
    }

    public void setDisableVideo(boolean disableVideo) {
        this.disablevideo = disableVideo;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setHasAudio(String hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setInstFlag(int instFlag) {
        this.instFlag = instFlag;
    }

    public void setIsRequirePassword(String isRequirePassword) {
        this.isRequirePassword = isRequirePassword;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setLoginType(String loginType) {
        this.logintype = loginType;
    }

    public void setMobileNameOnList(boolean mobileNameOnList) {
        this.mobileNameOnList = mobileNameOnList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Writes publishstate, which travels as "publishstate" despite the camel-case setter name.
     */
    public void setPublishState(String publishState) {
        this.publishstate = publishState;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordtitle = recordTitle;
    }

    public void setReentry(boolean reentry) {
        this.reentry = reentry;
    }

    /**
     * Writes serial, so the value goes out under the JSON key "serial", not "roomId".
     */
    public void setRoomId(String roomId) {
        this.serial = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setServerName(String serverName) {
        this.servername = serverName;
    }

    public void setThirdRoomId(String thirdRoomId) {
        this.thirdroomid = thirdRoomId;
    }

    /**
     * Passing -100 makes the value look unset again to code that checks for the default.
     */
    public void setTkPrivilegeExpiredTs(long tkPrivilegeExpiredTs) {
        this.tkPrivilegeExpiredTs = tkPrivilegeExpiredTs;
    }

    public void setTkSdkUniformVersion(int tkSdkUniformVersion) {
        this.tkSdkUniformVersion = tkSdkUniformVersion;
    }

    public void setTkToken(String tkToken) {
        this.tkToken = tkToken;
    }

    public void setTkUiUniformVersion(int tkUiUniformVersion) {
        this.tkUiUniformVersion = tkUiUniformVersion;
    }

    public void setTkUseSecureSocket(boolean tkUseSecureSocket) {
        this.tkUseSecureSocket = tkUseSecureSocket;
    }

    public void setTkVersion(String tkVersion) {
        this.tkVersion = tkVersion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    // default values for fields not supplied
    {
        // Runs on every constructor call, after the superclass constructor and the field
        // initializers above, so a new RoomParams reports getType() as -1 and getPort() as -100
        // until a setter or parsed JSON replaces them.
        type = -1;
        userRole = -1;
        // -100 marks port, roomType and instFlag as unset; a parsed JSON value for any of these
        // keys overwrites it.
        port = -100;
        roomType = -100;
        instFlag = -100;
    }
}
