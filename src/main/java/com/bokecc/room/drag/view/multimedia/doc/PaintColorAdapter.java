/*
 * Shows the drawing color palette. Each row fills its paint_width child, which the holder switches
 * to visible, with the item's color through a gradient drawable from Tools. The row's ImageView
 * gets an overlay background only when the item is selected. It shares the paint-width item layout
 * used by the other adapters here.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintColor;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;

public class PaintColorAdapter extends BaseRecyclerAdapter2<PaintColorAdapter.PaintColorViewHolder, PaintColor> {

    public PaintColorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    @Override
    public PaintColorViewHolder createViewHolder(View view, int viewType) {
        return new PaintColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaintColorViewHolder holder, int position) {
        PaintColor paintColor = getData().get(position);
        // Unselected rows keep 0, and setBackgroundResource(0) removes any background. This
        // matters for a recycled row that was showing the selected overlay before.
        int resId = 0;
        if(paintColor.isSelected()){
            resId = R.mipmap.doc_piant_color_selected;
        }
        holder.itemRoot.setBackgroundResource(resId);
        // Color.parseColor throws IllegalArgumentException on a color string it does not
        // recognise, so every item must hold a parseable color.
        holder.widthView.setBackground(Tools.getGradientDrawable(Color.parseColor(paintColor.getColor()),2));
    }

    public final class PaintColorViewHolder extends BaseRecyclerAdapter2.BaseViewHolder{
        public ImageView itemRoot;
        public View widthView;
        public PaintColorViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            widthView = itemView.findViewById(R.id.paint_width);
            widthView.setVisibility(View.VISIBLE);
        }
    }
}
