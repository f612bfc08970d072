/*
 * Attaches a TeacherDetailOtherFragment to its layout. The constructor finds each required view by
 * id, casts it to the field's type and assigns it to the target. It also wires clicks on the
 * certificate row through a debouncing listener to the target's onClick. unbind, which may run
 * only once, nulls those fields and detaches the listener.
 */
package com.torretix.online.fragment.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class TeacherDetailOtherFragment_ViewBinding implements Unbinder {
  private TeacherDetailOtherFragment target;

  /**
   * Kept so unbind can remove the listener after the target's viewTesol field has been nulled.
   */
  private View viewTesolClick;

  @UiThread
  public TeacherDetailOtherFragment_ViewBinding(TeacherDetailOtherFragment target, View source) {
    this.target = target;

    View view;
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_Gender, "field 'tvGender'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvTeacherIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_teacher_introduce, "field 'tvTeacherIntroduce'", TextView.class);
    // Looked up once and cast separately because this view is both a bound field and the click
    // source. A missing id fails with a description naming both.
    view = Utils.findRequiredView(source, R.id.view_tesol, "field 'viewTesol' and method 'onClick'");
    target.viewTesol = Utils.castView(view, R.id.view_tesol, "field 'viewTesol'", LinearLayout.class);
    viewTesolClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewTesol1 = Utils.findRequiredViewAsType(source, R.id.view_tesol_1, "field 'viewTesol1'", ImageView.class);
    target.viewTesol2 = Utils.findRequiredViewAsType(source, R.id.view_tesol_2, "field 'viewTesol2'", TextView.class);
    target.viewTesol3 = Utils.findRequiredViewAsType(source, R.id.view_tesol_3, "field 'viewTesol3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailOtherFragment target = this.target;
    // The local copy keeps the target reachable for the nulling below after the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
    target.tvGender = null;
    target.tvExperience = null;
    target.tvDegree = null;
    target.tvSchool = null;
    target.tvTeacherIntroduce = null;
    target.viewTesol = null;
    target.viewTesol1 = null;
    target.viewTesol2 = null;
    target.viewTesol3 = null;

    // Removing the listener drops the anonymous class that holds the fragment.
    viewTesolClick.setOnClickListener(null);
    viewTesolClick = null;
  }
}
