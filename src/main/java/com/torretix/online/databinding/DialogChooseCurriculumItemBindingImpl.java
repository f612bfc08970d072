/*
 * Shows a Curriculum's name in cName1 for one dialog row; the remove button is passed to the base
 * class untouched. Construction maps the root and two ids into three slots, keeps the root
 * LinearLayout in its own field and requests a full rebind. setBean stores the curriculum and
 * raises bit 0x1. Each request leads to executeBindings, which takes and clears mDirtyFlags under
 * the lock and then writes the name, or null when there is no bean.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds dialog_choose_curriculum_item.xml: every bound view is found by its id, the root by its layout tag.
 */
public class DialogChooseCurriculumItemBindingImpl extends DialogChooseCurriculumItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.c_name1, 1);
        sViewsWithIds.put(R.id.remove_c1, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogChooseCurriculumItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, c_name1 at 1 and remove_c1 at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogChooseCurriculumItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[2]
            );
        // The base class has no field for the root, so it is cast from slot 0 and kept here;
        // clearing its tag frees that tag after mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty at 0x2 makes the first pass write the name even when no bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Variable id 1 is the only one handled; other ids return false.
        if (1 == variableId) {
            setBean((com.torretix.online.bean.model.Curriculum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.torretix.online.bean.model.Curriculum Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding learn of the new bean at once, while cName1 waits for the
        // scheduled pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This returns false because nothing observable is registered; a rename inside the same
        // Curriculum object shows only after setBean is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.model.Curriculum bean = mBean;
        java.lang.String beanName = null;

        // The same mask is checked twice, once to read the name and once to write it; both checks
        // pass when either a new bean (0x1) or a full rebind (0x2) is pending.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    beanName = bean.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cName1, beanName);
        }
    }
    // dirty flags: 0x1 bean, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
