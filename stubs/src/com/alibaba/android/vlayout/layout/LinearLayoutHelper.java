/* Stand-in for vlayout (com.alibaba.android.vlayout), usable only on the old support library: only the members this app calls. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** One item a row, with an optional gap between items. */
public class LinearLayoutHelper extends LayoutHelper {

    private int mDividerHeight;

    public LinearLayoutHelper() {
        this(0);
    }

    public LinearLayoutHelper(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    public int getDividerHeight() {
        return mDividerHeight;
    }
}
