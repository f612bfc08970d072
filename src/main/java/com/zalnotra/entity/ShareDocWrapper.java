package com.zalnotra.entity;

import com.talmeno.bean.ShareDoc;

import java.util.List;

/**
 * One page of the room's file list: the files, whether it is the last page, and the cursor of
 * the next page.
 */
public class ShareDocWrapper {
    private List<ShareDoc> roomfile;
    private int isLastPage;
    private String index;

    public List<ShareDoc> getRoomfile() {
        return roomfile;
    }

    public int getIsLastPage() {
        return isLastPage;
    }

    public String getIndex() {
        return index;
    }
}
