/*
 * Looks up the fragment's views by id with ButterKnife and sends clicks on next, skip and backpack
 * to its onClick through debouncing listeners; unbind undoes all of it.
 */
package com.torretix.online.fragment.frist_login;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class CommonCurriculumFragment_ViewBinding implements Unbinder {
  private CommonCurriculumFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View imgNextView;

  private View skipView;

  private View imgBackpackView;

  @UiThread
  public CommonCurriculumFragment_ViewBinding(final CommonCurriculumFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type, and the quoted
    // text names the field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.curriculum_recycler, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", XUIAlphaImageButton.class);
    imgNextView = view;
    // The debouncing listener ignores rapid repeat clicks before it calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onClick'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", XUIAlphaTextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_backpack, "field 'imgBackpack' and method 'onClick'");
    target.imgBackpack = Utils.castView(view, R.id.img_backpack, "field 'imgBackpack'", XUIAlphaImageButton.class);
    imgBackpackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backpackView = Utils.findRequiredViewAsType(source, R.id.backpack_view, "field 'backpackView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCurriculumFragment target = this.target;
    // Because target is set to null next, a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and then the listeners stops the fragment and its old view tree from
    // keeping each other alive.
    target.recyclerView = null;
    target.nestedScrollView = null;
    target.imgNext = null;
    target.multipleStatusView = null;
    target.skip = null;
    target.imgBackpack = null;
    target.backpackView = null;

    imgNextView.setOnClickListener(null);
    imgNextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    imgBackpackView.setOnClickListener(null);
    imgBackpackView = null;
  }
}
