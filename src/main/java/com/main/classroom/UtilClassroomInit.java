package com.main.classroom;

import android.app.Application;

/**
 * What the classroom side takes from the app: the page opened when a lesson ends (set at log-in),
 * whether that page shows the review, the app channel, the application for toasts and the
 * student's language.
 */
public class UtilClassroomInit {

    public static Application application;

    public static String APP_MY_CHANNEL = "";

    public static String StuLang = "";

    private static Class<?> lessonFinishPage;

    private static boolean showReviewPage = true;

    public static void setLessonFinishPage(Class<?> page, boolean showReview) {
        lessonFinishPage = page;
        showReviewPage = showReview;
    }

    public static Class<?> getLessonFinishPage() {
        return lessonFinishPage;
    }

    public static boolean isShowReviewPage() {
        return showReviewPage;
    }
}
