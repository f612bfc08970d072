/*
 * One shared instance is set up through chained setters and then shown as an AlertDialog, titled
 * with the sender and with the blessing as its message. It gets an OK button only when
 * onOpenDetail(true) was called, and that button reports the packet id with STATE_OPENED to the
 * callback; Cancel just closes the dialog. The values sit on the single instance, so those of an
 * earlier packet remain until they are set again.
 */
package com.zalnotra.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The red packet a teacher sent in the chat: who sent it, the blessing, and opening it.
 */
public class TkLiveRedPacketDialog extends DialogFragment {

    /** State of a packet once opened. */
    public static final int STATE_OPENED = 1;

    /**
     * volatile goes with the double-checked locking in getInstance, so no thread sees a partly
     * built object.
     */
    private static volatile TkLiveRedPacketDialog instance;

    /**
     * These start empty, so the title and message are not null when a setter was never called.
     */
    private String redpacketId = "";
    private String blessing = "";
    private String redUser = "";
    private int redUserRole;
    private boolean openDetail;
    private OnCallBackListener onCallBackListener;

    /** Told when a packet changes state (value is the packet id). */
    public interface OnCallBackListener {
        void onCallBack(String value, int state);
    }

    public static TkLiveRedPacketDialog getInstance() {
        if (instance == null) {
            synchronized (TkLiveRedPacketDialog.class) {
                if (instance == null) instance = new TkLiveRedPacketDialog();
            }
        }
        return instance;
    }

    public TkLiveRedPacketDialog setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
        return this;
    }

    public TkLiveRedPacketDialog setBlessing(String blessing) {
        this.blessing = blessing;
        return this;
    }

    public TkLiveRedPacketDialog setRedUser(String redUser) {
        this.redUser = redUser;
        return this;
    }

    public TkLiveRedPacketDialog setRedUserRole(int redUserRole) {
        this.redUserRole = redUserRole;
        return this;
    }

    /** Whether the dialog opens on the packet's details (already opened) rather than the closed packet. */
    public TkLiveRedPacketDialog onOpenDetail(boolean openDetail) {
        this.openDetail = openDetail;
        return this;
    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(redUser)
                .setMessage(blessing);
        // Example: onOpenDetail(true) gives OK and Cancel; onOpenDetail(false) gives Cancel only,
        // and nothing is ever reported.
        if (openDetail) {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> {
                if (onCallBackListener != null) {
                    onCallBackListener.onCallBack(redpacketId, STATE_OPENED);
                }
            });
        }
        // A null click listener means Cancel only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
