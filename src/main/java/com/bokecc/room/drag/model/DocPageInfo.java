/*
 * Describes the current state of a shared document: which document and page are shown, the page
 * count, the mode and step, who controls it, two timestamps and a preview url. PropertyBean in
 * DomVideoBean extends this class, so it shares these fields and this toString.
 */
package com.bokecc.room.drag.model;

public class DocPageInfo {
    private String docid;//pptId
    private String fileName;
    /**
     * Nothing here checks that page stays within 1 to totalPage, or that either value is positive.
     */
    private int totalPage;
    private int page;//当前页
    private String pageTitle;
    private int mode;//文档逻辑模式
    private String userid;//文档控制方ID
    private long currentTime;//时间戳
    /**
     * Both timestamps are longs stored exactly as given; this class converts no units and never
     * compares them.
     */
    private long serverTime;//服务器当前时间
    private String liveid;//房间id
    /**
     * DocAddPage.setValue appends a role query string to this value, so a page that passes through
     * it no longer holds the bare address.
     */
    private String url;//文档预监地址
    private boolean useSDK;
    private int docType;
    private int step;

    @Override
    public String toString() {
        return "DocPageInfo{"
                + "mode="
                + mode
                + ", currentTime="
                + currentTime
                + ", serverTime="
                + serverTime
                + ", fileName='"
                + fileName
                + '\''
                + ", docid='"
                + docid
                + '\''
                + ", totalPage="
                + totalPage
                + ", page="
                + page
                + ", pageTitle='"
                + pageTitle
                + '\''
                + ", userid='"
                + userid
                + '\''
                + ", liveid='"
                + liveid
                + '\''
                + ", url='"
                + url
                + '\''
                + ", useSDK="
                + useSDK
                + ", docType="
                + docType
                + ", step="
                + step
                + '}';
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getDocType() {
        return docType;
    }

    public String getDocid() {
        return docid;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLiveid() {
        return liveid;
    }

    public int getMode() {
        return mode;
    }

    public int getPage() {
        return page;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getStep() {
        return step;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUrl() {
        return url;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStep(int step) {
        this.step = step;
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

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
