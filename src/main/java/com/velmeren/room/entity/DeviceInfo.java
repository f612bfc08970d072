/*
 * Carries a peer's device, location and media-device details as string fields, each mapped by
 * @SerializedName to a lowercase JSON key for Gson. Apart from plain getters and setters, the only
 * logic is toString, which prints every field in declaration order.
 */
package com.velmeren.room.entity;

import com.velmeren.base.data.BaseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, including videoUsable and audioUsable, so the JSON text is stored as
 * given; absent keys leave fields null.
 */
public class DeviceInfo extends BaseEntity {
    /**
     * With a default Gson, a null field such as this one is left out when the object is written to
     * JSON, rather than written as null.
     */
    @SerializedName("appinfo")
    private String appInfo; // app info
    @SerializedName("serial")
    private String serial;
    @SerializedName("companyid")
    private String companyId; // 公司ID
    @SerializedName("peerid")
    private String peerId; // 用户ID
    @SerializedName("peername")
    private String peerName; // 用户名称
    @SerializedName("peerrole")
    private String peerRole; // 用户角色
    /**
     * Kept as plain text; no parsing or check of address format happens in this class.
     */
    @SerializedName("ip")
    private String ip; // ip
    @SerializedName("isp")
    private String isp; // 运营商
    @SerializedName("country")
    private String country; // 国家
    @SerializedName("region")
    private String region; // 地区
    @SerializedName("city")
    private String city; // 城市
    @SerializedName("osversion")
    private String osVersion; // 系统版本
    @SerializedName("devicemodel")
    private String deviceModel; // 设备型号
    /**
     * sdkversion and uiversion are separate version strings, and neither is compared or parsed
     * here.
     */
    @SerializedName("sdkversion")
    private String sdkVersion; // sdk版本
    @SerializedName("uiversion")
    private String uiVersion; // ui版本
    @SerializedName("routename")
    private String routeName; // 路由名
    /**
     * A yes/no value held as a String, so a check must compare text rather than test a boolean.
     */
    @SerializedName("videousable")
    private String videoUsable; // 摄像头可用
    @SerializedName("audiousable")
    private String audioUsable; // 麦克风可用
    @SerializedName("audiooutput")
    private String audioOutput; // 音频输出设备
    @SerializedName("audioinput")
    private String audioInput; // 音频输入设备
    /**
     * Last field and last entry in toString; a new field must be added both here and in toString,
     * which lists each field by hand.
     */
    @SerializedName("videoinput")
    private String videoInput ;// 视频输入设备

    /**
     * Builds one line with each field as name='value'; a null field prints as 'null', which looks
     * the same as the text null. Example: with appInfo set to a and every other field null, the
     * output starts DeviceInfo{appInfo='a', serial='null', and ends with videoInput='null'}.
     */
    @Override
    public String toString() {
        // Fields are joined with a comma and space in declaration order, so the output order
        // follows the field order above.
        return "DeviceInfo{" +
            "appInfo='" + appInfo + '\'' +
            ", serial='" + serial + '\'' +
            ", companyId='" + companyId + '\'' +
            ", peerId='" + peerId + '\'' +
            ", peerName='" + peerName + '\'' +
            ", peerRole='" + peerRole + '\'' +
            ", ip='" + ip + '\'' +
            ", isp='" + isp + '\'' +
            ", country='" + country + '\'' +
            ", region='" + region + '\'' +
            ", city='" + city + '\'' +
            ", osVersion='" + osVersion + '\'' +
            ", deviceModel='" + deviceModel + '\'' +
            ", sdkVersion='" + sdkVersion + '\'' +
            ", uiVersion='" + uiVersion + '\'' +
            ", routeName='" + routeName + '\'' +
            ", videoUsable='" + videoUsable + '\'' +
            ", audioUsable='" + audioUsable + '\'' +
            ", audioOutput='" + audioOutput + '\'' +
            ", audioInput='" + audioInput + '\'' +
            ", videoInput='" + videoInput + '\'' +
            '}';
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getPeerRole() {
        return peerRole;
    }

    public void setPeerRole(String peerRole) {
        this.peerRole = peerRole;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUiVersion() {
        return uiVersion;
    }

    public void setUiVersion(String uiVersion) {
        this.uiVersion = uiVersion;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getVideoUsable() {
        return videoUsable;
    }

    public void setVideoUsable(String videoUsable) {
        this.videoUsable = videoUsable;
    }

    public String getAudioUsable() {
        return audioUsable;
    }

    public void setAudioUsable(String audioUsable) {
        this.audioUsable = audioUsable;
    }

    public String getAudioOutput() {
        return audioOutput;
    }

    public void setAudioOutput(String audioOutput) {
        this.audioOutput = audioOutput;
    }

    public String getAudioInput() {
        return audioInput;
    }

    public void setAudioInput(String audioInput) {
        this.audioInput = audioInput;
    }

    public String getVideoInput() {
        return videoInput;
    }

    public void setVideoInput(String videoInput) {
        this.videoInput = videoInput;
    }
}
