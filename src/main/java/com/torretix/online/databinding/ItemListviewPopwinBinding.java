/*
 * Wraps one popup list row: a LinearLayout root with a choice image and a text. Inflate calls
 * bind, which requires both children and names the first missing one in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class ItemListviewPopwinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChooes;

  @NonNull
  public final TextView listviewPopwindTv;

  private ItemListviewPopwinBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChooes,
      @NonNull TextView listviewPopwindTv) {
    this.rootView = rootView;
    this.imgChooes = imgChooes;
    this.listviewPopwindTv = listviewPopwindTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListviewPopwinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListviewPopwinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout parameters here. addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_listview_popwin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListviewPopwinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first, so when both children are absent the error names img_chooes,
      // not the text.
      id = R.id.img_chooes;
      ImageView imgChooes = ViewBindings.findChildViewById(rootView, id);
      if (imgChooes == null) {
        break missingId;
      }

      id = R.id.listview_popwind_tv;
      TextView listviewPopwindTv = ViewBindings.findChildViewById(rootView, id);
      if (listviewPopwindTv == null) {
        break missingId;
      }

      // Only the private rootView holds the root, and the cast runs after both lookups succeed. A
      // root of another class therefore throws ClassCastException only here.
      return new ItemListviewPopwinBinding((LinearLayout) rootView, imgChooes, listviewPopwindTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
