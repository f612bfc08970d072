/*
 * Maps the adapter_title_ftl_new layout onto typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up each required child by id and casts the root. It then either
 * returns a holder of the views or throws, naming the first id it could not find. The root itself
 * is exposed twice, through getRoot and as ftlView.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class AdapterTitleFtlNewBinding implements ViewBinding {
  @NonNull
  private final XUILinearLayout rootView;

  @NonNull
  public final XUILinearLayout ftlView;

  @NonNull
  public final Button goReserveFtl;

  @NonNull
  public final TextView tvTitle;

  private AdapterTitleFtlNewBinding(@NonNull XUILinearLayout rootView,
      @NonNull XUILinearLayout ftlView, @NonNull Button goReserveFtl, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ftlView = ftlView;
    this.goReserveFtl = goReserveFtl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public XUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTitleFtlNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTitleFtlNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new view rather than the parent, while the parent
    // still supplies layout params. Attaching is done by hand next, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_title_ftl_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTitleFtlNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root doubles as ftlView, so both fields refer to the same layout object. A root of any
      // other type fails this cast with ClassCastException.
      final XUILinearLayout ftlView = (XUILinearLayout) rootView;

      id = R.id.go_reserve_ftl;
      Button goReserveFtl = ViewBindings.findChildViewById(rootView, id);
      if (goReserveFtl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterTitleFtlNewBinding((XUILinearLayout) rootView, ftlView, goReserveFtl,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
