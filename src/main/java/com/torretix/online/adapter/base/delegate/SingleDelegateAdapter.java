/*
 * Shows a single fixed row, inflated from one layout, as its own section of a DelegateAdapter. The
 * row holds no item list, so a subclass fills it directly in onBindViewHolder.
 */
package com.torretix.online.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * A sub-adapter of exactly one row (a header, footer or empty view) from one layout; subclasses
 * bind it in onBindViewHolder.
 */
public abstract class SingleDelegateAdapter extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    private final int mLayoutId;
    private final LayoutHelper mLayoutHelper;

    /**
     * Without a helper given, the row is placed by a new SingleLayoutHelper, which lays out one
     * item.
     */
    public SingleDelegateAdapter(int layoutId) {
        this(layoutId, new SingleLayoutHelper());
    }

    public SingleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so the parent's layout params apply and the RecyclerView
        // adds the view itself.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1 whatever the data, so the row is always shown while this adapter
        // is added.
        return 1;
    }
}
