/*
 * Holds typed references to ten views of the fragment_teacher_detail_other layout, whose root must
 * be a LinearLayout. Both inflate overloads end in bind. bind looks up each view by ID in a fixed
 * order and builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first ID not found.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once a binding exists.
 */
public final class FragmentTeacherDetailOtherBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvDegree;

    @NonNull
    public final TextView tvExperience;

    @NonNull
    public final TextView tvGender;

    @NonNull
    public final TextView tvSchool;

    @NonNull
    public final TextView tvTeacherIntroduce;

    @NonNull
    public final LinearLayout viewTesol;

    @NonNull
    public final ImageView viewTesol1;

    @NonNull
    public final TextView viewTesol2;

    @NonNull
    public final ImageView viewTesol3;

    private FragmentTeacherDetailOtherBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountry,
            @NonNull TextView tvDegree, @NonNull TextView tvExperience, @NonNull TextView tvGender,
            @NonNull TextView tvSchool, @NonNull TextView tvTeacherIntroduce, @NonNull LinearLayout viewTesol,
            @NonNull ImageView viewTesol1, @NonNull TextView viewTesol2, @NonNull ImageView viewTesol3) {
        this.rootView = rootView;
        this.tvCountry = tvCountry;
        this.tvDegree = tvDegree;
        this.tvExperience = tvExperience;
        this.tvGender = tvGender;
        this.tvSchool = tvSchool;
        this.tvTeacherIntroduce = tvTeacherIntroduce;
        this.viewTesol = viewTesol;
        this.viewTesol1 = viewTesol1;
        this.viewTesol2 = viewTesol2;
        this.viewTesol3 = viewTesol3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeacherDetailOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeacherDetailOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a parent only supplies layout params;
        // attaching happens through addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_teacher_detail_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeacherDetailOtherBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, with id still
        // holding the ID it was seeking.
        missingId: {
            id = R.id.tv_country;
            // findChildViewById searches the views below rootView and returns null when none has
            // this ID.
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tv_degree;
            TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
            if (tvDegree == null) {
                break missingId;
            }

            id = R.id.tv_experience;
            TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
            if (tvExperience == null) {
                break missingId;
            }

            id = R.id.tv_Gender;
            TextView tvGender = ViewBindings.findChildViewById(rootView, id);
            if (tvGender == null) {
                break missingId;
            }

            id = R.id.tv_school;
            TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
            if (tvSchool == null) {
                break missingId;
            }

            id = R.id.tv_teacher_introduce;
            TextView tvTeacherIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvTeacherIntroduce == null) {
                break missingId;
            }

            id = R.id.view_tesol;
            LinearLayout viewTesol = ViewBindings.findChildViewById(rootView, id);
            if (viewTesol == null) {
                break missingId;
            }

            id = R.id.view_tesol_1;
            ImageView viewTesol1 = ViewBindings.findChildViewById(rootView, id);
            if (viewTesol1 == null) {
                break missingId;
            }

            id = R.id.view_tesol_2;
            TextView viewTesol2 = ViewBindings.findChildViewById(rootView, id);
            if (viewTesol2 == null) {
                break missingId;
            }

            id = R.id.view_tesol_3;
            ImageView viewTesol3 = ViewBindings.findChildViewById(rootView, id);
            if (viewTesol3 == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentTeacherDetailOtherBinding((LinearLayout) rootView, tvCountry, tvDegree,
                    tvExperience, tvGender, tvSchool, tvTeacherIntroduce, viewTesol, viewTesol1, viewTesol2,
                    viewTesol3);
        }
        // getResourceName turns the int ID into its full resource name, so a missing tv_degree
        // yields a message ending in id/tv_degree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
