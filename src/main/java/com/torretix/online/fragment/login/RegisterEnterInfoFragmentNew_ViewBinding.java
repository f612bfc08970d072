/*
 * ButterKnife view binding for RegisterEnterInfoFragmentNew. The constructor assigns the gender
 * radio buttons, avatar, birthday text, name inputs and recommended-names list from the inflated
 * root. It routes clicks on four views (avatar, birthday row, login button, change-names row) to
 * the fragment's single onViewClicked. unbind nulls the fields and listeners and throws if it runs
 * again.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class RegisterEnterInfoFragmentNew_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone and makes a second
     * unbind throw.
     */
    private RegisterEnterInfoFragmentNew target;

    /**
     * Views holding click listeners, kept so unbind can detach them; only the avatar also has a
     * field in the fragment.
     */
    private View viewAvatar;
    private View viewBirthday;
    private View viewBtnLogin;
    private View viewChangeNames;

    @UiThread
    public RegisterEnterInfoFragmentNew_ViewBinding(final RegisterEnterInfoFragmentNew target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or is not of the
        // expected widget type.
        target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
        target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
        View view;
        // The avatar is looked up once, stored as an ImageView field, and also given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mRlRecommendNames = Utils.findRequiredViewAsType(source, R.id.rl_recommend_names, "field 'mRlRecommendNames'", RelativeLayout.class);
        target.mRvEngNames = Utils.findRequiredViewAsType(source, R.id.rv_eng_names, "field 'mRvEngNames'", RecyclerView.class);
        target.mEdtEngName = Utils.findRequiredViewAsType(source, R.id.et_eng_name, "field 'mEdtEngName'", EditText.class);
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
        // The birthday row, login button and change-names row are bound only to onViewClicked,
        // which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_names, "method 'onViewClicked'");
        viewChangeNames = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterEnterInfoFragmentNew target = this.target;
        // A second unbind call throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbMale = null;
        target.rbFemale = null;
        target.ivAvatar = null;
        target.mTvBirthday = null;
        target.mRlRecommendNames = null;
        target.mRvEngNames = null;
        target.mEdtEngName = null;
        target.mEdtName = null;


        // Each listener is set to null before its reference is dropped, so no click reaches the
        // fragment after unbinding.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;

        viewBirthday.setOnClickListener(null);
        viewBirthday = null;

        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;

        viewChangeNames.setOnClickListener(null);
        viewChangeNames = null;

    }
}
