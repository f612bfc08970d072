/*
 * Binds a home-fragment subclass by first running the parent binding on the same layout and then
 * repeating every lookup and listener itself. A view holds only one click listener, so the
 * listeners set here replace those the parent constructor set, and both kinds call the fragment's
 * onClick. Unbind clears this class's fields and listeners, then calls the parent's unbind. The
 * parent clears the same fragment fields again and enforces its own single-use check.
 */
package com.torretix.online.fragment.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class HomeSpecialFragment_ViewBinding extends HomeFragment_ViewBinding {
  /**
   * This field is separate from the parent's private target of the same name, so each binding
   * tracks its own cleared state.
   */
  private HomeSpecialFragment target;

  private View userImgView;

  private View nikenameView;

  private View homeIconMessageView;

  @UiThread
  public HomeSpecialFragment_ViewBinding(final HomeSpecialFragment target, View source) {
    // The parent binding runs first, so the fragment's fields are already set when the lookups
    // below reassign them to the same views.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onClick'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", RadiusImageView.class);
    userImgView = view;
    // Overwrites the listener that the parent constructor installed on this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nikename, "field 'nikename' and method 'onClick'");
    target.nikename = Utils.castView(view, R.id.nikename, "field 'nikename'", TextView.class);
    nikenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_icon_message, "field 'homeIconMessage' and method 'onClick'");
    target.homeIconMessage = Utils.castView(view, R.id.home_icon_message, "field 'homeIconMessage'", ImageView.class);
    homeIconMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webMainLayout = Utils.findRequiredViewAsType(source, R.id.webMainLayout, "field 'webMainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeSpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.userImg = null;
    target.nikename = null;
    target.topbar = null;
    target.homeIconMessage = null;
    target.webMainLayout = null;

    // Setting null here also removes the parent's listener, since both fields point at the same
    // view. The parent's later call repeats the same step.
    userImgView.setOnClickListener(null);
    userImgView = null;
    nikenameView.setOnClickListener(null);
    nikenameView = null;
    homeIconMessageView.setOnClickListener(null);
    homeIconMessageView = null;

    // This call must come last and must not be skipped, because the parent's unbind is marked as
    // one that overrides are required to call.
    super.unbind();
  }
}
