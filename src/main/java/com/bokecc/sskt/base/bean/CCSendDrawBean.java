/*
 * Carries one whiteboard drawing stroke to be sent. It records which document, file name and page
 * the stroke belongs to, and the page width and height as ints. It also holds the stroke color as
 * a string, a float thickness, the LinePoint list, the owner user id and a draw id. Recipients are
 * given as a user id list plus a broadcast flag. Each field has a matching getter and setter and
 * nothing is computed.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.bokecc.sskt.base.doc.LinePoint;

public class CCSendDrawBean implements Serializable {
    private String color;
    private String docId;
    private String drawId;
    private String fileName;
    private int height;
    private String ownerUserId;
    private int page;
    /**
     * Stored by reference: setPoints keeps the caller's list, and getPoints returns that same
     * list, so later edits on either side show up in this bean.
     */
    private List<LinePoint> points;
    private float thickness;
    /**
     * Also kept by reference. Nothing ties this list to the broadcast flag; both are stored
     * exactly as set.
     */
    private ArrayList<String> toUserIdList;
    private int width;
    private boolean broadcast;

    public String getColor() {
        return color;
    }

    public String getDocId() {
        return docId;
    }

    public String getDrawId() {
        return drawId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public int getPage() {
        return page;
    }

    public List<LinePoint> getPoints() {
        return points;
    }

    public float getThickness() {
        return thickness;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public int getWidth() {
        return width;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public void setPoints(List<LinePoint> points) {
        this.points = points;
    }
//GEN
}
