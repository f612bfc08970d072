/*
 * Binds the bottom_fix_reserver_dialog layout: a LinearLayout root holding a cancel button and
 * three ShadowButtons, btnTime1 to btnTime3. inflate creates the tree and passes the root to bind,
 * which looks up the four buttons by id one after another. It constructs the holder only when
 * every lookup succeeds. The labeled block lets any null result skip the remaining lookups and
 * fall through to a single throw that reports the id in hand.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class BottomFixReserverDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowButton btnCancel;

  @NonNull
  public final ShadowButton btnTime1;

  @NonNull
  public final ShadowButton btnTime2;

  @NonNull
  public final ShadowButton btnTime3;

  private BottomFixReserverDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowButton btnCancel, @NonNull ShadowButton btnTime1,
      @NonNull ShadowButton btnTime2, @NonNull ShadowButton btnTime3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTime1 = btnTime1;
    this.btnTime2 = btnTime2;
    this.btnTime3 = btnTime3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomFixReserverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomFixReserverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent. The parent is
    // used only for layout params until addView attaches it.
    View root = inflater.inflate(R.layout.bottom_fix_reserver_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomFixReserverDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error message. With btn_time1 and btn_time3 both absent, the block
      // breaks at btn_time1 and only that name appears.
      id = R.id.btn_cancel;
      ShadowButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_time1;
      ShadowButton btnTime1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime1 == null) {
        break missingId;
      }

      id = R.id.btn_time2;
      ShadowButton btnTime2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime2 == null) {
        break missingId;
      }

      id = R.id.btn_time3;
      ShadowButton btnTime3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime3 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BottomFixReserverDialogBinding((LinearLayout) rootView, btnCancel, btnTime1,
          btnTime2, btnTime3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
