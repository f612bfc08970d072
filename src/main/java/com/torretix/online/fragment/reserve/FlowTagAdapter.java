/*
 * Binds plain strings to tag views in a flow layout. Each item inflates
 * adapter_item_request_category_tag, newViewHolder keeps that layout's tv_tag TextView, and
 * convert writes the string into it unchanged.
 */
package com.torretix.online.fragment.reserve;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torretix.online.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class FlowTagAdapter extends BaseTagAdapter<String, TextView> {
    public FlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(TextView textView, String item, int position) {
        textView.setText(item);
    }

    @Override
    public TextView newViewHolder(View view) {
        return (TextView) view.findViewById(R.id.tv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_request_category_tag;
    }
}
