/*
 * Puts a horizontal RecyclerView inside the banner layout, snaps one item into place per swipe and
 * keeps the current item index. The scroll listener tells the listener about a new index only once
 * scrolling settles. setCurrentIndex moves the list and setAdapter resets the index without
 * telling the listener. Callers hand items in through setAdapter and can reach the list itself
 * through getRecyclerView.
 */
package com.torretix.online.fragment.main.lesson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

/**
 * Horizontal curriculum banner of the reserve pages: one card a page, swiped with a snap, and the
 * index of the card that settles in view reported to the listener.
 */
public class MyBannerLayout extends BannerLayout {

    public interface OnIndicatorIndexChangedListener {
        void onIndexChanged(int position);
    }

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private OnIndicatorIndexChangedListener mOnIndicatorIndexChangedListener;
    /**
     * The last index reported or set. It starts at 0, so settling on the first item of a new
     * adapter reports nothing.
     */
    private int mCurrentIndex = 0;

    public MyBannerLayout(Context context) {
        this(context, null);
    }

    public MyBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // When a drag or fling ends, the snap helper pulls the nearest item into place, so
        // scrolling settles on one item.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                // An item wholly in view is preferred. If items are wider than the list, no item
                // is wholly in view and the first partly visible one is used. On an empty list
                // both calls give NO_POSITION, which is ignored.
                int index = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (index == RecyclerView.NO_POSITION) {
                    index = mLayoutManager.findFirstVisibleItemPosition();
                }
                // Settling again on the same item reports nothing. For example, dragging a little
                // from item 2 and snapping back to item 2 leaves the listener silent.
                if (index != RecyclerView.NO_POSITION && index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mOnIndicatorIndexChangedListener != null) {
                        mOnIndicatorIndexChangedListener.onIndexChanged(index);
                    }
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // Reset before the new list is attached, so the index never points past its end.
        mCurrentIndex = 0;
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnIndicatorIndexChangedListener(OnIndicatorIndexChangedListener listener) {
        mOnIndicatorIndexChangedListener = listener;
    }

    public void setCurrentIndex(int index) {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        // A missing adapter or an out-of-range index is ignored. With 3 items, for example, index
        // 3 is dropped and 2 is accepted.
        if (adapter == null || index < 0 || index >= adapter.getItemCount()) return;
        mCurrentIndex = index;
        mRecyclerView.scrollToPosition(index);
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
