/*
 * Looks up every child view of the course dialog layout once, in the constructor, and keeps it in
 * a package-private final field. CourseClickHandler and CourseUIManager read these fields directly
 * instead of searching the tree again. Beyond these lookups the class has no behavior, so it must
 * be built from a view that already contains the inflated course layout.
 */
package com.zalnotra.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnotra.R;

/**
 * 课件对话框视图持有者，负责 findViewById 的集中管理。
 */
class CourseDialogViewHolder {

    /**
     * Each field is assigned exactly once below; findViewById returns null for an id missing from
     * the given tree, so a field can be null if the layout lacks that id.
     */
    final ConstraintLayout clCourse;
    final ConstraintLayout clUseCourse;
    final ConstraintLayout clTitle1;
    final ConstraintLayout clTitle2;
    final LinearLayout llytFile;
    final LinearLayout llEmpty;
    final LinearLayout layoutOnlyFile;
    final ImageView ivAdd;
    final ImageView ivArrow;
    final ImageView ivClearSearch;
    final ImageView ivEmpty;
    final ImageView ivUse1;
    final ImageView ivUse2;
    final ImageView ivBack;
    final TextView tvUse;
    final TextView tvUse1;
    final TextView tvUse2;
    final TextView tvTitleClass;
    final TextView tvTitlePersonal;
    final TextView tvTitlePublic;
    final TextView tvTitleFile;
    final TextView tvFileFolderTitle;
    final TextView tvSearchResult;
    final TextView tvOnlyFile;
    final TextView tvAllFile;
    final TextView tvEmptyText;
    final TextView tvUploadFile;
    final EditText etCourse;
    final RecyclerView rvCourseList;
    final SmartRefreshLayout smartRefreshLayout;
    final View viewSpace;
    final View viewSpace1;
    /**
     * Keeps the view passed in, so callers can still reach the whole subtree.
     */
    final View rootView;

    public CourseDialogViewHolder(View view) {
        rootView = view;
        // Each lookup searches the passed view's subtree. The field type relies on findViewById's
        // generic return, so a layout view of the wrong class fails here with a
        // ClassCastException.
        clCourse = view.findViewById(R.id.tk_cl_course);
        clUseCourse = view.findViewById(R.id.tk_cl_use_course);
        clTitle1 = view.findViewById(R.id.cl_title1);
        clTitle2 = view.findViewById(R.id.cl_title2);
        llytFile = view.findViewById(R.id.llyt_file);
        llEmpty = view.findViewById(R.id.tk_ll_empty);
        layoutOnlyFile = view.findViewById(R.id.tk_layout_only_file);
        ivAdd = view.findViewById(R.id.tk_iv_course_add);
        // page_iv_arrow and tk_tv_use share one click action in CourseClickHandler, toggling the
        // in-use panel.
        ivArrow = view.findViewById(R.id.page_iv_arrow);
        ivClearSearch = view.findViewById(R.id.tk_iv_course_clear_search);
        ivEmpty = view.findViewById(R.id.tk_iv_empty);
        ivUse1 = view.findViewById(R.id.tk_iv_use1);
        ivUse2 = view.findViewById(R.id.tk_iv_use2);
        ivBack = view.findViewById(R.id.tk_img_back);
        tvUse = view.findViewById(R.id.tk_tv_use);
        tvUse1 = view.findViewById(R.id.tk_tv_use1);
        tvUse2 = view.findViewById(R.id.tk_tv_use2);
        tvTitleClass = view.findViewById(R.id.tv_title_class);
        tvTitlePersonal = view.findViewById(R.id.tv_title_personal);
        tvTitlePublic = view.findViewById(R.id.tv_title_public);
        tvTitleFile = view.findViewById(R.id.tv_title_file);
        tvFileFolderTitle = view.findViewById(R.id.tk_tv_file_folder_title);
        tvSearchResult = view.findViewById(R.id.tk_tv_course_search_result);
        // tvOnlyFile and tvAllFile are the two options whose clickability and colors
        // CourseUIManager swaps.
        tvOnlyFile = view.findViewById(R.id.tk_tv_only_show_file);
        tvAllFile = view.findViewById(R.id.tk_tv_show_all);
        tvEmptyText = view.findViewById(R.id.tk_tv_empty);
        tvUploadFile = view.findViewById(R.id.tk_tv_upload_file);
        etCourse = view.findViewById(R.id.tk_et_course);
        rvCourseList = view.findViewById(R.id.tk_rv_course_list);
        smartRefreshLayout = view.findViewById(R.id.tk_srl_course_list);
        viewSpace = view.findViewById(R.id.view_space);
        viewSpace1 = view.findViewById(R.id.view_space1);
    }
}
