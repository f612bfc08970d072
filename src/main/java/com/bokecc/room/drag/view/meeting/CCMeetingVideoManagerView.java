/*
 * Manages two video layout views: a column or grid holding every stream (videoLayoutView) and a
 * separate main-mode area (mainModeLayoutView) that shows one chosen video. It moves local and
 * remote streams between the two according to meetingType. setMeetingType sizes the column, and
 * for TYPE_TWO it reveals the main-mode area and picks the main video. When the wanted stream or
 * local view has not arrived yet, a one-shot listener is stored in a field. addStreamView or
 * setLocalVideoView later fires that listener, and the listener then clears itself. For TYPE_ONE,
 * the view count compared with maxLayoutCount decides the boolean flag passed to addRemoteStream
 * and resubscribeStream.
 */
package com.bokecc.room.drag.view.meeting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.activity.BaseRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SetMain;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:控制摄像头动态显示
 */
public class CCMeetingVideoManagerView extends FrameLayout {

    public static final String TAG = "CCMeetingVideoManagerView";

    /**
     * Join-time string that buildStreamView gives to role-0 views whose remote stream lacks the
     * improve flag.
     */
    public String DEFAULT_JOIN_TIME = "2000-01-01 00.00.00";

    /**
     * Join-time string that buildStreamView gives to role-4 views.
     */
    public String ASSISTANT_JOIN_TIME = "2000-01-02 00.00.00";

    /**
     * Join-time string that buildStreamView gives to role-0 views whose remote stream has the
     * improve flag set.
     */
    public String IMPROVED_JOIN_TIME = "2000-01-01 00.00.01";

    /**
     * Meeting layout codes. TYPE_ONE gives videoLayoutView the full screen size. The other two use
     * a right-aligned column. Only TYPE_TWO also shows mainModeLayoutView.
     */
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * Column widths in dp for the collapsed and expanded states. The same value is subtracted from
     * screenWidth to size the main-mode video, so the two areas share the screen width.
     */
    public static final int SINGLE_LINE_WIDTH_DP = 138;
    public static final int WIDE_LINE_WIDTH_DP = 272;
    /**
     * Compared directly against MotionEvent coordinate differences, so it is in pixels, not dp.
     */
    public static final int TOUCH_SLOP = 10;

    /**
     * 最大音视频数量
     */
    public final int maxLayoutCount = 4;

    /**
     * 视频区域
     */
    public CCMeetingVideoLayoutView videoLayoutView;
    /**
     * 主屏设置
     */
    public CCMeetingVideoLayoutView mainModeLayoutView;
    /**
     * 本地视频
     */
    public VideoStreamView localVideoView;
    /**
     * Read by rebalanceStreams, addStreamView, setMainVideo, removeVideoStreamView, updateStream
     * and setLocalVideoView to choose how streams are placed. setMeetingType is the only method
     * here that changes it.
     */
    public int meetingType = TYPE_ONE;
    /**
     * Among the methods shown, only resumeVideos reads this flag.
     */
    public boolean paused;
    /**
     * Captured from videoLayoutView in setMeetingType. setVideoIsSingleLine writes into it, and so
     * does the arrow click handler, so setMeetingType must run before either is used.
     */
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * 视频栏目状态标识，默认是收起的
     */
    public boolean singleLine = true;
    /**
     * 屏幕宽度，含横竖屏，以较大的值来表示
     */
    public int screenWidth;
    /**
     * 屏幕高度，含横竖屏，以较小的值来表示
     */
    public int screenHeight;
    /**
     * 视频栏目区域
     */
    public View videoChangeView;

    /**
     * 收放箭头
     */
    public ImageView arrowImage;
    /**
     * The view picked as the main video. It is either the local view or a new VideoStreamView that
     * buildStreamView wraps around a remote stream. updateMainVideo uses its user id to decide
     * what goes into the main-mode area.
     */
    public VideoStreamView mainVideoView;
    public SubscribeRemoteStream subscribedStream;
    /**
     * Told the new column width in pixels and whether the column is collapsed. Width 0 is sent
     * when TYPE_ONE takes the whole screen.
     */
    public SingleLineChangeListener singleLineChangeListener;

