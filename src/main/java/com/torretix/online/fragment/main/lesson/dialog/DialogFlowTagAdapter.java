/*
 * Renders time strings as TextView tags and greys out any whose text appears in the reserved list.
 * convert always sets the label, but only when reserveLessonTimeList contains the item does it
 * disable the view, drop its click listener and add a strike-through. setReserveLessonTimeList
 * returns the adapter, so it can be chained before the adapter is attached.
 */
package com.torretix.online.fragment.main.lesson.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.torretix.online.R;
import com.torretix.online.widget.flowlayout.BaseTagAdapter;

import java.util.List;

public class DialogFlowTagAdapter extends BaseTagAdapter<String, TextView> {

    /**
     * Null means no time is marked reserved; matching uses List.contains, so strings must be
     * exactly equal.
     */
    List<String> reserveLessonTimeList = null;

    public DialogFlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(TextView holder, String item, int position) {
        holder.setText(item);
        if (null != reserveLessonTimeList && reserveLessonTimeList.contains(item)) {
            holder.setEnabled(false);
            holder.setOnClickListener(null);
            // The strike-through flag is added to the paint's existing flags, keeping the others.
            holder.getPaint().setFlags(holder.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public TextView newViewHolder(View view) {
        return view.findViewById(R.id.tv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_my_select_time_span_tag;
    }
    public DialogFlowTagAdapter setReserveLessonTimeList(List<String> reserveLessonTimeList) {
        this.reserveLessonTimeList = reserveLessonTimeList;
        return this;
    }
}
