/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

/** A date picker dialog; the chosen date goes to the time select listener. */
public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private Calendar mDate = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setDate(Calendar date) {
        if (date != null) mDate = (Calendar) date.clone();
    }

    public void show() {
        new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            Calendar selected = (Calendar) mDate.clone();
            selected.set(year, month, dayOfMonth);
            mDate = selected;
            if (mListener != null) mListener.onTimeSelected(selected.getTime(), view);
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH)).show();
    }
}
