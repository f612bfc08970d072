/*
 * Holds one thumbnail entry for a document preview list: an image url, a page number, and a
 * selected flag that starts false.
 */
package com.bokecc.room.drag.model;

public class DocPreviewBean {
    private String url;
    private int page;
    private boolean isSelected;

    public int getPage() {
        return page;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
