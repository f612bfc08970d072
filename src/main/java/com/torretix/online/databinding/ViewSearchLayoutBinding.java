/*
 * Binds a search bar layout whose root is a LinearLayout and exposes an EditText and two
 * ImageButtons as etSearchText, imbSearchClear and imbSearchSearch. bind resolves the three
 * children in that order and throws NullPointerException naming the first one not found. A layout
 * lacking both buttons therefore reports imb_search_clear. The inflate overloads only build the
 * tree and pass it to bind, and the instance does not change once constructed.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class ViewSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageButton imbSearchClear;

  @NonNull
  public final ImageButton imbSearchSearch;

  private ViewSearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchText,
      @NonNull ImageButton imbSearchClear, @NonNull ImageButton imbSearchSearch) {
    this.rootView = rootView;
    this.etSearchText = etSearchText;
    this.imbSearchClear = imbSearchClear;
    this.imbSearchSearch = imbSearchSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, and parent only provides layout parameters. Because
    // of the explicit addView below, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_search_text;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      // This lookup runs only after the EditText was found; each later lookup depends on all
      // earlier ones succeeding.
      id = R.id.imb_search_clear;
      ImageButton imbSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (imbSearchClear == null) {
        break missingId;
      }

      id = R.id.imb_search_search;
      ImageButton imbSearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (imbSearchSearch == null) {
        break missingId;
      }

      // All three views are non-null here, matching the @NonNull fields.
      return new ViewSearchLayoutBinding((LinearLayout) rootView, etSearchText, imbSearchClear,
          imbSearchSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
