/*
 * Pairs a colour string with a selected flag, both left null and false until their setters run.
 */
package com.bokecc.room.drag.model;

public class PaintColor {
    private String mColor;
    private boolean isSelected;

    public String getColor() {
        return mColor;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setSelected(boolean b) {
        isSelected = b;

    }
}
