/*
 * Applies the course dialog's visual state by writing directly to the views in
 * CourseDialogViewHolder, reading the selected tab from CourseDataManager and the teacher role
 * from TKUserUtil. Its only state is isRoot. Both switchTabStyle and showClassRoot end by
 * recomputing header visibility from the tab and that flag, so the header stays consistent
 * whichever is called last. Empty-view and file-only styling are separate calls.
 */
package com.zalnotra.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

/**
 * UI 状态管理器，集中管理课件对话框的视觉状态切换。
 * 通过持有 ViewHolder 引用直接操作 View，管理 Tab 样式、空视图、标题、导航栏等状态。
 */
class CourseUIManager {

    private final CourseDialogViewHolder views;
    private final CourseDataManager dataManager;
    private final Context context;

    // 是否处于目录根层级，用于显示/隐藏 tv_use 等导航元素
    private boolean isRoot = true;

    public CourseUIManager(CourseDialogViewHolder views, CourseDataManager dataManager, Context context) {
        this.views = views;
        this.dataManager = dataManager;
        this.context = context;
    }

    // ── Tab 样式管理 ─────────────────────────────────────────────────────

    /**
     * 重置所有 Tab 为未选中样式。
     */
    private void resetTabStyle() {
        int normalColor = context.getResources().getColor(R.color.color_ccffffff);
        // Unselected tabs use 14sp, or 18sp on tablets; setTabSelected raises the chosen tab by
        // 4sp and makes it bold white.
        float textSize = Tools.isPad(context) ? 18f : 14f;

        views.tvTitleClass.setTextColor(normalColor);
        views.tvTitleClass.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitleClass.setTextSize(textSize);

        views.tvTitlePersonal.setTextColor(normalColor);
        views.tvTitlePersonal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitlePersonal.setTextSize(textSize);

        views.tvTitlePublic.setTextColor(normalColor);
        views.tvTitlePublic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        views.tvTitlePublic.setTextSize(textSize);
    }

    /**
     * 设置指定 Tab 为选中状态。
     */
    private void setTabSelected(TextView tab) {
        tab.setTextSize(Tools.isPad(context) ? 22f : 18f);
        tab.setTextColor(0xffffffff);
        tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 切换 Tab 样式，根据 Tab 索引设置选中状态。
     */
    public void switchTabStyle(int selectedType) {
        resetTabStyle();
        // A type outside 0 to 2 leaves all three tabs unselected.
        switch (selectedType) {
            case 0:
                setTabSelected(views.tvTitleClass);
                break;
            case 1:
                setTabSelected(views.tvTitlePersonal);
                break;
            case 2:
                setTabSelected(views.tvTitlePublic);
                break;
        }
        updateHeaderVisibility();
    }

    // ── 标题/导航状态管理 ─────────────────────────────────────────────────

    /**
     * 更新 tv_use、iv_arrow、cl_use_course、iv_add 的可见性。
     * 这些元素仅在 Tab =班级 && 处于目录根目录时可见，iv_add 还要求当前用户为老师。
     */
    private void updateHeaderVisibility() {
        // For example, the class tab at root for a student shows tvUse, the arrow and the in-use
        // panel but hides ivAdd; any other tab, or a subfolder, hides all four.
        boolean showAll = dataManager.getSelectedType() == 0 && isRoot;
        int vis = showAll ? View.VISIBLE : View.GONE;
        views.tvUse.setVisibility(vis);
        views.ivArrow.setVisibility(vis);
        views.clUseCourse.setVisibility(vis);
        views.ivAdd.setVisibility(showAll && TKUserUtil.mySelf_isTeacher() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置课件目录层级标识。
     */
    public void showClassRoot(boolean isRoot) {
        this.isRoot = isRoot;
        if (isRoot) {
            views.llytFile.setVisibility(View.GONE);
            views.clTitle1.setVisibility(View.VISIBLE);
            views.clTitle2.setVisibility(View.VISIBLE);
        } else {
            views.llytFile.setVisibility(View.VISIBLE);
            views.clTitle1.setVisibility(View.GONE);
            // Inside a folder, the second title row stays only on the class tab.
            views.clTitle2.setVisibility(0 == dataManager.getSelectedType() ? View.VISIBLE : View.GONE);
        }
        updateHeaderVisibility();
    }

    // ── 空视图状态管理 ───────────────────────────────────────────────────

    /**
     * 切换空视图状态。
     *
     * @param isSearch 是否为搜索结果为空
     * @param tabIndex 当前 Tab 索引
     */
    public void toggleEmptyView(boolean isSearch, int tabIndex) {
        // Non-teachers get no empty image, text or upload button, and nothing else in this method
        // runs for them.
        if (!TKUserUtil.mySelf_isTeacher()) {
            views.ivEmpty.setVisibility(View.GONE);
            views.tvEmptyText.setVisibility(View.GONE);
            views.tvUploadFile.setVisibility(View.GONE);
            return;
        }
        views.ivEmpty.setImageResource(isSearch ? R.drawable.tk_cloud_search_none : R.drawable.tk_course_none);
        // For teachers, a search on the personal tab (1) hides the image and uses
        // tk_not_search_course1, and a search on another tab shows the search image with
        // tk_not_search_course. Without a search, tk_course_none shows with tk_not_course, plus
        // the upload button on tablets only.
        views.ivEmpty.setVisibility(isSearch && tabIndex == 1 ? View.GONE : View.VISIBLE);
        views.tvEmptyText.setText(isSearch ? (tabIndex == 1 ? R.string.tk_not_search_course1 : R.string.tk_not_search_course)
                : R.string.tk_not_course);
        views.tvUploadFile.setVisibility(!isSearch && Tools.isPad(context) ? View.VISIBLE : View.GONE);
    }

    // ── 仅显示文件模式 UI ─────────────────────────────────────────────────

    /**
     * 根据仅显示文件模式更新 UI 状态。
     */
    public void applyOnlyShowFileMode(boolean onlyShowFile) {
        // The active option turns blue and becomes unclickable, the other black and clickable;
        // true makes tvOnlyFile the active one.
        if (onlyShowFile) {
            views.tvOnlyFile.setClickable(false);
            views.tvAllFile.setClickable(true);
            views.tvOnlyFile.setTextColor(0xff0000ff);
            views.tvAllFile.setTextColor(0xff000000);
        } else {
            views.tvOnlyFile.setClickable(true);
            views.tvAllFile.setClickable(false);
            views.tvOnlyFile.setTextColor(0xff000000);
            views.tvAllFile.setTextColor(0xff0000ff);
        }
    }
}
