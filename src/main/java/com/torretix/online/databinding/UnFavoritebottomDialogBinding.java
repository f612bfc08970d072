/*
 * Binds a bottom dialog layout whose root is a LinearLayout and exposes its two ShadowButton
 * children from the XUI library as btnCancel and btnSure. Inflating goes through bind, which
 * checks btn_cancel first and then btn_sure, so when both are absent the error names btn_cancel. A
 * successful bind returns an instance whose final fields keep the root and both buttons.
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

public final class UnFavoritebottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowButton btnCancel;

  @NonNull
  public final ShadowButton btnSure;

  private UnFavoritebottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowButton btnCancel, @NonNull ShadowButton btnSure) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnFavoritebottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false inflates without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnFavoritebottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.un_favoritebottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnFavoritebottomDialogBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ShadowButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      ShadowButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views. The root cast requires the
      // layout's top element to be a LinearLayout.
      return new UnFavoritebottomDialogBinding((LinearLayout) rootView, btnCancel, btnSure);
    }
    // getResourceName turns the numeric id left in id into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
