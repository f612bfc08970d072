package com.bokecc.room.drag.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description：列表滑动事件
 */
public interface ItemTouchCallback {

    /**
     * 滑动点击结束事件
     */
    void onItemTouchUp(RecyclerView.ViewHolder vh);

    /**
     * 滑动点击事件
     */
    void onItemClick(RecyclerView.ViewHolder vh);

    /**
     * 长按事件
     */
    void onItemLongPress(RecyclerView.ViewHolder vh);

    /**
     * 滑动down事件
     */
    void onItemTouchDown(RecyclerView.ViewHolder vh);

}
