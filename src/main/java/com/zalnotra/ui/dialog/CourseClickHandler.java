/*
 * Dispatches every click in the course dialog by view id, either to a CourseDialog handler or
 * straight to the view holder, adapter, data, navigation and UI managers supplied at construction.
 * It keeps no state of its own; every effect lands on those collaborators.
 */
package com.zalnotra.ui.dialog;

import android.view.View;

import com.zalnotra.R;
import com.zalnotra.adapter.SearchCourseAdapter;

/**
 * 课件对话框的点击事件处理器。
 */
class CourseClickHandler {

    private final CourseDialog dialog;
    private final CourseDialogViewHolder views;
    private final CourseDataManager dataManager;
    private final CourseNavigationManager navigationManager;
    private final CourseUIManager uiManager;
    private final SearchCourseAdapter adapter;

    public CourseClickHandler(CourseDialog dialog, CourseDialogViewHolder views,
                              CourseDataManager dataManager,
                              CourseNavigationManager navigationManager,
                              CourseUIManager uiManager,
                              SearchCourseAdapter adapter) {
        this.dialog = dialog;
        this.views = views;
        this.dataManager = dataManager;
        this.navigationManager = navigationManager;
        this.uiManager = uiManager;
        this.adapter = adapter;
    }

    /**
     * 统一点击事件入口，根据 view id 分发到对应处理方法。
     */
    public void onClick(View v) {
        int id = v.getId();

        // ── 添加/上传按钮 ──
        if (id == R.id.tk_iv_course_add || id == R.id.tk_tv_upload_file) {
            dialog.onUploadClick();
        }
        // ── 搜索相关 ──
        else if (id == R.id.tv_course_search_cancle) {
            dialog.onSearchCancel();
        } else if (id == R.id.tv_course_search_commit) {
            dialog.onSearchCommit();
        } else if (id == R.id.tk_iv_course_clear_search) {
            // Clearing the search empties the input and the adapter's search key and hides the
            // clear icon, but leaves the data manager's key untouched.
            views.etCourse.setText("");
            adapter.setSearchKey("");
            views.ivClearSearch.setVisibility(View.GONE);
        }
        // ── 使用中课件 ──
        else if (id == R.id.page_iv_arrow || id == R.id.tk_tv_use) {
            dialog.onToggleUsePanel();
        } else if (id == R.id.tk_iv_use_del1) {
            dialog.onSwitchToWhiteboard();
        } else if (id == R.id.tk_iv_use_del2) {
            dialog.onCloseMedia();
        } else if (id == R.id.tk_tv_use1 || id == R.id.tk_tv_use2) {
            dialog.onScrollToUsedDoc(v);
        }
        // ── Tab 切换 ──
        else if (id == R.id.tv_title_personal) {
            // These tab numbers match CourseDataManager's selectedType: class is 0, personal 1,
            // public 2.
            dialog.onTabSelected(1);
        } else if (id == R.id.tv_title_public) {
            dialog.onTabSelected(2);
        } else if (id == R.id.tv_title_class) {
            dialog.onTabSelected(0);
        }
        // ── 导航 ──
        else if (id == R.id.tk_img_back) {
            // goBack already runs the navigation callback; switchData then reloads. showClassRoot
            // reads isAtRoot afterwards, which is true only when goBack emptied the folder stack.
            navigationManager.goBack();
            dialog.switchData();
            uiManager.showClassRoot(navigationManager.isAtRoot());
        }
        // ── 仅显示文件 ──
        else if (id == R.id.tk_iv_only_show_file) {
            // Only opens the options panel; the mode itself changes through the two text options
            // below.
            views.layoutOnlyFile.setVisibility(View.VISIBLE);
        } else if (id == R.id.tk_tv_only_show_file) {
            // The flag is stored first, then the option styling, then the dialog's filter, so the
            // filter runs with the new flag already set.
            dataManager.setOnlyShowFile(true);
            uiManager.applyOnlyShowFileMode(true);
            dialog.applyOnlyShowFileFilter();
        } else if (id == R.id.tk_tv_show_all) {
            dataManager.setOnlyShowFile(false);
            uiManager.applyOnlyShowFileMode(false);
            dialog.applyOnlyShowFileFilter();
        }
    }
}
