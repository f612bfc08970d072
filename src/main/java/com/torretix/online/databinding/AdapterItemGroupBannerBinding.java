/*
 * Wraps the group banner row layout with plain view binding and no bound variables. bind finds the
 * image button by id and uses the root LinearLayout itself as layoutTag, so rootView and layoutTag
 * refer to the same view.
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

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

public final class AdapterItemGroupBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaImageButton image;

  @NonNull
  public final LinearLayout layoutTag;

  private AdapterItemGroupBannerBinding(@NonNull LinearLayout rootView,
      @NonNull XUIAlphaImageButton image, @NonNull LinearLayout layoutTag) {
    this.rootView = rootView;
    this.image = image;
    this.layoutTag = layoutTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemGroupBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemGroupBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_group_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemGroupBannerBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this labeled block to the throw below it.
    missingId: {
      id = R.id.image;
      XUIAlphaImageButton image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // the root view itself serves as the tag layout
      LinearLayout layoutTag = (LinearLayout) rootView;

      return new AdapterItemGroupBannerBinding((LinearLayout) rootView, image, layoutTag);
    }
    // getResourceName gives the id's full resource name, which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
