/*
 * Shows each tool as a row with its title and icon, using the entry's checked flag to set the
 * icon's selected state and to choose between two title colours. Row clicks go to the listener
 * held by the base adapter, but only for entries that are not checked when the click happens.
 */
package com.zalnotra.toolcase.toolsmenu;

import android.content.Context;

import com.zalnotra.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class SmallToolsAdapter extends BaseRecyclerViewAdapter<SmallToolsEnum> {
    
    public SmallToolsAdapter(Context context , List<SmallToolsEnum> datas) {
        super(context, datas, R.layout.tk_small_tools_item);
    }

    @Override
    public void onBindData(RecyclerViewHolder holder , SmallToolsEnum item , int position) {
        if(item == null) return;
        holder.setIsRecyclable(false);
        holder.getTextView(R.id.tk_tv_title).setText(item.getTitleRes());
        holder.getImageView(R.id.tk_image).setSelected(item.isCheck());
        holder.getImageView(R.id.tk_image).setImageResource(item.getImgRes());
        holder.getTextView(R.id.tk_tv_title).setTextColor(
                item.isCheck() ? mContext.getColor(R.color.three_color_chat_input_hint) :
                        mContext.getColor(R.color.color_4a4b4e));
        holder.RootView.setOnClickListener((v)->{
            if (mListener != null && !item.isCheck())
                mListener.onItemClick(this,v,position);
        });
    }
}
