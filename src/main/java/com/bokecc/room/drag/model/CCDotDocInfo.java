/*
 * Describes one document page together with its drawing data, and makes it Java-serializable.
 * Every field except the JSONArray goes through the default serialized form. The draw data is
 * written by writeObject as its JSON text and parsed back by readObject.
 */
package com.bokecc.room.drag.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class CCDotDocInfo implements Serializable {

    private String docId;
    private String docName;
    private float dotHeight;
    private float dotWidth;
    /**
     * Filled through setDrawData and read through getDrawArray. It is kept out of the default
     * serialized form, as writeObject shows.
     */
    private JSONArray drawArray;
    private int pageIndex;
    private String pageSerial;
    private String picDomain;
    private int totalPage;
    private String url;

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public float getDotHeight() {
        return dotHeight;
    }

    public float getDotWidth() {
        return dotWidth;
    }

    public JSONArray getDrawArray() {
        return drawArray;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageSerial() {
        return pageSerial;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUrl() {
        return url;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDotHeight(float dotHeight) {
        this.dotHeight = dotHeight;
    }

    public void setDotWidth(float dotWidth) {
        this.dotWidth = dotWidth;
    }

    public void setDrawData(JSONArray drawArray) {
        this.drawArray = drawArray;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSerial(String pageSerial) {
        this.pageSerial = pageSerial;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The array is detached before defaultWriteObject, so the default form stores null for it.
        // It is put back in finally, so this object keeps its data even if writing throws. Only
        // then is the text appended as one extra String object, or null when there is no array.
        JSONArray array = drawArray;
        drawArray = null;
        try {
            out.defaultWriteObject();
        } finally {
            drawArray = array;
        }
        out.writeObject(array == null ? null : array.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String text;
        try {
            // A stream that has no trailing object after the default fields raises
            // OptionalDataException here, and this is treated the same as a written null.
            text = (String) in.readObject();
        } catch (OptionalDataException e) {
            text = null;
        }
        try {
            // JSON text that does not parse is rethrown as InvalidObjectException with the
            // parser's message, so callers see a single deserialization error type.
            drawArray = text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
