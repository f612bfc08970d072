/*
 * Binds the three views of SelectAccountFragment by id and releases them again. The constructor
 * throws through findRequiredViewAsType if a view is missing or of the wrong type. unbind nulls
 * the fields and the target, so a second call throws IllegalStateException.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class SelectAccountFragment_ViewBinding implements Unbinder {
  private SelectAccountFragment target;

  @UiThread
  public SelectAccountFragment_ViewBinding(SelectAccountFragment target, View source) {
    this.target = target;

    target.mRvSelectAccount = Utils.findRequiredViewAsType(source, R.id.rv_select_account, "field 'mRvSelectAccount'", RecyclerView.class);
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSelectAccount = null;
    target.mTvWarn = null;
    target.mTvTitle = null;
  }
}
