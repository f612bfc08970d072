/*
 * Holds the root and three children of the fragment_settings_user_change_password layout: two
 * password fields and a confirm button. inflate creates the tree and passes its root to bind,
 * which either returns a binding with every field non-null or throws a NullPointerException naming
 * the first view it could not find.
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
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

public final class FragmentSettingsUserChangePasswordBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PasswordEditText againNewPassword;
    @NonNull
    public final RoundButton btnSure;
    @NonNull
    public final PasswordEditText newPassword;

    private FragmentSettingsUserChangePasswordBinding(@NonNull LinearLayout rootView,
                                                      @NonNull PasswordEditText againNewPassword, @NonNull RoundButton btnSure,
                                                      @NonNull PasswordEditText newPassword) {
        this.rootView = rootView;
        this.againNewPassword = againNewPassword;
        this.btnSure = btnSure;
        this.newPassword = newPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsUserChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsUserChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false here so bind searches the layout's own root. Manual addView below
        // does the attaching, and it throws if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.fragment_settings_user_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsUserChangePasswordBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one ends up in the exception message
        int id;
        // A null lookup jumps past the return, leaving id set to the view that was not found.
        missingId:
        {
            // againNewPassword is checked first, so if every view is missing it is the one
            // reported.
            id = R.id.againNewPassword;
            PasswordEditText againNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (againNewPassword == null) {
                break missingId;
            }

            id = R.id.btnSure;
            RoundButton btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.newPassword;
            PasswordEditText newPassword = ViewBindings.findChildViewById(rootView, id);
            if (newPassword == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the layout root is not a LinearLayout.
            return new FragmentSettingsUserChangePasswordBinding((LinearLayout) rootView,
                    againNewPassword, btnSure, newPassword);
        }
        // Turns the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
