package com.zalnotra.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnotra.utils.SharePreferenceUtil;

/**
 * The one-time hint under the title bar's layout button: the room's video layout can be changed
 * there. It sits at "key_x" from the right edge; a tap closes it for good.
 */
public class TkChangeLayoutToastDialog extends BaseFragmentDialog {

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        TextView tv = new TextView(inflater.getContext());
        int pad = (int) (10 * inflater.getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setBackgroundColor(Color.argb(220, 40, 40, 40));
        tv.setTextColor(Color.WHITE);
        tv.setText("Change the layout of the classroom here");
        mContentView = tv;
        return tv;
    }

    @Override
    public void initView(View view) {
        view.setOnClickListener(this);
    }

    /** "key_x": distance from the right edge; the hint sits right under the title bar. */
    @Override
    public void resolveBundle(Bundle arguments) {
        gravity = Gravity.TOP | Gravity.END;
        showX = arguments != null ? Math.max(0, arguments.getInt(KEY_X)) : 0;
        showY = com.zalnotra.ui.activity.TKBaseActivity.toolBarHeight;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        SharePreferenceUtil.putBoolean(mContext, "tkChangeLayoutToast", true);
        dismiss();
    }
}
