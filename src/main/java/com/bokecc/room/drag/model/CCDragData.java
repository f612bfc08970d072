package com.bokecc.room.drag.model;

/**
 * A drag or resize of a document window kept until the document has finished loading.
 */
public class CCDragData {

    private int type;
    private boolean onlyMove;
    private int width;
    private int height;

    public CCDragData(int type, boolean onlyMove, int width, int height) {
        this.type = type;
        this.onlyMove = onlyMove;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public boolean isOnlyMove() {
        return onlyMove;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
