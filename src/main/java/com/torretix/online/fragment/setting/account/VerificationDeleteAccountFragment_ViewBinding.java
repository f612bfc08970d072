/*
 * Connects the fragment's annotated fields to views in the inflated layout by resource id and
 * routes the cancel and confirm buttons to its onClick. The constructor fills every field and
 * throws if a required view is missing or has the wrong type. unbind nulls those fields, detaches
 * the two click listeners and drops the target; calling it again throws.
 */
package com.torretix.online.fragment.setting.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;

public class VerificationDeleteAccountFragment_ViewBinding implements  Unbinder{
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private VerificationDeleteAccountFragment target;

    /**
     * The two click views are kept so unbind can remove their listeners.
     */
    private View cancelView;
    private View sureView;

    @UiThread
    public VerificationDeleteAccountFragment_ViewBinding(final VerificationDeleteAccountFragment target, View source){
        this.target = target;
        target.view_tel=Utils.findRequiredViewAsType(source,R.id.view_tel,"field 'view_tel'",LinearLayout.class);
        target.view_email=Utils.findRequiredViewAsType(source,R.id.view_email,"field 'view_email'",LinearLayout.class);
        target.verEmail= Utils.findRequiredViewAsType(source,R.id.ver_email,"field 'verEmail'", TextView.class);
        target.verTel=Utils.findRequiredViewAsType(source,R.id.ver_tel,"field 'verTel'",TextView.class);
        target.etEmail=Utils.findRequiredViewAsType(source,R.id.et_email,"field 'etEmail'",EditText.class);
        target.etTel=Utils.findRequiredViewAsType(source,R.id.et_tel,"field 'etTel'",EditText.class);
        target.etNickname=Utils.findRequiredViewAsType(source,R.id.et_nickname,"field 'etNickname'",EditText.class);
        // The view is looked up once, cast for the field, and then reused to attach the listener.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btCancel' and method 'onClick'");
        target.btCancel = Utils.castView(view, R.id.btn_cancel, "field 'btCancel'", ButtonView.class);
        cancelView = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another; it
        // forwards to onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btSure' and method 'onClick'");
        target.btSure = Utils.castView(view, R.id.btn_sure, "field 'btSure'", ButtonView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The disabled confirm button is bound as a field only, with no listener.
        target.btSureDis=Utils.findRequiredViewAsType(source,R.id.btn_sure_dis,"field 'btSureDis'",ButtonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationDeleteAccountFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.view_tel=null;
        target.view_email=null;
        target.verEmail = null;
        target.verTel = null;
        target.etEmail = null;
        target.etTel = null;
        target.etNickname = null;
        target.btCancel = null;
        target.btSure = null;
        target.btSureDis=null;
        // Removing the listeners stops the views from still referring to the fragment after
        // unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
