/*
 * Finds the views of fragment_ai_lesson and stores the vm and stu variables, while tracking which
 * of them changed in a bit mask. mapBindings fills a slot array from the id table, the private
 * constructor hands those views to the superclass, and invalidateAll marks the binding for a full
 * rebind. Each setter sets one dirty bit, fires a property change and requests a rebind.
 * executeBindings then reads the mask and clears it under the same lock, and no view in this
 * layout takes a bound expression.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds fragment_ai_lesson.xml: every bound view is found by its id, the root by its layout tag.
 */
public class FragmentAiLessonBindingImpl extends FragmentAiLessonBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must match the bindings indexes the private constructor casts, so
        // changing one means changing both.
        sViewsWithIds.put(R.id.lesson_tab, 1);
        sViewsWithIds.put(R.id.multiple_status_view, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.rv_ai_lesson, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAiLessonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot count: slot 0 for the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAiLessonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.tabbar.TabSegment) bindings[1]
            , (com.xuexiang.xui.widget.statelayout.MultipleStatusView) bindings[2]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has read it, so the tag does not stay on
        // the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, once every field is set, so that the first binding pass sees the
        // full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing replaces any pending vm or stu bits with 0x4, which
                // already stands for a rebind of everything.
                mDirtyFlags = 0x4L;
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
        // The ids checked here are the same ones the setters pass to notifyPropertyChanged: 8 goes
        // to vm and 7 to stu, and any other id returns false.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.ai.MyAILessonViewModel) variable);
        }
        else if (7 == variableId) {
            setStu((com.torretix.online.bean.model.Student) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.ai.MyAILessonViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The lock matches the one in executeBindings, so a bit set during a binding pass is
            // not lost when that pass clears the mask.
            mDirtyFlags |= 0x1L;
        }
        // Notifies before requesting the rebind, so property listeners see the new value even
        // before views are refreshed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setStu(@Nullable com.torretix.online.bean.model.Student Stu) {
        this.mStu = Stu;
        synchronized(this) {
            // For example, after setVm then setStu the mask holds 0x1 | 0x2 = 0x3 until the next
            // binding pass clears it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
            // Taking the mask and zeroing it in one locked step means any change made after this
            // point will schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout takes a bound expression; the variables are held for the callers.
    }
    // dirty flags: 0x1 vm, 0x2 stu, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
