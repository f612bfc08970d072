/* Stand-in for vlayout (com.alibaba.android.vlayout), usable only on the old support library: only the members this app calls. */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout manager of a DelegateAdapter: a vertical grid whose rows take their item count from
 * the LayoutHelper of the sub-adapter each item belongs to.
 */
public class VirtualLayoutManager extends GridLayoutManager {

    /** Grid columns; every helper's span count (1 to 6, 10, 12 ...) divides it. */
    static final int SPANS = 60;

    /** Whether the layout logs its passes; off unless the app turns it on. */
    public static boolean sDebuggable = false;

    public VirtualLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public VirtualLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, SPANS, orientation, reverseLayout);
    }

    public static class LayoutParams extends GridLayoutManager.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
