/*
 * Serializable value object holding one document's metadata: id, name, page count, checksum, room,
 * image and thumbnail URLs, status, size, dimensions, type and mode, a position and step, and two
 * flags. It has only field accessors and no validation, so any value that is set is returned
 * unchanged.
 */
package com.bokecc.ccdocview.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能 文档基本信息
 */
public class DocInfo implements Serializable {

    private String docId;
    private String name;
    private int pageTotalNum;
    private String md5;
    private String roomId;
    /**
     * The setter stores the given list itself rather than a copy, so later changes to that list
     * show through getAllImgUrls.
     */
    private ArrayList<String> allImgUrls;
    private String thumbnailsUrl;
    private int docStatus;
    /**
     * size is a long, unlike the other numeric fields, so values above Integer.MAX_VALUE fit.
     */
    private long size;
    private int width;
    private int height;
    private int docType;
    private int docMode;
    /**
     * position and step read -1 when their setters were never called; the other int fields start
     * at 0.
     */
    private int position = -1;
    private int step = -1;
    private boolean useSDK;
    private boolean setupTeacher = false;

    public ArrayList<String> getAllImgUrls() {
        return allImgUrls;
    }

    public String getDocId() {
        return docId;
    }

    public int getDocMode() {
        return docMode;
    }

    public int getDocStatus() {
        return docStatus;
    }

    public int getDocType() {
        return docType;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Paired with setMD5; both use the md5 field.
     */
    public String getMD5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public int getPosition() {
        return position;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getSize() {
        return size;
    }

    public int getStep() {
        return step;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    /**
     * Reads the width field written by setWidth.
     */
    public int getWith() {
        return width;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setAllImgUrls(ArrayList<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public void setDocStatus(int docStatus) {
        this.docStatus = docStatus;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
