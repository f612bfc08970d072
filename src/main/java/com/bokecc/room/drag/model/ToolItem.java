/*
 * Describes one tool entry: a resource id, a display name, an int type and a selected flag. All
 * are plain fields set through setters and serialized together with the item.
 */
package com.bokecc.room.drag.model;

import java.io.Serializable;

public class ToolItem implements Serializable {
    private int resId;
    private String itemName;
    private int type;
    private boolean isSelected;

    public String getItemName() {
        return itemName;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }
}
