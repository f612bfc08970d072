/*
 * Wires the home fragment's views to its fields and routes clicks on the user image, the nickname
 * and the message icon to the fragment's single onClick handler. The constructor finds each view
 * by id in the given layout. For clickable views it also keeps the view in a private field, so
 * that unbind can detach the listener. Unbind nulls the fragment's fields first and then removes
 * the three click listeners. It must be called at most once.
 */
package com.torretix.online.fragment.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener, because the fragment's own field is cleared
   * before that happens.
   */
  private View userImgView;

  private View nikenameView;

  private View homeIconMessageView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // Looked up as a plain View first because the same instance receives both the typed field and
    // the listener. castView throws if the view is not a RadiusImageView.
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onClick'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", RadiusImageView.class);
    userImgView = view;
    // The debouncing listener passes the clicked view to onClick, which all three views here
    // share. It ignores further clicks until the current one has been dispatched.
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
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target below makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.userImg = null;
    target.nikename = null;
    target.topbar = null;
    target.homeIconMessage = null;
    target.webMainLayout = null;

    // Listeners are detached so the views no longer reach the fragment through these anonymous
    // classes.
    userImgView.setOnClickListener(null);
    userImgView = null;
    nikenameView.setOnClickListener(null);
    nikenameView = null;
    homeIconMessageView.setOnClickListener(null);
    homeIconMessageView = null;
  }
}
