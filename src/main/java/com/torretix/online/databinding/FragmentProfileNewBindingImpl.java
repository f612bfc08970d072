/*
 * Binds the fragment_profile_new views to a UserProfileViewModelNew and a Student bean, wiring
 * ivBack, tvNickname, tvGender, tvBirthday and btnSure to view-model methods. As in
 * FragmentProfileBindingImpl, the constructor collects the views, creates listeners with source
 * ids 1 to 5 and calls invalidateAll, so the first executeBindings attaches them. Clicks read the
 * current mVm and mBean and dispatch on the source id. Setting vm or bean only marks dirty bits,
 * because the listeners look both up at click time.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentProfileNewBindingImpl extends FragmentProfileNewBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 8 are filled by id lookup. With slot 0 for the root and slots 1 to 5 for the
        // clickable views, the constructor asks mapBindings for 9 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title_bar, 6);
        sViewsWithIds.put(R.id.rl_avatar, 7);
        sViewsWithIds.put(R.id.iv_avatar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback106;
    /**
     * The field names end in 106 to 110, but the ids given to the listeners are 1 to 5. Dispatch
     * goes by the id, not the name.
     */
    @Nullable
    private final View.OnClickListener mCallback107;
    @Nullable
    private final View.OnClickListener mCallback110;
    @Nullable
    private final View.OnClickListener mCallback108;
    @Nullable
    private final View.OnClickListener mCallback109;

    public FragmentProfileNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentProfileNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order matches FragmentProfileNewBinding's constructor: btnSure, ivAvatar,
        // ivBack, llTitleBar, rlAvatar, tvBirthday, tvGender, tvNickname. So slot 5 is btnSure and
        // slot 1 is ivBack.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[4]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[3]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[2]
            );
        // Only the views in slots 0 to 5 have their tags reset. The id-found views in slots 6 to 8
        // are left unchanged.
        this.btnSure.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBirthday.setTag(null);
        this.tvGender.setTag(null);
        this.tvNickname.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback107 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback110 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback108 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback109 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        // Must follow the listener assignments, because executeBindings attaches these fields when
        // bit 0x4 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after construction the flags go from all ones to 0x4. executeBindings
                // then reads 0x4, attaches the five listeners and leaves the flags at 0.
                mDirtyFlags = 4L;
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
        // Uses the same ids as FragmentProfileBindingImpl: 8 for the view model and 1 for the
        // bean. An unknown id returns false and stores nothing.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.my.user.profile.UserProfileViewModelNew) variable);
        }
        else if (1 == variableId) {
            setBean((com.torretix.online.bean.model.Student) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.torretix.online.fragment.main.my.user.profile.UserProfileViewModelNew Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // executeBindings never tests bit 0x1. The bit only keeps hasPendingBindings true
            // until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setBean(@Nullable com.torretix.online.bean.model.Student Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // A null bean is accepted and later passed to the view model as null.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so the result is false for every call.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to 0 under the lock keeps a setter that races with this pass from
        // losing its bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Source ids per view: ivBack 1, tvNickname 2, tvGender 3, tvBirthday 4, btnSure 5.
            this.btnSure.setOnClickListener(mCallback110);
            this.ivBack.setOnClickListener(mCallback106);
            this.tvBirthday.setOnClickListener(mCallback109);
            this.tvGender.setOnClickListener(mCallback108);
            this.tvNickname.setOnClickListener(mCallback107);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torretix.online.fragment.main.my.user.profile.UserProfileViewModelNew vm = mVm;
        // Copying mVm and mBean once means the view model checked for null is the same one that
        // gets called.
        com.torretix.online.bean.model.Student bean = mBean;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            // When vm is null no case runs, and the inner null checks repeat the outer test. Case
            // 1 calls clickBack with only the view, while every other case also passes the bean.
            switch(sourceId) {
                case 2: {
                    if (!(vm == null)) {
                        vm.clickNickname(callbackArg_0, bean);
                    }
                    break;
                }
                case 1: {
                    if (!(vm == null)) {
                        vm.clickBack(callbackArg_0);
                    }
                    break;
                }
                case 5: {
                    if (!(vm == null)) {
                        vm.clickSelectOk(callbackArg_0, bean);
                    }
                    break;
                }
                case 3: {
                    if (!(vm == null)) {
                        vm.clickSelectGender(callbackArg_0, bean);
                    }
                    break;
                }
                case 4: {
                    if (!(vm == null)) {
                        vm.clickSelectBirthday(callbackArg_0, bean);
                    }
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
}
