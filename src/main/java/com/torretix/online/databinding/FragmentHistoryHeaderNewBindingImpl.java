/*
 * Concrete binding for fragment_history_header_new. The constructor places the root and six
 * id-tagged views into a seven-slot array and passes six of them to the superclass fields. setBean
 * only stores the bean for getBean. executeBindings only clears the dirty bits and writes nothing
 * to any view. The flag methods use the same lock-guarded long that the other bindings use.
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
import com.torretix.online.bean.ApiPersonalRank;

public class FragmentHistoryHeaderNewBindingImpl extends FragmentHistoryHeaderNewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1–6 map to ids here. Slot 0 is the root, and the constructor's casts read these same
    // numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ranking_country, 1);
    sViewsWithIds.put(R.id.ranking_for_month, 2);
    sViewsWithIds.put(R.id.button_country, 3);
    sViewsWithIds.put(R.id.study_time_month, 4);
    sViewsWithIds.put(R.id.thumb_total, 5);
    sViewsWithIds.put(R.id.study_time, 6);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Having all bits set means a pending binding is reported before the first invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentHistoryHeaderNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 7 covers slot 0 plus the six mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentHistoryHeaderNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order matches the superclass parameters: buttonCountry, rankingCountry, rankingForMonth,
    // studyTime, studyTimeMonth, thumbTotal.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This sets a single bit; executeBindings clears every bit regardless of which one was
        // set.
        mDirtyFlags = 0x2L;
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
    // Ids other than 1 return false. A non-Data value throws ClassCastException.
    if (1 == variableId) {
      setBean((com.torretix.online.bean.ApiPersonalRank.Data) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable ApiPersonalRank.Data Bean) {
    // No dirty bit is set and no rebind is requested here.
    this.mBean = Bean;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing under the lock makes hasPendingBindings return false after a pass. No view text
      // is touched, so the views keep whatever the layout gave them.
      mDirtyFlags = 0;
    }
  }
}
