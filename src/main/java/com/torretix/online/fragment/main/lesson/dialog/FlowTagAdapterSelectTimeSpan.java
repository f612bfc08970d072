/*
 * Package-private subclass of the reserve package's FlowTagAdapter that binds each time-span
 * string as plain text into tv_tag, using the same select-time-span tag layout as
 * DialogFlowTagAdapter but without its reserved-time striking.
 */
package com.torretix.online.fragment.main.lesson.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torretix.online.R;

/**
 * 这里用TextView展示标签，大家也可以尝试用View
 */
class FlowTagAdapterSelectTimeSpan extends com.torretix.online.fragment.reserve.FlowTagAdapter {
    public FlowTagAdapterSelectTimeSpan(Context context) {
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
        return R.layout.adapter_item_my_select_time_span_tag;
    }
}
