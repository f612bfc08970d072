package com.torretix.online.utils;

import android.view.View;

import com.torretix.online.R;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * Notice dialogs built from string resources.
 */
public class RuleTipUtils {

    /**
     * The view only supplies the context, so any attached view can be passed. The only callback
     * given dismisses its dialog and does nothing else.
     */
    public static void showCancelRuleDialog(View v) {
        new MaterialDialog.Builder(v.getContext())
                .J(R.string.cancel_lesson_rule_title_tip)
                .j(R.string.cancel_lesson_rule_tip)
                .G(R.string.QQ_IGotIt)
                .C((materialDialog, dialogAction) -> materialDialog.dismiss())
                .I();
    }
    public static void showCancelRuleByStaffDialog(View v) {
        new MaterialDialog.Builder(v.getContext())
                .j(R.string.cancel_lesson_by_staff_rule_tip)
                .G(R.string.QQ_IGotIt)
                .C((materialDialog, dialogAction) -> materialDialog.dismiss())
                .I();
    }

    public static void showPTSTipDialog(View v) {
        new MaterialDialog.Builder(v.getContext())
                .j(R.string.Pts_tip)
                .G(R.string.QQ_IGotIt)
                .C((materialDialog, dialogAction) -> materialDialog.dismiss())
                .I();
    }
}
