/*
 * ButterKnife binding for TeacherManageListFragment. The constructor looks up six required views
 * by id in source and assigns them to the fragment's fields, and unbind later nulls those fields.
 */
package com.torretix.online.fragment.main.lesson;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class TeacherManageListFragment_ViewBinding implements Unbinder {
  private TeacherManageListFragment target;

  @UiThread
  public TeacherManageListFragment_ViewBinding(TeacherManageListFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the view is missing or has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.mEdtFind = Utils.findRequiredViewAsType(source, R.id.edt_find, "field 'mEdtFind'", EditText.class);
    target.mTvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'mTvFind'", TextView.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherManageListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the layout's views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.multipleStatusView = null;
    target.mEdtFind = null;
    target.mTvFind = null;
    target.mTvFilter = null;
  }
}
