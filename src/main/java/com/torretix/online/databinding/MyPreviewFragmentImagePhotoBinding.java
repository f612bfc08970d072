/*
 * View binding for my_preview_fragment_image_photo. bind finds three required child views by id
 * and fails with the missing view's resource name if any is absent. The RelativeLayout root is
 * stored twice: in the private rootView_ returned by getRoot, and in the public rootView field.
 * Both refer to the same object. The inflate overloads inflate the layout and hand the result to
 * bind.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.imageview.preview.view.SmoothImageView;
import com.xuexiang.xui.widget.progress.materialprogressbar.MaterialProgressBar;

public final class MyPreviewFragmentImagePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final AppCompatImageView btnVideo;

  @NonNull
  public final MaterialProgressBar loading;

  @NonNull
  public final SmoothImageView photoView;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * rootView and rootView1 are the same view when called from bind.
   */
  private MyPreviewFragmentImagePhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnVideo, @NonNull MaterialProgressBar loading,
      @NonNull SmoothImageView photoView, @NonNull RelativeLayout rootView1) {
    this.rootView_ = rootView;
    this.btnVideo = btnVideo;
    this.loading = loading;
    this.photoView = photoView;
    this.rootView = rootView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MyPreviewFragmentImagePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPreviewFragmentImagePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.my_preview_fragment_image_photo, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPreviewFragmentImagePhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first view not found; for
    // example, a missing loading view yields R.id.loading.
    missingId: {
      id = R.id.btnVideo;
      AppCompatImageView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.loading;
      MaterialProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.photoView;
      SmoothImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root is reused as-is rather than looked up, so this field can never be the missing
      // one.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new MyPreviewFragmentImagePhotoBinding((RelativeLayout) rootView, btnVideo, loading,
          photoView, rootView1);
    }
    // getResourceName turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
