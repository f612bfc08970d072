/*
 * Binds the fragment_settings layout to a SettingsViewModel and a Student. The constructor
 * collects nine views from the inflated tree, hands eight of them to the superclass fields, and
 * creates eight click listeners numbered 1 to 8. mDirtyFlags records what changed: 0x1 for vm, 0x2
 * for stu, and 0x4 for a full invalidate. Setters set a bit and request a rebind. executeBindings
 * takes and clears the flags under a lock, attaches the listeners on a full invalidate, and shows
 * or hides the two agreement rows from stu.isTestEmail(). A click arrives in
 * _internalCallbackOnClick, which passes it to the view model method that matches the listener
 * number.
 */
package com.torretix.online.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings is given no included layouts and no extra id-only views
     * to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    /**
     * Each mCallbackNN listener carries the source id NN minus 90. For example, mCallback94
     * carries 4, which _internalCallbackOnClick sends to clearCache.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from the moment the object
     * exists.
     */
    private long mDirtyFlags = -1;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of views collected: index 0 is the root LinearLayout and indexes 1 to 8
        // are the setting rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9 , sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked (count 0), which matches onFieldChange always returning
        // false. Each row's array index equals the number of the listener it later receives, e.g.
        // bindings[4] is stvClearCache and gets listener 4.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[8]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[2]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[3]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[4]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[1]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[5]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[7]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find each bound view.
        this.mboundView0.setTag(null);
        this.menuLogout.setTag(null);
        this.pushSwitchTv.setTag(null);
        this.stvAppVersion.setTag(null);
        this.stvClearCache.setTag(null);
        this.superSwitchTv.setTag(null);
        this.tvManageAccount.setTag(null);
        this.tvPrivacyAgreement.setTag(null);
        this.tvUserAgreement.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for the same root view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback96 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback94 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback92 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback98 = new com.torretix.online.generated.callback.OnClickListener(this, 8);
        mCallback97 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback95 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback93 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback91 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings both attaches listeners and sets
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits rather than adding to them. 0x4 alone is enough
                // because both checks in executeBindings include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means the views do not yet reflect the current variables.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the "vm" variable, 7 the id of "stu"
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.my.setting.SettingsViewModel) variable);
        }
        else if (7 == variableId) {
            setStu((com.torretix.online.bean.model.Student) variable);
        }
        else {
            // An id that is neither 8 nor 7 changes nothing, and the false result tells the caller
            // that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.torretix.online.fragment.main.my.setting.SettingsViewModel Vm) {
        // Click handlers read mVm only when a click happens, so a new view model takes effect for
        // clicks even without rebinding any view.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that the vm property changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setStu(@Nullable com.torretix.online.bean.model.Student Stu) {
        this.mStu = Stu;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask, so the next executeBindings recomputes the agreement
            // rows' visibility but leaves the listeners alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking a copy and resetting inside the lock means a setter that runs during binding sets
        // fresh bits for the next pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.model.Student stu = mStu;
        int stuIsTestEmailViewVISIBLEViewGONE = 0;
        boolean stuIsTestEmail = false;

        // 0x6 is true when stu changed (0x2) or on a full invalidate (0x4). After only setStu, the
        // flags are 0x2: visibility is recomputed and the listeners are not touched.
        if ((dirtyFlags & 0x6L) != 0) {
        // A null stu leaves stuIsTestEmail false, which hides the rows.
        if (stu != null) {
            // read stu.isTestEmail()
            stuIsTestEmail = stu.isTestEmail();
        }
            if((dirtyFlags & 0x6L) != 0) {
                if(stuIsTestEmail) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


        // read stu.isTestEmail() ? View.VISIBLE : View.GONE
        stuIsTestEmailViewVISIBLEViewGONE = ((stuIsTestEmail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only invalidateAll sets 0x4, so listeners are attached once per full invalidate, not on
        // every variable change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.menuLogout.setOnClickListener(mCallback98);
            this.pushSwitchTv.setOnClickListener(mCallback92);
            this.stvAppVersion.setOnClickListener(mCallback93);
            this.stvClearCache.setOnClickListener(mCallback94);
            this.superSwitchTv.setOnClickListener(mCallback91);
            this.tvManageAccount.setOnClickListener(mCallback95);
            this.tvPrivacyAgreement.setOnClickListener(mCallback97);
            this.tvUserAgreement.setOnClickListener(mCallback96);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: a stu whose isTestEmail() returns true makes both rows VISIBLE; false, or
            // no stu at all, makes both GONE.
            this.tvPrivacyAgreement.setVisibility(stuIsTestEmailViewVISIBLEViewGONE);
            this.tvUserAgreement.setVisibility(stuIsTestEmailViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id comes from the listener's number. There is no default branch, so an
        // unknown id is ignored.
        switch(sourceId) {
            // Source 1 is the superSwitchTv row.
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.my.setting.SettingsViewModel vm = mVm;


                // vm is read once into a local, so the null check and the call see the same
                // object. With no vm set, the click does nothing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.changeCalendarTip(callbackArg_0);
                }
                break;
            }
            // Source 6 is the tvUserAgreement row.
            case 6: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.my.setting.SettingsViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.userAgreement(callbackArg_0);
                }
                break;
            }
            // Source 4 is the stvClearCache row.
            case 4: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.my.setting.SettingsViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clearCache(callbackArg_0);
                }
                break;
            }
            // Source 2 is the pushSwitchTv row.
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.my.setting.SettingsViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.changePushTip(callbackArg_0);
                }
                break;
            }
            // Source 8 is the menuLogout row.
            case 8: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.my.setting.SettingsViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.logout(callbackArg_0);
                }
                break;
            }
            // Source 3 is the stvAppVersion row.
            case 3: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.my.setting.SettingsViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.checkUpgrade(callbackArg_0);
                }
                break;
            }
            // Source 7 is the tvPrivacyAgreement row.
            case 7: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.my.setting.SettingsViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.privacyProtocol(callbackArg_0);
                }
                break;
            }
            // Source 5 is the tvManageAccount row.
            case 5: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.my.setting.SettingsViewModel vm = mVm;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.manageAccount(callbackArg_0);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): stu
        flag 2 (0x4L): null
        flag 3 (0x8L): stu.isTestEmail() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): stu.isTestEmail() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
