/*
 * Callback that hands one received CCCoursewareInfo courseware item to its implementer.
 */
package com.bokecc.room.drag.view.drawboard.listener;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public interface CoursewareCallback {

    void onCoursewareReceived(CCCoursewareInfo coursewareInfo);

}
