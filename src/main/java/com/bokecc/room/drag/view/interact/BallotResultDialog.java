package com.bokecc.room.drag.view.interact;

import android.app.Activity;
import android.app.AlertDialog;

import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.sskt.base.bean.BallotResult;

/**
 * Shown when the teacher publishes the result of a question: the answer this student submitted.
 * Shown on creation.
 */
public class BallotResultDialog {
    private static final String OPTIONS = "ABCDE";

    private final AlertDialog dialog;

    public BallotResultDialog(Activity activity, BallotResult result) {
        StringBuilder answer = new StringBuilder();
        for (Integer index : RoomConstants.sIntList) {
            if (index != null && index >= 0 && index < OPTIONS.length()) {
                answer.append(OPTIONS.charAt(index));
            }
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(answer.length() == 0 ? "-" : answer.toString())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
