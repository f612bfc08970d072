/*
 * Shows the room's course files in a bottom-right dialog with up to three tabs (selected types 0,
 * 1 and 2). It loads them page by page, searches, filters and browses folders, and lets the user
 * rename, delete or unbind entries and pick a document or media file to use in the room.
 * switchData picks the loader from the selected type. Type 0 calls requestRoomFile and handles the
 * reply inline; types 1 and 2 go through CourseRequestUtil, whose replies arrive at onSuccess and
 * onFailure because this dialog registers itself as the response callback. Both paths close the
 * refresh footer, store the next page index and copy the adapter's list into dataManager, which
 * holds the key, index, pid, tab and lists that every step shares. The current file and media docs
 * and the folder id path live in WhiteBoardManager and drive the "in use" panel.
 */
package com.zalnotra.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talmeno.utils.ChangeCourseFileUtil;
import com.zalnotra.R;
import com.zalnotra.adapter.SearchCourseAdapter;
import com.zalnotra.entity.SearchCourseBean;
import com.zalnotra.entity.ShareDocWrapper;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.net.CourseRequestUtil;
import com.zalnotra.room.LocalMediaPlayManager;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.CourseChoosePopupWindow;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.SafeViewShotUtils;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.live.helper.TKBaseResponseCallBack;
import com.zalnotra.ui.live.helper.TKLiveApi;
import com.zalnotra.ui.view.CourseMoreRenameLayoutView;
import com.zalnotra.utils.SharePreferencesHelper;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Besides handling clicks, the dialog receives rename and delete events from the more-menu view,
 * upload-finished events, paged course results for tabs 1 and 2, and the load-more events of the
 * refresh layout.
 */
