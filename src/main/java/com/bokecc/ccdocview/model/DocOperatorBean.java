/*
 * Mutable holder for one document operation's parameters: mode, file, room and document
 * identifiers, page numbers, an operation string, user and record ids, integer x and y, a page
 * title, a URL, layering and display values, and two sets of four doubles. It has no constructor
 * logic and no validation. Every field starts at Java's default (0, 0.0, false or null), and each
 * setter stores its argument as given.
 */
package com.bokecc.ccdocview.model;

public class DocOperatorBean {

    private int mode;
    private String fileName;
    private String roomId;
    private String docId;
    private String picDomain;
    private int totalPage;
    /**
     * page and totalPage are not checked against each other; a page beyond totalPage is kept as
     * set.
     */
    private int page;
    private String operation;
    /**
     * Field s is exposed through getS and setS; the class attaches no other logic to it.
     */
    private int s;
    private String userid;
    /**
     * x and y are int fields, unlike the double fields below, so fractional values cannot be held
     * here.
     */
    private int x;
    private int y;
    private String recordId;
    private String pageTitle;
    private String docRoomId;
    private int docType;
    private String url;
    /**
     * The accessors for this field are spelled getzIndex and setzIndex.
     */
    private int zIndex;
    private int pptDisplay;
    private int display;
    /**
     * The eight doubles, leftR through heightR and inLeftR through inHeightR, are stored without
     * range checks, so negative, NaN or infinite values pass through unchanged.
     */
    private double leftR;
    private double topR;
    private double widthR;
    private double heightR;
    /**
     * Field useSdk is read by isUseSDK and written by setUseSDK, whose names differ in case from
     * the field.
     */
    private boolean useSdk;
    private double inLeftR;
    private double inTopR;
    private double inWidthR;
    private double inHeightR;

    public int getDisplay() {
        return display;
    }

    public String getDocId() {
        return docId;
    }

    /**
     * docRoomId is kept apart from roomId, and each has its own accessor pair.
     */
    public String getDocRoomId() {
        return docRoomId;
    }

    public int getDocType() {
        return docType;
    }

    public String getFileName() {
        return fileName;
    }

    public double getHeightR() {
        return heightR;
    }

    public double getInHeightR() {
        return inHeightR;
    }

    public double getInLeftR() {
        return inLeftR;
    }

    public double getInTopR() {
        return inTopR;
    }

    public double getInWidthR() {
        return inWidthR;
    }

    public double getLeftR() {
        return leftR;
    }

    public int getMode() {
        return mode;
    }

    public String getOperation() {
        return operation;
    }

    public int getPage() {
        return page;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public int getPptDisplay() {
        return pptDisplay;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getS() {
        return s;
    }

    public double getTopR() {
        return topR;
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

    public double getWidthR() {
        return widthR;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getzIndex() {
        return zIndex;
    }

    public boolean isUseSDK() {
        return useSdk;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocRoomId(String docRoomId) {
        this.docRoomId = docRoomId;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeightR(double heightR) {
        this.heightR = heightR;
    }

    public void setInHeightR(double inHeightR) {
        this.inHeightR = inHeightR;
    }

    public void setInLeftR(double inLeftR) {
        this.inLeftR = inLeftR;
    }

    public void setInTopR(double inTopR) {
        this.inTopR = inTopR;
    }

    public void setInWidthR(double inWidthR) {
        this.inWidthR = inWidthR;
    }

    public void setLeftR(double leftR) {
        this.leftR = leftR;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public void setPptDisplay(int pptDisplay) {
        this.pptDisplay = pptDisplay;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setTopR(double topR) {
        this.topR = topR;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseSDK(boolean useSdk) {
        this.useSdk = useSdk;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWidthR(double widthR) {
        this.widthR = widthR;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
