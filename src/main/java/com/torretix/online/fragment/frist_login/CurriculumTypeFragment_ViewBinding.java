/*
 * Binds CurriculumTypeFragment to an inflated view tree using ButterKnife's Utils helpers. The
 * constructor looks up each required view by id, casts it into the matching fragment field, and
 * routes taps on five views to the fragment's onClick through debouncing listeners. It keeps the
 * target and each clickable view so unbind can later null every bound field and detach the
 * listeners. unbind may run once per binding; a second call throws IllegalStateException.
 */
package com.torretix.online.fragment.frist_login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

public class CurriculumTypeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CurriculumTypeFragment target;

  /**
   * These click views are held only so unbind can remove their listeners.
   */
  private View childrenClickView;
  private View adultClickView;
  private View imgNextClickView;
  private View birthdayClickView;
  private View backClickView;

  @UiThread
  public CurriculumTypeFragment_ViewBinding(CurriculumTypeFragment target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout
        .class);
    target.imageChildren = Utils.findRequiredViewAsType(source, R.id.image_children, "field 'imageChildren'", ImageView
        .class);
    View view;
    // The description string names the field and method and is reported if the id is absent from
    // the view tree.
    view = Utils.findRequiredView(source, R.id.children, "field 'children' and method 'onClick'");
    target.children = Utils.castView(view, R.id.children, "field 'children'", LinearLayout.class);
    childrenClickView = view;
    // Each listener debounces repeated taps and forwards the view to the fragment's onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the constructor parameter, not the field, so this does not depend on this.target.
        target.onClick(p0);
      }
    });
    target.imageAdult = Utils.findRequiredViewAsType(source, R.id.image_adult, "field 'imageAdult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.adult, "field 'adult' and method 'onClick'");
    target.adult = Utils.castView(view, R.id.adult, "field 'adult'", LinearLayout.class);
    adultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'",
        LinearLayout.class);
    target.nikename = Utils.findRequiredViewAsType(source, R.id.nikename, "field 'nikename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", XUIAlphaImageButton.class);
    imgNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChildren = Utils.findRequiredViewAsType(source, R.id.tv_children, "field 'tvChildren'", TextView.class);
    target.tvAdult = Utils.findRequiredViewAsType(source, R.id.tv_adult, "field 'tvAdult'", TextView.class);
    target.tvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tvSelectType'",
        TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'",
        LinearLayout.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'",
        LinearLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    // linearLayout_birthday is bound as a field only; no click listener is set on it here.
    target.linearLayout_birthday = Utils.findRequiredViewAsType(source, R.id.linearLayout_birthday, "field 'linearLayout_birthday'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'birthday' and method 'onClick'");
    // The birthday field binds R.id.tv_birthday, and only this view's taps reach the birthday case
    // of onClick.
    target.birthday = Utils.castView(view, R.id.tv_birthday, "field 'birthday'", TextView.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets a listener but no field, since the fragment only needs its click.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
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
    // The local copy is taken before the field is nulled, so a second unbind finds null and throws
    // instead of clearing twice.
    CurriculumTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's initViews returns early once nikename is null, so cleared fields are not
    // touched there.
    target.linearLayout = null;
    target.imageChildren = null;
    target.children = null;
    target.imageAdult = null;
    target.adult = null;
    target.linearLayout2 = null;
    target.nikename = null;
    target.imgNext = null;
    target.tvChildren = null;
    target.tvAdult = null;
    target.tvSelectType = null;
    target.linearLayout3 = null;
    target.linearLayout4 = null;
    target.lastName = null;
    target.firstName = null;
    target.linearLayout_birthday = null;
    target.birthday = null;

    // Detaching the listeners and dropping the view references stops these views from calling back
    // into the fragment after unbinding.
    childrenClickView.setOnClickListener(null);
    childrenClickView = null;
    adultClickView.setOnClickListener(null);
    adultClickView = null;
    imgNextClickView.setOnClickListener(null);
    imgNextClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
