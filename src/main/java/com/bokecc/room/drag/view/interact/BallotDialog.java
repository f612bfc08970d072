package com.bokecc.room.drag.view.interact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.sskt.base.bean.Ballot;

import java.util.Collections;

/**
 * The student's answer sheet of a teacher's question: the options, several may be ticked; the
 * ticked indexes go to RoomConstants.sIntList before the listener submits them. Shown on creation.
 */
public class BallotDialog {

    public interface BallotSubmitListener {
        void onSubmit();
    }

    private static final String[] OPTIONS = {"A", "B", "C", "D", "E"};

    private final AlertDialog dialog;

    public BallotDialog(Activity activity, Ballot ballot, final BallotSubmitListener listener) {
        RoomConstants.sIntList.clear();
        final boolean[] checked = new boolean[OPTIONS.length];
        dialog = new AlertDialog.Builder(activity)
                .setTitle(ballot.getTileName())
                .setCancelable(false)
                .setMultiChoiceItems(OPTIONS, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        RoomConstants.sIntList.clear();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                RoomConstants.sIntList.add(i);
                            }
                        }
                        Collections.sort(RoomConstants.sIntList);
                        if (listener != null) {
                            listener.onSubmit();
                        }
                    }
                })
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
