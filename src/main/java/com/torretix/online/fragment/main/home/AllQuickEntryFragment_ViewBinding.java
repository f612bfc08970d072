/*
 * Assigns AllQuickEntryFragment's recycler view and refresh layout from the inflated view by id on
 * construction, and nulls them on unbind.
 */
package com.torretix.online.fragment.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllQuickEntryFragment_ViewBinding implements Unbinder {
  private AllQuickEntryFragment target;

  @UiThread
  public AllQuickEntryFragment_ViewBinding(AllQuickEntryFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllQuickEntryFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
