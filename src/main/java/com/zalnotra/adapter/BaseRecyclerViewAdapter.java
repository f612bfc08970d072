package com.zalnotra.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.tools.ScreenScale;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom's list adapter: each row is inflated from one layout and filled by
 * {@link #onBindData}; rows find their views through {@link RecyclerViewHolder}.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.RecyclerViewHolder>
        implements View.OnClickListener {

    /** Told of a tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }

    protected Context mContext;
    protected List<T> mData;
    protected int mItemLayoutId;
    protected OnItemClickListener mListener;
    private boolean needScaleView = true;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int itemLayoutId) {
        this.mContext = context;
        this.mData = data != null ? data : new ArrayList<>();
        this.mItemLayoutId = itemLayoutId;
    }

    public abstract void onBindData(RecyclerViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /** Whether new rows are scaled to the screen like the rest of the room. */
    public void setNeedScaleView(boolean needScaleView) {
        this.needScaleView = needScaleView;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        if (needScaleView) {
            ScreenScale.scaleView(view);
        }
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onBindData(holder, mData.get(position), position);
    }

    /** A row view that carries its position as tag was tapped. */
    @Override
    public void onClick(View v) {
        if (mListener != null && v.getTag() instanceof Integer) {
            mListener.onItemClick(this, v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /** A row: its root view and a cache of the views looked up in it. */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public View RootView;
        private final SparseArray<View> views = new SparseArray<>();

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.RootView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = RootView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public TextView getTextView(int id) {
            return getView(id);
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }
    }
}
