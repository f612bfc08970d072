/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.widget.progress.loading.ARCLoadingView;

/** A dialog with an arc loading view (with an icon in its middle) and an optional message. */
public class LoadingDialog extends Dialog {
    private final ARCLoadingView mLoadingView;
    private final TextView mMessage;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mLoadingView = new ARCLoadingView(context);
        root.addView(mLoadingView);
        mMessage = new TextView(context);
        root.addView(mMessage);
        setContentView(root);
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    public LoadingDialog setIconScale(float iconScale) {
        mLoadingView.setIconScale(iconScale);
        return this;
    }

    public boolean isLoading() {
        return isShowing();
    }
}
