/*
 * Looks up the list, its refresh container and the status view by id on the target review list
 * fragment, failing if any is missing or of the wrong type. unbind releases them once and throws
 * on a repeat call.
 */
package com.torretix.online.fragment.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class TeacherDetailReviewListFragment_ViewBinding implements Unbinder {
  private TeacherDetailReviewListFragment target;

  @UiThread
  public TeacherDetailReviewListFragment_ViewBinding(TeacherDetailReviewListFragment target,
      View source) {
    this.target = target;

    // Only fields are bound here, with no click listeners, so unbind has nothing to detach beyond
    // nulling these three.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailReviewListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.multipleStatusView = null;
  }
}
