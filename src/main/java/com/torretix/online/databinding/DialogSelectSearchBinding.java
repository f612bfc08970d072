/*
 * Gives typed access to a searchable selection dialog: title, close and search buttons, a ListView
 * and the project's own SearchView, all under a LinearLayout root. inflate loads
 * R.layout.dialog_select_search and delegates to bind. bind resolves the five children in a fixed
 * order and builds the binding only when every one is present; otherwise it throws.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.torretix.online.widget.serach_select_dlalog.SearchView;

public final class DialogSelectSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDialogSelectSearch;

  @NonNull
  public final ImageButton imbDialogSelectClose;

  @NonNull
  public final ListView listview;

  /**
   * This is the SearchView from the app's widget package, not the platform class, so the lookup
   * below returns that type.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvDialogSelectTitle;

  private DialogSelectSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDialogSelectSearch, @NonNull ImageButton imbDialogSelectClose,
      @NonNull ListView listview, @NonNull SearchView searchView,
      @NonNull TextView tvDialogSelectTitle) {
    this.rootView = rootView;
    this.btnDialogSelectSearch = btnDialogSelectSearch;
    this.imbDialogSelectClose = imbDialogSelectClose;
    this.listview = listview;
    this.searchView = searchView;
    this.tvDialogSelectTitle = tvDialogSelectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params. attachToParent true then adds the
    // root directly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSearchBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still set to that view's id. For example, if listview
    // is absent, the message carries the full resource name of R.id.listview.
    missingId: {
      id = R.id.btn_dialog_select_search;
      ImageButton btnDialogSelectSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSelectSearch == null) {
        break missingId;
      }

      id = R.id.imb_dialog_select_close;
      ImageButton imbDialogSelectClose = ViewBindings.findChildViewById(rootView, id);
      if (imbDialogSelectClose == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_select_title;
      TextView tvDialogSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSelectTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast assumes the layout's root is a
      // LinearLayout.
      return new DialogSelectSearchBinding((LinearLayout) rootView, btnDialogSelectSearch,
          imbDialogSelectClose, listview, searchView, tvDialogSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
