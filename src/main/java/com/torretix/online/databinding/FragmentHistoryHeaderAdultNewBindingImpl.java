/*
 * Concrete binding for the header layout: the static table maps six view ids to slots in the array
 * that mapBindings fills, and the constructor hands those slots to the base class in its parameter
 * order. setBean only stores the reference, and executeBindings only clears the dirty flags, so no
 * view is written from the bean here.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentHistoryHeaderAdultNewBindingImpl extends FragmentHistoryHeaderAdultNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indices; slot 0 is left for the root LinearLayout,
        // so the six ids take 1 through 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ranking_country, 1);
        sViewsWithIds.put(R.id.ranking_for_month, 2);
        sViewsWithIds.put(R.id.button_country, 3);
        sViewsWithIds.put(R.id.study_time_month, 4);
        sViewsWithIds.put(R.id.thumb_total, 5);
        sViewsWithIds.put(R.id.study_time, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHistoryHeaderAdultNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at index 0 plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryHeaderAdultNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow sViewsWithIds, so bindings[3] is button_country even though it is
        // the first view argument; the local field count is 0 because nothing observable is
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on root so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings resets it
                // to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 1 leaves the bean untouched and returns false, so the caller can tell
        // the variable does not belong to this layout.
        boolean variableSet = true;
        // 1 is the generated variable id of "bean"
        if (1 == variableId) {
            setBean((com.torretix.online.bean.ApiPersonalRank.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.torretix.online.bean.ApiPersonalRank.Data Bean) {
        this.mBean = Bean;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs right after the super constructor returns and before the constructor
     * body, whose invalidateAll call then replaces all-ones with 0x2L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
