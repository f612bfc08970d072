/*
 * Binds AI writing lessons into banner cards. Each card shows a type label with a matching left
 * icon, the lesson's title and its creation time, and reports taps to an optional banner click
 * listener. bindData picks the label and icon by comparing getTypeOfWriting with five fixed names,
 * then sizes the icon, because setCompoundDrawables draws nothing for a drawable without bounds.
 */
package com.torretix.online.fragment.main.lesson.reserve;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.torretix.online.R;
import com.torretix.online.bean.MyAILessonBean;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

import java.util.List;

/**
 * 轮播加载框适配器的例子
 *
 */
public class AIRecyclerViewBannerAdapter extends BaseRecyclerAdapter<MyAILessonBean.Data.Lesson> {

    private BannerLayout.OnBannerItemClickListener mOnBannerItemClickListener;

    public AIRecyclerViewBannerAdapter() {
        super();
    }

    public AIRecyclerViewBannerAdapter(List<MyAILessonBean.Data.Lesson> data) {
        super(data);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void bindData(@NonNull RecyclerViewHolder holder, int position, MyAILessonBean.Data.Lesson item) {
        // A null item returns early, leaving the recycled view exactly as it was last bound.
        if (item == null) {
            return;
        }

        CardView itemView = holder.findViewById(R.id.item_view);
        TextView tvType = holder.findViewById(R.id.tv_type);

        Drawable drawableLeft = null;
        // TextUtils.equals accepts null, so a null or unrecognized type matches no branch, leaves
        // drawableLeft null and the label text untouched.
        if (TextUtils.equals(item.getTypeOfWriting(), "Dialogue")) {
            holder.text(R.id.tv_type, R.string.AI_type_Dialogue);
            drawableLeft = tvType.getContext().getDrawable(R.drawable.ai_discuss);
        } else if (TextUtils.equals(item.getTypeOfWriting(), "Email")) {
            holder.text(R.id.tv_type, R.string.AI_type_Email);
            drawableLeft = tvType.getContext().getDrawable(R.drawable.ai_email);
        } else if (TextUtils.equals(item.getTypeOfWriting(), "Essay")) {
            holder.text(R.id.tv_type, R.string.AI_type_Essay);
            drawableLeft = tvType.getContext().getDrawable(R.drawable.ai_article);
        } else if (TextUtils.equals(item.getTypeOfWriting(), "Speech")) {
            holder.text(R.id.tv_type, R.string.AI_type_Speech);
            drawableLeft = tvType.getContext().getDrawable(R.drawable.ai_speech);
        } else if (TextUtils.equals(item.getTypeOfWriting(), "Report")) {
            holder.text(R.id.tv_type, R.string.AI_type_Report);
            drawableLeft = tvType.getContext().getDrawable(R.drawable.ai_report);
        }

        if (null != drawableLeft) {
            // Bounds come from the drawable's minimum size; a 48 by 48 icon, for example, gets the
            // rect 0, 0, 48, 48.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        }
        // Called even when drawableLeft is null, which removes any icon a recycled view kept from
        // an earlier item.
        tvType.setCompoundDrawables(drawableLeft, null, null, null);

        holder.text(R.id.tv_lesson_title, item.getContentTitle());
        holder.text(R.id.tv_lesson_create_time, item.getCreatedTime());

        // The lambda captures the bind-time position, while the listener field is read at tap
        // time, so a listener set after binding still receives clicks.
        itemView.setOnClickListener((view) -> {
            if (mOnBannerItemClickListener != null) {
                mOnBannerItemClickListener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_recycler_view_banner_ai_curriculum_item;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        mOnBannerItemClickListener = onBannerItemClickListener;
    }
}
