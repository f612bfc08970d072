/*
 * Connects the views of fragment_common_curriculum to a CommonCurriculumViewModel by routing three
 * click events to methods on it. mapBindings locates eight views by slot, the constructor passes
 * seven of them to the superclass and keeps the root, and invalidateAll queues a full rebind.
 * setVm stores the model, sets a dirty bit and requests a rebind. executeBindings then points the
 * listeners of imgNext, skip and backpackView at method references on the current model, or
 * removes them when the model is null.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds fragment_common_curriculum.xml: every bound view is found by its id, the root by its layout tag.
 */
public class FragmentCommonCurriculumBindingImpl extends FragmentCommonCurriculumBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers set the cast order in the private constructor: backpack_view is slot 1
        // and skip is slot 7, and the two lists must stay in step.
        sViewsWithIds.put(R.id.backpack_view, 1);
        sViewsWithIds.put(R.id.img_backpack, 2);
        sViewsWithIds.put(R.id.img_next, 3);
        sViewsWithIds.put(R.id.multiple_status_view, 4);
        sViewsWithIds.put(R.id.nested_scrollView, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.skip, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCommonCurriculumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the root's slot 0 plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCommonCurriculumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match each view's real class in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[2]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaImageButton) bindings[3]
            , (com.xuexiang.xui.widget.statelayout.MultipleStatusView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the first pass sees bit 0x2 and wires the click listeners even if
        // setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1 bit, which changes nothing because the 0x3 test
                // in executeBindings also matches 0x2.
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
        // Only id 8 is accepted here; every other id leaves the binding unchanged and returns
        // false.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.curriculum.CommonCurriculumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.curriculum.CommonCurriculumViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks only the vm bit, so the next pass rewrites the listeners for the new model.
            mDirtyFlags |= 0x1L;
        }
        // The id matches the one setVariable checks, so listeners watching property 8 hear of this
        // change.
        notifyPropertyChanged(8);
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
            // The mask is copied and cleared under one lock, so a setVm arriving after this point
            // schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.online.fragment.curriculum.CommonCurriculumViewModel vm = mVm;
        // The mask 0x3 covers both the vm bit (0x1) and full rebind (0x2): a mask of 0x1 after
        // setVm and 0x2 after invalidateAll both pass, and only 0 skips the wiring.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:onClick="@{vm::sureChoose}", "@{vm::skipChooseCurriculum}", "@{vm::showReviewChooseCurriculum}"
            this.imgNext.setOnClickListener(vm == null ? null : vm::sureChoose);
            // A null vm sets each listener to null, which removes click handling from these views
            // until a model is bound.
            this.skip.setOnClickListener(vm == null ? null : vm::skipChooseCurriculum);
            this.backpackView.setOnClickListener(vm == null ? null : vm::showReviewChooseCurriculum);
        }
    }
    // dirty flags: 0x1 vm, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
