/*
 * Connects the profile screen's views to a UserProfileViewModel and a Student bean, and wires
 * twelve clickable views to view-model methods. The constructor gathers the views through
 * mapBindings and creates one click listener per source id. It then calls invalidateAll, so the
 * first executeBindings attaches those listeners. Each click arrives at _internalCallbackOnClick,
 * which reads the current view model and bean and dispatches on the source id. setVm and setBean
 * store the object, set a dirty bit and request a rebind, but only clicks read them, so a click
 * always uses the latest values. mDirtyFlags is shared state, guarded by synchronizing on this.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives four views fixed slots 13 to 16 in the array that mapBindings fills. With slot 0
        // for the root and slots 1 to 12 for the clickable views, the constructor needs an array
        // of 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_emile, 13);
        sViewsWithIds.put(R.id.tv_change_line, 14);
        sViewsWithIds.put(R.id.line_login_btn, 15);
        sViewsWithIds.put(R.id.v_bind_mobile, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback11;
    /**
     * Each listener is created once in the constructor and never replaced. It forwards its click
     * to _internalCallbackOnClick with the number in its field name as the source id.
     */
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings walks root and returns the 17 view slots, which the private constructor then
     * unpacks by index.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each index must hold a view of the cast type, or the cast throws ClassCastException. The
     * local field count passed to super is 0, which matches onFieldChange returning false on every
     * call.
     */
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[12]
            , (com.linecorp.linesdk.widget.LoginButton) bindings[15]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[10]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[4]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[8]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[14]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[13]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[3]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[6]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[2]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[9]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[7]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[5]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[11]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Resets the tag on each clickable view and on the root after mapBindings has collected
        // them. The four views found by id are not touched.
        this.btnSure.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBindMobile.setTag(null);
        this.tvBirthday.setTag(null);
        this.tvChangeEmile.setTag(null);
        this.tvGender.setTag(null);
        this.tvLang.setTag(null);
        this.tvNickname.setTag(null);
        this.tvPwd.setTag(null);
        this.tvTimeZone.setTag(null);
        this.tvVideoTool.setTag(null);
        this.tvWx.setTag(null);
        this.userImg.setTag(null);
        // Links this binding to root, so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.torretix.online.generated.callback.OnClickListener(this, 11);
        mCallback8 = new com.torretix.online.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.torretix.online.generated.callback.OnClickListener(this, 12);
        mCallback10 = new com.torretix.online.generated.callback.OnClickListener(this, 10);
        mCallback9 = new com.torretix.online.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        // Must come after the listener assignments. invalidateAll sets bit 0x4, and the first
        // executeBindings attaches these fields, which would still be null if the order were
        // swapped.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x4 instead of ORing it in. Dropping 0x1 or 0x2
                // has no effect, because executeBindings only tests 0x4.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result starts true, because mDirtyFlags begins as all ones. It stays true until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 routes to setVm and id 1 to setBean. A value of another type throws
        // ClassCastException, and any other id changes nothing and returns false.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.my.user.profile.UserProfileViewModel) variable);
        }
        else if (1 == variableId) {
            setBean((com.torretix.online.bean.model.Student) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.torretix.online.fragment.main.my.user.profile.UserProfileViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so this bit only keeps hasPendingBindings true
            // until the next pass. The listeners pick up the new view model when a click happens.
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
        // Works the same way as setVm, using bit 0x2 and property id 1. A null bean is stored and
        // later passed to the view model as null.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock means a setter running concurrently either
        // falls into this pass or leaves its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x4, so the listeners are attached and the
        // flags drop to 0. A later setVm leaves 0x1, and since 0x1 & 0x4 is 0, nothing is
        // reattached.
        if ((dirtyFlags & 0x4L) != 0) {
            // Source ids per view: btnSure 12, tvBindMobile 10, tvBirthday 4, tvChangeEmile 8,
            // tvGender 3, tvLang 6, tvNickname 2, tvPwd 9, tvTimeZone 7, tvVideoTool 5, tvWx 11,
            // userImg 1.
            this.btnSure.setOnClickListener(mCallback12);
            this.tvBindMobile.setOnClickListener(mCallback10);
            this.tvBirthday.setOnClickListener(mCallback4);
            this.tvChangeEmile.setOnClickListener(mCallback8);
            this.tvGender.setOnClickListener(mCallback3);
            this.tvLang.setOnClickListener(mCallback6);
            this.tvNickname.setOnClickListener(mCallback2);
            this.tvPwd.setOnClickListener(mCallback9);
            this.tvTimeZone.setOnClickListener(mCallback7);
            this.tvVideoTool.setOnClickListener(mCallback5);
            this.tvWx.setOnClickListener(mCallback11);
            this.userImg.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torretix.online.fragment.main.my.user.profile.UserProfileViewModel vm = mVm;
        // Reading mVm and mBean once means the null check and the call see the same view model,
        // even if setVm runs in between. The bean is not checked and can reach the view model as
        // null.
        com.torretix.online.bean.model.Student bean = mBean;
        boolean vmJavaLangObjectNull = false;
        // vm != null
        boolean vmJavaLangObjectNotNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vmJavaLangObjectNotNull = true;
        }
        // Each case calls one view-model method with the clicked view and the bean. When vm is
        // null every case does nothing, and an id outside 1 to 12 matches no case.
        switch(sourceId) {
            case 11: {
                if (vmJavaLangObjectNotNull) {
                    vm.bindWx(callbackArg_0, bean);
                }
                break;
            }
            case 8: {
                if (vmJavaLangObjectNotNull) {
                    vm.changeEmail(callbackArg_0, bean);
                }
                break;
            }
            case 6: {
                if (vmJavaLangObjectNotNull) {
                    vm.clickSelectLang(callbackArg_0, bean);
                }
                break;
            }
            case 4: {
                if (vmJavaLangObjectNotNull) {
                    vm.clickSelectBirthday(callbackArg_0, bean);
                }
                break;
            }
            case 2: {
                if (vmJavaLangObjectNotNull) {
                    vm.clickNickname(callbackArg_0, bean);
                }
                break;
            }
            case 12: {
                if (vmJavaLangObjectNotNull) {
                    vm.clickSelectOk(callbackArg_0, bean);
                }
                break;
            }
            case 10: {
                if (vmJavaLangObjectNotNull) {
                    vm.bind(callbackArg_0, bean);
                }
                break;
            }
            case 9: {
                if (vmJavaLangObjectNotNull) {
                    vm.changePassword(callbackArg_0, bean);
                }
                break;
            }
            case 7: {
                if (vmJavaLangObjectNotNull) {
                    vm.clickSelectTimeZone(callbackArg_0, bean);
                }
                break;
            }
            case 5: {
                if (vmJavaLangObjectNotNull) {
                    vm.clickSelectVideoTool(callbackArg_0, bean);
                }
                break;
            }
            case 3: {
                if (vmJavaLangObjectNotNull) {
                    vm.clickSelectGender(callbackArg_0, bean);
                }
                break;
            }
            case 1: {
                if (vmJavaLangObjectNotNull) {
                    vm.clickSelectStudentImage(callbackArg_0, bean);
                }
                break;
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
