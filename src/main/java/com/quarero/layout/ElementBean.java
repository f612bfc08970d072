package com.quarero.layout;

/** Where one video sits in a laid-out area: its offset from the area's corner and its size. */
public class ElementBean {

    public int x;
    public int y;
    public int width;
    public int height;

    public ElementBean(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
