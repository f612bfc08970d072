/*
 * A FrameLayout that stacks a drawing board, a document and media layer, a video stream layer, a
 * practice panel and a laser-pointer icon, and routes calls, permissions and pushed messages among
 * them. Most public methods forward straight to drawingView, multiMediaView or videoView, which
 * initView binds from the inflated layout when the view is constructed. initView also registers
 * page-change, draw, timeout and doc-sync listeners on the CCSocketManager and CCAtlasClient
 * singletons. Pushed page changes and sync entries are filtered by msgid through receivedMsgIds,
 * then sent to drawingView when their docid is "WhiteBorad" and to multiMediaView otherwise. The
 * flags authDrawEnabled, teacherAuthEnabled and triggerEnabled hold the user's permissions, and
 * the apply methods turn them into tool and enabled state on both child views. setupBoard and
 * bindActivity supply hostContext, sendTextView and boardCallback, which later calls depend on.
 */
package com.bokecc.room.drag.view.board;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.BaseActivity2;
import com.bokecc.room.drag.view.dialog.CCPracticeDialog;
import com.bokecc.room.drag.view.drawboard.CCCoursewareView;
import com.bokecc.room.drag.view.menu.DocMenuCallback;
import com.bokecc.room.drag.view.multimedia.CCMultiMediaViewGroup;
import com.bokecc.room.drag.view.multimedia.doc.CCBoardDrawingView;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.multimedia.doc.SendTextView;
import com.bokecc.room.drag.view.video.CCStreamView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.room.drag.view.widget.DocToolsWidget;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCDocSocketListener;
import com.bokecc.sskt.base.push.listener.CCPusherTimeoutListener;
import com.minobex.blepenlib.data.CoordinateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画板管理
 */
public class CCBoardViewGroup extends FrameLayout {

    public static final String TAG = "CCBoardViewGroup";

    /**
     * This is the only place the roomType field is written; setupBoard uses its own roomType
     * argument only to derive isPlaybackRoom. Room type 4 changes the texts chosen in
     * setBeginClassVisible and onTeacherAuthChanged.
     */
    public void setStreamViewRoomType(int type){
        this.roomType = type;
        videoView.setStreamViewRoomType(type);
    }

    public ConcurrentHashMap<String, StreamVideoView> getStreamVideoViews() {
        return videoView.getStreamVideoViews();
    }

    public StreamVideoView getStreamVideoView(String userId) {
        return videoView.getStreamVideoView(userId);
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return videoView.getSubscribeRemoteStreams();
    }

    /**
     * Looks the user up in the map from getAllSubscribeRemoteStream, not the one
     * getSubscribeRemoteStreams returns.
     */
    public SubscribeRemoteStream getSubscribeRemoteStream(String userId) {
        return videoView.getAllSubscribeRemoteStream().get(userId);
    }

    public StreamVideoView getStreamVideoLocalView() {
        return videoView.getStreamVideoLocalView();
    }

    public CopyOnWriteArrayList<VideoStreamView> getVideoStreamViews() {
        return videoView.getVideoStreamViews();
    }
    public void setHierarchy(final StreamVideoView view) {
        videoView.setHierarchy(view);
    }

    /**
     * Behaves like FrameLayout.setVisibility; startClass calls it to show the board.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    public void setVideoStreamLive(boolean isLive,String userId) {
        videoView.setPipUser(isLive,userId);
    }
    /**
     * Places the stream at the given order and rectangle in the video layer.
     */
    public void setVideoStreamRect(VideoStreamView streamView, int order, double x, double y, double width, double height) {
        videoView.addVideoStream(streamView,order,x,y,width,height);
    }

    /**
     * Hands the stream and its order to removeVideoStream on the video layer.
     */
    public void setVideoStreamLayer(VideoStreamView streamView, int order) {
        videoView.removeVideoStream(streamView,order);
    }

    public void setVideoStreamMode(String userId,boolean isShareScreen,boolean isMediaFile,int order) {
        videoView.updateStreamState(userId,isShareScreen,isMediaFile,order);
    }

    public void setRemoteStreamRect(SubscribeRemoteStream streamView, int order, double x, double y, double width, double height) {
        videoView.addSubscribeStream(streamView,order,x,y,width,height);
    }

    public void setRemoteStreamLayer2(SubscribeRemoteStream streamView, int order) {
        videoView.removeSubscribeStream(streamView,order);
    }

    /**
     * Same as showRemoteStreamView with isShareScreen false, so the stream opens through
     * openInterStream.
     */
    public void setRemoteStreamLayer(SubscribeRemoteStream subscribeRemoteStream) {
        showRemoteStreamView(subscribeRemoteStream,false);
    }

    /**
     * With isReshow false only strokes are replayed; the page and animation rebuild in
     * loadDrawHistory is skipped.
     */
    public void reloadDrawHistory() {
        loadDrawHistory(false);
    }

    public void showDocument(String docId) {
        multiMediaView.minimizeDocView(docId);
    }

    public void selectDocument(String docId) {
        multiMediaView.selectDocView(docId);
    }

    /**
     * The whiteboard strokes are cleared first, then every document view in the media layer.
     */
    public void removeAllDocView() {
        Tools.log(TAG, "removeAllDocView");
        drawingView.clearPaint();
        multiMediaView.clearAllDocViews();
    }

    /**
     * Invoked from the doc menu's onDocName; the id is passed to setPaintColor on both the media
     * layer and the drawing board.
     */
    public void removeDocument(String docId){
        multiMediaView.setPaintColor(docId);
        drawingView.setPaintColor(docId);
    }

    public void closeDocument(String docId) {
        multiMediaView.closeDocView(docId);
    }
    public void updateDocFile(String docJson) {
        multiMediaView.updateDocMediaFromJson(docJson);
    }

    public void addDocView(DomVideoBean.ValueBean bean, DocPageInfo mPageInfo, boolean isReshow) {
        multiMediaView.addDocView(bean, mPageInfo, isReshow);
        // History is requested 1500 ms later with isReshow true, so page positions and animation
        // steps are rebuilt as well as strokes; the task runs on this view's message queue.
        postDelayed(() -> {loadDrawHistory(true);},1500);
    }

    public void openDocView(String docId, int page) {
        multiMediaView.maximizeDocView(docId, page);
    }

    public void addVideoBean(DomVideoBean.ValueBean bean) {
        multiMediaView.dragDocView(bean);
    }

    public void showDomVideo(DomVideoBean domVideoBean) {
        multiMediaView.syncShareScreenDom(domVideoBean);
    }

    /**
     * The offset and scale are handed to animateInterView on the media layer.
     */
    public void setDocRect(double x, double y, double scaleX, double scaleY) {
        multiMediaView.animateInterView(x, y, scaleX, scaleY);
    }

    public void showVideoBeanUrl(DomVideoBean.ValueBean bean, String bgUrl, String cacheBgUrl,boolean isReshow) {
        multiMediaView.reShowDocView(bean, bgUrl, cacheBgUrl,isReshow);
    }

    public void removeVideoBean(DomVideoBean.ValueBean bean) {
        multiMediaView.onH5EventDone(bean);
    }

    public void updateVideoBean(DomVideoBean.ValueBean bean) {
        multiMediaView.scrollDocView(bean);
    }

    public void hideVideoBean(DomVideoBean.ValueBean bean) {
        multiMediaView.restoreDocView(bean);
    }

    public void showVideoBean(DomVideoBean.ValueBean bean) {
        multiMediaView.applyDocOffset(bean);
    }


    /**
     * Null-checked, so it is a no-op if the media layer was not found in the layout.
     */
    public void setMediaBeans(HashMap<String, DocMediaBean> beans) {
        if (multiMediaView!=null){
            multiMediaView.setMediaBeans(beans);
        }
    }

    public void setMultiMediaEnabled(boolean canInsert) {
        if (multiMediaView!=null){
            multiMediaView.setInterFullscreen(canInsert);
        }
    }

