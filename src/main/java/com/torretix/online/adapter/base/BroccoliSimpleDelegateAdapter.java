package com.torretix.online.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.torretix.online.adapter.base.delegate.BaseDelegateAdapter;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

/**
 * A list sub-adapter that shows skeleton placeholders (Broccoli) over its rows until the first
 * real data arrives through refresh or loadMore; the placeholder rows come from the list given
 * at construction.
 *
 * @param <T> item type
 */
public abstract class BroccoliSimpleDelegateAdapter<T> extends SimpleDelegateAdapter<T> {

    /** Whether real data has arrived. */
    private boolean mHasLoad = false;
    private final Map<View, Broccoli> mBroccoliMap = new HashMap<>();

    public BroccoliSimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        super(layoutId, layoutHelper);
    }

    public BroccoliSimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, Collection<T> list) {
        super(layoutId, layoutHelper, list);
    }

    public BroccoliSimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, T[] data) {
        super(layoutId, layoutHelper, data);
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, T item) {
        Broccoli broccoli = mBroccoliMap.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mBroccoliMap.put(holder.itemView, broccoli);
        }
        if (mHasLoad) {
            broccoli.removeAllPlaceholders();
            onBindData(holder, item, position);
        } else {
            onBindBroccoli(holder, broccoli);
            broccoli.show();
        }
    }

    /** Binds a row's real data. */
    protected abstract void onBindData(RecyclerViewHolder holder, T model, int position);

    /** Adds the row's placeholders to broccoli. */
    protected abstract void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli);

    @Override
    public BaseDelegateAdapter<T> refresh(Collection<T> collection) {
        mHasLoad = true;
        return super.refresh(collection);
    }

    @Override
    public BaseDelegateAdapter<T> loadMore(Collection<T> collection) {
        mHasLoad = true;
        return super.loadMore(collection);
    }

    public boolean hasLoad() {
        return mHasLoad;
    }

    /** Back to the not-loaded state, so the placeholders show until the next refresh. */
    public void HasLoadInit() {
        mHasLoad = false;
    }

    /** Clears every placeholder (when the list goes away). */
    public void recycle() {
        for (Broccoli broccoli : mBroccoliMap.values()) {
            broccoli.removeAllPlaceholders();
        }
        mBroccoliMap.clear();
    }
}
