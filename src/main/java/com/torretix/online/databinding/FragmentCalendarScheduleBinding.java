/*
 * Holds typed references to the fragment_calendar_schedule layout: a calendar and its enclosing
 * layout, month label and previous and next controls, two recycler lists, empty-state groups and a
 * draggable image. Both inflate overloads inflate the layout detached, optionally add it to the
 * parent, then hand the root to bind. bind resolves eleven children by id in a fixed order and
 * builds the holder only if every one is present. Otherwise it throws a NullPointerException
 * naming the first missing id. The holder's fields are final and keep pointing at the views that
 * were found.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;
import com.torretix.online.widget.DragRadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class FragmentCalendarScheduleBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * CalendarLayout and CalendarView come from the com.haibin.calendarview library and are found by
   * separate ids, calendarLayout and calendarView.
   */
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final DragRadiusImageView fabCustomerService;

  @NonNull
  public final LinearLayout llCalendarGroup;

  @NonNull
  public final LinearLayout llNoLesson;

  @NonNull
  public final XUILinearLayout nextMonth;

  @NonNull
  public final XUILinearLayout preMonth;

  /**
   * recyclerView and rvLessonListTimeLine are both RecyclerView but are separate views, found
   * under the ids recyclerView and rv_lesson_list_time_line.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNoCalendarGroup;

  @NonNull
  public final RecyclerView rvLessonListTimeLine;

  @NonNull
  public final TextView tvMonth;

  private FragmentCalendarScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull DragRadiusImageView fabCustomerService, @NonNull LinearLayout llCalendarGroup,
      @NonNull LinearLayout llNoLesson, @NonNull XUILinearLayout nextMonth,
      @NonNull XUILinearLayout preMonth, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlNoCalendarGroup, @NonNull RecyclerView rvLessonListTimeLine,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.fabCustomerService = fabCustomerService;
    this.llCalendarGroup = llCalendarGroup;
    this.llNoLesson = llNoLesson;
    this.nextMonth = nextMonth;
    this.preMonth = preMonth;
    this.recyclerView = recyclerView;
    this.rlNoCalendarGroup = rlNoCalendarGroup;
    this.rvLessonListTimeLine = rvLessonListTimeLine;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so inflate returns the layout root itself. If attachToParent is true
    // the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarScheduleBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in field order, so the order decides which id is reported. Example: if both
    // next_month and tv_month are absent, the check for next_month comes first and breaks out, so
    // the message names next_month and tv_month is never looked up.
    missingId: {
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fab_customer_service;
      DragRadiusImageView fabCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (fabCustomerService == null) {
        break missingId;
      }

      id = R.id.ll_calendar_group;
      LinearLayout llCalendarGroup = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarGroup == null) {
        break missingId;
      }

      id = R.id.ll_no_lesson;
      LinearLayout llNoLesson = ViewBindings.findChildViewById(rootView, id);
      if (llNoLesson == null) {
        break missingId;
      }

      id = R.id.next_month;
      XUILinearLayout nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.pre_month;
      XUILinearLayout preMonth = ViewBindings.findChildViewById(rootView, id);
      if (preMonth == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_no_calendar_group;
      RelativeLayout rlNoCalendarGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlNoCalendarGroup == null) {
        break missingId;
      }

      id = R.id.rv_lesson_list_time_line;
      RecyclerView rvLessonListTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (rvLessonListTimeLine == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast requires the layout root
      // to be a LinearLayout.
      return new FragmentCalendarScheduleBinding((LinearLayout) rootView, calendarLayout,
          calendarView, fabCustomerService, llCalendarGroup, llNoLesson, nextMonth, preMonth,
          recyclerView, rlNoCalendarGroup, rvLessonListTimeLine, tvMonth);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
