package com.torretix.online.adapter.base;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.Collection;

/**
 * The skeleton-placeholder list sub-adapter of the detail pages (teacher reviews, Q&A replies),
 * which sit in a DelegateAdapter below a header.
 *
 * @param <T> item type
 */
public abstract class MyBroccoliRecyclerAdapter<T> extends BroccoliSimpleDelegateAdapter<T> {

    public MyBroccoliRecyclerAdapter(int layoutId, LayoutHelper layoutHelper) {
        super(layoutId, layoutHelper);
    }

    public MyBroccoliRecyclerAdapter(int layoutId, LayoutHelper layoutHelper, Collection<T> list) {
        super(layoutId, layoutHelper, list);
    }
}
