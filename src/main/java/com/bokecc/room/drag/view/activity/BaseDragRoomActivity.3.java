package com.bokecc.room.drag.view.activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.LiveDocInfosRequest;
import com.bokecc.room.drag.common.utils.ImagePicker2;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.listener.HomeKeyReceiver;
import com.bokecc.room.drag.listener.ScreenStateMonitor;
import com.bokecc.room.drag.model.CCViewComparator;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.CCLowBatteryDialog;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.interact.InteractController;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.video.CCPipView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.dialog.BottomMenuDialog;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/*
 * 拖拽布局教室页面的基类
 */
@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {

    public RelativeLayout contentLayout;

    /**
     * 退出分组课堂
     */
    public final void leaveGroup() {
        // Leaves the current group session and reopens the room screen that matches the group
        // user's role.
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onRoomReady();
                dismissLoading();
                BaseDragRoomActivity.setMicEnabled2(BaseDragRoomActivity.this, false);
                // Without a current group or group user, nothing is started and the user stays on
                // this screen.
                if (currentGroup != null && currentGroup.getCcGroupUser() != null) {
                    Intent intent = new Intent();
                    // Role 0 opens SaasTeacherRoomActivity and role 1 opens
                    // SaasStudentGroupActivity. These extra keys are shared with exitGroupToRoom,
                    // so a rename must change both.
                    if (currentGroup.getCcGroupUser().getRole() == 0) {
                        intent.setClass(BaseDragRoomActivity.this, SaasTeacherRoomActivity.class);
                    } else if (currentGroup.getCcGroupUser().getRole() == 1) {
                        intent.setClass(BaseDragRoomActivity.this, SaasStudentGroupActivity.class);
                    }
                    intent.putExtra("SeesionidKey", currentGroup.getCcGroupUser().getSessionId());
                    intent.putExtra("RoomIdKey", currentGroup.getCcGroupUser().getRoomId());
                    intent.putExtra("UserAccountKey", BaseDragRoomActivity.getUserAccount(BaseDragRoomActivity.this));
                    intent.putExtra("AreaCodeKey", BaseDragRoomActivity.getAreaCode(BaseDragRoomActivity.this));
                    intent.putExtra("KeyLayoutMode", BaseDragRoomActivity.getLayoutMode(BaseDragRoomActivity.this));
                    intent.putExtra("is_group_start", true);
                    intent.putExtra("main_roomid", BaseDragRoomActivity.getMainRoomId(BaseDragRoomActivity.this));
                    intent.putExtra("main_sessionId", BaseDragRoomActivity.getMainSessionId(BaseDragRoomActivity.this));
                    intent.putExtra("group_name", currentGroup.getGroupName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int i, String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    public final void exitGroupToRoom() {
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The exiting flag is set before exitGroup is called and is never cleared on
                // failure. The exited flag is set only once exitGroup succeeds.
                BaseDragRoomActivity.setGroupExiting(BaseDragRoomActivity.this, true);
                BaseDragRoomActivity.getAtlasClient(BaseDragRoomActivity.this).exitGroup(new CCAtlasCallBack<Object>() {
                    @Override
                    public void onFailure(int i, String errMsg) {
                        dismissLoading();
                        RoomUtils.showToast(errMsg);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // Views are released before the student room is started, and this activity
                        // finishes. leaveGroup, by contrast, keeps the current activity.
                        releaseViewData();
                        BaseDragRoomActivity.setMicEnabled(BaseDragRoomActivity.this, false);
                        BaseDragRoomActivity.setGroupExited(BaseDragRoomActivity.this, true);
                        dismissLoading();
                        Intent intent = new Intent();
                        // Always returns to the student room, whatever the role, using the saved
                        // student account, area code and layout mode.
                        intent.setClass(BaseDragRoomActivity.this, SaasStudentRoomActivity.class);
                        intent.putExtra("SeesionidKey", BaseDragRoomActivity.getSessionId(BaseDragRoomActivity.this));
                        intent.putExtra("RoomIdKey", BaseDragRoomActivity.getRoomId(BaseDragRoomActivity.this));
                        intent.putExtra("UserAccountKey", BaseDragRoomActivity.getStudentAccount(BaseDragRoomActivity.this));
                        intent.putExtra("AreaCodeKey", BaseDragRoomActivity.getStudentAreaCode(BaseDragRoomActivity.this));
                        intent.putExtra("KeyLayoutMode", BaseDragRoomActivity.getStudentLayoutMode(BaseDragRoomActivity.this));
                        intent.putExtra("is_group_start", false);
                        intent.putExtra("is_group_exit", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int i, String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    public void loadAllView() {
        // 发起请求获取历史数据
        Tools.log(tag, "getAllView request history data");
        new LiveDocInfosRequest(atlasClient.getRoomId(), atlasClient.getUserId(), CCAtlasClient.getInstance().getInteractBean().getLiveId(), atlasClient.getAccountId(), new LiveDocInfosRequest.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Tools.log(BaseDragRoomActivity.getTagNameOf(BaseDragRoomActivity.this), "getAllView onSuccess" +result);
                JSONObject data;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    data = jsonObject.getJSONObject("data");
                    // "docs" and "last_operations" are required. If either is missing, a
                    // JSONException sends the flow to the catch branch.
                    JSONArray docsArray = data.getJSONArray("docs");
                    JSONArray operationsArray = data.getJSONArray("last_operations");
                    String docLatestPages = data.optString("doc_latest_pages");
                    ArrayList<DocPageInfo> instructs;
                    // "doc_latest_pages" is optional. When it is absent or empty, instructs stays
                    // null and is passed on as null.
                    if (!TextUtils.isEmpty(docLatestPages)) {
                        JSONArray drawHisArr = new JSONArray(docLatestPages);
                        for (int i = 0; i < drawHisArr.length(); i++) {
                            JSONObject json = drawHisArr.optJSONObject(i);
                            boardViewGroup.addMultiMediaJson(json);
                        }
                        instructs = new Gson().fromJson(docLatestPages, new TypeToken<List<DocPageInfo>>() {
                        }.getType());
                    } else {
                        instructs = null;
                    }
                    List<DomVideoBean> domVideoBeans = new Gson().fromJson(data.getString("docs"), new TypeToken<List<DomVideoBean>>() {
                    }.getType());
                    Collections.sort(domVideoBeans, new CCViewComparator());
                    BaseDragRoomActivity.forwardJsonUpdate(BaseDragRoomActivity.this, data);
                    // 优先交给docHistoryListener，其次docHistoryCallback，都没有时逐条分发
                    if (BaseDragRoomActivity.getDocHistoryListener(BaseDragRoomActivity.this) != null) {
                        BaseDragRoomActivity.getDocHistoryListener(BaseDragRoomActivity.this).onDocsLoaded(docsArray, instructs);
                    } else if (BaseDragRoomActivity.getDocHistoryCallback(BaseDragRoomActivity.this) != null) {
                        BaseDragRoomActivity.getDocHistoryCallback(BaseDragRoomActivity.this).onDocsLoaded(docsArray, instructs);
                    } else {
                        for (int i = 0; i < docsArray.length(); i++) {
                            // 记录已播放完的视频文档
                            if ("videoDone".equals(((JSONObject) docsArray.get(i)).optJSONObject("value").optString("type"))) {
                                String rid = ((JSONObject) docsArray.get(i)).optJSONObject("value").optString("rid");
                                // optString never returns null, so this never hands the
                                // ConcurrentHashMap a null key. A later entry with the same rid
                                // replaces the earlier one.
                                domHistoryMap.put(rid, docsArray.getJSONObject(i).toString());
                            }
                            BaseDragRoomActivity.forwardPageUpdate(BaseDragRoomActivity.this, docsArray.getJSONObject(i).toString(), instructs, 0);
                        }
                    }
                    // Last operations are replayed only after the docs have been dispatched.
                    // reloadDrawHistory then runs after both.
                    if (operationsArray.length() > 0) {
                        for (int i = 0; i < operationsArray.length(); i++) {
                            boardViewGroup.handleMultiMediaMessage(operationsArray.getJSONObject(i));
                        }
                    }
                    setSubStreamListener();
                    if (topView != null) {
                        topView.setDomHistoryHashMap(domHistoryMap);
                    }
                    boardViewGroup.reloadDrawHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log(BaseDragRoomActivity.getLogTag(BaseDragRoomActivity.this), "getAllView CCGetAllDialogRequest Exception" + Arrays.toString(e.getStackTrace()));
                    // Failure handling mirrors onFailure: refresh is re-enabled, and completion
                    // goes to whichever of listener or callback would have received the docs.
                    boardViewGroup.setAllViewOnRefreshEnable(true);
                    if (BaseDragRoomActivity.getDocHistoryListener(BaseDragRoomActivity.this) != null) {
                        BaseDragRoomActivity.getDocHistoryListener(BaseDragRoomActivity.this).onComplete();
                        BaseDragRoomActivity.setDocRefreshCallback(BaseDragRoomActivity.this, null);
                    }else if (BaseDragRoomActivity.getDocHistoryCallback(BaseDragRoomActivity.this) != null) {
                        BaseDragRoomActivity.getDocHistoryCallback(BaseDragRoomActivity.this).onComplete();
                        BaseDragRoomActivity.setDocPageListener(BaseDragRoomActivity.this, null);
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Tools.log(BaseDragRoomActivity.getTagName(BaseDragRoomActivity.this), msg);
                // Same precedence as the success path: the listener first, otherwise the callback.
                boardViewGroup.setAllViewOnRefreshEnable(true);
                if (BaseDragRoomActivity.getDocHistoryListener(BaseDragRoomActivity.this) != null) {
                    BaseDragRoomActivity.getDocHistoryListener(BaseDragRoomActivity.this).onComplete();
                    BaseDragRoomActivity.setDocRefreshCallback(BaseDragRoomActivity.this, null);
                }else if (BaseDragRoomActivity.getDocHistoryCallback(BaseDragRoomActivity.this) != null) {
                    BaseDragRoomActivity.getDocHistoryCallback(BaseDragRoomActivity.this).onComplete();
                    BaseDragRoomActivity.setDocPageListener(BaseDragRoomActivity.this, null);
                }
            }
        });
    }

    /**
     * Keyed by rid, with the full JSON text of each "videoDone" doc entry as the value.
     * ConcurrentHashMap rejects null keys and values.
     */
    public ConcurrentHashMap<String, String> domHistoryMap;

    /**
     * Used by loadAllView in preference to DocHistoryCallback. instructs is null when the server
     * sends no latest pages.
     */
    public interface DocHistoryListener {
        void onDocsLoaded(JSONArray docsArray, ArrayList<DocPageInfo> instructs);

        void onComplete();
    }

    /**
     * Consulted only when no DocHistoryListener is set.
     */
    public interface DocHistoryCallback {
        void onDocsLoaded(JSONArray docsArray, ArrayList<DocPageInfo> instructs);

        void onComplete();
    }

    /**
     * Loading is shown here and dismissed on both success and failure. menuView may be null.
     */
    public void putHandsDown() {
        showLoading();
        CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (menuView != null)
                    menuView.setPresenterFlag(false);
                dismissLoading();
            }

            @Override
            public void onFailure(String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 弹出拍照/相册选择菜单
     */
    @NeedsPermission
    public void showPhotoMenu() {
        // Photos can be added only while the room is live. blePenRequested is set before the menu
        // appears, even if the user then dismisses it.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live));
            return;
        }
        blePenRequested = true;
        List<String> menus = new ArrayList<>();
        menus.add(Tools.getString(R.string.cc_saas_take_photo));
        menus.add(Tools.getString(R.string.cc_saas_photo_album));
        new BottomMenuDialog(this, menus, true).setOnMenuItemClickListener((title, position) -> {
            if (position == 0) {
                // 打开摄像头，设置摄像头打开状态
                CCAtlasClient.getInstance().disableVideo(false);
                ImagePicker2.startCamera(BaseDragRoomActivity.this, 2);
            } else if (position == 1) {
                ImagePicker2.startGallery(BaseDragRoomActivity.this, 1);
            }
        });
    }

    /**
     * Despite its name, this opens the gallery picker with request code 4 and does not start the
     * camera.
     */
    @NeedsPermission
    public void startCamera() {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live));
            return;
        }

        blePenRequested = true;
        ImagePicker2.startGallery(this, 4);
    }

    /**
     * 注册一些监听器
     */
    public final void registerListeners() {
        // Each call creates a new monitor and receiver. Call once per activity, and unregister
        // with this same receiver instance.
        eventListener = new ScreenStateMonitor(this);
        eventListener.startMonitoring(stateCallback);

        // 注册homeKey监听
        closeDialogReceiver = new HomeKeyReceiver();
        closeDialogReceiver.setListener(receiverListener);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The registerReceiver overload that takes flags exists only from API 26, so older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 26){
            registerReceiver(closeDialogReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(closeDialogReceiver, intentFilter);
        }
    }

    public void adjustLayout() {
        if (roomMode == 1) {
            calculateVideoLayout();
            boardZoomHelper.setVoteMargins(leftMargin, leftMargin + boardWidth2, DensityUtil.getHeight(this) - DensityUtil.dp2px(activity, 38) - boardViewHeight - boardTopMargin + Tools.dipToPixel(39));
            // 重置白板尺寸和状态
            boardViewGroup.setBoardLayout(activity, userRole, true, boardViewWidth, boardViewHeight, aspectRatio, docPaintListener);
            RelativeLayout.LayoutParams newLayoutParams = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
            newLayoutParams.width = boardViewWidth;
            newLayoutParams.height = boardViewHeight;
            newLayoutParams.leftMargin = leftMargin;
            // Keep this offset equal to the board's top margin in initViews so the drawing layer
            // sits exactly over the board.
            newLayoutParams.topMargin = boardTopMargin + DensityUtil.dp2px(activity, 38);

            drawView.setLayoutParams(newLayoutParams);

            // Both pen dialogs are sized to the board width and aligned with its left margin.
            int width = boardViewWidth;
            if (smartPenDialog != null) {
                smartPenDialog.setDialogSize(width, leftMargin);
            }
            if (lowBatteryDialog != null) {
                lowBatteryDialog.setDialogSize(width, leftMargin);
            }
        } else if (roomMode == 0) {
            int topMargin = topView.getTopVideoHeight();
            int screenHeight = DensityUtil.getRealHeight(this).y;
            Tools.log(tag, "screenHeight:" + screenHeight + ", topMargin:" + topMargin);

            // 屏幕高度不小于1080时额外预留20dp
            int heightReduntant = DensityUtil.getRealHeight(this).y >= 1080 ? DensityUtil.dp2px(this, 20) : 0;
            // 按照高度算，宽度超出屏幕时再按宽度算
            int backBoardHeight = screenHeight - topMargin - heightReduntant;
            int backBoardWidth = (int) (backBoardHeight * aspectRatio);
            int optimalWidth = DensityUtil.getWidth(this);
            int paddingTopAndBottom = 0;
            // Worked example: screen height 1080, top video 200 and a 20dp reserve of 40px give
            // height 840. At an aspect ratio of 1.778 that is width 1493, which fits a 1920
            // screen, so padding stays 0. On a 1280-wide screen the width clamps to 1280 and the
            // height becomes 720. The padding is then (1080 - 200 - 720) / 2 = 80; it ignores the
            // 20dp reserve.
            if (backBoardWidth > optimalWidth) {
                backBoardWidth = optimalWidth;
                backBoardHeight = (int) (backBoardWidth / aspectRatio);
                paddingTopAndBottom = (screenHeight - topMargin - backBoardHeight) / 2;
            }

            boardViewGroup.setBoardLayout(activity, userRole, false, backBoardWidth, backBoardHeight, aspectRatio, docPaintListener);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
            layoutParams.width = backBoardWidth;
            layoutParams.height = backBoardHeight;
            layoutParams.topMargin = topMargin;
            // The rule stays on the params, so repeated calls keep the board horizontally centred.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            drawView.setLayoutParams(layoutParams);

            // Padding is 0 unless the width was clamped, so this also clears padding left by an
            // earlier layout pass.
            contentLayout.setPadding(0, paddingTopAndBottom, 0, paddingTopAndBottom);
        }

        // 设置白板事件回调
        boardViewGroup.setBoardEventHandler(activity, boardCallback);
        // 设置白板背景颜色
        boardViewGroup.setWhiteboardBgColor(CCAtlasClient.getInstance().getInteractBean().getWhiteboardBgColor());
    }

    /**
     * The whole setup sits in one try block. Any exception, such as an unparsable background
     * color, silently skips every step after it.
     */
    public void initViews() {
        try {
            FrameLayout.LayoutParams lpTopView = null;
            if (roomMode == 1) {
                // Layout mode 3 gives the top view zero height. Without a top view, lpTopView
                // stays null.
                if (topView != null && keyLayoutMode != 3) {
                    lpTopView = new FrameLayout.LayoutParams(boardWidth2, boardHeight2);
                    lpTopView.gravity = Gravity.RIGHT;
                    lpTopView.rightMargin = leftMargin;
                } else if (topView != null) {
                    lpTopView = new FrameLayout.LayoutParams(boardWidth2, 0);
                    lpTopView.gravity = Gravity.RIGHT;
                    lpTopView.rightMargin = leftMargin;
                }
                lpTopView.topMargin = DensityUtil.dp2px(activity, 34) + boardTopMargin;
                CCUser teacherUser = new CCUser();
                teacherUser.setUserRole(0);
                CCUser studentUser = new CCUser();
                studentUser.setUserRole(1);
                topView.addUserView(teacherUser);
                topView.addUserViewWithPlaceholder(studentUser, true);

                Tools.log(tag, "W_DOC:" + boardViewWidth + ", H_DOC:" + boardViewHeight);
                // Board size is computed on demand if adjustLayout has not filled it in yet.
                if (boardViewWidth == 0 || boardViewHeight == 0) {
                    calculateVideoLayout();
                }
                Tools.log(tag, "W_DOC:" + boardViewWidth + ", H_DOC:" + boardViewHeight);
                boardViewGroup.setLayoutSize(boardViewWidth, boardViewHeight);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) boardViewGroup.getLayoutParams();
                lp.leftMargin = leftMargin;
                // The 38dp offset must match the drawView top margin in adjustLayout, or the
                // drawing layer and the board will not line up.
                lp.topMargin = boardTopMargin + DensityUtil.dp2px(activity, 38);
                boardViewGroup.setLayoutParams(lp);
                boardViewGroup.setVisibility(View.VISIBLE);
            } else if (roomMode == 0) {
                layoutBoard();
                boardZoomHelper.setVoteMargins(boardLeftOffset, boardLeftOffset, DensityUtil.getRealHeight(this).y - boardHeight - topView.getTopVideoHeight() + Tools.dipToPixel(35));
                lpTopView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topView.getTopVideoHeight());
                lpTopView.gravity = Gravity.CENTER_HORIZONTAL;
                boardViewGroup.setLayoutSize(boardWidth, boardHeight);
                boardViewGroup.setVisibility(View.VISIBLE);
            }

            applyLayoutParams(topView, lpTopView);

            topView.setOnPipTopVideoListerening((item, position) -> {
                try {
                    showVideoInPip(item);
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            });
            // Restoring from picture-in-picture is wired only for roles other than 0 and 4.
            if (CCAtlasClient.getInstance().getRole() != 0 && 4 != CCAtlasClient.getInstance().getRole()) {
                pipView.setOnRestorePipListerening(item -> {
                    try {
                        removeFromPip(item);
                    } catch (Exception e) {
                        Tools.handleException(e);
                    }
                });
            }
            CCInteractBean mInteractBean = CCAtlasClient.getInstance().getInteractBean();
            String roomBackGroundUrl = mInteractBean.getRoomBackgroundUrl();
            String roomBackGroundColor = mInteractBean.getRoomBackgroundColor();
            // The background is applied only when both color and URL are present. The color is set
            // first and shows until the image loads.
            if (!TextUtils.isEmpty(roomBackGroundColor) && !TextUtils.isEmpty(roomBackGroundUrl)) {
                backgroundImageView.setBackgroundColor(Color.parseColor(roomBackGroundColor));
                CCGlide.with(activity).load(roomBackGroundUrl).into(backgroundImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnNeverAskAgain
    public void onCameraPermissionDenied() {
        Tools.showToast("相机权限被拒绝，并且不会再次询问", false);
    }

    /**
     * Role 1 tears down in strict order: atlasClient unpublish, then publish client unpublish,
     * then hands down, then leaveRoom2. A failure at any step stops the chain. refreshViews also
     * runs as soon as each next step is issued, so views refresh more than once.
     */
    public final void unpublishStream() {
        if (userRole == 1) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    BaseDragRoomActivity.getPublishClient(BaseDragRoomActivity.this).unpublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    leaveRoom2();
                                    refreshViews();
                                }

                                @Override
                                public void onFailure(String errMsg) {
                                    dismissLoading();
                                    RoomUtils.showToast(errMsg);
                                }
                            });
                            refreshViews();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            RoomUtils.showToast(msg);
                            refreshViews();
                        }
                    });
                    refreshViews();
                }

                @Override
                public void onFailure(int code, String msg) {
                    RoomUtils.showToast(msg);
                    refreshViews();
                }
            });
        } else {
            // Roles other than 1 only drop the local publish before leaving.
            atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    leaveRoom2();
                    refreshViews();
                }

                @Override
                public void onFailure(int code, String msg) {
                    RoomUtils.showToast(msg);
                    refreshViews();
                }
            });
        }
    }

    public int userRole;
    public InteractController boardZoomHelper;
    public SimpleChatView simpleChatView;
    public TextView countTextView;
    public ImageView backgroundImageView;
    public View contentView;
    public View coverView;
    public int boardWidth;
    public int boardHeight;
    public int boardLeftOffset;
    public LitterBoardDrawView drawView;
    public CCSmartPenDialog smartPenDialog;
    public CCLowBatteryDialog lowBatteryDialog;
    public boolean blePenRequested;
    public MenuLeftView menuLeftView;
    public TextView groupGuideButton;
    public MenuView menuView;
    public CCTopView topView;
    public CCBoardChatView boardChatView;
    public CCBoardViewGroup boardViewGroup;
    public boolean cameraOn = false;
    public CCPipView pipView;
    public ScreenStateMonitor eventListener;
    /**
     * Only 0 and 1 are handled by the layout code.
     */
    public int roomMode = 0;
    public int boardWidth2;
    public int boardHeight2;
    public int boardTopMargin;
    public int leftMargin;
    public int boardViewWidth;
    public int boardViewHeight;
    /**
     * Width divided by height: width = height × aspectRatio.
     */
    public double aspectRatio; // 长宽比
    public HomeKeyReceiver closeDialogReceiver; // 广播事件-监听HomeKey
    public SoundPool soundPool; // 音频播放池
    public CCGroupBean currentGroup;

    public HomeKeyReceiver.OnHomeKeyListener receiverListener;

    public ScreenStateMonitor.ScreenStateListener stateCallback;

    public BoardEventHandler boardCallback;

    public DocPaintSuperView.DocIdListener docPaintListener;
}
