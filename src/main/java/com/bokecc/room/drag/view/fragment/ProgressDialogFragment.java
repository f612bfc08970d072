/*
 * Holds a non-cancelable progress dialog with a transparent window background, created in
 * onCreate. showProgress and dismissProgress toggle it, and onDestroy dismisses it. Both need
 * onCreate to have run first, since progressDialog is null until then.
 */
package com.bokecc.room.drag.view.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bokecc.room.drag.R;

public class ProgressDialogFragment extends Fragment {

    public Dialog progressDialog;

    public ProgressDialogFragment() {
    }

    public void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void createProgressDialog() {
        // getContext is available here because onCreate runs after the fragment is attached.
        progressDialog = new Dialog(getContext(), R.style.ProgressDialog);
        progressDialog.setContentView(R.layout.cc_saas_doc_lib_progress_layout);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color
                .transparent);
    }

    public void showProgress() {
        // Returning early avoids calling show on an already visible dialog.
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Dismissed before the fragment is destroyed so the dialog does not stay on screen.
        dismissProgress();
        super.onDestroy();
    }
}
