package com.talmeno.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The canvas-size command the whiteboard sends to the room UI: the sizing mode and the ratio.
 */
public class WhiteBroadActionBean {

    private int scale;
    private double irregular;
    private boolean svg;

    public void setScale(int scale) { this.scale = scale; }
    public void setIrregular(double irregular) { this.irregular = irregular; }
    public void setSvg(boolean svg) { this.svg = svg; }
    public boolean isSvg() { return svg; }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("scale", scale);
            json.put("irregular", irregular);
            json.put("isSvg", svg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
