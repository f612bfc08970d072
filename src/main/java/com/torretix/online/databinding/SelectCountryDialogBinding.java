/*
 * Binds the select_country_dialog view tree, rooted at a LinearLayout, to an ImageView, two
 * TextViews and a RecyclerView. The inflate overloads produce the tree and delegate to bind. bind
 * resolves the four children in a fixed order and constructs the binding only when all exist. If
 * any is absent, it throws a NullPointerException naming the first one not found.
 * includePickerTvCancle is declared as an ImageView, so the view carrying that id must be an
 * ImageView for the lookup's cast to hold.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class SelectCountryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView includePickerTvCancle;

  @NonNull
  public final TextView includePickerTvSubmit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private SelectCountryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView includePickerTvCancle, @NonNull TextView includePickerTvSubmit,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includePickerTvCancle = includePickerTvCancle;
    this.includePickerTvSubmit = includePickerTvSubmit;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCountryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCountryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the root detached, so parent only supplies layout
    // parameters. It is added afterwards only when attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.select_country_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCountryDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // The lookup order decides which id is reported. For example, if recyclerView and tv_title are
    // both missing, id holds R.id.recyclerView at the break and the message ends in
    // id/recyclerView.
    missingId: {
      id = R.id.include_picker_tv_cancle;
      ImageView includePickerTvCancle = ViewBindings.findChildViewById(rootView, id);
      if (includePickerTvCancle == null) {
        break missingId;
      }

      id = R.id.include_picker_tv_submit;
      TextView includePickerTvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (includePickerTvSubmit == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The root must be a LinearLayout, or
      // ClassCastException is thrown here.
      return new SelectCountryDialogBinding((LinearLayout) rootView, includePickerTvCancle,
          includePickerTvSubmit, recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
