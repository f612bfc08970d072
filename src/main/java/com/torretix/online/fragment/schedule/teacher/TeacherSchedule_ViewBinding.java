/*
 * Connects a TeacherSchedule's calendar, tag layout, course info views, grid and confirm image to
 * a view tree through Butter Knife's required-view lookups. The constructor assigns each view to
 * the target and sets debouncing listeners on tv_other and tv_other_smallarrow. Both listeners
 * call target.onClick with the clicked view, so that method tells the two views apart by id.
 * unbind reverses this once: it clears the target's fields and both listeners, then throws on any
 * further call.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class TeacherSchedule_ViewBinding implements Unbinder {
  private TeacherSchedule target;

  private View view7f0904c8;

  private View view7f0904c9;

  @UiThread
  public TeacherSchedule_ViewBinding(final TeacherSchedule target, View source) {
    this.target = target;

    View view;
    // A lookup throws if the id is absent or the view is not of the requested class, so a layout
    // lacking any of these views fails when binding.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_single_select, "field 'flowlayoutSingleSelect'", FlowTagLayout.class);
    target.tvCurriculumImage = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_image, "field 'tvCurriculumImage'", RadiusImageView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvCurriculumMin = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_min, "field 'tvCurriculumMin'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.imgScheduleSure = Utils.findRequiredViewAsType(source, R.id.img_schedule_sure, "field 'imgScheduleSure'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'onClick'");
    view7f0904c8 = view;
    // Clicks arriving right after an earlier one are ignored by the debouncing listener before
    // they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_smallarrow, "method 'onClick'");
    view7f0904c9 = view;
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
    TeacherSchedule target = this.target;
    // Clearing this.target first makes a repeated unbind throw instead of running the teardown
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.flowlayoutSingleSelect = null;
    target.tvCurriculumImage = null;
    target.tvCurriculumName = null;
    target.tvCurriculumMin = null;
    target.gridview = null;
    target.imgScheduleSure = null;

    // The two click views are held only so their listeners can be detached here.
    view7f0904c8.setOnClickListener(null);
    view7f0904c8 = null;
    view7f0904c9.setOnClickListener(null);
    view7f0904c9 = null;
  }
}
