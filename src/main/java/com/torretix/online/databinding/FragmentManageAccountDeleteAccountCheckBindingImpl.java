/*
 * Finds and holds the views of a delete-account check screen in a single lookup at construction: a
 * progress bar, four rows each with an image, a text and a toast text, three row containers and
 * three buttons. No variables or observed fields exist, so setVariable, onFieldChange and
 * executeBindings update no view. mDirtyFlags only records whether the first pass has run.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentManageAccountDeleteAccountCheckBindingImpl extends FragmentManageAccountDeleteAccountCheckBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id gets an index in the array mapBindings fills; index 0 is the root, so the ids
        // take 1 to 19.
        sViewsWithIds.put(R.id.bar1, 1);
        sViewsWithIds.put(R.id.checkOk1, 2);
        sViewsWithIds.put(R.id.check_text1, 3);
        sViewsWithIds.put(R.id.toast_text1, 4);
        sViewsWithIds.put(R.id.l_check_view2, 5);
        sViewsWithIds.put(R.id.check_ok2, 6);
        sViewsWithIds.put(R.id.check_text2, 7);
        sViewsWithIds.put(R.id.toast_text2, 8);
        sViewsWithIds.put(R.id.l_check_view3, 9);
        sViewsWithIds.put(R.id.check_ok3, 10);
        sViewsWithIds.put(R.id.check_text3, 11);
        sViewsWithIds.put(R.id.toast_text3, 12);
        sViewsWithIds.put(R.id.l_check_view4, 13);
        sViewsWithIds.put(R.id.check_ok4, 14);
        sViewsWithIds.put(R.id.check_text4, 15);
        sViewsWithIds.put(R.id.toast_text4, 16);
        sViewsWithIds.put(R.id.btn_sure_dis, 17);
        sViewsWithIds.put(R.id.btn_sure, 18);
        sViewsWithIds.put(R.id.btn_cancel, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentManageAccountDeleteAccountCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots, indexes 0 to 19, match the ids above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentManageAccountDeleteAccountCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; the indexes are passed in the order the superclass constructor takes
        // its views, so changing the id indexes above means changing these casts too.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[19]
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[18]
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 1 marks the one pending pass.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has run once after construction or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them, since this binding holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, a pass only clears the flag, making hasPendingBindings
        // return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
