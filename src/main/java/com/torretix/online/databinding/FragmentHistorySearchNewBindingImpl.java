/*
 * Concrete binding for fragment_history_search_new, a layout with no bound variables. The
 * constructor maps sixteen slots, the root plus fifteen id-tagged views, and passes the fifteen
 * views to the superclass in its parameter order. The dirty-flag methods only mark and clear a
 * single pending bit. No view content is ever written.
 */
package com.torretix.online.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;

public class FragmentHistorySearchNewBindingImpl extends FragmentHistorySearchNewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Fifteen ids fill slots 1–15, and each number is reused by a cast in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_title_bar, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.year_view, 3);
    sViewsWithIds.put(R.id.year, 4);
    sViewsWithIds.put(R.id.iv_year, 5);
    sViewsWithIds.put(R.id.month_view, 6);
    sViewsWithIds.put(R.id.month, 7);
    sViewsWithIds.put(R.id.iv_month, 8);
    sViewsWithIds.put(R.id.curriculum_view, 9);
    sViewsWithIds.put(R.id.curriculum, 10);
    sViewsWithIds.put(R.id.iv_curriculum, 11);
    sViewsWithIds.put(R.id.search_button, 12);
    sViewsWithIds.put(R.id.multiple_status_view, 13);
    sViewsWithIds.put(R.id.refreshLayout, 14);
    sViewsWithIds.put(R.id.recyclerView, 15);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * All bits set means a pass is reported as pending from construction onward.
   */
  private long mDirtyFlags = -1L;

  public FragmentHistorySearchNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Sixteen slots are slot 0 (the root) plus the fifteen mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FragmentHistorySearchNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order follows the superclass: curriculum, curriculumView, ivBack, ivCurriculum, ivMonth,
    // ivYear, llTitleBar, month, monthView, multipleStatusView, recyclerView, refreshLayout,
    // searchButton, year, yearView.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[10]
        , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[6]
        , (com.xuexiang.xui.widget.statelayout.MultipleStatusView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[14]
        , (com.xuexiang.xui.widget.button.ButtonView) bindings[12]
        , (android.widget.TextView) bindings[4]
        , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules one pass, which only clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable local fields exist (count 0), so this always returns false.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With nothing to bind, a pass only resets the flags so hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }

  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
