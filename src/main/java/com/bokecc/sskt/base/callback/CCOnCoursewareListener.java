package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCOnCoursewareListener {

    void loadCourseware(String coursewareId, String pageRange, boolean clear);

    void receiveCoursewareItem(CCCoursewareInfo info);

    void receiveWheel(double windowPage);
}
