/*
 * The constructor takes the fragment and the root view of its layout. It looks up seven views by
 * id and writes them into the fragment's fields; findRequiredView throws when one is missing. It
 * keeps the three clickable views so that unbind can detach their listeners before clearing the
 * fragment's fields.
 */
package com.torretix.online.fragment.my_calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;

/**
 * Binds the calendar page's views into a CalendarScheduleFragmen's fields and routes the month
 * arrows and the add-lesson view to its onClick. One instance serves one target, and unbind may
 * run only once.
 */
public class CalendarScheduleFragmen_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private CalendarScheduleFragmen target;

  /**
   * Kept only so unbind can remove the listeners that the constructor installs.
   */
  private View preMonthView;
  private View nextMonthView;
  private View addLessonView;

  @UiThread
  public CalendarScheduleFragmen_ViewBinding(final CalendarScheduleFragmen target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the exception message raised when the id is missing or
    // the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.mLLNoLesson = Utils.findRequiredViewAsType(source, R.id.ll_no_lesson, "field 'mLLNoLesson'", LinearLayout.class);
    target.mRvLessonListTimeLine = Utils.findRequiredViewAsType(source, R.id.rv_lesson_list_time_line, "field 'mRvLessonListTimeLine'", RecyclerView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.mLLGroup = Utils.findRequiredViewAsType(source, R.id.ll_calendar_group, "field 'mLLGroup'", LinearLayout.class);
    target.mRlGroup = Utils.findRequiredViewAsType(source, R.id.rl_no_calendar_group, "field 'mRlGroup'", RelativeLayout.class);
    // All three clicks go to the fragment's single onClick. It receives the clicked view, so it
    // can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.pre_month, "method 'onClick'");
    preMonthView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onClick'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_lesson, "method 'onClick'");
    addLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before any view is touched, so a repeated call throws instead of
    // working on views that are already released.
    CalendarScheduleFragmen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.calendarView = null;
    target.mLLNoLesson = null;
    target.mRvLessonListTimeLine = null;
    target.tvMonth = null;
    target.mLLGroup = null;
    target.mRlGroup = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    preMonthView.setOnClickListener(null);
    preMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    addLessonView.setOnClickListener(null);
    addLessonView = null;
  }
}
