/*
 * Watches downward scrolls and, once the last adapter item is visible, calls the listener's
 * onLoadMore a single time. A loadingMore flag blocks further calls until loadMoreComplete,
 * setNoMore or reset clears it; noMore blocks them until setNoMore(false) or reset.
 */
package com.bokecc.room.drag.view.widget.XRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks its listener for the next page when the user scrolls to the end, until
 * told there is no more.
 */
public class LoadMoreXRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMore;

    public LoadMoreXRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and only while no load runs and more pages remain.
                if (loadingListener == null || !loadingMoreEnabled || loadingMore || noMore || dy <= 0) {
                    return;
                }
                LayoutManager manager = getLayoutManager();
                // Other layout managers never trigger loading; GridLayoutManager passes because it
                // extends LinearLayoutManager.
                if (manager instanceof LinearLayoutManager && getAdapter() != null) {
                    int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    // With 20 items, loading starts once position 19 is visible.
                    if (last >= getAdapter().getItemCount() - 1) {
                        // Set before the call so later scroll events do not request the same page
                        // twice.
                        loadingMore = true;
                        loadingListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setLoadingListener(OnLoadMoreListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Also ends any load in progress, so no loadMoreComplete call is needed.
        loadingMore = false;
    }

    /**
     * Back to the first page: loading may start again.
     */
    public void reset() {
        loadingMore = false;
        noMore = false;
    }
}