    public void handleMultiMediaJson(JSONObject json) {
        multiMediaView.handleInterMediaSync(json);
    }

    public void handleH5Media(DomVideoBean.ValueBean bean) {
        multiMediaView.onH5MediaHandle(bean);
    }


    public void handleH5FlipHistory(JSONObject object) {
        multiMediaView.onH5FlipHistory(object);
    }

    /**
     * Passes the courseware url and its pixel size to the drawing board; skipped when drawingView
     * is null.
     */
    public void setDocSize(String url, int docWidth, int docHeight) {
        if (drawingView!=null){
            drawingView.applyCoursewareData(url, docWidth, docHeight);
        }
    }

    public void showDocLibDoc(DocLibDocBean bean) {
        multiMediaView.openDocFromLib(bean);
    }

    public void handleMultiMediaMessage(JSONObject json) {
        multiMediaView.handleDocPageData(json);
    }

    public void handleDocMessage(String docId, JSONObject json) {
        multiMediaView.handleInterMediaMessage(docId, json);
    }

    public void showDocMedia(DocMediaBean bean) {
        multiMediaView.setDocMedia(bean);
    }

    public void showInterMedia(String mediaId, String src, String fileName, boolean isVideo, boolean isPlay) {
        multiMediaView.openInterMedia(mediaId, src, fileName, isVideo, isPlay);
    }

    public void initInsertMediaVideo(boolean isVideo, JSONObject jsonObject) {
        // jsonObject is dereferenced here, before the try block, so a null argument throws out of
        // this method instead of being logged.
        Tools.log("initInsertMediaVideo  isVideo:" + isVideo + " jsonObject:" + jsonObject.toString());
        try {
            // Only the exact string "1" means playing; any other status opens the media paused.
            boolean isPlay = jsonObject.getString("status").equals("1");
            // src, filename and mediaid are required; getString throws when one is missing, the
            // outer catch logs it and nothing is opened.
            String src = jsonObject.getString("src");
            String fileName = jsonObject.getString("filename");
            String mediaId = jsonObject.getString("mediaid");
            float volume;
            // Volume falls back to 1.0 both when the key is absent and when its text does not
            // parse as a float.
            if (jsonObject.has("volume")) {
                String volumeText = jsonObject.getString("volume");
                try {
                    volume = Float.parseFloat(volumeText);
                } catch (NumberFormatException e) {
                    Tools.log("音量解析异常 " + e.toString());
                    volume = 1.0f;
                }
            } else {
                volume = 1.0f;
            }
            // current_time is required, but a value that fails to parse becomes 0; a parsed value
            // is truncated, so "12.7" starts at 12.
            String currentTimeText = jsonObject.getString("current_time");
            long currentTime;
            try {
                currentTime = (long) Float.parseFloat(currentTimeText);
            } catch (NumberFormatException e) {
                Tools.log("播放位置解析异常 " + e.toString());
                currentTime = 0;
            }
            // 播放中时，补上操作到服务端之间经过的时间
            long passedTime;
            // The gap is added only for playing media that carry both timestamps, keeping a paused
            // item at exactly its saved position.
            if (isPlay && jsonObject.has("opt_time") && jsonObject.has("server_time")) {
                long optTime = jsonObject.getLong("opt_time");
                long serverTime = jsonObject.getLong("server_time");
                passedTime = 0;
                // A zero stamp or a server time not after opt_time leaves the gap at 0; for
                // example opt_time 1000 and server_time 1800 add 800, so a current_time of 12
                // starts at 812.
                if (serverTime != 0 && optTime != 0 && serverTime > optTime) {
                    passedTime = serverTime - optTime;
                }
            } else {
                passedTime = 0;
            }
            multiMediaView.openInterMediaAt(mediaId, src, fileName, isVideo, isPlay, volume, currentTime + passedTime);
        } catch (Exception e) {
            Tools.log("插播音视频异常 " + e.toString());
        }
    }

    /**
     * The three layers are found once in initView; most methods dereference them without a null
     * check.
     */
    public CCBoardDrawingView drawingView;
    public CCMultiMediaViewGroup multiMediaView;
    public CCStreamView videoView;
    public LinearLayout beginClassLayout;
    public TextView beginClassMessage;
    public CCPracticeDialog practiceDialog;
    /**
     * Read by setBeginClassVisible and onTeacherAuthChanged, where value 4 selects alternate
     * messages.
     */
    public int roomType;
    public DocToolsWidget docToolsWidget;
    public ImageView zoomButton,laserPenButton;
    /**
     * True when setupBoard receives room type 0 or 4; such rooms never show the zoom button and
     * get trigger and teacher rights at setup.
     */
    public boolean isPlaybackRoom;
    public boolean isZoomEnabled;
    /**
     * Current board size; toggleFullScreen and updateBoardPosition change it, and moveDrawPointer
     * scales pointer positions by it.
     */
    public int boardWidth;//画板宽度
    public int boardHeight;//画板高度
    /**
     * Used as width divided by height: toggleFullScreen multiplies a height by it to get a width.
     */
    public double aspectRatio;//画板宽高比
    /**
     * Sizes given to setupBoard, restored by toggleFullScreen when leaving full screen.
     */
    public int defaultWidth;
    public int defaultHeight;
    /**
     * Recomputed in setupBoard as true whenever the interact bean's whiteboard type is not 0.
     */
    public boolean isCoursewareMode = true;
    /**
     * Set before teardown starts so clearAllViewSource does its work at most once, even if a step
     * throws.
     */
    public boolean isReleased = false;
    /**
     * Every non-empty msgid seen by isDuplicateMsgId; it only grows until clearAllViewSource
     * empties it, and lookups scan the list.
     */
    public ArrayList<String> receivedMsgIds = new ArrayList<>();
    public BaseActivity2 hostContext;
    /**
     * Flipped by toggleFullScreen and used to pick the zoom icon and the size branch.
     */
    public boolean isFullScreen = false;
    public SendTextView sendTextView;
    public DocPaintSuperView.DocIdListener docIdListener;
    /**
     * Per-user draw permission; isDrawingAllowed treats it and teacherAuthEnabled as alternatives.
     */
    public boolean authDrawEnabled;
    /**
     * When true, the PPT trigger permission type takes precedence over drawing in
     * applyTriggerPermission.
     */
    public boolean triggerEnabled;
    public boolean teacherAuthEnabled;
    /**
     * -1 until setPaintTool or enterDrawMode sets it; applyAuthMark and applyTeacherSetup re-apply
     * this stored value when rights are granted.
     */
    public int paintToolType = -1;
    /**
     * setAllDocPaintTool turns the eraser on for the last-clicked doc paint view only for this
     * tool type.
     */
    public static final int ERASER_TOOL_TYPE = 10;

    /**
     * Set by pusherTimeoutListener; pageChangeCallback reads it to choose the source code 3 or 2
     * and the report code "451" or "452".
     */
    public boolean pusherTimedOut = false;
    public OnZoomClickListener zoomClickListener;
    public MoveEventListener moveEventListener;

    /**
     * Null until bindActivity; every use in this class is null-checked.
     */
    public BoardController boardCallback;

