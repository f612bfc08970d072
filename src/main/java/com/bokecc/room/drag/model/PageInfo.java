/*
 * Holds one document page of a room. It is filled either from a live page JSON object by the
 * constructor or from a history record by setHistoryPageInfo, and both read through org.json,
 * where missing keys give empty strings, 0 or false. The no-arg constructor keeps the field
 * initialisers instead.
 */
package com.bokecc.room.drag.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo implements Serializable {
    private String docId = "WhiteBorad";//默认空文档id在处理时作为白板处理
    /**
     * Initialisers run in declaration order, so fileName starts as the same string as docId.
     */
    private String fileName = docId;//默认空文档名称
    private int pageIndex = -1;//默认为-1
    private String pageUrl = "#";
    private boolean isUseSDK;
    private int with;
    private int height;
    private int mDocMode;


    /**
     * Each of file name, id and page takes the first key when present, else the second through
     * opt, so {"page":3} alone gives pageIndex 3 with an empty id and name, not the field
     * defaults.
     */
    public PageInfo(JSONObject pageInfo) {
        try {
            if (pageInfo.has("fileName")) {
                this.fileName = pageInfo.getString("fileName");
            } else {
                this.fileName = pageInfo.optString("docName");
            }

            if (pageInfo.has("docid")) {
                this.docId = pageInfo.getString("docid");
            } else {
                this.docId = pageInfo.optString("docId");
            }

            if (pageInfo.has("page")) {
                this.pageIndex = pageInfo.getInt("page");
            } else {
                this.pageIndex = pageInfo.optInt("pageNum");
            }

            this.pageUrl = pageInfo.optString("url");
            this.isUseSDK = pageInfo.optBoolean("useSDK");
            this.mDocMode = pageInfo.optInt("mode");
            this.with = pageInfo.optInt("width");
            this.height = pageInfo.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Here the id comes only from encryptDocId and the page only from pageNum, so a missing
     * pageNum sets pageIndex to 0; exceptions are caught and printed inside.
     */
    public void setHistoryPageInfo(JSONObject data) throws JSONException {
        try {
            this.docId = data.optString("encryptDocId");
            if (data.has("fileName")) {
                this.fileName = data.getString("fileName");
            } else {
                this.fileName = data.optString("docName");
            }
            this.pageIndex = data.optInt("pageNum");
            this.pageUrl = data.optString("url");
            this.isUseSDK = data.optBoolean("useSDK");
            this.mDocMode = data.optInt("mode");
            this.with = data.optInt("width");
            this.height = data.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Shows only docId, pageIndex and pageUrl.
        return "PageInfo{" +
                "docId='" + docId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }


    /**
     * Keeps every field at its initialiser value.
     */
    public PageInfo() {
    }

    public String getDocId() {
        return docId;
    }

    public int getDocMode() {
        return mDocMode;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Width as read from the width key.
     */
    public int getWith() {
        return with;
    }

    public boolean isUseSDK() {
        return isUseSDK;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocMode(int docMode) {
        mDocMode = docMode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setUseSDK(boolean useSDK) {
        isUseSDK = useSDK;
    }

    public void setWith(int with) {
        this.with = with;
    }
}
