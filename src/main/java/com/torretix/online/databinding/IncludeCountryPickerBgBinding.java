/*
 * Binds the include_country_picker_bg view tree under a ConstraintLayout root: two TextView
 * children, three wheels with ids options1 to options3, and the LinearLayout options_picker. The
 * wheels are of two types, since options1 and options3 are the XUI WheelView while options2 is the
 * app's NoTouchWheelView. bind looks up each view using the type of its field. It searches the six
 * ids in order and throws with the name of the first missing one; otherwise it builds the binding
 * with every field set.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.torretix.online.widget.NoTouchWheelView;
import com.xuexiang.xui.widget.picker.wheelview.WheelView;

public final class IncludeCountryPickerBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView includePickerTvCancle;

  @NonNull
  public final TextView includePickerTvSubmit;

  @NonNull
  public final WheelView options1;

  /**
   * Declared as NoTouchWheelView rather than WheelView, so code using this binding receives the
   * app's own widget type for options2.
   */
  @NonNull
  public final NoTouchWheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionsPicker;

  private IncludeCountryPickerBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView includePickerTvCancle, @NonNull TextView includePickerTvSubmit,
      @NonNull WheelView options1, @NonNull NoTouchWheelView options2,
      @NonNull WheelView options3, @NonNull LinearLayout optionsPicker) {
    this.rootView = rootView;
    this.includePickerTvCancle = includePickerTvCancle;
    this.includePickerTvSubmit = includePickerTvSubmit;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionsPicker = optionsPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCountryPickerBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCountryPickerBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater; attaching is done explicitly below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_country_picker_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCountryPickerBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order only affects the message: if options2 and options_picker are both absent, id is
    // R.id.options2 at the break.
    missingId: {
      id = R.id.include_picker_tv_cancle;
      TextView includePickerTvCancle = ViewBindings.findChildViewById(rootView, id);
      if (includePickerTvCancle == null) {
        break missingId;
      }

      id = R.id.include_picker_tv_submit;
      TextView includePickerTvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (includePickerTvSubmit == null) {
        break missingId;
      }

      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      // findChildViewById returns a generic type, so if the view with id options2 is not a
      // NoTouchWheelView, this assignment throws ClassCastException instead of the missing-view
      // exception.
      NoTouchWheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.options_picker;
      LinearLayout optionsPicker = ViewBindings.findChildViewById(rootView, id);
      if (optionsPicker == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires a ConstraintLayout root.
      return new IncludeCountryPickerBgBinding((ConstraintLayout) rootView, includePickerTvCancle,
          includePickerTvSubmit, options1, options2, options3, optionsPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
