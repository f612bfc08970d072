/*
 * Wires the SearchTeacher screen's views into the target's fields and routes four tappable views
 * to its single onClick method. The constructor looks up each required view in the source
 * hierarchy by resource id, checks it against the field's declared type, and attaches a debouncing
 * listener that forwards the tapped view so onClick can branch on its id. unbind must run once, on
 * the UI thread; afterwards the target's view fields are null and all four listeners are detached,
 * and a second call throws.
 */
package com.torretix.online.fragment.main.lesson;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class SearchTeacher_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a repeated unbind can be detected and the
   * fragment is no longer referenced from here.
   */
  private SearchTeacher target;

  /**
   * Kept only so unbind can remove the listener. The bookmark and reserve views have no target
   * field at all, so these references are the only handle to them.
   */
  private View supplierListSortView;

  private View imgScheduleView;

  private View supplierListBookmarkView;

  private View supplierListReseverView;

  @UiThread
  public SearchTeacher_ViewBinding(final SearchTeacher target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent from
    // the layout, so a missing view fails at bind time and not later as a NullPointerException.
    view = Utils.findRequiredView(source, R.id.supplier_list_sort, "field 'supplierListSort' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout. The same view object is then reused
    // as the click source.
    target.supplierListSort = Utils.castView(view, R.id.supplier_list_sort, "field 'supplierListSort'", LinearLayout.class);
    supplierListSortView = view;
    // DebouncingOnClickListener drops rapid repeat taps. Passing the view through lets the shared
    // onClick tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchLine = Utils.findRequiredViewAsType(source, R.id.search_line, "field 'searchLine'", LinearLayout.class);
    target.imgSearchSort = Utils.findRequiredViewAsType(source, R.id.img_search_sort, "field 'imgSearchSort'", ImageView.class);
    target.supplierListSortTv = Utils.findRequiredViewAsType(source, R.id.supplier_list_sort_tv, "field 'supplierListSortTv'", TextView.class);
    target.supplierListBookmarkTv = Utils.findRequiredViewAsType(source, R.id.supplier_list_bookmark_tv, "field 'supplierListBookmarkTv'", TextView.class);
    target.supplierListReseverTv = Utils.findRequiredViewAsType(source, R.id.supplier_list_resever_tv, "field 'supplierListReseverTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'linearLayout'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.img_schedule, "field 'imgSchedule' and method 'onClick'");
    target.imgSchedule = Utils.castView(view, R.id.img_schedule, "field 'imgSchedule'", XUIAlphaImageButton.class);
    imgScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound for clicks only, because the target has no field for it.
    view = Utils.findRequiredView(source, R.id.supplier_list_bookmark, "method 'onClick'");
    supplierListBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supplier_list_resever, "method 'onClick'");
    supplierListReseverView = view;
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
    SearchTeacher target = this.target;
    // Clearing this.target before anything else makes any second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supplierListSort = null;
    target.searchLine = null;
    target.imgSearchSort = null;
    target.supplierListSortTv = null;
    target.supplierListBookmarkTv = null;
    target.supplierListReseverTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.linearLayout = null;
    target.etSearch = null;
    target.multipleStatusView = null;
    target.imgSchedule = null;

    // Each anonymous listener captures the target, so a listener left on a view that outlives the
    // fragment would keep the fragment reachable.
    supplierListSortView.setOnClickListener(null);
    supplierListSortView = null;
    imgScheduleView.setOnClickListener(null);
    imgScheduleView = null;
    supplierListBookmarkView.setOnClickListener(null);
    supplierListBookmarkView = null;
    supplierListReseverView.setOnClickListener(null);
    supplierListReseverView = null;
  }
}
