/*
 * Renders one day's time strings as tags for a flow layout. Each tag is matched by its time
 * against the day's blocks. An active block that can be ordered gets tag 0 and stays enabled. An
 * active block that cannot be ordered gets tag 1, is disabled and struck through. An inactive
 * block, no matching block or a null day falls through to tag 1 with grey text. A highlight
 * background separately marks times listed in the logged-in student's free-rate spans.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiTeacherScheduleFix;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.widget.flowlayout.BaseTagAdapter;
import com.xuexiang.xutil.display.DensityUtils;

public class ScheduleFixFlowTagAdapter extends BaseTagAdapter<String, LinearLayout> {
    ApiTeacherScheduleFix.DaysBean daysBean;
    private ApiLoginStudent loginStudent;
    public ScheduleFixFlowTagAdapter(Context context, ApiTeacherScheduleFix.DaysBean daysBean) {
        super(context);
        this.daysBean=daysBean;
        // Read once here, so a later change of login is not seen by this adapter.
        loginStudent = SettingUtils.getLoginStudent();
    }

    @Override
    public void convert(LinearLayout layoutTag, String item, int position) {
        LinearLayout layout_tag = (LinearLayout) layoutTag.findViewById(R.id.layout_tag);
        // Six tags per row: with a 1080 px screen and 20dp equal to 60 px, the minimum width is
        // (1080 - 60) / 6 = 170 px.
        layout_tag.setMinimumWidth((DensityUtils.getScreenWidth()-DensityUtils.dp2px(20))/6);
        TextView tv_tag = (TextView) layoutTag.findViewById(R.id.tv_tag);
        if(loginStudent != null && loginStudent.getFixing_time_spans_rate_free().contains(item))
            tv_tag.setBackground(getDrawable(R.drawable.bg_rect_round_blue_fix));
        else
            tv_tag.setBackground(null);
        tv_tag.setText(item);
        if(daysBean!=null){
            for (ApiTeacherScheduleFix.DaysBean.BlocksBean slotsBean:daysBean.getBlocks()) {
                if(slotsBean.getTime_from().equals(item)){
                    //没有安排课程
                    if(slotsBean.getActive()!=1){
                        // Leaving the loop sends an inactive block to the grey default styling
                        // below.
                        break;
                    }
                    else{
                           if("1".equals(slotsBean.getCan_order_by_lesson_time_id())){
                            layoutTag.setTag(0);
                            tv_tag.setTag(0);
                            tv_tag.setEnabled(true);
                        }
                        else {
                            layoutTag.setTag(1);
                            tv_tag.setTag(1);
                            layout_tag.setOnClickListener(null);
                            tv_tag.setOnClickListener(null);
                            tv_tag.setEnabled(false);
                            // The strike-through flag is added to the paint's existing flags.
                            tv_tag.getPaint().setFlags(tv_tag.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        // The first matching active block decides, and the default styling below
                        // is skipped.
                        return;
                    }
                }
            }
        }
        // Reached with no daysBean, no matching block or an inactive one; the text stays enabled
        // but both click listeners are cleared.
        layoutTag.setTag(1);
        tv_tag.setEnabled(true);
        layout_tag.setOnClickListener(null);
        tv_tag.setOnClickListener(null);
        tv_tag.setTextColor(getColor(R.color.grey_300));

    }

    @Override
    public LinearLayout newViewHolder(View view) {
        return (LinearLayout) view.findViewById(R.id.layout_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_tag_fix;
    }
}
