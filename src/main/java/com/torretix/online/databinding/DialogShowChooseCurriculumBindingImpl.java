/*
 * Wraps a dialog layout whose views are an XUILinearLayout root, a backpack row with an image
 * button, a clear text, a RecyclerView, skip and review texts and a confirm container, but binds
 * no variables and evaluates no expressions. The constructor maps 12 view slots, clears the
 * mapping tags, wraps two included layouts and requests one pass. executeBindings has nothing to
 * set and only clears the dirty bits, so the class's job is to hand out the view fields.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class DialogShowChooseCurriculumBindingImpl extends DialogShowChooseCurriculumBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4–11 come from view ids. Slots 0–3 (the root, the inner LinearLayout and the two
        // included layouts) are filled from layout tags, which is why the array has 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_close, 4);
        sViewsWithIds.put(R.id.clear, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.backpack_view, 7);
        sViewsWithIds.put(R.id.img_backpack, 8);
        sViewsWithIds.put(R.id.skip, 9);
        sViewsWithIds.put(R.id.go_sure, 10);
        sViewsWithIds.put(R.id.review, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView12;

    public DialogShowChooseCurriculumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogShowChooseCurriculumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[10]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[9]
            );
        this.layoutForTest.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Each included layout is wrapped only when its slot holds a view; a missing one leaves
        // the field null instead of failing.
        this.mboundView11 = bindings[2] != null ? LineHorizontalBinding.bind((View) bindings[2]) : null;
        this.mboundView12 = bindings[3] != null ? LineHorizontalBinding.bind((View) bindings[3]) : null;
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only one flag exists, so a full invalidation sets it, and the next pass clears it without
     * touching any view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // This layout declares no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }


    /**
     * Nothing is observed, so field changes never schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag under the lock is the entire pass, and hasPendingBindings reports false
     * once it has run.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
