/*
 * Binds note_dialog, a LinearLayout root holding five views: a ViewPager, a TabSegment from the
 * xui library, a close ImageView, a RelativeLayout under the ID parent, and a plain View under
 * out_side. Both inflate overloads end in bind. bind resolves the children in field order and
 * either builds the binding or throws a NullPointerException naming the first missing ID.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torretix.online.R;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public final class NoteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed only as View, so any widget class placed under out_side satisfies bind.
   */
  @NonNull
  public final View outSide;

  /**
   * Filled from the layout's R.id.parent child. It is unrelated to the ViewGroup parameter of the
   * same name in inflate.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TabSegment tabSegment;

  private NoteDialogBinding(@NonNull LinearLayout rootView, @NonNull ViewPager contentViewPager,
      @NonNull ImageView ivClose, @NonNull View outSide, @NonNull RelativeLayout parent,
      @NonNull TabSegment tabSegment) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.ivClose = ivClose;
    this.outSide = outSide;
    this.parent = parent;
    this.tabSegment = tabSegment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is the inflate parameter, not the field. It only supplies layout params unless
    // attachToParent is true, which then requires it to be non-null.
    View root = inflater.inflate(R.layout.note_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentViewPager;
      ViewPager contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.out_side;
      View outSide = ViewBindings.findChildViewById(rootView, id);
      if (outSide == null) {
        break missingId;
      }

      id = R.id.parent;
      // A descendant of the root, found by ID, not the container the root is inflated into.
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tabSegment;
      TabSegment tabSegment = ViewBindings.findChildViewById(rootView, id);
      if (tabSegment == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null, so the private constructor never
      // receives null.
      return new NoteDialogBinding((LinearLayout) rootView, contentViewPager, ivClose, outSide,
          parent, tabSegment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
