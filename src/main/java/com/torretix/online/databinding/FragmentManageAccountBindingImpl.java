/*
 * Keeps a manage-account screen in step with a ManageAccountViewModel whose two Boolean
 * ObservableFields, selectLogout and selectDelete, each drive a pair of radio buttons: one is
 * checked when the value is true and the other when it is false. selectLogout also chooses the
 * confirm button's label. Field changes and vm swaps set bits in mDirtyFlags, and executeBindings
 * takes and clears those bits on the next rebind to push values into the views. In the other
 * direction, inverse listeners on the four radio buttons write the checked state back into the
 * fields, and six click listeners, each tagged with a source id, send taps through
 * _internalCallbackOnClick to the view model. mDirtyFlags is shared between threads and only
 * touched inside synchronized(this); its bits are 0x1 selectLogout, 0x2 selectDelete, 0x4 vm and
 * 0x8 the one-time listener setup.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentManageAccountBindingImpl extends FragmentManageAccountBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_delete_title_detail, 9);
        sViewsWithIds.put(R.id.radio_group_logout, 10);
        sViewsWithIds.put(R.id.logout_text, 11);
        sViewsWithIds.put(R.id.radio_group_delete, 12);
        sViewsWithIds.put(R.id.delete_text, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Indexes 2 and 3 form the logout pair: button 2 shows selectLogout and button 3 shows its
     * negation.
     */
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.RadioButton mboundView3;
    /**
     * Indexes 5 and 6 form the delete pair in the same way for selectDelete.
     */
    @NonNull
    private final android.widget.RadioButton mboundView5;
    @NonNull
    private final android.widget.RadioButton mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback148;
    @Nullable
    private final android.view.View.OnClickListener mCallback146;
    @Nullable
    private final android.view.View.OnClickListener mCallback144;
    @Nullable
    private final android.view.View.OnClickListener mCallback149;
    @Nullable
    private final android.view.View.OnClickListener mCallback147;
    @Nullable
    private final android.view.View.OnClickListener mCallback145;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies radio button 2's new checked state into selectLogout; the view model is read once
        // into a local, and if it or the field is null the change goes nowhere and the view keeps
        // its state.
        @Override
        public void onChange() {
            // Inverse of vm.selectLogout.get()
            //         is vm.selectLogout.set((boolean) ((isChecked) ? (true) : (false)))
            boolean isChecked = mboundView2.isChecked();
            // vm
            com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
            if (vm != null) {
                // vm.selectLogout
                androidx.databinding.ObservableField<java.lang.Boolean> vmSelectLogout = vm.getSelectLogout();
                if (vmSelectLogout != null) {
                    // The set notifies the field's observers; this binding is registered on it as
                    // slot 0, so onChangeVmSelectLogout sets bit 0x1 and the following pass
                    // re-checks both buttons of the pair.
                    vmSelectLogout.set(isChecked);
                }
            }
        }
    };
    /**
     * Button 3 stands for false, so its state is inverted before writing: checking it stores
     * false, unchecking it stores true.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of !vm.selectLogout.get()
            //         is vm.selectLogout.set((boolean) ((isChecked) ? (false) : (true)))
            boolean isChecked = mboundView3.isChecked();
            // vm
            com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
            if (vm != null) {
                // vm.selectLogout
                androidx.databinding.ObservableField<java.lang.Boolean> vmSelectLogout = vm.getSelectLogout();
                if (vmSelectLogout != null) {
                    vmSelectLogout.set(!isChecked);
                }
            }
        }
    };
    /**
     * Same as for button 2, but feeding selectDelete, which is observed through slot 1 and bit
     * 0x2.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.selectDelete.get()
            //         is vm.selectDelete.set((boolean) ((isChecked) ? (true) : (false)))
            boolean isChecked = mboundView5.isChecked();
            // vm
            com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
            if (vm != null) {
                // vm.selectDelete
                androidx.databinding.ObservableField<java.lang.Boolean> vmSelectDelete = vm.getSelectDelete();
                if (vmSelectDelete != null) {
                    vmSelectDelete.set(isChecked);
                }
            }
        }
    };
    /**
     * Inverse of button 5: checked writes false into selectDelete, unchecked writes true.
     */
    private androidx.databinding.InverseBindingListener mboundView6androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of !vm.selectDelete.get()
            //         is vm.selectDelete.set((boolean) ((isChecked) ? (false) : (true)))
            boolean isChecked = mboundView6.isChecked();
            // vm
            com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
            if (vm != null) {
                // vm.selectDelete
                androidx.databinding.ObservableField<java.lang.Boolean> vmSelectDelete = vm.getSelectDelete();
                if (vmSelectDelete != null) {
                    vmSelectDelete.set(!isChecked);
                }
            }
        }
    };

    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentManageAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 14-slot array, indexes 0 to 13, with the
        // views it finds, including those listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentManageAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, slot 0 for selectLogout and slot 1 for
        // selectDelete, matching the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[8]
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        // Tags used to find the bound views are cleared once the views are held in fields.
        this.btnCancel.setTag(null);
        this.btnSure.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.viewDeleteAccount.setTag(null);
        this.viewLogout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback148 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback146 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback144 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback149 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback147 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback145 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass, which attaches every listener and reads both fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, yet it is enough: the masks 0xd (0x8|0x4|0x1) and 0xe
                // (0x8|0x4|0x2) in executeBindings both contain it, so a full invalidation rereads
                // and re-registers both fields as well as attaching the listeners.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; there are no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the vm variable; any other id is left alone and reported back as false.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.my.account.ManageAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.main.my.account.ManageAccountViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 falls inside both 0xd and 0xe, so replacing the view model makes the next
            // pass read both fields from it and move the observers off the old fields.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the vm property changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, 0 for selectLogout and 1 for
        // selectDelete; a true result makes the library schedule a rebind, and unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelectLogout((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmSelectDelete((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelectLogout(androidx.databinding.ObservableField<java.lang.Boolean> VmSelectLogout, int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a whole-value change, so only that
        // marks the field dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectDelete(androidx.databinding.ObservableField<java.lang.Boolean> VmSelectDelete, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a change arriving while views are
            // being updated sets new bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmSelectLogoutGet = false;
        java.lang.String vmSelectLogoutGetInVmSelectLogoutGetBooleanVmSelectDeleteGetInJavaLangStringVmSelectDeleteGetXuiResUtilsLTXStringVTAccountManageLogoutVmSelectDeleteGetXuiResUtilsLImplsResUtilsResToString = null;
        boolean vmSelectDeleteGetNot = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmSelectDelete = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmSelectLogout = null;
        com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
        boolean vmSelectDeleteGet = false;
        boolean vmSelectLogoutGetNot = false;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd covers a selectLogout change, a new vm or a full invalidation; a change in
                // selectDelete alone skips this block.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.selectLogout
                            vmSelectLogout = vm.getSelectLogout();
                        }
                        // Registers this binding on the current field as slot 0, dropping any
                        // previous registration, so later set calls reach onFieldChange; with a
                        // null vm the slot is just cleared and the value unboxes to false.
                        updateRegistration(0, vmSelectLogout);


                        // read vm.selectLogout.get()
                        vmSelectLogoutGet = androidx.databinding.ViewDataBinding.safeUnbox(vmSelectLogout != null ? vmSelectLogout.get() : null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmSelectLogoutGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // read !vm.selectLogout.get()
                        vmSelectLogoutGetNot = !vmSelectLogoutGet;


                        // read vm.selectLogout.get() ? @string/VT_Account_Manage_Logout : @string/VT_Account_Manage_Delete
                        vmSelectLogoutGetInVmSelectLogoutGetBooleanVmSelectDeleteGetInJavaLangStringVmSelectDeleteGetXuiResUtilsLTXStringVTAccountManageLogoutVmSelectDeleteGetXuiResUtilsLImplsResUtilsResToString = com.xuexiang.xui.utils.ResUtils.getString(vmSelectLogoutGet ? R.string.VT_Account_Manage_Logout : R.string.VT_Account_Manage_Delete);
                }
                // 0xe covers a selectDelete change, a new vm or a full invalidation; a null field
                // or value unboxes to false, leaving button 5 unchecked and button 6 checked.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.selectDelete
                            vmSelectDelete = vm.getSelectDelete();
                        }
                        updateRegistration(1, vmSelectDelete);


                        // read vm.selectDelete.get()
                        vmSelectDeleteGet = androidx.databinding.ViewDataBinding.safeUnbox(vmSelectDelete != null ? vmSelectDelete.get() : null);
                        // read !vm.selectDelete.get()
                        vmSelectDeleteGetNot = !vmSelectDeleteGet;
                }
        }
        // Bit 0x8 comes only from invalidateAll, so the click and inverse listeners are attached
        // on the first pass and again only after another full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnCancel.setOnClickListener(mCallback149);
            this.btnSure.setOnClickListener(mCallback148);
            this.mboundView2.setOnClickListener(mCallback145);
            // Passing null as the checked-change listener leaves only the inverse listener on the
            // button; buttons 3 and 6 get no click callback, so tapping them only writes the field
            // back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            this.mboundView5.setOnClickListener(mCallback147);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            this.viewDeleteAccount.setOnClickListener(mCallback146);
            this.viewLogout.setOnClickListener(mCallback144);
        }

        // The label follows selectLogout: true shows VT_Account_Manage_Logout, while false or null
        // shows VT_Account_Manage_Delete, fetched through ResUtils.getString.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSure, vmSelectLogoutGetInVmSelectLogoutGetBooleanVmSelectDeleteGetInJavaLangStringVmSelectDeleteGetXuiResUtilsLTXStringVTAccountManageLogoutVmSelectDeleteGetXuiResUtilsLImplsResUtilsResToString);
            // setChecked only calls the view when its state differs, so pushing an unchanged value
            // fires no inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, vmSelectLogoutGet);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, vmSelectLogoutGetNot);
        }
        // Example: selectDelete true checks button 5 and unchecks button 6; false does the
        // reverse.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, vmSelectDeleteGet);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, vmSelectDeleteGetNot);
        }
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids map to views as set in the constructor: 1 viewLogout and 2 radio button 2 call
        // clickLogoutView, 3 viewDeleteAccount and 4 radio button 5 call clickDeleteAccount, 5
        // btnSure calls clickNextStep and 6 btnCancel calls clickCancelBtn; any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                // A tap made while no view model is set is dropped, here and in every case below.
                if (vmJavaLangObjectNull) {


                    vm.clickLogoutView(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickLogoutView(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickDeleteAccount(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickDeleteAccount(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickNextStep(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.account.ManageAccountViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickCancelBtn(callbackArg_0);
                }
                break;
            }
        }
    }
}
