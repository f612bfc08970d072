/*
 * Immutable entry for a quick-reply list that is either a script line or a category heading, told
 * apart by its type code.
 */
package com.zalnotra.entity;

public class FastReplyItem {

    public static final int TYPE_SCRIPT = 0;
    public static final int TYPE_CATEGORY = 1;

    private final String themeid;
    private final String content;
    private final int type;


    public FastReplyItem(String themeid, String content, int type) {
        this.themeid = themeid;
        this.content = content;
        this.type = type;
    }


    public String getContent() {
        return content;
    }

    public String getThemeid() {
        return themeid;
    }

    public int getType() {
        return type;
    }

    /**
     * True only for type 1; any other value, including unknown ones, counts as not a category.
     */
    public boolean isCategory() {
        return type == TYPE_CATEGORY;
    }
}
