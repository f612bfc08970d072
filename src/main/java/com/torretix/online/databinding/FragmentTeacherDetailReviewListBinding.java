/*
 * Holds typed references to seven views of the fragment_teacher_detail_review_list layout,
 * including a SmartRefreshLayout, a MultipleStatusView and a RecyclerView. inflate hands the
 * inflated root to bind. bind looks up each view by ID in field order and either returns a fully
 * populated binding or throws NullPointerException naming the first absent ID.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public final class FragmentTeacherDetailReviewListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The field shares its name with its type SmoothCheckBox; Java tells the two apart by context,
     * so this declaration and the local in bind compile.
     */
    @NonNull
    public final SmoothCheckBox SmoothCheckBox;

    @NonNull
    public final FlowTagLayout flowlayoutSingleSelect;

    @NonNull
    public final MultipleStatusView multipleStatusView;

    @NonNull
    public final TextView onlyText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final XUILinearLayout reviewHeader;

    private FragmentTeacherDetailReviewListBinding(@NonNull LinearLayout rootView,
            @NonNull SmoothCheckBox SmoothCheckBox, @NonNull FlowTagLayout flowlayoutSingleSelect,
            @NonNull MultipleStatusView multipleStatusView, @NonNull TextView onlyText,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull XUILinearLayout reviewHeader) {
        this.rootView = rootView;
        this.SmoothCheckBox = SmoothCheckBox;
        this.flowlayoutSingleSelect = flowlayoutSingleSelect;
        this.multipleStatusView = multipleStatusView;
        this.onlyText = onlyText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.reviewHeader = reviewHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeacherDetailReviewListBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeacherDetailReviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; adding to parent happens afterwards and throws
        // NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.fragment_teacher_detail_review_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeacherDetailReviewListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the failure path reports exactly the missing view; for
        // example, if only only_text is absent, the first three lookups succeed and the message
        // names only_text.
        missingId: {
            id = R.id.SmoothCheckBox;
            SmoothCheckBox SmoothCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (SmoothCheckBox == null) {
                break missingId;
            }

            id = R.id.flowlayout_single_select;
            FlowTagLayout flowlayoutSingleSelect = ViewBindings.findChildViewById(rootView, id);
            if (flowlayoutSingleSelect == null) {
                break missingId;
            }

            id = R.id.multiple_status_view;
            MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
            if (multipleStatusView == null) {
                break missingId;
            }

            id = R.id.only_text;
            TextView onlyText = ViewBindings.findChildViewById(rootView, id);
            if (onlyText == null) {
                break missingId;
            }

            // findChildViewById casts to the local's type, so a view of another class under this
            // ID fails with ClassCastException at this assignment.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.review_header;
            XUILinearLayout reviewHeader = ViewBindings.findChildViewById(rootView, id);
            if (reviewHeader == null) {
                break missingId;
            }

            // The root cast requires the layout root to be a LinearLayout.
            return new FragmentTeacherDetailReviewListBinding((LinearLayout) rootView,
                    SmoothCheckBox, flowlayoutSingleSelect, multipleStatusView, onlyText, recyclerView,
                    refreshLayout, reviewHeader);
        }
        // The int ID is turned into its resource name so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