    /**
     * Each constructor calls initView, so the child references exist as soon as the view is built.
     */
    public CCBoardViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public CCBoardViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCBoardViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * findViewById below finds them on this view.
     */
    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.cc_board_view_group_layout, this, true);
        docToolsWidget = findViewById(R.id.doc_tools_widget);
        beginClassLayout = findViewById(R.id.cc_board_view_begin_class_content);
        beginClassMessage = findViewById(R.id.cc_board_view_begin_class_msg);
        drawingView = findViewById(R.id.cc_board_view_drawing);
        multiMediaView = findViewById(R.id.cc_board_view_multimedia);
        videoView = findViewById(R.id.cc_board_view_video);
        practiceDialog = findViewById(R.id.cc_practice);
        // Practice connect and disconnect are forwarded as clearBoard and zoomIn on the
        // controller, if one is bound.
        practiceDialog.setListener(new CCPracticeDialog.PracticeListener() {
            @Override
            public void onConnect() {
                if (boardCallback!=null){
                    boardCallback.clearBoard();
                }
            }

            @Override
            public void onDisconnect() {
                if (boardCallback!=null){
                    boardCallback.zoomIn();
                }
            }
        });
        zoomButton = findViewById(R.id.zoomButton);
        laserPenButton = findViewById(R.id.laserPen);
        // Document list events from the media layer are forwarded to boardCallback; a text click
        // toggles the keyboard instead.
        multiMediaView.setListener(new CCMultiMediaViewGroup.DocListListener() {
            @Override
            public void onDocAdded(DocListBean bean) {
                if (boardCallback!=null){
                    boardCallback.setDocList(bean);
                }
            }

            @Override
            public void onDocRemoved(String docId) {
                if (boardCallback!=null){
                    boardCallback.setDocumentUrl(docId);
                }
            }

            @Override
            public void onTextClick() {
                // refreshSendTextView dereferences sendTextView, which only bindActivity sets.
                refreshSendTextView();
            }

            @Override
            public void onDocSelected(String docId) {
                if (boardCallback!=null){
                    boardCallback.showDocument(docId);
                }
            }
        });

        // This instance's listeners go onto process-wide singletons, so pushed socket and sync
        // messages reach the layers held here.
        CCSocketManager.getInstance().setDocSocketListener(docSocketListener);
        CCSocketManager.getInstance().setCCPingTimeOutListener(pusherTimeoutListener);
        CCAtlasClient.getInstance().setDocSyncMessageListener(docSyncListener);
        // Any action on the whiteboard toggles the text keyboard the same way a text click on a
        // document does.
        drawingView.setBoardDrawingListener(new CCBoardDrawingView.BoardDrawingListener() {
            @Override
            public void onBoardAction() {
                refreshSendTextView();
            }
        });
        // Maps the tools widget menu onto board actions: onAuth sets the trigger tool, onAlpha the
        // stroke width, onMode the paint color, onSize the paint tool and onDocName
        // removeDocument.
        docMenuListener = new DocMenuCallback() {
            @Override
            public void onAuth(boolean isTriggerChecked) {
                settingOnTrigger(isTriggerChecked);
            }

            @Override
            public void onShow() {
                if (boardCallback!=null){
                    boardCallback.zoomOut();
                }
            }

            @Override
            public void onAlpha(float width) {
                setStrokeWidth(width);
            }

            @Override
            public void onMode(int color) {
                setDocPaintColor(color);
            }

            @Override
            public void onSize(int type) {
                setPaintTool(type);
            }

            @Override
            public void onDocName(String id) {
                removeDocument(id);
            }

            @Override
            public void onHide() {
                if (boardCallback!=null){
                    boardCallback.reloadDocument();
                }
            }
        };
        docToolsWidget.setDocMenuListener(docMenuListener);
    }
    public DocMenuCallback docMenuListener;
    /**
     * For room type 4 the message is replaced with the no-meeting tip; other types keep the text
     * the layout supplies.
     */
    public void setBeginClassVisible(boolean visible) {
        if (visible) {
            if (roomType == 4){
                beginClassMessage.setText(Tools.getString(R.string.no_meeting_tip));
            }
            beginClassLayout.setVisibility(View.VISIBLE);
        } else {
            beginClassLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Sizes passed here become both current and default, so leaving full screen returns to them.
     * Permission flags are handed to configureDocViews as they stand, which is false unless set
     * earlier. For a playback room the trigger is then allowed, giving the TIGGER type, and
     * teacher setup runs with draw permission off, so enterDrawMode, tool 1 and applyDocAuth(true)
     * follow.
     */
    public void setupBoard(BaseActivity2 hostActivity,int roomType, boolean isZoomEnabled, int boardWidth, int boardHeight, double aspectRatio, DocPaintSuperView.DocIdListener paintListener) {
        this.hostContext = hostActivity;
        this.isPlaybackRoom = (roomType == 0) || (roomType == 4);
        this.isZoomEnabled = isZoomEnabled;
        this.boardWidth = boardWidth;
        this.boardHeight = boardHeight;
        this.defaultWidth = boardWidth;
        this.defaultHeight = boardHeight;
        // getInteractBean is dereferenced without a check, so the client must hold room data
        // before setup.
        this.isCoursewareMode = CCAtlasClient.getInstance().getInteractBean().getWhiteboardType()!=0;
        if (docToolsWidget!=null){
            docToolsWidget.setCourseWare(isCoursewareMode);
        }
        this.aspectRatio = aspectRatio;
        // The click handler is attached only here, so the zoom button works only for zoom-enabled
        // rooms that are not playback.
        if (isZoomEnabled && !isPlaybackRoom) {
            zoomButton.setVisibility(View.VISIBLE);
            zoomButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFullScreen();
                }
            });
        }

        drawingView.setInteractive(isCoursewareMode,boardWidth,boardHeight);
        multiMediaView.configureDocViews(isPlaybackRoom, teacherAuthEnabled, authDrawEnabled, triggerEnabled, boardWidth, boardHeight, paintListener);
        if (isPlaybackRoom) {
            setTriggerAllowed(true);
            applyTeacherSetup(true, false);
        }
        if (practiceDialog!=null){
            practiceDialog.setDocSize(boardWidth,boardHeight);
        }
    }

    /**
     * Must run before anything that touches sendTextView, such as applyAuthMark revoking rights or
     * refreshSendTextView; the view is looked up in the activity's layout, not in this group.
     */
    public void bindActivity(Activity activity, BoardController callback) {
        boardCallback = callback;
        sendTextView = activity.findViewById(R.id.doc_send_text);
        sendTextView.setHost(activity, new SendTextView.SendTextListener() {
            @Override
            public void onSendText(String text) {
                // Text goes to the last-clicked paint view: a courseware view receives it as
                // canvas text, a doc paint view draws it, and anything else, including null, drops
                // it.
                Object curViewPage = getLastClickDocPaintView();
                if (curViewPage instanceof CCCoursewareView) {
                    ((CCCoursewareView) curViewPage).setCanvasText(text);
                } else if (curViewPage instanceof CCDocPaintView) {
                    ((CCDocPaintView) curViewPage).sendDrawText(text);
                }
            }

            @Override
            public void onKeyboardChanged(boolean isVisible) {
                if (boardCallback!=null){
                    // The keyboard's visibility is passed to setScrollEnabled on the controller.
                    boardCallback.setScrollEnabled(isVisible);
                }
            }

            @Override
            public void onTextChanged(String text) {
            }
        });
    }

    /**
     * The flag is set before syncDocPageTimes so that pageChangeCallback, which reads it, tags the
     * replies with the right source.
     */
    public CCPusherTimeoutListener pusherTimeoutListener = new CCPusherTimeoutListener() {
        @Override
        public void pusherTimeout() {
            pusherTimedOut = true;
            multiMediaView.syncDocPageTimes(true,pageChangeCallback);
        }

        @Override
        public void reconnect() {
            pusherTimedOut = false;
            multiMediaView.syncDocPageTimes(false,pageChangeCallback);
        }
    };

    /**
     * The response is re-parsed into a fresh array. Each "message" has its backslashes stripped
     * before it is parsed as JSON. Each "WhiteBorad" entry goes to the whiteboard, and the loop
     * goes on with the later entries in the same response.
     */
    public CCRequestCallback<JSONArray> pageChangeCallback = new CCRequestCallback<JSONArray>() {
        @Override
        public void onSuccess(JSONArray jsonArray) {
            // A JSONException from any entry ends the loop, so entries after it are not delivered.
            try {
                JSONArray array = new JSONArray(jsonArray.toString());
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject value = array.optJSONObject(i);
                        String message = value.optString("message");
                        // Escaped JSON such as {\"a\":1} becomes {"a":1} once backslashes are
                        // removed.
                        JSONObject pd = new JSONObject(message.replace("\\", ""));
                        long pusherSendTime = pd.optLong("pusherSendTime");
                        JSONObject data = pd.optJSONObject("value");
                        String docId = data.optString("docid");
                        // Unlike the socket path, entries here are not checked against
                        // receivedMsgIds before delivery.
                        if (TextUtils.equals(docId,"WhiteBorad")){
                            drawingView.onPageChange(pd.toString());
                            continue;
                        }
                        // Source 3 marks replies fetched while timed out and 2 marks replies after
                        // reconnect; the live socket path passes 1.
                        multiMediaView.receivePageChange(docId, pd.toString(), pusherSendTime, pusherTimedOut ? 3 : 2);
                    }
                } else {
                    // An empty reply is reported with code "451" while timed out and "452"
                    // otherwise.
                    if (pusherTimedOut) {
                        CCAtlasClient.getInstance().pptReport("", "", "", -2, -1, -1, "", "451", "");
                    } else {
                        CCAtlasClient.getInstance().pptReport("", "", "", -2, -1, -1, "", "452", "");
                    }
                }
            } catch (JSONException e) {
                String receiverPageChangeTimeout = "receiverPageChangeTimeout: " + e.getMessage();
                Tools.log(TAG, receiverPageChangeTimeout);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // Failures are only logged; the sync is not retried here.
            String receiverPageChangeTimeout = "receiverPageChangeTimeout: " + errorMsg;
            Tools.log(TAG, receiverPageChangeTimeout);
        }
    };

    /**
     * Each of these wrappers calls a media-layer method with a different verb: resume shows, hide
     * pauses, show resumes, refresh hides and reset closes at once.
     */
    public void resumeMultiMedia() {
        multiMediaView.showInterView();
    }

    public void hideMultiMedia() {
        multiMediaView.pauseInterView();
    }

    public void showMultiMedia() {
        multiMediaView.resumeInterView();
    }

    public void refreshMultiMedia() {
        multiMediaView.hideInterView();
    }

    public void resetMultiMedia() {
        multiMediaView.closeInterViewNow();
    }

    public void showRemoteStream(SubscribeRemoteStream remoteStream) {
        multiMediaView.openShareScreen(remoteStream);
    }

    public void showRemoteStreamView(SubscribeRemoteStream remoteStream,boolean isShareScreen) {
        multiMediaView.openInterStream(remoteStream,isShareScreen);
    }

    public void refreshDocView() {
        multiMediaView.bringInterViewToFront();
    }

    /**
     * Same call as showRemoteStream.
     */
    public void addRemoteStream(SubscribeRemoteStream remoteStream) {
        multiMediaView.openShareScreen(remoteStream);
    }

    /**
     * Closes the share-screen view for this stream.
     */
    public void addStreamView(SubscribeRemoteStream remoteStream) {
        multiMediaView.closeShareScreen(remoteStream);
    }

    /**
     * When only per-user draw rights are granted, draw mode is entered, the stored tool applied
     * and all docs enabled. When neither right remains, the keyboard is hidden and docs are
     * disabled. While teacher rights are held, neither branch runs, so docs stay enabled whatever
     * this flag becomes.
     */
    public final void applyAuthMark(boolean isAuthMarked) {
        Tools.log(TAG, "handleOnAuthMark  authMark:" + isAuthMarked);
        authDrawEnabled = isAuthMarked;
        multiMediaView.setAuthDraw(authDrawEnabled);
        if (!teacherAuthEnabled && authDrawEnabled) {
            enterDrawMode();
            setAllDocPaintTool(paintToolType);
            applyDocAuth(true);
        } else if (!isDrawingAllowed()) {
            if (sendTextView.isKeyboardVisible()){
                sendTextView.hideKeyboard();
            }
            applyDocAuth(false);
        }
    }

    public final boolean isDrawingAllowed() {
        return authDrawEnabled || teacherAuthEnabled;
    }

    /**
     * Enables or disables every document in the media layer and restores the whiteboard paint
     * state to match.
     */
    public final void applyDocAuth(boolean isAuthed) {
        Tools.log(TAG, "docOnAuth");
        multiMediaView.setAllDocEnabled(isAuthed);
        drawingView.restorePaintState(isAuthed);
    }

    /**
     * Resets the stored tool to 1 and both layers to their paint defaults; callers then apply
     * paintToolType themselves.
     */
    public final void enterDrawMode() {
        paintToolType = 1;
        multiMediaView.resetPaintDefaults();
        drawingView.resetDefaults();

    }

    @Deprecated
    public final void toggleFullScreen() {
        isFullScreen = !isFullScreen;
        Tools.log(TAG,"changSizeClick isFullScreen:"+isFullScreen);
        zoomButton.setImageResource(isFullScreen ? R.mipmap.saas_zoom_out : R.mipmap.saas_zoom_in);
        int screenHeight = DensityUtil.getRealHeight(hostContext).y;
        Tools.log(TAG,"screenHeight:"+screenHeight);
        int scaledWidth = (int) (screenHeight * aspectRatio);
        int maxScreenWidth = DensityUtil.getWidth(hostContext) - DensityUtil.dp2px(hostContext, isFullScreen ? 0 : 170f);
        int scaledHeight;
        // When the height-derived width is too wide, width is capped and height recomputed from
        // the ratio, so the aspect ratio is kept.
        if (scaledWidth > maxScreenWidth) {
            scaledHeight = (int) (maxScreenWidth / aspectRatio);
            scaledWidth = maxScreenWidth;
        } else {
            scaledHeight = screenHeight;
        }
        if (isFullScreen) {
            boardWidth = scaledWidth;
            boardHeight = scaledHeight;
        } else {
            boardWidth = defaultWidth;
            boardHeight = defaultHeight;
        }
        int paddingX = (maxScreenWidth - boardWidth) / 2;
        int paddingY = (screenHeight - boardHeight) / 2;
        // The listener receives the two padding values in its width and height parameters.
        this.zoomClickListener.onZoomClick(isFullScreen,paddingX,paddingY);
        setLayoutSize(boardWidth, boardHeight);
        drawingView.setFrameSize(boardWidth, boardHeight);
        // The layout, the drawing board and the document zone are all resized to the same size.
        multiMediaView.setDocZoneSize(boardWidth, boardHeight);

        if (boardCallback!=null){
            boardCallback.setBoardEnabled(isFullScreen);
        }
    }

    public void setOnZoomClickListener(OnZoomClickListener listener) {
        zoomClickListener = listener;
    }

    public interface OnZoomClickListener  {
        void  onZoomClick(boolean full, int width, int height);
    }

    /**
     * Has no effect.
     */
    @Deprecated
    public void setZoomAllowed(boolean isZoomAllowed) {
    }

    @Deprecated
    public void setFullScreenAllowed(boolean isFullScreenAllowed) {
    }

    @Deprecated
    public void setViewClickable(boolean isViewClickable) {
    }
    /**
     * 获取FrameLayout的高度
     */
    public int getHeightFrameLayout() {
        return this.getHeight();
    }
    /**
     * 获取FrameLayout的宽度
     */
    public int getWidthFrameLayout() {
        return this.getWidth();
    }

    /**
     * Has no effect.
     */
    public void onRefreshBoard() {
    }

    /**
     * Same call as clearVideoStreams.
     */
    public void releaseVideoView(){
        videoView.refreshStreamViews();
    }

    public void clearVideoStreams() {
        videoView.refreshStreamViews();
    }

    /**
     * Teardown order: practice panel, seen msgids, media layer, board clear through
     * stopClass(true), which skips the permission reset, keyboard observer, drawing board, then
     * tools. A failure part way is passed to handleException and not retried, because isReleased
     * is already true.
     */
    public void clearAllViewSource() {
        try {
            Tools.log(TAG, "clearAllViewSource : isRelease: " + isReleased);
            if (!isReleased) {
                isReleased = true;
                practiceDialog.release();
                receivedMsgIds.clear();
                multiMediaView.clear();
                stopClass(true);
                if (sendTextView!=null){
                    sendTextView.stopObservingKeyboard();
                }

                drawingView.release();
                resetDocTools();
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    /**
     * The JSONObject overload ignores its message; only array payloads are handled.
     */
    public OnDocSyncMessageListener docSyncListener = new OnDocSyncMessageListener() {
        @Override
        public void OnDocSyncMessageReceived(JSONObject object) {
        }

        @Override
        public void OnDocSyncMessageReceived(JSONArray data) {
            if (data == null || data.length() == 0){
                Tools.log(TAG,"OnDocSyncMessageReceived: JSONArray data ");

                return;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject drawHistoryData = data.optJSONObject(i);
                // Checked with isPaint false, so duplicates are logged as coming from mqtt;
                // repeats already seen on the socket path are skipped too, since both share
                // receivedMsgIds.
                if (isDuplicateMsgId(drawHistoryData.optJSONObject("value"), false)) {
                    continue;
                }
                multiMediaView.onDocSyncMessage(drawHistoryData);
            }

        }
    };

    /**
     * The filter marks the id as seen on first arrival, so the same msgid later arriving by sync
     * or socket is dropped.
     */
    public CCDocSocketListener docSocketListener = new CCDocSocketListener() {
        @Override
        public void PageChangeListener(String msg) {
            try {
                Tools.log(TAG, "receive PageChangeListener:" + msg);
                JSONObject json = new JSONObject(msg);
                long pusherSendTime = json.optLong("pusherSendTime");
                JSONObject pageData = json.optJSONObject("value");
                boolean isDuplicateMsgId = isDuplicateMsgId(pageData, true);
                if (isDuplicateMsgId){
                    return;
                }

                String docId = pageData.optString("docid");
                if (TextUtils.equals(docId,"WhiteBorad")){
                    drawingView.onPageChange(msg);
                    return;
                }
                // Source 1 marks a live page change, as opposed to 2 or 3 from pageChangeCallback.
                multiMediaView.receivePageChange(docId, msg, pusherSendTime, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void PPtAnimationListener(String msg) {
            Tools.log(TAG,"PPtAnimationListener");
            // Animations are applied only while the room is live.
            if (CCAtlasClient.getInstance().isRoomLive()) {
                multiMediaView.receivePptAnimation(msg, false);
            }
        }

        @Override
        public void onReconnect() {
            Tools.log(TAG,"onReconnect");

        }

        @Override
        public void drawlistenerlistener(String msg) {
            Tools.log(TAG,"drawlistenerlistener ");

            // Draw messages of this type carry laser-pointer positions rather than strokes.
            int MOVE_POINTER = 12;

            try {
                JSONObject json = new JSONObject(msg);
                JSONObject value = json.optJSONObject("value");
                if (value != null){
                    JSONObject data = value.optJSONObject("data");
                    if (data != null && data.optInt("type") == MOVE_POINTER){
                        JSONArray draw = data.optJSONArray("draw");
                        if (draw != null){
                            // If the draw array is empty this throws; the catch prints it and the
                            // message then falls through to the normal draw dispatch below.
                            JSONObject obj = draw.getJSONObject(0);
                            if (obj != null)
                                moveDrawPointer(obj);
                        }
                        // Pointer messages stop here and never reach the document or whiteboard
                        // layers.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The media layer gets first refusal; only when it returns false does the whiteboard
            // take the draw event. Draw events are not filtered by msgid.
            if (!multiMediaView.dispatchDrawEvent(msg)){
                drawingView.receiveDrawEvent(msg);
            }
        }
    };

    /**
     * Passed to moveEventListener on a long move; in this class it is only ever assigned false.
     */
    public boolean hasMoved = false;

    public float downX,downY,upX,upY;

    /**
     * A gesture counts as a move when up or cancel lands more than 10 px from the down point on
     * either axis; down (100,100) and up (105,112) differ by 12 in y, so onMove fires. The event
     * is always passed on to super, so children still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hasMoved = false;
            Tools.log("###### MotionEvent == ACTION_DOWN");
            downX = ev.getX();
            downY = ev.getY();
        }else if(MotionEvent.ACTION_UP == ev.getAction()) {
            upX = ev.getX();
            upY = ev.getY();
            if(Math.abs(upX-downX)>10||Math.abs(upY-downY)>10){
                if (moveEventListener != null) {
                    moveEventListener.onMove(hasMoved);
                }
                hasMoved = false;
                Tools.log("###### MotionEvent == ACTION_UP");
            }
        }else if(MotionEvent.ACTION_CANCEL == ev.getAction()){
            upX = ev.getX();
            upY = ev.getY();
            if(Math.abs(upX-downX)>10||Math.abs(upY-downY)>10){
                if (moveEventListener != null) {
                    moveEventListener.onMove(hasMoved);
                }
                hasMoved = false;
                Tools.log("###### MotionEvent == ACTION_UP");
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    public void setOnMoveEventListener(MoveEventListener listener) {
        this.moveEventListener = listener;
    }

    public interface MoveEventListener {
        void onMove(boolean hasMoved);
    }

    /**
     * Pushes the same permission type to the media layer and the whiteboard.
     */
    private void setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType paintToolType) {
        Tools.log(TAG, "setAllDocPPTTiggerTool  toolType:" + paintToolType);
        multiMediaView.setAllDocPPTTriggerTool(paintToolType);
        drawingView.setAllDocPPTTriggerTool(paintToolType);
    }

    /**
     * The eraser on the last-clicked doc paint view is switched off first, so choosing any tool
     * other than 10 leaves it off. Tool 3 syncs a courseware view or clears a doc paint view, tool
     * 6 undoes on a doc paint view, tool 10 turns the eraser on; the whiteboard then gets the tool
     * type as well.
     */
    private void setAllDocPaintTool(int toolType) {
        Tools.log(TAG, "setAllDocPaintTool  toolType:" + toolType);
        multiMediaView.setAllDocPaintTool(toolType);

        Object curViewPage = getLastClickDocPaintView();


        if (curViewPage != null && curViewPage instanceof CCDocPaintView){
            ((CCDocPaintView) curViewPage).setEraser(false);
        }
        if (toolType == 3) {
            if (curViewPage instanceof CCCoursewareView) {
                drawingView.syncCourseware();
            }else if (curViewPage instanceof CCDocPaintView) {
                ((CCDocPaintView) curViewPage).clearPaintData();
            }
        }else if (toolType == 6) {
            if (curViewPage instanceof CCCoursewareView) {

            }else if (curViewPage instanceof CCDocPaintView){
                ((CCDocPaintView) curViewPage).undo();
            }
        } else if (toolType == ERASER_TOOL_TYPE){
            if (curViewPage instanceof CCCoursewareView) {

            }else if (curViewPage instanceof CCDocPaintView) {
                ((CCDocPaintView) curViewPage).setEraser(true);
            }
        }
        drawingView.setAllDocPaintTool(toolType);
    }

    /**
     * The media layer's last-clicked doc supplies a click time, 0 when there is none, and the
     * whiteboard is asked for a view with that time; if it has none, the doc's own paint view is
     * used. With no doc and no match the dereference throws, is printed, and null is returned. The
     * result is an Object, so callers test it with instanceof.
     */
    private Object getLastClickDocPaintView() {
        Object paintView = null;
        try {
            DocPaintSuperView curDocPaint = multiMediaView.findLastClickedDoc(0L);
            long docPaintTime = 0;
            if (curDocPaint != null){
                docPaintTime = curDocPaint.getLastClickTime();
            }
            paintView = drawingView.findViewByClickTime(docPaintTime);
            if (paintView == null){
                paintView = curDocPaint.getUiDocView().getCCDocPaintView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paintView;
    }

    public void setAllViewOnRefreshEnable(boolean isRefreshEnable) {
        multiMediaView.setAllViewOnRefreshEnable(isRefreshEnable);
    }

    public void setAuthDraw(boolean isAuthDraw) {
        docToolsWidget.setPenMode(isAuthDraw);
    }

    public void setPPTTrigger(boolean isTrigger) {
        docToolsWidget.setPptMode(isTrigger);
    }

    /**
     * Sets the widget's PPT and pen modes to the same flag.
     */
    public void setAuthTeacher(boolean isAuthTeacher) {
        setPPTTrigger(isAuthTeacher);
        setAuthDraw(isAuthTeacher);
    }

    /**
     * Checked gives the TIGGER type; otherwise DRWA when either draw right is held, else NONE. The
     * user id is only logged.
     */
    public void settingOnTrigger(boolean isChecked) {
        String userId = CCAtlasClient.getInstance().getUserIdInPusher();
        Tools.log(TAG, "userid :" + userId + " , authMark:" + isChecked);
        if (isChecked){
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.TIGGER);
        } else if (authDrawEnabled || teacherAuthEnabled) {
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.DRWA);
        } else {
            setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.NONE);
        }
    }

    /**
     * Only the local user's changes apply. A value equal to the current flag is ignored unless it
     * comes from history replay. The toast shows only in a live room for role 1. Granting the
     * trigger then applies tool 0 without storing it in paintToolType.
     */
    public void onUserTriggerChanged(String userId,boolean isTrigger,boolean isHistory) {
        Tools.log(TAG, "userid :" + userId + " , onTrigger:" + isTrigger);
        if (!TextUtils.equals(userId,CCAtlasClient.getInstance().getUserIdInPusher())){
            return;
        }
        if (!isHistory && isTrigger == triggerEnabled){
            return;
        }
        Tools.log(TAG, Tools.getString(isTrigger ? R.string.cc_saas_operate_ppt : R.string.cc_saas_no_operate_ppt));
        if (CCAtlasClient.getInstance().isRoomLive() && 1 == CCAtlasClient.getInstance().getRole()) {
            RoomUtils.showToast(Tools.getString(isTrigger ? R.string.cc_saas_operate_ppt : R.string.cc_saas_no_operate_ppt));
        }
        setTriggerAllowed(isTrigger);
        if (isTrigger) {
            setAllDocPaintTool(0);
        }
    }

    public void setUserTrigger(String userId,boolean isTrigger) {
        onUserTriggerChanged(userId,isTrigger,false);
    }

    /**
     * Only the local user's changes apply, and an unchanged value is ignored, with no history
     * bypass. The toast needs showToast, a live room and role 1.
     */
    public void onUserAuthDrawChanged(String userId, boolean isAuthDraw, boolean showToast) {
        if (!TextUtils.equals(userId,CCAtlasClient.getInstance().getUserIdInPusher())){
            return;
        }
        if (isAuthDraw == authDrawEnabled){
            return;
        }
        Tools.log(TAG, Tools.getString(isAuthDraw ? R.string.cc_saas_can_use_paint : R.string.cc_saas_no_user_paint));
        if (showToast && CCAtlasClient.getInstance().isRoomLive() && 1 == CCAtlasClient.getInstance().getRole()) {
            RoomUtils.showToast(Tools.getString(isAuthDraw ? R.string.cc_saas_can_use_paint : R.string.cc_saas_no_user_paint));
        }
        applyAuthMark(isAuthDraw);
    }

    /**
     * 设置ppt触发器
     * @param isTriggerAllowed :是否支持
     * */
    public void setTriggerAllowed(boolean isTriggerAllowed) {
        applyTriggerPermission(isTriggerAllowed, false);
    }

    /**
     * With mediaSilence true only the flag and media layer are updated. Otherwise trigger wins:
     * TIGGER when allowed, else DRWA plus tool 1 when either draw right is held, else NONE. Tool 1
     * is applied without being stored in paintToolType.
     */
    public void applyTriggerPermission(boolean isTriggerAllowed,boolean mediaSilence) {
        Tools.log(TAG, "handleOnTigger  isAllowTigger:" + isTriggerAllowed);
        triggerEnabled = isTriggerAllowed;
        multiMediaView.setTrigger(triggerEnabled);
        if (!mediaSilence) {
            if (triggerEnabled) {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.TIGGER);
            } else if (isDrawingAllowed()) {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.DRWA);
                setAllDocPaintTool(1);
            } else {
                setAllDocPPTTiggerTool(CCDocPaintView.StudentPermissonType.NONE);
            }
        }
    }

    /**
     * mediaSilence skips only enterDrawMode; the stored tool is still applied, so a history replay
     * with paintToolType still -1 passes -1 to setAllDocPaintTool. Revoking teacher rights while
     * per-user draw rights remain leaves docs enabled, since neither branch runs.
     */
    public void applyTeacherSetup(boolean setupTeacher,boolean mediaSilence) {
        Tools.log(TAG, "handleOnSetupTeacher  setupTeacher:" + setupTeacher);
        teacherAuthEnabled = setupTeacher;
        multiMediaView.setAuthTeacher(setupTeacher);
        drawingView.setAuthTeacher(teacherAuthEnabled);
        multiMediaView.setAllDocInteractive(setupTeacher);
        if (teacherAuthEnabled && !authDrawEnabled) {
            if (!mediaSilence) {
                enterDrawMode();
            }
            setAllDocPaintTool(paintToolType);
            applyDocAuth(true);
        } else if (!isDrawingAllowed()) {
            if (sendTextView.isKeyboardVisible()){
                sendTextView.hideKeyboard();
            }
            applyDocAuth(false);
        }
    }

    /**
     * The toast shows in a live room for any role other than 0 and 4, with alternate strings for
     * room type 4. The user id is only logged, not compared with the local user. isHistory is
     * passed on as mediaSilence.
     */
    public void onTeacherAuthChanged(String userId,boolean isAuthed,boolean isHistory) {
        try {
            if (CCAtlasClient.getInstance().isRoomLive() && CCAtlasClient.getInstance().getRole() != 0
                    && CCAtlasClient.getInstance().getRole() != 4) {
                if (roomType!=4) {
                    RoomUtils.showToast(Tools.getString(isAuthed ? R.string.cc_saas_set_teacher : R.string.cc_saas_cancel_teacher));
                    Tools.log(TAG, Tools.getString(isAuthed ? R.string.cc_saas_set_teacher : R.string.cc_saas_cancel_teacher));
                }else {
                    RoomUtils.showToast(Tools.getString(isAuthed ? R.string.cc_saas_set_president : R.string.cc_saas_cancel_president));
                    Tools.log(TAG, Tools.getString(isAuthed ? R.string.cc_saas_set_president : R.string.cc_saas_cancel_president));
                }
            }
            Tools.log(TAG, "userid :" + userId + " , authTeacher:" + isAuthed);
            applyTeacherSetup(isAuthed,isHistory);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }




    /**
     * Nothing is requested when the room is not live.
     */
    public void loadDrawHistory(boolean isReshow) {
        if (CCAtlasClient.getInstance().isRoomLive()) {
            CCDocPaintView.getDrawHistory(new CCRequestCallback<HashMap<String, JSONArray>>() {
                @Override
                public void onSuccess(HashMap<String, JSONArray> hashMap) {
                    try {
                        HashMap<String,JSONObject> deleteReShowActionMap = new HashMap<>();
                        for (Map.Entry<String, JSONArray> entry : hashMap.entrySet()) {
                            String docId = entry.getKey();
                            // Each key is offered to the media layer first; only a "WhiteBorad"
                            // key that the media layer does not take goes to the whiteboard.
                            if (!multiMediaView.loadDocHistory(docId,entry.getValue())
                                    && TextUtils.equals("WhiteBorad", docId)) {
                                drawingView.loadHistory(entry.getValue());
                            }
                            if (isReshow){
                                // Page entries are rebuilt into page_change values keyed by docId;
                                // a later entry with the same docId replaces an earlier one, so
                                // the last page wins.
                                if (docId.equals("pageChange")) {
                                    JSONArray value = entry.getValue();
                                    for (int i = 0; i < value.length(); i++) {
                                        JSONObject data = new JSONObject();
                                        data.putOpt("time", value.optJSONObject(i).optString("time"));
                                        data.putOpt("width", value.optJSONObject(i).optString("width"));
                                        data.putOpt("serverTime", value.optJSONObject(i).optString("serverTime"));
                                        data.putOpt("height", value.optJSONObject(i).optString("height"));
                                        data.putOpt("docName", value.optJSONObject(i).optString("docName"));
                                        data.putOpt("mode", value.optJSONObject(i).optString("mode"));

                                        data.putOpt("docType", value.optJSONObject(i).optInt("docType"));
                                        data.putOpt("useSDK", value.optJSONObject(i).optString("useSDK"));
                                        String docId1 = value.optJSONObject(i).optString("docId");
                                        data.putOpt("docid", docId1);
                                        data.putOpt("pageTitle", value.optJSONObject(i).optString("pageTitle"));
                                        data.putOpt("url", value.optJSONObject(i).optString("url"));
                                        data.putOpt("sign", value.optJSONObject(i).optString("sign"));
                                        data.putOpt("encryptDocId", value.optJSONObject(i).optString("encryptDocId"));
                                        data.putOpt("docTotalPage", value.optJSONObject(i).optString("docTotalPage"));
                                        data.putOpt("pageNum", value.optJSONObject(i).optInt("pageNum"));
                                        // The page number is stored under both "pageNum" and
                                        // "page".
                                        data.putOpt("page", value.optJSONObject(i).optInt("pageNum"));
                                        data.putOpt("fromViewInfo", true);
                                        deleteReShowActionMap.put(docId1, data);
                                    }
                                }
                                // Animations match only pages already gathered into
                                // deleteReShowActionMap when this key is reached.
                                if (docId.equals("animation")) {
                                    JSONArray animation = entry.getValue();
                                    for (int i = 0; i < animation.length(); i++) {
                                        JSONObject animationObj = new JSONObject();
                                        animationObj.putOpt("traceId", "");
                                        animationObj.putOpt("roomId", CCAtlasClient.getInstance().getRoomId());
                                        animationObj.putOpt("action", "animation_change");
                                        // time is read as a long, so it compares correctly with
                                        // the page time below.
                                        long aTime = animation.optJSONObject(i).optLong("time");
                                        animationObj.putOpt("time", aTime);
                                        JSONObject animationValue = new JSONObject();
                                        String aDocid = animation.optJSONObject(i).optString("docId");
                                        animationValue.putOpt("docid", aDocid);
                                        int docType = animation.optJSONObject(i).optInt("docType");
                                        int aStep = animation.optJSONObject(i).optInt("step");
                                        int pageNum = animation.optJSONObject(i).optInt("pageNum");
                                        // Negative steps are clamped, so -1 becomes 0.
                                        aStep = aStep < 0 ? 0 : aStep;
                                        if (docType == 5) {
                                            animationValue.putOpt("pageNum", pageNum);
                                        } else {
                                            animationValue.putOpt("page", pageNum);
                                        }
                                        animationValue.putOpt("step", aStep);
                                        animationValue.putOpt("docType", docType);
                                        animationValue.putOpt("pageNum", pageNum);
                                        animationObj.putOpt("value", animationValue);

                                        // For docType 5 the step is merged into the saved page and
                                        // sent as page_change only when the page numbers match:
                                        // saved page 3 with animation page 3 step 2 sends step 2,
                                        // animation page 4 is dropped.
                                        if (docType == 5) {
                                            // 尝试获取目标json
                                            JSONObject object = deleteReShowActionMap.get(aDocid);
                                            if (object != null && pageNum == object.optInt("pageNum")) {
                                                object.putOpt("step", aStep);
                                                JSONObject pageObj = new JSONObject();
                                                pageObj.putOpt("traceId", "");
                                                pageObj.putOpt("roomId", CCAtlasClient.getInstance().getRoomId());
                                                pageObj.putOpt("action", "page_change");
                                                pageObj.putOpt("value", object);

                                                Tools.log("h5课件执行页面恢复");
                                                multiMediaView.dispatchPageChange(pageObj.toString());
                                            } else {
                                                Tools.log("没找到这一条动画对应的page_change，这条动画丢弃掉 " + animationObj.toString());
                                            }
                                            continue;
                                        }

                                        JSONObject hasReshowPage = deleteReShowActionMap.get(aDocid);
                                        // Other doc types replay the animation only if it is not
                                        // older than the saved page; the page time was stored as
                                        // text and optLong parses it, so "500" against an
                                        // animation time of 480 skips it.
                                        if (hasReshowPage != null && aTime >= hasReshowPage.optLong("time")) {
                                            multiMediaView.receivePptAnimation(animationObj.toString(), true);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // Failures are only logged; no retry is made.
                    String msg = "get history onFailure errorCode:" + errorCode + ",errorMsg:" + errorMessage;
                    Tools.log(TAG, msg);
                    Tools.log(TAG, "getDrawingBoardHistory " + msg);
                }
            });
        }
    }

    /**
     * Passes both flags to setInterVisibility; skipped when the media layer is absent.
     */
    public void applyDocAuthMultiMedia(boolean isAuthed,boolean hasMediaAuth) {
        if (multiMediaView!=null){
            multiMediaView.setInterVisibility(isAuthed,hasMediaAuth);
        }
    }


   /**
    * Hides the waiting message, shows the board, shows the zoom button only for zoom-enabled live
    * rooms, then refreshes the courseware and releases document resources.
    */
   public void startClass(){
       setBeginClassVisible(false);
       this.setVisibility(VISIBLE);
       Tools.log(TAG,"startClass :");
       if (isZoomEnabled && !isPlaybackRoom) {
           zoomButton.setVisibility(VISIBLE);
       }
       drawingView.refreshCourseware();
       multiMediaView.releaseDocResources();
   }

    /**
     * The board is cleared and the zoom button hidden in every case. With isFinishing true it
     * stops there; otherwise each held right is revoked in turn, the controller is told about the
     * trigger loss, and full screen is left through toggleFullScreen, which needs hostContext and
     * the zoom listener.
     */
    public void stopClass(boolean isFinishing) {
        Tools.log(TAG,"stopClass isFinishing:"+isFinishing);
        clearBoard();
        if (isZoomEnabled && !isPlaybackRoom) {
            zoomButton.setVisibility(GONE);
        }
        if (isFinishing){
            return;
        }

        if (authDrawEnabled) {
            applyAuthMark(false);
        }
        if (teacherAuthEnabled) {
           applyTeacherSetup(false,false);
        }
        if (triggerEnabled) {
           if (boardCallback!=null){
               boardCallback.showDocumentWithState(CCAtlasClient.getInstance().getUserIdInPusher(),false);
           }
           setTriggerAllowed(false);
        }
        if (isFullScreen){
            toggleFullScreen();
        }
    }
    public void showCoordinate(CoordinateInfo coordinateInfo){
        if (practiceDialog!=null){
            practiceDialog.handleCoordinate(coordinateInfo);
        }
    }

    /**
     * The stored type is what applyAuthMark and applyTeacherSetup re-apply when rights are granted
     * later.
     */
    public void setPaintTool(int paintType) {
        paintToolType = paintType;
        setAllDocPaintTool(paintType);
    }

    /**
     * The same width goes to both layers so documents and the whiteboard draw alike.
     */
    public void setStrokeWidth(float paintWidth) {
        multiMediaView.setStrokeWidth(paintWidth);
        drawingView.setStrokeWidth(paintWidth);
    }

    /**
     * 设置画笔颜色
     */
    public void setDocPaintColor(int color) {
        // The menu's color value is passed to setPaintSize on the media layer and setTextSize on
        // the whiteboard.
        multiMediaView.setPaintSize(color);
        drawingView.setTextSize(color);
    }


    /**
     * 重置画板工具
     * */
    public void resetDocTools() {
        // Closes the pen settings panel on the tools widget.
        docToolsWidget.dismissPenSettings();
    }

    /**
     * Toggles the text keyboard; sendTextView must already be bound.
     */
    public final void refreshSendTextView() {
        if (sendTextView.isKeyboardVisible()){
            sendTextView.hideKeyboard();
        }else {
            sendTextView.showKeyboard();
        }
    }

    /**
     * Last pointer target, used as the start of the next pointer animation.
     */
    public int translateX = 0,translateY = 0;
    /**
     * The pointer is hidden this many milliseconds after its last move.
     */
    public final int hideDelayMs = 7000;
    public static final int MSG_HIDE_BOARD = 1;
    /**
     * Runs on the main looper so the hide step can touch the view; returning false lets the
     * Handler's own handleMessage run as well.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(),new Handler.Callback(){

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_HIDE_BOARD){
                laserPenButton.clearAnimation();
                laserPenButton.setVisibility(INVISIBLE);
            }
            return false;
        }
    });
    /**
     * Coordinates are fractions of the board: board 1000x600, x 0.5, y 0.25 and a 40x40 icon give
     * a target of (480, 130), centering the icon on the point. A missing coordinate reads as NaN,
     * which the int cast turns into 0, placing the icon half its size off the edge.
     */
    public final void moveDrawPointer(JSONObject obj){
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                double x = obj.optDouble("x");
                double y = obj.optDouble("y");
                int laserWidth = laserPenButton.getWidth();
                laserWidth /= 2;
                int laserHeight = laserPenButton.getHeight();
                laserHeight /= 2;
                int moveX = (int) (boardWidth * x) - laserWidth;
                int moveY = (int) (boardHeight * y) - laserHeight;
                Tools.log("x="+x+",y="+y+",targetX:"+moveX+",targetY:"+moveY);
                if (laserPenButton.getVisibility() != VISIBLE){
                    laserPenButton.setVisibility(VISIBLE);
                }
                laserPenButton.clearAnimation();
                Animation animation = new TranslateAnimation(translateX,moveX,translateY,moveY);
                animation.setDuration(100);
                // fillAfter keeps the icon at the target, since a TranslateAnimation does not move
                // the view itself.
                animation.setFillAfter(true);
                laserPenButton.startAnimation(animation);
                translateX = moveX;
                translateY = moveY;
                // The hide timer restarts on every move, so the pointer disappears 7 s after the
                // last one.
                if (uiHandler.hasMessages(MSG_HIDE_BOARD)){
                    uiHandler.removeMessages(MSG_HIDE_BOARD);
                }
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_BOARD,hideDelayMs);
            }
        });
    }
    public void setDocRefreshEnable(String docId,boolean isRefreshEnable) {
        multiMediaView.setDocRefreshEnable(docId,isRefreshEnable);
    }

    /**
     * Forwards the value to updateBattery on the practice panel.
     */
    public void setPracticeMode2(int practiceType){
        if (practiceDialog!=null) {
            practiceDialog.updateBattery(practiceType);
        }
    }
    /**
     * Forwards the value to updateSignal on the practice panel.
     */
    public void setPracticeMode(int practiceType){
        if (practiceDialog!=null) {
            practiceDialog.updateSignal(practiceType);
        }
    }

    public void setPracticeState(int state) {
        // 0 shows the connected state; any other value shows disconnected.
        if (state == 0){
            practiceDialog.showConnected();
        }else {
            practiceDialog.showDisconnected();
        }
    }
    public void hidePractice(){
        if (practiceDialog!=null) {
            practiceDialog.hide();
        }
    }

    public void pausePractice() {
        if (practiceDialog!=null) {
            practiceDialog.reset();
        }
    }
    public void resumePractice(){
        if (practiceDialog!=null) {
            practiceDialog.show();
        }
    }

    public void handlePracticeResult(int type, String msg, long practTime,boolean notify){
        if (practiceDialog!=null) {
            // Type 1 starts the countdown with the given time and message; any other type stops
            // it.
            if (type == 1){
                practiceDialog.startCountdown(practTime,msg,notify);
            }else {
                practiceDialog.stopCountdown();
            }
        }
    }
    public void setPracticeAnswer(String answers,String shareAnswer){
        if (practiceDialog!=null) {
            practiceDialog.updatePresenter(answers,shareAnswer);
        }
    }
    /**
     * Refreshes the video layer, then clears whiteboard strokes and the media layer.
     */
    public void clearBoard() {
        videoView.refreshStreamViews();
        drawingView.clearPaint();
        multiMediaView.clear();
    }


    /**
     * Needs existing layout params, meaning the view has been added to a parent; the video layer
     * is resized to match.
     */
    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        videoView.setFrameSize(width,height);
    }


    public void setWhiteboardBgColor(String color){
        Tools.log(TAG,"setWhiteboardBgColor:"+color);
        // Default is translucent black, used when the value is empty or fails to parse.
        int whiteBgColor = Color.parseColor("#4D000000");
        if (!TextUtils.isEmpty(color)){
            // A 9-character value is read as #RRGGBBAA and rotated to the #AARRGGBB form
            // Color.parseColor expects, so "#11223344" becomes "#44112233".
            if (color.length() == 9){
                color = "#"+color.substring(7,9)+color.substring(1,7);
                Tools.log(TAG,"convert to argb:"+color);
            }
            try {
                whiteBgColor = Color.parseColor(color);
            } catch (Exception e) {
                Tools.log(TAG,"setWhiteboardBgColor:"+e.toString());
            }
        }
        drawingView.setBackgroundColor(whiteBgColor);
    }

    /**
     * Only the drawing board is resized here, not the layout or the video layer. The top margin
     * centers the board in the shorter screen side minus the status bar: side 1080, height 900 and
     * bar 60 give (1080-900-60)/2 = 60. The cast requires the parent to be a FrameLayout.
     */
    public void updateBoardPosition(int width, int height,boolean isEditor) {
        boardHeight = height;
        boardWidth = width;

        drawingView.setFrameSize(width,height);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int marginTop = Math.min(Tools.getScreenWidth(), Tools.getScreenHeight()) - height - getStatusBarHeight();
        marginTop /= 2;
        params.topMargin = marginTop;
        setLayoutParams(params);
    }
    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        Resources resources = getContext().getResources();
        // The status bar height comes from the platform's "status_bar_height" dimension; if that
        // lookup returns 0, getDimensionPixelSize throws.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public com.bokecc.room.drag.view.menu.DocMenuCallback getDocMenuListener() {
        return docMenuListener;
    }

    /**
     * A missing or empty msgid is neither a duplicate nor recorded. A new id is recorded and
     * returns false, and any later message with it returns true. Socket and sync callbacks share
     * this lock; jsonObject must not be null.
     */
    public final synchronized boolean isDuplicateMsgId(JSONObject jsonObject, boolean isPaint) {
        if (jsonObject.has("msgid")) {
            final String msgId = jsonObject.optString("msgid");
            if (TextUtils.isEmpty(msgId)){
                return false;
            }
            boolean isDuplicate = synchronized_isDuplicateMsgId(isPaint, msgId);
            return isDuplicate;
        }
        return false;
    }

    /**
     * The check and the add happen under one lock, so two threads cannot both see the same id as
     * new.
     */
    private synchronized boolean synchronized_isDuplicateMsgId(boolean isPaint, String msgId) {
        if (this.receivedMsgIds.contains(msgId)) {
            Tools.logi(TAG, "from " + (isPaint ? "pusher " : "mqtt ") + " checkSame same msgid: " + msgId);
            return true;
        } else {
            this.receivedMsgIds.add(msgId);
        }
        return false;
    }

    public boolean hasVideoStream(String userId) {
        return videoView.hasStream(userId);
    }
}
