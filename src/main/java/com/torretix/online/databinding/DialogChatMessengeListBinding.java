/*
 * Wraps the dialog_chat_messenge_list layout, a LinearLayout root holding a MessageView from the
 * chatmessageview library and an ImageView named colse, both required. inflate creates the views
 * and delegates to bind. bind resolves the two children by id and throws if either is absent.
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

import com.github.bassaer.chatmessageview.view.MessageView;
import com.torretix.online.R;

public final class DialogChatMessengeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageView chatView;

  @NonNull
  public final ImageView colse;

  private DialogChatMessengeListBinding(@NonNull LinearLayout rootView,
      @NonNull MessageView chatView, @NonNull ImageView colse) {
    this.rootView = rootView;
    this.chatView = chatView;
    this.colse = colse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatMessengeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatMessengeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent;
    // parent, when present, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_chat_messenge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatMessengeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chat_view is searched before colse, so if both are absent the error names chat_view.
      id = R.id.chat_view;
      MessageView chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.colse;
      ImageView colse = ViewBindings.findChildViewById(rootView, id);
      if (colse == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new DialogChatMessengeListBinding((LinearLayout) rootView, chatView, colse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
