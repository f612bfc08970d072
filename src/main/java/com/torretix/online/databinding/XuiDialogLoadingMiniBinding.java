/*
 * Binds a mini loading dialog layout whose root is a LinearLayout, exposing a MiniLoadingView from
 * the XUI library and a tip TextView. The dialogView field is not looked up by id: it is the root
 * itself cast to LinearLayout, so dialogView and getRoot() return the same object. bind checks
 * mini_loading_view and then tv_tip_message, and throws NullPointerException naming the first one
 * that is absent.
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
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class XuiDialogLoadingMiniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is taken from the root in bind rather than found among the
   * children.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final MiniLoadingView miniLoadingView;

  @NonNull
  public final TextView tvTipMessage;

  private XuiDialogLoadingMiniBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull MiniLoadingView miniLoadingView,
      @NonNull TextView tvTipMessage) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.miniLoadingView = miniLoadingView;
    this.tvTipMessage = tvTipMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XuiDialogLoadingMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XuiDialogLoadingMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only provides layout parameters. Attaching is done by
    // addView, so it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.xui_dialog_loading_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XuiDialogLoadingMiniBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a LinearLayout therefore fails with
      // ClassCastException before any missing child is reported.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.mini_loading_view;
      MiniLoadingView miniLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (miniLoadingView == null) {
        break missingId;
      }

      id = R.id.tv_tip_message;
      TextView tvTipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTipMessage == null) {
        break missingId;
      }

      return new XuiDialogLoadingMiniBinding((LinearLayout) rootView, dialogView, miniLoadingView,
          tvTipMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
