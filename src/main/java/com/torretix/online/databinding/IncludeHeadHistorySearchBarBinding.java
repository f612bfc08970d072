/*
 * Binds the include_head_history_search_bar view tree and exposes the ImageView ic_search and the
 * XUILinearLayout search_view under a LinearLayout root. inflate produces the tree and bind
 * resolves both ids. If one is missing, bind throws with the name of the first missing id;
 * otherwise it returns the binding.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class IncludeHeadHistorySearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icSearch;

  /**
   * Typed as XUILinearLayout, so bind throws ClassCastException if the view with id search_view
   * has another type.
   */
  @NonNull
  public final XUILinearLayout searchView;

  private IncludeHeadHistorySearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icSearch, @NonNull XUILinearLayout searchView) {
    this.rootView = rootView;
    this.icSearch = icSearch;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeadHistorySearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeadHistorySearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout parameters, and the explicit addView below attaches
    // the root.
    View root = inflater.inflate(R.layout.include_head_history_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeadHistorySearchBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // ic_search is checked before search_view, so when both are absent the message names
    // ic_search.
    missingId: {
      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.search_view;
      XUILinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new IncludeHeadHistorySearchBarBinding((LinearLayout) rootView, icSearch, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
