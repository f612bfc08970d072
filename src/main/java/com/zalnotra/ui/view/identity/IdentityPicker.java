/*
 * A wheel picker of strings that starts with the two-digit labels "00" to "22", and setInitDate
 * can replace them with any list. The constructor fills the default list and styles the text. It
 * also registers a wheel listener that records the chosen value and forwards it to an optional
 * OnTimeSelectedListener. When a ScrollView is supplied, touch handling stops it from intercepting
 * while the wheel is pressed or dragged, so a vertical drag turns the wheel instead of scrolling
 * the page.
 */
package com.zalnotra.ui.view.identity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.zalnotra.R;
import com.zalnotra.tools.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class IdentityPicker extends WheelPicker<String> {
    /**
     * Backing copy of the labels; setInitDate clears and refills it.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    /**
     * Last value reported by the wheel listener; it is null until the wheel first reports a
     * selection.
     */
    private String mSelectedTime;
    private OnTimeSelectedListener mOnDaySelectedListener;
    ScrollView scrollView;
    public IdentityPicker(Context context) {
        this(context, null);
    }
    private void initData() {
        // Builds 23 labels and pads single digits: 7 becomes "07", while 15 stays "15".
        // setDataList runs after every add, so the wheel ends up with the full list.
        for (int i = 0; i < 23; i++) {
            if (i > 9){
                timeList.add(i+"");
            }else {
                timeList.add("0" + i);
            }
            setDataList(timeList);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();

        // DOWN and MOVE keep the ScrollView from intercepting, so it cannot take over a drag, and
        // UP releases it. Other actions leave the flag as it was. The base handling runs in every
        // case, so the wheel still scrolls.
        switch (eventAction){
            case MotionEvent.ACTION_UP: // 抬起手势事件
                if (scrollView != null){
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:  //按下手势事件
                if (scrollView != null){
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: //移动手势事件
                if (scrollView != null){
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
    public void setInitDate(List<String> list) {
        // The wheel is given the caller's list, while timeList keeps its own copy of the elements.
        timeList.clear();
        timeList.addAll(list);
        setDataList(list);
    }

    public void setSelectedDay(int index, boolean smooth) {
        setCurrentPosition(index, smooth);
    }

    public IdentityPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentityPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The sizing text is two characters wide, matching the default labels.
        setItemMaximumWidthText("00");
        initData();

        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                mSelectedTime = data;
                if (mOnDaySelectedListener != null) {
                    mOnDaySelectedListener.onTimeSelected(data, position);
                }
            }
        });
        setSelectedItemTextColor(context.getResources().getColor(R.color.tk_colorPrimary));
        setTextColor(0xFF222222);
        setSelectedItemTextSize(KeyBoardUtil.dp2px(context, 17.0f));
        setTextSize(KeyBoardUtil.dp2px(context, 17.0f));
        setHalfVisibleItemCount(1);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        mOnDaySelectedListener = listener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String data, int position);

    }

    public void setScrollView(ScrollView scrollView){
        this.scrollView = scrollView;
    }
}
