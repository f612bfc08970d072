/*
 * Connects the splash activity to its layout views and click handlers, and implements Butter
 * Knife's Unbinder. The constructor finds each required view under the source view and stores the
 * video view and voice image into the target's fields. It sends clicks on the voice image, login
 * button and register button to the target's single onClick through debouncing listeners. It keeps
 * those three views so that unbind can later remove their listeners and clear the target's fields.
 * Unbind can run only once.
 */
package com.torretix.online.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.widget.CustomVideoView;

public class SplashVideoActivity_ViewBinding implements Unbinder {
  private SplashVideoActivity target;

  private View viewConfirm;

  private View viewBtLogin;

  private View viewBtRegister;

  @UiThread
  public SplashVideoActivity_ViewBinding(SplashVideoActivity target) {
    // With no root given, lookups search the whole window from its decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashVideoActivity_ViewBinding(final SplashVideoActivity target, View source) {
    this.target = target;

    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
    // The voice image is both a field and a click source, so it is looked up once and then cast
    // for the field.
    View view = Utils.findRequiredView(source, R.id.voice_image, "field 'voiceImage' and method 'onClick'");
    target.voiceImage = Utils.castView(view, R.id.voice_image, "field 'voiceImage'", ImageView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
    viewBtRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashVideoActivity target = this.target;
    // After a first unbind the target is null, so a second call throws instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoview = null;
    target.voiceImage = null;

    // The anonymous listeners hold the target, so removing them lets the views stop referencing
    // the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewBtRegister.setOnClickListener(null);
    viewBtRegister = null;
  }
}
