/*
 * ButterKnife binding for FixFragment: it looks up the required views in the inflated layout,
 * assigns the annotated fields and routes four views' clicks to `onClick`. It keeps each clickable
 * view so `unbind` can detach the listeners later.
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

public class FixFragment_ViewBinding implements Unbinder {
  private FixFragment target;

  private View changeCurriculumView;

  private View selectTimeView;

  private View searchButtonView;

  private View selectTeacherTypeView;

  /**
   * Every lookup is "required", so a layout missing any of these ids fails here. Each clickable
   * view gets a DebouncingOnClickListener that forwards to `target.onClick`.
   */
  @UiThread
  public FixFragment_ViewBinding(final FixFragment target, View source) {
    this.target = target;

    View view;
    target.blHorizontal = Utils.findRequiredViewAsType(source, R.id.bl_horizontal, "field 'blHorizontal'", MyBannerLayout.class);
    view = Utils.findRequiredView(source, R.id.view_select_teacher_type, "field 'viewSelectTeacherType' and method 'onClick'");
    target.viewSelectTeacherType = Utils.castView(view, R.id.view_select_teacher_type, "field 'viewSelectTeacherType'", LinearLayout.class);
    selectTeacherTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_select_time, "field 'viewSelectTime' and method 'onClick'");
    target.viewSelectTime = Utils.castView(view, R.id.view_select_time, "field 'viewSelectTime'", LinearLayout.class);
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectTeachreType = Utils.findRequiredViewAsType(source, R.id.tv_select_teachre_type, "field 'tvSelectTeachreType'", TextView.class);
    target.tvNoFee = Utils.findRequiredViewAsType(source, R.id.tv_no_fee_time, "field 'tvNoFee'", TextView.class);
    // The search button and curriculum link have no field, so only the listener and the stored
    // view reference are kept.
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_curriculum, "method 'onClick'");
    changeCurriculumView = view;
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
    FixFragment target = this.target;
    // A second `unbind` call throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blHorizontal = null;
    target.viewSelectTeacherType = null;
    target.viewSelectTime = null;
    target.tvSelectTeachreType = null;
    target.tvNoFee = null;

    // Listeners are removed so the views no longer call back into the fragment, and then the
    // stored view references are dropped.
    selectTeacherTypeView.setOnClickListener(null);
    selectTeacherTypeView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    changeCurriculumView.setOnClickListener(null);
    changeCurriculumView = null;
  }
}
