/*
 * Wraps an inflated week-item layout whose root is a LinearLayout and exposes its two TextView
 * children as fields. Either inflate method builds the view tree and passes it to bind. bind finds
 * both children, stops at the first absent one and throws NullPointerException naming it;
 * otherwise it returns an instance holding the root and both views. The fields are final and set
 * once in the private constructor, so each instance keeps the one tree it was bound to.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class TimeScheduleWeekItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayMouthName;

  @NonNull
  public final TextView dayWeekName;

  private TimeScheduleWeekItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayMouthName, @NonNull TextView dayWeekName) {
    this.rootView = rootView;
    this.dayMouthName = dayMouthName;
    this.dayWeekName = dayWeekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeScheduleWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeScheduleWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout parameters. The view is
    // added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.time_schedule_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeScheduleWeekItemBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.day_mouth_name;
      TextView dayMouthName = ViewBindings.findChildViewById(rootView, id);
      if (dayMouthName == null) {
        break missingId;
      }

      id = R.id.day_week_name;
      TextView dayWeekName = ViewBindings.findChildViewById(rootView, id);
      if (dayWeekName == null) {
        break missingId;
      }

      return new TimeScheduleWeekItemBinding((LinearLayout) rootView, dayMouthName, dayWeekName);
    }
    // For example, if day_mouth_name is present but day_week_name is absent, id still holds
    // R.id.day_week_name here, so the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
