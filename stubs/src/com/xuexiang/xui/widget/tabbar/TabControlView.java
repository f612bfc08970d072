/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** A row of segmented choices, each with a title and a value; selecting one tells the listener. */
public class TabControlView extends RadioGroup {

    public interface OnTabSelectionChangedListener {
        void newSelection(String title, String value);
    }

    private String[] mTitles = new String[0];
    private String[] mValues = new String[0];
    private OnTabSelectionChangedListener mListener;

    public TabControlView(Context context) {
        this(context, null);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener((group, checkedId) -> {
            int index = indexOfChild(findViewById(checkedId));
            if (mListener != null && index >= 0 && index < mTitles.length) {
                mListener.newSelection(mTitles[index], mValues[index]);
            }
        });
    }

    public TabControlView setItems(String[] titles, String[] values) {
        mTitles = titles;
        mValues = values;
        removeAllViews();
        for (String title : titles) {
            // Each choice here is a plain radio button with the platform's default look, whereas
            // the library draws the choices as joined segments in its own selected and unselected
            // colours.
            RadioButton button = new RadioButton(getContext());
            button.setId(generateViewId());
            button.setText(title);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return this;
    }

    public TabControlView setDefaultSelection(int index) {
        if (index >= 0 && index < getChildCount()) check(getChildAt(index).getId());
        return this;
    }

    public TabControlView setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        mListener = listener;
        return this;
    }
}
