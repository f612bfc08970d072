/*
 * Binds the reservation fragment's layout views to its fields with ButterKnife and routes five
 * clickable views to the fragment's single onClick. The constructor fills the target's fields and
 * keeps each clickable view, so unbind can later null the fields and detach the listeners. A
 * subclass binder calls this constructor first and this unbind last.
 */
package com.torretix.online.fragment.main.lesson;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class NormalReserveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private NormalReserveFragment target;

  private View changeCurriculumView;
  private View viewSelectTeacherTypeView;
  private View viewSelectTimeView;
  private View btSearchView;
  private View autoReservationView;

  @UiThread
  public NormalReserveFragment_ViewBinding(final NormalReserveFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws at bind time with the quoted field name in the
    // message, rather than failing later on use.
    view = Utils.findRequiredView(source, R.id.change_curriculum, "field 'changeCurriculum' and method 'onClick'");
    target.changeCurriculum = Utils.castView(view, R.id.change_curriculum, "field 'changeCurriculum'", LinearLayout.class);
    changeCurriculumView = view;
    // Debounced, so quick repeated taps produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The banner is bound by type only and gets no click handler.
    target.blHorizontal = Utils.findRequiredViewAsType(source, R.id.bl_horizontal, "field 'blHorizontal'", MyBannerLayout.class);
    view = Utils.findRequiredView(source, R.id.view_select_teacher_type, "field 'viewSelectTeacherType' and method 'onClick'");
    target.viewSelectTeacherType = Utils.castView(view, R.id.view_select_teacher_type, "field 'viewSelectTeacherType'", LinearLayout.class);
    viewSelectTeacherTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_select_time, "field 'viewSelectTime' and method 'onClick'");
    target.viewSelectTime = Utils.castView(view, R.id.view_select_time, "field 'viewSelectTime'", LinearLayout.class);
    viewSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSelectTeachreType = Utils.findRequiredViewAsType(source, R.id.tv_select_teachre_type, "field 'tvSelectTeachreType'", TextView.class);
    // Bound for clicks only; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onClick'");
    btSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.AutoReservation, "method 'onClick'");
    autoReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalReserveFragment target = this.target;
    // Calling unbind twice throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeCurriculum = null;
    target.blHorizontal = null;
    target.viewSelectTeacherType = null;
    target.viewSelectTime = null;
    target.tvSelectTeachreType = null;

    // Each stored view drops its listener, so the fragment is no longer referenced through them.
    changeCurriculumView.setOnClickListener(null);
    changeCurriculumView = null;
    viewSelectTeacherTypeView.setOnClickListener(null);
    viewSelectTeacherTypeView = null;
    viewSelectTimeView.setOnClickListener(null);
    viewSelectTimeView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
    autoReservationView.setOnClickListener(null);
    autoReservationView = null;
  }
}
