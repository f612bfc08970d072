/*
 * Declares the binding type for the fragment_message_center layout: it exposes four SuperTextView
 * menu entries and a bindable MessageFragmentViewModel, and leaves setVm to a subclass. The static
 * inflate and bind methods without a component argument pass DataBindingUtil's default component
 * to the deprecated forms, which inflate or bind that layout through ViewDataBinding.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.fragment.message.MessageFragmentViewModel;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public abstract class FragmentMessageCenterBinding extends ViewDataBinding {
    @NonNull
    public final SuperTextView menuChatCustomer;
    @NonNull
    public final SuperTextView menuInformation;
    @NonNull
    public final SuperTextView menuQa;
    @NonNull
    public final SuperTextView menuQm;
    @Bindable
    protected MessageFragmentViewModel mVm;
    public FragmentMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SuperTextView menuChatCustomer, SuperTextView menuInformation, SuperTextView menuQa,
        SuperTextView menuQm) {
        // _localFieldCount is the number of observable fields the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.menuChatCustomer = menuChatCustomer;
        this.menuInformation = menuInformation;
        this.menuQa = menuQa;
        this.menuQm = menuQm;
    }
    public abstract void setVm(@Nullable MessageFragmentViewModel vm);
    @Nullable
    public MessageFragmentViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, adds it to root only when attachToRoot is true, and
        // returns the binding for its views.
        return ViewDataBinding.<FragmentMessageCenterBinding>inflateInternal(inflater, R.layout.fragment_message_center, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and no attach, the new view stands alone and the caller must add it
        // to a hierarchy.
        return ViewDataBinding.<FragmentMessageCenterBinding>inflateInternal(inflater, R.layout.fragment_message_center, null, false, component);
    }
    @Deprecated
    public static FragmentMessageCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_message_center; the cast assumes the result
        // belongs to this layout.
        return (FragmentMessageCenterBinding)bind(component, view, R.layout.fragment_message_center);
    }
}
