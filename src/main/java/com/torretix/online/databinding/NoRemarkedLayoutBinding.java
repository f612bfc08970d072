/*
 * Binds no_remarked_layout, a LinearLayout root holding a RecyclerView and two TextViews. Both
 * inflate overloads end in bind, which checks rv_tags, tv_icon and tv_rv_title in that order and
 * stops at the first one missing. Unlike the other fields, layoutSelect is never searched for, so
 * getRoot() and layoutSelect return the same object. Only when all three lookups succeed does the
 * private constructor run.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class NoRemarkedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same instance as rootView, because bind casts the root instead of searching for
   * a child.
   */
  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvRvTitle;

  private NoRemarkedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSelect, @NonNull RecyclerView rvTags, @NonNull TextView tvIcon,
      @NonNull TextView tvRvTitle) {
    this.rootView = rootView;
    this.layoutSelect = layoutSelect;
    this.rvTags = rvTags;
    this.tvIcon = tvIcon;
    this.tvRvTitle = tvRvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoRemarkedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoRemarkedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent only supplies layout params. The addView below runs only
    // on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.no_remarked_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoRemarkedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the select layout
      LinearLayout layoutSelect = (LinearLayout) rootView;

      // id is reassigned before each lookup so that the error path after the block reports the ID
      // that failed.
      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_rv_title;
      TextView tvRvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRvTitle == null) {
        break missingId;
      }

      return new NoRemarkedLayoutBinding((LinearLayout) rootView, layoutSelect, rvTags, tvIcon,
          tvRvTitle);
    }
    // For example, a layout without tv_icon breaks out with id equal to R.id.tv_icon, and that
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
