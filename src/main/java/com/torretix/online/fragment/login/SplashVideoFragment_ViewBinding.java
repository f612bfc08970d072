/*
 * Connects SplashVideoFragment to its inflated layout. The constructor looks up each required
 * view, assigns the fragment's fields, and routes five clickable views to target.onClick through
 * debounced listeners. The register button and the language row have no fragment field and are
 * kept here only so their listeners can be removed. unbind clears the fields and the listeners and
 * works only once.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.widget.CustomVideoView;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class SplashVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SplashVideoFragment target;

  private View voiceImageView;

  private View loginButtonView;

  private View loginCampusButtonView;

  private View registerButtonView;

  private View languageLayoutView;

  @UiThread
  public SplashVideoFragment_ViewBinding(final SplashVideoFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing from the layout or of the wrong type throws here, naming the field in
    // the message.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
    view = Utils.findRequiredView(source, R.id.voice_image, "field 'voiceImage' and method 'onClick'");
    target.voiceImage = Utils.castView(view, R.id.voice_image, "field 'voiceImage'", ImageView.class);
    voiceImageView = view;
    // The debounced listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lanImage = Utils.findRequiredViewAsType(source, R.id.iv_lan, "field 'lanImage'", ImageView.class);
    target.videoBg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'videoBg'", ImageView.class);
    target.mTvChangeLan = Utils.findRequiredViewAsType(source, R.id.tv_change_lan, "field 'mTvChangeLan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", RoundButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_campus, "field 'mBtLoginCampus' and method 'onClick'");
    target.mBtLoginCampus = Utils.castView(view, R.id.bt_login_campus, "field 'mBtLoginCampus'", RoundButton.class);
    loginCampusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound only for its click, even though initViews hides this button.
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lan, "method 'onClick'");
    languageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final SplashVideoFragment target = this.target;
    // target is set to null before anything else, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoview = null;
    target.voiceImage = null;
    target.lanImage = null;
    target.videoBg = null;
    target.mTvChangeLan = null;
    target.mBtLogin = null;
    target.mBtLoginCampus = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    voiceImageView.setOnClickListener(null);
    voiceImageView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginCampusButtonView.setOnClickListener(null);
    loginCampusButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    languageLayoutView.setOnClickListener(null);
    languageLayoutView = null;
  }
}
