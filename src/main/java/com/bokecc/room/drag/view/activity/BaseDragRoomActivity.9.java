package com.bokecc.room.drag.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.DeviceInfoUtils;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.BoardController;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.menu.ToggleListener;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.drag.view.widget.CCSelectGroupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.data.BleDevice;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {

    public static final String AUDIO_KEY = "audiokey";
    public static final String VIDEO_DONE = "videoDone";
    public static final String SHARE_SCREEN_DONE = "shareScreenDone";
    public static final String BACK_TO_WHITE_BOARD = "backToWhiteBoard";
    public static final String STUDENT_RESOLUTION = "student_resolution";
    public static final String TEACHER_RESOLUTION = "teacher_resolution";

    /**
     * roomMode decides which view setScrollEnabled shows or hides.
     */
    public static final int MODE_DOC = 0;
    public static final int MODE_PEN = 1;
    public int roomMode = MODE_DOC;

    public LinearLayout bottomLayout;
    public DocMenuView docMenuView;
    public CCBoardViewGroup boardViewGroup;
    public ImageView backgroundImageView;
    public SimpleChatView simpleChatView;
    public CCBoardChatView boardChatView;
    public MenuLeftView menuLeftView;
    public MenuView menuView;
    public TextView countTextView;
    public CCTopView topView;
    public CCRoomGroupView roomGroupView;
    public boolean autoPlay = true;
    public CCSelectGroupView selectGroupView;
    /**
     * Latest receive time per doc rid, used by syncDocVideo to drop stale or repeated sync data.
     */
    public HashMap<String, Long> lastReceiveTimeMap = new HashMap<>();
    public CCGroupBean currentGroup;

    /**
     * When either history callback is non-null, syncDocVideo leaves the doc menu alone for newly
     * synced pages.
     */
    public DocHistoryListener docCallback;
    public DocHistoryCallback docLoadCallback;

    public int userRole;

    public boolean isFinishing;

    public View contentView;

    public int connectState;

    public SoundPool soundPool;

    public interface DocHistoryCallback {
        void onDocsLoaded(JSONArray chatList, ArrayList<DocPageInfo> docList);

        void onComplete();
    }

    public interface DocHistoryListener {
        void onDocsLoaded(JSONArray chatList, ArrayList<DocPageInfo> docList);

        void onComplete();
    }

    /**
     * Relays pen scan events to the smart pen dialog. Each dialog update is skipped while no
     * dialog exists.
     */
    public class PenScanHandler extends BleScanCallback {
        @Override
        public void onScanStarted(boolean success) {
            Tools.log(getScanStartTag(BaseDragRoomActivity.this), "onScanStarted:" + success);
            // The scanning flag is set even when the scan failed to start. The result is only
            // forwarded to the dialog.
            setScanningState(BaseDragRoomActivity.this, true);
            if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                getSmartPenDialog(BaseDragRoomActivity.this).showScanStarted(success);
            }
        }

        @Override
        public void onLeScan(BleDevice device) {
            super.onLeScan(device);
        }

        @Override
        public void onScanning(BleDevice result) {
            Tools.log(getScanningTag(BaseDragRoomActivity.this), "onScanning:" + result.t());
            if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                getSmartPenDialog(BaseDragRoomActivity.this).addDevice(result);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            Tools.log(getScanFinishedTag(BaseDragRoomActivity.this), "onScanFinished:" + scanResultList);
            // If the scan dialog was closed by hand, the results are ignored and this method
            // returns before clearing the scanning flag.
            if (!isScanDialogOpen(BaseDragRoomActivity.this)) {
                Tools.logw(getScanWarningTag(BaseDragRoomActivity.this), "手动关闭扫描结果窗口");
                return;
            }

            setScanningState(BaseDragRoomActivity.this, false);
            // A null or empty result list counts as "no pen found". The toast appears only while
            // the pen dialog exists.
            if (scanResultList != null && !scanResultList.isEmpty()) {
                if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                    getSmartPenDialog(BaseDragRoomActivity.this).setState(3, isFlagSet(BaseDragRoomActivity.this));
                }
            } else {
                if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                    Tools.showToast(R.string.cc_pan_no_find, false);
                    getSmartPenDialog(BaseDragRoomActivity.this).setState(1, isFlagSet(BaseDragRoomActivity.this));
                }
            }
        }
    }

    /**
     * Applies board events to this activity's views and dialogs.
     */
    public class BoardEventHandler implements BoardController {
        @Override
        public void setBoardEnabled(boolean isFullScreen) {
            Tools.log(getBoardEventTag(BaseDragRoomActivity.this), "changeSize isFullScreen： " + isFullScreen);
            // Full screen hides the top bar, background and left menu, and both dialogs are told
            // the new full-screen state.
            if (isFullScreen) {
                // 隐藏
                topView.setVisibility(View.GONE);
                backgroundImageView.setVisibility(View.GONE);
                menuLeftView.setVisibility(View.GONE);
            } else {
                // 显示
                topView.setVisibility(View.VISIBLE);
                backgroundImageView.setVisibility(View.VISIBLE);
                menuLeftView.setVisibility(View.VISIBLE);
            }

            if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                getSmartPenDialog(BaseDragRoomActivity.this).setIsFullScreen(isFullScreen);
            }

            if (getLowBatteryDialog(BaseDragRoomActivity.this) != null) {
                getLowBatteryDialog(BaseDragRoomActivity.this).setIsFullScreen(isFullScreen);
            }
        }

        @Override
        public void setScrollEnabled(boolean scroll) {
            // In pen mode the chat view is toggled only while the pen is not active. In doc mode
            // the menu view is toggled. The doc menu follows scroll in both modes, and scroll true
            // hides it.
            if (roomMode == MODE_PEN && !isPenActiveOf(BaseDragRoomActivity.this)) {
                simpleChatView.setVisibility(scroll ? View.GONE : View.VISIBLE);
            } else if (roomMode == MODE_DOC) {
                menuView.setVisibility(scroll ? View.GONE : View.VISIBLE);
            }

            if (docMenuView != null) {
                docMenuView.setVisibility(scroll ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void zoomIn() {
            // Nothing happens unless the pen dialog exists. The stream manager call comes before
            // the dialog state change.
            if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                BlePenStreamManager.P().Q();
                getSmartPenDialog(BaseDragRoomActivity.this).setState(4, isFlagSet(BaseDragRoomActivity.this));
            }
        }

        @Override
        public void zoomOut() {
            showDocMenu();
        }

        @Override
        public void setDocumentUrl(String docId) {
            if (docMenuView != null) {
                docMenuView.removeDoc(docId);
            }
        }

        @Override
        public void reloadDocument() {
            BaseDragRoomActivity.this.reloadDocument();
        }

        @Override
        public void setDocList(DocListBean docList) {
            if (docMenuView != null) {
                docMenuView.addDoc(docList);
            }
        }

        @Override
        public void showDocument(String docId) {
            if (docMenuView != null) {
                docMenuView.selectDoc(docId);
            }
        }

        @Override
        public void showDocumentWithState(String uId, boolean status) {
            onAuthPptChanged(uId, status);
        }

        @Override
        public void clearBoard() {
            // When location services are off, the user is sent to the system location settings
            // with request code 111 and the waiting flag is set. The pen dialog state is left
            // unchanged in that case.
            if (!DeviceInfoUtils.isLocationEnabled(getBaseActivity(BaseDragRoomActivity.this))) {
                setWaitingForResult(BaseDragRoomActivity.this, true);
                Tools.showToast(R.string.cc_pan_open_gps, false);
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(intent, 111);
            } else {
                if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                    getSmartPenDialog(BaseDragRoomActivity.this).setState(1, isFlagSet(BaseDragRoomActivity.this));
                }
            }
        }
    }

    /**
     * Shows loading and marks the room as finishing before any network call. With fromWelcome, the
     * user leaves the group at once, without unpublishing.
     */
    public final void exitRoom(final boolean fromWelcome) {
        showLoading();
        CCAtlasClient.getInstance().setClearUserCache(false);
        isFinishing = true;
        if (fromWelcome) {
            exitGroupToRoom();
        } else {
            // Only when connectState is 3 are the publish steps taken down first. On that path,
            // exitGroupToRoom is not called here; the callbacks only reset publish state and
            // refresh the views.
            if (connectState == 3) {
                // 先取消发布再下麦
                if (userRole == 1) {
                    // For userRole 1 the order is: unpublish, unpublish again on the client from
                    // getAtlasClient, then handsDown. Each step starts only after the previous one
                    // succeeds. A failure at any step shows the error and stops the chain.
                    atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            getAtlasClient(BaseDragRoomActivity.this).unpublish(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void result) {
                                            resetPublishState(BaseDragRoomActivity.this);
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
                                public void onFailure(int errCode, String errMsg) {
                                    RoomUtils.showToast(errMsg);
                                    refreshViews();
                                }
                            });
                            resetPublishState(BaseDragRoomActivity.this);
                            refreshViews();
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            RoomUtils.showToast(errMsg);
                            refreshViews();
                        }
                    });
                } else {
                    // Other roles only stop the local publish.
                    atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            resetPublishState(BaseDragRoomActivity.this);
                            refreshViews();
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            RoomUtils.showToast(errMsg);
                            refreshViews();
                        }
                    });
                }
            } else {
                exitGroupToRoom();
            }
        }
        // This flag is cleared on every path and synchronously, so it is already false before the
        // asynchronous callbacks above run.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    public final void syncDocVideo(DomVideoBean domVideo, String docId, final ArrayList<DocPageInfo> pages, int type) {
        try {
            final DomVideoBean.ValueBean valuebean = domVideo.getValue();
            // Sync types 0 and 3 skip the freshness check and do not update the map. Every other
            // type is dropped when its receive time is not later than the last one stored for the
            // same rid. For example, with 1000 stored, 1000 is dropped and 1001 is applied and
            // stored. A stored value of 0 or null never blocks anything.
            if (type != 0 && type != 3) {
                // 丢弃不晚于已记录接收时间的同步数据
                if (lastReceiveTimeMap.containsKey(valuebean.getRid())) {
                    Long lastReceiveTime = lastReceiveTimeMap.get(valuebean.getRid());
                    if (lastReceiveTime != null && lastReceiveTime != 0L && valuebean.getReceiveTime() <= lastReceiveTime) {
                        Tools.log(TAG, "domSync docDone add not latest data");
                        return;
                    }
                }
                lastReceiveTimeMap.put(valuebean.getRid(), valuebean.getReceiveTime());
            }
            DocPageInfo docPageInfo = null;
            // 文档数据为空或为删除操作时，按操作类型处理
            if (pages == null || pages.isEmpty() || "delete".equals(valuebean.getOperation())) {
                String operation = valuebean.getOperation();
                if (TextUtils.equals(operation, "drag") || TextUtils.equals(operation, "zoom")) {
                    boardViewGroup.updatePosition(valuebean);
                } else if (TextUtils.equals(operation, "zoomIn")) {
                    boardViewGroup.zoomInDoc(valuebean);
                } else if (TextUtils.equals(operation, "enlarge")) {
                    int enlarge = valuebean.getData().getPptDisplay();
                    boardViewGroup.setPptDisplay(valuebean.getRid(), enlarge);
                } else if (TextUtils.equals(valuebean.getOperation(), "scroll")) {
                    boardViewGroup.scrollDoc(valuebean);
                } else if (domVideo.getValue().getOperation().equals("zoom")) {
                    boardViewGroup.updatePosition(valuebean);
                } else if (TextUtils.equals(operation, "delete")) {
                    boardViewGroup.deleteDoc(valuebean.getRid());
                    docMenuView.removeDoc(valuebean.getRid());
                } else if (TextUtils.equals(operation, "add")) {
                    DocPageInfo pageInfo = null;
                    if (null != pages && !pages.isEmpty()) {
                        for (DocPageInfo page : pages) {
                            if (TextUtils.equals(page.getDocid(), valuebean.getRid())) {
                                pageInfo = page;
                                break;
                            }
                        }
                    }
                    // If no page is found, the page info falls back to the property carried in the
                    // sync payload.
                    if (pageInfo == null) {
                        pageInfo = valuebean.getData().getProperty();
                    }
                    if (docMenuView != null) {
                        DocListBean docListBean = new DocListBean();
                        docListBean.setId(valuebean.getRid());
                        docListBean.setName(pageInfo.getFileName());
                        docListBean.setType(3);
                        docMenuView.addDoc(docListBean);
                    }
                    boardViewGroup.addDoc(valuebean, pageInfo, false);
                } else if (TextUtils.equals("minimize", valuebean.getOperation())) {
                    boardViewGroup.minimizeDoc(valuebean.getRid());
                } else if (TextUtils.equals("restore", valuebean.getOperation())) {
                    // The property flag of the payload is passed to the board as the current doc
                    // to restore.
                    String currentDoc = valuebean.getData().getProperty().getFlag();
                    boardViewGroup.restoreDoc(valuebean, valuebean.getRid(), currentDoc, false);
                } else if (TextUtils.equals("docZoomRatio", valuebean.getOperation())) {
                    boardViewGroup.setDocZoomRatio(valuebean);
                }
            } else {
                for (DocPageInfo page : pages) {
                    if (TextUtils.equals(page.getDocid(), valuebean.getRid())) {
                        docPageInfo = page;
                        break;
                    }
                }
                // Sync data for a doc id that has no page in the list is ignored without logging.
                if (docPageInfo == null) {
                    return;
                }
                // The menu entry is added here only when no history callback is set. If either
                // callback is set, only the board gets the doc.
                if (docCallback == null && docLoadCallback == null) {
                    // 自动添加
                    if (docMenuView != null) {
                        DocListBean docListBean = new DocListBean();
                        docListBean.setId(valuebean.getRid());
                        docListBean.setName(docPageInfo.getFileName());
                        docListBean.setType(3);
                        docMenuView.addDoc(docListBean);
                    }
                }
                boardViewGroup.addDoc(valuebean, docPageInfo, true);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    @Override
    public void onSettingsChanged(boolean fullScreen) {
        if (boardViewGroup != null) {
            boardViewGroup.updateSettings(fullScreen);
        }
    }

    /**
     * Accepts a null array and null entries. Only dialogs that are currently visible are
     * dismissed.
     */
    public void dismissDialogs(CommonDialog... dialogs) {
        if (dialogs == null) {
            return;
        }

        for (CommonDialog dialog : dialogs) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The doc menu is shown opposite to the toggled view: isShow true hides it.
     */
    public class DocMenuVisibilityListenerImpl implements ToggleListener {

        @Override
        public void onToggle(boolean isShow) {
            if (docMenuView != null) {
                docMenuView.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the pending permission request always ends in either
     * proceed or cancel.
     */
    public void showCameraRationale(@NonNull final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).setCancelable(false).setMessage("当前应用需要开启相机扫码和进行推流").show();
    }

    public abstract void prepareRoom();

    public abstract boolean isRoomReady();

    public abstract void updateRoomViews();

}
