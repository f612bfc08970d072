/*
 * Binds include_main_tab, a LinearLayout root holding one tab bar with id tl_3. inflate creates
 * the tree unattached, attaches it only when asked, and passes it to bind. bind throws a
 * NullPointerException naming tl_3 if that child is absent; otherwise it returns the two
 * references.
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
import com.flyco.tablayout.CommonTabLayout;

import com.torretix.online.R;

/**
 * View binding for include_main_tab.xml.
 */
public final class IncludeMainTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout tl3;

  private IncludeMainTabBinding(@NonNull LinearLayout rootView, @NonNull CommonTabLayout tl3) {
    this.rootView = rootView;
    this.tl3 = tl3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent, which bind and its
    // LinearLayout cast depend on.
    View root = inflater.inflate(R.layout.include_main_tab, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMainTabBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the block has one exit, so id is always R.id.tl_3 when control reaches the
    // message below.
    missingId: {
      id = R.id.tl_3;
      CommonTabLayout tl3 = ViewBindings.findChildViewById(rootView, id);
      if (tl3 == null) {
        break missingId;
      }

      return new IncludeMainTabBinding((LinearLayout) rootView, tl3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
