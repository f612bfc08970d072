/*
 * Binds the bottom_setting_gender layout, a LinearLayout with cancel, female and male
 * ShadowButtons plus a title TextView. inflate produces the view tree and hands it to bind, which
 * resolves the four children by id in declaration order and returns a holder with a direct
 * reference to each. A null lookup breaks out of the labeled block early, leaving id set to that
 * child so the thrown NullPointerException names it.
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
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class BottomSettingGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowButton btnCancel;

  @NonNull
  public final ShadowButton btnFemale;

  @NonNull
  public final ShadowButton btnMale;

  @NonNull
  public final TextView tvTitle;

  private BottomSettingGenderBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowButton btnCancel, @NonNull ShadowButton btnFemale,
      @NonNull ShadowButton btnMale, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFemale = btnFemale;
    this.btnMale = btnMale;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSettingGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: layout params from a container are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSettingGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_setting_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSettingGenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ShadowButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only if btn_cancel was found. A failure here reports btn_female even when later
      // views are also missing.
      id = R.id.btn_female;
      ShadowButton btnFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnFemale == null) {
        break missingId;
      }

      id = R.id.btn_male;
      ShadowButton btnMale = ViewBindings.findChildViewById(rootView, id);
      if (btnMale == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSettingGenderBinding((LinearLayout) rootView, btnCancel, btnFemale, btnMale,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing male button is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
