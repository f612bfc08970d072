/*
 * View binding for my_marqueen_layout_notice_item, whose root is itself an AutoMoveTextView, so
 * the binding holds only that root. Both inflate overloads route into bind, which wraps the view
 * after a null check.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.online.R;
import com.xuexiang.xui.widget.textview.AutoMoveTextView;

public final class MyMarqueenLayoutNoticeItemBinding implements ViewBinding {
  @NonNull
  private final AutoMoveTextView rootView;

  private MyMarqueenLayoutNoticeItemBinding(@NonNull AutoMoveTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoMoveTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMarqueenLayoutNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyMarqueenLayoutNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent only supplies layout
    // params, and the returned view is the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.my_marqueen_layout_notice_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMarqueenLayoutNoticeItemBinding bind(@NonNull View rootView) {
    // Explicit check, because the NonNull annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AutoMoveTextView.
    return new MyMarqueenLayoutNoticeItemBinding((AutoMoveTextView) rootView);
  }
}
