/*
 * Binds the include_birthday_picker_bg view tree under a ConstraintLayout root. It holds six
 * WheelView children with ids year, month, day, hour, min and second, two TextView children, and a
 * LinearLayout with id timepicker. inflate builds the tree, and bind checks each of the nine ids
 * in turn, building the binding only when all are present. The private constructor just stores
 * what bind found. Callers then use the public final fields, because nothing here configures the
 * wheels.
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

import com.contrarywind.view.WheelView;
import com.torretix.online.R;

public final class IncludeBirthdayPickerBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final TextView includePickerTvCancle;

  @NonNull
  public final TextView includePickerTvSubmit;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  private IncludeBirthdayPickerBgBinding(@NonNull ConstraintLayout rootView, @NonNull WheelView day,
      @NonNull WheelView hour, @NonNull TextView includePickerTvCancle,
      @NonNull TextView includePickerTvSubmit, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull WheelView second, @NonNull LinearLayout timepicker, @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.includePickerTvCancle = includePickerTvCancle;
    this.includePickerTvSubmit = includePickerTvSubmit;
    this.min = min;
    this.month = month;
    this.second = second;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBirthdayPickerBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBirthdayPickerBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only lends layout parameters; the add below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_birthday_picker_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBirthdayPickerBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The nine lookups run in the order day, hour, the two text views, min, month, second,
    // timepicker, year, which is not calendar order; if month and year are both missing, the
    // exception names month because it is searched first.
    missingId: {
      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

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

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new IncludeBirthdayPickerBgBinding((ConstraintLayout) rootView, day, hour,
          includePickerTvCancle, includePickerTvSubmit, min, month, second, timepicker, year);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
