/*
 * Adapter with empty touch-up, long-press and touch-down bodies, so subclasses need only implement
 * onItemClick.
 */
package com.bokecc.room.drag.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description：RecycleView简单的滑动事件
 */
public abstract class SimpleItemTouchCallback implements ItemTouchCallback {
    @Override
    public void onItemTouchUp(RecyclerView.ViewHolder vh) {

    }

    @Override
    public void onItemLongPress(RecyclerView.ViewHolder vh) {

    }

    @Override
    public void onItemTouchDown(RecyclerView.ViewHolder vh) {

    }
}
