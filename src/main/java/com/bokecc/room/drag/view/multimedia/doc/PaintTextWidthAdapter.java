/*
 * Renders width choices as text icons. Each row's ImageView background is one of a fixed pair of
 * normal and selected mipmaps, chosen by the item's width value. Only the widths 16, 32, 44 and 60
 * have icons; a row with any other width is left with no background.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;

public class PaintTextWidthAdapter extends BaseRecyclerAdapter2<PaintTextWidthAdapter.TextWidthViewHolder, PaintWidthEntity> {

    public PaintTextWidthAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    @Override
    public TextWidthViewHolder createViewHolder(View view, int viewType) {
        return new TextWidthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextWidthViewHolder holder, int position) {
        PaintWidthEntity widthEntity = getData().get(position);
        // Stays 0 for any width outside the four cases, and setBackgroundResource(0) then clears a
        // recycled row's old icon. For example, a selected item of width 32 gets
        // cc_saas_tools_text_2_selected, and an unselected one gets the _normal form.
        int resId = 0;
        // The icon is keyed by the width value, not the position, so items can come in any order.
        // A width of 20 matches no case and ends with no icon.
        switch(widthEntity.getWidth()){
            case 16:
                if(widthEntity.isSelected()){
                    resId = R.mipmap.cc_saas_tools_text_1_selected;
                }else{
                    resId = R.mipmap.cc_saas_tools_text_1_normal;
                }
                break;
            case 32:
                if(widthEntity.isSelected()){
                    resId = R.mipmap.cc_saas_tools_text_2_selected;
                }else{
                    resId = R.mipmap.cc_saas_tools_text_2_normal;
                }
                break;
            case 44:
                if(widthEntity.isSelected()){
                    resId = R.mipmap.cc_saas_tools_text_3_selected;
                }else{
                    resId = R.mipmap.cc_saas_tools_text_3_normal;
                }
                break;
            case 60:
                if(widthEntity.isSelected()){
                    resId = R.mipmap.cc_saas_tools_text_4_selected;
                }else{
                    resId = R.mipmap.cc_saas_tools_text_4_normal;
                }
                break;
            default:
                break;
        }
        holder.itemRoot.setBackgroundResource(resId);
    }

    public final class TextWidthViewHolder extends BaseRecyclerAdapter2.BaseViewHolder{
        public ImageView itemRoot;

        public TextWidthViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
        }
    }
}
