/*
 * Renders selectable time-slot tags for lesson reservation and greys out slots that are taken or
 * too close to now. Each tag's text is a time string. convert first looks it up in the item list
 * to get its base enabled state. If a calendar day is set, it then checks dated lesson start times
 * and the cutoff before start; otherwise it checks weekly fixed orders for the chosen weekday.
 * Every setter stores lookup data and calls notifyDataSetChanged, so all tags are redrawn after
 * each change.
 */
package com.torretix.online.fragment.main.lesson;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.LessonOrder;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.DateUtilKT;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;
import com.xuexiang.xutil.data.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class MyReseverFlowTagAdapter extends BaseTagAdapter<String, TextView> {

    /**
     * Per-slot items matched against the tag text in convert; if this is null, each tag gets only
     * its text and minimum width.
     */
    private List<MyReserveFlowTagAdapterItem> list;

    private List<Lesson> listLesson = null;

    private String[] lessonTimeArr = null;

    private Calendar calendar = null;

    private List<LessonOrder> orderList = null;

    /**
     * Keys of the form dayOfWeek_timeFrom built by setFixOrder, for example "3_10:00" for day 3 at
     * 10:00.
     */
    private String[] fixOrderTime = null;

    /**
     * -1 means no weekday is chosen, which turns off fixed-order marking in convert.
     */
    private int fixChooesWeek = -1;

    public MyReseverFlowTagAdapter(Context context, List<MyReserveFlowTagAdapterItem> list) {
        super(context);
        this.list = list;
    }

    //是否能预约
    private boolean canResever(String leston){
        // Parses the slot in the student's time zone, turns milliseconds into seconds and requires
        // it to lie more than 300 past getNowTimestamp; if both are in seconds, a slot starting in
        // exactly five minutes is refused.
        long nowData = DateUtilKT.INSTANCE.getNowTimestamp();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone( SettingUtils.getStudent().getTime_zone() ));
        long aa = DateUtils.string2Millis(leston, dateFormat) / 1000;
        return ( aa - nowData ) > 60*5;
    }

    //是否占据
    private boolean hasLesson(String time){
        if( listLesson == null || lessonTimeArr == null )return false;
        // Exact string match, so start times must use the format convert builds: calendar date, a
        // space, then the tag text.
        return Arrays.asList(lessonTimeArr).contains(time);
    }
    private boolean hasFixOrder(String time){
        if( orderList == null || fixOrderTime == null )return false;
        return Arrays.asList(fixOrderTime).contains(time);
    }
    public void setCalendar(Calendar c){
        if(c == null)return;
        this.calendar = c;
        notifyDataSetChanged();
    }
    public void setFixChooesWeek(int week){
        this.fixChooesWeek = week;
        notifyDataSetChanged();
    }
    public void setFixOrder(List<LessonOrder> orderList){
        this.orderList = orderList;
        // Expects a non-null list and rebuilds the whole key array, so each call replaces the
        // earlier orders.
        String[] arr = new String[orderList.size()];
        int index = 0;
        for(LessonOrder l : orderList){
            arr[index++] =l.getDay_of_week()+"_"+l.getTime_from();
        }
        this.fixOrderTime = arr;
        notifyDataSetChanged();
    }
    public void setListLesson(List<Lesson> listLesson){
        this.listLesson = listLesson;
        String[] arr = new String[listLesson.size()];
        int index = 0;
        for(Lesson l : listLesson){
            arr[index++] = l.getStart_time();
        }
        lessonTimeArr = arr;
        notifyDataSetChanged();
    }

    @Override
    public void convert(TextView view, String s, int i) {
        //表格
        view.setText(s);
        view.setMinWidth( DensityUtils.dp2px( 55f));

        if (list == null) {
            return;
        }

        //正常情况
        for (MyReserveFlowTagAdapterItem item : list) {
            if (item.getTime().equals(s)) {
                // Starts from the item's own state; the checks below only ever disable a tag,
                // never re-enable it.
                view.setEnabled(item.isActivity());

                //处理这一节
                View viewLl = (View) view.getParent();
                viewLl.setEnabled(item.isActivity());

                //处理显示，是否有课
                if( calendar != null ){

                    //具体时间
                    String dateTime = DateUtil.getCalendarDate(calendar)+" "+s;

                    //是否有课，或者不能约课
                    if(hasLesson(dateTime)){
                        view.setEnabled(false);
                        viewLl.setEnabled(false);
                        view.setOnClickListener( null );
                        view.setTextColor( Color.parseColor("#E69138") );
                    }else if(!canResever(dateTime)){
                        view.setEnabled(false);
                        viewLl.setEnabled(false);
                        view.setOnClickListener( null );
                    }
                }else{
                    //班次，显示课程
                    if( fixChooesWeek != -1 && hasFixOrder(fixChooesWeek+"_"+s) ){
                        view.setEnabled(false);
                        viewLl.setEnabled(false);
                        view.setOnClickListener( null );
                        view.setTextColor( Color.parseColor("#E69138") );
                    }
                }

                // Only the first item whose time matches is applied.
                break;
            }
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
}
