/*
 * Holds typed references to six views of the fragment_teacher_remark_list layout: a search field,
 * two text views, a SmartRefreshLayout, a MultipleStatusView and a ListView. bind resolves them by
 * ID in declaration order and builds the binding only when all six exist; otherwise it throws
 * NullPointerException with the missing resource name.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public final class FragmentTeacherRemarkListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText edtFind;

    @NonNull
    public final MultipleStatusView multipleStatusView;

    /**
     * Holds a ListView; the view with ID recyclerView in this layout must be of that class, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final ListView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvFilter;

    @NonNull
    public final TextView tvFind;

    private FragmentTeacherRemarkListBinding(@NonNull LinearLayout rootView,
            @NonNull EditText edtFind, @NonNull MultipleStatusView multipleStatusView,
            @NonNull ListView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView tvFilter, @NonNull TextView tvFind) {
        this.rootView = rootView;
        this.edtFind = edtFind;
        this.multipleStatusView = multipleStatusView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvFilter = tvFilter;
        this.tvFind = tvFind;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeacherRemarkListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, leaving the caller to add the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeacherRemarkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; addView does that afterwards and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_teacher_remark_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeacherRemarkListBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still naming the view it looked for.
        missingId: {
            id = R.id.edt_find;
            EditText edtFind = ViewBindings.findChildViewById(rootView, id);
            if (edtFind == null) {
                break missingId;
            }

            id = R.id.multiple_status_view;
            MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
            if (multipleStatusView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            ListView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_filter;
            TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
                break missingId;
            }

            id = R.id.tv_find;
            TextView tvFind = ViewBindings.findChildViewById(rootView, id);
            if (tvFind == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentTeacherRemarkListBinding((LinearLayout) rootView, edtFind,
                    multipleStatusView, recyclerView, refreshLayout, tvFilter, tvFind);
        }
        // getResourceName turns the int ID into a readable name, for example one ending in
        // id/tv_filter when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
