/*
 * Wraps one time-span tag item view whose LinearLayout root holds a container LinearLayout and a
 * TextView. inflate builds it from adapter_item_my_select_time_span_tag_fix and hands it to bind,
 * which looks up both children. It returns the holder, or throws naming the first id it could not
 * find.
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

public final class AdapterItemMySelectTimeSpanTagFixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTag;

  private AdapterItemMySelectTimeSpanTagFixBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTag, @NonNull LinearLayout llContainer,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.layoutTag = layoutTag;
    this.llContainer = llContainer;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMySelectTimeSpanTagFixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMySelectTimeSpanTagFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true calls addView on it and so
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.adapter_item_my_select_time_span_tag_fix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMySelectTimeSpanTagFixBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Both lookups break to the shared error path below, with id holding the one that failed;
    // ll_container is checked before tv_tag, so if both are absent only ll_container is reported.
    missingId: {
      // layoutTag is the root view itself, so it is never missing and rootView and layoutTag refer
      // to the same object.
      LinearLayout layoutTag = (LinearLayout) rootView;

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new AdapterItemMySelectTimeSpanTagFixBinding((LinearLayout) rootView, layoutTag,
          llContainer, tvTag);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
