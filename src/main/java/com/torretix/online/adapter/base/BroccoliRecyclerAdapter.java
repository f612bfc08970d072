/*
 * One list feeds both a RecyclerView and a ListView. Every RecyclerView change notice is passed on
 * to the ListView's observers, and getView builds and binds rows through the same RecyclerView
 * methods. Each row view gets its own Broccoli placeholder holder, and mHasLoad decides at bind
 * time whether a row shows placeholders or real data. mHasLoad turns true on the first refresh or
 * loadMore and never turns back. Subclasses supply both bind steps, and the fade-in is tracked by
 * the highest position animated so far.
 */
package com.torretix.online.adapter.base;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

/**
 * A RecyclerView adapter for pull-to-refresh lists that shows skeleton placeholders (Broccoli)
 * over its rows until the first real data arrives through refresh or loadMore; the placeholder
 * rows come from the list given at construction. It also serves a ListView (as ListAdapter): the
 * rows are made and bound the same way, and every change is passed on to the list's observers.
 *
 * @param <T> item type
 */
public abstract class BroccoliRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> implements ListAdapter {

    private final int mLayoutId;
    private final List<T> mList = new ArrayList<>();
    /**
     * Keyed by row view, not by item, so a recycled view reuses its Broccoli. The map grows with
     * the number of views created, not with the list size.
     */
    private final Map<View, Broccoli> mBroccoliMap = new HashMap<>();
    /**
     * While this is false, every bind shows placeholders, even for rows whose items came from the
     * constructor.
     */
    private boolean mHasLoad = false;
    private boolean mOpenAnimationEnable = true;
    /**
     * Starts at -1 so position 0 fades in. A row at or below this position does not fade again
     * until refresh sets it back to -1.
     */
    private int mLastAnimatedPosition = -1;
    /**
     * These are the ListView's observers, fed by the RecyclerView observer that the constructor
     * registers on this adapter.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public BroccoliRecyclerAdapter(int layoutId) {
        mLayoutId = layoutId;
        // A ListView takes only whole-list notices, so each range callback turns into a plain
        // notifyChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }
        });
    }

    /**
     * These items only set how many placeholder rows show before the first load; a null collection
     * leaves the list empty.
     */
    public BroccoliRecyclerAdapter(Collection<T> collection, int layoutId) {
        this(layoutId);
        if (collection != null) {
            mList.addAll(collection);
        }
    }

    /** Binds a row's real data. */
    protected abstract void onBindData(SmartViewHolder holder, T model, int position);

    /** Adds the row's placeholders to broccoli. */
    protected abstract void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli);

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        Broccoli broccoli = mBroccoliMap.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mBroccoliMap.put(holder.itemView, broccoli);
        }
        if (mHasLoad) {
            // The same view may still carry placeholders from an earlier bind, so they are cleared
            // before the real data is bound.
            broccoli.removeAllPlaceholders();
            // A position past the end of the list passes a null model, so onBindData must accept
            // null.
            onBindData(holder, position < mList.size() ? mList.get(position) : null, position);
        } else {
            onBindBroccoli(holder, broccoli);
            broccoli.show();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SmartViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder with no position gives -1, which never passes the check below. Scrolling down
        // fades rows 0, 1, 2 and so on once each; scrolling back up fades none of them.
        int position = holder.getBindingAdapterPosition();
        if (mOpenAnimationEnable && position > mLastAnimatedPosition) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
            mLastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /** A ListView row: the holder is kept in the row's tag and rebound like a RecyclerView row. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartViewHolder holder;
        if (convertView == null) {
            // A new ListView row goes through the RecyclerView create path; with a single view
            // type, any recycled row fits any position.
            holder = onCreateViewHolder(parent, getItemViewType(position));
            // The holder is kept in the tag so a convertView handed back by the ListView reuses
            // it.
            holder.itemView.setTag(holder);
        } else {
            holder = (SmartViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * This is the live list. Changes made through it show only after notifyListDataSetChanged.
     */
    public List<T> getListData() {
        return mList;
    }

    /** Whether rows fade in the first time they appear. */
    public BroccoliRecyclerAdapter<T> setOpenAnimationEnable(boolean enable) {
        mOpenAnimationEnable = enable;
        return this;
    }

    /** Replaces the items. */
    public BroccoliRecyclerAdapter<T> refresh(Collection<T> collection) {
        mHasLoad = true;
        mList.clear();
        if (collection != null) {
            mList.addAll(collection);
        }
        // Resetting this lets the fresh rows fade in again from the top.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
        return this;
    }

    /** Appends the items. */
    public BroccoliRecyclerAdapter<T> loadMore(Collection<T> collection) {
        mHasLoad = true;
        if (collection != null) {
            mList.addAll(collection);
        }
        // Unlike refresh, this leaves mLastAnimatedPosition as it is, so only rows beyond those
        // already seen fade in.
        notifyDataSetChanged();
        return this;
    }

    /** Removes the item at position. */
    public BroccoliRecyclerAdapter<T> delete(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows after the removed one so their positions match again. For example,
            // removing position 2 of 5 leaves 4 items and rebinds positions 2 and 3, a count of 4
            // − 2 = 2.
            notifyItemRangeChanged(position, mList.size() - position);
        }
        return this;
    }

    /** Redraws every row after the list was changed in place. */
    public void notifyListDataSetChanged() {
        notifyDataSetChanged();
    }
}
