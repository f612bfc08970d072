/*
 * Binds remark_adapter_item, a LinearLayout root with a single CheckBox under rb_tag. The
 * three-argument inflate takes an optional parent whose layout params apply to the root. Passing
 * attachToParent true adds the root to that parent and requires it to be non-null. bind returns a
 * binding only when rb_tag is found and otherwise throws a NullPointerException naming it.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class RemarkAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as CheckBox, so a view of another class under rb_tag makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final CheckBox rbTag;

  private RemarkAdapterItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox rbTag) {
    this.rootView = rootView;
    this.rbTag = rbTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remark_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the labeled block has one exit, which leaves id set to R.id.rb_tag for
    // the message.
    missingId: {
      id = R.id.rb_tag;
      CheckBox rbTag = ViewBindings.findChildViewById(rootView, id);
      if (rbTag == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new RemarkAdapterItemBinding((LinearLayout) rootView, rbTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