public class CourseDialog extends DialogFragment implements View.OnClickListener,
        CourseMoreRenameLayoutView.onCourseDelectRenameLisitener,
        ChangeCourseFileUtil.uploadFileSuccess,
        CourseRequestUtil.onResponseCall, OnRefreshLoadMoreListener {

    /**
     * Stays null until onCreateView runs, which is why callbacks that can arrive early or late
     * check it before touching any view.
     */
    private CourseDialogViewHolder views;
    /**
     * Created lazily by the first showMoreMenu call and added to the dialog window over the list;
     * later opens only make it visible again. onDestroyView drops it so the next view gets a fresh
     * one.
     */
    private CourseMoreRenameLayoutView moreRenameLayoutView;
    /**
     * Shorter edge of the display, used as the height of both the panel and the window.
     */
    private int screenHeight;
    /**
     * True while the in-use panel is collapsed; onToggleUsePanel flips it and sets the arrow icon
     * and panel visibility from it.
     */
    private boolean isTop = false;
    private SearchCourseAdapter courseAdapter;
    /**
     * Read from preferences in onActivityCreated and handed to the more-menu view when that view
     * is first built.
     */
    private boolean isGuide;
    /**
     * Snapshot taken by setWhiteBroadView; every three-argument onUpdateRvCourse call passes it to
     * the adapter if it is set.
     */
    private Bitmap whiteBroad;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Only read in onDestroyView: while it is false, destroying the view also asks the popup
     * callback to close its window.
     */
    private boolean isIntetntAdd;

    // ===================== 职责拆分模块 =====================
    private CourseDataManager dataManager;
    /**
     * The UI and navigation helpers need the inflated views, so they are built in onCreateView,
     * not in onCreate; the navigation helper is given switchData to reload after it moves between
     * folders.
     */
    private CourseUIManager uiManager;
    private CourseNavigationManager navigationManager;
    /**
     * Every registered click ends up here through onClick; it is null until onCreateView has built
     * it.
     */
    private CourseClickHandler clickHandler;

    /**
     * dataManager is created here and not in onCreateView because onCreateView hands it to the
     * helpers and the adapter straight away.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Base_AlertDialog);
        dataManager = new CourseDataManager();
    }

    /**
     * The single shared dialog instance; volatile makes the double-checked locking in getInstance
     * publish a fully built object to other threads.
     */
    private static volatile CourseDialog mInstance;

    /**
     * Returns the same instance on every call, so the fragment is shown again and again; show()
     * removes it from the manager first for that reason.
     */
    public static CourseDialog getInstance() {
        if (mInstance == null) {
            synchronized (CourseDialog.class) {
                if (mInstance == null) {
                    mInstance = new CourseDialog();
                }
            }
        }
        return mInstance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses a Dialog subclass so that touches can be inspected before the views get them.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
                // When a finger lifts outside the open only-file popup, the popup closes; the
                // event still goes on to super, so the same tap also reaches whatever it landed
                // on.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (views != null && views.layoutOnlyFile != null && views.layoutOnlyFile.getVisibility() == View.VISIBLE) {
                        if (!Tools.isInView(event, views.layoutOnlyFile)) {
                            views.layoutOnlyFile.setVisibility(View.GONE);
                        }
                    }
                }
                return super.dispatchTouchEvent(event);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tk_fragment_course_dialog, container, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Taking the minimum gives the landscape height whatever the rotation: a 2400x1080 display
        // gives 1080.
        screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
        views = new CourseDialogViewHolder(root);
        views.clCourse.setBackgroundResource(R.color.tk_tv_course_bg);
        views.clUseCourse.setBackgroundResource(R.drawable.tk_bg_b37f59c5_6);

        // The helpers are built before initAdapter because the adapter's item-click lambda calls
        // uiManager and navigationManager.
        uiManager = new CourseUIManager(views, dataManager, getContext());
        navigationManager = new CourseNavigationManager(dataManager, views.tvFileFolderTitle, this::switchData);

        initRecyclerView();
        initListeners();
        initAdapter();
        // Built after initAdapter because it needs the adapter instance.
        clickHandler = new CourseClickHandler(this, views, dataManager,
                navigationManager, uiManager, courseAdapter);
        // 根据角色隐藏资源选项
        setupVisibilityByRole();
        // 默认班级资源
        dataManager.setSelectedType(0);
        uiManager.switchTabStyle(0);
        uiManager.showClassRoot(true);
        // Starts the first load for the class tab; this runs before the response callback below is
        // registered, which only matters for tabs 1 and 2.
        switchData();
        // Replies for tabs 1 and 2 come back through onSuccess and onFailure of this dialog.
        CourseRequestUtil.getmInstance().setOnResponseCall(this);
        ChangeCourseFileUtil.setUploadSuccess(this);
        return root;
    }

    private void getRoomFile() {
        // Asks for 15 entries per page, using the current search key, page index and folder pid
        // from dataManager.
        TKLiveApi.getInstance().requestRoomFile(new TKBaseResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                ShareDocWrapper wrapper = new Gson().fromJson(response, ShareDocWrapper.class);
                // An isLastPage of 1 makes the footer show "no more data"; any other value clears
                // that flag so load-more works again after an earlier last page.
                if (wrapper.getIsLastPage() == 1) {
                    views.smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    views.smartRefreshLayout.setNoMoreData(false);
                }
                // The server's index for the next page; onLoadMore copies it into the request
                // index.
                dataManager.setCurrentIndex(wrapper.getIndex());
                views.smartRefreshLayout.finishRefresh();
                views.smartRefreshLayout.finishLoadMore();
                // A first page (empty index) at the class root goes into WhiteBoardManager's
                // shared doc list, and the whole shared list is shown. Pages inside folders, and
                // later pages, go straight to the adapter.
                if (navigationManager.isAtRoot() && TextUtils.isEmpty(dataManager.getIndex())) {
                    if (courseAdapter != null) courseAdapter.setSecondaryPage(false);
                    List<ShareDoc> roomFiles = wrapper.getRoomfile();
                    if (roomFiles != null && roomFiles.size() > 0) {
                        for (ShareDoc doc : roomFiles) {
                            // Each root file starts on page 1 and gets its media flag from the
                            // server field before it joins the shared list.
                            doc.setCurrentPage(1);
                            doc.setMedia(doc.getIsMedia());
                            WhiteBoardManager.getInstance().addDocList(doc);
                        }
                    }
                    onUpdateRvCourse(CourseDialog.this.getContext(), WhiteBoardManager.getInstance().getDocList(), 0);
                } else {
                    // An empty index means the first page replaces the list; otherwise the page is
                    // appended, and the shared current list is rebuilt from the adapter either
                    // way.
                    if (TextUtils.isEmpty(dataManager.getIndex())) {
                        courseAdapter.setDataList(wrapper.getRoomfile());
                    } else {
                        courseAdapter.appendDataList(wrapper.getRoomfile());
                    }
                    dataManager.getCurrentDocList().clear();
                    dataManager.getCurrentDocList().addAll(courseAdapter.getDataList());
                }
                // Runs after the list is updated so the in-use marker is computed against the new
                // entries.
                setUsedFile();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (views != null && views.smartRefreshLayout != null) {
                    views.smartRefreshLayout.finishLoadMore();
                    views.smartRefreshLayout.finishRefresh();
                }
            }
        }, dataManager.getKey(), dataManager.getIndex(), 15, dataManager.getPid());
    }

    /**
     * Only the class tab marks entries. At the root, the used id starts as the current file doc's
     * id, or the media doc's id if there is no file doc. Files that match set the flag. A folder
     * whose id equals the first entry of the folder id list replaces the used id, so the
     * containing folder is marked. Example: the used file sits in folder F and the list starts
     * with F; the F row makes usedFileId "F", and any file row checked after it is compared
     * against "F". Outside the root the marker is cleared.
     */
    private void setUsedFile() {
        if (dataManager.getSelectedType() != 0) return;
        if (navigationManager != null && navigationManager.isAtRoot()) {
            String usedFileId = "";
            ShareDoc fileDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
            ShareDoc mediaDoc = WhiteBoardManager.getInstance().getCurrentMediaDoc();
            ArrayList<String> folderIdList = WhiteBoardManager.getInstance().getFileFolderIdList();
            if (fileDoc != null) {
                usedFileId = fileDoc.getFileid();
            } else if (mediaDoc != null) {
                usedFileId = mediaDoc.getFileid();
            }
            boolean isUsedFile = false;
            for (ShareDoc doc : dataManager.getCurrentDocList()) {
                if (doc.isFile()) {
                    if (TextUtils.equals(usedFileId, doc.getFileid())) isUsedFile = true;
                    continue;
                }
                // a folder holding the used file is marked instead of the file
                if (folderIdList.size() > 0) {
                    String folderId = folderIdList.get(0);
                    if (TextUtils.equals(doc.getFileid(), folderId)) usedFileId = folderId;
                }
            }
            if (courseAdapter != null) courseAdapter.setUsedFileId(isUsedFile, usedFileId);
            return;
        }
        if (courseAdapter != null) courseAdapter.setUsedFileId(false, "");
    }

    private void initListeners() {
        views.ivBack.setOnClickListener(this);
        views.ivAdd.setOnClickListener(this);
        views.ivArrow.setOnClickListener(this);
        views.tvUse1.setOnClickListener(this);
        views.tvUse2.setOnClickListener(this);
        views.tvUse.setOnClickListener(this);
        views.ivClearSearch.setOnClickListener(this);
        views.tvOnlyFile.setOnClickListener(this);
        views.tvAllFile.setOnClickListener(this);
        views.layoutOnlyFile.setOnClickListener(this);
        views.tvTitlePersonal.setOnClickListener(this);
        views.tvTitlePublic.setOnClickListener(this);
        views.tvTitleClass.setOnClickListener(this);
        views.tvUploadFile.setOnClickListener(this);
        // These views are not in the holder and are looked up by id on the root view.
        views.rootView.findViewById(R.id.tk_iv_use_del1).setOnClickListener(CourseDialog.this);
        views.rootView.findViewById(R.id.tk_iv_use_del2).setOnClickListener(CourseDialog.this);
        views.rootView.findViewById(R.id.tv_course_search_cancle).setOnClickListener(CourseDialog.this);
        views.rootView.findViewById(R.id.tv_course_search_commit).setOnClickListener(CourseDialog.this);
        views.rootView.findViewById(R.id.tk_iv_only_show_file).setOnClickListener(CourseDialog.this);
        // Touches on the root are always consumed. The first one closes the more-menu, or else the
        // only-file popup, and does nothing more. Only when neither is open does a touch outside
        // the course panel dismiss the dialog.
        views.rootView.setOnTouchListener((v, event) -> {
            if (moreRenameLayoutView != null && moreRenameLayoutView.getVisibility() == View.VISIBLE) {
                moreRenameLayoutView.setVisibility(View.GONE);
                return true;
            }
            if (views.layoutOnlyFile.getVisibility() == View.VISIBLE) {
                views.layoutOnlyFile.setVisibility(View.GONE);
                return true;
            }
            if (!Tools.isInView(event, views.clCourse)) {
                dismiss();
            }
            return true;
        });
        views.etCourse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear-search icon is shown only while the field holds text.
                views.ivClearSearch.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        // The keyboard's search action hides the keyboard and runs the search. A hardware Enter is
        // consumed without searching; other actions are left to the default handling.
        views.etCourse.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtil.hideKeyBoard(getContext(), views.etCourse);
                onSearchCommit();
                return true;
            }
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        });
    }

    /**
     * Pull-to-refresh is turned off and paging is done through the load-more footer, which calls
     * onLoadMore.
     */
    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        views.rvCourseList.setLayoutManager(linearLayoutManager);
        views.smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        views.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        views.smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        views.smartRefreshLayout.setEnableRefresh(false);
        views.smartRefreshLayout.setEnableLoadMore(true);
    }

    private void initAdapter() {
        // The adapter starts with dataManager's current list; later updates go through setDataList
        // and appendDataList, followed by a rebuild of the current list.
        courseAdapter = new SearchCourseAdapter(getContext(),
                dataManager.getCurrentDocList(), R.layout.tk_class_course_item);
        courseAdapter.setOnUpdateUseUiListener(this::onUseCourse);
        // A tap on a row's more icon opens the menu; any other tap on a row opens that entry as a
        // folder, switches the adapter to its secondary-page mode and reloads for the new pid.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tk_iv_course_more) {
                showMoreMenu(position);
            } else {
                ShareDoc item = courseAdapter.getDataList().get(position);
                navigationManager.enterFolder(item.getFileid(), item.getTitle());
                courseAdapter.setSecondaryPage(true);
                uiManager.showClassRoot(false);
                switchData();
            }
        });
        views.rvCourseList.setAdapter(courseAdapter);
    }

    /**
     * Each tab title is hidden together with its spacer. Personal and public tabs follow room
     * settings, and students and auditors never see either of them, which leaves them only the
     * class tab.
     */
    private void setupVisibilityByRole() {
        if (!RoomControler.isShowPersonalResources()) {
            views.tvTitlePersonal.setVisibility(View.GONE);
            views.viewSpace1.setVisibility(View.GONE);
        }
        if (!RoomControler.isRelatedBackgrounCourseware()) {
            views.tvTitlePublic.setVisibility(View.GONE);
            views.viewSpace.setVisibility(View.GONE);
        }
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isAuditors()) {
            views.tvTitlePersonal.setVisibility(View.GONE);
            views.viewSpace1.setVisibility(View.GONE);
            views.tvTitlePublic.setVisibility(View.GONE);
            views.viewSpace.setVisibility(View.GONE);
        }
    }

    // ===================== Tab切换 =====================
    public void onTabSelected(int tabType) {
        // The tab is stored before anything else because switchData reads it. The list, folder
        // path and no-more flag are all reset so the new tab loads its first page at the root.
        dataManager.setSelectedType(tabType);
        dataManager.getCurrentDocList().clear();
        if (courseAdapter != null) {
            courseAdapter.setSelectedType(tabType);
            courseAdapter.setDataList(null);
        }
        uiManager.switchTabStyle(tabType);
        navigationManager.resetToRoot();
        uiManager.showClassRoot(true);
        if (courseAdapter != null) courseAdapter.setSecondaryPage(false);
        views.smartRefreshLayout.setNoMoreData(false);
        switchData();
    }

    /**
     * Type 0 loads room files, while types 1 and 2 load courses of that type, 15 per page; any
     * other type value loads nothing.
     */
    public void switchData() {
        int selectedType = dataManager.getSelectedType();
        if (selectedType == 0) {
            getRoomFile();
        } else if (selectedType == 1 || selectedType == 2) {
            CourseRequestUtil.getmInstance().onGetCourse(dataManager.getKey(), dataManager.getIndex(), 15,
                    dataManager.getPid(), dataManager.getSelectedType());
        }
    }

    private void showMoreMenu(int position) {
        // The chosen entry is kept in the shareDoc field, which the rename and delete callbacks
        // read later.
        shareDoc = courseAdapter.getDataList().get(position);
        View linearLayout = getViewByPosition(views.rvCourseList, position, linearLayoutManager);
        // The row view can be missing when the position is not laid out; the menu is then not
        // shown.
        if (linearLayout == null) {
            return;
        }
        int[] location = new int[2];
        linearLayout.getLocationOnScreen(location);
        if (moreRenameLayoutView == null) {
            moreRenameLayoutView = new CourseMoreRenameLayoutView(getActivity(), isGuide);
            moreRenameLayoutView.setDelectRenameLisitener(this);
            Window mWindow = getDialog().getWindow();
            if (mWindow != null)
                mWindow.addContentView(moreRenameLayoutView, new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            moreRenameLayoutView.setVisibility(View.VISIBLE);
        }
        // The menu is placed by a horizontal offset of 27 plus the width of the row's more icon
        // and by the row's top on screen.
        int right = 27 + linearLayout.findViewById(R.id.tk_iv_course_more).getWidth();
        moreRenameLayoutView.setDialogLayout(right, location[1]);
        // On tab 1 the name given to the menu loses its extension at the last dot: "notes.pdf"
        // becomes "notes", "a.b.pdf" becomes "a.b". A name with no dot is passed unchanged, and
        // entries with an empty name get no doc at all.
        if (dataManager.getSelectedType() == 1) {
            String finalFileName = shareDoc.getFilename();
            if (finalFileName != null && finalFileName.length() > 0) {
                if (finalFileName.lastIndexOf(".") >= 0) {
                    finalFileName = finalFileName.substring(0, finalFileName.lastIndexOf("."));
                    moreRenameLayoutView.setFile(shareDoc.getUploadthirduserid(),
                            shareDoc.getFilecategory(), finalFileName);
                } else {
                    moreRenameLayoutView.setFile(shareDoc.getUploadthirduserid(),
                            shareDoc.getFilecategory(), finalFileName);
                }
                moreRenameLayoutView.setShareDoc(shareDoc, dataManager.getSelectedType());
            }
        } else {
            // In this branch the type is not 1, so the check holds only on tab 2, for a file at
            // the root, and then it clears the folder id path.
            if (dataManager.getSelectedType() != 0 &&
                    shareDoc.isFile() && navigationManager.isAtRoot()) {
                WhiteBoardManager.getInstance().getFileFolderIdList().clear();
            }
            moreRenameLayoutView.setShareDoc(shareDoc, dataManager.getSelectedType());
        }
    }

    // ===================== 关键点击回调 =====================
    @Override
    public void onRenameUi(boolean visibility) {
        // Hides the course panel while the rename UI is shown and brings it back afterwards.
        if (views != null && views.clCourse != null)
            views.clCourse.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * A file of category 0 gets the delete prompt; other files and folders get the unbind prompt.
     * On confirm the menu closes, and media that is shared locally with the same id is stopped. A
     * folder heading the folder id path clears that path. Category 0 is deleted from the room
     * (passing the serial and whether class has begun); anything else is unbound.
     */
    @Override
    public void onDelectCourse() {
        if (shareDoc == null) return;
        String tip = shareDoc.isFile() ?
                (shareDoc.getFilecategory() == 0 ?
                        getActivity().getString(R.string.sure_delect_file_media) :
                        getActivity().getString(R.string.sure_disbind_file_media)) :
                getActivity().getString(R.string.sure_disbind_file_media);
        Tools.showDialog(getActivity(), R.string.remind, tip, dialog -> {
            if (moreRenameLayoutView != null) moreRenameLayoutView.setVisibility(View.GONE);
            if (shareDoc.isMedia() && courseAdapter != null &&
                    TextUtils.equals(shareDoc.getFileid(), courseAdapter.getLocalFileId())) {
                TKRoomManager.getInstance().stopShareMedia();
            }
            if (!WhiteBoardManager.getInstance().getFileFolderIdList().isEmpty()
                    && !shareDoc.isFile()
                    && WhiteBoardManager.getInstance().getFileFolderIdList().get(0)
                    .equals(shareDoc.getFileid())) {
                WhiteBoardManager.getInstance().getFileFolderIdList().clear();
            }
            if (shareDoc.getFilecategory() == 0) {
                WhiteBoardConfig.getsInstance().delRoomFile(shareDoc,
                        RoomInfo.getInstance().getSerial(), RoomSession.isClassBegin);
            } else {
                CourseRequestUtil.getmInstance().onCancleBindCourse(shareDoc);
            }
        });
    }

    @Override
    public void onBindSuccess() {
        // Redraws the rows and closes the menu.
        if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
        if (moreRenameLayoutView != null) moreRenameLayoutView.setVisibility(View.GONE);
    }

    /**
     * After closing the footer, runs the normal success path with an empty page, "" as the next
     * index and isLastPage 0. A first-page request thus ends with an empty list and load-more
     * still on, while a later page appends nothing.
     */
    @Override
    public void onFailure(boolean isHttp, String msg) {
        if (views != null && views.smartRefreshLayout != null) {
            views.smartRefreshLayout.finishLoadMore();
            views.smartRefreshLayout.finishRefresh();
        }
        onSuccess(new ArrayList<>(), "", 0, 0);
    }

    @Override
    public void onSuccess(List<SearchCourseBean> list, String currentIndex, int isLastPage, int total) {
        // Replies that arrive after the dialog is hidden or detached are dropped, so views are not
        // touched then.
        if (getContext() == null || getDialog() == null || !getDialog().isShowing()) return;
        if (views == null || dataManager == null || courseAdapter == null) return;
        views.smartRefreshLayout.finishRefresh();
        views.smartRefreshLayout.finishLoadMore();
        if (isLastPage == 1) {
            views.smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            views.smartRefreshLayout.setNoMoreData(false);
        }
        dataManager.setCurrentIndex(currentIndex);
        // An empty request index means this reply is page one and replaces the list; otherwise it
        // is appended.
        if (TextUtils.isEmpty(dataManager.getIndex())) {
            courseAdapter.setDataList(list);
        } else {
            courseAdapter.appendDataList(list);
        }
        dataManager.getCurrentDocList().clear();
        dataManager.getCurrentDocList().addAll(courseAdapter.getDataList());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the index makes the next request fetch page one.
        if (dataManager != null) {
            dataManager.setIndex("");
            switchData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves the index from the last reply into the request, so the next request asks for the
        // following page.
        if (dataManager != null) {
            dataManager.setIndex(dataManager.getCurrentIndex());
            switchData();
        }
    }

    /**
     * The new name is sent with the doc's file type put back on: "notes" with type "pdf" becomes
     * "notes.pdf". An empty name sends nothing, but the menu and the dialog still close.
     */
    @Override
    public void onRenameCommit(String courseReName) {
        if (shareDoc != null && !TextUtils.isEmpty(courseReName)) {
            CourseRequestUtil.getmInstance()
                    .onRenameCourse(shareDoc.getFileid(),
                            courseReName + "." + shareDoc.getFiletype());
        }
        if (moreRenameLayoutView != null) moreRenameLayoutView.setVisibility(View.GONE);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (clickHandler != null) clickHandler.onClick(v);
    }

    /**
     * The index is cleared so the results replace the list. The class tab at the root is searched
     * locally in the shared doc list; any other tab or folder asks the server with the new key.
     */
    public void onSearchCommit() {
        KeyBoardUtil.hideKeyBoard(getContext(), views.etCourse);
        dataManager.setIndex("");
        dataManager.setKey(views.etCourse.getText().toString());
        courseAdapter.setSearchKey(dataManager.getKey());
        views.smartRefreshLayout.setNoMoreData(false);
        if (dataManager.getSelectedType() == 0 &&
                navigationManager.isAtRoot()) {
            performLocalSearch();
        } else {
            switchData();
        }
    }

    /**
     * Matches are case-sensitive substrings of the file name, and entries with a null name are
     * skipped. An empty key matches every named entry, since contains("") is true. The matches
     * become the class doc list, whose size onSetKeyColor shows.
     */
    private void performLocalSearch() {
        List<ShareDoc> localDocs = WhiteBoardConfig.getsInstance().getDocList();
        List<ShareDoc> searchList = new ArrayList<>();
        String key = dataManager.getKey();
        for (ShareDoc doc : localDocs) {
            if (doc.getFilename() != null && doc.getFilename().contains(key)) {
                searchList.add(doc);
            }
        }
        dataManager.setClassDocList(searchList);
        uiManager.toggleEmptyView(true, 2);
        onUpdateRvCourse(getContext(), searchList, 2);
        views.tvSearchResult.setVisibility(View.VISIBLE);
        views.tvSearchResult.setText(onSetKeyColor(String.valueOf(searchList.size())));
    }

    /**
     * Formats the result message with the class doc list's size, then colors the first place where
     * str appears in it, normally the count itself.
     */
    private SpannableString onSetKeyColor(String str) {
        String searchResult = getString(R.string.tk_tv_course_result,
                dataManager.getClassDocList().size());
        SpannableString builder = new SpannableString(searchResult);
        builder.setSpan(new ForegroundColorSpan(getContext().getResources()
                        .getColor(R.color.tk_course_state)),
                searchResult.indexOf(str),
                searchResult.indexOf(str) + str.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Clears the key, text and adapter highlight, hides the empty view and reloads the current
     * source.
     */
    public void onSearchCancel() {
        resetSearch();
        uiManager.toggleEmptyView(false, 0);
        views.smartRefreshLayout.setNoMoreData(false);
        switchData();
    }

    private void resetSearch() {
        dataManager.setKey("");
        views.etCourse.setText("");
        views.etCourse.clearFocus();
        courseAdapter.setSearchKey("");
        views.ivClearSearch.setVisibility(View.GONE);
    }

    /**
     * Turning the filter on first saves the adapter's full list as the all-docs snapshot and then
     * shows only files. Turning it off shows that snapshot again, so it returns whatever was saved
     * the last time the filter went on.
     */
    public void applyOnlyShowFileFilter() {
        List<ShareDoc> docList = courseAdapter.getDataList();
        List<ShareDoc> filterList = new ArrayList<>();
        if (dataManager.isOnlyShowFile()) {
            dataManager.getCurrentDocAllList().clear();
            dataManager.getCurrentDocAllList().addAll(docList);
            for (ShareDoc doc : docList) {
                if (doc.isFile()) filterList.add(doc);
            }
        } else {
            filterList.addAll(dataManager.getCurrentDocAllList());
        }
        courseAdapter.setDataList(filterList);
        dataManager.getCurrentDocList().clear();
        dataManager.getCurrentDocList().addAll(filterList);
    }

    /**
     * Nothing happens when neither the current file nor the current media doc has a name;
     * otherwise the in-use panel collapses or expands.
     */
    public void onToggleUsePanel() {
        ShareDoc fileDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        ShareDoc mediaDoc = WhiteBoardManager.getInstance().getCurrentMediaDoc();
        if (TextUtils.isEmpty(fileDoc.getFilename()) && TextUtils.isEmpty(mediaDoc.getFilename()))
            return;
        isTop = !isTop;
        views.ivArrow.setImageResource(isTop ?
                R.drawable.tk_icon_course_xiala_default :
                R.drawable.tk_icon_course_up_default);
        views.clUseCourse.setVisibility(isTop ? View.GONE : View.VISIBLE);
    }

    /**
     * The tag is the file id that onUseCourse set on the used-file label. The first class-list
     * entry with that id is scrolled to the top, and its index in the class list is used as the
     * adapter position.
     */
    public void onScrollToUsedDoc(View view) {
        String fileId = (String) view.getTag();
        List<ShareDoc> docList = dataManager.getClassDocList();
        for (int i = 0; i < docList.size(); i++) {
            ShareDoc doc = docList.get(i);
            if (doc != null && TextUtils.equals(doc.getFileid(), fileId)) {
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * In an audio-only room, video files are removed in place from the list returned by
     * getDocList, after that list has been handed to dataManager.
     */
    public void notifyDataChangeOnlyAudioRoom() {
        List<ShareDoc> docList = WhiteBoardConfig.getsInstance().getDocList();
        if (dataManager != null) dataManager.setClassDocList(docList);
        if (RoomSession.isOnlyAudioRoom && docList != null) {
            // audio-only rooms drop video files
            docList.removeIf(doc -> com.talmeno.utils.Tools.isVideoFile(doc.getFiletype()));
        }
        if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
    }

    /**
     * The list is shown only on the class tab at the root; the class list is updated in every
     * case, and the in-use panel is refreshed afterwards.
     */
    public void onUpdateRvCourse(List<ShareDoc> docList) {
        if (dataManager != null) {
            dataManager.setClassDocList(docList);
            if (navigationManager != null && dataManager.getSelectedType() == 0 &&
                    navigationManager.isAtRoot()) {
                if (courseAdapter != null) courseAdapter.setDataList(docList);
                dataManager.getCurrentDocList().clear();
                dataManager.getCurrentDocList().addAll(docList);
            }
        }
        if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
        onUseCourse(WhiteBoardManager.getInstance().getCurrentFileDoc(),
                WhiteBoardManager.getInstance().getCurrentMediaDoc());
    }

    /**
     * The in-use panel is refreshed first. A from value of 2 (the local-search path) keeps the
     * search-result label, while any other value hides it; the empty view is hidden whenever a
     * context is given.
     */
    public void onUpdateRvCourse(Context context, List<ShareDoc> docList, int from) {
        onUseCourse(WhiteBoardManager.getInstance().getCurrentFileDoc(),
                WhiteBoardManager.getInstance().getCurrentMediaDoc());
        if (dataManager != null) {
            dataManager.setClassDocList(docList);
            if (navigationManager != null && dataManager.getSelectedType() == 0 &&
                    navigationManager.isAtRoot()) {
                if (courseAdapter != null) courseAdapter.setDataList(docList);
                dataManager.getCurrentDocList().clear();
                dataManager.getCurrentDocList().addAll(docList);
            }
        }
        if (courseAdapter != null) {
            if (whiteBroad != null) courseAdapter.setWhiteBroad(whiteBroad);
            if (from != 2 && views != null && views.tvSearchResult != null)
                views.tvSearchResult.setVisibility(View.GONE);
        }
        if (views != null && views.llEmpty != null && context != null)
            views.llEmpty.setVisibility(View.GONE);
    }

    /**
     * A media doc replaces the media side of the in-use pair and anything else replaces the file
     * side. A doc flagged as not existing clears both folder id lists, and the full-screen message
     * is removed before the doc is switched.
     */
    public void onUseCourse(ShareDoc shareDoc) {
        onUseCourse(shareDoc.isMedia() ?
                        WhiteBoardManager.getInstance().getCurrentFileDoc() : shareDoc,
                shareDoc.isMedia() ? shareDoc : WhiteBoardManager.getInstance().getCurrentMediaDoc());
        if (shareDoc.isNotExists()) {
            WhiteBoardManager.getInstance().getFileFolderIdList().clear();
            if (dataManager != null) {
                dataManager.getFileFolderIdTemporaryList().clear();
            }
        }
        TKRoomManager.getInstance().delMsg("CourseFullScreen",
                "CourseFullScreen", RoomPubMsgToIdUtil.getInstance().getToExauditor(), "");
        if (shareDoc.isMedia()) {
            // Any running share is stopped first. A media doc without a path stops there, after it
            // has been stored as the current media doc.
            WhiteBoardManager.getInstance().setCurrentMediaDoc(shareDoc);
            if (courseAdapter != null) courseAdapter.setLocalFileId(shareDoc.getFileid());
            TKRoomManager.getInstance().stopShareMedia();
            String swfPath = shareDoc.getSwfpath();
            if (swfPath == null || swfPath.isEmpty()) return;
            int img_index = swfPath.lastIndexOf('.');
            if (img_index != -1) {
                String bcUrl = swfPath;
                String swfpath = String.format("%s-%d%s", bcUrl.substring(0, img_index), 1, bcUrl.substring(img_index));
                String url = "https://" +
                        WhiteBoardConfig.getsInstance().getFileServerUrl() + ":" +
                        WhiteBoardConfig.getsInstance().getFileServerPort() + swfpath;
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("filename", shareDoc.getFilename());
                attributes.put("fileid", shareDoc.getFileid());
                attributes.put("source", "mediaFileList");
                // Only MP4 files count as video here; pauseWhenOver also needs the room setting
                // that keeps the video player open.
                attributes.put("pauseWhenOver", Tools.isMp4(shareDoc.getFiletype()) &&
                        RoomControler.isNotCloseVideoPlayer());
                attributes.put("video", Tools.isMp4(shareDoc.getFiletype()));
                attributes.put("audio", !Tools.isMp4(shareDoc.getFiletype()));
                // After class has begun the media is shared with everyone; before that it plays
                // only on this device.
                if (RoomSession.isClassBegin) {
                    TKRoomManager.getInstance().startShareMedia(url,
                            Tools.isMp4(shareDoc.getFiletype()),
                            RoomPubMsgToIdUtil.getInstance().getToAll(), attributes);
                } else {
                    LocalMediaPlayManager.getInstance().startLocalMediaPlay(url,
                            Tools.isMp4(shareDoc.getFiletype()), attributes);
                }
            }
        } else {
            // A running MP4 share is stopped when the current media doc is not media, the media
            // source is not the file list and the current file is a dynamic PPT.
            if (RoomSession.isPublishMp4 &&
                    !WhiteBoardManager.getInstance().getCurrentMediaDoc().isMedia() &&
                    !TextUtils.equals(WhiteBoardManager.getInstance().getMediaSource(),
                            "mediaFileList") &&
                    WhiteBoardManager.getInstance().getCurrentFileDoc().isDynamicPPT()) {
                TKRoomManager.getInstance().stopShareMedia();
            }
            // The folder path built up while browsing is copied from the temporary list before the
            // new file doc is set, so the new doc is recorded together with the folders that lead
            // to it.
            WhiteBoardManager.getInstance().getFileFolderIdList().clear();
            if (dataManager != null)
                WhiteBoardManager.getInstance().getFileFolderIdList()
                        .addAll(dataManager.getFileFolderIdTemporaryList());
            WhiteBoardManager.getInstance().setCurrentFileDoc(shareDoc);
            TKRoomManager.getInstance().delMsg("NewPptTriggerActionClick",
                    "NewPptTriggerActionClick",
                    RoomPubMsgToIdUtil.getInstance().getToExauditorAddSender(), "");
            // After class has begun the page change goes to everyone; before that it goes only to
            // this user's own peer id.
            String toPeerId = RoomSession.isClassBegin ?
                    RoomPubMsgToIdUtil.getInstance().getToAll() : TKUserUtil.mySelf().getPeerId();
            SendingSignalling.getInstance().sendShowPageWithChangeCourse(toPeerId,
                    Packager.pageSendData(shareDoc).toString(), RoomSession.isClassBegin);
        }
    }

    /**
     * Copies the file doc's own folder path into WhiteBoardManager when it has one. The count is
     * 0, 1 or 2 by which docs have names: a named file with an unnamed media doc gives 1. Row one
     * shows the file if it is named, else the media; row two, for the media, appears only when the
     * count is 2.
     */
    public void onUseCourse(ShareDoc fileDoc, ShareDoc mediaDoc) {
        if (fileDoc.getUseFileFolderIdList() != null && !fileDoc.getUseFileFolderIdList().isEmpty()) {
            WhiteBoardManager.getInstance().setFileFolderIdList(fileDoc.getUseFileFolderIdList());
        }
        if (navigationManager != null && navigationManager.isAtRoot()) {
            if (courseAdapter != null) courseAdapter.setUsedFileId(false, "");
        }
        if (views == null || views.tvUse2 == null) return;
        int count = TextUtils.isEmpty(fileDoc.getFilename()) ?
                (TextUtils.isEmpty(mediaDoc.getFilename()) ? 0 : 1) :
                (TextUtils.isEmpty(mediaDoc.getFilename()) ? 1 : 2);
        if (views.tvUse != null && getActivity() != null) {
            views.tvUse.setText(getActivity().getString(R.string.tk_course_use1, count));
        }
        // With nothing in use, the panel hides and the arrow is reset.
        if (count == 0) {
            views.ivArrow.setImageResource(R.drawable.tk_icon_xiala_default);
            views.clUseCourse.setVisibility(View.GONE);
            return;
        }
        views.tvUse2.setVisibility(count == 2 ? View.VISIBLE : View.GONE);
        views.ivUse2.setVisibility(count == 2 ? View.VISIBLE : View.GONE);
        views.tvUse1.setTag(TextUtils.isEmpty(fileDoc.getFilename()) ? mediaDoc.getFileid() : fileDoc.getFileid());
        views.tvUse1.setText(TextUtils.isEmpty(fileDoc.getFilename()) ? mediaDoc.getFilename() : fileDoc.getFilename());
        // A file doc without an id overrides row one's text with the shared-pad label.
        if (TextUtils.isEmpty(fileDoc.getFileid())) {
            views.tvUse1.setText(R.string.share_pad);
        }
        // The video icon is used for any file and for MP4 media; other media gets the audio icon.
        views.ivUse1.setImageResource(TextUtils.isEmpty(fileDoc.getFilename()) ?
                (Tools.isMp4(mediaDoc.getFiletype()) ?
                        R.drawable.tk_ic_course_use : R.drawable.tk_ic_course_mp3_use) :
                R.drawable.tk_ic_course_use);
        if (count == 2) {
            views.tvUse2.setTag(mediaDoc.getFileid());
            views.tvUse2.setText(mediaDoc.getFilename());
            views.ivUse2.setImageResource(Tools.isMp4(mediaDoc.getFiletype()) ?
                    R.drawable.tk_ic_course_use : R.drawable.tk_ic_course_mp3_use);
        }
    }

    /**
     * Replaces the first class-list entry with the same file id, in place and at the same
     * position; an id with no match changes nothing.
     */
    public void changDocData(ShareDoc shareDoc) {
        if (dataManager == null || shareDoc == null) return;
        List<ShareDoc> docList = dataManager.getClassDocList();
        if (docList == null) return;
        for (int i = 0; i < docList.size(); i++) {
            ShareDoc fileDoc = docList.get(i);
            if (fileDoc != null && TextUtils.equals(fileDoc.getFileid(), shareDoc.getFileid())) {
                docList.remove(i);
                docList.add(i, shareDoc);
                break;
            }
        }
    }

    /**
     * A file id of "-1" replaces the current media doc with an empty ShareDoc; the adapter's local
     * media id is updated in every case.
     */
    public void updateMediaDoc(String fileId) {
        if (TextUtils.equals(fileId, "-1")) {
            WhiteBoardManager.getInstance().setCurrentMediaDoc(new ShareDoc());
        }
        if (courseAdapter != null) courseAdapter.setLocalFileId(fileId);
    }

    /**
     * The visible range runs from the first visible position over the child count: a first
     * position of 4 with 6 children covers 4 to 9, so position 7 is child 3. Positions outside the
     * range are asked of the layout manager and may come back null.
     */
    private View getViewByPosition(RecyclerView recyclerView, int pos, LinearLayoutManager manager) {
        final int firstItemPosition = manager.findFirstVisibleItemPosition();
        final int lastItemPosition = firstItemPosition + recyclerView.getChildCount() - 1;
        if (pos < firstItemPosition || pos > lastItemPosition) {
            return manager.findViewByPosition(pos);
        }
        return recyclerView.getChildAt(pos - firstItemPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (views == null) return;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The panel is 0.4316 of the longer edge wide and as tall as the shorter edge: a
        // 2400-pixel edge gives (int) 1035.84 = 1035.
        int screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) views.clCourse.getLayoutParams();
        layoutParams.width = (int) (screenWidth * 0.4316f);
        layoutParams.height = screenHeight;
        views.clCourse.setLayoutParams(layoutParams);
        // navigationManager is set only once onCreateView has run, so the in-use panel is
        // refreshed only when the view exists.
        if (navigationManager != null) {
            onUseCourse(WhiteBoardManager.getInstance().getCurrentFileDoc(),
                    WhiteBoardManager.getInstance().getCurrentMediaDoc());
        }
    }

    @Override
    public void fileUpSuccess() {
        // Shows the shared doc list again after an upload, with from 0, so the search-result label
        // is hidden.
        onUpdateRvCourse(getContext(), WhiteBoardConfig.getsInstance().getDocList(), 0);
    }

    /**
     * The window covers the longer edge wide and the shorter edge high, is anchored bottom-right,
     * has no dim or background, and is not touch-modal, so touches outside it reach the windows
     * behind. Assigning flags replaces any flags set before. The guide preference is read here,
     * before any menu view is built.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window == null) return;
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        isGuide = SharePreferencesHelper.get(getActivity(), "courseFunctionGuide", false);
        params.width = Math.max(dm.widthPixels, dm.heightPixels);
        params.height = screenHeight;
        params.windowAnimations = R.style.three_popup_animation;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        window.setAttributes(params);
    }

    /**
     * Does nothing when the fragment has no manager; otherwise it dismisses even after state was
     * saved, which a plain dismiss would reject.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * After class has begun, users without draw permission cannot switch. Otherwise the blank doc
     * is published as the shown page to everyone, or changed locally before class, and it then
     * becomes the current file doc.
     */
    public void onSwitchToWhiteboard() {
        if (RoomSession.isClassBegin && !TKUserUtil.mySelf().isCanDraw()) {
            return;
        }
        ShareDoc shareDoc = WhiteBoardManager.getInstance().getmBlankShareDoc();
        if (RoomSession.isClassBegin) {
            JSONObject jsonObject = Packager.pageSendData(shareDoc);
            if (TKUserUtil.mySelf().isCanDraw()) {
                TKRoomManager.getInstance().pubMsg("ShowPage",
                        "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToAll(),
                        jsonObject.toString(), true, null, null);
            }
        } else {
            WhiteBoardConfig.getsInstance().localChangeDoc(shareDoc);
        }
        onUseCourse(shareDoc);
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the shared media and removes its whiteboard message, then passes an empty ShareDoc as
     * the media so the in-use panel drops the media row.
     */
    public void onCloseMedia() {
        if (RoomSession.isClassBegin && !TKUserUtil.mySelf().isCanDraw()) {
            return;
        }
        TKRoomManager.getInstance().stopShareMedia();
        TKRoomManager.getInstance().delMsg("VideoWhiteboard",
                "VideoWhiteboard", RoomPubMsgToIdUtil.getInstance().getToAll(), null);
        ShareDoc mediaDoc = new ShareDoc();
        onUseCourse(WhiteBoardManager.getInstance().getCurrentFileDoc(), mediaDoc);
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Removes this shared instance from the manager before showing it again; any exception is
     * printed and the dialog is then not shown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShareMediaAttrs(Map<String, Object> attrs) {
        if (courseAdapter != null) courseAdapter.setShareMediaAttrs(attrs);
    }

    /**
     * Clears the shared data and drops the menu view so the next view starts fresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dataManager != null) {
            dataManager.resetAll();
        }
        moreRenameLayoutView = null;
        if (popupWindowClick != null && !isIntetntAdd) {
            popupWindowClick.close_window();
        }
    }

    /**
     * Set by the host through setPopupWindowClick and handed on to the upload popup in
     * onUploadClick.
     */
    private PopupWindowClick popupWindowClick;

    /**
     * Has the same shape as onUseCourse(ShareDoc), which the adapter calls when a row is chosen
     * for use.
     */
    public interface OnUpdateUseUiListener {
        void onUseCourse(ShareDoc shareDoc);
    }

    /**
     * The actions offered by the upload popup; close_window is also called when the view is
     * destroyed.
     */
    public interface PopupWindowClick {
        void choose_photo();

        void take_photo();

        void chooseFile();

        void close_window();
    }

    public void setPopupWindowClick(PopupWindowClick activity) {
        popupWindowClick = activity;
    }

    /**
     * Opens the upload chooser anchored to the add button.
     */
    public void onUploadClick() {
        CourseChoosePopupWindow.getInstance().setPopupWindowClick(popupWindowClick);
        CourseChoosePopupWindow.getInstance().showPopupWindow(getActivity(), views.rootView, views.ivAdd);
    }

    /**
     * The entry whose more-menu was opened last; the delete and rename callbacks act on it.
     */
    private ShareDoc shareDoc;

    /**
     * Does nothing until the layout has a positive size, or when the activity is gone or
     * finishing. If the safe shot fails, the layout is drawn onto a white ARGB_8888 bitmap of the
     * same size. The result is only stored; the next three-argument onUpdateRvCourse passes it to
     * the adapter.
     */
    public void setWhiteBroadView(RelativeLayout layout) {
        if (layout.getWidth() > 0 && layout.getHeight() > 0) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            Bitmap bitmap = SafeViewShotUtils.shotViewSafelySync(activity, layout);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                layout.draw(canvas);
            }
            whiteBroad = bitmap;
        }
    }
}
