/*
 * Fills AdapterAiLessonItemBinding in one pass over the row: mapBindings walks the view tree into
 * a ten-slot array, using sViewsWithIds to place each view by its id, and the private constructor
 * casts each slot into its field. State lives in mDirtyFlags, which is guarded by
 * synchronized(this). setItem sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes and
 * clears the flags, then copies the item's title and created time into two TextViews when either
 * bit was set.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds adapter_ai_lesson_item.xml: every bound view is found by its id, the root by its layout tag.
 */
public class AdapterAiLessonItemBindingImpl extends AdapterAiLessonItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the casts in the private constructor; for example iv_delete goes
        // to slot 7, and slot 7 becomes ivDelete.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_state, 3);
        sViewsWithIds.put(R.id.tv_finish_time, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.ll_delete, 6);
        sViewsWithIds.put(R.id.iv_delete, 7);
        sViewsWithIds.put(R.id.tv_preview, 8);
        sViewsWithIds.put(R.id.tv_reserve, 9);
    }
    // views

    public AdapterAiLessonItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterAiLessonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's plain tag; setRootTag then links the root view to this binding.
        this.itemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing it in, because the full-rebind bit already covers
                // the item bit.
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
        // 4 is the variable id of item, the same id that setItem passes to notifyPropertyChanged;
        // any other id returns false.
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
            // Sets the item bit before the rebind request, so executeBindings rewrites both texts
            // even if a rebind is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.MyAILessonBean.Data.Lesson item = mItem;
        java.lang.String itemContentTitle = null;
        java.lang.String itemCreatedTime = null;

        // 0x3 covers both the item bit and the full-rebind bit. For example, after the
        // constructor's invalidateAll the flags are 0x2, and 0x2 & 0x3 is not zero, so the texts
        // are set.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item both strings stay null, and null is passed to setText for both
                // views.
                if (item != null) {
                    itemContentTitle = item.getContentTitle();
                    itemCreatedTime = item.getCreatedTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemContentTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, itemCreatedTime);
        }
    }
    // dirty flags: 0x1 item, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
