/*
 * Wraps the history title-bar layout so callers reach its root row and last-record-time text
 * without their own view lookups. Both inflate overloads end in bind, which checks the one
 * required child and builds the holder. topBar and getRoot both return the root LinearLayout
 * itself.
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

public final class IncludeHeadHistoryTitleBarNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvLastRecordTime;

  private IncludeHeadHistoryTitleBarNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topBar, @NonNull TextView tvLastRecordTime) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.tvLastRecordTime = tvLastRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeadHistoryTitleBarNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeadHistoryTitleBarNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false, so parent only supplies layout parameters.
    // Attaching is done by addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.include_head_history_title_bar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeadHistoryTitleBarNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout topBar = (LinearLayout) rootView;

      // id is set before the lookup so the code after the block can name the child that was not
      // found.
      id = R.id.tv_last_record_time;
      TextView tvLastRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastRecordTime == null) {
        break missingId;
      }

      return new IncludeHeadHistoryTitleBarNewBinding((LinearLayout) rootView, topBar,
          tvLastRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
