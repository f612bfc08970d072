package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The top bar's video list: a row (list layout), a two-column grid or a vertical column, with the
 * row centred when its tiles do not fill the width, and optional pull/push loading.
 */
public class CenterRecyclerView extends RecyclerView {

    public interface OnPullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /** set by the owner: whether more tiles wait beyond the visible ones */
    public boolean hasMoreItems;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    private boolean loading;
    private OnPullLoadMoreListener pullLoadMoreListener;

    public CenterRecyclerView(Context context) {
        super(context);
        init();
    }

    public CenterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE || loading || pullLoadMoreListener == null) {
                    return;
                }
                if (pullRefreshEnable && !canScrollVertically(-1) && !canScrollHorizontally(-1)) {
                    loading = true;
                    pullLoadMoreListener.onRefresh();
                } else if (pushRefreshEnable && hasMoreItems && !canScrollVertically(1) && !canScrollHorizontally(1)) {
                    loading = true;
                    pullLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setupListLayout() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setupGridLayout() {
        setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    public void setupDefaultLayout() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener listener) {
        pullLoadMoreListener = listener;
    }

    public void finishLoad() {
        loading = false;
    }

    /**
     * Centres a row of count tiles of itemWidth pixels in the list by padding both ends; a row
     * wider than the list gets no padding.
     */
    public void adjustLayout(int count, int itemWidth, RecyclerView list) {
        int free = list.getWidth() - count * itemWidth;
        int side = free > 0 ? free / 2 : 0;
        list.setPadding(side, list.getPaddingTop(), side, list.getPaddingBottom());
        list.setClipToPadding(false);
    }
}
