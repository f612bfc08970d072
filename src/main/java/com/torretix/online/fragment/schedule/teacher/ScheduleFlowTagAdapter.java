/*
 * Renders one day's time strings as tags for a teacher schedule, combining three sources: the
 * day's slots, the reserved times from setReserveLesson and the lesson start times from
 * setListLesson. For each tag, convert builds a "date time" key from the day's date and the tag
 * text, then looks for a slot on that date with the same start time. The first matching slot
 * decides between booked (fixed colour, not clickable), closed (grey), reservable and
 * struck-through. Without a matching slot, a tag is shown as booked if a lesson starts at that
 * key, and grey otherwise. Tag 0 is set only for reservable slots; every other outcome sets tag 1.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torretix.online.R;
import com.torretix.online.bean.ApiTeacherSchedule;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.widget.flowlayout.BaseTagAdapter;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleFlowTagAdapter extends BaseTagAdapter<String, LinearLayout> {
    /**
     * Returned by getItems in place of the base class's list; null until setItems is called.
     */
    List<String> items;
    ApiTeacherSchedule.DaysBean daysBean = null;
    private List<Lesson> listLesson = null;
    private String[] lessonTimeArr = null;
    /**
     * Starts empty; setReserveLesson may replace it with null, which hasLesson treats as empty.
     */
    ArrayList<String> resereTime = new ArrayList<>();

    public void setListLesson(List<Lesson> listLesson) {
        // A null list is ignored and the previous lessons stay; otherwise start times are copied
        // into a parallel array and all tags are redrawn.
        if (listLesson == null) {
            return;
        }
        this.listLesson = listLesson;
        //课程存在的日程
        lessonTimeArr = new String[listLesson.size()];
        int i = 0;
        for (Lesson lesson : listLesson) {
            lessonTimeArr[i] = lesson.getStart_time();
            i++;
        }
        notifyDataSetChanged();
    }

    public void setReserveLesson(ArrayList reserveLesson) {
        // No redraw is requested, so new reservations appear only on the next render.
        this.resereTime = reserveLesson;
    }

    public ScheduleFlowTagAdapter(Context context, ApiTeacherSchedule.DaysBean daysBean) {
        super(context);
        this.daysBean = daysBean;

    }

    @Override
    public void convert(LinearLayout layoutTag, String item, int position) {
        LinearLayout layout_tag = (LinearLayout) layoutTag.findViewById(R.id.layout_tag);
        //真是长度
        layout_tag.setMinimumWidth((DensityUtils.getScreenWidth() - DensityUtils.dp2px(20)) / 6);
        //真实高度
        layout_tag.setMinimumHeight(DensityUtils.dp2px(40));
        TextView tv_tag = (TextView) layoutTag.findViewById(R.id.tv_tag);
        tv_tag.setText(item);
        if (daysBean != null) {
            //理论查询时间
            String currtentDateTime = daysBean.getDate() + " " + item;
            // Only slots dated the same as the day are considered, so a slot's key equals the
            // tag's key; checks run in the order booked lesson, reserved, closed, reservable, and
            // anything else is struck through.
            for (ApiTeacherSchedule.DaysBean.SlotsBean slotsBean : daysBean.getSlots()) {
                if (daysBean.getDate().equals(slotsBean.getDate())) {
                    //实际选项时间
                    String chickDateTme = slotsBean.getDate() + " " + item;
                    if (slotsBean.getTime_from().equals(item)) {
                        //我有这个时间数据，已经报名
                        if (slotsBean.getLesson_id() != 0) {
                            myHasLessonForTime(layoutTag, layout_tag, tv_tag);
                            return;
                        }
                        //已经添加
                        if (hasLesson(chickDateTme)) {
                            myHasLessonForTime(layoutTag, layout_tag, tv_tag);
                            return;
                        }
                        //没有安排课程
                        if (slotsBean.isColse()) {
                            // Greys the text and re-enables it.
                            slotClose(layoutTag, layout_tag, tv_tag);
                            return;
                        }
                        //可以预订
                        else if (slotsBean.canResever()) {
                            layoutTag.setTag(0);
                            tv_tag.setTag(0);
                            tv_tag.setEnabled(true);
                            return;
                        } else {
                            removeClick(layoutTag, layout_tag, tv_tag);
                            // The strike-through flag is added to the paint's existing flags.
                            tv_tag.getPaint().setFlags(tv_tag.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            return;
                        }
                    }
                }
            }
            // Reached when no slot on this date starts at the tag's time; a lesson from listLesson
            // starting at the key gets the booked colour but, unlike the slot case, stays enabled.
            if (hasLessonForMy(currtentDateTime)) {//已经添加
                myHasLessonForTime(layoutTag, layout_tag, tv_tag);
                tv_tag.setEnabled(true);
                return;
            }
            //没有安排课程
            slotClose(layoutTag, layout_tag, tv_tag);
        } else {
            // Without day data, every tag is grey and its click listeners are cleared.
            slotClose(layoutTag, layout_tag, tv_tag);
        }
    }

    /**
     * Booked style: clicks are removed and the text is drawn in a fixed opaque ARGB colour.
     */
    private void myHasLessonForTime(LinearLayout layoutTag, LinearLayout layout_tag, TextView tv_tag) {
        removeClick(layoutTag, layout_tag, tv_tag);
        tv_tag.setTextColor(0xFFE69138);
    }

    /**
     * Shared by every non-reservable outcome: tag 1 on both views, text disabled and click
     * listeners cleared on the inner layout and on the text.
     */
    private void removeClick(LinearLayout layoutTag, LinearLayout layout_tag, TextView tv_tag) {
        layoutTag.setTag(1);
        tv_tag.setTag(1);
        tv_tag.setEnabled(false);
        //关闭点击事件
        layout_tag.setOnClickListener(null);
        tv_tag.setOnClickListener(null);
    }

    /**
     * The text is enabled again after removeClick, while its click listeners stay cleared.
     */
    private void slotClose(LinearLayout layoutTag, LinearLayout layout_tag, TextView tv_tag) {
        removeClick(layoutTag, layout_tag, tv_tag);
        tv_tag.setTextColor(getColor(R.color.grey_300));
        tv_tag.setEnabled(true);
    }

    private void thisSlotHasLesson(LinearLayout layoutTag, LinearLayout layout_tag, TextView tv_tag) {
        removeClick(layoutTag, layout_tag, tv_tag);
        tv_tag.getPaint().setFlags(tv_tag.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public LinearLayout newViewHolder(View view) {
        return (LinearLayout) view.findViewById(R.id.layout_tag);
    }

    public ApiTeacherSchedule.DaysBean getDaysBean() {
        return daysBean;
    }

    @Override
    public List<String> getItems() {
        return items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_tag;
    }

    /**
     * No redraw is requested here.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * 已经有课了
     *
     * @param currtentDateTime
     * @return
     */
    private boolean hasLesson(String currtentDateTime) {
        // Exact string match against reserved "date time" keys; a null or empty list gives false.
        if (resereTime == null || resereTime.size() == 0) return false;
        return resereTime.contains(currtentDateTime);
    }

    private boolean hasLessonForMy(String currtentDateTime) {
        // False until setListLesson has run; lesson start times match only when written in the
        // same "date time" form as the key.
        if (listLesson == null || lessonTimeArr == null) return false;
        return Arrays.asList(lessonTimeArr).contains(currtentDateTime);
    }


}
