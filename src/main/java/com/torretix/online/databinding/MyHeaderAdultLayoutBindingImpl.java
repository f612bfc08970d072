/*
 * Concrete binding for my_header_adult_layout that finds its views once, through a fixed table
 * from view id to array slot, and hands them to the parent constructor. mapBindings fills the
 * array. Slot 0 is the root LinearLayout, which has no table entry. The layout declares no
 * variables or observed fields, so the dirty flag is the only state. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class MyHeaderAdultLayoutBindingImpl extends MyHeaderAdultLayoutBinding  {

  /**
   * Null: no included layouts are mapped into the bindings array.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Fills slots 1 to 17. The array size passed to mapBindings must be the highest slot plus one.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.top_view, 1);
    sViewsWithIds.put(R.id.riv_head_pic, 2);
    sViewsWithIds.put(R.id.tv_nikename, 3);
    sViewsWithIds.put(R.id.tv_edit_profile, 4);
    sViewsWithIds.put(R.id.v_point_num, 5);
    sViewsWithIds.put(R.id.tv_point_num, 6);
    sViewsWithIds.put(R.id.v_ticket_num, 7);
    sViewsWithIds.put(R.id.tv_ticket_num, 8);
    sViewsWithIds.put(R.id.v_bookmark_teacher_num, 9);
    sViewsWithIds.put(R.id.tv_bookmark_teacher_num, 10);
    sViewsWithIds.put(R.id.v_curriculum_certificate_num, 11);
    sViewsWithIds.put(R.id.tv_curriculum_certificate_num, 12);
    sViewsWithIds.put(R.id.share_for_cn, 13);
    sViewsWithIds.put(R.id.share_friend, 14);
    sViewsWithIds.put(R.id.tv_share, 15);
    sViewsWithIds.put(R.id.store, 16);
    sViewsWithIds.put(R.id.iv_store, 17);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public MyHeaderAdultLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 covers slots 0 through 17. Adding a view needs both a new put in the table and a larger
    // count here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private MyHeaderAdultLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, which matches onFieldChange always returning false. Each cast must match
    // both the table and the parent's parameter order; for example, slot 17 (iv_store) goes first
    // as ivStore.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[17]
      , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[2]
      , (android.widget.RelativeLayout) bindings[13]
      , (android.widget.RelativeLayout) bindings[14]
      , (android.widget.RelativeLayout) bindings[16]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[8]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[11]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[7]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first rebind is scheduled straight after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because there are no variables to track separately.
        mDirtyFlags = 0x1L;
    }
    // The library schedules executeBindings instead of running it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings use to write the flag.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag, since there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
