package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The notes of the current courseware page, shown to the teacher over the whiteboard.
 */
public class RemarkView extends TextView {

    public RemarkView(Context context) {
        this(context, null);
    }

    public RemarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#cc000000"));
    }

    /** Back to the start state: no notes, hidden. */
    public void setDefaultLayout() {
        setText("");
        setVisibility(GONE);
    }

    public void showRemark(String remark) {
        setText(remark);
        setVisibility(remark == null || remark.isEmpty() ? GONE : VISIBLE);
    }
}
