/*
 * Holds typed, non-null references to nineteen views of
 * fragment_manage_account_delete_account_check and provides inflate and bind entry points for that
 * layout. It declares no bindable variable, getter or setter, so callers drive every view directly
 * through the public fields. All inflate paths end in ViewDataBinding.inflateInternal with the
 * layout id, and the overloads without a component pass DataBindingUtil.getDefaultComponent().
 * bind goes through the library's bind with the same id and casts the result.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;

/**
 * Data binding for fragment_manage_account_delete_account_check.xml; FragmentManageAccountDeleteAccountCheckImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentManageAccountDeleteAccountCheckBinding extends ViewDataBinding {
  /**
   * Every field is final and assigned once in the constructor, so holding a reference to the
   * binding keeps all nineteen views reachable.
   */
  @NonNull
  public final android.widget.ProgressBar bar1;

  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnCancel;

  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnSure;

  /**
   * btnSureDis is a third ButtonView kept beside btnSure. Nothing here ties their states together,
   * so any swap between the two is done by callers.
   */
  @NonNull
  public final com.xuexiang.xui.widget.button.ButtonView btnSureDis;

  /**
   * The suffixes 1 to 4 repeat across checkOk, checkText and toastText. The binding keeps them as
   * separate fields and does not group them, so code that loops over the four must build its own
   * array from them.
   */
  @NonNull
  public final android.widget.ImageView checkOk1;

  @NonNull
  public final android.widget.ImageView checkOk2;

  @NonNull
  public final android.widget.ImageView checkOk3;

  @NonNull
  public final android.widget.ImageView checkOk4;

  @NonNull
  public final android.widget.TextView checkText1;

  @NonNull
  public final android.widget.TextView checkText2;

  @NonNull
  public final android.widget.TextView checkText3;

  @NonNull
  public final android.widget.TextView checkText4;

  /**
   * Container fields exist only for the suffixes 2 to 4, and suffix 1 has no container field.
   */
  @NonNull
  public final android.widget.LinearLayout lCheckView2;

  @NonNull
  public final android.widget.LinearLayout lCheckView3;

  @NonNull
  public final android.widget.LinearLayout lCheckView4;

  @NonNull
  public final android.widget.TextView toastText1;

  @NonNull
  public final android.widget.TextView toastText2;

  @NonNull
  public final android.widget.TextView toastText3;

  @NonNull
  public final android.widget.TextView toastText4;

  /**
   * Nineteen views arrive in the order the fields are declared, and each is stored as given.
   * Adjacent parameters share types such as ImageView or TextView, so a subclass that swapped two
   * of them would compile and only misbehave at run time.
   */
  protected FragmentManageAccountDeleteAccountCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar bar1,
      com.xuexiang.xui.widget.button.ButtonView btnCancel,
      com.xuexiang.xui.widget.button.ButtonView btnSure,
      com.xuexiang.xui.widget.button.ButtonView btnSureDis,
      android.widget.ImageView checkOk1,
      android.widget.ImageView checkOk2,
      android.widget.ImageView checkOk3,
      android.widget.ImageView checkOk4,
      android.widget.TextView checkText1,
      android.widget.TextView checkText2,
      android.widget.TextView checkText3,
      android.widget.TextView checkText4,
      android.widget.LinearLayout lCheckView2,
      android.widget.LinearLayout lCheckView3,
      android.widget.LinearLayout lCheckView4,
      android.widget.TextView toastText1,
      android.widget.TextView toastText2,
      android.widget.TextView toastText3,
      android.widget.TextView toastText4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar1 = bar1;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.btnSureDis = btnSureDis;
    this.checkOk1 = checkOk1;
    this.checkOk2 = checkOk2;
    this.checkOk3 = checkOk3;
    this.checkOk4 = checkOk4;
    this.checkText1 = checkText1;
    this.checkText2 = checkText2;
    this.checkText3 = checkText3;
    this.checkText4 = checkText4;
    this.lCheckView2 = lCheckView2;
    this.lCheckView3 = lCheckView3;
    this.lCheckView4 = lCheckView4;
    this.toastText1 = toastText1;
    this.toastText2 = toastText2;
    this.toastText3 = toastText3;
    this.toastText4 = toastText4;
  }

  /**
   * This forwards with the default component and inflates without a parent, so layout params from
   * the XML wait until the root is added somewhere.
   */
  @NonNull
  public static FragmentManageAccountDeleteAccountCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManageAccountDeleteAccountCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent at once. With false, parent only
    // supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManageAccountDeleteAccountCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both deprecated overloads end here or in the one below, always with
    // R.layout.fragment_manage_account_delete_account_check.
    return ViewDataBinding.<FragmentManageAccountDeleteAccountCheckBinding>inflateInternal(inflater, R.layout.fragment_manage_account_delete_account_check, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentManageAccountDeleteAccountCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManageAccountDeleteAccountCheckBinding>inflateInternal(inflater, R.layout.fragment_manage_account_delete_account_check, null, false, component);
  }

  /**
   * The view must be the root of this layout; the library's result is cast to this type.
   */
  public static FragmentManageAccountDeleteAccountCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManageAccountDeleteAccountCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentManageAccountDeleteAccountCheckBinding)bind(component, view, R.layout.fragment_manage_account_delete_account_check);
  }
}
