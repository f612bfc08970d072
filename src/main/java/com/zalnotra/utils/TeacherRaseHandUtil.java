/*
 * Shows a square badge with a count from MemberRaiseHandUtil only when the local user is the
 * teacher and the caller passes true, and hides it in every other case.
 */
package com.zalnotra.utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TeacherRaseHandUtil {
    /**
     * Stays 0 until initControlSize runs, which would size the badge 0 by 0.
     */
    public static int width1;
    public static void initControlSize(int width) {
        width1 = width;
    }
    public static  void initControlShow(boolean b, ConstraintLayout layout, TextView textView) {
        if (TKUserUtil.mySelf_isTeacher()) {
            if (b) {
                RelativeLayout.LayoutParams params1  = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // The side is 7.5% of width1, truncated; e.g. 1200 gives 90.
                params1.width = (int) (width1 * 0.075);
                params1.height = (int) (width1 * 0.075);
                layout.setLayoutParams(params1);
                layout.setVisibility(View.VISIBLE);
                textView.setText(MemberRaiseHandUtil.getInstance().getRoomUsers().size() +"");
            } else {
                layout.setVisibility(View.GONE);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
