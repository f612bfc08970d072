package com.bokecc.room.drag.model;

/**
 * How far an enlarged document is scrolled, as rates of its width and height.
 */
public class DocScrollData {

    private double scrollX;
    private double scrollY;

    public double getScrollX() {
        return scrollX;
    }

    public void setScrollX(double scrollX) {
        this.scrollX = scrollX;
    }

    public double getScrollY() {
        return scrollY;
    }

    public void setScrollY(double scrollY) {
        this.scrollY = scrollY;
    }
}
