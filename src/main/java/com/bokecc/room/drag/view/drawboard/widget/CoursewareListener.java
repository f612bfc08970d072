/*
 * Callbacks a courseware view uses to ask whether editing is allowed and to report selection,
 * movement and release.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public interface CoursewareListener {
    boolean isEditable();
    void onCoursewareSelected(CCCoursewareInfo courseware);
    void onCoursewareMoved(CCCoursewareInfo courseware);
    void onCoursewareReleased(CCCoursewareInfo courseware);
}
