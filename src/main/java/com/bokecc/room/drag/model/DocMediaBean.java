/*
 * Holds one media item tied to a document page: raw data text, a handle, a page number and the
 * document id.
 */
package com.bokecc.room.drag.model;

public class DocMediaBean {
    /**
     * Kept as a raw String; nothing in this class parses it.
     */
    private String dpData;
    private String handle;
    private int pageNum;
    private String docId;

    public String getDocId() {
        return docId;
    }

    public String getDpData() {
        return dpData;
    }

    public String getHandle() {
        return handle;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDpData(String dpData) {
        this.dpData = dpData;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
