/*
 * Carries the shown document and how its canvas is sized, and toString turns these into a small
 * JSON object.
 */
package com.talmeno.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "ShowPage" state of the whiteboard: the document shown and how its canvas is sized.
 */
public class ShowPageBean {

    private ShareDoc fileData;
    private boolean svg;
    /**
     * Defaults to 2.
     */
    private int scale = 2;
    /**
     * Defaults to 16/9, about 1.778.
     */
    private double irregular = 16 / 9d;

    public ShareDoc getFileData() { return fileData; }
    public void setFileData(ShareDoc fileData) { this.fileData = fileData; }
    public boolean isSvg() { return svg; }
    public void setSvg(boolean svg) { this.svg = svg; }
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public double getIrregular() { return irregular; }
    public void setIrregular(double irregular) { this.irregular = irregular; }

    @Override
    public String toString() {
        // Writes scale, irregular and isSvg, plus fileid, currentPage and pagenum when fileData is
        // set. org.json rejects a NaN or infinite double with a JSONException, and the object is
        // then returned with only the fields put before it.
        JSONObject json = new JSONObject();
        try {
            json.put("scale", scale);
            json.put("irregular", irregular);
            json.put("isSvg", svg);
            if (fileData != null) {
                json.put("fileid", fileData.getFileid());
                json.put("currentPage", fileData.getCurrentPage());
                json.put("pagenum", fileData.getPagenum());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
