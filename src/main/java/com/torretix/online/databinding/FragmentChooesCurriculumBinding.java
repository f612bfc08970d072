/*
 * Holds typed references to the fragment_chooes_curriculum layout: an alpha image button, a
 * recycler list and the refresh layout around it, under a LinearLayout root. The inflate overloads
 * inflate the layout detached, optionally add it to a parent, and pass the root to bind. bind
 * finds the three children by id and builds the holder, or throws naming the first id it could not
 * find.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

public final class FragmentChooesCurriculumBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view object that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XUIAlphaImageButton imgNext;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentChooesCurriculumBinding(@NonNull LinearLayout rootView,
      @NonNull XUIAlphaImageButton imgNext, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.imgNext = imgNext;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooesCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooesCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root itself returns. attachToParent true calls addView on
    // parent, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_chooes_curriculum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooesCurriculumBinding bind(@NonNull View rootView) {
    // Finds each required child in turn; the first missing one is reported by its id.
    int id;
    // Checks run img_next, recyclerView, refreshLayout in that order. The first null breaks out
    // with id left on that view's id.
    missingId: {
      id = R.id.img_next;
      XUIAlphaImageButton imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All three children were found. The root is cast to LinearLayout, which fails if the
      // layout's root is some other type.
      return new FragmentChooesCurriculumBinding((LinearLayout) rootView, imgNext, recyclerView,
          refreshLayout);
    }
    // Translates the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
