/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view that scrolls a long text sideways (a marquee). */
public class AutoMoveTextView extends AppCompatTextView {
    public AutoMoveTextView(Context context) {
        super(context);
    }

    public AutoMoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMoveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
