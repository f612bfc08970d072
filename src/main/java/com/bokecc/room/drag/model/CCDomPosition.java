/*
 * Holds four doubles with plain getters and setters; no setter checks its value. As a rate, a left
 * of 0.25 on a board 800 wide stands for 200.
 */
package com.bokecc.room.drag.model;

/**
 * A dom box in rates of the board's width and height.
 */
public class CCDomPosition {

    private double left;
    private double top;
    private double width;
    private double height;

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
