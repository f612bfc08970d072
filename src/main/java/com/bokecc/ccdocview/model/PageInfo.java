/*
 * Holds one page of a document, or the whiteboard when no document is shown. The constructor fills
 * it from a live JSON message and setHistoryPageInfo fills it from a history record. Both readers
 * accept alternative key names. Missing keys fall back to org.json's opt defaults (empty string,
 * 0, false), so a parsed object can lose the whiteboard defaults set by the field initialisers.
 */
package com.bokecc.ccdocview.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某页讲义的信息
 */
public class PageInfo implements Serializable {
    /**
     * These defaults describe the whiteboard page; only the no-argument constructor keeps all of
     * them, since both JSON readers overwrite most fields.
     */
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    private String userid;
    /**
     * 白板页码为-1
     */
    private int pageIndex = -1;
    private int docType;
    private int step;
    private int docMode;
    private String pageUrl = "#";
    private boolean useSDK;
    private int width;
    private int height;

    /**
     * Keys are tried in pairs: fileName then docName, docid then docId, page then pageNum. For
     * {"docid":"d1","pageNum":3} this gives docId "d1", pageIndex 3 and fileName "", because
     * optString returns an empty string for a missing key. With neither page key present,
     * pageIndex becomes 0, not -1.
     */
    public PageInfo(JSONObject s) {
        try {
            if (s.has("fileName")) {
                fileName = s.getString("fileName");
            } else {
                fileName = s.optString("docName");
            }
            if (s.has("docid")) {
                docId = s.getString("docid");
            } else {
                docId = s.optString("docId");
            }
            if (s.has("page")) {
                pageIndex = s.getInt("page");
            } else {
                pageIndex = s.optInt("pageNum");
            }
            if (s.has("docType")) {
                docType = s.optInt("docType");
            }
            if (s.has("step")) {
                step = s.optInt("step");
            }

            pageUrl = s.optString("url");
            useSDK = s.optBoolean("useSDK");
            docMode = s.optInt("mode");
            width = s.optInt("width");
            height = s.optInt("height");
            userid = s.optString("userid");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites this object from a history record. docId always comes from encryptDocId and
     * pageIndex only from pageNum, while userid is left untouched. Parse errors are caught and
     * printed inside, so fields set before the error stay updated.
     */
    public void setHistoryPageInfo(JSONObject s) throws JSONException {
        try {
            docId = s.optString("encryptDocId");
            if (s.has("fileName")) {
                fileName = s.getString("fileName");
            } else {
                fileName = s.optString("docName");
            }
            // step and docType change only when their keys exist, so an instance that is being
            // reused keeps its previous values otherwise.
            if (s.has("step")) {
                step = s.optInt("step");
            }
            if (s.has("docType")) {
                docType = s.optInt("docType");
            }
            pageIndex = s.optInt("pageNum");
            pageUrl = s.optString("url");
            useSDK = s.optBoolean("useSDK");
            docMode = s.optInt("mode");
            width = s.optInt("width");
            height = s.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "docId='" + docId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }

    public PageInfo() {

    }

    public String getDocId() {
        return docId;
    }

    public int getDocMode() {
        return docMode;
    }

    public int getDocType() {
        return docType;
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

    public int getStep() {
        return step;
    }

    public String getUserid() {
        return userid;
    }

    public int getWith() {
        return width;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public void setDocType(int docType) {
        this.docType = docType;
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

    public void setStep(int step) {
        this.step = step;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWith(int with) {
        this.width = with;
    }

}
