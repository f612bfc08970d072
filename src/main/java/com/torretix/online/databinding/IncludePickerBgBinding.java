/*
 * Wraps a picker panel layout: a ConstraintLayout root with cancel and submit texts, three
 * WheelView columns and the LinearLayout that holds them. Inflate calls bind, which checks the six
 * children one by one in a fixed order and builds the holder only when all are found. No public
 * field refers to the root, so getRoot is the only way to reach the ConstraintLayout.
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
import com.xuexiang.xui.widget.picker.wheelview.WheelView;

public final class IncludePickerBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView includePickerTvCancle;

  @NonNull
  public final TextView includePickerTvSubmit;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionsPicker;

  private IncludePickerBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView includePickerTvCancle, @NonNull TextView includePickerTvSubmit,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionsPicker) {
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
  public static IncludePickerBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePickerBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout parameters. Attaching is left to addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_picker_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePickerBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id before searching. If the cancel text is found but the submit text is
      // not, id holds R.id.include_picker_tv_submit at the break, and that name goes into the
      // error.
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

      // The three wheel columns are required separately. A layout carrying only one or two of them
      // fails at the first absent column rather than binding with a null.
      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast runs only after all six lookups succeed, so a wrong root class surfaces as
      // ClassCastException only when every child is present.
      return new IncludePickerBgBinding((ConstraintLayout) rootView, includePickerTvCancle,
          includePickerTvSubmit, options1, options2, options3, optionsPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
