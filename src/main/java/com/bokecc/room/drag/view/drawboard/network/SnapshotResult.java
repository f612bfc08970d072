/*
 * Holds a parsed snapshot: courseware lists keyed by page number and the window_page value, set by
 * SnapshotRequest and read through getters.
 */
package com.bokecc.room.drag.view.drawboard.network;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

import java.util.HashMap;
import java.util.List;

public class SnapshotResult {

    /**
     * Stays null until setPages is called.
     */
    public HashMap<Integer, List<CCCoursewareInfo>> pages;
    public double windowPage;

    public HashMap<Integer, List<CCCoursewareInfo>> getPages() {
        return pages;
    }

    public void setWindowPage(double windowPage) {
        this.windowPage = windowPage;
    }

    public void setPages(HashMap<Integer, List<CCCoursewareInfo>> pages) {
        this.pages = pages;
    }

    public double getWindowPage() {
        return windowPage;
    }
}
