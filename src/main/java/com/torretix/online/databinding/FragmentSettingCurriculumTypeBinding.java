/*
 * Gives typed access to the views of the fragment_setting_curriculum_type layout, so callers reach
 * each child without their own findViewById calls. A caller gets an instance either from inflate,
 * which inflates the layout and passes its root to bind, or by calling bind on a root it already
 * inflated. bind looks up all eighteen child views by id. The private constructor runs only when
 * every one of them is found; otherwise bind throws an exception naming the first id that is
 * absent. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

public final class FragmentSettingCurriculumTypeBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is always the inflated layout root, never one of the children below
     * it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout adult;

    @NonNull
    public final TextView back;

    @NonNull
    public final LinearLayout children;

    @NonNull
    public final EditText firstName;

    @NonNull
    public final ImageView imageAdult;

    @NonNull
    public final ImageView imageChildren;

    /**
     * An image button from the XUI widget library; bind fails like any other lookup if the layout
     * no longer declares it with this type and id.
     */
    @NonNull
    public final XUIAlphaImageButton imgNext;

    @NonNull
    public final EditText lastName;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayoutBirthday;

    @NonNull
    public final EditText nikename;

    @NonNull
    public final TextView tvAdult;

    @NonNull
    public final TextView tvBirthday;

    @NonNull
    public final TextView tvChildren;

    @NonNull
    public final TextView tvSelectType;

    private FragmentSettingCurriculumTypeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adult,
            @NonNull TextView back, @NonNull LinearLayout children, @NonNull EditText firstName,
            @NonNull ImageView imageAdult, @NonNull ImageView imageChildren,
            @NonNull XUIAlphaImageButton imgNext, @NonNull EditText lastName,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
            @NonNull LinearLayout linearLayoutBirthday, @NonNull EditText nikename,
            @NonNull TextView tvAdult, @NonNull TextView tvBirthday, @NonNull TextView tvChildren,
            @NonNull TextView tvSelectType) {
        this.rootView = rootView;
        this.adult = adult;
        this.back = back;
        this.children = children;
        this.firstName = firstName;
        this.imageAdult = imageAdult;
        this.imageChildren = imageChildren;
        this.imgNext = imgNext;
        this.lastName = lastName;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayoutBirthday = linearLayoutBirthday;
        this.nikename = nikename;
        this.tvAdult = tvAdult;
        this.tvBirthday = tvBirthday;
        this.tvChildren = tvChildren;
        this.tvSelectType = tvSelectType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingCurriculumTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root's own layout_ attributes have nothing to be resolved
        // against, and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingCurriculumTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; the parent is passed only so the root gets
        // layout params that fit it. Attaching is done by hand below, so bind always receives the
        // layout root and never the parent.
        View root = inflater.inflate(R.layout.fragment_setting_curriculum_type, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, since it is used
        // directly here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingCurriculumTypeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Every failed lookup breaks out of this labelled block to the throw after it, with id
        // still holding the resource id that was not found.
        missingId:
        {
            // Lookups run in a fixed order, so when several views are missing, only the first in
            // this order is reported.
            id = R.id.adult;
            LinearLayout adult = ViewBindings.findChildViewById(rootView, id);
            if (adult == null) {
                break missingId;
            }

            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.children;
            LinearLayout children = ViewBindings.findChildViewById(rootView, id);
            if (children == null) {
                break missingId;
            }

            id = R.id.first_name;
            EditText firstName = ViewBindings.findChildViewById(rootView, id);
            if (firstName == null) {
                break missingId;
            }

            id = R.id.image_adult;
            ImageView imageAdult = ViewBindings.findChildViewById(rootView, id);
            if (imageAdult == null) {
                break missingId;
            }

            id = R.id.image_children;
            ImageView imageChildren = ViewBindings.findChildViewById(rootView, id);
            if (imageChildren == null) {
                break missingId;
            }

            id = R.id.img_next;
            XUIAlphaImageButton imgNext = ViewBindings.findChildViewById(rootView, id);
            if (imgNext == null) {
                break missingId;
            }

            id = R.id.last_name;
            EditText lastName = ViewBindings.findChildViewById(rootView, id);
            if (lastName == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.linearLayout_birthday;
            LinearLayout linearLayoutBirthday = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutBirthday == null) {
                break missingId;
            }

            id = R.id.nikename;
            EditText nikename = ViewBindings.findChildViewById(rootView, id);
            if (nikename == null) {
                break missingId;
            }

            id = R.id.tv_adult;
            TextView tvAdult = ViewBindings.findChildViewById(rootView, id);
            if (tvAdult == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tv_children;
            TextView tvChildren = ViewBindings.findChildViewById(rootView, id);
            if (tvChildren == null) {
                break missingId;
            }

            id = R.id.tv_select_type;
            TextView tvSelectType = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectType == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout, even when every child was found.
            return new FragmentSettingCurriculumTypeBinding((ConstraintLayout) rootView, adult,
                    back, children, firstName, imageAdult, imageChildren, imgNext, lastName,
                    linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayoutBirthday,
                    nikename, tvAdult, tvBirthday, tvChildren, tvSelectType);
        }
        // getResourceName turns the int id into a package:type/entry string. For example, if the
        // back view is missing, the message ends with the package followed by :id/back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
