/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by the registry: only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * A year/month/day picker shown as a bottom dialog. With a custom layout the wheels are the
 * views named year, month and day in it; otherwise a bar with cancel and confirm sits above
 * three wheels, and confirm reports the date to the select listener.
 */
public class TimePickerView {

    private final TimePickerBuilder builder;
    private final Context context;
    private final Dialog dialog;
    private final View root;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        this.context = builder.context;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : defaultCalendar(1900, 0, 1);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : defaultCalendar(2100, 11, 31);
        // With a custom layout this stub wires no confirm action, so the select listener is never
        // called. In the library, a custom layout's button calls returnData() to report the date.
        if (builder.layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(builder.layoutRes, null);
            year = findWheel("year");
            month = findWheel("month");
            day = findWheel("day");
            if (builder.customListener != null) {
                builder.customListener.customLayout(root);
            }
        } else {
            root = buildDefaultLayout();
        }
        setUpWheels();
        setDate(Calendar.getInstance());
        // Always shown as a Dialog here. The library by default attaches the picker to the
        // activity's decor view and uses a dialog only when set to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static Calendar defaultCalendar(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d);
        return c;
    }

    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private WheelView findWheel(String name) {
        int id = id(name);
        View v = id != 0 ? root.findViewById(id) : null;
        return v instanceof WheelView ? (WheelView) v : null;
    }

    private View buildDefaultLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int barId = id("rv_topbar");
        if (barId != 0) {
            bar.setId(barId);
        }
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (builder.timeSelectListener != null) {
                builder.timeSelectListener.onTimeSelect(getDate(), v);
            }
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        year = new WheelView(context);
        month = new WheelView(context);
        day = new WheelView(context);
        for (WheelView w : new WheelView[]{year, month, day}) {
            wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(wheels);
        return layout;
    }

    private void setUpWheels() {
        if (year != null) {
            year.setMinValue(start.get(Calendar.YEAR));
            year.setMaxValue(end.get(Calendar.YEAR));
            year.setOnValueChangedListener((p, o, n) -> onWheelChanged());
        }
        if (month != null) {
            month.setMinValue(1);
            month.setMaxValue(12);
            month.setOnValueChangedListener((p, o, n) -> onWheelChanged());
        }
        if (day != null) {
            day.setMinValue(1);
            day.setMaxValue(31);
            day.setOnValueChangedListener((p, o, n) -> onWheelChanged());
        }
    }

    private void onWheelChanged() {
        fixDays();
        if (builder.timeSelectChangeListener != null) {
            builder.timeSelectChangeListener.onTimeSelectChanged(getDate());
        }
    }

    private void fixDays() {
        if (day == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year != null ? year.getValue() : start.get(Calendar.YEAR), (month != null ? month.getValue() : 1) - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The wheels' date, kept inside the range. */
    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year != null ? year.getValue() : start.get(Calendar.YEAR),
                (month != null ? month.getValue() : 1) - 1,
                day != null ? day.getValue() : 1);
        if (c.before(start)) {
            return start.getTime();
        }
        if (c.after(end)) {
            return end.getTime();
        }
        return c.getTime();
    }

    public void setDate(Calendar date) {
        if (date == null) {
            return;
        }
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        if (year != null) {
            year.setValue(c.get(Calendar.YEAR));
        }
        if (month != null) {
            month.setValue(c.get(Calendar.MONTH) + 1);
        }
        fixDays();
        if (day != null) {
            day.setValue(c.get(Calendar.DAY_OF_MONTH));
        }
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
