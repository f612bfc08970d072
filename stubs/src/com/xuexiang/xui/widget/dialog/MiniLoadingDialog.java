/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a spinner and an optional message. */
public class MiniLoadingDialog extends Dialog {
    private final TextView mMessage;

    public MiniLoadingDialog(Context context) {
        this(context, "");
    }

    public MiniLoadingDialog(Context context, String message) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // A platform ProgressBar spins here, where the library's dialog shows its own small
        // loading view.
        root.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        root.addView(mMessage);
        setContentView(root);
        updateMessage(message);
    }

    public void updateMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    public boolean isLoading() {
        return isShowing();
    }
}
