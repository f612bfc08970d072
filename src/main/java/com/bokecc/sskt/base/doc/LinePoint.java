package com.bokecc.sskt.base.doc;

/**
 * One point of a drawn line, normalized to 0..1 within the drawing area, with the id of the line
 * it belongs to.
 */
public class LinePoint {
    public String id;
    public double x;
    public double y;

    public LinePoint(String id, double x, double y) {
        this.id = id;
        this.x = x;
        this.y = y;
    }

    public String getId() {
        return id;
    }
}
