/*
 * Holds direct references to a dialog's close icon, teacher image, name and points text, title row
 * and FlowTagLayout, all under an XUILinearLayout root. inflate turns the layout resource into
 * views and passes the root to bind. bind looks up each required child by id in a fixed order,
 * then either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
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
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

/**
 * A view binding class for the layout {@code R.layout.dialog_show_can_reserve_time}.
 */
public final class DialogShowCanReserveTimeBinding implements ViewBinding {
    /**
     * layoutForTest refers to this same root view, so the two fields are interchangeable.
     */
    @NonNull
    private final XUILinearLayout rootView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final XUILinearLayout layoutForTest;

    @NonNull
    public final RadiusImageView teacherImage;

    @NonNull
    public final FlowTagLayout timeLayout;

    @NonNull
    public final LinearLayout titleView;

    @NonNull
    public final TextView tvTeacherName;

    @NonNull
    public final TextView tvTeacherPoints;

    private DialogShowCanReserveTimeBinding(@NonNull XUILinearLayout rootView,
            @NonNull ImageView imgClose, @NonNull XUILinearLayout layoutForTest,
            @NonNull RadiusImageView teacherImage, @NonNull FlowTagLayout timeLayout,
            @NonNull LinearLayout titleView, @NonNull TextView tvTeacherName,
            @NonNull TextView tvTeacherPoints) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.layoutForTest = layoutForTest;
        this.teacherImage = teacherImage;
        this.timeLayout = timeLayout;
        this.titleView = titleView;
        this.tvTeacherName = tvTeacherName;
        this.tvTeacherPoints = tvTeacherPoints;
    }

    @Override
    @NonNull
    public XUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShowCanReserveTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached, and its layout params are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and then added by hand only when requested. Passing
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static DialogShowCanReserveTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_show_can_reserve_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShowCanReserveTimeBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup, so after any break it holds the id that failed and
        // the message below can name it.
        int id;
        missingId: {
            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            // No lookup happens here because layoutForTest is the root itself. A root of any other
            // type fails with ClassCastException rather than the missing-view error.
            XUILinearLayout layoutForTest = (XUILinearLayout) rootView;

            id = R.id.teacher_image;
            RadiusImageView teacherImage = ViewBindings.findChildViewById(rootView, id);
            if (teacherImage == null) {
                break missingId;
            }

            id = R.id.timeLayout;
            FlowTagLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.title_view;
            LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tv_teacher_name;
            TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
            if (tvTeacherName == null) {
                break missingId;
            }

            id = R.id.tv_teacher_points;
            TextView tvTeacherPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvTeacherPoints == null) {
                break missingId;
            }

            // This point is reached only when all six lookups succeed, which is the only way to
            // leave the block without the exception.
            return new DialogShowCanReserveTimeBinding((XUILinearLayout) rootView, imgClose,
                    layoutForTest, teacherImage, timeLayout, titleView, tvTeacherName,
                    tvTeacherPoints);
        }
        // The code below runs only after a break; getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
