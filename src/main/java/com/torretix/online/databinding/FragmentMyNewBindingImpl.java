/*
 * Builds the binding for fragment_my_new. mapBindings fills an eleven-slot array with the root,
 * eight views found by id and two included header bindings, and the private constructor casts
 * these and passes them to the parent class. The headers are registered as contained bindings, and
 * invalidation, pending checks, the lifecycle owner and each binding pass are forwarded to both of
 * them. Setting bean or vm stores the value, raises a dirty bit and schedules a rebind.
 * executeBindings writes nothing to this layout's own views; it only clears the flags and runs the
 * headers' pending passes.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds fragment_my_new.xml: every bound view is found by its id, the root by its layout tag.
 */
public class FragmentMyNewBindingImpl extends FragmentMyNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two header layouts are data-binding layouts of their own. Included directly under the
        // root (slot 0), mapBindings binds each one and puts that binding in slot 9 or 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Index 0 is the parent the includes sit under, here the root. The three arrays list, in
        // matching order, the include tags, their slots and their layout ids.
        sIncludes.setIncludes(0,
            new String[] {"my_header_adult_layout", "my_header_child_layout"},
            new int[] {9, 10},
            new int[] {com.torretix.online.R.layout.my_header_adult_layout,
                com.torretix.online.R.layout.my_header_child_layout});
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_scan_code, 1);
        sViewsWithIds.put(R.id.iv_setting, 2);
        sViewsWithIds.put(R.id.ll_container, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.rv_learn_service, 5);
        sViewsWithIds.put(R.id.rv_more_function, 6);
        sViewsWithIds.put(R.id.top_bar, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: 0 for the root, 1 to 8 for the views with ids, and 9 and 10 for the
        // header bindings. The same count sizes sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMyNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so slots 9
        // and 10 appear fourth and fifth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.torretix.online.databinding.MyHeaderAdultLayoutBinding) bindings[9]
            , (com.torretix.online.databinding.MyHeaderChildLayoutBinding) bindings[10]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This runs after super has assigned myHeaderAdult and myHeaderChild from slots 9 and 10.
        // Registering them makes this binding their container, so a header's rebind request is
        // routed through this one.
        setContainedBinding(this.myHeaderAdult);
        setContainedBinding(this.myHeaderChild);
        setRootTag(root);
        // The headers must already be assigned, because invalidateAll calls into both of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. After setBean and setVm the flags are 0x3, and
                // this line replaces them with 0x4.
                mDirtyFlags = 0x4L;
        }
        // Each header is invalidated too, so a full rebind also refreshes their contents.
        myHeaderAdult.invalidateAll();
        myHeaderChild.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The headers keep their own pending state.
        return myHeaderAdult.hasPendingBindings() || myHeaderChild.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 8 are the same ids that setBean and setVm pass to notifyPropertyChanged. The
        // casts throw ClassCastException if the value has another type.
        if (1 == variableId) {
            setBean((com.torretix.online.bean.model.Student) variable);
        }
        else if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.my.MyFragmentViewModelNew) variable);
        }
        else {
            // Any other id leaves state unchanged and returns false, so the caller can tell
            // nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.torretix.online.bean.model.Student Bean) {
        // Storing, flagging, notifying and requesting a rebind happen on every call, even when the
        // same bean is set again.
        this.mBean = Bean;
        synchronized(this) {
            // The OR keeps any bit already pending, so a pending 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // This schedules a pass rather than running one now.
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.torretix.online.fragment.main.my.MyFragmentViewModelNew Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // This sets bit 0x2 alongside any pending bits, so a pending 0x1 becomes 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The headers get the same owner, so any LiveData they observe follows the same lifecycle
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        myHeaderAdult.setLifecycleOwner(lifecycleOwner);
        myHeaderChild.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable local fields, so there is no field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a bit set after this
            // point waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout takes a bound expression; the page fills the headers itself. The
        // included header bindings run their own pending passes here.
        executeBindingsOn(myHeaderAdult);
        executeBindingsOn(myHeaderChild);
    }
    // dirty flags: 0x1 bean, 0x2 vm, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
