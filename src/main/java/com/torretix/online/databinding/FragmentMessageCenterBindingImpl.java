/*
 * Binds a LinearLayout holding four SuperTextView menu entries to a MessageFragmentViewModel, and
 * sends each entry's click to one view-model method. The constructor maps five views, creates four
 * click callbacks numbered 1 to 4 and marks the binding dirty. The first executeBindings pass then
 * attaches those callbacks to the menu views. On a click, _internalCallbackOnClick switches on the
 * callback's number and calls the matching method on whatever view model is set at that moment. A
 * dirty-flag word, guarded by synchronizing on this, records what still has to be rebound.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMessageCenterBindingImpl extends FragmentMessageCenterBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;

    public FragmentMessageCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root LinearLayout and slots 1 to 4
        // are the menu views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMessageCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is why
        // onFieldChange always returns false; the menu views go to the superclass in slot order 2,
        // 4, 1, 3.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[2]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[4]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[1]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[3]
            );
        this.menuChatCustomer.setTag(null);
        this.menuInformation.setTag(null);
        this.menuQa.setTag(null);
        this.menuQm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback89 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback87 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback88 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback90 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        // Schedules the first executeBindings pass, the only place listeners get attached; without
        // it the menu views would ignore taps.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones value with only the
                // listener bit 0x2.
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
        // 8 is the variable id of vm
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.message.MessageFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.message.MessageFragmentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 records the change, but executeBindings acts only on 0x2, so a new vm
            // re-attaches nothing; clicks still reach it because each callback reads mVm when it
            // fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.torretix.online.fragment.message.MessageFragmentViewModel vm = mVm;



        switch(sourceId) {
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.openHelpLink(callbackArg_0);
                }
                break;
            }
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.openQMessageFragment(callbackArg_0);
                }
                break;
            }
            case 4: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.openInformation(callbackArg_0);
                }
                break;
            }
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.openQAList(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copying and resetting the flags inside the lock means a change made during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.menuChatCustomer.setOnClickListener(mCallback88);
            this.menuInformation.setOnClickListener(mCallback90);
            this.menuQa.setOnClickListener(mCallback87);
            this.menuQm.setOnClickListener(mCallback89);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
