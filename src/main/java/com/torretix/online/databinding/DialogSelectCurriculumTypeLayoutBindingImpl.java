/*
 * Wires the curriculum-type filter dialog's views to FilterCurriculumTypeViewModel click handlers.
 * The constructor maps the layout's views into 13 slots, retags four choice views with fixed
 * strings, binds two included lines and builds seven listeners with ids 1 to 7. invalidateAll then
 * sets flag 0x2, and the next executeBindings attaches the listeners once. Each click goes through
 * _internalCallbackOnClick, which reads mVm at that moment and calls close,
 * clickCurriculumApplicable, clickMin, resetSelect or selectSure with the clicked View. It does
 * nothing while no view model is set.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class DialogSelectCurriculumTypeLayoutBindingImpl extends DialogSelectCurriculumTypeLayoutBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    /**
     * With no include table, slots 9 and 10 hold raw views, and the constructor wraps them with
     * LineHorizontalBinding.bind itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by tag: f1 goes to slot 11 and f2 to slot 12, the two highest
     * of the 13 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.f1, 11);
        sViewsWithIds.put(R.id.f2, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Null when mapBindings left slot 9 empty; mboundView12 behaves the same way for slot 10.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView12;

    public DialogSelectCurriculumTypeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, indices 0 to 12, with the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogSelectCurriculumTypeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 root, 2 imgClose, 3 kid, 4 adult, 5 mins25, 6 mins50, 7 txReset, 8
        // txSure, with slot 1 kept below as mboundView1. The 0 passed first means no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[7]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[8]
            );
        // kid and adult share one handler, and mins25 and mins50 share another. Only the clicked
        // View, and the fixed tag written here, tells the handler which one fired.
        this.adult.setTag("5");
        // The other bound views get a null tag, so only the four choice views keep a tag value.
        this.imgClose.setTag(null);
        this.kid.setTag("1");
        this.layoutForTest.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = bindings[9] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((View) bindings[9]) : null;
        this.mboundView12 = bindings[10] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((View) bindings[10]) : null;
        this.mins25.setTag("30");
        this.mins50.setTag("60");
        this.txReset.setTag(null);
        this.txSure.setTag(null);
        // Tags the root with this binding, so a later bind on the same view returns this instance
        // instead of mapping it again.
        setRootTag(root);
        // listeners
        mCallback117 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback118 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback115 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback116 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback114 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback120 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback119 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        // Runs after the listeners exist, because the rebind it requests attaches them. It
        // replaces the all-ones initial flags with 0x2 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 flag is dropped. This is harmless
                // because executeBindings never reads 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each setVm
            // or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the same id setVm reports through notifyPropertyChanged. Any other id
        // returns false, telling the caller this binding does not declare that variable.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x1 marks the view model as changed, but executeBindings acts only on 0x2. A
            // new view model therefore leaves the listeners untouched, and they read mVm on each
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field can ever report a change here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock, so a setVm racing with this pass leaves its flag
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves 0x2, so the first pass attaches all seven listeners. A
        // later setVm sets only 0x1, and the next pass attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adult.setOnClickListener(mCallback116);
            this.imgClose.setOnClickListener(mCallback114);
            this.kid.setOnClickListener(mCallback115);
            this.mins25.setOnClickListener(mCallback117);
            this.mins50.setOnClickListener(mCallback118);
            this.txReset.setOnClickListener(mCallback119);
            this.txSure.setOnClickListener(mCallback120);
        }
    }

    // callbacks
    @Nullable
    private final View.OnClickListener mCallback117;
    @Nullable
    private final View.OnClickListener mCallback118;
    @Nullable
    private final View.OnClickListener mCallback115;
    @Nullable
    private final View.OnClickListener mCallback116;
    @Nullable
    private final View.OnClickListener mCallback114;
    @Nullable
    private final View.OnClickListener mCallback120;
    @Nullable
    private final View.OnClickListener mCallback119;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case copies mVm into a local before the null check, so a concurrent setVm cannot
        // null it between the check and the call. A click before setVm is ignored.
        switch(sourceId) {
            // Ids 4 and 5 (mins25 and mins50) both call clickMin, which sees which view fired only
            // through the View argument.
            case 4: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickMin(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickMin(callbackArg_0);
                }
                break;
            }
            // Ids 2 and 3 (kid and adult) share clickCurriculumApplicable in the same way.
            case 2: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickCurriculumApplicable(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickCurriculumApplicable(callbackArg_0);
                }
                break;
            }
            // Id 1 comes from imgClose.
            case 1: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.close(callbackArg_0);
                }
                break;
            }
            // Id 7 comes from txSure.
            case 7: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.selectSure(callbackArg_0);
                }
                break;
            }
            // Id 6 comes from txReset.
            case 6: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.resetSelect(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
