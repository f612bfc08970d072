/*
 * Concrete binding for fragment_teacher_search. The public constructor walks the inflated tree
 * once with mapBindings, which fills a 14-slot array from the id table below plus the root, then
 * passes the slots to the base constructor as typed views. Dirty-flag state is guarded by
 * synchronizing on the instance: invalidateAll sets it, executeBindings reads and clears it, and
 * hasPendingBindings reports it. No view receives a bound value, so a rebind only resets the
 * flags.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds fragment_teacher_search.xml: every bound view is found by its id, the root by its layout tag.
 */
public class FragmentTeacherSearchBindingImpl extends FragmentTeacherSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no included layout in this tree needs its own binding.
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_bar, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.img_schedule, 3);
        sViewsWithIds.put(R.id.supplier_list_sort, 4);
        sViewsWithIds.put(R.id.supplier_list_sort_tv, 5);
        sViewsWithIds.put(R.id.img_search_sort, 6);
        sViewsWithIds.put(R.id.supplier_list_bookmark, 7);
        sViewsWithIds.put(R.id.supplier_list_bookmark_tv, 8);
        sViewsWithIds.put(R.id.supplier_list_resever, 9);
        sViewsWithIds.put(R.id.supplier_list_resever_tv, 10);
        sViewsWithIds.put(R.id.multiple_status_view, 11);
        sViewsWithIds.put(R.id.refreshLayout, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTeacherSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots are the root in slot 0 plus the thirteen ids mapped to slots 1 through 13.
        // Each slot must match the cast in the private constructor; for example, slot 12 is the
        // SmartRefreshLayout and slot 13 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentTeacherSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.xuexiang.xui.widget.statelayout.MultipleStatusView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings identifies the root by its generated tag. Clearing that tag and then calling
        // setRootTag stores this binding on the root, so later lookups of the view's binding
        // return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one pass of executeBindings through requestRebind rather than running it now.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class defines, meaning a full rebind; it replaces the
                // all-ones starting value.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the super constructor, so no observable is registered
        // and none can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll arriving during this pass
            // sets the flag again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout takes a bound expression; the variables are held for the callers.
    }
    // dirty flags: 0x1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
