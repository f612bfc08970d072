/*
 * Binds the select-account layout to a RecyclerView and two TextViews under a LinearLayout root.
 * bind resolves them by id and is called by both inflate overloads. A missing child stops bind
 * with a NullPointerException naming its id, so no binding is ever built with a field left unset.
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

public final class FragmentSelectAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; whatever holds the binding
   * is responsible for configuring it.
   */
  @NonNull
  public final RecyclerView rvSelectAccount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarn;

  private FragmentSelectAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSelectAccount, @NonNull TextView tvTitle, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.rvSelectAccount = rvSelectAccount;
    this.tvTitle = tvTitle;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's own root reaches bind. If attachToParent is
   * true, the root is then added to parent, which must be non-null.
   */
  @NonNull
  public static FragmentSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rv_select_account, then tv_title, then tv_warn; the first one missing ends the block.
   */
  @NonNull
  public static FragmentSelectAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.rv_select_account;
      RecyclerView rvSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectAccount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws a ClassCastException otherwise.
      return new FragmentSelectAccountBinding((LinearLayout) rootView, rvSelectAccount, tvTitle,
          tvWarn);
    }
    // getResourceName gives the readable name of the failed id, such as id/tv_warn, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
