/*
 * Renders each time-of-day string as a tag in a flow layout and decides whether it can be picked.
 * convert first highlights items listed in the cached login student's free-rate spans. It then
 * finds the first matching item in the list and applies that item's activity flag to the tag and
 * its parent. When a calendar date is set, slots that already hold a lesson or start within five
 * minutes are disabled. Otherwise, if a weekday is chosen, slots booked by a fixed order are
 * disabled. Each setter rebuilds its state and calls notifyDataSetChanged so convert runs again.
 */
package com.torretix.online.fragment.main.lesson;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.LessonOrder;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.DateUtilKT;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class MyReseverFlowFixTagAdapter extends BaseTagAdapter<String, TextView> {


    private List<MyReserveFlowTagAdapterItem> list;
    private Context mContext;

    public MyReseverFlowFixTagAdapter(Context context, List<MyReserveFlowTagAdapterItem> list) {
        super(context);
        this.list = list;
        mContext = context;

        // Read once here; convert uses this cached value for highlighting.
        loginStudent = SettingUtils.getLoginStudent();

    }

    private List<Lesson> listLesson = null;
    private String[] lessonTimeArr = null;
    private Calendar calendar = null;
    private ApiLoginStudent loginStudent;
    //判断该时间距现在是否超过5分钟，超过才可以预约
    private boolean canResever(String time){
        // Compared against the parsed slot time divided by 1000, so both sides are in seconds.
        long currs = DateUtilKT.INSTANCE.getNowTimestamp();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String tz = SettingUtils.getStudent().getTime_zone();
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(tz));
        // The slot text is read in the student's own time zone, not the device's.
        long calendars = DateUtils.string2Millis(time, simpleDateFormat) / 1000;
        // Strictly greater than 300 seconds: a slot exactly five minutes ahead is not bookable.
        if (calendars - currs > (60 * 5)) {
            return true;
        }else{
            return false;
        }
    }
    private boolean hasLesson(String time){
        if (listLesson == null || lessonTimeArr == null) {
            return false;
        }
        // Exact string match, so the built date-time text must equal a lesson's start_time
        // character for character.
        return Arrays.asList(lessonTimeArr).contains(time);
    }
    public void setCalendar(Calendar calendar){
        // Null is ignored, so once a date is set this setter cannot clear it, and date mode keeps
        // precedence over weekday mode in convert.
        if (calendar == null) {
            return;
        }
        this.calendar = calendar;
        notifyDataSetChanged();
    }
    public void setListLesson(List<Lesson> listLesson){
        this.listLesson = listLesson;
        // A null list throws NullPointerException; pass an empty list to clear the lessons.
        this.lessonTimeArr = new String[listLesson.size()];
        int index = 0;
        for (Lesson lesson : listLesson){
            lessonTimeArr[index] = lesson.getStart_time();
            index++;
        }
        notifyDataSetChanged();

    }
    private List<LessonOrder> orderList = null;
    private String[] fixOrderTime = null;
    private int fixChooesWeek = -1;
    public void setFixChooesWeek(int week){
        this.fixChooesWeek = week;
        notifyDataSetChanged();
    }
    public void setFixOrder(List<LessonOrder> orderList){
        this.orderList = orderList;
        this.fixOrderTime = new String[orderList.size()];
        int index = 0;
        for (LessonOrder lesson : orderList){
            // Keys take the form weekday_timeFrom, e.g. 3_09:00, matching the key convert builds
            // from fixChooesWeek and the item.
            fixOrderTime[index] = lesson.getDay_of_week() + "_" + lesson.getTime_from();
            index++;
        }
        notifyDataSetChanged();

    }
    private boolean hasFixOrder(String time){
        if (orderList == null || fixOrderTime == null) {
            return false;
        }
        return Arrays.asList(fixOrderTime).contains(time);
    }
    @Override
    public void convert(TextView tv, String item, int position) {
        tv.setText(item);
        // The background is reset in the else branch because tag views can be reused for other
        // items.
        if (loginStudent != null && loginStudent.getFixing_time_spans_rate_free().contains(item)) {
            tv.setBackground(mContext.getDrawable(R.drawable.tv_item_my_select_time_flow_tag));
        }else{
            tv.setBackground(null);
        }
        if (list == null) return;
        // Only the first entry whose time matches is applied, because of the break.
        for (MyReserveFlowTagAdapterItem model : list) {
            if (model.getTime().equals(item)){
                tv.setEnabled(model.isActivity());
                // Disabling the parent as well keeps the whole tag container from being selected.
                View vViewId= (View)tv.getParent();
                vViewId.setEnabled(model.isActivity());
                //如果是今日之前的时间或者是被预约的都改为不可选
                if (calendar != null) {
                    //判断是否有课
                    String dateTime = DateUtil.getCalendarDate(calendar) + " " + model.getTime();
                    if(hasLesson(dateTime)) {
                        tv.setEnabled(false);
                        vViewId.setEnabled(false);
                        tv.setOnClickListener(null);
                        // Orange text marks a slot that already holds a lesson, as distinct from
                        // one that is merely too soon.
                        tv.setTextColor(0xffe69138);
                    }else if(!canResever(dateTime)){
                        tv.setEnabled(false);
                        vViewId.setEnabled(false);
                        tv.setOnClickListener(null);
                    }
                }else if (fixChooesWeek != -1) {
                    //如果时固定时间
                    String btime = fixChooesWeek + "_" + model.getTime();
                    // The weekday check only runs when no calendar date is set.
                    if (hasFixOrder(btime)) {
                        tv.setEnabled(false);

                        vViewId.setEnabled(false);
                        tv.setOnClickListener(null);
                        tv.setTextColor(0xffe69138);
                    }
                }
                break;
            }
        }
    }

    @Override
    public TextView newViewHolder(View view) {
        // The tag's TextView serves directly as the holder.
        return view.findViewById(R.id.tv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_my_select_time_span_tag_fix;
    }
}
