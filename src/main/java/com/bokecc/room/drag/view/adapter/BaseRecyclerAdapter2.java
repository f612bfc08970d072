package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the room's list adapters: holds the item list, inflates the item layout that the
 * subclass names and lets the subclass build its holder from the inflated view.
 */
public abstract class BaseRecyclerAdapter2<VH extends BaseRecyclerAdapter2.BaseViewHolder, T> extends RecyclerView.Adapter<VH> {
    public Context context;
    public LayoutInflater inflater;
    public List<T> dataList = new ArrayList<>();

    public BaseRecyclerAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * @param viewType the item's view type
     * @return the layout inflated for items of that type
     */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * @param itemView the inflated item layout
     * @param viewType the item's view type
     * @return the holder of that view
     */
    protected abstract VH createViewHolder(View itemView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(getItemLayoutId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public List<T> getData() {
        return dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setDataList(List<T> data) {
        setData(data);
    }

    public void addData(T item) {
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1);
    }

    /**
     * Replaces the item at position and rebinds it with the payload code, so the adapter's partial
     * bind updates only what the code names.
     */
    public void updateItem(int position, T item, int payload) {
        dataList.set(position, item);
        notifyItemChanged(position, payload);
    }

    /**
     * Replaces the item at position and redraws that row.
     */
    public void updateItem(int position, T item) {
        dataList.set(position, item);
        notifyItemChanged(position);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
