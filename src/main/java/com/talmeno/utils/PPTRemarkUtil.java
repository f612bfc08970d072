package com.talmeno.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Hands the courseware page's notes to the room screen that shows them.
 */
public class PPTRemarkUtil {

    /** The room screen that shows the notes of the page. */
    public interface ChangePPtRemarkIF {
        default void onChangePPtRemark(String remark) {
        }
    }

    private static volatile PPTRemarkUtil instance;
    private WeakReference<Activity> activity;
    private ChangePPtRemarkIF changePPtRemarkIF;

    public static PPTRemarkUtil getInstance() {
        if (instance == null) {
            synchronized (PPTRemarkUtil.class) {
                if (instance == null) {
                    instance = new PPTRemarkUtil();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setChangePPtRemarkIF(ChangePPtRemarkIF changePPtRemarkIF) {
        this.changePPtRemarkIF = changePPtRemarkIF;
    }

    /** The notes of the page now shown; delivered on the screen's UI thread. */
    public void setRemark(String remark) {
        Activity host = activity == null ? null : activity.get();
        if (host == null || changePPtRemarkIF == null) {
            return;
        }
        ChangePPtRemarkIF target = changePPtRemarkIF;
        host.runOnUiThread(() -> target.onChangePPtRemark(remark));
    }
}
