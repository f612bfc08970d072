/*
 * Looks up the fragment's views by id, stores them in its fields, and routes clicks on the
 * s_button view to the fragment's onClick. unbind later clears those fields and the listener. The
 * constructor must run first, and unbind may run only once after it.
 */
package com.torretix.online.fragment.reserve;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class ReserveFixFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind call is detected.
   */
  private ReserveFixFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View sButtonView;

  @UiThread
  public ReserveFixFragment_ViewBinding(final ReserveFixFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvCurriculumTime = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_time, "field 'tvCurriculumTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvLessonPoints = Utils.findRequiredViewAsType(source, R.id.tv_lesson_points, "field 'tvLessonPoints'", TextView.class);
    target.tvSpecialPoints = Utils.findRequiredViewAsType(source, R.id.tv_special_points, "field 'tvSpecialPoints'", TextView.class);
    target.tvExtraPoints = Utils.findRequiredViewAsType(source, R.id.tv_extra_points, "field 'tvExtraPoints'", TextView.class);
    target.tvCountPoints = Utils.findRequiredViewAsType(source, R.id.tv_count_points, "field 'tvCountPoints'", TextView.class);
    target.tvNowHasPoints = Utils.findRequiredViewAsType(source, R.id.tv_now_has_points, "field 'tvNowHasPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.s_button, "method 'onClick'");
    sButtonView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // re-enabled on the main thread, so a fast double tap reaches onClick once.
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
    ReserveFixFragment target = this.target;
    // A second unbind throws here instead of nulling fields on an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherImage = null;
    target.tvTeacherName = null;
    target.tvLessonTime = null;
    target.tvCurriculumName = null;
    target.tvCurriculumTime = null;
    target.tvStartTime = null;
    target.tvLessonPoints = null;
    target.tvSpecialPoints = null;
    target.tvExtraPoints = null;
    target.tvCountPoints = null;
    target.tvNowHasPoints = null;

    // Removing the listener drops the anonymous class's reference to the old target, so the view
    // no longer keeps the fragment reachable.
    sButtonView.setOnClickListener(null);
    sButtonView = null;
  }
}
