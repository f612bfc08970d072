/*
 * Binds FamilyFragment's three view fields to the views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.torretix.online.fragment.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class FamilyFragment_ViewBinding implements Unbinder {
	private FamilyFragment target;

	/**
	 * Each lookup requires a view with that id and the expected type; the quoted field name is
	 * used in the exception thrown when it is missing.
	 */
	@UiThread
	public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FamilyFragment target = this.target;
		// A second unbind throws, because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
    target.refreshLayout = null;
    target.multipleStatusView = null;

	}
}
