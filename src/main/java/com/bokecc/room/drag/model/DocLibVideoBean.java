/*
 * Maps one video entry of a document library to typed fields, read by Gson, with plain getters and
 * setters.
 */
package com.bokecc.room.drag.model;

import com.google.gson.annotations.SerializedName;

public class DocLibVideoBean {
    private String category;
    /**
     * The JSON key contains a hyphen, which a Java field name cannot, so this annotation binds
     * "creation-time" to creationtime. The other fields carry no annotation, so under Gson's
     * default naming each one matches a key spelled exactly like the field, such as is_warm.
     */
    @SerializedName("creation-time")
    private String creationtime;
    private String desp;
    /**
     * Duration and the int fields below (hasvideofile, is_warm, isvalid, mediaType, status, type)
     * are stored as given. No flag or range check happens here, so any int from the input is kept.
     */
    private int duration;
    /**
     * The field is a long, but setFilesize takes an int that is widened on assignment. Sizes set
     * through the setter therefore stay within int range, while Gson, which fills fields directly,
     * can store larger values.
     */
    private long filesize;
    private int hasvideofile;
    private String id;
    private int is_warm;
    private int isvalid;
    private int mediaType;
    private String playurl;
    private int status;
    private String tags;
    private String title;
    private int type;
    private String uploaduserid;
    private String userid;

    public String getCategory() {
        return category;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public String getDesp() {
        return desp;
    }

    public int getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getHasvideofile() {
        return hasvideofile;
    }

    public String getId() {
        return id;
    }

    public int getIs_warm() {
        return is_warm;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPlayurl() {
        return playurl;
    }

    public int getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUploaduserid() {
        return uploaduserid;
    }

    public String getUserid() {
        return userid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setHasvideofile(int hasvideofile) {
        this.hasvideofile = hasvideofile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_warm(int is_warm) {
        this.is_warm = is_warm;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploaduserid(String uploaduserid) {
        this.uploaduserid = uploaduserid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
