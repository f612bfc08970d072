/*
 * Runs the shared classroom screen. initRoomViews stores a TKBaseRootHolder and wires the title
 * bar, tool and page bars, whiteboard, chat and file picker to room-wide singletons, so it must
 * run before any handler that reads the holder. Overridden room callbacks (published and deleted
 * messages, user property changes, media and screen-share state) become view updates. Whiteboard
 * zoom and scroll travel as JSON with zoom, scrollLeftAndRight, scrollUpAndDown, currpage and
 * fileId; the teacher sends it, and other clients apply it only when their page matches. The class
 * also captures screenshots, renders saved annotations to bitmaps, switches server lines and
 * handles permission retries.
 */
package com.zalnotra.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talmeno.Constant;
import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.TL_PadAction;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.fragment.FaceShareFragment;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.interfaces.IWBStateCallBack;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.loopj.android.http.RequestParams;
import org.apache.commons.lang3.StringUtils;
import com.talmeno.utils.PPTRemarkUtil;
import com.talmeno.utils.TKLog;
import com.talmeno.viewUi.WBView;
import com.zalnotra.R;
import com.zalnotra.course.CourseThumbnailDialog;
import com.zalnotra.entity.ChatData;
import com.zalnotra.entity.CheckRoomBean;
import com.zalnotra.entity.OnlineTimeBean;
import com.zalnotra.interfaces.IBaseClassRoomView;
import com.zalnotra.interfaces.UploadPhotoPopupWindowClick;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.photoupload.PhotoSettingActivity;
import com.zalnotra.plusfunction.TKPluginsManager;
import com.zalnotra.plusfunction.TkShareApi;
import com.zalnotra.room.RoomCheck;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomMediaManager;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.screenshare.ScreenSharePopupWindow;
import com.zalnotra.setting.SettingPopupWindow;
import com.zalnotra.toolcase.LayoutPopupWindow;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.toolsmenu.SmallToolsEnum;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.SafeViewShotUtils;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.tools.Translate;
import com.zalnotra.tools.ViewUtils;
import com.zalnotra.ui.dialog.BaseFragmentDialog;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.ui.dialog.TKWebViewDialog;
import com.zalnotra.ui.dialog.TkChangeLayoutToastDialog;
import com.zalnotra.ui.fragment.ScreenFragment;
import com.zalnotra.ui.fragment.VideoFragment;
import com.zalnotra.ui.holder.PlayBackStateHolder;
import com.zalnotra.ui.holder.TKBaseRootHolder;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.ui.view.Mp3ControlView;
import com.zalnotra.ui.view.PagesViewTemp;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.ui.view.ToolsView;
import com.zalnotra.ui.view.changenetline.OptimalNetworkDialog;
import com.zalnotra.ui.view.changenetline.ServiceBean;
import com.zalnotra.utils.AliYunBuryingPoint;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.ClassEndUtil;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.OralUtil;
import com.zalnotra.utils.SharePreferenceUtil;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKFilePickerManager;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.TKVoiceTestUtil;
import com.zalnotra.utils.ViewScaleUtils;
import com.zalnotra.utils.bgzoom.GestureViewBinder;
import com.zalnotra.viewutils.CommonUtil;
import com.zalnotra.viewutils.EyeProtectionUtil;
import com.zalnotra.viewutils.InputWindowPop;
import com.zalnotra.viewutils.JoinBlackListViewUtils;
import com.zalnotra.viewutils.TimerTypePop;
import com.zalnotra.viewutils.UploadPhotoPopupWindowUtils;
import com.quarero.view.TKChatView;
import com.velmeren.room.TKPlayBackManager;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomUser;
import com.velmeren.room.entity.TK_ROOM_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public abstract class BaseClassRoomActivity extends TKBaseActivity implements IBaseClassRoomView, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, UploadPhotoPopupWindowClick, InputWindowPop.InputSelectImageListener,
        PPTRemarkUtil.ChangePPtRemarkIF, PagesViewTemp.onPageViewClickLisitener, ToolsView.OnSelectedToolsListener,
        IWBStateCallBack, GestureViewBinder.OnScaleScrollListener, ViewUtils.onRefreshMediaLisitener {

    /**
     * Created by initTitleControlView. The cb_control toggle opens it only after the class has
     * begun; before that the toggle is reverted and a toast is shown.
     */
    public TKAllActionPopupView allActionPopupView;
    /**
     * True while cameraClickListener has paused the local camera for a photo. The request 2005
     * branch of the picker callback resumes the camera and flips this back, so a second photo
     * request does not pause twice.
     */
    public boolean isPauseLocalVideo = false;
    public ClassRoomTitleBarView titleBarView;
    /**
     * Set before the camera is opened, so a granted camera permission (request 102) can retry with
     * the same image type. It is cleared when the camera result arrives.
     */
    public boolean isOpenCamera = false;
    /**
     * Created in initData and placed into wb_proto_genesis by initRoomViews. crateToolsPage passes
     * its paint view to the touch layer only when it already exists, so initData has to run first.
     */
    public FaceShareFragment faceShareFragment;
    /**
     * Created in initRoomViews; most callbacks check it for null because they can fire before it
     * exists.
     */
    public WBView wbView;
    /**
     * Set when the app leaves for a picker or the camera. onResume then calls RoomSession.onStart
     * once and clears it.
     */
    public boolean isBackApp = false;
    public String doubleScreenId;
    public ScreenFragment screenFragment;
    /**
     * Passed to the playback screen and the share plugin; the share toggle does nothing while this
     * is null.
     */
    public CheckRoomBean.ShareBean shareBean;
    public boolean joinRoom = false;
    public boolean isJoinRoomUI;
    public VideoFragment videofragment;
    public PagesViewTemp pagesViewTemp;
    public boolean isPhotoClick;
    public TKFilePickerManager tkFilePickerManager;
    public ToolsView toolsView;
    public Mp3ControlView mp3ControlView;
    /**
     * JSON snapshot saved by onCatchWBZoomData while the board is zoomed. The layout listener in
     * setWhiteBoardCanvasSize replays it once and then clears it; onDocChangedResetZoom clears it
     * so a new document does not inherit it.
     */
    public Object saveWhiteBoardZoomAndScrollData;
    /**
     * Last zoom message that was applied, whether it came from a remote sender or from restoring
     * after a screenshot.
     */
    public Object catchWBZoomData;
    /**
     * Copied from the page bar in updateTurnPageState; 0 means page turning is allowed (see
     * isAllowTurnPage). When the page bar is null the previous value is reused.
     */
    public int turnPageState;
    public boolean isRewardShow;
    public boolean isTip;
    /**
     * Set when the line dialog opens. While true, switchServiceName does not reset a large-live
     * student to publishstate 0 and role 98.
     */
    protected boolean isNeedSaveState;
    /**
     * Publish state captured when the line dialog opens; handlePublishLimited sets it to 0 for
     * reason 33.
     */
    protected int savePublishState;
    protected int saveRole;
    protected FragmentManager mediafragmentManager;
    protected FragmentTransaction ft;
    protected OptimalNetworkDialog optimalNetworkDialog;
    protected int beforeLeaveRole = -1000;
    protected boolean isFirstLost = true;
    protected TKWebViewDialog webViewDialog;
    protected GestureViewBinder gestureViewBinder;
    protected TKBaseRootHolder tkBaseRootHolder;
    /**
     * Selects the sizing mode of setWhiteBoardCanvasSize: 1 forces 16:9, 2 fits the content ratio
     * unless it is wider than 16:9, and any other value makes the canvas 0 by 0. Local variables
     * named scale in other methods hide this field.
     */
    public int scale = 2;
    /**
     * Width-to-height ratio of the course content. The initial value is the float 16/9 widened to
     * double. setWhiteBoardCanvasSize takes its 4:3 branch only at or below 1.33, and it rewrites
     * this field to 16/9 when it forces that ratio.
     */
    public double irregular = 1.7777777910232544;
    /**
     * Time of the last click that isEnableClick accepted; rejected clicks do not move it.
     */
    private long lastClickTime;
    /**
     * True when the activity was recreated from saved state; the first onInfo afterwards calls
     * refreshRoom once and clears it.
     */
    private boolean isCreateSaveState;
    /**
     * Page seen at the previous ShowPage message, seeded in onCreate. The teacher resends zoom
     * with zero scroll only when the page differs from this value.
     */
    private int lastPage = -1;
    /**
     * Kept so the next setWhiteBoardCanvasSize call can remove the previous listener before adding
     * a new one; otherwise listeners would pile up, one per resize.
     */
    private ViewTreeObserver.OnGlobalLayoutListener wbZoomLayoutListener;

    public boolean isDevicePad = false;
    /**
     * Own publishstate from the previous property change. A move from 0 to a positive value sends
     * operateOnStage(true). refreshRoom and switchServiceName reset it to 0 so the next time on
     * stage is signalled again.
     */
    public int lastPublishState = 0;

    // Screenshot mode: hide toolbars for clean capture
    private int screenshotToolsVisibility = View.VISIBLE;
    private int screenshotPageViewVisibility = View.VISIBLE;
    private int screenshotChatVisibility = View.VISIBLE;
    /**
     * Guard that makes hide and restore idempotent. A successful capture calls restore twice (in
     * onSuccess and again in onAnimScreenshots), and only the first call changes anything.
     */
    private boolean isScreenshotHiding = false;

    /**
     * Set when PhotoSettingActivity is launched; while it is true, onStop does not mark the user
     * as being in the background.
     */
    boolean isIntentPhoto = false;
    /**
     * Tags joined with "&" that are sent as a device-error property. "undetect" is appended at
     * most once, for example "perm" becomes "perm&undetect".
     */
    public String deviceErrMsgVideo = "";
    public String deviceErrMsgAudio = "";

    /**
     * Grants are checked by API level. Below API 33 the method needs RECORD_AUDIO plus write and
     * read external storage; from API 33 it needs RECORD_AUDIO and READ_MEDIA_AUDIO. Every listed
     * permission must be granted, so a single denial returns false.
     */
    public static boolean checkStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The argument is not read: all views come from tkBaseRootHolder, so setTkBaseRootHolder must
     * have run first.
     */
    public void crateToolsPage(View v) {
        initToolsView(tkBaseRootHolder.tools_include);
        initPagesView(tkBaseRootHolder.tk_page_view);
        // Runs after both init calls, so the touch layer receives the instances just stored in
        // toolsView and pagesViewTemp.
        tkBaseRootHolder.rl_course_touch.setPageTools(pagesViewTemp, toolsView);

        if (faceShareFragment != null) {
            tkBaseRootHolder.rl_course_touch.setPaintView(faceShareFragment.getPaintTopView());
        }
        tkBaseRootHolder.tk_remark.setDefaultLayout();
        tkBaseRootHolder.ppt_remark.setDefaultLayout();

        // The remark toggle stays visible only when courseware notes are enabled and the local
        // user is the teacher; in every other case it is hidden.
        if (!com.talmeno.common.RoomControler.isHasCoursewareNotes() || !TKUserUtil.mySelf_isTeacher()) {
            if (tkBaseRootHolder.tk_page_view != null) {
                tkBaseRootHolder.tk_page_view.setVisibilityRemark(false);
            }
        }
    }

    /**
     * Passing true sets the page bar to GONE; passing false makes it VISIBLE. A null page bar is
     * skipped.
     */
    public void pagesViewVisibility(boolean isH5OpenVisibility) {
        if (pagesViewTemp != null) {
            pagesViewTemp.setVisibility(isH5OpenVisibility ? View.GONE : View.VISIBLE);
        }
    }

    public void initData() {
        // The layout tip is shown at most once per install: not in customised builds or playback,
        // and only while the "tkChangeLayoutToast" preference is still false.
        if (!Constant.IS_CUSTOMZIED && !TKUserUtil.mySelf_isPlayback() && !SharePreferenceUtil.getBoolean(this, "tkChangeLayoutToast", false)) {
            if (!TKUserUtil.mySelf_isPatrolAndParent() && !RoomInfo.getInstance().isLargeLiveClass() && RoomInfo.getInstance().getRoomType() != 8) {
                // Posted, so getLocationInWindow runs after layout and returns real coordinates.
                tkBaseRootHolder.rel_tool_bar.cb_layout.post(() -> {
                    //布局设置图标下边会有提示图标
                    BaseFragmentDialog mChangeLayoutToastDialog = new TkChangeLayoutToastDialog();
                    Bundle bundle = new Bundle();
                    int[] location = new int[2];
                    // The teacher's tip points at the tool-case button; everyone else's points at
                    // the layout button.
                    if (TKUserUtil.mySelf_isTeacher()) {
                        ClassRoomTitleBarView.cb_tool_case.getLocationInWindow(location);
                        // x is the distance from the button's centre to the right screen edge,
                        // minus 84 dp. Example at density 1: screen 2000, button left 1800, width
                        // 80 gives 2000 - 1800 - 40 - 84 = 76.
                        int dialog_x = (mScreenValueWidth - location[0] - ClassRoomTitleBarView.cb_tool_case.getWidth() / 2) - KeyBoardUtil.dp2px(BaseClassRoomActivity.this, 84f);

                        bundle.putInt("key_x", dialog_x);
                    } else {
                        tkBaseRootHolder.rel_tool_bar.cb_layout.getLocationInWindow(location);
                        int dialog_x = (mScreenValueWidth - location[0] - tkBaseRootHolder.rel_tool_bar.cb_layout.getWidth() / 2) - KeyBoardUtil.dp2px(BaseClassRoomActivity.this, 84f);
                        bundle.putInt("key_x", dialog_x);
                    }
                    mChangeLayoutToastDialog.showDialog(getSupportFragmentManager(), bundle, TkChangeLayoutToastDialog.class.getName());
                });
            }
        }
        // Order matters here. The face-share fragment must exist before crateToolsPage reads it,
        // and initFilePicker must run before any photo or camera click uses tkFilePickerManager.
        faceShareFragment = WhiteBoardConfig.getsInstance().CreateWhiteBoardView(TKBaseActivity.allMargin);
        updateTurnPageState();
        initBinder();
        initChatManager();
        initFilePicker();
    }

    /**
     * Binds only once; later calls do nothing, so callers can call it defensively before touching
     * gestureViewBinder. The listener routes onScroll, onScale and the other zoom callbacks back
     * into this class.
     */
    private void initBinder() {
        if (gestureViewBinder == null) {
            gestureViewBinder = GestureViewBinder.bind(this, tkBaseRootHolder.rl_course_touch, tkBaseRootHolder.rl_course_screenshots);
            gestureViewBinder.setFullGroup(true);
            gestureViewBinder.setListener(this);
        }
    }

    private void initChatManager() {
        // Private chat is switched only for room types 0 and 3, and is enabled there unless the
        // room shows only teachers and videos.
        if (RoomInfo.getInstance().getRoomType() == 0 || RoomInfo.getInstance().getRoomType() == 3) {
            ChatManager.getInstance().setHasPrivateChat(!RoomControler.isOnlyShowTeachersAndVideos());
        }
        ChatManager.getInstance().setListener(new ChatManager.OnChatManagerOperateListener() {

            @Override
            public void onGetMsgSuccess() {
                TKChatView chatView = tkBaseRootHolder.tkChatView;
                if (chatView != null) {
                    chatView.showChatGroupTitle();
                    tkBaseRootHolder.tkChatView.notifyChangeToBottom();
                }
            }

            @Override
            public void onPrivateChat(ChatData data) {
                if (tkBaseRootHolder.tkChatView != null) {
                    RoomSession.getInstance().chatList.add(data);
                    tkBaseRootHolder.tkChatView.notifyChangeToBottom();
                }
            }
        });
    }

    private void initFilePicker() {
        // The request code picks the branch, and mSelectImageType (set by photoClickListener or
        // cameraClickListener) picks how the chosen Uris are used.
        tkFilePickerManager = new TKFilePickerManager(this, new TKFilePickerManager.Callback() {
            @Override
            public void onPicked(int requestCode, int resultCode, List<Uri> listUri) {
                switch (requestCode) {
                    case 2001 -> {
                        // Type 1001 uploads nothing while Tools.isTure reports the user's
                        // "inblacklist" property as true. A ClassCastException is swallowed, so
                        // the upload goes ahead. The input popups are closed before the upload.
                        if (mSelectImageType == 1001) {
                            RoomUser roomUser = TKUserUtil.mySelf();
                            if (roomUser.getProperties().containsKey("inblacklist")) {
                                try {
                                    if (Tools.isTure(roomUser.getProperties().get("inblacklist"))) {
                                        return;
                                    }
                                } catch (ClassCastException e) {
                                }
                            }
                            if (mInputWindowPop != null) {
                                mInputWindowPop.dismissPopupWindow();
                                mInputWindowPop.dismissInputPopupWindow();
                            }
                            tkFilePickerManager.uploadAlbumImage(listUri, mSelectImageType);
                        } else if (mSelectImageType != 1005) {
                            tkFilePickerManager.uploadAlbumImage(listUri, mSelectImageType);
                            if (mSelectImageType == 1002) {
                                if (RoomSession.isClassBegin && TKUserUtil.mySelf_isStudent()) {
                                    return;
                                }
                                if (RoomControler.isStudentCanTurnPage()) {
                                    // The eye_protection view is used only as a handler for the
                                    // one-second delay.
                                    titleBarView.eye_protection.postDelayed(() -> CourseDialog.getInstance().show(getSupportFragmentManager(), CourseDialog.class.getName()), 1000);
                                }
                            }
                        } else {
                            // Type 1005 is not uploaded yet: the first Uri goes to
                            // PhotoSettingActivity under request 2006. An empty list stops here.
                            if (listUri.isEmpty()) return;
                            isIntentPhoto = true;
                            Intent photoSetting = new Intent(BaseClassRoomActivity.this, PhotoSettingActivity.class);
                            photoSetting.setData(listUri.get(0));
                            startActivityForResult(photoSetting, 2006);
                        }
                    }
                    case 2004 -> {
                        tkFilePickerManager.uploadFile(requestCode, listUri);
                    }
                    case 2005 -> {
                        // Undoes the pause done by cameraClickListener before the result is
                        // handled, so the local camera comes back whether or not the photo is
                        // kept.
                        if (isPauseLocalVideo) {
                            TKRoomManager.getInstance().resumeLocalCamera();
                            isPauseLocalVideo = !isPauseLocalVideo;
                        }
                        isOpenCamera = false;
                        if (resultCode == RESULT_OK) {
                            // A camera photo of type 1005 goes through PhotoSettingActivity
                            // (request 2007); other types are uploaded straight away. A result
                            // that is not OK calls cameraLostResume.
                            if (mSelectImageType == 1005) {
                                if (listUri.isEmpty()) return;
                                isIntentPhoto = true;
                                Intent photoSetting = new Intent(BaseClassRoomActivity.this, PhotoSettingActivity.class);
                                photoSetting.setData(listUri.get(0));
                                startActivityForResult(photoSetting, 2007);
                            } else {
                                tkFilePickerManager.uploadFile(requestCode, listUri);
                                if (mSelectImageType == 1002 && RoomSession.isClassBegin) {
                                    TKUserUtil.mySelf_isStudent();
                                }
                            }
                        } else {
                            cameraLostResume();
                        }
                    }
                    // Result of PhotoSettingActivity for an album image; it is uploaded with type
                    // 1005 whatever mSelectImageType now holds.
                    case 2006 -> {
                        tkFilePickerManager.uploadAlbumImage(listUri, 1005);
                    }
                    case 2007 -> {
                        tkFilePickerManager.uploadFile(requestCode, listUri);
                    }
                    default -> {
                    }
                }
            }

            @Override
            public void onCancel(int requestCode, int resultCode) {
                cameraLostResume();
            }
        });
    }

    /**
     * The flag is not read. It refreshes the settings button and the turn-page state after the
     * class starts.
     */
    public void acceptSignalingClassBegin(boolean isStart) {
        //上课后重新设置控制按钮的UI状态
        setSettingBtnUi(titleBarView.cb_setting);
        updateTurnPageState();
    }

    /**
     * Parses the message and stores it as catchWBZoomData before any page check. It maps the
     * vertical scroll onto the local layout, then applies zoom and scroll to the gesture binder
     * and zoom to the page bar.
     */
    public void acceptWhiteBoardZoomAndScroll(Object ob, boolean isUpdate) {
        try {
            JSONObject jsonObj = new JSONObject(ob.toString());
            catchWBZoomData = ob;
            float zoom = (float) jsonObj.optDouble("zoom");
            float scrollLeftAndRight = (float) jsonObj.optDouble("scrollLeftAndRight");
            float scrollUpAndDown = (float) jsonObj.optDouble("scrollUpAndDown");
            // teacherCurrentPage is updated even when the page check below then drops the message.
            PagesViewTemp.teacherCurrentPage = jsonObj.optInt("currpage");
            String fileId = jsonObj.optString("fileId");
            ShareDoc localDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
            // Example: a message for page 3 that arrives while this client shows page 2 changes no
            // zoom.
            if (PagesViewTemp.teacherCurrentPage != localDoc.getCurrentPage()) { //页数不一致时不处理
                return;
            }
            // The binder is created lazily because a replayed message can arrive before initData
            // has bound it.
            if (gestureViewBinder == null) {
                initBinder();
            }
            float adjustedScrollUpAndDown = transformScrollYForWideContent(scrollUpAndDown, zoom);
            gestureViewBinder.remoteWhiteBoardZoomAndScroll(zoom, scrollLeftAndRight, adjustedScrollUpAndDown);
            if (pagesViewTemp != null) {
                pagesViewTemp.setLargeAndSmall(zoom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

// ==================== Screenshot mode ====================

    /**
     * Hide tools, page bar and control layout for clean screenshot capture.
     */
    public void hideToolbarForScreenshot() {
        // Visibilities are saved before hiding, so restore brings back the earlier state; a page
        // bar that was GONE stays GONE. INVISIBLE keeps each view's layout space.
        if (isScreenshotHiding) return;
        isScreenshotHiding = true;

        if (toolsView != null) {
            screenshotToolsVisibility = toolsView.getVisibility();
            toolsView.setVisibility(View.INVISIBLE);
        }
        if (pagesViewTemp != null) {
            screenshotPageViewVisibility = pagesViewTemp.getVisibility();
            pagesViewTemp.setVisibility(View.INVISIBLE);
        }
        if (tkBaseRootHolder != null && tkBaseRootHolder.rel_control_layout != null) {
            screenshotChatVisibility = tkBaseRootHolder.rel_control_layout.getVisibility();
            tkBaseRootHolder.rel_control_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restore toolbar visibility after screenshot capture.
     */
    public void restoreToolbarAfterScreenshot() {
        // Returns at once when nothing is hidden, so the second restore after a successful capture
        // is harmless.
        if (!isScreenshotHiding) return;
        isScreenshotHiding = false;

        if (toolsView != null) {
            toolsView.setVisibility(screenshotToolsVisibility);
        }
        if (pagesViewTemp != null) {
            pagesViewTemp.setVisibility(screenshotPageViewVisibility);
        }
        if (tkBaseRootHolder != null && tkBaseRootHolder.rel_control_layout != null) {
            tkBaseRootHolder.rel_control_layout.setVisibility(screenshotChatVisibility);
        }
    }

    // ==================== Screenshot ratio ====================

    /**
     * Captures the view; content narrower than 16:9 is centered on a white 16:9 background,
     * otherwise the view's own ratio is kept.
     */
    private void doScreenshot(View rootView, String savePath, Object wbZoomState) {
        // Dimensions are read before the capture so the ratio can pick the branch; a height of 0
        // skips padding.
        int measuredW = rootView.getWidth();
        int measuredH = rootView.getHeight();
        if (measuredH > 0 && (float) measuredW / measuredH < 1.7777778f) {
            // image ratio < 16:9, append white background to 16:9
            SafeViewShotUtils.shotViewSafely(this, rootView, new SafeViewShotUtils.ShotCallback() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    // Width comes from the bitmap's height with integer division. Example: a 1600
                    // by 1000 capture (ratio 1.6) becomes 1777 by 1000, with left = (1777 - 1600)
                    // / 2 = 88.
                    int targetW = bmp.getHeight() * 16 / 9;
                    int targetH = bmp.getHeight();
                    Bitmap fullBmp = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(fullBmp);
                    canvas.drawColor(Color.WHITE);
                    int left = (targetW - bmp.getWidth()) / 2;
                    // Always 0, because targetH equals the bitmap's height; only horizontal
                    // centring happens.
                    int top = (targetH - bmp.getHeight()) / 2;
                    canvas.drawBitmap(bmp, left, top, null);
                    // The source is recycled once it has been drawn into fullBmp, and fullBmp once
                    // it has been saved and scanned.
                    SafeViewShotUtils.recycle(bmp);
                    SafeViewShotUtils.saveBitmap(fullBmp, savePath);
                    broadcastMediaScan(savePath);
                    SafeViewShotUtils.recycle(fullBmp);
                    // Order: toolbars come back first, then the saved zoom, then the preview with
                    // the padded size.
                    restoreToolbarAfterScreenshot();
                    restoreWBZoomAfterScreenshot(wbZoomState);
                    onAnimScreenshots(savePath, targetW, targetH);
                }
                @Override
                public void onFail(String error) {
                    // A failed capture still restores toolbars and zoom so the screen is not left
                    // stripped.
                    restoreToolbarAfterScreenshot();
                    restoreWBZoomAfterScreenshot(wbZoomState);
                }
            });
        } else {
            // keep the view's own ratio
            SafeViewShotUtils.shotViewSafely(this, rootView, new SafeViewShotUtils.ShotCallback() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    SafeViewShotUtils.saveBitmap(bmp, savePath);
                    broadcastMediaScan(savePath);
                    SafeViewShotUtils.recycle(bmp);
                    restoreToolbarAfterScreenshot();
                    restoreWBZoomAfterScreenshot(wbZoomState);
                    // The size is read again after the capture; the saved image keeps the view's
                    // own ratio.
                    onAnimScreenshots(savePath, rootView.getWidth(), rootView.getHeight());
                }
                @Override
                public void onFail(String error) {
                    restoreToolbarAfterScreenshot();
                    restoreWBZoomAfterScreenshot(wbZoomState);
                }
            });
        }
    }

    // ==================== Whiteboard zoom reset for full-page screenshot ====================

    /**
     * Reset whiteboard zoom and scroll to default for full-page screenshot capture.
     * Returns the previous state as JSON string for restoration after screenshot.
     */
    private Object resetWBZoomForScreenshot() {
        // Returns null when there is nothing to undo: no binder, zoom at or below 1, and no
        // translation. Otherwise it returns a snapshot in the same JSON shape as a remote zoom
        // message and resets zoom to 1.
        if (gestureViewBinder == null) return null;
        float scale = gestureViewBinder.getScale();
        View targetView = gestureViewBinder.getTargetView();
        boolean isZoomed = scale > 1.0f;
        boolean isScrolled = targetView != null
                && (targetView.getTranslationX() != 0f || targetView.getTranslationY() != 0f);
        // A null result also tells saveWebViewForScreenshot that one post is enough before the
        // capture.
        if (!isZoomed && !isScrolled) return null;

        Object json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("zoom", (double) scale);
            jsonObject.put("scrollLeftAndRight", (double) gestureViewBinder.getScrollPercentX());
            jsonObject.put("scrollUpAndDown", (double) gestureViewBinder.getScrollPercentY());
            // Without a current document the snapshot has no currpage, and restore then falls back
            // to the page shown at that time.
            ShareDoc localDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
            if (localDoc != null) {
                jsonObject.put("currpage", localDoc.getCurrentPage());
                jsonObject.put("fileId", localDoc.getFileid());
            }
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reset to default so entire page content is visible for full-page capture
        gestureViewBinder.setScale(1.0f, false);
        return json;
    }

    /**
     * Restore whiteboard zoom and scroll state after screenshot capture.
     */
    private void restoreWBZoomAfterScreenshot(Object saveData) {
        // Skips the restore when nothing was saved or the page changed during the capture, so an
        // old zoom is not put on a new page.
        if (saveData == null) return;
        try {
            JSONObject jsonObj = new JSONObject(saveData.toString());
            ShareDoc localDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
            if (localDoc == null) return;
            int currpage = jsonObj.optInt("currpage", localDoc.getCurrentPage());
            if (currpage != localDoc.getCurrentPage()) return;
            float zoom = (float) jsonObj.optDouble("zoom");
            float scrollLeftAndRight = (float) jsonObj.optDouble("scrollLeftAndRight");
            float scrollUpAndDown = (float) jsonObj.optDouble("scrollUpAndDown");
            catchWBZoomData = saveData;
            if (gestureViewBinder != null) {
                // The scroll is applied untransformed: the snapshot came from this binder's own
                // percentages, not from a remote sender, so no mapping is needed.
                gestureViewBinder.remoteWhiteBoardZoomAndScroll(zoom, scrollLeftAndRight, scrollUpAndDown);
            }
            if (pagesViewTemp != null) {
                pagesViewTemp.setLargeAndSmall(zoom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the received vertical scroll percent onto the local layout when the course image
     * is wider than 16:9 and shorter than its container.
     */
    private float transformScrollYForWideContent(float scrollUpAndDown, float zoom) {
        // Returns the input unchanged unless the binder, target, container height and image size
        // are all known, the image is wider than 16:9, and the image is shorter than the
        // container.
        if (gestureViewBinder == null) return scrollUpAndDown;
        View targetView = gestureViewBinder.getTargetView();
        if (targetView == null) return scrollUpAndDown;

        // Uses the height set in the layout params, which setWhiteBoardCanvasSize writes, rather
        // than the measured height.
        int containerH = targetView.getLayoutParams().height;
        if (containerH <= 0) return scrollUpAndDown;

        View ivImage = targetView.findViewById(R.id.iv_img_course);
        if (ivImage == null) return scrollUpAndDown;

        int ivH = ivImage.getHeight();
        int ivW = ivImage.getWidth();
        if (ivH <= 0 || ivW <= 0) return scrollUpAndDown;

        float rawRatio = (float) ivW / ivH;
        // Only adjust for wide content (ratio > 16:9)
        if (rawRatio <= 1.7777778f || ivH >= containerH) return scrollUpAndDown;

        float adjusted;
        // Example: container 900, image 600, zoom 1.2 gives 720, which fits, so the result is 0.2
        // / 2.4 ≈ 0.083 whatever was received.
        if (ivH * zoom <= containerH) {
            // Zoomed image still fits the container: keep it centered vertically
            adjusted = (zoom - 1f) / (2f * zoom);
        } else {
            // Example: container 900, image 600, zoom 2, received 0.5 gives 0.5 × 0.667 + 300 /
            // 1800 = 0.5; the incoming percent is scaled to the image and offset by half the empty
            // band.
            adjusted = scrollUpAndDown * ((float) ivH / containerH) + (containerH - ivH) / (containerH * 2f);
        }
        return adjusted;
    }

    /**
     * Get the whiteboard container used for screenshot capture.
     */
    public View getWhiteBoardView() {
        // Returns the container that setWhiteBoardCanvasSize sizes to the content ratio.
        return tkBaseRootHolder.rl_course_screenshots;
    }

    @Override
    public void onShareMediaState(String fromId, int state, Map<String, Object> shareUserProperty) {
        // State 0 means media sharing ended: the student share button may come back and the mp3
        // control drops its attributes.
        if (state == 0) {
            showStudentShareScreenUI();
            mp3ControlView.setMediaAttrs(null);
        } else {
            // The mp3 control takes the attributes only when "audio" is true.
            if (shareUserProperty.containsKey("audio")) {
                if ((Boolean) shareUserProperty.get("audio")) {
                    mp3ControlView.setMediaAttrs(shareUserProperty);
                }
            }

            titleBarView.ivShareScreen.setVisibility(View.GONE);
        }
        // super runs after the local UI updates.
        super.onShareMediaState(fromId, state, shareUserProperty);
    }

    public void showAssembleDialog() {
        // Message type 1 is sent to the parent room serial without appointing, so all students are
        // gathered.
        Tools.showDialog(BaseClassRoomActivity.this, R.string.remind, this.getString(R.string.assemble_all_students), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                sendBigClassroomMsg(1, RoomInfo.getInstance().parentSerial, false);
                dialog.dismiss();
            }
        });
    }

    public void showDismissDialog() {
        // Message type 0 is sent to the parent room serial.
        Tools.showDialog(BaseClassRoomActivity.this, R.string.remind, this.getString(R.string.dismiss_all_students), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                sendBigClassroomMsg(0, RoomInfo.getInstance().parentSerial, false);
                dialog.dismiss();
            }
        });
    }

    public void showGoBigClassDialog() {
        // Message type 1 with appointing sends this room's serial and the parent serial together.
        Tools.showDialog(BaseClassRoomActivity.this, R.string.remind, this.getString(R.string.assemble_students), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                sendBigClassroomMsg(1, RoomInfo.getInstance().parentSerial, true);
                dialog.dismiss();
            }
        });
    }

    public void showExitDialog() {
        // Order: popups are hidden, a log is uploaded, and then leaveRoom is called. Teardown and
        // finish happen here only if the session already reports not being in the room; otherwise
        // the activity stays open at this point.
        Tools.showRoomLeftDialog(this, R.string.remind, this.getString(R.string.logouts), dialog -> {
            onClickExitActivity();
            TKLog.uploadLogWithLeaveRoom("type=tk_leave_room_click&message=BaseClassRoomActivity.showExitDialog");
            TKRoomManager.getInstance().leaveRoom();
            dialog.dismiss();
            if (!RoomSession.isInRoom) {
                RoomClient.getInstance().leftRoomComplete();
                TKRoomManager.getInstance().destroy();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * One button serves both ways. In a begun class it offers to end it, with a reminder dialog if
     * that is configured and time remains. Before class, it closes tool popups and either fetches
     * server time first (when a quit-after-class time is configured) or starts at once.
     */
    private void startClass() {
        if (RoomSession.isClassBegin) {
            if (RoomControler.isRemindClassEnd() && ClassEndUtil.distanceClassEndTime(RoomOperation.serviceTime) > 0L) {
                showRemindClassEndDialog();
            } else {
                showClassDissMissDialog();
            }
        } else {
            ToolCaseMgr.getInstance().closePopupWindowWithClassBegin();
            if (RoomControler.haveTimeQuitClassroomAfterClass()) {
                RoomOperation.getInstance().getSystemTime(this);
            } else {
                RoomOperation.getInstance().startClass();
            }
            onClickStartClass();
        }
    }

    @Override
    public void initTitleBarView(ClassRoomTitleBarView titleBarView) {
        this.titleBarView = titleBarView;
        titleBarView.initOnClick(this, this);
        this.titleBarView.setRecordStatus(RoomControler.isOpenRecord());
    }

    @Override
    public void initTitleControlView(TKAllActionPopupView.OnTKAllActionItemClickListener onTKAllActionItemClickListener) {
        allActionPopupView = new TKAllActionPopupView(this);
        allActionPopupView.setTKAllActionItemClickListener(onTKAllActionItemClickListener);
        allActionPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ClassRoomTitleBarView.cb_control.setChecked(false);
                ClassRoomTitleBarView.cb_control.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ClassRoomTitleBarView.cb_control.setEnabled(true);
                    }
                }, 100);
            }
        });
    }

    /**
     * isOneToOne switches the popup to its one-to-one layout after the common setup.
     */
    public void initTitleControlView(TKAllActionPopupView.OnTKAllActionItemClickListener onTKAllActionItemClickListener, boolean isOneToOne) {
        initTitleControlView(onTKAllActionItemClickListener);
        if (isOneToOne) {
            if (allActionPopupView != null) {
                allActionPopupView.setOneToOneUI();
            }
        }
    }

    @Override
    public void initToolsView(ToolsView toolsView) {
        this.toolsView = toolsView;
        this.toolsView.setOnSelectedToolsListener(this);
        if (!RoomSession.isClassBegin || TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isPatrolAndParent()) {
            this.toolsView.showTools(false);
        }
    }

    @Override
    public void initPagesView(PagesViewTemp pagesViewTemp) {
        this.pagesViewTemp = pagesViewTemp;
        if (TKUserUtil.mySelf_isStudent()) {
            pagesViewTemp.setCollapsed(true);
        }
        pagesViewTemp.setOnPageViewClickListener(this);
        pagesViewTemp.setDefaultLayout();
        pagesViewTemp.initStudentCanPage(pagesViewTemp.getTurnPageState());
        PPTRemarkUtil.getInstance().setActivity(this);
        PPTRemarkUtil.getInstance().setChangePPtRemarkIF(this);
    }

    @Override
    public void onRoomDocChange(boolean isFileChange, boolean isContainController, ShareDoc fileDoc) {
        if (null == fileDoc) return;
        if (!isContainController) {
            CourseDialog.getInstance().changDocData(fileDoc);
        }
        // H5文档按配置隐藏pages翻页栏
        pagesViewVisibility(fileDoc.isH5Document() && RoomControler.isH5HidePageBar());
        CourseDialog.getInstance().onUpdateRvCourse(WhiteBoardConfig.getsInstance().getDocList());
    }

    @Override
    public void courseWorkSync(boolean isSync) {
        SendingSignalling.getInstance().sendSyncCourse(isSync);
        if (isSync && gestureViewBinder != null) {
            sendWhiteBoardZoomAndScroll(false);
        }
    }

    @Override
    public void cameraClickListener() {
        cameraClickListener(1005);
    }

    /**
     * The flags and type are stored before the permission check, so the result for request 102 can
     * retry with the same type. The local camera is paused (once) even when permission is still
     * missing, and isBackApp makes onResume restart the session.
     */
    public void cameraClickListener(int selectImageType) {
        // 点击拍照时需要暂停视频
        isOpenCamera = true;
        this.mSelectImageType = selectImageType;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            tkFilePickerManager.takePhoto();
        } else {
            // Depending on configuration, the permission is requested directly or after an
            // explanatory dialog; both use request code 102.
            if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);
            } else {
                Tools.showPermissionDialog(this, this.getString(R.string.tk_permission_photo_desc),
                        dialog -> {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);
                        });
            }
        }
        if (!isPauseLocalVideo) {
            TKRoomManager.getInstance().pauseLocalCamera();
            isPauseLocalVideo = !isPauseLocalVideo;
        }
        isBackApp = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tkFilePickerManager != null) {
            tkFilePickerManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                titleBarView.eye_protection.setChecked(true);
                if (SettingPopupWindow.getInstance().eyemode_iv != null) {
                    SettingPopupWindow.getInstance().eyemode_iv.setChecked(true);
                }
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            ScreenSharePopupWindow.getInstance().startShareScreen(data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_file_person_media_list) {
            if (isChecked) {
                // Disabled while the course dialog opens; onClickFileList enables it again.
                titleBarView.cb_file_person_media_list.setEnabled(false);
                // Unchecking the tool case fires this listener again with false for that button,
                // which dismisses the tools popup, so only one panel is open.
                if (ClassRoomTitleBarView.cb_tool_case.isChecked()) {
                    ClassRoomTitleBarView.cb_tool_case.setChecked(false);
                }
                onClickFileList();

                CourseDialog.getInstance().show(getSupportFragmentManager(), CourseDialog.class.getName());
            } else {
                // The dialog is dismissed only when it is actually showing.
                if (CourseDialog.getInstance().getDialog() != null) {
                    if (CourseDialog.getInstance().getDialog().isShowing()) {
                        CourseDialog.getInstance().dismiss();
                    }
                }
            }
        } else if (id == R.id.cb_member_list) {
            if (isChecked) {
                if (ClassRoomTitleBarView.cb_tool_case.isChecked()) {
                    ClassRoomTitleBarView.cb_tool_case.setChecked(false);
                }
                titleBarView.cb_member_list.setEnabled(false);
            } else {
                if (memberListPopupWindowUtils != null) {
                    memberListPopupWindowUtils.dismissPopupWindow();
                }
            }
            onClickMemberList(isChecked);
        } else if (id == R.id.cb_layout) {
            if (isChecked) {
                AliYunBuryingPoint.BuryingPointEvent("android__menu_006");
                KeyBoardUtil.hideInputMethod(BaseClassRoomActivity.this);
                LayoutPopupWindow.getInstance().showPopupWindow(titleBarView.re_top_right);
                // Dismissing the popup unchecks the box, which comes back here with false and
                // calls dismiss again harmlessly.
                LayoutPopupWindow.getInstance().getLayoutPopupWindow().setOnDismissListener(() -> titleBarView.cb_layout.setChecked(false));
            } else {
                LayoutPopupWindow.getInstance().dismiss();
            }
        } else if (id == R.id.cb_tool_case) {
            // Any tool-case toggle clears joinRoom.
            joinRoom = false;
            if (isChecked) {
                ClassRoomTitleBarView.cb_tool_case.setEnabled(false);
                // The current layout state is passed so the popup can match it.
                ToolsPopupWindow.getInstance().showPopupWindow(buttonView, titleBarView.re_top_right, mLayoutState);
                ToolsPopupWindow.getInstance().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ClassRoomTitleBarView.cb_tool_case.setChecked(false);
                        ClassRoomTitleBarView.cb_tool_case.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ClassRoomTitleBarView.cb_tool_case.setEnabled(true);
                            }
                        }, 100);
                    }
                });
            } else {
                ToolsPopupWindow.getInstance().dismiss();
            }
            onClickToolCase(isChecked);
        } else if (id == R.id.cb_setting) {
            onClickSetting(buttonView, isChecked);
            if (!isChecked) {
                SettingPopupWindow.getInstance().dissmis();
            }
        } else if (id == R.id.cb_choose_photo) {
            if (isChecked) {
                UploadPhotoPopupWindowUtils.getInstance().showPopupWindow(this, titleBarView.cb_choose_photo, this);
            } else {
                UploadPhotoPopupWindowUtils.getInstance().setDismiss();
            }
            onClickUploadFile(isChecked);
        } else if (id == R.id.cb_control) {
            // The control popup opens only when it exists and the class has begun; otherwise the
            // toggle is put back and a toast explains why.
            if (isChecked) {
                AliYunBuryingPoint.BuryingPointEvent("android_menu_004");
                ClassRoomTitleBarView.cb_control.setEnabled(false);
                if (allActionPopupView != null && RoomSession.isClassBegin) {
                    allActionPopupView.show(ClassRoomTitleBarView.cb_control);
                } else {
                    ClassRoomTitleBarView.cb_control.setChecked(false);
                    ClassRoomTitleBarView.cb_control.setEnabled(true);
                    TKToast.customToast(this, getResources().getString(R.string.control_can_not_use));
                }
            } else {
                if (allActionPopupView != null) {
                    allActionPopupView.dismiss();
                }
            }
        } else if (id == R.id.cb_speed_mode) {
            onClickSpeedMode(isChecked);
        } else if (id == R.id.eye_protection) {
            // Without overlay permission both eye switches are reset and a dialog asks for it;
            // onActivityResult with code 100 turns them on once the permission is granted.
            if (!Settings.canDrawOverlays(this)) {
                titleBarView.eye_protection.setChecked(false);
                if (SettingPopupWindow.getInstance().eyemode_iv != null) {
                    SettingPopupWindow.getInstance().eyemode_iv.setChecked(false);
                }
                EyeProtectionUtil.showDialog(this);
            } else {
                EyeProtectionUtil.openSuspensionWindow(this, isChecked);
            }
        } else if (id == R.id.share) {
            if (isChecked) {
                // The share toggle does nothing without share data; the plugin's dismiss callback
                // unchecks it.
                if (shareBean != null) {
                    TKPluginsManager.getInstance().getShareApi().onShare(this, shareBean.getShare_link(), shareBean.getShare_title(), shareBean.getShare_pic(), shareBean.getShare_description(), new TkShareApi.CallBack() {
                        @Override
                        public void dismiss() {
                            titleBarView.share.setChecked(false);
                        }
                    });
                }
            }
        }
        KeyBoardUtil.hideInputMethod(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 点击事件的防抖
        if (CommonUtil.isFastClick("View" + v.getId())) {
            return;
        }

        if (id == R.id.txt_class_begin) {
            //上下课按钮
            startClass();

        } else if (id == R.id.flip_camera) {
            // Toggles between the front and back camera and remembers the choice; a toast is shown
            // when no camera is in use.
            if (TKRoomManager.getInstance().isUsedCamera()) {
                if (isFrontCamera) {
                    isFrontCamera = false;
                    TKRoomManager.getInstance().selectCameraPosition(false);
                } else {
                    isFrontCamera = true;
                    TKRoomManager.getInstance().selectCameraPosition(true);
                }
            } else {
                TKToast.showToast(this, this.getString(R.string.tips_camera), Toast.LENGTH_SHORT);
            }

        } else if (id == R.id.txt_go_big_class) {
            //转入大班
            showGoBigClassDialog();
        } else if (id == R.id.txt_list) {
            //拉回所有学生

            showAssembleDialog();

        } else if (id == R.id.txt_disband) {
            //全部下课

            showDismissDialog();

        } else if (id == R.id.tk_iv_share_screen) { //桌面共享按钮
            ScreenSharePopupWindow.getInstance().publishShareScreen(this);
        } else if (id == R.id.iv_report_problem) { //一键上报问题
            reportProblemDialog.show();
        } else if (id == R.id.playback_list) { //回放列表
            // During class, a nickname notice goes to the exauditor target before the playback
            // screen opens with request 101.
            if (RoomSession.isClassBegin) {
                JSONObject object = new JSONObject();
                try {
                    object.put("nickname", TKUserUtil.mySelf().getNickName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TKRoomManager.getInstance().pubMsg("studentGotoLookPlayback", "studentGotoLookPlayback", RoomPubMsgToIdUtil.getInstance().getToExauditor(), object.toString(), false, null, null);
            }
            Intent intent = new Intent(this, LivePlayBackActivity.class);
            intent.putExtra("formActivity", "largeClassRoomActivity");
            intent.putExtra("shareBean", shareBean);
            intent.putExtra("isEye", titleBarView.eye_protection.isChecked());
            startActivityForResult(intent, 101);
        } else if (id == R.id.ll_action_bar_item_notice) {
            //点击公告按钮
            onClickNotice();
        } else if (id == R.id.llyt_net_line) {
            AliYunBuryingPoint.BuryingPointEvent("android_menu_010");

            // Saves publish state and role before switching, and makes switchServiceName skip the
            // demotion of large-live students.
            isNeedSaveState = true;
            savePublishState = TKUserUtil.mySelf().getPublishState();
            saveRole = TKUserUtil.mySelf_role();

            // The dialog and its callback are built once. A pick switches lines only when the name
            // is non-empty, the current name is known and the two differ.
            if (optimalNetworkDialog == null) {
                optimalNetworkDialog = new OptimalNetworkDialog();
                optimalNetworkDialog.setCallBack(serviceBean -> {
                    if (!TextUtils.isEmpty(serviceBean.serviceName) && TKUserUtil.mySelf().getServerName() != null && !TKUserUtil.mySelf().getServerName().equals(serviceBean.serviceName)) {
                        switchServiceName(serviceBean.serviceName);
                        titleBarView.tk_line_name.setText(serviceBean.stringRes);
                    }
                });
            }
            // The line list is refreshed on every open, so the dialog shows the latest servers.
            getServiceList();
            String serverName = TKUserUtil.mySelf().getServerName();
            optimalNetworkDialog.setData(mServices, serverName);
            optimalNetworkDialog.showDialog(getSupportFragmentManager(), null, CourseThumbnailDialog.class.getName());
        } else if (id == R.id.tk_img_refresh_room) {
            AliYunBuryingPoint.BuryingPointEvent("android_menu_011");
            // Refresh runs at most once every 5 seconds; taps inside that window show a toast.
            if (isEnableClick(5)) {
                refreshRoom();
            } else {
                TKToast.showToast(this, getString(R.string.tk_please_try_again_later));
            }
        } else if (id == R.id.ll_time_text || id == R.id.ll_online_time || id == R.id.iv_time_arrow) {
            // Only the teacher can open the timer-type popup.
            if (TKUserUtil.mySelf_isTeacher()) {
                showTimePop();
            }
        }
    }

    /**
     * Example: last accepted at 10 000 ms with sec 5; a click at 14 000 is refused and the window
     * still counts from 10 000, while a click at 15 001 is accepted.
     */
    public boolean isEnableClick(int sec) {
        if ((System.currentTimeMillis() - lastClickTime) > sec * 1000L) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void photoClickListener(int selectImageType) {
        this.mSelectImageType = selectImageType;
        isBackApp = true;
        isPhotoClick = true;
        if (tkFilePickerManager != null) {
            tkFilePickerManager.pickImage(false);
        }
    }

    public void chooseClickFile() {
        tkFilePickerManager.pickAny(false);
    }

    @Override
    public void photosClickListener(int selectImageType) {
        photoClickListener(selectImageType);
    }

    @Override
    public void onRemoteDelMsg(String id, String name, Object msg, boolean inList, long ts, String fromid) {
        super.onRemoteDelMsg(id, name, msg, inList, ts, fromid);

        if (name.equals("videoDraghandle")) {
            if (allActionPopupView != null) {
                allActionPopupView.setIsVideoDrag(false);
            }
        } else if (name.equals("ClassBegin")) {
            titleBarView.tv_statue.setText(R.string.tk_class_is_over);
            hidePopupWindow(true, true);
        }
    }

    @Override
    public void onRemotePubMsg(String id, String name, long ts, Object msg, boolean inList, String fromid) {
        super.onRemotePubMsg(id, name, ts, msg, inList, fromid);
        JSONObject json = null;
        if (msg != null) {
            if (msg instanceof String) {
                String tem = (String) msg;
                try {
                    json = new JSONObject(tem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                json = new JSONObject((Map) msg);
            }
        }

        if (name.equals("doubleClickVideo")) {
            boolean isScreen = json.optBoolean("isScreen");
            // Stops this client's own screen share, on the UI thread, when the message targets the
            // screen and this user is the sharer.
            runOnUiThread(() -> {
                if (RoomSession.isShareScreen && isScreen && TKUserUtil.mySelf().getPeerId().equals(RoomSession.shareId)) {
                    stopShareScreen();
                }
            });
        } else if (name.equals("cancelDesktopShare")) {
            // Handled like this user's share state dropping to 0.
            onShareScreenState(TKUserUtil.mySelf().getPeerId(), 0);
        }

        if (name.equals("videoDraghandle")) {
            if (allActionPopupView != null) {
                allActionPopupView.setIsVideoDrag(true);
            }
        }else if (name.equals("WhiteBoardZoomAndScroll")) {
            // A replayed message is applied after a 2-second delay; a live one is applied at once
            // unless this user sent it, so the sender does not apply its own zoom twice.
            if (inList) {
                tkBaseRootHolder.rl_course_touch.postDelayed(() -> {
                    acceptWhiteBoardZoomAndScroll(msg, inList);
                }, 2000);
            } else if (!TKRoomManager.getInstance().getMySelf().getPeerId().equals(fromid)) {
                acceptWhiteBoardZoomAndScroll(msg, false);
            }
        } else if (name.equals("SyncCourse")) {
            // Sets the shared sync flag, then refreshes turn-page rules and the zoom controls.
            PagesViewTemp.courseWorkSync = json.optBoolean("isSyncCourse");
            updateTurnPageState();
            if (pagesViewTemp != null) {
                pagesViewTemp.updateLargeAndSmallState();
            }
        } else if (name.equals("allTurnPage")) {
            PagesViewTemp.allTurnPage = json.optBoolean("allTurnPage");
            // A toast goes to students without total authority, to spectators when initTxVideo
            // returns true, and to auditors, and their turn-page state is refreshed. The teacher
            // only mirrors the flag in the control popup.
            if ((TKUserUtil.mySelf_isStudent() && (!TKUserUtil.mySelf().getProperties().containsKey("totalauthority") || !Tools.isTure(TKUserUtil.mySelf().getProperties().get("totalauthority")))) ||
                    (TKUserUtil.mySelf_isSpectator() && RoomMediaManager.getInstance().initTxVideo()) || TKUserUtil.mySelf_isAuditors()) {
                TKToast.customToastTop(this, getString(PagesViewTemp.allTurnPage ? R.string.turn_the_page : R.string.no_flipping));
                updateTurnPageState();
            } else if (TKUserUtil.mySelf_isTeacher()) {
                if (allActionPopupView != null) {
                    allActionPopupView.setAllTurnPageState(PagesViewTemp.allTurnPage);
                }
            }
        } else if (name.equals("ShowPage")) {
            try {
                JSONObject filedata = json.optJSONObject("filedata");
                if (filedata != null) {
                    // A missing currpage sets -1, and a missing pagenum keeps the current count.
                    int currpage = filedata.optInt("currpage", -1);
                    WhiteBoardManager.getInstance().getCurrentFileDoc().setCurrentPage(currpage);
                    WhiteBoardManager.getInstance().getCurrentFileDoc().setPagenum(filedata.optInt("pagenum", WhiteBoardManager.getInstance().getCurrentFileDoc().getPagenum()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PagesViewTemp.teacherCurrentPage = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();
            if (pagesViewTemp != null) {
                pagesViewTemp.updateLargeAndSmallState();
            }

            // Only the live message from this client resets panning and sends zoom with zero
            // scroll, and only when the page actually changed since lastPage.
            if (TKUserUtil.mySelf().getPeerId().equals(fromid) && !inList) {
                if (WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage() != lastPage) {
                    gestureViewBinder.resetTranslationXY();
                    sendWhiteBoardZoomAndScroll(true);
                }
            }
            lastPage = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();
        } else if (name.equals("FileRename")) {
            // The first matching document in the list is renamed, then the current file and media
            // documents if they match, and then the course list is refreshed.
            String fileId = json.optString("fileid");
            String fileName = json.optString("filename");
            for (ShareDoc shareDoc : WhiteBoardConfig.getsInstance().getDocList()) {
                if (shareDoc != null && TextUtils.equals(shareDoc.getFileid(), fileId)) {
                    shareDoc.setFilename(fileName);
                    break;
                }
            }
            if (TextUtils.equals(WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid(), fileId)) {
                WhiteBoardManager.getInstance().getCurrentFileDoc().setFilename(fileName);
            }
            if (TextUtils.equals(WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid(), fileId)) {
                WhiteBoardManager.getInstance().getCurrentMediaDoc().setFilename(fileName);
            }
            CourseDialog.getInstance().onUpdateRvCourse(WhiteBoardConfig.getsInstance().getDocList());
        } else if (name.equals("ClassBegin")) {
            // isAlreadyBegin is true only for a live ClassBegin. A replayed one leaves it false,
            // and showTimePop then allows the online-time request.
            RoomOperation.getInstance().isAlreadyBegin = !inList;
            if (titleBarView != null)
                titleBarView.isShowTimeArrow();
            acceptSignalingClassBegin(true);
            if (titleBarView != null) {
                titleBarView.tv_statue.setText("In class");
            }
        } else if (name.equals("switchLayout")) {
            if (json != null) {
                // A message without nowLayout keeps the current layout; everyone except the
                // teacher has the layout popup closed.
                mLayoutState = json.optInt("nowLayout", mLayoutState);
            }
            if (!TKUserUtil.mySelf_isTeacher()) {
                LayoutPopupWindow.getInstance().dismiss();
            }
        } else if (name.equals("ClearChat") && !inList) {
            TKChatView tkChatView = tkBaseRootHolder.tkChatView;
            if (tkChatView != null) {
                tkChatView.setNoReadChatMessage(0);
                tkChatView.showChatGroupTitle();
                tkChatView.notifyChange();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                mSelectImageType = 0;
                RoomCheck.getInstance().checkStorage(BaseClassRoomActivity.this);
            } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isPhotoClick) {
                    photoClickListener(mSelectImageType);
                }
            }
        }

        if (requestCode == 102) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isOpenCamera) {
                    cameraClickListener(mSelectImageType);
                }
            } else {
                mSelectImageType = 0;
                checkCamera();
            }
        }
        // A denial only sets the oral tool's and voice test's denied flags here.
        if (requestCode == OralUtil.getInstance().REQUEST_CODED) {
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                OralUtil.getInstance().isGrantDenied = true;
            }
        }
        if (requestCode == TKVoiceTestUtil.getInstance().REQUEST_CODED) {
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                TKVoiceTestUtil.getInstance().setGrantDenied(true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (Tools.isInView(ev, titleBarView.cb_layout)) {
                if (!titleBarView.cb_layout.isEnabled()) {
                    TKToast.customToast(this, this.getString(StartGroupingDataUtil.isDiscussioning ? R.string.tk_layout_toast_enable_3 : R.string.tk_layout_toast_enable_2));
                }
            }

            //屏蔽禁言弹窗
            JoinBlackListViewUtils.getInstance().onTouchHide(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        MinimizeToolsPopupWindow.getInstance().saveReconnectStatus();
        ToolCaseMgr.getInstance().cleanData(true);
        setCanShareLost();
        JSWhitePadInterface.getInstance().resetUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            isCreateSaveState = true;
        }

        lastPage = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();
        TKLog.uploadLog("[EDU_FLOW]activity:onCreate");

        isDevicePad = Tools.isPad(this);
    }

    @Override
    public void onStop() {
        TKLog.uploadLog("[EDU_FLOW]activity:onStop");
        // The user is marked as in the background only for a real leave: not finishing, not in the
        // photo-settings flow, and still in the room. Only students and teachers announce
        // isInBackGround.
        if (!isFinishing() && !isIntentPhoto && RoomSession.isInRoom) {
            TKRoomManager.getInstance().setInBackGround(true);
            if (TKUserUtil.mySelf() != null) {
                if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isTeacher()) {
                    isBackGround = true;
                    TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "isInBackGround", true);
                }
            }
            hidePopupWindow(false, false);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TKUserUtil.mySelf_isPlayback()) {
            if (FunctionSetManage.getInstance().isReplayBackgroundPlay()) return;
            PlayBackStateHolder stateHolder = PlayBackStateHolder.getInstance();
            if (stateHolder.isPlaying()) {
                TKPlayBackManager.getInstance().setInBackGround(true);
                TKPlayBackManager.getInstance().pausePlayback();
                stateHolder.markPausedByBackground();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TKLog.uploadLog("[EDU_FLOW]activity:onResume");
        if (isBackApp) {
            RoomSession.getInstance().onStart();
        }
        isBackApp = false;
        if (TKUserUtil.mySelf_isPlayback() ) {
            TKPlayBackManager.getInstance().setInBackGround(false);
            PlayBackStateHolder stateHolder = PlayBackStateHolder.getInstance();
            if (FunctionSetManage.getInstance().isReplayBackgroundPlay()) return;
            if (stateHolder.isPausedByBackground()) {
                TKPlayBackManager.getInstance().resumePlayBack();
                stateHolder.markPlaying();
                stateHolder.clearBackgroundPauseFlag();
            }
        }
    }

    @Override
    public void onUpdateAttributeStream(String peerId, long pos, boolean isPlay, Map<String, Object> attributes) {
        super.onUpdateAttributeStream(peerId, pos, isPlay, attributes);
        // With a video attribute and no video fragment, the PPT video is closed, the mute is
        // cleared and the media document is updated. A fragment gets a seek update for users
        // without control, or full control otherwise. Non-video attributes go to the mp3 control.
        if (attributes.containsKey("video") && (Boolean) attributes.get("video")) {
            if (videofragment == null) {
                if (wbView != null) {
                    WhiteBoardConfig.getsInstance().closeNewPptVideo();
                }
                isMediaMute = false;
                CourseDialog.getInstance().updateMediaDoc(String.valueOf(attributes.get("fileid")));
            } else if (!TKUserUtil.mySelf_isTeacher() && !TKUserUtil.mySelf_isTotalAuthority()
                    && (RoomSession.isClassBegin || !TKUserUtil.mySelf_isStudent() && !TKUserUtil.mySelf_isAuditors())) {
                videofragment.updateSek(isPlay, pos);
            } else {
                videofragment.controlMedia(attributes, pos, isPlay);
            }
        } else {
            if (mp3ControlView != null) {
                mp3ControlView.onUpdateAttributeStream(peerId, pos, isPlay, attributes);
            }
        }
    }

    @Override
    public void onUserPropertyChanged(RoomUser roomUser, Map<String, Object> roomUsers, String userid) {
        super.onUserPropertyChanged(roomUser, roomUsers, userid);

        // Only in room types 0 and 3, and only for this user's publishstate change. A state that
        // publishes audio (1 or 3) without a microphone, or video (2 or 3) without a camera, runs
        // the device check and tags the error with "undetect".
        if (RoomInfo.getInstance().getRoomType() == 0 || RoomInfo.getInstance().getRoomType() == 3) {
            if (roomUser.getPeerId().equals(TKUserUtil.mySelf().getPeerId())) {
                if (roomUsers.containsKey("publishstate")) {
                    if (roomUser.getPublishState() == 3 || roomUser.getPublishState() == 1) {
                        if (!roomUser.isHasAudio()) {
                            checkMicrophone();
                            if (StringUtils.isNotEmpty(deviceErrMsgAudio)) {
                                if (!deviceErrMsgAudio.contains("undetect")) {
                                    deviceErrMsgAudio = deviceErrMsgAudio + "&undetect";
                                }
                            } else {
                                deviceErrMsgAudio = "undetect";
                            }
                            // The property is sent even when the tag was already present and
                            // nothing changed.
                            setChangeUerPropertyAudio(deviceErrMsgAudio);
                        }
                    }

                    if (roomUser.getPublishState() == 3 || roomUser.getPublishState() == 2) {
                        if (!roomUser.isHasVideo()) {
                            checkCamera();
                            if (StringUtils.isNotEmpty(deviceErrMsgVideo)) {
                                if (!deviceErrMsgVideo.contains("undetect")) {
                                    deviceErrMsgVideo = deviceErrMsgVideo + "&undetect";
                                }
                            } else {
                                deviceErrMsgVideo = "undetect";
                            }
                            setChangeUerPropertyVideo(deviceErrMsgVideo);
                        }
                    }
                }
            }
        }

        if (!RoomInfo.getInstance().isLargeLiveClass()) {
            if (TKUserUtil.isMyself(roomUser.getPeerId())) {
                if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) {
                    if (roomUsers.containsKey("publishstate")) {
                        int publishState = (int) roomUsers.get("publishstate");

                        // Example: 0 to 3 sends operateOnStage(true); 3 to 1 does not; 1 to 0 and
                        // then to 2 sends it again.
                        if (lastPublishState == 0 && publishState > 0) {
                            SendingSignalling.getInstance().operateOnStage(this, true);
                        }

                        lastPublishState = publishState;
                    }
                }
            }
        }

        //巡课账号不刷新线路
        if (RoomInfo.getInstance().isLargeLiveClass() && roomUsers.containsKey("publishstate")
                && TKUserUtil.isMyself(roomUser.getPeerId()) && !TKUserUtil.mySelf_isPatrolAndParent()) {
            // In a large live class the line label is rebuilt 300 ms later when the line row is
            // visible and no lines are known yet.
            if (titleBarView.llyt_net_line.getVisibility() == View.VISIBLE && (mServices == null || mServices.isEmpty())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getServiceList();
                        for (ServiceBean serviceBean : mServices) {
                            if (!TKUserUtil.mySelf().getServerName().isEmpty() && serviceBean.serviceName.equals(TKUserUtil.mySelf().getServerName())) {
                                titleBarView.tk_line_name.setText(serviceBean.stringRes);
                            }
                        }
                    }
                }, 300);
            }
        } else if (roomUsers.containsKey("canshare") && roomUser.getPeerId().equals(TKUserUtil.mySelf().getPeerId())
                && !TKUserUtil.mySelf_isTeacher()) {
            // 学生的云共享权限取决于是否允许学生屏幕分享,没有的话即使canshare==true也不允许
            if (Tools.isTure(roomUsers.get("canshare")) && RoomControler.isSetStudentShareScreen()) {
                showStudentShareScreenUI();
            } else {
                ScreenSharePopupWindow.getInstance().dismissStudentShareTips();
                titleBarView.ivShareScreen.setVisibility(View.GONE);
            }
        }

        if (roomUser.getPeerId().equals(TKUserUtil.mySelf().getPeerId())) {
            // candraw and useMouse each update the touch layer and then the turn-page state.
            if (roomUsers.containsKey("candraw")) {
                isCanDraw = Tools.isTure(roomUsers.get("candraw"));
                if (ToolCaseMgr.getInstance().syncEditView != null) {
                    ToolCaseMgr.getInstance().syncEditView.setPropertyCanDraw(isCanDraw);
                }

                if (tkBaseRootHolder.rl_course_touch != null) {
                    tkBaseRootHolder.rl_course_touch.setIsCanCanvas(isCanDraw);
                }

                updateTurnPageState();
            }

            if (roomUsers.containsKey("useMouse")) {
                isUseMouse = Tools.isTure(roomUsers.get("useMouse"));
                if (tkBaseRootHolder.rl_course_touch != null) {
                    tkBaseRootHolder.rl_course_touch.setIsUseMouse(isUseMouse);
                }

                updateTurnPageState();
            }
        }
        // Runs for every property change; the method itself checks whether totalauthority changed.
        totalAuthorityUpdate(roomUsers, roomUser);
    }

    /**
     * Acts only when totalauthority changed for this user and the user is not the teacher: it
     * refreshes turn-page rules, zoom sync, the whiteboard page lock and the video controls.
     */
    public void totalAuthorityUpdate(Map roomUsers, RoomUser roomUser) {
        if (roomUsers.containsKey("totalauthority")) {
            if (!TKUserUtil.mySelf_isTeacher() && roomUser.getPeerId().equals(TKUserUtil.mySelf().getPeerId())) {
                Tools.isTure(roomUsers.get("totalauthority"));
                updateTurnPageState();
                if (pagesViewTemp != null) {
                    pagesViewTemp.updateCourseZoomSync();
                }
                //白名单内的userid同步禁用翻页
                if (wbView != null) {
                    wbView.refreshInhibitTurnPage();
                }
                if (videofragment != null) {
                    videofragment.onControlStateChange();
                }
            }
        }
    }

    /**
     * The audio bit of the publish state is toggled: 0 and 4 become 1, 2 becomes 3, 3 becomes 2,
     * and any other value becomes 4. Without an audio device a toast is shown once and nothing
     * changes.
     */
    public void onAudioChange() {
        RoomUser roomUser = TKUserUtil.mySelf();
        if (roomUser == null) {
            return;
        }

        if (!roomUser.isHasAudio()) {
            TKToast.customToastOnce(this, this.getString(R.string.tk_device_have_no_permissions));
            return;
        }

        int localPublishState = roomUser.getPublishState();
        if (roomUser.getPublishState() == 0 || roomUser.getPublishState() == 2 || roomUser.getPublishState() == 4) {
            DoubleShotUtils.getInstance().pushNewStateMain( roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(),
                    localPublishState == 0 || localPublishState == 4 ? 1 : 3);
        } else {
            DoubleShotUtils.getInstance().pushNewStateMain( roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(),
                    localPublishState == 3 ? 2 : 4);
        }
    }

    /**
     * States 0, 2 and 4 only mark audio closed. Any other state marks it open and then calls
     * onAudioChange, which with state 1 or 3 switches audio off (1 to 4, 3 to 2).
     */
    public void checkAudio() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        RoomUser roomUser = TKUserUtil.mySelf();
        if (roomUser == null) {
            return;
        }
        if (!roomUser.isHasAudio()) {
            TKToast.customToastOnce(this, this.getString(R.string.tk_device_have_no_permissions));
            return;
        }

        if (roomUser.getPublishState() == 0 || roomUser.getPublishState() == 2 || roomUser.getPublishState() == 4) {
            OralUtil.getInstance().isOpenAudio = false;
            TKVoiceTestUtil.getInstance().setAudioPublish(false);
        } else {
            OralUtil.getInstance().isOpenAudio = true;
            TKVoiceTestUtil.getInstance().setAudioPublish(true);
            onAudioChange();
        }
    }

    @Override
    public void onSaveWhiteBord(View rel_wb_container) {
        if (SharePadMgr.getInstance().mCurrentShareDoc == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Bitmap> bitmapList = new ArrayList<>();
                    Map<String, List<TL_PadAction>> _sumletty = new HashMap<>();
                    Paint paint = new Paint();
                    ShowPageBean showPageBean = SharePadMgr.getInstance().mCurrentShareDoc;
                    if (!SharePadMgr.getInstance().mSumLetty.isEmpty()) {
                        _sumletty = (HashMap) SharePadMgr.getInstance().mSumLetty;
                    }

                    // Pages are numbered from 1 up to pagenum inclusive, matching the
                    // "fileid-page" keys of the annotation map.
                    for (int p = 1; p < showPageBean.getFileData().getPagenum() + 1; p++) {
                        RectF drawRect = new RectF(0, 0, rel_wb_container.getWidth(), rel_wb_container.getHeight());
                        Bitmap bitmap = Bitmap.createBitmap(rel_wb_container.getWidth(), rel_wb_container.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        bitmapList.add(bitmap);
                        if (SharePadMgr.getInstance().mCurrentShareDoc != null) {
                            if (SharePadMgr.getInstance().mCurrentShareDoc.getFileData().getFileid().equals("0")) {
                                if (com.talmeno.common.RoomControler.isCustomizeWhiteboard()) {
                                    if (!TextUtils.isEmpty(WBSession.whiteboardcolorIndex)) {
                                        // whiteboardcolorIndex is 1-based, so 1 selects the first
                                        // palette entry.
                                        int colorIndex = Integer.parseInt(WBSession.whiteboardcolorIndex) - 1;
                                        if (colorIndex <= whiteBoardbackground.length)
                                            BaseClassRoomActivity.this.colorIndex = colorIndex;
                                    }
                                    paint.setColor(Color.parseColor(whiteBoardbackground[BaseClassRoomActivity.this.colorIndex]));
                                } else if (WhiteBoardConfig.getsInstance().getWhiteBoardPosition() != 0 && !com.talmeno.common.RoomControler.enterpriseCustomWhiteboard()) {
                                    paint.setColor(Color.TRANSPARENT);
                                } else {
                                    paint.setColor(Color.WHITE);
                                }
                            }
                            canvas.drawRect(drawRect, paint);
                        }

                        if (!_sumletty.isEmpty()) {
                            String letkey = showPageBean.getFileData().getFileid() + "-" + p;
                            if (_sumletty.containsKey(letkey)) {
                                // Works on a copy, so the shared annotation list is not changed.
                                List<TL_PadAction> list = new ArrayList<>(_sumletty.get(letkey));
                                TL_PadAction lettyFinger = null;
                                // Every pointer (ft_finger) action is removed, and the last one
                                // seen is re-added at the end so it is drawn on top. Example:
                                // [line, finger1, rect, finger2] becomes [line, rect, finger2].
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).nActionMode.equals(TL_PadAction.factoryType.ft_finger)) {
                                        lettyFinger = list.get(i);
                                        list.remove(i--);//存图时去掉鼠标的标注
                                    }
                                }
                                if (lettyFinger != null) {
                                    list.add(lettyFinger);
                                }
                                for (int ii = 0; ii < list.size(); ii++) {
                                    PaintPadAction(drawRect, list.get(ii), canvas);
                                }
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.saveWhiteBordFile(BaseClassRoomActivity.this, bitmapList, rel_wb_container.getWidth(), rel_wb_container.getHeight());
                        }
                    });

                } catch (Exception e) {

                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TKToast.customToast(BaseClassRoomActivity.this, "保存失败");
                        }
                    });
                }

            }
        }).start();
    }

    @Override
    public void onShareScreenState(String peerId, int state) {
        super.onShareScreenState(peerId, state);
        if (TKUserUtil.mySelf().getPeerId().equals(peerId)) {
            if (state == 0) {
                stopShareScreen();
            } else if (state == 1) {
                startShareScreen();
            }
        } else {
            if (state == 0) {
                removeScreenFragment();
                TKRoomManager.getInstance().unPlayScreen(peerId);
            } else if (state == 1) {
                // A teacher hides the share area for a sharer no longer in the room and skips
                // onShareScreenCommon.
                if (!RoomSession.getInstance().containUser(peerId) && TKUserUtil.mySelf_isTeacher()) {
                    tkBaseRootHolder.fl_share_screen.setVisibility(View.GONE);
                    return;
                }
                screenFragment = ScreenFragment.getInstance();
                screenFragment.setPeerId(peerId);
                // The singleton fragment is committed only when it is not already added, so
                // repeated state-1 messages do not stack transactions.
                if (!screenFragment.isAdded()) {
                    mediafragmentManager = getSupportFragmentManager();
                    ft = mediafragmentManager.beginTransaction();
                    tkBaseRootHolder.fl_share_screen.setVisibility(View.VISIBLE);
                    ft.replace(R.id.fl_share_screen, screenFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        }
        onShareScreenCommon(state);
    }

    @Override
    public void onInfo(int type, String msg) {
        super.onInfo(type, msg);
        if (isCreateSaveState) {
            refreshRoom();
            isCreateSaveState = false;
        }
    }

    @Override
    public void onRoomJoin() {
        OralUtil.getInstance().closeAllORalPop();
        super.onRoomJoin();
        isFirstLost = true;
        getServiceList();
        for (ServiceBean serviceBean : mServices) {
            if (!TextUtils.isEmpty(TKUserUtil.mySelf().getServerName())) {
                if (StringUtils.isNotEmpty(serviceBean.serviceName)) {
                    if (serviceBean.serviceName.equals(TKUserUtil.mySelf().getServerName())) {
                        titleBarView.tk_line_name.setText(serviceBean.stringRes);
                        if (optimalNetworkDialog != null) {
                            if (optimalNetworkDialog.isVisible()) {
                                optimalNetworkDialog.setData(mServices, serviceBean.serviceName);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rotates to the next line. Example: lines [A, B, C] with B current gives C; C gives A; an
     * unknown or null name gives A. An empty list keeps the current name, and an empty name means
     * no switch.
     */
    public void refreshRoom() {
        TKLog.uploadLog("[EDU_FLOW]refreshRoom");
        lastPublishState = 0;
        getServiceList();
        ChatManager.getInstance().getChatList(true);
        String serverName = TKUserUtil.mySelf().getServerName();
        // Authority and mouse rights are dropped locally before the switch; the server is expected
        // to send them again.
        TKUserUtil.mySelf().getProperties().remove("totalauthority");
        TKUserUtil.mySelf().getProperties().remove("useMouse");
        if (toolsView != null) {
            toolsView.showMouseTool(false, false);
        }
        if (mServices != null && !mServices.isEmpty()) {
            // 切换到当前线路的下一条，找不到当前线路时用第一条
            String nextServerName = mServices.get(0).serviceName;
            for (int i = 0; i < mServices.size(); i++) {
                if (mServices.get(i).serviceName.equals(serverName)) {
                    if (i + 1 < mServices.size()) {
                        nextServerName = mServices.get(i + 1).serviceName;
                    } else {
                        nextServerName = mServices.get(0).serviceName;
                    }
                    break;
                }
            }
            serverName = nextServerName;
        }
        if (!TextUtils.isEmpty(serverName)) {
            switchServiceName(serverName);
        }
    }

    /**
     * A spectator in an IM class only sees the loading view for 2 seconds and is not switched. A
     * large-live student is demoted to publishstate 0 and role 98 unless the state was saved by
     * the line dialog.
     */
    private void switchServiceName(String serviceName) {
        lastPublishState = 0;
        showRefreshRoomLoading();
        if (TK_ROOM_TYPE.isIMClass(RoomInfo.getInstance().getRoomType()) && TKUserUtil.mySelf_isSpectator()) {
            tkBaseRootHolder.iv_root_bg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tkBaseRootHolder != null && tkBaseRootHolder.re_loading != null) {
                        tkBaseRootHolder.re_loading.setVisibility(View.GONE);
                    }
                }
            }, 2000);
            return;
        }
        if (!isNeedSaveState && RoomInfo.getInstance().isLargeLiveClass() && TKUserUtil.mySelf_isStudent()) {
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 0);
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "role", 98);
        }
        // Sharing is stopped before the switch, and the whiteboard course is reloaded after it.
        setCanShareLost();
        TKRoomManager.getInstance().switchService(serviceName);
        if (wbView != null) {
            wbView.refreshCourse();
        }
    }

    /**
     * Popups hidden for sharing come back, the shared fragment is removed only if added, and the
     * field is cleared.
     */
    public void removeScreenFragment() {
        setPopupWindowVisibilityWithShareScreen(View.VISIBLE);
        screenFragment = ScreenFragment.getInstance();
        mediafragmentManager = getSupportFragmentManager();
        ft = mediafragmentManager.beginTransaction();
        if (screenFragment.isAdded()) {
            ft.remove(screenFragment);
            ft.commitAllowingStateLoss();
        }
        screenFragment = null;
    }

    /**
     * Posts to the room API. When appoint is true, parent is ignored and this room's serial plus
     * the parent serial are sent as appointSerial; otherwise the single serial sent is parent.
     * Failure shows a toast, and success only reads result.
     */
    public void sendBigClassroomMsg(int type, String parent, boolean appoint) {
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/sendBigClassroomMsg";
        RequestParams params = new RequestParams();
        try {
            params.put("msgType", type);
            if (appoint) {
                List<String> arrySerial = new ArrayList<>();
                arrySerial.add(RoomInfo.getInstance().getSerial());
                arrySerial.add(RoomInfo.getInstance().parentSerial);

                params.put("isAppoint", 1);
                params.put("appointSerial", arrySerial);
            } else {
                params.put("serial", parent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void failure(int statusCode, Throwable error, JSONObject resonse) {
                TKToast.showToast(getApplicationContext(), "failure");
            }

            @Override
            public void success(int statusCode, JSONObject resonse) {
                try {
                    int result = resonse.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Maps a relative point (0 to 1) into rect. Example: rect (0, 0, 1000, 500) with (0.25, 0.5)
     * gives (250, 250). A null point gives (0, 0), not the rect's origin.
     */
    public PointF unRelativePoint(RectF rect, PointF pt) {
        PointF newPt = new PointF();
        if (pt != null) {
            newPt.x = rect.left + rect.width() * pt.x;
            newPt.y = rect.top + rect.height() * pt.y;
        }
        return newPt;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (OralUtil.getInstance().cdTimer != null) {
            OralUtil.getInstance().cdTimer.cancel();
            OralUtil.getInstance().cdTimer = null;
        }
        if (webViewDialog != null) {
            webViewDialog.dismiss();

            webViewDialog = null;
        }
        if (tkBaseRootHolder.tkChatView != null) {
            tkBaseRootHolder.tkChatView.release();
        }
        PagesViewTemp.teacherCurrentPage = -1;
        isRequestOnlineTime = false;
        if (RoomOperation.timerOnlineTime != null) {
            RoomOperation.timerOnlineTime.cancel();
            RoomOperation.timerOnlineTime = null;
        }
        stopShareScreen();
    }

    /**
     * Rotates (px, py) by ang radians and, when isChLen is set, scales it to newLen. Example: (1,
     * 0) with ang π/2 and length 2 gives (0, 2). When isChLen is false the array is returned as
     * (0, 0).
     */
    public double[] rotateVec(double px, double py, double ang, boolean isChLen, double newLen) {
        double mathstr[] = new double[2];
        //矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变成固定长度、固定长度值
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d;
        if (isChLen) {
            d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }

    /**
     * Arrow-head sizes come from the pen width w: height w, base 1.5w, half-angle atan(1 / 1.5) ≈
     * 33.7°, side about 1.80w. For w = 10 the base is 15 and the side 18.03.
     */
    public void getArrowPath(Canvas canvas, PointF fpt, PointF tpt, int color, int penWidth) {
        float strokeWidth = penWidth;
        double arrowHeight = strokeWidth;
        double arrowBottom = 4.5 * arrowHeight / 3.0;
        double arrowAngle = Math.atan(arrowHeight / arrowBottom);
        double arrowLength = Math.sqrt(arrowHeight * arrowHeight + arrowBottom * arrowBottom);
        // 起点与终点几乎重合时按一个点处理
        boolean isPoint = false;
        float dx = tpt.x - fpt.x;
        // Counts as a point only when both deltas lie in [0, 1]. tpt.x is then moved by the stroke
        // width, which changes the caller's point, so the arrow has a direction.
        if (dx <= 1.0f && dx >= 0.0f) {
            float dy = tpt.y - fpt.y;
            if (dy <= 1.0f && dy >= 0.0f) {
                tpt.x = tpt.x + strokeWidth;
                isPoint = true;
            }
        }
        double lineLength = Math.sqrt((tpt.x - fpt.x) * (tpt.x - fpt.x) + (tpt.y - fpt.y) * (tpt.y - fpt.y));
        double extendedLength = arrowBottom + lineLength;
        // The tip lies arrowBottom beyond tpt along the line. Example: fpt (0, 0), tpt (100, 0), w
        // 10 gives tip (115, 0), left (100, -10) and right (100, 10), so the head's base sits on
        // tpt.
        float tipX = (float) ((isPoint ? (double) fpt.x : tpt.x) + ((tpt.x - fpt.x) * extendedLength / lineLength - (tpt.x - fpt.x)));
        float tipY = (float) (tpt.y + (extendedLength * (tpt.y - fpt.y) / lineLength - (tpt.y - fpt.y)));
        double[] leftVec = rotateVec(tipX - fpt.x, tipY - fpt.y, arrowAngle, true, arrowLength);
        double[] rightVec = rotateVec(tipX - fpt.x, tipY - fpt.y, -arrowAngle, true, arrowLength);
        int leftX = (int) (tipX - leftVec[0]);
        int leftY = (int) (tipY - leftVec[1]);
        int rightX = (int) (tipX - rightVec[0]);
        int rightY = (int) (tipY - rightVec[1]);
        Paint paintLine = new Paint();
        paintLine.setColor(color);
        paintLine.setAntiAlias(true);
        paintLine.setStrokeCap(Paint.Cap.ROUND);
        paintLine.setStrokeWidth(strokeWidth);
        if (isPoint) {
            canvas.drawLine(fpt.x, fpt.y, fpt.x, fpt.y, paintLine);
        } else {
            canvas.drawLine(fpt.x, fpt.y, tpt.x, tpt.y, paintLine);
        }
        Path arrowPath = new Path();
        arrowPath.moveTo(tipX, tipY);
        arrowPath.lineTo(leftX, leftY);
        arrowPath.lineTo(rightX, rightY);
        arrowPath.close();
        Paint paintArrow = new Paint();
        paintArrow.setColor(color);
        paintArrow.setAntiAlias(true);
        canvas.drawPath(arrowPath, paintArrow);
    }

    /**
     * Each action is drawn in canvas pixels using layoutRect. Lines read alActionPoint as stored.
     * Other shapes first rebuild their relative points from points on the 960 grid. Unknown modes
     * draw nothing.
     */
    public void PaintPadAction(RectF layoutRect, TL_PadAction actin, Canvas canvas) {
        PointF fpt = null;
        PointF tpt = null;
        switch (actin.nActionMode) {
            case ft_line:
                // 画笔
                Paint paintLine = new Paint();
                paintLine.setColor(actin.nPenColor);
                paintLine.setStrokeWidth(actin.nPenWidth);
                paintLine.setStrokeCap(Paint.Cap.ROUND);
                paintLine.setAntiAlias(true);
                // 路径
                if (actin.alActionPoint.size() == 2) {
                    fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    tpt = unRelativePoint(layoutRect, actin.alActionPoint.get(1));
                } else if (actin.alActionPoint.size() == 1) {
                    fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    tpt = unRelativePoint(layoutRect, actin.ptSizingEnd);
                }
                if (fpt == null || tpt == null) {
                    break;
                }
                canvas.drawLine(fpt.x, fpt.y, tpt.x, tpt.y, paintLine);
                break;
            case ft_markerPen:
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(actin.nPenColor);
                paint.setStrokeWidth(actin.nPenWidth);
                // 是否已转换为相对坐标
                if (actin.alActionPoint.size() <= 0) {
                    for (int i = 0; i < actin.points.size(); i++) {
                        PointF ptf = UnWhithXYLinePath(actin.points.get(i));
                        actin.alActionPoint.add(ptf);
                    }
                }
                int size = actin.alActionPoint.size();
                // Short strokes of one or two points also get a dot so they stay visible.
                if (size <= 2 && size > 0) {
                    PointF newPtf = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    canvas.drawPoint(newPtf.x, newPtf.y, paint);
                }
                Path path = getMarkPenPath(layoutRect, actin);
                canvas.drawPath(path, paint);
                break;
            case ft_Eraser:
                Paint paintEraser = new Paint();
                // CLEAR punches transparent pixels into the page bitmap instead of painting a
                // colour.
                paintEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paintEraser.setAntiAlias(true);
                paintEraser.setStyle(Paint.Style.STROKE);
                paintEraser.setStrokeJoin(Paint.Join.ROUND);
                paintEraser.setStrokeCap(Paint.Cap.ROUND);
                paintEraser.setStrokeWidth(actin.nPenWidth);
                // Unlike the marker pen, the eraser rebuilds its relative points on every draw.
                actin.alActionPoint.clear();
                for (int i = 0; i < actin.points.size(); i++) {
                    PointF newPtf = UnWhithXYLinePath(actin.points.get(i));
                    actin.alActionPoint.add(newPtf);
                }
                if (actin.alActionPoint.size() <= 2) {
                    PointF newPtf = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    canvas.drawPoint(newPtf.x, newPtf.y, paintEraser);
                } else {
                    Path pathEraser = getMarkPenPath(layoutRect, actin);
                    canvas.drawPath(pathEraser, paintEraser);
                }
                break;
            case ft_Rectangle:
                if (UnWhithXYLine(actin) == null) {
                    break;
                }
                Paint paintRect = new Paint();
                paintRect.setColor(actin.nPenColor);
                paintRect.setStrokeWidth(actin.nPenWidth);
                paintRect.setAntiAlias(true);
                // Paint's default style is FILL; unfilled shapes switch to STROKE. Filled ones are
                // drawn again as a stroke to add an outline.
                if (actin.bIsFill == false) {
                    paintRect.setStyle(Paint.Style.STROKE);
                }

                if (actin.alActionPoint.size() == 2) {
                    fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    tpt = unRelativePoint(layoutRect, actin.alActionPoint.get(1));
                } else if (actin.alActionPoint.size() == 1) {
                    fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    tpt = unRelativePoint(layoutRect, actin.ptSizingEnd);
                }

                if (fpt == null || tpt == null) {
                    break;
                }
                RectF rt = new RectF();
                rt.left = Math.min(fpt.x, tpt.x);
                rt.top = Math.min(fpt.y, tpt.y);
                rt.right = Math.max(fpt.x, tpt.x);
                rt.bottom = Math.max(fpt.y, tpt.y);
                // A zero-size rectangle is widened by the stroke width: both corners at (50, 50)
                // with stroke 4 give (50, 50, 54, 54).
                if (rt.top == rt.bottom && rt.left == rt.right) {
                    rt.right = Math.max(fpt.x, tpt.x + paintRect.getStrokeWidth());
                    rt.bottom = Math.max(fpt.y, tpt.y + paintRect.getStrokeWidth());
                    tpt.x = tpt.x + paintRect.getStrokeWidth();
                } else {
                    rt.right = Math.max(fpt.x, tpt.x);
                    rt.bottom = Math.max(fpt.y, tpt.y);
                    tpt.x = tpt.x;
                }
                canvas.drawRect(rt, paintRect);
                if (actin.bIsFill) {
                    paintRect.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(rt, paintRect);
                }
                break;
            case ft_Ellipse: {
                if (UnWhithXYLine(actin) == null) {
                    break;
                }
                Paint paintOval = new Paint();
                paintOval.setColor(actin.nPenColor);
                paintOval.setStrokeWidth(actin.nPenWidth);
                paintOval.setAntiAlias(true);
                if (actin.bIsFill == false) {
                    paintOval.setStyle(Paint.Style.STROKE);
                }

                if (actin.alActionPoint.size() == 2) {
                    fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    tpt = unRelativePoint(layoutRect, actin.alActionPoint.get(1));
                } else if (actin.alActionPoint.size() == 1) {
                    fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    tpt = unRelativePoint(layoutRect, actin.ptSizingEnd);
                }

                if (fpt == null || tpt == null) {
                    break;
                }
                RectF r = new RectF();
                r.left = Math.min(fpt.x, tpt.x);
                r.top = Math.min(fpt.y, tpt.y);
                r.right = Math.max(fpt.x, tpt.x);
                r.bottom = Math.max(fpt.y, tpt.y);

                // A zero-size ellipse is widened the same way, so it still shows.
                if (r.top == r.bottom && r.left == r.right) {
                    r.right = Math.max(fpt.x, tpt.x + paintOval.getStrokeWidth());
                    r.bottom = Math.max(fpt.y, tpt.y + paintOval.getStrokeWidth());
                    tpt.x = tpt.x + paintOval.getStrokeWidth();
                } else {
                    tpt.x = tpt.x;
                }
                canvas.drawOval(r, paintOval);
                if (actin.bIsFill) {
                    paintOval.setStyle(Paint.Style.STROKE);
                    canvas.drawOval(r, paintOval);
                }
            }
            break;
            case ft_Text:
                if (UnWhithXYText(actin) == null) {
                    break;
                }
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(actin.nPenColor);
                textPaint.setTextSize(actin.nPenWidth);
                fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                canvas.save();
                if (fpt == null) {
                    break;
                }
                StaticLayout layout = null;
                // Text wraps at the width left to the right of its anchor, or at the full canvas
                // width when the anchor is past the right edge.
                if (canvas.getWidth() > fpt.x) {
                    layout = new StaticLayout(actin.sText, textPaint, (int) (canvas.getWidth() - fpt.x), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                } else {
                    layout = new StaticLayout(actin.sText, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                }
                // The canvas is moved so the layout's top-left lands on the anchor, and restore
                // undoes the move.
                canvas.translate(fpt.x, fpt.y);
                layout.draw(canvas);
                canvas.restore();
                break;
            case ft_arrowLine:
                if (UnWhithXYLine(actin) == null) {
                    break;
                }
                if (actin.alActionPoint.size() == 2) {
                    fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    tpt = unRelativePoint(layoutRect, actin.alActionPoint.get(1));
                } else if (actin.alActionPoint.size() == 1) {
                    fpt = unRelativePoint(layoutRect, actin.alActionPoint.get(0));
                    tpt = unRelativePoint(layoutRect, actin.ptSizingEnd);
                }
                if (fpt == null || tpt == null) {
                    break;
                }
                getArrowPath(canvas, fpt, tpt, actin.nPenColor, actin.nPenWidth);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for modes other than marker pen and eraser. Each quadTo uses the previous point
     * as its control, so each segment draws as a straight line between consecutive points.
     */
    public Path getMarkPenPath(RectF layoutRect, TL_PadAction actin) {
        if (actin.nActionMode != TL_PadAction.factoryType.ft_markerPen && actin.nActionMode != TL_PadAction.factoryType.ft_Eraser) {
            return null;
        }
        Path path = new Path();
        float trackx = 0, tracky = 0;
        for (int i = 0; i < actin.alActionPoint.size(); i++) {
            PointF newPtf = unRelativePoint(layoutRect, actin.alActionPoint.get(i));
            if (i == 0) {
                path.moveTo(newPtf.x, newPtf.y);
                trackx = newPtf.x;
                tracky = newPtf.y;
            } else {
                path.quadTo(trackx, tracky, newPtf.x, newPtf.y);
                trackx = newPtf.x;
                tracky = newPtf.y;
            }
        }
        return path;
    }

    private PointF UnWhithXYLinePath(PointF pt) {
        // 坐标是在960*960基准下，转换为相对坐标
        PointF pt1 = new PointF();
        // Example: 480 on the 960 grid becomes 0.5.
        pt1.x = (float) (pt.x / 960.0);
        pt1.y = (float) (pt.y / 960.0);
        return pt1;
    }

    /**
     * Rebuilds alActionPoint from points. It returns null for no points, or for one point without
     * ptSizingEndPointf, and "success" otherwise. With more than two points both stored points
     * stay at (0, 0).
     */
    private String UnWhithXYLine(TL_PadAction Action) {

        // 坐标是在960*960基准下，转换为相对坐标
        PointF fpt = new PointF();// 开始坐标点。PointF是一个对象数据类型，它有一个成员x，还有一个成员y。
        PointF tpt = new PointF();

        if (Action.points.size() == 0) {
            // 标注进行校验，空的不添加

            return null;
        }
        Action.alActionPoint.clear();
        if (Action.points.size() == 2) {
            fpt = Action.points.get(0);
            tpt = Action.points.get(1);
        } else if (Action.points.size() == 1) {
            fpt = Action.points.get(0);
            tpt = Action.ptSizingEndPointf;
            if (tpt == null) {
                return null;
            }
        }

        // For rectangles and ellipses the second point is an offset from the first. Example: (96,
        // 192) and (192, 96) give (0.1, 0.2) and (0.3, 0.3).
        if (Action.nActionMode == TL_PadAction.factoryType.ft_Rectangle || Action.nActionMode == TL_PadAction.factoryType.ft_Ellipse) {
            PointF newFpt = new PointF();
            PointF nepTpt = new PointF();
            newFpt.x = (float) (fpt.x / 960.0);
            newFpt.y = (float) (fpt.y / 960.0);
            nepTpt.x = (float) ((tpt.x + fpt.x) / 960.0);
            nepTpt.y = (float) ((tpt.y + fpt.y) / 960.0);
            Action.alActionPoint.add(newFpt);
            Action.alActionPoint.add(nepTpt);
        } else if (Action.nActionMode == TL_PadAction.factoryType.ft_Text) {
            PointF newFpt = new PointF();
            newFpt.x = (float) (fpt.x / 960.0);
            newFpt.y = (float) (fpt.y / 960.0);
            Action.alActionPoint.add(newFpt);

        } else {
            PointF newFpt = new PointF();
            PointF nepTpt = new PointF();
            newFpt.x = (float) (fpt.x / 960.0);
            newFpt.y = (float) (fpt.y / 960.0);
            nepTpt.x = (float) (tpt.x / 960.0);
            nepTpt.y = (float) (tpt.y / 960.0);
            Action.alActionPoint.add(newFpt);
            Action.alActionPoint.add(nepTpt);
        }
        return "success";
    }

    /**
     * Only a single point is used as the anchor; with more than one point the anchor stays at (0,
     * 0).
     */
    private String UnWhithXYText(TL_PadAction Action) {

        // 坐标是在960*960基准下，转换为相对坐标
        PointF fpt = new PointF();// 开始坐标点。PointF是一个对象数据类型，它有一个成员x，还有一个成员y。
        if (Action.points.size() == 0) {
            // 标注进行校验，空的不添加
            return null;
        }
        Action.alActionPoint.clear();
        if (Action.points.size() == 1) {
            fpt = Action.points.get(0);
        }
        if (Action.nActionMode == TL_PadAction.factoryType.ft_Text) {
            PointF newFpt = new PointF();
            newFpt.x = (float) (fpt.x / 960.0);
            newFpt.y = (float) (fpt.y / 960.0);
            Action.alActionPoint.add(newFpt);
        }
        return "success";
    }

    /**
     * Sends only for the teacher, with sync on and class begun, and reads the binder's current
     * scale.
     */
    public void sendWhiteBoardZoomAndScroll(boolean isPageChanged) {
        // 翻页时滚动位置按0发送
        if (TKUserUtil.mySelf_isTeacher() && PagesViewTemp.courseWorkSync && RoomSession.isClassBegin) {
            SendingSignalling.getInstance().sendWhiteBoardZoomAndScroll(gestureViewBinder.getScale(),
                    isPageChanged ? 0f : gestureViewBinder.getScrollPercentX(),
                    isPageChanged ? 0f : gestureViewBinder.getScrollPercentY());
        }
    }

    @Override
    public void onScroll() {
        sendWhiteBoardZoomAndScroll(false);
    }

    @Override
    public void onDocChangedResetZoom() {
        saveWhiteBoardZoomAndScrollData = null;
        catchWBZoomData = null;
        if (gestureViewBinder != null) {
            gestureViewBinder.setScale(1.0f, false);
        }
    }

    @Override
    public void onScaleWhiteBoard(float scale) {//老师控制全体学生缩放
        initBinder();
        gestureViewBinder.setScale(scale, true);
        tkBaseRootHolder.rl_course_touch.setItemScale(scale);
        sendWhiteBoardZoomAndScroll(false);
    }

    /**
     * The flag is not read. When zoomed, it saves a snapshot for the next canvas resize to replay
     * and resets zoom to 1; otherwise it clears the snapshot.
     */
    public void onCatchWBZoomData(boolean isCalculateDensity) {
        if (gestureViewBinder == null) {
            initBinder();
        }
        if (gestureViewBinder == null) return;
        JSONObject jsonObject;
        float scale = gestureViewBinder.getScale();
        if (scale > 1.0f) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("zoom", (double) scale);
                jsonObject.put("scrollLeftAndRight", (double) gestureViewBinder.getScrollPercentX());
                jsonObject.put("scrollUpAndDown", (double) gestureViewBinder.getScrollPercentY());
                ShareDoc localDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                if (localDoc != null) {
                    jsonObject.put("currpage", localDoc.getCurrentPage());
                    jsonObject.put("fileId", localDoc.getFileid());
                }
                saveWhiteBoardZoomAndScrollData = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            gestureViewBinder.setScale(1.0f, false);
        } else {
            saveWhiteBoardZoomAndScrollData = null;
        }
    }

    @Override
    public void onScale(float scale, boolean isLargeSmall) {//手动放大缩小
        if (isLargeSmall) {
            if (pagesViewTemp != null) {
                pagesViewTemp.setLargeAndSmall(scale);
            }
            sendWhiteBoardZoomAndScroll(false);
        }
        tkBaseRootHolder.rl_course_touch.setItemScale(scale);
    }


    @Override
    public void toolsViewSelectType(boolean cancelSelected) {
        tkBaseRootHolder.rl_course_touch.setSelectedDefault(cancelSelected);
        tkBaseRootHolder.rl_course_touch.setIsCanCanvas(TKUserUtil.mySelf_isTeacher() || isCanDraw);
    }

    /**
     * A new popup is built each time. Choosing type 1 requests online time once, and only when the
     * class did not begin live while this client was in the room.
     */
    private void showTimePop() {
        timerTypePop = null;
        timerTypePop = new TimerTypePop(this, type -> {
            this.type = type;
            if (titleBarView != null)
                titleBarView.showTimeType(type);
            if (BaseClassRoomActivity.this.type == 1 && !isRequestOnlineTime && !RoomOperation.getInstance().isAlreadyBegin) {
                getOnlineTime();
            }
        });
        timerTypePop.setTimerType(type);
        // Anchored to whichever time view is visible.
        timerTypePop.ShowTipPop(titleBarView.ll_time_text.getVisibility() == View.VISIBLE ? titleBarView.ll_time_text : titleBarView.ll_online_time);
    }

    /**
     * 0 is the default timer display; 1 triggers the online-time request.
     */
    int type = 0;
    /**
     * Set only after a response with result 0; onDestroy clears it.
     */
    boolean isRequestOnlineTime = false;
    TimerTypePop timerTypePop;

    /**
     * No request is made without a serial. A result of 0 parses the paid time and starts the
     * counter.
     */
    public void getOnlineTime() {
        String url = RoomVariable.getInstance().getBaseUrl() +
                "/ClientAPI/getOnLineUserPayTime";
        RequestParams params = new RequestParams();
        try {
            if (StringUtils.isEmpty(RoomVariable.serial)) {
                return;
            }
            params.put("companyid", RoomInfo.getInstance().getCompanyid());
            params.put("serial", RoomVariable.serial);
            params.put("userid", TKUserUtil.mySelf_peerId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpHelp.getInstance().post(url, params, (statusCode, resonse) -> {
            try {
                int result = resonse.getInt("result");
                if (result == 0) {
                    isRequestOnlineTime = true;
                    OnlineTimeBean onlineTimeBean = new Gson().fromJson(resonse.toString(), OnlineTimeBean.class);
                    if (onlineTimeBean != null && onlineTimeBean.getData() != null) {
                        startCountOnlineTime(onlineTimeBean.getData().getPaytime());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Counts only during class, with one shared timer in a static field, so calls made while it
     * runs are ignored. The first tick runs at once: a paid time of 120 shows 121, then 122 a
     * second later.
     */
    private void startCountOnlineTime(long time) {
        if (RoomSession.isClassBegin) {
            long[] newTime = {time};
            if (RoomOperation.timerOnlineTime == null) {
                RoomOperation.timerOnlineTime = new Timer();
                RoomOperation.timerOnlineTime.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        newTime[0] = newTime[0] + 1;
                        BaseClassRoomActivity.this.runOnUiThread(() -> {
                            if (titleBarView != null)
                                titleBarView.updateOnlineTime(false, newTime[0]);
                        });
                    }
                }, 0, 1000);
            }
        }
    }

    /**
     * Line list in display order; each label is the line's 1-based position.
     */
    private List<ServiceBean> mServices = Collections.synchronizedList(new ArrayList<>());

    /**
     * A null or empty server list leaves the lines unchanged. A first call builds them; later
     * calls drop lines no longer offered, keep the order of the rest, append new ones and
     * renumber.
     */
    public void getServiceList() {
        List<RoomConfig.CourseAddress> courserList = TKRoomManager.getInstance().getCourserList();
        if (courserList == null || courserList.isEmpty()) {
            return;
        }
        // A LinkedHashSet removes duplicate addresses, as judged by their equality, while keeping
        // the first order.
        LinkedHashSet<RoomConfig.CourseAddress> courserSet = new LinkedHashSet<>(courserList);
        List<RoomConfig.CourseAddress> courserList2 = new ArrayList<>(courserSet);
        if (mServices.isEmpty()) {
            for (int i = 0; i < courserList2.size(); i++) {
                ServiceBean serviceBean = new ServiceBean();
                serviceBean.serviceName = courserList2.get(i).getName();
                serviceBean.stringRes = getString(R.string.tk_line, i + 1);
                mServices.add(serviceBean);
            }
        } else {
            // Example: lines [A, B, C] with servers offered [C, D, A] drops B, appends D, and
            // yields [A, C, D] labelled 1 to 3.
            for (int i = 0; i < mServices.size(); i++) {
                boolean hasData = false;
                for (int j = 0; j < courserList2.size(); j++) {
                    if (mServices.get(i).serviceName.equals(courserList2.get(j).getName())) {
                        courserList2.remove(j);
                        j--;
                        hasData = true;
                    }
                }
                if (!hasData) {
                    mServices.remove(i);
                    i--;
                }
            }
            if (!courserList2.isEmpty()) {
                for (int i = 0; i < courserList2.size(); i++) {
                    ServiceBean serviceBean = new ServiceBean();
                    serviceBean.serviceName = courserList2.get(i).getName();
                    serviceBean.stringRes = getString(R.string.tk_line, mServices.size() + 1);
                    mServices.add(serviceBean);
                }
            }
            for (int i = 0; i < mServices.size(); i++) {
                ServiceBean serviceBean = mServices.get(i);
                serviceBean.stringRes = getString(R.string.tk_line, i + 1);
            }
        }
    }

    @Override
    public void onWhiteBoardAction(String jsonObj, boolean isFullscreen) {
        runOnUiThread(() -> {
            if (tkBaseRootHolder != null) {
                if (wbScale != tkBaseRootHolder.rl_course_screenshots.getScaleX()) {
                    wbScale = tkBaseRootHolder.rl_course_screenshots.getScaleX();
                    TKLog.uploadLog("[EDU_FLOW]wbScale=" + wbScale);
                }
            }

            try {
                JSONObject jsonObject = new JSONObject(jsonObj);
                if (pagesViewTemp != null) {
                    if (jsonObject.has("isLoadSuccess")) {
                        if (jsonObject.optBoolean("isLoadSuccess")) {
                            // 文档加载成功后按配置隐藏pages翻页栏
                            boolean isHidePageControl = jsonObject.has("isHideToolbar")
                                    ? jsonObject.optBoolean("isHideToolbar")
                                    : RoomControler.isH5HidePageBar();
                            pagesViewVisibility(isHidePageControl);
                        }
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            updateTurnPageState();
        });
    }

    /**
     * Also gates touch on the whiteboard view, which stays touchable only while the state is 0.
     */
    public void updateTurnPageState() {
        if (pagesViewTemp != null) {
            turnPageState = pagesViewTemp.getTurnPageState();
            pagesViewTemp.initStudentCanPage(turnPageState);
        }
        if (WhiteBoardConfig.getsInstance().getWbView() != null) {
            WhiteBoardConfig.getsInstance().getWbView().setEnableTouch(isAllowTurnPage());//黑名单翻页控制
        }
    }

    public boolean isAllowTurnPage() {
        return turnPageState == 0;
    }

    /**
     * Stops sharing, hides the share tip and button, and for students and spectators broadcasts
     * canshare false.
     */
    public void setCanShareLost() {
        stopShareScreen();
        ScreenSharePopupWindow.getInstance().dismissStudentShareTips();
        titleBarView.ivShareScreen.setVisibility(View.GONE);

        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) {
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "canshare", false);
        }
    }

    /**
     * The button is shown only for role 2 users: with no screen, mp3 or mp4 share running, the
     * button still hidden, layout neither 2 nor 3, and canshare true. The tip follows a second
     * later if the button is still visible.
     */
    public void showStudentShareScreenUI() {
        if (TKUserUtil.mySelf_role() == 2
                && !RoomSession.isShareScreen
                && !RoomSession.isPublishMp3
                && !RoomSession.isPublishMp4
                && titleBarView.ivShareScreen.getVisibility() != View.VISIBLE
                && mLayoutState != 2 && mLayoutState != 3
                && TKUserUtil.mySelf().getProperties().containsKey("canshare")) {
            if (Tools.isTure(TKUserUtil.mySelf().getProperties().get("canshare"))) {
                titleBarView.ivShareScreen.setVisibility(View.VISIBLE);
                titleBarView.ivShareScreen.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (titleBarView.ivShareScreen.getVisibility() == View.VISIBLE) {
                            ScreenSharePopupWindow.getInstance().showStudentShareButtonTips(titleBarView.ivShareScreen);
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Type 0 hides the share area, may show the student share button again, and shows tools for
     * the teacher or for a drawing user in class (other than patrol, parent or auditor). Type 1
     * hides the button and popups, and the teacher also tells others to close theirs.
     */
    public void onShareScreenCommon(int type) {
        titleBarView.onShareScreenTabbarUi(type != 0);

        if (type == 0) {
            tkBaseRootHolder.fl_share_screen.setVisibility(View.GONE);
            showStudentShareScreenUI();
            if (!TKUserUtil.mySelf_isPatrolAndParent() && !TKUserUtil.mySelf_isAuditors() && RoomSession.isClassBegin && TKUserUtil.mySelf().isCanDraw() || TKUserUtil.mySelf_isTeacher()) {
                if (toolsView != null) {
                    toolsView.showTools(true);
                }
            }
        } else if (type == 1) {
            titleBarView.ivShareScreen.setVisibility(View.GONE);

            setPopupWindowVisibilityWithShareScreen(View.GONE);
            if (TKUserUtil.mySelf_isTeacher()) {
                sendDismissPopRemoteMsgWithShareScreen();
            }
            if (wbView != null) {
                WhiteBoardConfig.getsInstance().closeNewPptVideo();
            }
            hidePopupWindow(false, false);
        }
        // Local full screen is left unless the room itself is in full screen.
        if (!RoomSession.fullScreen) {
            WhiteBoardManager.getInstance().fullScreenLocal(false, false);
        }
    }

    /**
     * Called after each canvas resize; does nothing here.
     */
    public void updateVideoInteractionBounds() {
    }

    /**
     * The share area is shown first and the share popup a second later over it. Its callback
     * returns the UI to state 0.
     */
    public void startShareScreen() {
        tkBaseRootHolder.fl_share_screen.setVisibility(View.VISIBLE);
        ScreenSharePopupWindow.getInstance().setCallBack(() -> onShareScreenCommon(0));
        //画板层覆盖
        tkBaseRootHolder.fl_share_screen.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenSharePopupWindow.getInstance().showPopupWindow(tkBaseRootHolder.iv_root_bg, tkBaseRootHolder.fl_share_screen);
            }
        }, 1000);
        onShareScreenCommon(1);
    }

    public void stopShareScreen() {
        ScreenSharePopupWindow.getInstance().stopShareScreen();
    }

    /**
     * Palette indexed by colorIndex when a customised board colour is used.
     */
    private String[] whiteBoardbackground = {
            "#ffffff", "#000000", "#415646", "#ffc973", "#5d4245", "#9ad0ea", "#756691", "#558289"
    };
    private int colorIndex = 0; //选择板色

    /**
     * Cleared when video attributes arrive without a video fragment.
     */
    public boolean isMediaMute = false;

    /**
     * Both follow this user's candraw and useMouse properties and are passed to the touch layer.
     */
    protected boolean isCanDraw = false;
    protected boolean isUseMouse = false;

    /**
     * Only reason 33 is handled: the saved publish state is cleared and the user leaves the stage;
     * other reasons are ignored.
     */
    public void handlePublishLimited(int reason) {
        if (reason == 33) {
            savePublishState = 0;
            SendingSignalling.getInstance().operateOnStage(this, false);
        }
    }

    /**
     * Toolbars are hidden and zoom reset before the capture. After a reset the capture waits two
     * posts, giving the view an extra main-loop turn to apply the scale.
     */
    public void saveWebViewForScreenshot(View rootView, String savePath) {
        hideToolbarForScreenshot();
        Object wbZoomState = resetWBZoomForScreenshot();
        Runnable doScreenshot = () -> {
            doScreenshot(rootView, savePath, wbZoomState);
        };
        if (wbZoomState != null) {
            rootView.post(() -> rootView.post(doScreenshot));
        } else {
            rootView.post(doScreenshot);
        }
    }

    /**
     * Announces the saved file to the media scanner through the scan broadcast.
     */
    private void broadcastMediaScan(String savePath) {
        File file = new File(savePath);
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(file));
        sendBroadcast(scanIntent);
    }

    /**
     * Last logged scale of the screenshot container; onWhiteBoardAction logs only changes.
     */
    private float wbScale;
    @Override
    public void onAnimScreenshots(String savePath, int savePicW, int savePicH) {
        restoreToolbarAfterScreenshot();
        if (pagesViewTemp != null)
            pagesViewTemp.showScreenshotPreviewDialog(new File(savePath));
    }

    /**
     * Must run before anything that reads the holder; the mp3 control is taken from it too.
     */
    public void setTkBaseRootHolder(TKBaseRootHolder tkBaseRootHolder) {
        this.tkBaseRootHolder = tkBaseRootHolder;
        this.mp3ControlView = tkBaseRootHolder.mp3ControlView;
    }

    /**
     * Shows the room from its holder: the title bar, the whiteboard and the tool menus. A room
     * joined, or a class begun, before this screen opened is taken up at once.
     */
    public void initRoomViews(TKBaseRootHolder holder, TKAllActionPopupView.OnTKAllActionItemClickListener listener, boolean isOneToOne) {
        // The order below follows the dependencies: the holder before the title bar, initData
        // (which creates the face-share fragment) before crateToolsPage and the fragment commit.
        setContentView(holder.getRootView());
        setTkBaseRootHolder(holder);
        initTitleBarView(holder.rel_tool_bar);
        initTitleControlView(listener, isOneToOne);
        initData();
        crateToolsPage(holder.tk_rel_parent);
        wbView = WhiteBoardConfig.getsInstance().createWhiteBoard(this, this);
        holder.wb_container.addView(wbView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Puts the fragment created by initData into its container without blocking on saved
        // state.
        getSupportFragmentManager().beginTransaction().replace(holder.wb_proto_genesis.getId(), faceShareFragment).commitAllowingStateLoss();
        ToolCaseMgr.getInstance().setRelWbContainer(holder.rel_wb_container);
        // The screen-share tool starts sharing; every tool is then reset in the popup.
        ToolsPopupWindow.getInstance().setOnToolClickListener(tool -> {
            if (tool == SmallToolsEnum.screen_share) {
                ScreenSharePopupWindow.getInstance().publishShareScreen(this);
            }
            ToolsPopupWindow.getInstance().setSmallToolReset(tool);
        });
        LayoutPopupWindow.getInstance().setOnLayoutChangeListener(layoutState -> mLayoutState = layoutState);
        if (holder.tkChatView != null) {
            // The chat's input line opens over the room, and closes when the chat is banned.
            holder.tkChatView.setListener(new TKChatView.TKChatClickListener() {
                @Override
                public void onShowInputMethod(boolean visible, View anchorView) {
                    if (mInputWindowPop == null) {
                        mInputWindowPop = new InputWindowPop(BaseClassRoomActivity.this, BaseClassRoomActivity.this);
                    }
                    if (visible) {
                        mInputWindowPop.showInputPopupWindow(anchorView);
                    } else {
                        mInputWindowPop.dismissInputPopupWindow();
                    }
                }
            });
        }
        // A chat message's translation shows under its row.
        Translate.getInstance().setCallback((position, translation) -> {
            // Skips positions beyond the shared chat list, then stores the text, marks the row as
            // translated and redraws it.
            if (position < RoomSession.chatList.size() && holder.tkChatView != null) {
                ChatData data = RoomSession.chatList.get(position);
                data.setTrans(translation);
                data.setTrans(true);
                holder.tkChatView.showTranslate(position);
            }
        });
        // Applies a join or class start that happened before this screen existed.
        if (RoomSession.isInRoom) {
            onRoomJoin();
        }
        if (RoomSession.isClassBegin) {
            acceptSignalingClassBegin(true);
        }
    }

    // ==================== The title bar's and "control all" answers both rooms share ====================

    @Override
    public void onClickFileList() {
        // Enables the button that onCheckedChanged disabled while the course dialog opened.
        titleBarView.cb_file_person_media_list.setEnabled(true);
    }

    @Override
    public void onClickToolCase(boolean isChecked) {
    }

    @Override
    public void onClickSetting(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SettingPopupWindow.getInstance().showPopupWindow(this, titleBarView.re_top_right, titleBarView.eye_protection.isChecked());
        }
    }

    @Override
    public void onClickUploadFile(boolean isChecked) {
    }

    @Override
    public void onClickNotice() {
    }

    @Override
    public void onClickStartClass() {
    }

    @Override
    public void onClickExitActivity() {
        hidePopupWindow(true, true);
    }

    /**
     * Publishes the allTurnPage flag to everyone; onRemotePubMsg turns it into toasts or the
     * teacher's toggle.
     */
    public void onAllTurnPage(boolean isAllow) {
        JSONObject data = new JSONObject();
        try {
            data.put("allTurnPage", isAllow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("allTurnPage", "allTurnPage", RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
    }

    /**
     * Deleting videoDraghandle leads onRemoteDelMsg to clear the drag flag.
     */
    public void onRecoverVideos() {
        TKRoomManager.getInstance().delMsg("videoDraghandle", "videoDraghandle", RoomPubMsgToIdUtil.getInstance().getToAll(), new JSONObject().toString());
    }


    /**
     * Fits the canvas w by h into the given pixels by mode, then fits a content box rw by rh at
     * ratio irregular inside it. The touch layer gets w by h; the screenshot container, and once
     * the page has loaded the whiteboard views, get rw by rh.
     */
    public void setWhiteBoardCanvasSize(int widthPixels, int heightPixels) {
        int w = widthPixels, h = heightPixels;
        // Example with ratio 1.25 and 1920 by 1000: 1000 × 4 / 3 = 1333 fits, so w 1333 and h 999;
        // the content box is then 1248 by 998.
        if (irregular != 0 && irregular <= 1.33f) {//4:3
            int scaledW = h * 4 / 3;
            h = scaledW * 3 / 4;
            if (scaledW > w) {
                h = w * 3 / 4;
            } else {
                w = scaledW;
            }
        } else {
            if (scale == 1) {//原图打开
                // Example with 1920 by 1000: 1777 fits, so the canvas is 1777 by 999 and the ratio
                // is set to 16:9.
                int scaledW = h * 16 / 9;
                h = scaledW * 9 / 16;
                if (scaledW >= w) {
                    h = w * 9 / 16;
                } else {
                    w = scaledW;
                }
                irregular = 1.7777778f;
            } else if (scale == 2) {
                if (irregular > 1.7777778f) {
                    int scaledW = h * 16 / 9;
                    h = scaledW * 9 / 16;
                    if (scaledW >= w) {
                        h = w * 9 / 16;
                    } else {
                        w = scaledW;
                    }
                    irregular = 1.7777778f;
                } else {
                    // Example with ratio 1.5 and 1920 by 1000: 1000 × 1.5 = 1500 fits, so the
                    // canvas is 1500 by 1000.
                    if (h * irregular <= w) {
                        w = (int) (h * irregular);
                    } else {
                        h = (int) (w / irregular);
                    }
                }
            } else {
                w = 0;
                h = 0;
            }
        }

        double irregularTemp = irregular;
        // The content box is shrunk to the canvas width when it would overflow.
        int rw = (int) (h * irregularTemp);
        int rh = (int) (rw / irregularTemp);
        if (rw > w) {
            rh = (int) (w / irregularTemp);
            rw = w;
        }
        tkBaseRootHolder.rl_course_touch.getLayoutParams().width = w;
        tkBaseRootHolder.rl_course_touch.getLayoutParams().height = h;

        tkBaseRootHolder.rl_course_screenshots.getLayoutParams().width = rw;
        tkBaseRootHolder.rl_course_screenshots.getLayoutParams().height = rh;
        // The tag keeps the size as "width_height" text for other readers.
        tkBaseRootHolder.rl_course_screenshots.setTag(rw + "_" + rh);
        tkBaseRootHolder.rl_course_screenshots.postInvalidate();
        tkBaseRootHolder.rl_course_screenshots.requestLayout();
        // Whiteboard and face-share sizes are set only once a board view exists and its page has
        // finished loading.
        if (wbView != null && WBSession.isPageFinish) {
            WhiteBoardConfig.getsInstance().setFaceShareSize(rw, rh);
            ViewScaleUtils.getInstance().SetFaceShareSize(rw, rh);
            tkBaseRootHolder.wb_proto_genesis.getLayoutParams().width = rw;
            tkBaseRootHolder.wb_proto_genesis.getLayoutParams().height = rh;

            tkBaseRootHolder.wb_container.getLayoutParams().width = rw;
            tkBaseRootHolder.wb_container.getLayoutParams().height = rh;

            //摄像头的位置
            if (videofragment != null) {
                videofragment.updateVideoSize();
            }
        }
        // The listener from the previous call is replaced, and the current one fires on every layout
        // pass. The saved zoom is applied once and then cleared, so later passes do nothing until
        // onCatchWBZoomData saves again.
        if (wbZoomLayoutListener != null) {
            tkBaseRootHolder.rl_course_touch.getViewTreeObserver().removeOnGlobalLayoutListener(wbZoomLayoutListener);
        }
        tkBaseRootHolder.rl_course_touch.getViewTreeObserver().addOnGlobalLayoutListener(wbZoomLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != saveWhiteBoardZoomAndScrollData) {
                    acceptWhiteBoardZoomAndScroll(saveWhiteBoardZoomAndScrollData, true);
                    saveWhiteBoardZoomAndScrollData = null;
                }
            }
        });
        // 白板尺寸变化后更新视频互动区域
        tkBaseRootHolder.rl_course_screenshots.post(new Runnable() {
            @Override
            public void run() {
                updateVideoInteractionBounds();
            }
        });
    }

}
