package com.torretix.online.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines with an ellipsis and opens to its full length on toggle().
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyState();
    }

    /** Opens a collapsed text, or collapses an open one. */
    public void toggle() {
        mExpanded = !mExpanded;
        applyState();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /** Sets the text, keeping the current open or collapsed state. */
    public void setContent(CharSequence content) {
        setText(content);
    }

    /** Opens (true) or collapses (false) the text; null flips the current state. */
    public void setCurrStatus(Boolean expanded) {
        mExpanded = expanded == null ? !mExpanded : expanded;
        applyState();
    }

    private void applyState() {
        if (mExpanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
