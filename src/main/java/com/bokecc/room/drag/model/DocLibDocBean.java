/*
 * Carries one document record of the library list as private fields with plain getters and setters
 * and no checks or conversions. The fields hold numbers for the document's flags, counts and kind,
 * and strings for its room, time, id, name and locations. Any int field left unset reads as 0, and
 * any String field left unset reads as null.
 */
package com.bokecc.room.drag.model;

/**
 * A document of the document library, as the library list sends it.
 */
public class DocLibDocBean {

    /**
     * useSDK, status, mode and retainMedia are kept as ints rather than booleans, so whatever they
     * encode stays a number here and nothing in this class interprets it.
     */
    private int useSDK;
    private int pageSize;
    private int status;
    private int size;
    private int mode;
    private int retainMedia;
    private String roomId;
    /**
     * The underscore in create_time carries into its accessor names, getCreate_time and
     * setCreate_time, and the value stays a String with no date parsing here.
     */
    private String create_time;
    private String id;
    private String name;
    private String picDomain;
    private int docType;
    private String docUrl;

    public int getUseSDK() {
        return useSDK;
    }

    public void setUseSDK(int useSDK) {
        this.useSDK = useSDK;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRetainMedia() {
        return retainMedia;
    }

    public void setRetainMedia(int retainMedia) {
        this.retainMedia = retainMedia;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }
}
