/*
 * Connects the success page's layout to ReserveFragmentOk by looking up each required id in the
 * given root view and assigning it to the matching fragment field. Clicks on lesson_view,
 * go_lesson, go_home and go_reserve are all sent to the fragment's single onClick. The constructor
 * keeps its own reference to each clickable view so unbind can later detach the listeners. unbind
 * clears the fragment's fields and those references, and throws if it is called a second time.
 */
package com.torretix.online.fragment.reserve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class ReserveFragmentOk_ViewBinding implements Unbinder {
  private ReserveFragmentOk target;

  /**
   * Each stored view is kept only so unbind can remove its click listener.
   */
  private View lessonContainer;

  private View goLessonView;

  private View goHomeView;

  private View goReserveView;

  @UiThread
  public ReserveFragmentOk_ViewBinding(final ReserveFragmentOk target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.nowHasPointsView = Utils.findRequiredViewAsType(source, R.id.now_has_points_view, "field \'nowHasPointsView\'", LinearLayout.class);
    target.tvNowHasPointsView = Utils.findRequiredViewAsType(source, R.id.tv_now_has_points_view, "field \'tvNowHasPointsView\'", TextView.class);
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field \'teacherImage\'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field \'tvTeacherName\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lesson_view, "field \'lessonView\' and method \'onClick\'");
    target.lessonView = Utils.castView(view, R.id.lesson_view, "field \'lessonView\'", LinearLayout.class);
    lessonContainer = view;
    // The debounced listener forwards the click to onClick, which tells the views apart by their
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_lesson, "field \'goLesson\' and method \'onClick\'");
    target.goLesson = Utils.castView(view, R.id.go_lesson, "field \'goLesson\'", RoundButton.class);
    goLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field \'tvLessonTime\'", TextView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field \'tvCurriculumName\'", TextView.class);
    target.flushPointText = Utils.findRequiredViewAsType(source, R.id.flush_point_text, "field \'flushPointText\'", TextView.class);
    target.flushPointView = Utils.findRequiredViewAsType(source, R.id.flush_point_view, "field \'flushPointView\'", LinearLayout.class);
    // go_home and go_reserve have no field on the fragment, only a listener, so the message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.go_home, "method \'onClick\'");
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_reserve, "method \'onClick\'");
    goReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveFragmentOk target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowHasPointsView = null;
    target.tvNowHasPointsView = null;
    target.teacherImage = null;
    target.tvTeacherName = null;
    target.lessonView = null;
    target.goLesson = null;
    target.tvLessonTime = null;
    target.tvCurriculumName = null;
    target.flushPointText = null;
    target.flushPointView = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the fragment.
    lessonContainer.setOnClickListener(null);
    lessonContainer = null;
    goLessonView.setOnClickListener(null);
    goLessonView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    goReserveView.setOnClickListener(null);
    goReserveView = null;
  }
}
