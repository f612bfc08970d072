/*
 * Keeps a sub-adapter's items in one list that the adapter owns. onBindViewHolder looks up the
 * item for each position and passes it to the subclass's bindData. refresh, loadMore, delete and
 * clear change that list and then tell the RecyclerView what changed. getData returns the live
 * list, so changes made through it send no notification until one of these methods runs.
 */
package com.torretix.online.adapter.base.delegate;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A sub-adapter of a DelegateAdapter that holds a list of items: refresh replaces them, loadMore
 * appends, delete removes one.
 *
 * @param <T> item type
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    /**
     * The adapter's only item store. It is final, so a list taken from getData stays the same
     * object after refresh or clear.
     */
    protected final List<T> mData = new ArrayList<>();

    public BaseDelegateAdapter() {
    }

    /**
     * A null collection leaves the adapter empty. Otherwise its elements are copied in, so later
     * changes to the caller's collection do not reach mData.
     */
    public BaseDelegateAdapter(Collection<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
    }

    /**
     * A null array gives an empty adapter, the same as a null collection.
     */
    public BaseDelegateAdapter(T[] data) {
        if (data != null) {
            mData.addAll(Arrays.asList(data));
        }
    }

    /** Binds one item to its row. */
    protected abstract void bindData(@NonNull RecyclerViewHolder holder, int position, T item);

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // An out-of-range position gives null instead of throwing, so bindData must accept a null
        // item.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /** Replaces the items. */
    public BaseDelegateAdapter<T> refresh(Collection<T> collection) {
        mData.clear();
        if (collection != null) {
            mData.addAll(collection);
        }
        // The list may have grown, shrunk or changed completely, so every row is redrawn instead
        // of a range.
        notifyDataSetChanged();
        return this;
    }

    /** Appends the items. */
    public BaseDelegateAdapter<T> loadMore(Collection<T> collection) {
        if (collection != null) {
            mData.addAll(collection);
        }
        notifyDataSetChanged();
        return this;
    }

    /** Removes the item at pos. */
    public BaseDelegateAdapter<T> delete(int pos) {
        if (pos >= 0 && pos < mData.size()) {
            mData.remove(pos);
            notifyItemRemoved(pos);
            // The rows after the removed one have moved up one place, so they are rebound to their
            // new positions. Example: 5 items, delete(1) leaves 4, and the range (1, 3) covers
            // positions 1 to 3.
            notifyItemRangeChanged(pos, mData.size() - pos);
        }
        return this;
    }

    public BaseDelegateAdapter<T> clear() {
        mData.clear();
        notifyDataSetChanged();
        return this;
    }
}
