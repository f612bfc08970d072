/*
 * Connects the settings screen's fifteen clickable rows to a view model. Each row gets a click
 * listener that carries a numeric id, and every click is routed through one switch to the matching
 * view-model method. mapBindings pulls the root and the rows out of the inflated hierarchy into an
 * array, and the slot order fixes which view fills which superclass field. A dirty-flag word
 * guarded by synchronized(this) records what changed: setVm and setStu set bits and request a
 * rebind, and executeBindings later reads and clears the word. Only the listener bit causes view
 * work, because vm and stu are read at click time.
 */
package com.torretix.online.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.bean.model.Student;
import com.torretix.online.fragment.main.my.setting.SettingsViewModelNew;
import com.torretix.online.generated.callback.OnClickListener;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Implementing OnClickListener.Listener makes this binding the single receiver for all row clicks.
 * The id given to each OnClickListener is the sourceId that _internalCallbackOnClick switches on.
 */
public class FragmentSettingsNewBindingImpl extends FragmentSettingsNewBinding implements OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings is given no included layouts and no id-only views to
     * collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Each callback is built once in the constructor and keeps its id for the object's life. The
     * number in a field's name is not its id (mCallback59 carries id 7), so match rows by the id
     * passed to the constructor.
     */
    @Nullable
    private final View.OnClickListener mCallback59;
    @Nullable
    private final View.OnClickListener mCallback67;
    @Nullable
    private final View.OnClickListener mCallback57;
    @Nullable
    private final View.OnClickListener mCallback65;
    @Nullable
    private final View.OnClickListener mCallback55;
    @Nullable
    private final View.OnClickListener mCallback64;
    @Nullable
    private final View.OnClickListener mCallback62;
    @Nullable
    private final View.OnClickListener mCallback60;
    @Nullable
    private final View.OnClickListener mCallback58;
    @Nullable
    private final View.OnClickListener mCallback56;
    @Nullable
    private final View.OnClickListener mCallback54;
    @Nullable
    private final View.OnClickListener mCallback66;
    @Nullable
    private final View.OnClickListener mCallback63;
    @Nullable
    private final View.OnClickListener mCallback53;
    @Nullable
    private final View.OnClickListener mCallback61;

    // flag 0 (0x1L): vm, flag 1 (0x2L): stu, flag 2 (0x4L): all listeners
    private long mDirtyFlags = -1L;
    /**
     * The root LinearLayout is kept only so its tag can be cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings fills a 16-slot array, the root in slot 0 plus the fifteen rows, which the
     * private constructor unpacks.
     */
    public FragmentSettingsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsNewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The position of each cast in this list decides which superclass view field it fills, so
        // reordering them would swap views. The 0 is the count of observed local fields, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (SuperTextView) bindings[15]
            , (SuperTextView) bindings[11]
            , (SuperTextView) bindings[12]
            , (SuperTextView) bindings[8]
            , (SuperTextView) bindings[6]
            , (SuperTextView) bindings[1]
            , (SuperTextView) bindings[2]
            , (SuperTextView) bindings[13]
            , (SuperTextView) bindings[5]
            , (SuperTextView) bindings[10]
            , (SuperTextView) bindings[4]
            , (SuperTextView) bindings[14]
            , (SuperTextView) bindings[9]
            , (SuperTextView) bindings[7]
            , (SuperTextView) bindings[3]
            );
        // The tags that let mapBindings locate each view are cleared once the views are held in
        // fields.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuLogout.setTag(null);
        this.pushSwitchTv.setTag(null);
        this.stvAppVersion.setTag(null);
        this.stvClearCache.setTag(null);
        this.superSwitchTv.setTag(null);
        this.tvBindMobile.setTag(null);
        this.tvChangeEmile.setTag(null);
        this.tvLang.setTag(null);
        this.tvManageAccount.setTag(null);
        this.tvPrivacyAgreement.setTag(null);
        this.tvPwd.setTag(null);
        this.tvTimeZone.setTag(null);
        this.tvUserAgreement.setTag(null);
        this.tvVideoTool.setTag(null);
        this.tvWx.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback59 = new OnClickListener(this, 7);
        // Ids 1 to 15 each appear exactly once, and each id selects one case in
        // _internalCallbackOnClick.
        mCallback67 = new OnClickListener(this, 15);
        mCallback57 = new OnClickListener(this, 5);
        mCallback65 = new OnClickListener(this, 13);
        mCallback55 = new OnClickListener(this, 3);
        mCallback64 = new OnClickListener(this, 12);
        mCallback62 = new OnClickListener(this, 10);
        mCallback60 = new OnClickListener(this, 8);
        mCallback58 = new OnClickListener(this, 6);
        mCallback56 = new OnClickListener(this, 4);
        mCallback54 = new OnClickListener(this, 2);
        mCallback66 = new OnClickListener(this, 14);
        mCallback63 = new OnClickListener(this, 11);
        mCallback53 = new OnClickListener(this, 1);
        mCallback61 = new OnClickListener(this, 9);
        // Sets the listener bit so the first executeBindings attaches every click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the initial -1 and drops any
                // pending vm or stu bits. Nothing is lost, because executeBindings tests only the
                // 0x4 bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set, including the vm or stu bits, even though
        // those bits update no views.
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
        // Ids 8 and 7 route to setVm and setStu, which pass the same numbers to
        // notifyPropertyChanged. Any other id returns false to tell the caller the variable is not
        // part of this layout.
        if (8 == variableId) {
            setVm((SettingsViewModelNew) variable);
        }
        else if (7 == variableId) {
            setStu((Student) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStu(@Nullable Student Stu) {
        // The click cases read mStu each time they run, so a new student reaches the next click
        // without waiting for executeBindings.
        this.mStu = Stu;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable SettingsViewModelNew Vm) {
        // A null vm turns every click into a no-op, because each case checks the vm before calling
        // it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a change here that needs a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the listener bit does work here. For example, setVm alone leaves 0x1, this test
        // fails and nothing is reattached, which is fine because the listeners read mVm on each
        // click.
        if ((dirtyFlags & 0x4L) != 0) {
            // Row-to-id pairs follow the callback fields: menuLogout gets id 15, which calls
            // logout, and tvBindMobile gets id 1, which calls bind.
            this.menuLogout.setOnClickListener(mCallback67);

            this.pushSwitchTv.setOnClickListener(mCallback63);

            this.stvAppVersion.setOnClickListener(mCallback64);

            this.stvClearCache.setOnClickListener(mCallback60);

            this.superSwitchTv.setOnClickListener(mCallback58);

            this.tvBindMobile.setOnClickListener(mCallback53);

            this.tvChangeEmile.setOnClickListener(mCallback54);

            this.tvLang.setOnClickListener(mCallback65);

            this.tvManageAccount.setOnClickListener(mCallback57);

            this.tvPrivacyAgreement.setOnClickListener(mCallback62);

            this.tvPwd.setOnClickListener(mCallback56);

            this.tvTimeZone.setOnClickListener(mCallback66);

            this.tvUserAgreement.setOnClickListener(mCallback61);

            this.tvVideoTool.setOnClickListener(mCallback59);

            this.tvWx.setOnClickListener(mCallback55);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies mVm, and mStu where it is needed, into locals once, so a concurrent
        // setter cannot change them between the null check and the call. The clicked view is
        // always passed first, and an id outside 1 to 15 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // stu
                Student stu = mStu;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // stu may be null and is passed on unchecked; only vm is tested.
                    vm.bind(callbackArg_0, stu);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // stu
                Student stu = mStu;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.changeEmail(callbackArg_0, stu);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // stu
                Student stu = mStu;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.bindWx(callbackArg_0, stu);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // stu
                Student stu = mStu;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.changePassword(callbackArg_0, stu);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // This case and the other one-argument cases send no student, so a null mStu
                    // does not matter to them.
                    vm.manageAccount(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Reached from superSwitchTv through mCallback58, which carries id 6.
                    vm.changeCalendarTip(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // stu
                Student stu = mStu;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.clickSelectVideoTool(callbackArg_0, stu);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clearCache(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.userAgreement(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.privacyProtocol(callbackArg_0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Reached from pushSwitchTv through mCallback63, which carries id 11.
                    vm.changePushTip(callbackArg_0);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.checkUpgrade(callbackArg_0);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // stu
                Student stu = mStu;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.clickSelectLang(callbackArg_0, stu);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // stu
                Student stu = mStu;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.clickSelectTimeZone(callbackArg_0, stu);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // vm
                SettingsViewModelNew vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Reached from menuLogout through mCallback67, the highest id, 15.
                    vm.logout(callbackArg_0);
                }
                break;
            }
        }
    }
}
