package com.bokecc.room.drag.model;

import java.util.ArrayList;

/**
 * One page of a library list: its items, the current page and the page count.
 */
public class CommonListJson {

    private ArrayList docs;
    private int current;
    private int pages;

    public ArrayList getDocs() {
        return docs;
    }

    public void setDocs(ArrayList docs) {
        this.docs = docs;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
