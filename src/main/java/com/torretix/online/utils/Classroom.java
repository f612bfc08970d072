package com.torretix.online.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.main.classroom.UtilClassroom;
import com.torretix.online.activity.OtherCommonActivity;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * Enters a lesson's classroom. The room is the one of the lesson's classroom link (see
 * UtilClassroom); students whose video tool is Zoom or Google Meet get the link as a web page.
 * Camera and microphone are asked for first under request code 3, and the page's permission
 * result opens the room (UtilClassroom.openClassroom).
 */
public class Classroom {

    public static final int REQUEST_CODE_PERMISSION = 3;

    /**
     * From the home page and the lesson detail.
     */
    public static void enterClassroom(Lesson lesson, Fragment fragment) {
        if (lesson == null || fragment.getContext() == null) {
            return;
        }
        Student student = SettingUtils.getStudent();
        boolean web = student != null && (student.isZoom() || student.isGoogleMeet());
        if (!UtilClassroom.getInstance().prepareClassroom(lesson.getClassroom_url(), web)) {
            return;
        }
        // The lesson-finish page shows this lesson after class.
        OtherCommonActivity.setLesson(lesson);

        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            UtilClassroom.getInstance().openClassroom();
        } else {
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * A classroom link (the patrol link of a lesson).
     */
    public static void enterClassroom(String url, Context context) {
        UtilClassroom.getInstance().enterClassroom(url);
    }

    /**
     * A link that started the app: its "url" parameter, or the link itself.
     */
    public static void uriJumpClassroom(Uri uri, Context context) {
        if (uri == null) {
            return;
        }
        String url = uri.isHierarchical() ? uri.getQueryParameter("url") : null;
        enterClassroom(TextUtils.isEmpty(url) ? uri.toString() : url, context);
    }
}
