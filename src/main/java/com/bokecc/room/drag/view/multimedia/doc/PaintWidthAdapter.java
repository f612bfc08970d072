/*
 * Renders line width choices as a row of icons. Unlike PaintTextWidthAdapter, it picks the icon by
 * list position rather than by the item's width. The first three items get the width_1 to width_3
 * mipmaps in normal or selected form, depending on the item's selected flag.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;

public class PaintWidthAdapter extends BaseRecyclerAdapter2<PaintWidthAdapter.WidthViewHolder, PaintWidthEntity> {

    public PaintWidthAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    @Override
    public WidthViewHolder createViewHolder(View view, int viewType) {
        return new WidthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WidthViewHolder holder, int position) {
        PaintWidthEntity widthEntity = getData().get(position);
        int resId = 0;
        // The icons follow list order whatever widths the items hold: the item at position 1
        // always gets a width_2 icon. Items at position 3 or later keep resId 0, which removes
        // their background.
        switch (position){
            case 0:
                if(widthEntity.isSelected()){
                    resId = R.mipmap.cc_saas_tools_width_1_selected;
                }else{
                    resId = R.mipmap.cc_saas_tools_width_1_normal;
                }
                break;
            case 1:
                if(widthEntity.isSelected()){
                    resId = R.mipmap.cc_saas_tools_width_2_selected;
                }else{
                    resId = R.mipmap.cc_saas_tools_width_2_normal;
                }
                break;
            case 2:
                if(widthEntity.isSelected()){
                    resId = R.mipmap.cc_saas_tools_width_3_selected;
                }else{
                    resId = R.mipmap.cc_saas_tools_width_3_normal;
                }
                break;
            default:
                break;
        }

        holder.itemRoot.setBackgroundResource(resId);
    }

    public class WidthViewHolder extends BaseRecyclerAdapter2.BaseViewHolder{
        public ImageView itemRoot;
        public WidthViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
        }
    }
}
