/* Stand-in for Haibin CalendarView (com.haibin.calendarview), not served by the registry: only the members this app calls. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (Sunday first). A click on a day in range selects it; a click outside the range
 * reports onCalendarOutOfRange. Days outside the shown span stay blank; scheme days show their mark.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final GridLayout grid;
    private final Calendar currentDay = today();
    private Calendar selectedCalendar;
    private Calendar minDay;
    private Calendar maxDay;
    private Calendar showFrom;
    private Calendar showTo;
    private int curYear;
    private int curMonth;
    private int weekNum;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selectedCalendar = copy(currentDay);
        curYear = currentDay.getYear();
        curMonth = currentDay.getMonth();
        render();
    }

    private static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar of(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(year, month - 1, day);
        c.setWeek(j.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        return c;
    }

    private static Calendar copy(Calendar c) {
        Calendar r = of(c.getYear(), c.getMonth(), c.getDay());
        r.setScheme(c.getScheme());
        r.setSchemeColor(c.getSchemeColor());
        return r;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** The month view: every week of the month is shown. */
    public void setAllMode() {
        // This only redraws the grid. The library's all mode also fills the cells before and after
        // the month with days of the neighbouring months, which this grid leaves empty.
        render();
    }

    /** Number of week rows the caller wants visible; the grid always holds the whole month. */
    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public int getWeekNum() {
        return weekNum;
    }

    /** Days outside this span are left blank. */
    public void setShowDay(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        showFrom = of(minYear, minMonth, minDay);
        showTo = of(maxYear, maxMonth, maxDay);
        render();
    }

    /** Only days inside this span can be selected; the selection moves into it when it lies outside. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minDay = of(minYear, minMonth, minDay);
        this.maxDay = of(maxYear, maxMonth, maxDay);
        if (!isInRange(selectedCalendar)) {
            selectedCalendar = copy(this.minDay);
            curYear = selectedCalendar.getYear();
            curMonth = selectedCalendar.getMonth();
        }
        render();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        render();
    }

    public void update() {
        render();
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    /** Today's date as the view marks it. */
    public Calendar getCurrentDay() {
        return currentDay;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void scrollToCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        showMonth(calendar.getYear(), calendar.getMonth());
        select(copy(calendar), false);
    }

    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored here because the grid is redrawn at once, where the library
        // animates its month pager when it is true. This stub also does not stop at the month of
        // the range's minimum, which the library's pager cannot go before.
        int month = curMonth - 1;
        int year = curYear;
        if (month < 1) {
            month = 12;
            year--;
        }
        showMonth(year, month);
    }

    public void scrollToNext(boolean smoothScroll) {
        // As in scrollToPre, smoothScroll has no effect here. The month of the range's maximum is
        // no limit either, so the view can move past the months the library's pager would offer.
        int month = curMonth + 1;
        int year = curYear;
        if (month > 12) {
            month = 1;
            year++;
        }
        showMonth(year, month);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != curYear || month != curMonth;
        curYear = year;
        curMonth = month;
        render();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private boolean isInRange(Calendar c) {
        return (minDay == null || c.toKey() >= minDay.toKey()) && (maxDay == null || c.toKey() <= maxDay.toKey());
    }

    private boolean isShown(Calendar c) {
        return (showFrom == null || c.toKey() >= showFrom.toKey()) && (showTo == null || c.toKey() <= showTo.toKey());
    }

    private void select(Calendar c, boolean isClick) {
        if (!isInRange(c)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
        }
        selectedCalendar = c;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, isClick);
        }
    }

    private void render() {
        if (grid == null) {
            return;
        }
        grid.removeAllViews();
        Calendar first = of(curYear, curMonth, 1);
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(curYear, curMonth - 1, 1);
        int days = j.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cellWidth = getResources().getDisplayMetrics().widthPixels / 7;
        for (int i = 0; i < first.getWeek(); i++) {
            grid.addView(new View(getContext()), new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cellWidth, 1)));
        }
        for (int d = 1; d <= days; d++) {
            final Calendar day = of(curYear, curMonth, d);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight(cellWidth);
            if (isShown(day)) {
                Calendar scheme = schemes.get(day.toString());
                cell.setText(scheme != null && scheme.getScheme() != null ? d + "\n" + scheme.getScheme() : String.valueOf(d));
                if (scheme != null && scheme.getSchemeColor() != 0) {
                    cell.setTextColor(scheme.getSchemeColor());
                } else if (!isInRange(day)) {
                    cell.setTextColor(Color.LTGRAY);
                }
                if (day.equals(selectedCalendar)) {
                    cell.setSelected(true);
                    cell.setBackgroundColor(0x33000000);
                }
                cell.setOnClickListener(v -> select(day, true));
            }
            grid.addView(cell, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT)));
        }
    }
}
