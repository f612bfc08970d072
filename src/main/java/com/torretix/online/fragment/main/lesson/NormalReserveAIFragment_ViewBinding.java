/*
 * Binds the AI reservation fragment's views through ButterKnife, on top of the bindings its parent
 * binder makes. The superclass constructor runs first and already wires the shared ids. This
 * constructor then looks them up again, reassigns the target's fields and sets new click
 * listeners, which replace the ones the superclass attached. It also adds the radio buttons, the
 * AI banner and the empty card. Every click path ends in target.onClick, and unbind clears this
 * class's references before handing off to the superclass.
 */
package com.torretix.online.fragment.main.lesson;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class NormalReserveAIFragment_ViewBinding extends NormalReserveFragment_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private NormalReserveAIFragment target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View changeCurriculumView;
  private View viewSelectTeacherTypeView;
  private View viewSelectTimeView;
  private View rlEmptyView;
  private View btSearchView;
  private View autoReservationView;

  @UiThread
  public NormalReserveAIFragment_ViewBinding(final NormalReserveAIFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is absent from the layout; castView
    // throws likewise on a type mismatch.
    view = Utils.findRequiredView(source, R.id.change_curriculum, "field 'changeCurriculum' and method 'onClick'");
    target.changeCurriculum = Utils.castView(view, R.id.change_curriculum, "field 'changeCurriculum'", LinearLayout.class);
    changeCurriculumView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    target.mRbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal_lesson, "field 'mRbNormal'", RadioButton.class);
    target.mRbAI = Utils.findRequiredViewAsType(source, R.id.rb_ai_lesson, "field 'mRbAI'", RadioButton.class);
    target.mAIBanner = Utils.findRequiredViewAsType(source, R.id.ai_bl_horizontal, "field 'mAIBanner'", MyBannerLayout.class);
    // Unlike the superclass, this binder also binds the empty-state card and makes it clickable.
    view = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty' and method 'onClick'");
    target.mRlEmpty = Utils.castView(view, R.id.rl_empty, "field 'mRlEmpty'", CardView.class);
    rlEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a click handler is bound here; no field on the target receives this view.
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
  public void unbind() {
    NormalReserveAIFragment target = this.target;
    // A second unbind fails fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeCurriculum = null;
    target.blHorizontal = null;
    target.viewSelectTeacherType = null;
    target.viewSelectTime = null;
    target.tvSelectTeachreType = null;
    target.mRbNormal = null;
    target.mRbAI = null;
    target.mAIBanner = null;
    target.mRlEmpty = null;

    // Listeners are detached so the views no longer call into the fragment after unbind.
    changeCurriculumView.setOnClickListener(null);
    changeCurriculumView = null;
    viewSelectTeacherTypeView.setOnClickListener(null);
    viewSelectTeacherTypeView = null;
    viewSelectTimeView.setOnClickListener(null);
    viewSelectTimeView = null;
    rlEmptyView.setOnClickListener(null);
    rlEmptyView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
    autoReservationView.setOnClickListener(null);
    autoReservationView = null;

    // Must come last: the superclass clears its own stored views and listeners and runs its own
    // target check, separate from this one.
    super.unbind();
  }
}
