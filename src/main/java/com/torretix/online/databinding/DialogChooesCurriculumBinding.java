/*
 * Wraps the dialog_chooes_curriculum layout, whose root is an XUILinearLayout holding a
 * RecyclerView, several text and image controls and a backpack container. inflate builds the tree
 * from the layout resource. bind resolves eight children by id in a fixed order and stops at the
 * first one that is missing. The root is exposed twice, through getRoot and through the
 * layoutForTest field, because bind takes that field from the root instead of from a lookup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class DialogChooesCurriculumBinding implements ViewBinding {
  @NonNull
  private final XUILinearLayout rootView;

  @NonNull
  public final LinearLayout backpackView;

  @NonNull
  public final TextView clear;

  @NonNull
  public final XUILinearLayout goSure;

  @NonNull
  public final XUIAlphaImageButton imgBackpack;

  @NonNull
  public final ImageView imgClose;

  /**
   * Holds the same object as rootView, since bind assigns the root to it directly, so any change
   * made through this field affects the view returned by getRoot.
   */
  @NonNull
  public final XUILinearLayout layoutForTest;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView review;

  @NonNull
  public final XUIAlphaTextView skip;

  private DialogChooesCurriculumBinding(@NonNull XUILinearLayout rootView,
      @NonNull LinearLayout backpackView, @NonNull TextView clear, @NonNull XUILinearLayout goSure,
      @NonNull XUIAlphaImageButton imgBackpack, @NonNull ImageView imgClose,
      @NonNull XUILinearLayout layoutForTest, @NonNull RecyclerView recyclerView,
      @NonNull TextView review, @NonNull XUIAlphaTextView skip) {
    this.rootView = rootView;
    this.backpackView = backpackView;
    this.clear = clear;
    this.goSure = goSure;
    this.imgBackpack = imgBackpack;
    this.imgClose = imgClose;
    this.layoutForTest = layoutForTest;
    this.recyclerView = recyclerView;
    this.review = review;
    this.skip = skip;
  }

  @Override
  @NonNull
  public XUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooesCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooesCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; addView attaches the root when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_chooes_curriculum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooesCurriculumBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.backpack_view;
      LinearLayout backpackView = ViewBindings.findChildViewById(rootView, id);
      if (backpackView == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.go_sure;
      XUILinearLayout goSure = ViewBindings.findChildViewById(rootView, id);
      if (goSure == null) {
        break missingId;
      }

      id = R.id.img_backpack;
      XUIAlphaImageButton imgBackpack = ViewBindings.findChildViewById(rootView, id);
      if (imgBackpack == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // No lookup and no id update happen here, because the root itself serves as layoutForTest.
      // If the root is not an XUILinearLayout, this cast throws ClassCastException before
      // recyclerView, review or skip are checked.
      XUILinearLayout layoutForTest = (XUILinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.skip;
      XUIAlphaTextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // Argument order must follow the constructor: goSure and layoutForTest share the
      // XUILinearLayout type, and clear and review share TextView, so a swap would compile yet
      // bind the wrong views.
      return new DialogChooesCurriculumBinding((XUILinearLayout) rootView, backpackView, clear,
          goSure, imgBackpack, imgClose, layoutForTest, recyclerView, review, skip);
    }
    // Reached only by a break; the message names the first absent id among the eight, in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
