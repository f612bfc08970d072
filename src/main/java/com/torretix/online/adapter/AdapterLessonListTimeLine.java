/*
 * Shows lessons grouped by day as a timeline. Each outer row shows one day's date and a nested
 * vertical list of that day's lessons. The nested list gets a new layout manager and a new
 * SimpleDelegateAdapter on every bind. The inner adapter draws each lesson's connector lines,
 * status dot, time, names and teacher image. A card click opens the lesson detail page with the
 * lesson serialized to JSON. Both levels read the shared mList and use the fragment for resources,
 * context and navigation. setList only stores the reference, so the caller must trigger a refresh
 * itself.
 */
package com.torretix.online.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.LessonCalendarList;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

public class AdapterLessonListTimeLine extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseFragment mBaseFragment;
    /**
     * Shared by getItemCount and by the inner binder, which compares positions against its size to
     * find the last day.
     */
    private List<LessonCalendarList> mList;

    public AdapterLessonListTimeLine(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so nothing is bound before setList is called.
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int parentPosition) {
        TimeLineHolder timeLineHolder = (TimeLineHolder) holder;
        LessonCalendarList parentBean = mList.get(parentPosition);
        timeLineHolder.tvDate.setText(parentBean.getDay());
        //初始化子列表
        final RecyclerView recyclerChild = timeLineHolder.mRvLessonList;
        // Because a recycled holder gets a new layout manager and adapter here, its inner list
        // never shows another day's lessons.
        recyclerChild.setLayoutManager(new LinearLayoutManager(recyclerChild.getContext()));
        recyclerChild.setItemAnimator(new DefaultItemAnimator());
        SimpleDelegateAdapter<Lesson> delegate = new SimpleDelegateAdapter<Lesson>(R.layout.lesson_list_calendar_detail_item, new LinearLayoutHelper()) {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void bindData(@NonNull RecyclerViewHolder holder, int childPosition, Lesson childBean) {
                // A null lesson entry is left unbound, so its row keeps whatever the recycled view
                // last showed.
                if (childBean != null) {
                    //给上下线设置唯一样式
                    if (parentPosition == 0 && childPosition == 0) {
                        // Only the first lesson of the first day (parentPosition 0, childPosition
                        // 0) gets the top line in the background color. This hides the line above
                        // the first dot of the whole timeline.
                        holder.findViewById(R.id.tvTopLine).setBackgroundColor(mBaseFragment.getResources().getColor(R.color.appbackground));
                    } else {
                        // Both branches set a color so a recycled row never keeps the hidden edge
                        // style.
                        holder.findViewById(R.id.tvTopLine).setBackgroundColor(Color.parseColor("#B5B4B2"));
                    }

                    // Hides the bottom line only for the last lesson of the last day. For example,
                    // with 3 days and 4 lessons on the final day, that is parentPosition 2 with
                    // childPosition 3.
                    if (parentPosition == mList.size() - 1 && childPosition == parentBean.getList().size() - 1) {
                        holder.findViewById(R.id.tvBottomLine).setBackgroundColor(mBaseFragment.getResources().getColor(R.color.appbackground));
                    } else {
                        holder.findViewById(R.id.tvBottomLine).setBackgroundColor(Color.parseColor("#B5B4B2"));

                    }
                    //重置线圈状态
                    TextView tvDot = holder.findViewById(R.id.tvDot);
                    TextView mTvTime = holder.findViewById(R.id.lesson_time);


                    // Status 2 gets the start dot and status 1 the highlighted dot. Any other
                    // status gets the normal dot and strikes through the time. setFlags(0) clears
                    // the strike-through a recycled view may carry, along with any other paint
                    // flags.
                    if (childBean.getStatus_id() == 2) {
                        tvDot.setBackground(mBaseFragment.getContext().getDrawable(R.drawable.timelline_dot_start));
                        mTvTime.getPaint().setFlags(0);
                    } else if (childBean.getStatus_id() == 1) {
                        tvDot.setBackground(mBaseFragment.getContext().getDrawable(R.drawable.timelline_dot_high_light));
                        mTvTime.getPaint().setFlags(0);
                    } else {
                        tvDot.setBackground(mBaseFragment.getContext().getDrawable(R.drawable.timelline_dot_normal));
                        mTvTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    holder.text(R.id.lesson_time, childBean.getTime_from());
                    holder.text(R.id.tv_curriculum_name, childBean.getCurriculum().getName());
                    holder.text(R.id.tv_teacher_name, childBean.getTeacher().getName());
                    holder.image(R.id.teacher_image, childBean.getTeacher().getImage());

                    // The detail page receives the whole lesson as a JSON string under
                    // LessonDetailFragment.PARAMS_KEY.
                    holder.click(R.id.card_view, v -> mBaseFragment.openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(childBean)));

                }
            }
        };
        recyclerChild.setAdapter(delegate);
        // Hands this day's lessons to the new inner adapter. childPosition in bindData indexes
        // into this same list.
        delegate.refresh(parentBean.getList());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar_lesson_time_line_item, parent, false);
        return new TimeLineHolder(view);
    }

    public void setList(List<LessonCalendarList> list) {
        mList = list;
    }

    /**
     * Caches the nested list and date view found in the inflated row layout.
     */
    public static class TimeLineHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRvLessonList;
        public TextView tvDate;

        public TimeLineHolder(@NonNull View itemView) {
            super(itemView);
            mRvLessonList = (RecyclerView) itemView.findViewById(R.id.rv_detail);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }


}
