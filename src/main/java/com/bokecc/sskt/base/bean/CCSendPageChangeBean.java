/*
 * Carries one document page change to be sent. It holds the document id and file name, the current
 * page and total page count, the page URL, and the width and height. It also has an int mode, a
 * recipient id list, a broadcast flag and a useSDK flag. Every field has a plain getter and
 * setter.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCSendPageChangeBean implements Serializable {
    private String docId;
    private String fileName;
    private int height;
    private int mode;
    /**
     * Stored as given; no check keeps page within 0..totalPage.
     */
    private int page;
    /**
     * The setter keeps the caller's list and the getter hands back the same object.
     */
    private ArrayList<String> toUserIdList;
    private int totalPage;
    private String url;
    private int width;
    private boolean broadcast;
    private boolean useSDK;

    public String getDocId() {
        return docId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public int getMode() {
        return mode;
    }

    public int getPage() {
        return page;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setWidth(int width) {
        this.width = width;
    }
//GEN
}
