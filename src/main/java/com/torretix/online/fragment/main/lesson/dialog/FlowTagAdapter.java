/*
 * Binds each String item as plain text into the tv_tag TextView of the request-category tag
 * layout, using the xuexiang flow-layout base adapter rather than the in-app one, and never
 * disables or styles an item.
 */
package com.torretix.online.fragment.main.lesson.dialog;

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
    public void convert(TextView holder, String item, int position) {
        holder.setText(item);
    }

    @Override
    public TextView newViewHolder(View view) {
        return view.findViewById(R.id.tv_tag);
    }
    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_request_category_tag;
    }
}
