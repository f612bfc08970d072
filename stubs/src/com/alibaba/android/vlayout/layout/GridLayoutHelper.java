/* Stand-in for vlayout (com.alibaba.android.vlayout), usable only on the old support library: only the members this app calls. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** spanCount items a row, with horizontal and vertical gaps. */
public class GridLayoutHelper extends LayoutHelper {

    private int mSpanCount;
    private int mVGap;
    private int mHGap;
    private boolean mAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    public void setGap(int gap) {
        mVGap = gap;
        mHGap = gap;
    }

    /** Whether a short last row stretches its items over the whole width. */
    public void setAutoExpand(boolean autoExpand) {
        mAutoExpand = autoExpand;
    }

    public int getVGap() {
        return mVGap;
    }

    public int getHGap() {
        return mHGap;
    }

    public boolean isAutoExpand() {
        return mAutoExpand;
    }
}
