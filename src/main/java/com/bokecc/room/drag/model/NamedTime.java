/*
 * Pairs a number of seconds with a selected flag. Both are set in the constructor and can be
 * changed afterwards.
 */
package com.bokecc.room.drag.model;

public class NamedTime {
    private int mSeconds;
    private boolean isSelected;

    /**
     * No range check is made, so zero or negative seconds are stored as given.
     */
    public NamedTime(int seconds, boolean selected) {
        mSeconds = seconds;
        isSelected = selected;
    }

    public int getSeconds() {
        return mSeconds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSeconds(int seconds) {
        mSeconds = seconds;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
