/*
 * Fills a selectable lesson row from a MyAILessonBean.Data.Lesson, writing only the lesson's
 * content title into tvTitle. The checkbox and the icon are handed to the base class but are never
 * written here. The constructor maps the root to slot 0 and the three ids to slots 1 to 3, passes
 * them on and marks a full rebind, while setItem records the item under its own dirty bit. Both
 * paths schedule executeBindings, which snapshots and clears the shared mDirtyFlags under the lock
 * before touching the view.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds adapter_select_ai_lesson_item.xml: every bound view is found by its id, the root by its layout tag.
 */
public class AdapterSelectAiLessonItemBindingImpl extends AdapterSelectAiLessonItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cb_select, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }
    // views

    public AdapterSelectAiLessonItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, then cb_select, iv_icon and tv_title at 1, 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterSelectAiLessonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root (slot 0) is passed second because it fills the base itemView field in the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.itemView.setTag(null);
        setRootTag(root);
        // The initial full rebind writes the title even if setItem is never called, leaving it
        // empty when there is no item.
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
        // Only variable id 4 maps to setItem; any other id returns false.
        if (4 == variableId) {
            setItem((com.torretix.online.bean.MyAILessonBean.Data.Lesson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.torretix.online.bean.MyAILessonBean.Data.Lesson Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields of the lesson are observed, so edits inside it appear only after setItem is
        // called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.MyAILessonBean.Data.Lesson item = mItem;
        String itemContentTitle = null;
        // This runs for 0x1 (new item) or 0x2 (full rebind); for example, after setItem on a bound
        // row the flags are 0x1, and 0x1 & 0x3 = 1, so the title is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemContentTitle = item.getContentTitle();
            }
            // setText runs even for a null item, so a reused row does not keep a stale title.
            this.tvTitle.setText(itemContentTitle);
        }
    }
    // dirty flags: 0x1 item, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
