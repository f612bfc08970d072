/*
 * Holds room settings read from JSON as a Gson-mapped bean: each field carries a @SerializedName
 * with its JSON key, and a plain getter and setter pair reads or replaces it. Nested objects for
 * the room, its users, the document server address, a form and an IM config are typed, so Gson
 * builds them in the same pass, while the file data stays a raw list. No method does more than
 * read or assign one field, so parsing through Gson is what fills the object.
 */
package com.velmeren.room.entity;

import com.velmeren.base.data.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills fields by reflection, so a key missing from the JSON leaves int and long fields at 0
 * and object fields at null; a caller cannot tell an absent key from a real zero.
 */
public class CheckRoomEntity extends BaseEntity {
    @SerializedName("roomrole")
    private int roomRole;
    @SerializedName("videotype")
    private String videoType;
    @SerializedName("studentvideotype")
    private String studentVideoType;
    @SerializedName("realpoint")
    private String realPoint;
    @SerializedName("realsilentpoint")
    private String realSilentPoint;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("companyname")
    private String companyName;
    @SerializedName("classoverurl")
    private String classOverUrl;
    @SerializedName("classoverdefaulturl")
    private String classOverDefaultUrl;
    @SerializedName("classendbg")
    private String classEndBg;
    @SerializedName("subtitleFileName")
    private String subtitleFileName;
    @SerializedName("selfip")
    private String selfIp;
    @SerializedName("can_enter_time")
    private long can_enter_time;
    /**
     * Like can_enter_time, this keeps the JSON's snake_case as its Java name, so its accessors are
     * getFile_display and setFile_display.
     */
    @SerializedName("file_display")
    private int file_display;

    public long getCan_enter_time() {
        return can_enter_time;
    }

    public void setCan_enter_time(long can_enter_time) {
        this.can_enter_time = can_enter_time;
    }

    public int getFile_display() {
        return file_display;
    }

    public void setFile_display(int file_display) {
        this.file_display = file_display;
    }

    /**
     * These accessors sit above the serverTime field declaration; field order in the class has no
     * effect on Gson mapping.
     */
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    @SerializedName("serverTime")
    private String serverTime;
    /**
     * The Java name differs from the JSON key: the value under localTime lands here and is read
     * through getRequestLocalTime.
     */
    @SerializedName("localTime")
    private String requestLocalTime;
    @SerializedName("thirdid")
    private String thirdId;

    public int getHelpCallBackUrlMode() {
        return helpCallBackUrlMode;
    }

    public void setHelpCallBackUrlMode(int helpCallBackUrlMode) {
        this.helpCallBackUrlMode = helpCallBackUrlMode;
    }

    /**
     * An int mode stored beside the helpcallbackurl string; no code in this class interprets its
     * values.
     */
    @SerializedName("helpCallBackUrlMode")
    private int helpCallBackUrlMode;//助教URL模式

    @SerializedName("adminfunctionitem")
    private String adminFunctionItem;

    @SerializedName("helpcallbackurl")
    private String helpCallbackUrl;//助教URL
    /**
     * Declared as a raw ArrayList, so Gson has no element type and builds generic values, with
     * JSON objects as maps and numbers as Double under default settings; a caller must cast each
     * element.
     */
    @SerializedName("roomFileData")
    private ArrayList roomFileData;

    public String getSelfIp() {
        return selfIp;
    }

    public String getHelpCallbackUrl() {
        return helpCallbackUrl;
    }

    public void setHelpCallbackUrl(String helpCallbackUrl) {
        this.helpCallbackUrl = helpCallbackUrl;
    }

    public ArrayList getRoomFileData() {
        return roomFileData;
    }

    public void setRoomFileData(ArrayList roomFileData) {
        this.roomFileData = roomFileData;
    }

    public String getRequestLocalTime() {
        return requestLocalTime;
    }

    public void setRequestLocalTime(String requestLocalTime) {
        this.requestLocalTime = requestLocalTime;
    }

    public FormBean getForm() {
        return form;
    }

    public void setForm(FormBean form) {
        this.form = form;
    }

    /**
     * The object under the form key is parsed into a FormBean in the same pass as its parent.
     */
    @SerializedName("form")
    private FormBean form;
    @SerializedName("result")
    private int result;
    @SerializedName("room")
    private RoomEntity room;
    /**
     * The JSON key roomuser maps to this list; Gson reads each array element as a RoomUserEntity,
     * and a missing key leaves the list null rather than empty.
     */
    @SerializedName("roomuser")
    private List<RoomUserEntity> roomUserList;
    /**
     * Filled from the docServerAddr key, which is shorter than the field name.
     */
    @SerializedName("docServerAddr")
    private DocServerAddress docServerAddress;
    /**
     * Filled from the bigLiveInfo key and read through getImConfig, so the Java name and the JSON
     * key do not match.
     */
    @SerializedName("bigLiveInfo")
    private IMConfigEntity imConfig;

    public IMConfigEntity getImConfig() {
        return imConfig;
    }

    public void setImConfig(IMConfigEntity imConfig) {
        this.imConfig = imConfig;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public RoomEntity getRoom() {
        return room;
    }

    public void setRoom(RoomEntity room) {
        this.room = room;
    }

    public List<RoomUserEntity> getRoomUserList() {
        return roomUserList;
    }

    public void setRoomUserList(List<RoomUserEntity> roomUserList) {
        this.roomUserList = roomUserList;
    }

    public DocServerAddress getDocServerAddress() {
        return docServerAddress;
    }

    public void setDocServerAddress(DocServerAddress docServerAddress) {
        this.docServerAddress = docServerAddress;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getStudentVideoType() {
        return studentVideoType;
    }

    public void setStudentVideoType(String studentVideoType) {
        this.studentVideoType = studentVideoType;
    }

    public String getRealPoint() {
        return realPoint;
    }

    public void setRealPoint(String realPoint) {
        this.realPoint = realPoint;
    }

    public String getRealSilentPoint() {
        return realSilentPoint;
    }

    public void setRealSilentPoint(String realSilentPoint) {
        this.realSilentPoint = realSilentPoint;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getClassOverUrl() {
        return classOverUrl;
    }

    public void setClassOverUrl(String classOverUrl) {
        this.classOverUrl = classOverUrl;
    }

    public String getClassOverDefaultUrl() {
        return classOverDefaultUrl;
    }

    public void setClassOverDefaultUrl(String classOverDefaultUrl) {
        this.classOverDefaultUrl = classOverDefaultUrl;
    }

    public String getClassEndBg() {
        return classEndBg;
    }

    public void setClassEndBg(String classEndBg) {
        this.classEndBg = classEndBg;
    }

    public String getSubtitleFileName() {
        return subtitleFileName;
    }

    public void setSubtitleFileName(String subtitleFileName) {
        this.subtitleFileName = subtitleFileName;
    }

    public void setSelfIp(String selfIp) {
        this.selfIp = selfIp;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getAdminFunctionItem() {
        return adminFunctionItem;
    }

    public void setAdminFunctionItem(String adminFunctionItem) {
        this.adminFunctionItem = adminFunctionItem;
    }


}
