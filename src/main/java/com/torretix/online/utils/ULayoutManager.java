package com.torretix.online.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout managers for lists that sit inside a scrolling page.
 */
public class ULayoutManager {

    /** A vertical list; canScroll false leaves scrolling to the page around it. */
    public static RecyclerView.LayoutManager getLayoutManager(Context context, final boolean canScroll) {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return canScroll && super.canScrollVertically();
            }
        };
    }
}
