/* Stand-in for vlayout (com.alibaba.android.vlayout), usable only on the old support library: only the members this app calls. */
package com.alibaba.android.vlayout;

/**
 * How one sub-adapter of a DelegateAdapter lays out its items: how many share a row, and the
 * margins and paddings around the block.
 */
public abstract class LayoutHelper {

    protected int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    /** Items in one row (1 for lists). */
    public int getSpanCount() {
        return 1;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }
}
