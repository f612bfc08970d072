/*
 * Concrete binding for the history-search layout, which has no bound variables. The constructor
 * maps a 13-slot array: the root, a second LinearLayout, an optional included divider view, and
 * ten id-tagged views passed to the superclass. When the divider view is present, it is wrapped in
 * its own LineHorizontalBinding. The dirty-flag methods only track whether a pass is pending, and
 * executeBindings only clears that state.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentHistorySearchBindingImpl extends FragmentHistorySearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3–12 come from view ids. Slots 1 and 2 are not listed here, yet the constructor
        // still reads them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.year_view, 3);
        sViewsWithIds.put(R.id.year, 4);
        sViewsWithIds.put(R.id.month_view, 5);
        sViewsWithIds.put(R.id.month, 6);
        sViewsWithIds.put(R.id.curriculum_view, 7);
        sViewsWithIds.put(R.id.curriculum, 8);
        sViewsWithIds.put(R.id.search_button, 9);
        sViewsWithIds.put(R.id.multiple_status_view, 10);
        sViewsWithIds.put(R.id.refreshLayout, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout secondLayout;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding lineHorizontalBinding;

    private long mDirtyFlags = -1L;
    public FragmentHistorySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover index 0 through the highest mapped slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHistorySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must line up with the superclass constructor's parameter order. A view whose
        // actual class differs from the cast throws ClassCastException while the binding is being
        // built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[5]
            , (com.xuexiang.xui.widget.statelayout.MultipleStatusView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[11]
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no entry in sViewsWithIds, so this view is reached only through the slot
        // number.
        this.secondLayout = (android.widget.LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        // the included divider layout may be missing from this variant
        Object lineHorizontalView = bindings[2];
        // LineHorizontalBinding.bind builds a separate binding over that subtree, so its views are
        // reached through this field rather than through this class's own fields.
        this.lineHorizontalBinding = lineHorizontalView != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((View) lineHorizontalView) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout defines.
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
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The superclass receives a local field count of 0, so no field is ever observed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
