/*
 * Pairs a paint width with a selected flag, both given to the constructor and changeable
 * afterwards through the setters.
 */
package com.bokecc.room.drag.model;

public class PaintWidthEntity {
    private boolean isSelected;
    private int width;

    /**
     * There is no no-arg constructor, so both values must be supplied.
     */
    public PaintWidthEntity(boolean isSelected, int width) {
        this.isSelected = isSelected;
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
