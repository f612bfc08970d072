/*
 * Builds the loading indicator that the request library shows and hides while a call runs. Both
 * create methods wrap a new MiniLoadingDialog in MiniLoadingDialogLoader, which passes each
 * IProgressLoader call on to that dialog. The dialog is made once in the constructor and then
 * reused, so showLoading and dismissLoading only change whether it is visible.
 */
package com.torretix.online.core.http.loader;

import android.content.Context;

import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

/**
 * Creates the loading indicator shown while a request runs: a small loading dialog.
 */
public final class ProgressLoader {

    /**
     * Only the static factories are meant to be used; building an instance, even by reflection,
     * throws.
     */
    private ProgressLoader() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static IProgressLoader create(Context context) {
        return new MiniLoadingDialogLoader(context);
    }

    public static IProgressLoader create(Context context, String message) {
        return new MiniLoadingDialogLoader(context, message);
    }

    /**
     * IProgressLoader over a MiniLoadingDialog.
     */
    public static class MiniLoadingDialogLoader implements IProgressLoader {

        private MiniLoadingDialog mDialog;

        public MiniLoadingDialogLoader(Context context) {
            // Passes an empty message, so the text can be set later through updateMessage.
            this(context, "");
        }

        public MiniLoadingDialogLoader(Context context, String message) {
            mDialog = new MiniLoadingDialog(context, message);
        }

        @Override
        public boolean isLoading() {
            return mDialog != null && mDialog.isShowing();
        }

        @Override
        public void updateMessage(String msg) {
            if (mDialog != null) {
                mDialog.updateMessage(msg);
            }
        }

        @Override
        public void showLoading() {
            // Skips a dialog that is already visible, so calling showLoading twice opens only one
            // dialog.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void dismissLoading() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void setCancelable(boolean flag) {
            if (mDialog != null) {
                mDialog.setCancelable(flag);
                // A cancelable dialog still ignores taps outside it, so only the back key can
                // cancel it.
                if (flag) {
                    mDialog.setCanceledOnTouchOutside(false);
                }
            }
        }
    }
}
