/*
 * Builds an AlertDialog from arguments packed by one of two factory methods: the title is always a
 * string resource, and the message is either a resource or literal text. The confirm listener is a
 * plain field set after construction and is not saved in the arguments, so a fragment recreated by
 * the system starts with none.
 */
package com.zalnotra.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A plain question with Cancel and OK; OK tells the listener.
 */
public class TKCommonDialog extends DialogFragment {

    /** Told when OK is pressed. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;

    public static TKCommonDialog newInstance(int titleRes, int messageRes) {
        TKCommonDialog dialog = new TKCommonDialog();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putInt("messageRes", messageRes);
        dialog.setArguments(args);
        return dialog;
    }

    public static TKCommonDialog newInstance(int titleRes, String message) {
        TKCommonDialog dialog = new TKCommonDialog();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The "messageRes" key picks the form: newInstance(t, R.string.x) gives
        // getString(R.string.x), while newInstance(t, "Leave?") has no such key and uses the
        // "message" string as is.
        String message = args.containsKey("messageRes") ? getString(args.getInt("messageRes")) : args.getString("message");
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt("title"))
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, (d, w) -> dismiss())
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // Closes first, then calls the listener only if one was set.
                    dismiss();
                    if (listener != null) listener.onConfirm();
                })
                .create();
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a normal dismiss would throw; when there is no fragment manager, nothing happens.
        if (getFragmentManager() != null) super.dismissAllowingStateLoss();
    }
}
