/*
 * Holds the fields every drawing shares. sendDrawData in CCSocketManager reads each of them into
 * the draw message, and subclasses such as DrawTextBean add fields for their own kind.
 */
package com.bokecc.sskt.base.doc;

/**
 * What every drawing sent to the room carries: the tool (pusher type), the document page it is
 * drawn on, the drawing area's size, the color and size of the stroke and the drawing's id.
 */
public class DrawBaseBean {
    /**
     * Sent as the draw data's "type".
     */
    private int pusherType;
    /**
     * Sent as "name".
     */
    private String currentFileName;
    /**
     * Sent as "page", both inside the data and in the value around it.
     */
    private int currentPage;
    /**
     * Sent as "docid", both inside the data and in the value around it.
     */
    private String currentDocId;
    /**
     * The drawing area's width, sent as "width"; the height below goes out as "height".
     */
    private int drawWidth;
    private int drawHeight;
    /**
     * Sent unchanged as "color".
     */
    private String currentColor;
    /**
     * Sent as "thickness", widened to a double.
     */
    private float currentSize;
    /**
     * Sent as "drawid".
     */
    private String currentDrawId;

    public int getPusherType() {
        return pusherType;
    }

    public void setPusherType(int pusherType) {
        this.pusherType = pusherType;
    }

    public String getCurrentFileName() {
        return currentFileName;
    }

    public void setCurrentFileName(String currentFileName) {
        this.currentFileName = currentFileName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getCurrentDocId() {
        return currentDocId;
    }

    public void setCurrentDocId(String currentDocId) {
        this.currentDocId = currentDocId;
    }

    public int getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
    }

    public int getDrawHeight() {
        return drawHeight;
    }

    public void setDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
    }

    public String getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public float getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(float currentSize) {
        this.currentSize = currentSize;
    }

    public String getCurrentDrawId() {
        return currentDrawId;
    }

    public void setCurrentDrawId(String currentDrawId) {
        this.currentDrawId = currentDrawId;
    }
}
