/*
 * Moves the course dialog through the folder tree by pushing and popping pids and titles on
 * CourseDataManager's two stacks and refreshing the folder title. Every navigation ends by running
 * the callback given at construction, after the stacks and the title are updated.
 */
package com.zalnotra.ui.dialog;

import android.widget.TextView;

import com.zalnotra.R;

/**
 * 目录导航管理器，管理 pid 前进/后退、标题更新。
 */
class CourseNavigationManager {

    private final CourseDataManager dataManager;
    private final TextView tvTitleFile;
    private final Runnable onNavigateCallback;

    /**
     * @param dataManager        数据管理器，提供 pid/标题列表的读写
     * @param tvTitleFile        标题文字 View，用于更新文件夹标题
     * @param onNavigateCallback 导航状态变化后的回调
     */
    public CourseNavigationManager(CourseDataManager dataManager,
                                   TextView tvTitleFile,
                                   Runnable onNavigateCallback) {
        this.dataManager = dataManager;
        this.tvTitleFile = tvTitleFile;
        this.onNavigateCallback = onNavigateCallback;
    }

    /**
     * 更新标题文字显示（纯 UI 操作）。
     */
    private void updateTitleDisplay() {
        // Returns early when tvTitleFile is null, so the stacks still change without a title view.
        if (tvTitleFile == null) {
            return;
        }
        if (dataManager.getPidTitles().isEmpty()) {
            // 显示根目录标题
            tvTitleFile.setText(R.string.dir_root);
        } else {
            tvTitleFile.setText(dataManager.getPidTitles().get(dataManager.getPidTitles().size() - 1));
        }
    }

    /**
     * 进入子目录：添加目录标题和 pid，更新标题。
     */
    public void enterFolder(String pid, String folderName) {
        dataManager.setPid(pid);
        dataManager.getPidTitles().add(folderName);
        dataManager.getFileFolderIdTemporaryList().add(pid);
        updateTitleDisplay();
        // This runs after the title update: search key, index, the displayed list and file-only
        // mode are cleared for the new folder, while the stacks just pushed are kept.
        dataManager.resetSecondaryPage();
        onNavigateCallback.run();
    }

    /**
     * 返回上级目录。
     *
     * @return 是否已返回到根目录
     */
    public boolean goBack() {
        // With one folder left, going back lands on the root. After enterFolder("a","A") and
        // enterFolder("b","B") the stack is [a,b]; the first goBack pops to pid a with title A,
        // and the second resets everything and returns true.
        if (dataManager.getFileFolderIdTemporaryList().size() <= 1) {
            // 返回根目录，完全重置状态
            dataManager.resetAll();
            updateTitleDisplay();
            onNavigateCallback.run();
            return true;
        }
        // 弹出当前目录，返回上一级
        dataManager.getFileFolderIdTemporaryList().remove(dataManager.getFileFolderIdTemporaryList().size() - 1);
        dataManager.setPid(dataManager.getFileFolderIdTemporaryList().get(dataManager.getFileFolderIdTemporaryList().size() - 1));
        if (!dataManager.getPidTitles().isEmpty()) {
            dataManager.getPidTitles().remove(dataManager.getPidTitles().size() - 1);
        }
        updateTitleDisplay();
        // 重置二级页面状态并刷新当前列表
        dataManager.resetSecondaryPage();
        onNavigateCallback.run();
        return false;

    }

    /**
     * 判断是否在根目录。
     */
    public boolean isAtRoot() {
        // An empty stack means root; goBack resets to empty rather than keeping one entry, so this
        // agrees with its true result.
        return dataManager.getFileFolderIdTemporaryList().isEmpty();
    }

    /**
     * 重置到根目录状态。
     */
    public void resetToRoot() {
        dataManager.resetAll();
        updateTitleDisplay();
        onNavigateCallback.run();
    }
}
