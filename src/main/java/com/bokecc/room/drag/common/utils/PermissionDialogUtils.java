package com.bokecc.room.drag.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.PermissionDialogAgreeListenter;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;

/**
 * Explains why permissions are needed before the system asks for them.
 */
public class PermissionDialogUtils {

    /**
     * Shows message with cancel and agree while one of permissions is not granted yet; agree calls
     * the listener, which then asks the system. Once all are granted the listener is called at once.
     */
    public static void showPermissionDialog(Activity activity, String[] permissions, String message, final PermissionDialogAgreeListenter listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (listener != null) {
                listener.onClickAgree();
            }
            return;
        }
        CustomTextViewDialog dialog = new CustomTextViewDialog(activity);
        dialog.setMessage(message);
        dialog.setBtn(R.string.cc_saas_cancel, R.string.cc_saas_affirm, new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onLeftClickListener() {
            }

            @Override
            public void onRightClickListener() {
                if (listener != null) {
                    listener.onClickAgree();
                }
            }

            @Override
            public void onOneBtnClickListener() {
            }
        });
    }
}