    /**
     * Pending one-shot callback, set while a main video is wanted but no local view exists yet.
     * When it is set, setLocalVideoView hands the view to it instead of adding the view to the
     * column.
     */
    public LocalViewAddListener localViewAddListener;

    /**
     * Pending one-shot callback for a remote stream that has not arrived yet. addStreamView calls
     * it only for a stream of the local user or a stream with role 0.
     */
    public StreamViewAddListener streamViewAddListener;

    /**
     * Touch positions in this view's own pixel coordinates. They are recorded on ACTION_DOWN and
     * compared on ACTION_UP or ACTION_CANCEL.
     */
    public float downX, downY, upX, upY;

    public BaseRoomActivity.MoveEventListener moveListener;
    /**
     * Passed to moveListener when a drag is reported. It is reset to false on each down event and
     * after each report.
     */
    public boolean moved = false;

    public interface LocalViewAddListener {
        void onLocalViewAdded(VideoStreamView videoStreamView);
    }

    public interface StreamViewAddListener {
        void onStreamAdded(SubscribeRemoteStream subscribeRemoteStream);
    }


    public interface SingleLineChangeListener {
        void onWidthChanged(int newWidth, boolean isSingleLine);
    }

    /**
     * Each constructor finishes in initView, so the child views and screen size are ready however
     * the view is created.
     */
    public CCMeetingVideoManagerView(Context context) {
        super(context);
        initView(context);
    }

