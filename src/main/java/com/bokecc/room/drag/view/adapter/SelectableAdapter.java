/*
 * Adapter base that remembers one selected row index, starting at 0. Setting it triggers a full
 * notifyDataSetChanged, so subclasses can redraw their rows from selectedPosition.
 */
package com.bokecc.room.drag.view.adapter;

import android.content.Context;

public abstract class SelectableAdapter<VH extends BaseRecyclerAdapter2.BaseViewHolder, T> extends BaseRecyclerAdapter2<VH, T> {
    public int selectedPosition = 0;

    public SelectableAdapter(Context context) {
        super(context);
    }

    /**
     * 设置选中的项,并刷新适配器
     *
     * @param selectedPosition 选中项的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
