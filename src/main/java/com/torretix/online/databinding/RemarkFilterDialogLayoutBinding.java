/*
 * Wraps the remark_filter_dialog_layout view tree, whose root is a RelativeLayout, and exposes its
 * seven required children as final fields. Both inflate overloads end in bind, and bind can also
 * be called on a view inflated elsewhere. bind looks up every child by resource id in a fixed
 * order and calls the private constructor only once all of them are found. A binding therefore
 * never holds a null field. The first absent child aborts binding with a NullPointerException that
 * names its resource.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class RemarkFilterDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnGetIt;

  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvRvTitle;

  private RemarkFilterDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnGetIt, @NonNull LinearLayout layoutSelect,
      @NonNull View maskView, @NonNull RecyclerView rvTags, @NonNull TextView tvFilter,
      @NonNull TextView tvRvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGetIt = btnGetIt;
    this.layoutSelect = layoutSelect;
    this.maskView = maskView;
    this.rvTags = rvTags;
    this.tvFilter = tvFilter;
    this.tvRvTitle = tvRvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkFilterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkFilterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the root; attaching
    // happens separately below. When attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.remark_filter_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkFilterDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Each step stores its resource id in id before searching, so a break leaves id naming the
    // first absent child. For example, if btn_cancel is found but btn_get_it is not, the message
    // ends in id/btn_get_it and the later ids are never checked.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_get_it;
      Button btnGetIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGetIt == null) {
        break missingId;
      }

      id = R.id.layout_select;
      LinearLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_rv_title;
      TextView tvRvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new RemarkFilterDialogLayoutBinding((RelativeLayout) rootView, btnCancel, btnGetIt,
          layoutSelect, maskView, rvTags, tvFilter, tvRvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
