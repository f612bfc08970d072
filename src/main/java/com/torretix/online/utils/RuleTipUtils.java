/*
 * Static helpers that each build and show a MaterialDialog with the context of the passed view,
 * taking the text from string resources and putting an acknowledgement label on the positive
 * button.
 */
package com.torretix.online.utils;

import android.view.View;

import com.torretix.online.R;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class RuleTipUtils {

    /**
     * Only this variant sets a title; the other two show content alone.
     */
    public static void showCancelRuleDialog(View v) {
        new MaterialDialog.Builder(v.getContext())
                .title(R.string.cancel_lesson_rule_title_tip)
                .content(R.string.cancel_lesson_rule_tip)
                .positiveText(R.string.QQ_IGotIt)
                .onNegative((materialDialog, dialogAction) -> materialDialog.dismiss())
                .show();
    }
    public static void showCancelRuleByStaffDialog(View v) {
        new MaterialDialog.Builder(v.getContext())
                .content(R.string.cancel_lesson_by_staff_rule_tip)
                .positiveText(R.string.QQ_IGotIt)
                .onNegative((materialDialog, dialogAction) -> materialDialog.dismiss())
                .show();
    }

    public static void showPTSTipDialog(View v) {
        new MaterialDialog.Builder(v.getContext())
                .content(R.string.Pts_tip)
                .positiveText(R.string.QQ_IGotIt)
                .onNegative((materialDialog, dialogAction) -> materialDialog.dismiss())
                .show();
    }
}
