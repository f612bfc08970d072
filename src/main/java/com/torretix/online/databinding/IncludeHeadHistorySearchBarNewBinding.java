/*
 * Binds the include_head_history_search_bar_new view tree under a LinearLayout root. It has the
 * same ic_search and search_view children as IncludeHeadHistorySearchBarBinding, plus a TextView
 * with id tv_cancel_lesson. bind resolves the three ids in that order and returns the binding only
 * when all are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class IncludeHeadHistorySearchBarNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final XUILinearLayout searchView;

  /**
   * Required like the other fields: bind throws for a tree without tv_cancel_lesson even when
   * ic_search and search_view are present.
   */
  @NonNull
  public final TextView tvCancelLesson;

  private IncludeHeadHistorySearchBarNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icSearch, @NonNull XUILinearLayout searchView,
      @NonNull TextView tvCancelLesson) {
    this.rootView = rootView;
    this.icSearch = icSearch;
    this.searchView = searchView;
    this.tvCancelLesson = tvCancelLesson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeadHistorySearchBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeadHistorySearchBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only contributes layout parameters; attaching then happens
    // explicitly and requires parent to be non-null.
    View root = inflater.inflate(R.layout.include_head_history_search_bar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeadHistorySearchBarNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A missing ic_search is reported before anything else; tv_cancel_lesson is reported only when
    // the first two ids resolve.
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

      id = R.id.tv_cancel_lesson;
      TextView tvCancelLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLesson == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new IncludeHeadHistorySearchBarNewBinding((LinearLayout) rootView, icSearch, searchView,
          tvCancelLesson);
    }
    // Resolves the failing id to its resource name so the exception shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
