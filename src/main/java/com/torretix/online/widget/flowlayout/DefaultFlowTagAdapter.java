/*
 * Binds plain strings to tag views. getLayoutId supplies the item layout, newViewHolder looks up
 * its tv_tag_item TextView, and convert writes each item's string into that view, ignoring
 * position.
 */
package com.torretix.online.widget.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torretix.online.R;

/**
 * 默认的流式数据适配器。
 */
public class DefaultFlowTagAdapter extends BaseTagAdapter<String, TextView> {

    public DefaultFlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(TextView viewHolder, String item, int position) {
        viewHolder.setText(item);
    }

    @Override
    public TextView newViewHolder(View convertView) {
        return convertView.findViewById(R.id.tv_tag_item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xui_adapter_default_flow_tag_item;
    }
}
