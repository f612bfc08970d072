/*
 * Wraps one time-span tag item view, a LinearLayout root with a single TextView, for use by a list
 * adapter. inflate builds the view from adapter_item_my_select_time_span_tag and passes it to
 * bind, which throws with the resource name when tvTag cannot be found.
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

public final class AdapterItemMySelectTimeSpanTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final TextView tvTag;

  private AdapterItemMySelectTimeSpanTagBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTag, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.layoutTag = layoutTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMySelectTimeSpanTagBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root keeps no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMySelectTimeSpanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it happens by hand, and attachToParent
    // true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_item_my_select_time_span_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMySelectTimeSpanTagBinding bind(@NonNull View rootView) {
    // The root is both rootView and layoutTag, so no lookup is done for it.
    LinearLayout layoutTag = (LinearLayout) rootView;


    int id = R.id.tv_tag;
    TextView tvTag = ViewBindings.findChildViewById(rootView, id);
    if (tvTag == null) {
      // Only tvTag is looked up, so it is the only id that can be reported here.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new AdapterItemMySelectTimeSpanTagBinding((LinearLayout) rootView
      , layoutTag
      , tvTag
    );
  }

}
