/*
 * Shows a QA list item by writing its subject into tvTitle and its updated time into tvTime.
 * setBean records the item and sets dirty bit 0x1, invalidateAll sets bit 0x2, and each of them
 * requests a rebind. executeBindings then takes the flags under the object lock and, if either bit
 * is set, reads both strings and writes them. The root LinearLayout is exposed as itemView.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds adapter_qa_item.xml: every bound view is found by its id, the root by its layout tag.
 */
public class AdapterQaItemBindingImpl extends AdapterQaItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
    }
    // views

    public AdapterQaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 is tv_title and 2 is tv_time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterQaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass lists tvTime before tvTitle, so slot 2 is passed before slot 1 here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // itemView is the root, so its layout tag is cleared and setRootTag attaches this binding
        // to it instead.
        this.itemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit, which alone is enough for
                // executeBindings to write both texts.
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
        // Variable id 1 is bean. Any other id leaves the binding untouched and returns false.
        if (1 == variableId) {
            setBean((com.torretix.online.bean.ApiQAMessage.ItemsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.torretix.online.bean.ApiQAMessage.ItemsBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers learn that property 1 (bean) changed; the text views update only when the
        // requested rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so an update that arrives mid-pass
            // sets a new bit and is not lost.
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.ApiQAMessage.ItemsBean bean = mBean;
        java.lang.String beanSubject = null;
        java.lang.String beanUpdatedTime = null;

        // Either bit in 0x3 starts the read. A null bean leaves both strings null, so a reused row
        // is cleared instead of showing an old item.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    beanSubject = bean.getSubject();
                    beanUpdatedTime = bean.getUpdated_time();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanSubject);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, beanUpdatedTime);
        }
    }
    // dirty flags: 0x1 bean, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
