/*
 * Opens the lesson-finish page for a lesson handed over through a static field. A caller stores
 * the lesson with setLesson before the activity starts, and onCreate shows
 * LessonFinishCommonFragment with it as JSON when canReviewForTeacher is true. Otherwise it closes
 * at once, and finish clears the field either way.
 */
package com.torretix.online.activity;

import android.os.Bundle;

import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.fragment.lesson.LessonFinishCommonFragment;
import com.xuexiang.xutil.net.JsonUtil;

public class OtherCommonActivity extends BaseActivity {

    /**
     * Static handoff slot; it is null when nothing was set or after finish, and onCreate then
     * closes the activity.
     */
    static Lesson lesson;

    @Override
    public void finish() {
        // Cleared before the base finish so a later start cannot reuse this lesson.
        lesson = null;
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_lesson_finish_common;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (lesson != null
                && lesson.canReviewForTeacher()) {
            Bundle bundle = new Bundle();
            // The fragment receives a JSON copy of the lesson under its PARAMS_KEY, not the object
            // itself.
            bundle.putString(LessonFinishCommonFragment.PARAMS_KEY, JsonUtil.toJson(lesson));
            changePage(LessonFinishCommonFragment.class, bundle);
        } else {
            finish();
        }
    }

    public static Lesson getLesson() {
        return lesson;
    }

    public static void setLesson(Lesson lesson) {
        OtherCommonActivity.lesson = lesson;
    }

}