    public CCMeetingVideoManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCMeetingVideoManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout and attaches it as the only child. It looks up both layout views and the
     * arrow. Clicking the toggle area flips between the collapsed and expanded column through
     * setVideoIsSingleLine. The screen size is read last.
     */
    public void initView(Context context) {
        View inflate = View.inflate(context, R.layout.cc_view_meeting_video_manager, null);
        videoLayoutView = inflate.findViewById(R.id.main_video_view);
        mainModeLayoutView = inflate.findViewById(R.id.main_mode_main_video_view);

        arrowImage = inflate.findViewById(R.id.iv_video_change);
        videoChangeView = inflate.findViewById(R.id.video_change);
        videoChangeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoIsSingleLine(!isVideoSingleLine());
            }
        });

        addView(inflate);
        readScreenSize();
    }

    /**
     * Stores the screen size in landscape terms regardless of the current orientation. For
     * example, a portrait reading of 1080 wide by 2340 high is stored as screenWidth 2340 and
     * screenHeight 1080.
     */
    public void readScreenSize() {
        screenHeight = Tools.getScreenHeight();
        screenWidth = Tools.getScreenWidth();

        // 宽度总取较大的值，高度总取较小的值
        if (screenWidth < screenHeight) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Watches gestures without consuming them: every event still goes to super, so children get
     * their touches. A gesture counts as a move if either axis travels more than TOUCH_SLOP. For
     * example, down at (100,100) and up at (105,115) gives dy 15 > 10, so moveListener is
     * notified. Up or cancel within 10 px on both axes reports nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moved = false;
            Tools.log("###### MotionEvent == ACTION_DOWN");
            downX = event.getX();
            downY = event.getY();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            upX = event.getX();
            upY = event.getY();
            if (Math.abs(upX - downX) > TOUCH_SLOP || Math.abs(upY - downY) > TOUCH_SLOP) {
                if (moveListener != null) {
                    moveListener.onMoveEvent(moved);
                }
                moved = false;
                Tools.log("###### MotionEvent == ACTION_UP");
            }
        } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
            upX = event.getX();
            upY = event.getY();
            if (Math.abs(upX - downX) > TOUCH_SLOP || Math.abs(upY - downY) > TOUCH_SLOP) {
                if (moveListener != null) {
                    moveListener.onMoveEvent(moved);
                }
                moved = false;
                Tools.log("###### MotionEvent == ACTION_UP");
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 暂停视频
     */
    public void pauseVideos() {
        videoLayoutView.refreshUserList();
    }

    /**
     * 恢复视频
     */
    public void resumeVideos() {
        // Streams are cleared only when the paused flag is false.
        if (!paused) {
            videoLayoutView.clearStreams();
        }

    }

    /**
     * Streams currently held by the column view.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        return videoLayoutView.getAllSubscribeRemoteStream();
    }

    /**
     * Streams currently held by the main-mode view.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream2() {
        return mainModeLayoutView.getAllSubscribeRemoteStream();
    }

    /**
     * Returns everything to the column, then refreshes subscriptions. Any remote streams in main
     * mode are moved back. If main mode has no remote streams, the local view is moved back
     * instead. The column's streams are then resubscribed: always with true for TYPE_TWO and
     * TYPE_THREE. For TYPE_ONE the flag is true only above maxLayoutCount views, so 5 views gives
     * true and 4 gives false. ConcurrentHashMap iterators tolerate changes to the map during these
     * loops.
     */
    public void rebalanceStreams() {
        ConcurrentHashMap<String, SubscribeRemoteStream> streams1 = mainModeLayoutView.getAllSubscribeRemoteStream();
        if (streams1.size() != 0) {
            for (SubscribeRemoteStream stream : streams1.values()) {
                mainModeLayoutView.removeRemoteStream(stream, true);
                videoLayoutView.addRemoteStream(stream, true);
            }
        } else {
            //没有订阅其他人的远端流，此时应该重新订阅自己的本地流
            if (localVideoView != null) {
                mainModeLayoutView.removeLocalView(localVideoView);
                videoLayoutView.addLocalView(localVideoView);
            }
        }
        ConcurrentHashMap<String, SubscribeRemoteStream> pusherStreams = videoLayoutView.getAllSubscribeRemoteStream();
        if (pusherStreams.size() != 0) {
            Collection<SubscribeRemoteStream> streams = pusherStreams.values();
            if (meetingType == TYPE_THREE || meetingType == TYPE_TWO) {
                for (SubscribeRemoteStream stream : streams) {
                    videoLayoutView.resubscribeStream(stream, true);
                }
            } else if (meetingType == TYPE_ONE) {
                if (videoLayoutView.getVideoStreamViewsSize() <= maxLayoutCount) {
                    for (SubscribeRemoteStream stream : streams) {
                        videoLayoutView.resubscribeStream(stream, false);
                    }
                } else {
                    for (SubscribeRemoteStream stream : streams) {
                        videoLayoutView.resubscribeStream(stream, true);
                    }
                }
            }
        }
    }

    /**
     * 销毁视频
     */
    public void destroyVideos() {
        videoLayoutView.refreshVideoViews();
    }

    /**
     * Puts the chosen main video into the main-mode area, choosing among four cases. If the main
     * video belongs to the local pusher user, the local view moves there. If it belongs to someone
     * else, their stream is taken from the column. With no main video and a client role other than
     * 0, the first role-0 stream in the column is used, or a listener waits for one. With no main
     * video and role 0, the local view is used, or a listener waits for it.
     */
    public void updateMainVideo() {
        synchronized (this) {
            if (mainVideoView != null && CCAtlasClient.getInstance().getUserIdInPusher().equals(mainVideoView.getStream().getUserId())) {
                // Moves the view only when the local view's stream has the same user id. The add
                // happens before the remove, and mainVideoView is switched to the local view
                // instance.
                if (localVideoView != null && mainVideoView.getStream().getUserId().equals(localVideoView.getStream().getUserId())) {
                    mainModeLayoutView.addLocalView(localVideoView);
                    mainVideoView = localVideoView;
                    videoLayoutView.removeLocalView(mainVideoView);
                    Tools.log(TAG + "userId = " + localVideoView.getStream().getUserId() + " mainVideoStreamView !=null  videoStreamView != null");
                }
            } else if (mainVideoView != null && !CCAtlasClient.getInstance().getUserIdInPusher().equals(mainVideoView.getStream().getUserId())) {
                ConcurrentHashMap<String, SubscribeRemoteStream> streams = getAllSubscribeRemoteStream();
                // Only the first stream with a matching user id is moved. If none matches, nothing
                // changes.
                for (SubscribeRemoteStream subscribeRemoteStream : streams.values()) {
                    if (subscribeRemoteStream != null && subscribeRemoteStream.getUserId().equals(mainVideoView.getStream().getUserId())) {
                        mainVideoView = buildStreamView(subscribeRemoteStream);
                        mainModeLayoutView.addRemoteStream(subscribeRemoteStream, false);
                        videoLayoutView.removeRemoteStream(subscribeRemoteStream, false);
                        Tools.log(TAG + "role = 学生 subscribeRemoteStream ！= null 订阅到远端流");
                        break;
                    }

                }
            } else if (CCAtlasClient.getInstance().getRole() != 0) {
                ConcurrentHashMap<String, SubscribeRemoteStream> streams = getAllSubscribeRemoteStream();
                // Picks the first role-0 stream in map iteration order. That order is not
                // insertion order, so with several such streams the choice is not fixed.
                for (SubscribeRemoteStream subscribeRemoteStream : streams.values()) {
                    if (subscribeRemoteStream != null && subscribeRemoteStream.getUserRole() == 0) {
                        mainVideoView = buildStreamView(subscribeRemoteStream);
                        mainModeLayoutView.addRemoteStream(subscribeRemoteStream, false);
                        // A CCUser is built only to carry the id, name and role to removeUser,
                        // which drops that user's tile from the column.
                        CCUser user = new CCUser();
                        user.setUserId(subscribeRemoteStream.getUserId());
                        user.setUserName(subscribeRemoteStream.getUserName());
                        user.setUserRole(subscribeRemoteStream.getUserRole());
                        removeUser(user);
                        Tools.log(TAG + "role = 学生 subscribeRemoteStream ！= null 订阅到远端流");
                        return;
                    }
                }
                // 还没有订阅到远端流，等流加入后再设置主视频
                setOnStreamVideoViewAddListener(new StreamViewAddListener() {
                    @Override
                    public void onStreamAdded(SubscribeRemoteStream subscribeRemoteStream) {
                        mainVideoView = buildStreamView(subscribeRemoteStream);
                        mainModeLayoutView.addRemoteStream(subscribeRemoteStream, false);
                        CCUser user = new CCUser();
                        user.setUserId(subscribeRemoteStream.getUserId());
                        user.setUserName(subscribeRemoteStream.getUserName());
                        user.setUserRole(subscribeRemoteStream.getUserRole());
                        removeUser(user);
                        streamViewAddListener = null;
                        Tools.log(TAG + "role = 学生 subscribeRemoteStream == null 订阅到远端流");
                    }
                });
            } else {
                // Waits when there is no local view or it has no stream yet. setLocalVideoView
                // later delivers the view here instead of adding it to the column.
                if (localVideoView == null || localVideoView.getStream() == null) {
                    setOnLocalVideoViewAddListener(new LocalViewAddListener() {
                        @Override
                        public void onLocalViewAdded(VideoStreamView videoStreamView) {
                            mainModeLayoutView.addLocalView(videoStreamView);
                            mainVideoView = videoStreamView;
                            localViewAddListener = null;
                            CCUser user = new CCUser();
                            user.setUserId(videoStreamView.getUserId());
                            user.setUserName(videoStreamView.getUserName());
                            user.setUserRole(videoStreamView.getRole());
                            removeUser(user);
                            Tools.log(TAG + "role = 0 videoStreamView == null 订阅到本地流");
                        }
                    });

                } else {
                    mainModeLayoutView.addLocalView(localVideoView);
                    mainVideoView = localVideoView;
                    Tools.log(TAG + "role = 0 videoStreamView != null");
                }
            }
        }
    }

    /**
     * Builds a new view for a remote stream, with the loading indicator shown and the pip tip
     * hidden. The join time depends on the role: role 0 gets IMPROVED_JOIN_TIME or
     * DEFAULT_JOIN_TIME depending on the stream's improve flag, and role 4 gets
     * ASSISTANT_JOIN_TIME. Any other role gets the join time that CCAtlasClient reports for that
     * user.
     */
    public VideoStreamView buildStreamView (SubscribeRemoteStream subscribeRemoteStream) {
        VideoStreamView mainVideoStreamView = new VideoStreamView();
        mainVideoStreamView.setUserName(subscribeRemoteStream.getUserName());
        mainVideoStreamView.setUserId(subscribeRemoteStream.getUserId());
        mainVideoStreamView.setRole(subscribeRemoteStream.getUserRole());
        mainVideoStreamView.setShowVideoLoading(true);
        mainVideoStreamView.setShowPipTip(false);
        mainVideoStreamView.setStream(subscribeRemoteStream);
        if (mainVideoStreamView.getRole() == 0) {
            if (subscribeRemoteStream.getRemoteStream().getHasImprove()) {
                mainVideoStreamView.setJoinTime(IMPROVED_JOIN_TIME);
            } else {
                mainVideoStreamView.setJoinTime(DEFAULT_JOIN_TIME);
            }
        } else if (mainVideoStreamView.getRole() == 4) {
            mainVideoStreamView.setJoinTime(ASSISTANT_JOIN_TIME);
        } else {
            mainVideoStreamView.setJoinTime(CCAtlasClient.getInstance().getUserJoinTime(subscribeRemoteStream.getUserId()));
        }
        return mainVideoStreamView;
    }

    /**
     * Sizes main mode to the width left beside the collapsed column, at 16:9. For example,
     * screenWidth 2340 at density 3: 138 dp is 414 px, so the width is 1926 and the height is
     * 1926*9/16 = 1083 after integer division.
     */
    public void layoutMainModeNarrow() {
        RelativeLayout.LayoutParams mainViewParams = (RelativeLayout.LayoutParams) mainModeLayoutView.getLayoutParams();

        int videoWidth = 0;
        int videoHeight = 0;
        int mainVideoWidth = 0;
        videoWidth = screenWidth - Tools.dipToPixel(SINGLE_LINE_WIDTH_DP);
        videoHeight = videoWidth * 9 / 16;
        mainVideoWidth = videoWidth;

        mainViewParams.width = mainVideoWidth;
        mainModeLayoutView.setLayoutParams(mainViewParams);
        mainModeLayoutView.setVideoSize(mainVideoWidth, videoHeight);
    }

    /**
     * Same as layoutMainModeNarrow but beside the expanded column. For example, screenWidth 2340
     * at density 3: 272 dp is 816 px, so the width is 1524 and the height is 857.
     */
    public void layoutMainModeWide() {
        RelativeLayout.LayoutParams mainViewParams = (RelativeLayout.LayoutParams) mainModeLayoutView.getLayoutParams();

        int videoWidth = 0;
        int videoHeight = 0;
        int mainVideoWidth = 0;

        videoWidth = screenWidth - Tools.dipToPixel(WIDE_LINE_WIDTH_DP);
        videoHeight = videoWidth * 9 / 16;
        mainVideoWidth = videoWidth;
        mainViewParams.width = mainVideoWidth;
        mainModeLayoutView.setLayoutParams(mainViewParams);
        mainModeLayoutView.setVideoSize(mainVideoWidth, videoHeight);
    }

    /**
     * 清除所有视频
     */
    public void clearVideos() {
        videoLayoutView.refreshAdapter();
    }

    /**
     * Rebalances first so main mode starts empty, then selects the user named in setMain. If that
     * user's stream is already in the column it becomes mainVideoView at once, otherwise a
     * listener waits for it. In either path, only TYPE_TWO calls updateMainVideo to move the view
     * into main mode.
     */
    public void setMainVideo(final SetMain setMain) {
        rebalanceStreams();
        if (!setMain.getUid().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
            ConcurrentHashMap<String, SubscribeRemoteStream> streams = getAllSubscribeRemoteStream();
            for (SubscribeRemoteStream subscribeRemoteStream : streams.values()) {
                if (subscribeRemoteStream != null && subscribeRemoteStream.getUserId().equals(setMain.getUid())) {
                    mainVideoView = buildStreamView(subscribeRemoteStream);
                    if (meetingType == CCMeetingVideoManagerView.TYPE_TWO) {
                        updateMainVideo();
                    }
                    return;
                }
            }
            // addStreamView returns right after this listener in TYPE_TWO, so any stream that is
            // not the target must be put into the column here, or it would not be shown. The
            // target stream goes into the column with false, and updateMainVideo then moves it.
            setOnStreamVideoViewAddListener(new StreamViewAddListener() {
                @Override
                public void onStreamAdded(SubscribeRemoteStream subscribeRemoteStream) {
                    if (!subscribeRemoteStream.getUserId().equals(setMain.getUid())) {
                        if (meetingType == TYPE_TWO) {
                            videoLayoutView.addRemoteStream(subscribeRemoteStream, true);
                        }
                        return;
                    }
                    streamViewAddListener = null;
                    mainVideoView = buildStreamView(subscribeRemoteStream);
                    videoLayoutView.addRemoteStream(subscribeRemoteStream, false);
                    if (meetingType == TYPE_TWO) {
                        updateMainVideo();
                    }
                }
            });
        } else {
            if (localVideoView != null) {
                mainVideoView = localVideoView;
                if (meetingType == CCMeetingVideoManagerView.TYPE_TWO) {
                    updateMainVideo();
                }
            } else {
                // The listener is cleared before setLocalVideoView is called again. That nested
                // call therefore adds the view to the column instead of re-entering this listener.
                setOnLocalVideoViewAddListener(new LocalViewAddListener() {
                    @Override
                    public void onLocalViewAdded(VideoStreamView videoStreamView) {
                        localViewAddListener = null;
                        mainVideoView = videoStreamView;
                        if (meetingType == CCMeetingVideoManagerView.TYPE_TWO) {
                            updateMainVideo();
                        } else {
                            setLocalVideoView(videoStreamView);
                        }
                    }
                });
            }
        }

    }

    /**
     * Resets the layout for the new type. It rebalances the streams, hides main mode, and points
     * the arrow left. The column is full screen for TYPE_ONE and a collapsed right-aligned column
     * otherwise. The singleLine field is not reset here. For TYPE_TWO, enterMainMode then shows
     * main mode and picks its video.
     */
    public void setMeetingType(int type) {
        meetingType = type;
        rebalanceStreams();
        arrowImage.setBackgroundResource(R.mipmap.icon_arrow_left);
        layoutParams = (RelativeLayout.LayoutParams) videoLayoutView.getLayoutParams();
        mainModeLayoutView.setVisibility(GONE);

        if (type == TYPE_ONE) {
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            if (singleLineChangeListener != null) {
                singleLineChangeListener.onWidthChanged(0, false);
            }
        } else {
            layoutParams.width = Tools.dipToPixel(SINGLE_LINE_WIDTH_DP);
            layoutParams.height = screenHeight;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

            if (singleLineChangeListener != null) {
                singleLineChangeListener.onWidthChanged(layoutParams.width, true);
            }
        }

        videoLayoutView.setLayoutParams(layoutParams);
        videoLayoutView.setTopViewRoomType(type);
        if (type == TYPE_TWO) {
            enterMainMode();
            mainModeLayoutView.setIsMainVideo(true);
            mainModeLayoutView.setTopViewRoomType(TYPE_TWO);
        }
    }

    public void setOnPipTopVideoListerening(CCMeetingVideoLayoutView.OnPipTopVideoListener onPipTopVideoListerening) {
        videoLayoutView.setOnPipTopVideoListerening(onPipTopVideoListerening);
    }

    public void setOnSubStreamStateListener(CCMeetingVideoLayoutView.OnSubStreamStateListener onSubStreamStateListener) {
        videoLayoutView.setOnSubStreamStateListener(onSubStreamStateListener);
    }

    public void setOnVideoTopToDocListerening(CCMeetingVideoLayoutView.OnVideoTopToDocListener onVideoTopToDocListerening) {
        videoLayoutView.setOnVideoTopToDocListerening(onVideoTopToDocListerening);
    }

    public void setPipUpdate(boolean isUpdate) {
        videoLayoutView.setPipUpdate(isUpdate);
    }

    public void setRecyclerViewVisibility(int visibility) {
        videoLayoutView.setRecyclerViewVisibility(visibility);
    }

    /**
     * Updates the arrow and column width for the new state. In TYPE_TWO it also resizes main mode
     * so both areas fill screenWidth. The listener is told the column width in pixels.
     */
    public void setVideoIsSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        arrowImage.setBackgroundResource(singleLine ?
                R.mipmap.icon_arrow_left : R.mipmap.icon_arrow_right);
        layoutParams.width = singleLine ?
                Tools.dipToPixel(SINGLE_LINE_WIDTH_DP) : Tools.dipToPixel(WIDE_LINE_WIDTH_DP);
        layoutParams.height = screenHeight;
        videoLayoutView.setLayoutParams(layoutParams);

        if (meetingType == TYPE_TWO) {
            if (singleLine) {
                layoutMainModeNarrow();
            } else {
                layoutMainModeWide();
            }
        }

        if (singleLineChangeListener != null) {
            singleLineChangeListener.onWidthChanged(layoutParams.width, singleLine);
        }
    }

    /**
     * Always starts with the narrow layout, whatever singleLine holds. It chooses the main video
     * only after the area is visible and sized.
     */
    public void enterMainMode() {
        mainModeLayoutView.setVisibility(VISIBLE);
        layoutMainModeNarrow();
        updateMainVideo();
    }

    public synchronized void setStreamState(String userId, boolean open, int stage) {
        videoLayoutView.setUserPermission(userId, open, stage);
    }

    public synchronized void setStreamInfo(String userId, String cameraID, int rotation) {
        videoLayoutView.setCameraAngleByUserId(userId, cameraID, rotation);
    }

    public void setStreamFlags(String userId, boolean open, boolean openRoll, int stage) {
        videoLayoutView.updateUserPermission(userId, open, openRoll, stage);
    }

    /**
     * Gives a pending listener the first chance at a local-user or role-0 stream. In TYPE_TWO that
     * stream belongs in main mode, so the method stops there. In other cases the stream is also
     * placed in the column as usual.
     */
    public synchronized void addStreamView(SubscribeRemoteStream subscribedStream) {
        if (streamViewAddListener != null) {
            if ((localVideoView != null && localVideoView.getStream() != null && localVideoView.getStream().getUserId().equals(subscribedStream.getUserId())) || subscribedStream.getUserRole() == 0) {
                streamViewAddListener.onStreamAdded(subscribedStream);
                if (meetingType == TYPE_TWO) {
                    return;
                }
            }
        }
        if (meetingType == TYPE_THREE || meetingType == TYPE_TWO) {
            videoLayoutView.addRemoteStream(subscribedStream, true);
        } else if (meetingType == TYPE_ONE) {
            // TYPE_ONE rule, with the counts taken before the new stream is added. With exactly 4
            // views, the new stream is added with true and every subscribed stream is
            // re-subscribed with true so all tiles match. Above 4, only the new stream needs true.
            // Below 4, it is added with false.
            if (videoLayoutView.getVideoStreamViewsSize() == maxLayoutCount) {
                videoLayoutView.addRemoteStream(subscribedStream, true);
                ConcurrentHashMap<String, SubscribeRemoteStream> streams =
                        videoLayoutView.getAllSubscribeRemoteStream();
                if (streams.size() != 0) {
                    for (SubscribeRemoteStream stream : streams.values()) {
                        videoLayoutView.resubscribeStream(stream, true);
                    }
                }
            } else if (videoLayoutView.getVideoStreamViewsSize() > maxLayoutCount) {
                videoLayoutView.addRemoteStream(subscribedStream, true);
            } else {
                videoLayoutView.addRemoteStream(subscribedStream, false);
            }
        }
        Tools.log(TAG + "addStreamView stream = " + subscribedStream.getUserId());

    }

    public synchronized void removeUser(CCUser user) {
        videoLayoutView.removeUserView(user);
    }

    /**
     * Removes the local view from both areas and forgets it. In TYPE_ONE, if exactly
     * maxLayoutCount views remain (for example 5 down to 4), every stream is resubscribed with
     * false. This undoes the true flag used above the limit.
     */
    public void removeVideoStreamView(VideoStreamView videoStreamView) {
        mainModeLayoutView.removeLocalView(videoStreamView);
        videoLayoutView.removeLocalView(videoStreamView);
        localVideoView = null;
        if (meetingType == TYPE_ONE) {
            if (videoLayoutView.getVideoStreamViewsSize() == maxLayoutCount) {
                ConcurrentHashMap<String, SubscribeRemoteStream> tempSubscribedStreams =
                        videoLayoutView.getAllSubscribeRemoteStream();
                if (tempSubscribedStreams.size() != 0) {
                    for (SubscribeRemoteStream stream : tempSubscribedStreams.values()) {
                        videoLayoutView.resubscribeStream(stream, false);
                    }
                }
            }
        }
    }

    /**
     * Adds a placeholder tile for a user who has no stream yet.
     */
    public synchronized void addUser(CCUser user) {
        videoLayoutView.addPlaceHolderView(user);
    }

    /**
     * Does nothing for a null stream or an empty stream id. Otherwise the stream is removed from
     * both areas. In TYPE_ONE, dropping to exactly maxLayoutCount views resubscribes the rest with
     * false, as in removeVideoStreamView.
     */
    public synchronized void updateStream(SubscribeRemoteStream stream, boolean isVideoFirst) {
        if (stream != null && !TextUtils.isEmpty(stream.getStreamId())) {
            mainModeLayoutView.removeRemoteStream(stream, isVideoFirst);
            videoLayoutView.removeRemoteStream(stream, isVideoFirst);
            if (meetingType == TYPE_ONE) {
                if (videoLayoutView.getVideoStreamViewsSize() == maxLayoutCount) {
                    ConcurrentHashMap<String, SubscribeRemoteStream> tempSubscribedStreams =
                            videoLayoutView.getAllSubscribeRemoteStream();
                    if (tempSubscribedStreams.size() != 0) {
                        for (SubscribeRemoteStream stream1 : tempSubscribedStreams.values()) {
                            videoLayoutView.resubscribeStream(stream1, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * The field is set before the listener runs, so updateMainVideo inside the listener can see
     * the local view. In TYPE_ONE, a count of maxLayoutCount + 1 right after adding means the
     * local view just pushed the total from 4 to 5. All streams are then resubscribed with true.
     */
    public void setLocalVideoView(VideoStreamView localVideoView) {
        this.localVideoView = localVideoView;
        if (localViewAddListener != null) {
            localViewAddListener.onLocalViewAdded(localVideoView);
            return;
        }
        videoLayoutView.addLocalView(localVideoView);
        if (meetingType == TYPE_ONE) {
            if (videoLayoutView.getVideoStreamViewsSize() == (maxLayoutCount + 1)) {
                ConcurrentHashMap<String, SubscribeRemoteStream> streams =
                        videoLayoutView.getAllSubscribeRemoteStream();
                if (streams.size() != 0) {
                    for (SubscribeRemoteStream stream : streams.values()) {
                        videoLayoutView.resubscribeStream(stream, true);
                    }
                }
            }
        }
    }

    public void clearAll() {
        videoLayoutView.clearAdapterData();
    }

    public void setDomHistoryHashMap(ConcurrentHashMap<String, String> domHistoryHashMap) {
        videoLayoutView.setDomHistoryHashMap(domHistoryHashMap);
    }

    /**
     * Passes the stream id and user id to the column's putDomHistory.
     */
    public void setStreamIds (String streamId, String userId) {
        videoLayoutView.putDomHistory(streamId, userId);
    }

    /**
     * Removes the column's dom history entry for this stream id.
     */
    public void setStreamId (String streamId) {
        videoLayoutView.removeDomHistory(streamId);
    }

    public void setStreamAt(int index, SubscribeRemoteStream stream) {
        videoLayoutView.setLocalVideoLocationByStream(index, stream);
    }

    public void setViewAt(int index, VideoStreamView videoStreamView) {
        videoLayoutView.setLocalVideoLocation2(index, videoStreamView);
    }
    public void updateSoundLevel(CCStreamSoundLevelInfo sl) {
        videoLayoutView.updateSoundLevel(sl);
    }

    public void updateSoundLevels(List<CCStreamSoundLevelInfo> list) {
        videoLayoutView.updateSoundLevels(list);
    }

    /**
     * One slot only: a later call replaces a listener that has not fired.
     */
    private void setOnLocalVideoViewAddListener(LocalViewAddListener localViewAddListener) {
        this.localViewAddListener = localViewAddListener;
    }

    /**
     * One slot only: a later call replaces a listener that has not fired.
     */
    private void setOnStreamVideoViewAddListener(StreamViewAddListener streamViewAddListener) {
        this.streamViewAddListener = streamViewAddListener;
    }

    /**
     * 视频小窗口是否是大框折叠状态
     *
     * @return 当前视频小窗口是否是收起状态
     */
    public boolean isVideoSingleLine() {
        return singleLine;
    }

    public void setOnMoveEventListener(BaseRoomActivity.MoveEventListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setOnVideoSingleLineChangeListener(SingleLineChangeListener singleLineChangeListener) {
        this.singleLineChangeListener = singleLineChangeListener;
    }

}
