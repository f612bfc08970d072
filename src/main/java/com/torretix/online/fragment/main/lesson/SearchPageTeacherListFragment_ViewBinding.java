/*
 * Binds the teacher list search page's tab bar, tab container, list view, refresh layout and
 * multiple-state view onto the fragment's fields through ButterKnife; unbind nulls the same five
 * fields, and no listeners are involved.
 */
package com.torretix.online.fragment.main.lesson;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public class SearchPageTeacherListFragment_ViewBinding implements Unbinder {
  private SearchPageTeacherListFragment target;

  @UiThread
  public SearchPageTeacherListFragment_ViewBinding(SearchPageTeacherListFragment target,
      View source) {
    this.target = target;

    // Lookups are strict: an absent id or a view of another type throws at bind time, naming the
    // field.
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", TabSegment.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", LinearLayout.class);
    // The layout must supply a ListView under the recyclerView id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPageTeacherListFragment target = this.target;
    // Guards against a second unbind; target becomes null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSegment = null;
    target.tabView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.multipleStatusView = null;
  }
}
