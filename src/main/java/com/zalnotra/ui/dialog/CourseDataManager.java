/*
 * Holds the course dialog's mutable state in one object shared by the navigation, UI and click
 * handlers: the selected tab, the document lists, the folder path and the search and filter flags.
 * Getters hand out the live lists rather than copies, so callers change state in place. The two
 * reset methods clear different subsets.
 */
package com.zalnotra.ui.dialog;

import com.talmeno.bean.ShareDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件数据与状态管理器，集中维护：
 * - 当前选中的 Tab 类型
 * - 课件列表数据
 * - 子目录导航状态（pid、索引等）
 * - 仅显示文件模式、已使用课件标识
 */
class CourseDataManager {

    // ── Tab 选择类型：0=班级, 1=个人, 2=公共 ──
    private int selectedType = 0;

    // ── 课件列表数据 ──
    private List<ShareDoc> classDocList = new ArrayList<>();         // 班级课件完整列表
    private List<ShareDoc> currentDocList = new ArrayList<>();       // 当前展示的课件列表
    private List<ShareDoc> currentDocAllList = new ArrayList<>();   // 当前区域完整列表

    // ── 目录导航状态 ──
    private String pid = "";                                          // 当前目录 pid
    private String key = "";                                          // 当前搜索关键词
    /**
     * index and currentIndex are independent: both reset methods clear index, but neither touches
     * currentIndex.
     */
    private String index = "";
    private String currentIndex = "";
    /**
     * pidTitles and fileFolderIdTemporaryList are pushed and popped together by
     * CourseNavigationManager; the top of each is the current folder's title and pid.
     */
    private final List<String> pidTitles = new ArrayList<>();       // 目录标题列表
    private final ArrayList<String> fileFolderIdTemporaryList = new ArrayList<>(); // 目录 pid 前进记录

    // ── 仅显示文件模式 ──
    private boolean isOnlyShowFile = false;

    // ── 已使用课件标识 ──
    private boolean hasUsedFileId = false;
    private String usedFileId = "";

    /**
     * Keeps only selectedType, classDocList, currentDocAllList and currentIndex. currentDocList is
     * cleared in place, so any holder of that reference sees it empty.
     */
    public void resetAll() {
        pid = "";
        index = "";
        key = "";
        pidTitles.clear();
        fileFolderIdTemporaryList.clear();
        currentDocList.clear();
        isOnlyShowFile = false;
        hasUsedFileId = false;
        usedFileId = "";
    }

    /** 重置二级页面状态，保留 selectedType、pid 和 classDocList */
    public void resetSecondaryPage() {
        // Unlike resetAll, this also keeps both folder stacks and the used-file marks.
        index = "";
        key = "";
        currentDocList.clear();
        isOnlyShowFile = false;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public List<ShareDoc> getClassDocList() {
        return classDocList;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setClassDocList(List<ShareDoc> classDocList) {
        this.classDocList = classDocList;
    }

    public List<ShareDoc> getCurrentDocList() {
        return currentDocList;
    }

    public List<ShareDoc> getCurrentDocAllList() {
        return currentDocAllList;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public List<String> getPidTitles() {
        return pidTitles;
    }

    /**
     * Returns the live stack, which CourseNavigationManager pushes onto and pops from directly.
     */
    public ArrayList<String> getFileFolderIdTemporaryList() {
        return fileFolderIdTemporaryList;
    }

    public boolean isOnlyShowFile() {
        return isOnlyShowFile;
    }

    public void setOnlyShowFile(boolean onlyShowFile) {
        isOnlyShowFile = onlyShowFile;
    }

    public boolean isHasUsedFileId() {
        return hasUsedFileId;
    }

    public void setHasUsedFileId(boolean hasUsedFileId) {
        this.hasUsedFileId = hasUsedFileId;
    }

    public String getUsedFileId() {
        return usedFileId;
    }

    public void setUsedFileId(String usedFileId) {
        this.usedFileId = usedFileId;
    }
}
