/*
 * Builds every row of a list sub-adapter from one layout resource and places the rows with the
 * LayoutHelper given at construction. Items, counting and binding come from BaseDelegateAdapter,
 * and subclasses fill each row in bindData.
 */
package com.torretix.online.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;

/**
 * A list sub-adapter whose rows all come from one layout.
 *
 * @param <T> item type
 */
public abstract class SimpleDelegateAdapter<T> extends BaseDelegateAdapter<T> {

    /**
     * Each row is inflated from this one layout, and onCreateViewHolder ignores viewType.
     */
    protected final int mLayoutId;
    protected final LayoutHelper mLayoutHelper;

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        super();
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, Collection<T> list) {
        super(list);
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, T[] data) {
        super(data);
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    /**
     * Returns the same helper on every call, so each adapter instance needs its own LayoutHelper.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params are applied while the RecyclerView
        // itself attaches the view.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }
}
