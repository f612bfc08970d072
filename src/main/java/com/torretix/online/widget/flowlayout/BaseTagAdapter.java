/*
 * Supplies one tag view per item for a tag layout, keeping the items in a private list. When no
 * view is offered for reuse, getView inflates getLayoutId(), asks newViewHolder for a holder and
 * stores it as the view's tag; convert then binds the item to that holder. Subclasses provide
 * those three methods. setItems replaces the list and notifies observers, so an attached layout
 * rebuilds its tags.
 */
package com.torretix.online.widget.flowlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter of a FlowTagLayout: one tag view per item, inflated from getLayoutId() and bound
 * through the holder that newViewHolder finds in it.
 *
 * @param <T>  item type
 * @param <VH> holder type (often the tag's own TextView)
 */
public abstract class BaseTagAdapter<T, VH> extends BaseAdapter {

    protected final Context mContext;
    /**
     * Never null. getItems hands out this live list, so edits made through it reach no observer
     * until notifyDataSetChanged is called.
     */
    private final List<T> mData = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    public abstract void convert(VH holder, T item, int position);

    public abstract VH newViewHolder(View convertView);

    public abstract int getLayoutId();

    protected Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }

    protected int getColor(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    public List<T> getItems() {
        return mData;
    }

    /** Replaces the items. */
    public void setItems(List<T> items) {
        // A null list clears the items instead of failing.
        mData.clear();
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    @SafeVarargs
    public final void setItems(T... items) {
        // A null array clears the items, the same as the list form.
        setItems(items == null ? null : Arrays.asList(items));
    }

    @Override
    public int getCount() {
        List<T> items = getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // A fresh view gets a new holder stored as its tag. A recycled view reuses its tag, which
        // must be the holder made for it here, or the cast fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
