/*
 * Binds the settings fragment's views after inflation. Each of the twelve clickable views is
 * looked up, cast to its field type, stored in the fragment, and given a debouncing click
 * listener. Every listener forwards to the fragment's single onClick. The mobile-binding container
 * is the only view that is bound without a listener. Unbind clears every fragment field and then
 * detaches each listener, using the view references this class keeps for that purpose.
 */
package com.torretix.online.fragment.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class UserSettingFragment_ViewBinding implements Unbinder {
  private UserSettingFragment target;

  /**
   * These raw view references exist only so unbind can remove listeners after the fragment's own
   * fields have been set to null.
   */
  private View userImgClickView;
  private View tvNicknameClickView;
  private View tvGenderClickView;
  private View tvBirthdayClickView;
  private View tvVideoToolClickView;
  private View tvTimeZoneClickView;
  private View tvLangClickView;
  private View tvEmileClickView;
  private View tvMobileClickView;
  private View tvPwdClickView;
  private View btBindClickView;
  private View btnSureClickView;

  @UiThread
  public UserSettingFragment_ViewBinding(UserSettingFragment target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps because the same view is both stored in the fragment
    // and given a listener; each step throws on a missing id or wrong type.
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onClick'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", SuperTextView.class);
    userImgClickView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one is released, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve views share this one handler, so the fragment's onClick must tell them apart
        // through the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", SuperTextView.class);
    tvNicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onClick'");
    target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", SuperTextView.class);
    tvGenderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", SuperTextView.class);
    tvBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_tool, "field 'tvVideoTool' and method 'onClick'");
    target.tvVideoTool = Utils.castView(view, R.id.tv_video_tool, "field 'tvVideoTool'", SuperTextView.class);
    tvVideoToolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_zone, "field 'tvTimeZone' and method 'onClick'");
    target.tvTimeZone = Utils.castView(view, R.id.tv_time_zone, "field 'tvTimeZone'", SuperTextView.class);
    tvTimeZoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lang, "field 'tvLang' and method 'onClick'");
    target.tvLang = Utils.castView(view, R.id.tv_lang, "field 'tvLang'", SuperTextView.class);
    tvLangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emile, "field 'tvEmile' and method 'onClick'");
    target.tvEmile = Utils.castView(view, R.id.tv_emile, "field 'tvEmile'", SuperTextView.class);
    tvEmileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and the field name differ here (tv_bind_mobile maps to tvMobile), so searches should
    // use the id.
    view = Utils.findRequiredView(source, R.id.tv_bind_mobile, "field 'tvMobile' and method 'onClick'");
    target.tvMobile = Utils.castView(view, R.id.tv_bind_mobile, "field 'tvMobile'", SuperTextView.class);
    tvMobileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd' and method 'onClick'");
    target.tvPwd = Utils.castView(view, R.id.tv_pwd, "field 'tvPwd'", SuperTextView.class);
    tvPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so it has no click-view field and is absent from the listener
    // cleanup in unbind.
    target.vBindMobile = Utils.findRequiredViewAsType(source, R.id.v_bind_mobile, "field 'vBindMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'btBindView' and method 'onClick'");
    target.btBindView = Utils.castView(view, R.id.bt_bind, "field 'btBindView'", ButtonView.class);
    btBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message names field btn_sure, while the listener reference is btnSureClickView; both
    // point to the same view.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", ButtonView.class);
    btnSureClickView = view;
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
    UserSettingFragment target = this.target;
    // Guards against a double unbind, which would otherwise dereference nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the fragment release its views; the order matters little
    // because cleanup below uses this class's own references.
    target.userImg = null;
    target.tvNickname = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvVideoTool = null;
    target.tvTimeZone = null;
    target.tvLang = null;
    target.tvEmile = null;
    target.tvMobile = null;
    target.tvPwd = null;
    target.vBindMobile = null;
    target.btBindView = null;
    target.btn_sure = null;

    // Removing each listener stops a view that outlives the binding from calling back into the
    // fragment; the reference is then cleared too.
    userImgClickView.setOnClickListener(null);
    userImgClickView = null;
    tvNicknameClickView.setOnClickListener(null);
    tvNicknameClickView = null;
    tvGenderClickView.setOnClickListener(null);
    tvGenderClickView = null;
    tvBirthdayClickView.setOnClickListener(null);
    tvBirthdayClickView = null;
    tvVideoToolClickView.setOnClickListener(null);
    tvVideoToolClickView = null;
    tvTimeZoneClickView.setOnClickListener(null);
    tvTimeZoneClickView = null;
    tvLangClickView.setOnClickListener(null);
    tvLangClickView = null;
    tvEmileClickView.setOnClickListener(null);
    tvEmileClickView = null;
    tvMobileClickView.setOnClickListener(null);
    tvMobileClickView = null;
    tvPwdClickView.setOnClickListener(null);
    tvPwdClickView = null;
    btBindClickView.setOnClickListener(null);
    btBindClickView = null;
    btnSureClickView.setOnClickListener(null);
    btnSureClickView = null;
  }
}
