/*
 * Holds direct references to the views of the fragment_settings_user layout so callers avoid
 * repeated lookups. inflate builds the view tree, optionally attaches it to a parent, then hands
 * the root to bind. bind finds each required child by id and fails fast, naming the first child it
 * cannot find. A successful bind stores the root and thirteen children in final fields, so the
 * object does not change once built.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentSettingsUserBinding implements ViewBinding {

    /**
     * Exposed through getRoot. bind casts the root to LinearLayout before storing it here.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ButtonView btBind;
    @NonNull
    public final ButtonView btnSure;
    @NonNull
    public final SuperTextView tvBindMobile;
    @NonNull
    public final SuperTextView tvBirthday;
    @NonNull
    public final SuperTextView tvEmile;
    @NonNull
    public final SuperTextView tvGender;
    @NonNull
    public final SuperTextView tvLang;
    @NonNull
    public final SuperTextView tvNickname;

    @NonNull
    public final SuperTextView tvPwd;
    @NonNull
    public final SuperTextView tvTimeZone;
    @NonNull
    public final SuperTextView tvVideoTool;
    @NonNull
    public final SuperTextView userImg;
    /**
     * The only child held as a container rather than as a button or text row.
     */
    @NonNull
    public final LinearLayout vBindMobile;

    /**
     * Private, so instances come only from bind, after every child has been found non-null.
     */
    private FragmentSettingsUserBinding(@NonNull LinearLayout rootView, @NonNull ButtonView btBind,
                                        @NonNull ButtonView btnSure, @NonNull SuperTextView tvBindMobile, @NonNull SuperTextView tvBirthday,
                                        @NonNull SuperTextView tvEmile, @NonNull SuperTextView tvGender, @NonNull SuperTextView tvLang,
                                        @NonNull SuperTextView tvNickname, @NonNull SuperTextView tvPwd, @NonNull SuperTextView tvTimeZone,
                                        @NonNull SuperTextView tvVideoTool, @NonNull SuperTextView userImg,
                                        @NonNull LinearLayout vBindMobile) {
        this.rootView = rootView;
        this.btBind = btBind;
        this.btnSure = btnSure;
        this.tvBindMobile = tvBindMobile;
        this.tvBirthday = tvBirthday;
        this.tvEmile = tvEmile;
        this.tvGender = tvGender;
        this.tvLang = tvLang;
        this.tvNickname = tvNickname;
        this.tvPwd = tvPwd;
        this.tvTimeZone = tvTimeZone;
        this.tvVideoTool = tvVideoTool;
        this.userImg = userImg;
        this.vBindMobile = vBindMobile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means no parent layout params are produced for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsUserBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand. With attach true,
        // inflate returns the parent, and bind would search the wrong root.
        View root = inflater.inflate(R.layout.fragment_settings_user, parent, false);
        // A true attachToParent with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsUserBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one ends up in the exception message
        int id;
        // Any failed lookup breaks out of this labeled block with id still holding the failing id,
        // which skips the return.
        missingId:
        {
            // The order of these lookups decides which id gets reported. For example, if both
            // bt_bind and tv_pwd are missing, only bt_bind is named.
            id = R.id.bt_bind;
            ButtonView btBind = ViewBindings.findChildViewById(rootView, id);
            if (btBind == null) {
                break missingId;
            }

            id = R.id.btn_sure;
            ButtonView btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.tv_bind_mobile;
            SuperTextView tvBindMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvBindMobile == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            SuperTextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tv_emile;
            SuperTextView tvEmile = ViewBindings.findChildViewById(rootView, id);
            if (tvEmile == null) {
                break missingId;
            }

            id = R.id.tv_gender;
            SuperTextView tvGender = ViewBindings.findChildViewById(rootView, id);
            if (tvGender == null) {
                break missingId;
            }

            id = R.id.tv_lang;
            SuperTextView tvLang = ViewBindings.findChildViewById(rootView, id);
            if (tvLang == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            SuperTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_pwd;
            SuperTextView tvPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvPwd == null) {
                break missingId;
            }

            id = R.id.tv_time_zone;
            SuperTextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZone == null) {
                break missingId;
            }

            id = R.id.tv_video_tool;
            SuperTextView tvVideoTool = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTool == null) {
                break missingId;
            }

            id = R.id.user_img;
            SuperTextView userImg = ViewBindings.findChildViewById(rootView, id);
            if (userImg == null) {
                break missingId;
            }

            id = R.id.v_bind_mobile;
            // The generic findChildViewById takes its return type from the assignment, so a view
            // of another type under this id would fail with a ClassCastException rather than
            // return null.
            LinearLayout vBindMobile = ViewBindings.findChildViewById(rootView, id);
            if (vBindMobile == null) {
                break missingId;
            }

            // Throws a ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentSettingsUserBinding((LinearLayout) rootView, btBind, btnSure,
                    tvBindMobile, tvBirthday, tvEmile, tvGender, tvLang, tvNickname, tvPwd,
                    tvTimeZone, tvVideoTool, userImg, vBindMobile);
        }
        // Turns the numeric id into its full resource name, so the message names the view rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
