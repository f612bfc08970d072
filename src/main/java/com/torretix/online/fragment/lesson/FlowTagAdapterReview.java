/*
 * Renders each String tag in a flow layout as a TextView from a fixed item layout, and uses the
 * optional review-tag list only as a switch. Convert always sets the text. The yellow background
 * and colour selector are applied only after setList has given a non-null list.
 */
package com.torretix.online.fragment.lesson;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torretix.online.R;
import com.torretix.online.bean.qqe_api.ReviewTagItem;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

import java.util.List;

public class FlowTagAdapterReview extends BaseTagAdapter<String, TextView> {

    /**
     * Nothing in this class reads the list's contents, only whether it is null, so setList(null)
     * returns tags to the layout's default styling on the next convert.
     */
    List<ReviewTagItem>list = null;

    public FlowTagAdapterReview(Context context) {
        super(context);
    }

    @Override
    public void convert(TextView holder, String item, int position) {
        // The text is set before any resource lookup, so if a lookup fails inside the try, the tag
        // still shows its text without the yellow styling.
        try {
            holder.setText(item);
            if(list==null)return;
            holder.setBackground(ResUtils.getDrawable(R.drawable.bg_review_category_rect_round_yellow));
            holder.setTextColor(ContextCompat.getColorStateList(holder.getContext(),R.color.selector_review_category_tag_color_yellow));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public TextView newViewHolder(View itemView) {
        return itemView.findViewById(R.id.tv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_teacher_review_tag;
    }

    public List<ReviewTagItem> getList() {
        return list;
    }
    public void setList(List<ReviewTagItem> list) {
        this.list = list;
    }
}
