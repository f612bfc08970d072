package com.bokecc.room.drag.view.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.interact.InteractHelper;
import com.bokecc.room.drag.view.menu.CCFeedBackView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.google.gson.Gson;
import com.minobex.blepenlib.BlePenStreamManager;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {
    public String docId;
    public static final int MODE_DOC = 0;
    public int roomMode = 0;
    public CCBoardViewGroup boardViewGroup;      //白板
    public CCTopView topView; //上方视频布局
    public SimpleChatView simpleChatView;
    public CCBoardChatView boardChatView;
    public MenuLeftView menuLeftView;
    public MenuView menuView;
    public CCFeedBackView feedBackView;
    public DocMenuView docMenuView;
    public TextView countTextView;
    public int userRole;
    public SoundPool soundPool;      //提示音
    public View contentView;
    public ConcurrentHashMap<String, String> domHistoryMap;
    public boolean isFinishing;
    public DocHistoryListener docCallback;
    public boolean blePenRequested;
    public PenScanHandler bleScanCallback;
    public InteractHelper boardZoomHelper;
    public View exitGroupRoot;
    public VideoStreamView localVideoView;

    public interface DocHistoryCallback {
        public void onLoaded(JSONArray array, ArrayList<DocPageInfo> infos);

        public void onFailed();
    }

    public interface DocHistoryListener {
        void onLoaded(JSONArray array, ArrayList<DocPageInfo> infos);
        void onFailed();
    }

    /**
     * 离开房间
     */
    public void leaveRoom2() {
        CCAtlasClient.getInstance().setClearUserCache(false);
        // The flag is raised before leave() is called, so the queued work in refreshViews skips
        // its view changes while the room is being torn down.
        isFinishing = true;
        CCAtlasClient.getInstance().leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void t) {
                isFinishing = true;
                setRoomStateFlag(BaseDragRoomActivity.this, false);
                dismissLoading();
                onRoomReady();
                //房间退出后重新打开房间页面
                Intent intent = new Intent();
                // Roles 1, 0, 3 and 4 reopen the student, teacher, inspector and assistant pages.
                if (userRole == 1) {
                    intent.setClass(getApplicationContext(), SaasStudentRoomActivity.class);
                } else if (userRole == 0) {
                    intent.setClass(getApplicationContext(), SaasTeacherRoomActivity.class);
                } else if (userRole == 3) {
                    intent.setClass(getApplicationContext(), SaasInspectorRoomActivity.class);
                } else if (userRole == 4) {
                    intent.setClass(getApplicationContext(), SaasAssistantRoomActivity.class);
                }
                // The reopened page gets the same session, room, account, area code and layout
                // mode, so it enters the same room again.
                intent.putExtra("SeesionidKey", CCAtlasClient.getInstance().getmSessionId());
                intent.putExtra("RoomIdKey", CCAtlasClient.getInstance().getRoomId());
                intent.putExtra("UserAccountKey", CCAtlasClient.getInstance().getAccountId());
                intent.putExtra("AreaCodeKey", getAreaCode(BaseDragRoomActivity.this));                    //Area code
                intent.putExtra("KeyLayoutMode", getLayoutMode(BaseDragRoomActivity.this));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseDragRoomActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(int i, String s) {
                dismissLoading();
                Tools.log(getLogTag(BaseDragRoomActivity.this), "refreshRoomStatus leave onFailure errCode = " + i + "& errMsg = " + s);
            }
        });
    }

    public void releaseViewData() {
        Tools.log(tag, "releaseViewDataNotFinish");
        isFinishing = true;
        if (topView != null) {
            topView.clearViews();
            topView = null;
        }
        if (boardZoomHelper != null) {
            boardZoomHelper.dismissAll();
        }
        // The view for the current mode must already exist, because neither branch checks for
        // null. Mode 1 uses the left menu, and mode 0 (MODE_DOC) uses the main menu.
        if (roomMode == 1) {
            menuLeftView.presentDeviceC();
        } else if (roomMode == 0) {
            menuView.hideChatPanel();
        }
        if (docMenuView != null) {
            docMenuView.dismissAll();
        }
        if (boardViewGroup != null) {
            boardViewGroup.clearAllViewSource();
        }

        SPUtil.getIntsance().put("STREAM_TYPE_16", false);
    }

    @NeedsPermission
    public void startBlePenScan() {
        // The request flag is cleared on both grant and denial, so a later scan can ask again.
        blePenRequested = false;
        // One scan handler is created and reused for every later scan.
        if (bleScanCallback == null) {
            bleScanCallback = new PenScanHandler();
        }
        BlePenStreamManager.P().r0(bleScanCallback);
    }

    @OnPermissionDenied
    public void onBlePermissionDenied() {
        blePenRequested = false;
        Tools.showToast(R.string.cc_pan_no_permissions_no_find, false);
    }

    public void setSubStreamListener() {
        CCTopView.SubStreamStateListener listener = new CCTopView.SubStreamStateListener() {
            @Override
            public void onStreamSubscribed(SubscribeRemoteStream remoteStream) {
                // A stream with no recorded DOM history returns here, so only streams that have a
                // saved DOM string replay it when subscribed.
                if (domHistoryMap.get(remoteStream.getRemoteStream().getStreamId()) == null)
                    return;

                if (domHistoryMap.containsKey(remoteStream.getRemoteStream().getStreamId())) {
                    String domString = domHistoryMap.get(remoteStream.getRemoteStream().getStreamId());
                    showDomHistory(BaseDragRoomActivity.this, domString, null, 0);
                }
            }
        };
        topView.setOnSubStreamStateListener(listener);
    }

    public final void setDocCallback(DocHistoryListener listener) {
        this.docCallback = listener;
    }

    public boolean showPreviewDoc() {
        try {
            JSONObject previewDocBean = CCAtlasClient.getInstance().getPreviewDocJson();
            if(previewDocBean == null){
                return false;
            }
            // The preview is shown only when this value is 1; any other value, a missing preview
            // or an exception returns false.
            int state = previewDocBean.optInt("preview_document_open");
            if(state == 1){
                String fileName = previewDocBean.optString("file_name");
                docId = previewDocBean.optString("doc_id");
                int totalPage = previewDocBean.optInt("total_page");
                String picDomain = previewDocBean.optString("pic_domain");
                String roomId = previewDocBean.optString("rooom_id");
                int mode = previewDocBean.optInt("mode");
                int docType = previewDocBean.optInt("doc_file_type");
                String url = "";
                // A web document's page is built from the room and document ids. For example,
                // picDomain "d", room "r" and docId "k" give "d/image/r/k/index.html".
                if(docType == 6){
                    //网页文档
                    url = picDomain + "/image/" + roomId + "/" + docId + "/index.html";
                } else if(docType == 5){
                    url = previewDocBean.optString("doc_url");
                } else {
                    //除网页文档 以外其他文档
                    url = previewDocBean.optString("url");
                }
                DocPageInfo docPageInfo = new DocPageInfo();
                docPageInfo.setDocid(docId);
                docPageInfo.setFileName(fileName);
                docPageInfo.setMode(mode);
                docPageInfo.setPage(0);
                docPageInfo.setPageTitle(fileName);
                docPageInfo.setTotalPage(totalPage);
                docPageInfo.setUrl(url);
                docPageInfo.setUseSDK(true);
                docPageInfo.setUserid("YOUR_ACCOUNT_ID");
                docPageInfo.setDocType(docType);

                // This builds a docDone message as if it came from the room, placing the document
                // at origin 0,0 with width and height 1.0.
                DomVideoBean docDoneBean = new DomVideoBean();
                docDoneBean.setAction("dom_operate_message");
                docDoneBean.setTime(6L);
                DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
                valueBean.setOperation("enlarge");
                valueBean.setType("docDone");
                valueBean.setRid(docId);
                valueBean.setMode(0);
                DomVideoBean.ValueBean.DataBean dataBean = new DomVideoBean.ValueBean.DataBean();
                dataBean.setDisplay(3);
                dataBean.setPptDisplay(0);
                DomVideoBean.ValueBean.DataBean.PositionBean position = new DomVideoBean.ValueBean.DataBean.PositionBean();
                position.setTop(0.0);
                position.setLeft(0.0);
                position.setWidth(1.0);
                position.setHeight(1.0);
                position.setzIndex(1);
                dataBean.setPosition(position);
                valueBean.setData(dataBean);
                docDoneBean.setValue(valueBean);
                ArrayList<DocPageInfo> docPageInfos = new ArrayList<>();
                docPageInfos.add(docPageInfo);
                // The JSON is serialized from the same bean that is passed with it, so both forms
                // carry the same content.
                String json = new Gson().toJson(docDoneBean);
                handleDomMessage(json, docDoneBean, docPageInfos, 0);
                // After the preview opens, this user is granted authorization on the board and in
                // the room.
                boardViewGroup.setAuthorization(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                updateAuthorization(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    public void refreshView(){
        if(roomMode == 0){
            if(menuView != null){
                menuView.presenterStop();
            }
        } else if(roomMode == 1){
            if(menuLeftView != null){
                menuLeftView.presentDeviceB();
            }
        }
        // docId is set when a preview document was shown, and in that case a docDone message is
        // sent.
        if(docId != null){
            sendDocDoneMessage();
        }
        if(boardViewGroup != null){
            boardViewGroup.startClass();
        }

        // Every role except 0 (teacher) and 4 (assistant) loses authorization when the view is
        // refreshed.
        if (userRole != 0 && userRole != 4) {
            updateAuthorization(CCAtlasClient.getInstance().getUserIdInPusher(), false);
        }
        if (roomMode == 1) {
            if (simpleChatView != null) {
                simpleChatView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 播放提示音
     */
    public final void playStarSound() {
        try {
            if (soundPool == null) {
                // The pool is built on first use and holds up to 5 streams. Loading is
                // asynchronous, so the first play waits for the load listener and later calls play
                // at once.
                soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                soundPool.load(activity, R.raw.star, 100);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Plays sample id 1, the star sound, which is the only sample loaded into
                        // this pool, with left and right volume 1, priority 0, loop 0 (one play)
                        // and rate 1 (normal speed).
                        soundPool.play(1, 1, 1, 0, 0, 1);
                    }
                });
            } else {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NeedsPermission
    public void startFeedBack() {
        feedBackView.grantPendingPermission();
    }

    public void showDocMenu() {
        DocViewHelper.show(this);
    }

    public void unpublishStream2() {
        // The placeholder is hidden before unpublishing.
        localVideoView.setShowPlaceHolder(false);
        atlasClient.unpublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                // On success the raised hand is lowered, and in doc mode the local view also drops
                // its stream.
                putHandsDown();
                if (roomMode == 0) {
                    localVideoView.setStream(null);
                }
                // Views are refreshed on both success and failure.
                refreshViews();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                RoomUtils.showToast(errMsg);
                refreshViews();
            }
        });
    }

    public void refreshViews() {
        onMaiStatusChanged(0);
        // View changes run on the UI thread. The isFinishing checks skip them once the room is
        // being left or released.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing && topView != null && localVideoView != null) {
                    topView.removeLocalView(localVideoView);
                }

                if (!isFinishing && boardViewGroup != null) {
                    // The local video is set on both layer 0 and layer 1.
                    boardViewGroup.setVideoStreamLayer(localVideoView, 0);
                    boardViewGroup.setVideoStreamLayer(localVideoView, 1);
                }
            }
        });
    }
}
