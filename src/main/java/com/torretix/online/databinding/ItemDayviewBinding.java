/*
 * Wraps one day cell layout: a LinearLayout root holding a day_mouth_name text, a lesson count
 * text, the XUILinearLayout containers around each, and a week name text. Inflate calls bind,
 * which checks five children in a fixed order and reports the first absent one by resource name.
 * dayView is the root itself and cannot be missing.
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
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class ItemDayviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayMouthName;

  @NonNull
  public final XUILinearLayout dayMouthNameView;

  @NonNull
  public final LinearLayout dayView;

  @NonNull
  public final TextView lessonNum;

  @NonNull
  public final XUILinearLayout lessonNumView;

  @NonNull
  public final TextView weekName;

  private ItemDayviewBinding(@NonNull LinearLayout rootView, @NonNull TextView dayMouthName,
      @NonNull XUILinearLayout dayMouthNameView, @NonNull LinearLayout dayView,
      @NonNull TextView lessonNum, @NonNull XUILinearLayout lessonNumView,
      @NonNull TextView weekName) {
    this.rootView = rootView;
    this.dayMouthName = dayMouthName;
    this.dayMouthNameView = dayMouthNameView;
    this.dayView = dayView;
    this.lessonNum = lessonNum;
    this.lessonNumView = lessonNumView;
    this.weekName = weekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout parameters. addView below attaches, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dayview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which error is reported. If both day_mouth_name and week_name
      // are absent, only day_mouth_name is named, because the block breaks at the first gap.
      id = R.id.day_mouth_name;
      TextView dayMouthName = ViewBindings.findChildViewById(rootView, id);
      if (dayMouthName == null) {
        break missingId;
      }

      id = R.id.day_mouth_name_view;
      XUILinearLayout dayMouthNameView = ViewBindings.findChildViewById(rootView, id);
      if (dayMouthNameView == null) {
        break missingId;
      }

      // dayView is the same object that getRoot returns. A root that is not a LinearLayout throws
      // ClassCastException here, after the first two children were already found.
      LinearLayout dayView = (LinearLayout) rootView;

      id = R.id.lesson_num;
      TextView lessonNum = ViewBindings.findChildViewById(rootView, id);
      if (lessonNum == null) {
        break missingId;
      }

      // A text and its container are checked separately, so a layout with lesson_num but no
      // lesson_num_view fails rather than binding a null container.
      id = R.id.lesson_num_view;
      XUILinearLayout lessonNumView = ViewBindings.findChildViewById(rootView, id);
      if (lessonNumView == null) {
        break missingId;
      }

      id = R.id.week_name;
      TextView weekName = ViewBindings.findChildViewById(rootView, id);
      if (weekName == null) {
        break missingId;
      }

      return new ItemDayviewBinding((LinearLayout) rootView, dayMouthName, dayMouthNameView, dayView,
          lessonNum, lessonNumView, weekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
