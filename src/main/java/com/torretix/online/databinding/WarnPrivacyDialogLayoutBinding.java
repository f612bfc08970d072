/*
 * Binds a privacy warning dialog layout whose root is a LinearLayout. It exposes nested bindings
 * for the included header and footer, plus two LinearLayouts and three TextViews. bind resolves
 * the seven ids in a fixed order: dialog_footer, dialog_header, ll_bottom, privacy_agreement_view,
 * tv_content, tv_privacy_agreement, tv_user_agreement. The first missing id ends the search and
 * produces a NullPointerException naming it. The header and footer are wrapped by their own bind
 * calls as soon as they are found, so a failure inside them surfaces before the later ids are
 * checked.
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

public final class WarnPrivacyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included footer, not a View; its root and children are reached
   * through that object.
   */
  @NonNull
  public final CustomDialogFooterBinding dialogFooter;

  @NonNull
  public final CustomDialogHeaderBinding dialogHeader;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout privacyAgreementView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  private WarnPrivacyDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomDialogFooterBinding dialogFooter,
      @NonNull CustomDialogHeaderBinding dialogHeader, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout privacyAgreementView, @NonNull TextView tvContent,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.dialogFooter = dialogFooter;
    this.dialogHeader = dialogHeader;
    this.llBottom = llBottom;
    this.privacyAgreementView = privacyAgreementView;
    this.tvContent = tvContent;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarnPrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarnPrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.warn_privacy_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarnPrivacyDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_footer;
      // Kept as a plain View here, since only CustomDialogFooterBinding.bind needs to interpret
      // its type and children.
      View dialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (dialogFooter == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates directly. In that case dialog_header and
      // the later ids are never examined.
      CustomDialogFooterBinding binddialogFooter = CustomDialogFooterBinding.bind(dialogFooter);

      id = R.id.dialog_header;
      View dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }
      CustomDialogHeaderBinding binddialogHeader = CustomDialogHeaderBinding.bind(dialogHeader);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_view;
      LinearLayout privacyAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded and both nested bindings were built, so
      // every field is non-null.
      return new WarnPrivacyDialogLayoutBinding((LinearLayout) rootView, binddialogFooter,
          binddialogHeader, llBottom, privacyAgreementView, tvContent, tvPrivacyAgreement,
          tvUserAgreement);
    }
    // For example, with everything present except tv_user_agreement, id still equals
    // R.id.tv_user_agreement, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
