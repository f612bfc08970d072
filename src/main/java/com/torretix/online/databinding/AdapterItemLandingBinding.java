/*
 * Holds direct references to the five child views of the adapter_item_landing layout, whose root
 * is a ConstraintLayout. The inflate methods build the view tree and pass its root to bind. bind
 * looks up each required child by id before it creates the holder, so any returned instance has
 * all five views present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class AdapterItemLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final View line;

  @NonNull
  public final TextView regmsg;

  @NonNull
  public final LinearLayout textView;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private AdapterItemLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView itemTitle, @NonNull View line,
      @NonNull TextView regmsg, @NonNull LinearLayout textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemTitle = itemTitle;
    this.line = line;
    this.regmsg = regmsg;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand when asked. When attachToParent is
    // true, parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.adapter_item_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemLandingBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up. When a lookup returns null and breaks out of the
    // labeled block, the exception names exactly that view. For example, if regmsg is absent, the
    // message ends with the full resource name of regmsg.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.regmsg;
      TextView regmsg = ViewBindings.findChildViewById(rootView, id);
      if (regmsg == null) {
        break missingId;
      }

      id = R.id.textView;
      LinearLayout textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new AdapterItemLandingBinding((ConstraintLayout) rootView, imageView, itemTitle, line,
          regmsg, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
