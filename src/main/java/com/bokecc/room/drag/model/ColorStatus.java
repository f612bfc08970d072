/*
 * Holds the state of one selectable item: a resource id, a type number, a selected flag and a
 * visibility flag.
 */
package com.bokecc.room.drag.model;

public class ColorStatus {
    private int mResId;
    private boolean isSelected;
    private int type;
    /**
     * Starts true, so a new item is visible until setBtVisiable(false) is called; isSelected
     * starts false.
     */
    private boolean isVisiable = true;

    public boolean getBtVisiable() {
        return isVisiable;
    }

    public int getResId() {
        return mResId;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBtVisiable(boolean visiable) {
        isVisiable = visiable;
    }

    public void setResId(int resId) {
        mResId = resId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }
}
