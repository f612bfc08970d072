/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** A layout whose content can be swapped for an empty view. */
public class MultipleStatusView extends RelativeLayout {
    private View mEmptyView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the other children and shows the given empty view. */
    public void showEmpty(View view, ViewGroup.LayoutParams layoutParams) {
        if (mEmptyView != null && mEmptyView != view) removeView(mEmptyView);
        mEmptyView = view;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(GONE);
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            addView(view, layoutParams);
        }
        view.setVisibility(VISIBLE);
    }
}
