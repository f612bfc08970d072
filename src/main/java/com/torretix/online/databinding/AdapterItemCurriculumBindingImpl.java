/*
 * Binds a Curriculum bean and a CommonCurriculumViewModel to the curriculum row. The constructor
 * maps ten slots, hands the views to the parent in its parameter order and marks a full rebind.
 * Each setter stores its value, ORs in its own dirty bit and requests a rebind. executeBindings
 * then takes the flags under the lock and, when a bean is present, sets the name, the check mark
 * and the root click listener. mDirtyFlags is the state shared between the setters and that pass.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds adapter_item_curriculum.xml: every bound view is found by its id, the root by its layout tag.
 */
public class AdapterItemCurriculumBindingImpl extends AdapterItemCurriculumBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_curriculum, 1);
        sViewsWithIds.put(R.id.tv_curriculum_name, 2);
        sViewsWithIds.put(R.id.checked, 3);
        sViewsWithIds.put(R.id.other_view1, 4);
        sViewsWithIds.put(R.id.other_view2, 5);
        sViewsWithIds.put(R.id.other_view3, 6);
        sViewsWithIds.put(R.id.etv_lead2, 7);
        sViewsWithIds.put(R.id.ep02, 8);
        sViewsWithIds.put(R.id.show_more, 9);
    }
    // views

    public AdapterItemCurriculumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine ids registered above, numbered 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterItemCurriculumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, so slot numbers jump: checked is
        // slot 3, ep02 slot 8, etvLead2 slot 7.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (com.torretix.online.widget.ExpandableTextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first pass covers everything once a bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the 0x7 mask in executeBindings already covers
                // the other two bits.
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
        // Ids 1 and 8 match what setBean and setVm report to notifyPropertyChanged; any other id
        // returns false.
        if (1 == variableId) {
            setBean((com.torretix.online.bean.model.Curriculum) variable);
        }
        else if (8 == variableId) {
            setVm((com.torretix.online.fragment.curriculum.CommonCurriculumViewModel) variable);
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
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.torretix.online.fragment.curriculum.CommonCurriculumViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // A vm change alone still passes the 0x7 test, so the listener is rebuilt with the new
            // view model while the bean stays the same.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so bean and vm changes arrive only through the
        // setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock keeps a concurrent setter's bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.model.Curriculum bean = mBean;
        com.torretix.online.fragment.curriculum.CommonCurriculumViewModel vm = mVm;
        // Example: setVm with no bean gives flags 0x2, and 0x2 & 0x7 is non-zero, but a null bean
        // skips the block, so the text, check mark and listener keep their earlier values.
        if ((dirtyFlags & 0x7L) != 0 && bean != null) {
            // android:text="@{bean.name}", the check mark visible when chosen, onClick "@{(v) -> vm.chooseCurriculum(v, bean)}"
            this.tvCurriculumName.setText(bean.getName());
            // INVISIBLE keeps the check mark's space in the layout, so the row does not shift when
            // the choice flips.
            this.checked.setVisibility(bean.getChoose() ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            // The lambda captures the local bean and vm from this pass; a later bean change only
            // takes effect when the next pass builds a new listener.
            this.cardView.setOnClickListener(vm == null ? null : v -> vm.chooseCurriculum(v, bean));
        }
    }
    // dirty flags: 0x1 bean, 0x2 vm, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
