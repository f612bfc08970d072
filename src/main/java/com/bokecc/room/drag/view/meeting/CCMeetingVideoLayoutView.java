/*
 * Keeps the list of per-user video tiles for a meeting room and drives a RecyclerView that shows
 * them through TopVideoAdapter and a flexbox layout manager. Users and streams come in through
 * addPlaceHolderView, addLocalView and addRemoteStream, and leave through removeUserView,
 * removeLocalView and removeRemoteStream. These paths reach updateVideoStreamView, which skips
 * duplicate streams, appends or removes a tile, re-sorts by join time, resizes and refreshes the
 * adapter. Remote streams are subscribed through the CCAtlasClient singleton, and
 * StreamSubscribeCallback finishes each tile on the UI thread once video arrives. Permission,
 * sound-level and camera updates find a tile by user id and push a typed change to the adapter
 * with updateItem. Methods that use adapter without a null check, such as applyPermission, need
 * setupRecyclerView (reached through setTopViewRoomType) to have run first.
 */
package com.bokecc.room.drag.view.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.common.utils.StreamViewJoinTimeComparator;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.meeting.flexboxlayout.CCFlexboxLayoutManager;
import com.bokecc.room.drag.view.meeting.flexboxlayout.FlexboxLayoutManager;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Most list-changing methods are synchronized on this view, while StreamSubscribeCallback uses the
 * separate lock object. The list and maps are concurrent collections, so unsynchronized readers
 * can iterate them while they change.
 */
public class CCMeetingVideoLayoutView extends FrameLayout {

    public final String TAG = "CCMeetingVideoLayoutView";

    /**
     * Looked up from R.id.id_top_videos in initView; it gets its adapter and layout manager only
     * in setupRecyclerView.
     */
    public RecyclerView topVideosRecyclerView;
    /**
     * Ordered tile list; the add paths check the user id before adding a tile. setupRecyclerView
     * hands this same list object to the adapter, so edits here show after a notify, and
     * sortVideoStreamViews rewrites it in join-time order.
     */
    public CopyOnWriteArrayList<VideoStreamView> videoStreamViews = new CopyOnWriteArrayList<>();
    /**
     * Remote streams keyed by stream id: addRemoteStream puts an entry before subscribing,
     * removeRemoteStream drops the key, and getAllSubscribeRemoteStream exposes the live map.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> subscribeRemoteStreams = new ConcurrentHashMap<>();
    /**
     * Set in initView. updateTopVideoSize and the subscribe callback cast it to Activity, so the
     * view must be created with an Activity context.
     */
    public Context context;

    /**
     * Cleared by clearTopVideo when it belongs to a removed user; clearTopVideo reads its stream,
     * so a non-null value needs a stream.
     */
    public VideoStreamView topVideoView;

    public TopVideoAdapter adapter;

    public FrameLayout topFrameLayout;
    /**
     * A value of 1 selects grid sizing: updateTopVideoSize then runs on every add or remove and
     * from setTopViewRoomType. Other values keep a fixed tile size.
     */
    public int roomType = 1;

    public int topVideoWidth;//大屏的宽度
    public int topVideoHeight;//大屏的高度
    public int spanCount;

    public CCAtlasClient atlasClient = CCAtlasClient.getInstance();

    /**
     * Default tile width in dp used by initDefaultSize; the height is derived as 9/16 of it.
     */
    public static final int DEFAULT_VIEW_HEIGHT_DP = 130;

    public boolean pipUpdate = false;

    /**
     * Maps a dom id to a user id. The subscribe callback looks this map up by the subscribed
     * stream's id to decide whether to call onSubStreamState, so only keys equal to a stream id
     * fire it.
     */
    public ConcurrentHashMap<String, String> domHistoryHashMap = new ConcurrentHashMap<>();

    // 是否主视频
    public boolean mainVideo;

    //辅助角色进入房间时间
    public String assistantJoinTime = "2000-01-01 00.00.00";

    //角色为4的用户进入房间时间
    public String latestJoinTime = "2000-01-02 00.00.00";

    //有改进标记的辅助角色进入房间时间
    public String improvedAssistantJoinTime = "2000-01-01 00.00.01";

    /**
     * Receives item clicks that the adapter listener set up in setupRecyclerView forwards.
     */
    public OnPipTopVideoListener onPipTopVideoListener;

    /**
     * Called from onSuccess only when domHistoryHashMap holds an entry for the subscribed stream
     * id.
     */
    public OnSubStreamStateListener onSubStreamStateListener;

    public OnVideoTopToDocListener onVideoTopToDocListener;

    /**
     * Monitor held by StreamSubscribeCallback.onSuccess while it posts work to the UI thread; it
     * is a different monitor from the one the synchronized methods on this view use.
     */
    public final Object lock = new Object();

    /**
     * 布局列表是否已排序
     */
    public volatile boolean layoutSorted = false;

    /**
     * Each constructor seeds the size from the screen dimensions, but initView then calls
     * initDefaultSize, which overwrites both values.
     */
    public CCMeetingVideoLayoutView(@NonNull Context context) {
        super(context);
        topVideoHeight = Tools.getScreenWidth();
        topVideoWidth = Tools.getScreenHeight();
        initView(context);
    }

    public CCMeetingVideoLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        topVideoHeight = Tools.getScreenWidth();
        topVideoWidth = Tools.getScreenHeight();
        initView(context);
    }

    public CCMeetingVideoLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topVideoHeight = Tools.getScreenWidth();
        topVideoWidth = Tools.getScreenHeight();
        initView(context);
    }

    /**
     * Gives the name to every tile whose remote stream reports getHasImprove, setting it on both
     * the tile and its stream; tiles without a stream are skipped. addPlaceHolderView calls this
     * when a role-0 user arrives.
     */
    private void setAssistName(String name) {

        //有改进的辅助角色，改名
        int size = videoStreamViews.size();
        for (int i = 0; i < size; i++) {

            SubscribeRemoteStream subscribeRemoteStream = videoStreamViews.get(i).getStream();
            if (subscribeRemoteStream != null) {
                if (subscribeRemoteStream.getRemoteStream().getHasImprove()) {

                    videoStreamViews.get(i).setUserName(name);
                    videoStreamViews.get(i).getStream().setUserName(name);
                }
            }
        }

    }

    /*
     * 清空流视图列表和订阅流列表
     * */
    public void clearStreams() {

        // Empties both collections without unsubscribing any stream and without notifying the
        // adapter.
        if (videoStreamViews != null) {

            videoStreamViews.clear();
        }

        if (subscribeRemoteStreams != null) {

            subscribeRemoteStreams.clear();
        }
    }

    /*
     * 刷新大屏幕View
     * */
    public void refreshVideoViews() {

        // With fewer than two tiles there is nothing to refresh or reorder. Type 15 matches no
        // branch in applyPermission, so each call only asks the adapter to update that item.
        if (videoStreamViews.size() < 2) return;

        for (int i = 0; i < videoStreamViews.size(); i++) {

            applyPermission(videoStreamViews.get(i), true, 15, i);
        }

        // The join-time sort below runs only while this flag is false; once set here, later calls
        // only refresh the items.
        if(layoutSorted) return;

        for (VideoStreamView videoStreamView : videoStreamViews) {
            if (videoStreamView.getJoinTime() == null) {
                SubscribeRemoteStream stream = videoStreamView.getStream();
            }
        }

        layoutSorted = true;

        //对流列表进行排序
        if(layoutSorted){

            // 列表排序
            sortVideoStreamViews();

            // Full notify because sorting can move every item.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新顶部视频的宽高
     * 根据视频个数计算每个视频的大小
     */
    public final void updateTopVideoSize() {

        // The orientation is read only for the log line; the sizes come from the screen metrics
        // alone.
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        int screenWidth = Tools.getScreenWidth();
        int screenHeight = Tools.getScreenHeight();
        int statusBarHeight = Tools.getStatusBar((Activity) context);
        // The status bar is subtracted first, then the values are swapped so that width is always
        // the longer side, whatever the orientation.
        screenHeight = screenHeight - statusBarHeight;
        if (screenWidth < screenHeight) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
        String orText = ori == Configuration.ORIENTATION_LANDSCAPE ? "横屏" : "竖屏";
        Tools.log("orientation : " + orText + "   screenW = " + screenWidth + "  screenH" + screenHeight);

        // An empty list leaves the current sizes untouched.
        if (videoStreamViews == null || videoStreamViews.size() <= 0) {
            return;
        }

        // Tiles split the screen into a grid chosen by count: 1 tile takes it whole, up to 4 use
        // halves, up to 9 use thirds, more use quarters. Example: 1920x1080 with a 60 px status
        // bar gives 1920x1020, and five tiles use thirds, so each is 640x340.
        if (videoStreamViews.size() == 1) {

            topVideoWidth = screenWidth;
            topVideoHeight = screenHeight;
        } else if (videoStreamViews.size() <= 4) {

            topVideoWidth = screenWidth / 2;
            topVideoHeight = screenHeight / 2;
        } else if (videoStreamViews.size() <= 9) {

            topVideoWidth = screenWidth / 3;
            topVideoHeight = screenHeight / 3;
        } else {

            topVideoWidth = screenWidth / 4;
            topVideoHeight = screenHeight / 4;
        }

        // setItemSize takes the height first, then the width.
        adapter.setItemSize(topVideoHeight, topVideoWidth);
    }

    /**
     * 返回视频View个数
     *
     * @return
     */
    public int getVideoStreamViewsSize() {
        return videoStreamViews.size();
    }

    /**
     * 刷新顶部视频布局
     */
    public void refreshAdapter() {
        // Rebinds the adapter to the live list, which undoes clearAdapterData.
        adapter.setVideoStreamViews(videoStreamViews);
        adapter.notifyDataSetChanged();
    }

    /**
     * 流进入时间升序排列
     */
    public synchronized void sortVideoStreamViews() {
        // Sorts an array-backed snapshot, then replaces the list's contents with it. Any exception
        // is only logged; if the sort itself fails, the list keeps its old order because clear has
        // not run yet.
        try {
            List<VideoStreamView> temp = Arrays.asList(videoStreamViews.toArray(new VideoStreamView[videoStreamViews.size()]));
            Tools.log("notifyItemChanged", "流排序" + videoStreamViews.size());
            StreamViewJoinTimeComparator mStreamViewJoinTimeComparator = new StreamViewJoinTimeComparator();
            Tools.log("notifyItemChanged", "1V多" + videoStreamViews.size());
            Collections.sort(temp, mStreamViewJoinTimeComparator);
            videoStreamViews.clear();
            videoStreamViews.addAll(temp);
        } catch (Exception e) {

            Tools.log("notifyItemChanged", "排序错误" + e.getMessage());
        }
    }

    /**
     * 设置背景色
     *
     * @param color
     */
    public void setBackgroudColor(int color) {
        topFrameLayout.setBackgroundColor(color);
    }


    /**
     * Does not change the RecyclerView's own visibility. Hiding gives the adapter an empty list
     * and showing rebinds it to videoStreamViews; any other value does nothing. The tile list
     * itself is kept either way.
     */
    public void setRecyclerViewVisibility(int visibility) {

        if (visibility == GONE || visibility == INVISIBLE) {

            clearAdapterData();

        } else if (visibility == VISIBLE) {

            refreshAdapter();
        }
    }

    /**
     * Rebuilds the adapter and layout manager on every call, using the sizes held at that moment,
     * then recomputes the sizes and pushes them in. Room type 1 uses the grid size; other types
     * reset to the default size unless this is the main video, which keeps its current size.
     */
    public void setTopViewRoomType(int roomType) {
        this.roomType = roomType;

        setupRecyclerView();

        if (roomType == 1) {
            updateTopVideoSize();
        }else {

            if (!mainVideo) {

                initDefaultSize();
            }
        }

        if (adapter != null) {
            adapter.setItemSize(topVideoHeight, topVideoWidth);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置小窗口的大小
     */
    public void setVideoSize(int width, int height) {
        // Sets one fixed size for every tile; with roomType 1, a later add or remove replaces it
        // through updateTopVideoSize.
        topVideoWidth = width;
        topVideoHeight = height;
        if (adapter != null) {
            adapter.setItemSize(height, width);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the layout into this view and looks up the frame and the list; adapter stays null
     * until setupRecyclerView runs.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_meeting_video_view_layout_h, this);
        this.context = context;
        topFrameLayout = findViewById(R.id.top_framelayout);
        topVideosRecyclerView = findViewById(R.id.id_top_videos);

        initDefaultSize();
    }

    /**
     * Width is 130 dp converted to pixels, and height is 9/16 of it in integer math: at a density
     * of 2, 260 px gives 2340 / 16 = 146 px.
     */
    public void initDefaultSize() {

        topVideoWidth = Tools.dipToPixel(DEFAULT_VIEW_HEIGHT_DP);
        topVideoHeight = topVideoWidth * 9 / 16;
    }

    public void refreshUserList() {

        // Pulls the current user list from the client and copies each user's settings onto the
        // matching tiles.
        refreshUserViews(CCAtlasClient.getInstance().getUserList());
    }

    /**
     * 设置画笔权限，视频loading，播放占位图，pip提示
     *
     * @param userId
     * @param show
     * @param applyType 自定义权限类型
     */
    public synchronized void setUserPermission(String userId, boolean show, int applyType) {

        // Only the first tile with this user id gets the change; its index in videoStreamViews is
        // passed on to the adapter as the item position.
        for (int i = 0; i < videoStreamViews.size(); i++) {

            VideoStreamView videoStreamView = videoStreamViews.get(i);

            if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(userId)) {

                applyPermission(videoStreamView, show, applyType, i);
                break;
            }
        }
    }

    /**
     * Types 0 to 4 change flags on the tile's stream and so need a non-null stream. Types 8, 9, 10
     * and 12 change the tile's display flags. Any other type, such as 14 or 15, changes nothing
     * here and only triggers the adapter update.
     */
    public final void applyPermission(VideoStreamView videoStreamView, boolean show, int applyType, int position) {

        if (applyType == 0) {

            videoStreamView.getStream().setAllowAudio(show);
        } else if (applyType == 1) {

            videoStreamView.getStream().setAllowVideo(show);
        } else if (applyType == 2) {

            videoStreamView.getStream().setAllowDraw(show);
        } else if (applyType == 3) {

            videoStreamView.getStream().setLock(show);
        } else if (applyType == 4) {

            videoStreamView.getStream().setSetupTeacher(show);
        } else if (applyType == 8) {

            videoStreamView.setShowHandUp(show);
        } else if (applyType == 9) {

            videoStreamView.setShowVideoLoading(show);
        } else if (applyType == 10) {

            videoStreamView.setShowPlaceHolder(show);

            // Hiding the placeholder needs a live render. A tile without a stream reuses its
            // current texture; otherwise a new render view is requested from the client with the
            // room mirror setting.
            if(!show){

                if(videoStreamView.getStream() == null){

                    //占位图是本地视频，重新设置已有的textureview
                    videoStreamView.setTexture(videoStreamView.getTexture());
                }else{

                    videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context, videoStreamView.getStream().getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror()));
                }
            }
        } else if (applyType == 12) {

            videoStreamView.setShowPipTip(show);
        }

        // The adapter receives the type so it can update just that aspect of the item.
        adapter.updateItem(position, videoStreamView, applyType);
    }

    /**
     * 设置用户摄像头角度
     *
     * @param userId
     * @param angle
     * @param applyType 自定义权限类型
     */
    public synchronized void setCameraAngleByUserId(String userId, String angle, int applyType) {
        // Stores the angle on the first matching tile and refreshes only that item; an unknown
        // user id changes nothing.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView videoStreamView = videoStreamViews.get(i);
            if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(userId)) {
                videoStreamView.setCameraAngle(angle);
                adapter.updateItem(i, videoStreamView, applyType);
                break;
            }
        }
    }

    /*
     * 重订阅流
     * 取消订阅后按指定的分辨率重新订阅
     * */
    public void resubscribeStream(SubscribeRemoteStream subscribeRemoteStream, boolean isLowStream) {

        // Finds the tile for the stream's user, then unsubscribes and subscribes again with the
        // new low-stream flag, and the new StreamSubscribeCallback re-attaches the texture to that
        // tile. Without a tile, no request is sent. Exceptions are printed and swallowed.
        try {

            VideoStreamView lastVideoStreamView = null;

            for (VideoStreamView videoStreamView : videoStreamViews) {

                //标记为已添加到布局
                videoStreamView.setAddViewGroup(true);

                if (videoStreamView.getUserId().equals(subscribeRemoteStream.getUserId())) {

                    lastVideoStreamView = videoStreamView;
                    break;
                }
            }

            if (lastVideoStreamView != null) {

                atlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);

                // The flag is recorded on the stream before subscribing so that it matches the
                // request.
                subscribeRemoteStream.setLowStream(isLowStream);

                atlasClient.SubscribeStream2(context, subscribeRemoteStream.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror(), isLowStream, new StreamSubscribeCallback(lastVideoStreamView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /*
     * 移除远程流视图,可选取消订阅
     * */
    public synchronized void removeRemoteStream(SubscribeRemoteStream subscribeRemoteStream, boolean isUnSub) {

        try {

            // Removing keys while iterating the key set is allowed for ConcurrentHashMap.
            for (String serverStreamId : subscribeRemoteStreams.keySet()) {

                //服务器流ID等于流列表中id
                if (serverStreamId.equals(subscribeRemoteStream.getRemoteStream().getStreamId())) {

                    //流列表中移除该流
                    subscribeRemoteStreams.remove(serverStreamId);
                }
            }

            // Tiles are matched by the stream's user id, not by stream id.
            int subScribePosition = -1;
            VideoStreamView lastVideoStreamView = null;

            if (videoStreamViews.size() != 0) {

                for (int i = 0; i < videoStreamViews.size(); i++) {
                    VideoStreamView videoStreamView = videoStreamViews.get(i);
                    if (videoStreamView != null && videoStreamView.getStream() != null && subscribeRemoteStream != null
                            && videoStreamView.getStream().getUserId().equals(subscribeRemoteStream.getUserId())) {
                        //获取流列表中包含该流的view
                        lastVideoStreamView = videoStreamView;
                        //view位置
                        subScribePosition = i;
                        break;
                    }
                }
            }

            // With no tile for the user, only the top-video reference may be cleared, and
            // updateVideoStreamView below returns at once for a null tile.
            if (lastVideoStreamView == null) {

                clearTopVideo(subscribeRemoteStream.getUserId());
            } else {

                Tools.log("notifyItemChanged", "先移除远程流" + subScribePosition + lastVideoStreamView.getUserName() + lastVideoStreamView.getStream().getStreamId());
            }

            updateVideoStreamView(lastVideoStreamView, subScribePosition, false);

            // The unsubscribe comes after the tile is gone; with isUnSub false the subscription
            // stays open.
            if (isUnSub) {

                atlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 移除用户的视图
     *
     * @param user
     */
    public synchronized void removeUserView(CCUser user) {

        // Users without a tile are ignored.
        try {

            int position = -1;
            VideoStreamView lastVideoStreamView = null;

            if (videoStreamViews.size() != 0) {

                for (int i = 0; i < videoStreamViews.size(); i++) {
                    VideoStreamView videoStreamView = videoStreamViews.get(i);
                    if (videoStreamView.getUserId().equals(user.getUserId())) {
                        lastVideoStreamView = videoStreamView;
                        position = i;
                        break;
                    }
                }
            }

            if (lastVideoStreamView == null) {

                return;
            }

            // When the local client's role is 0, tiles of role-0 users are kept; with any other
            // local role, the tile is removed whatever its role.
            if (CCAtlasClient.getInstance().getRole() != 0) {

                updateVideoStreamView(lastVideoStreamView, position, false);
            } else if (lastVideoStreamView.getRole() != 0) {

                updateVideoStreamView(lastVideoStreamView, position, false);
                Tools.log("notifyItemChanged", "先移除麦序" + position + lastVideoStreamView.getUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户的权限，音频权限变化时对本地用户进行提示
     *
     * @param userId
     * @param allow
     * @param silent    为true时不提示
     * @param applyType 自定义权限类型
     */
    public void updateUserPermission(String userId, boolean allow, boolean silent, int applyType) {

        // Only the first tile that has this user id and a stream is updated; tiles without a
        // stream are skipped.
        for (int i = 0; i < videoStreamViews.size(); i++) {

            VideoStreamView videoStreamView = videoStreamViews.get(i);

            if (videoStreamView.getUserId() == null || !videoStreamView.getUserId().equals(userId) || videoStreamView.getStream() == null) {
                continue;
            }

            // For audio, an unchanged value returns before the adapter update, so a repeated mute
            // neither redraws the item nor shows a toast.
            if (applyType == 0) {

                if (videoStreamView.getStream() == null) {
                    return;
                }

                //权限未变化
                if (videoStreamView.getStream().isAllowAudio() == allow) {
                    return;
                }

                videoStreamView.getStream().setAllowAudio(allow);

                // The toast is shown only for the local pushing user, only when not silent, and
                // only when the local role is not 4.
                if (atlasClient.getUserIdInPusher().equals(userId) && !silent && atlasClient.getRole() != 4) {

                    RoomUtils.showToast(Tools.getString(allow ? R.string.cc_saas_teacher_open_mic : R.string.cc_saas_teacher_close_mic));
                }
            } else if (applyType == 1) {

                videoStreamView.getStream().setAllowVideo(allow);
            } else if (applyType == 2) {

                videoStreamView.getStream().setAllowDraw(allow);
            } else if (applyType == 3) {

                videoStreamView.getStream().setLock(allow);
            } else if (applyType == 4) {

                videoStreamView.getStream().setSetupTeacher(allow);
            }

            // Types outside 0 to 4 change no flag but still refresh the item.
            adapter.updateItem(i, videoStreamView, applyType);
            return;
        }
    }

    /**
     * 移除本地流视图
     *
     * @param videoStreamView
     */
    public void removeLocalView(VideoStreamView videoStreamView) {

        // The tile is looked up by user id only for logging and for clearing the top video. The
        // removal itself is done with the argument object, so it takes effect when the list holds
        // that instance or one equal to it.
        try {

            int subScribePosition = -1;
            VideoStreamView mStreamView = null;
            if (videoStreamViews.size() != 0) {
                for (int i = 0; i < videoStreamViews.size(); i++) {
                    VideoStreamView vsv = videoStreamViews.get(i);
                    if (vsv.getUserId() != null && videoStreamView.getUserId() != null && vsv.getUserId().equals(videoStreamView.getUserId())) {
                        mStreamView = vsv;
                        subScribePosition = i;
                        break;
                    }
                }
            }

            if (mStreamView == null) {

                clearTopVideo(videoStreamView.getUserId());
            }

            Tools.log("notifyItemChanged", "先移除本地" + subScribePosition + videoStreamView.getUserName());

            updateVideoStreamView(videoStreamView, subScribePosition, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 如果顶部视频属于该用户则清除
     *
     * @param userId
     */
    public void clearTopVideo(String userId) {

        // Compares against the top tile's stream user id, so a top tile is expected to carry a
        // stream.
        if (topVideoView != null && topVideoView.getStream().getUserId().equals(userId)) {
            topVideoView = null;
        }
    }

    /**
     * Registers the stream, reuses or creates the user's tile and attaches the stream. It then
     * either starts a subscription, which StreamSubscribeCallback finishes later, or binds a
     * render view at once when the stream is already subscribed. Only StreamException is caught.
     */
    public synchronized void addRemoteStream(SubscribeRemoteStream subscribeRemoteStream, boolean isLowStream) {

        try {

            //将订阅流信息放入可订阅流列表，即使流没有请求订阅成功，也应该先放进去
            subscribeRemoteStreams.put(subscribeRemoteStream.getRemoteStream().getStreamId(), subscribeRemoteStream);

            //该用户是否已有视图
            boolean isAdded = false;

            VideoStreamView lastVideoStreamView = null;

            // Every listed tile is marked as added. There is no break, so the last tile with this
            // user id wins.
            for (VideoStreamView videoStreamView : videoStreamViews) {

                //标记为已添加到布局
                videoStreamView.setAddViewGroup(true);
                if (videoStreamView.getUserId().equals(subscribeRemoteStream.getUserId())) {
                    // 该用户是否在List中
                    isAdded = true;
                    lastVideoStreamView = videoStreamView;

                }
            }

            if (!isAdded) {

                VideoStreamView mStreamView = new VideoStreamView();
                mStreamView.setUserName(subscribeRemoteStream.getUserName());
                mStreamView.setUserId(subscribeRemoteStream.getUserId());
                mStreamView.setRole(subscribeRemoteStream.getUserRole());
                mStreamView.setShowVideoLoading(true);
                mStreamView.setShowPipTip(false);

                // Join time drives the sort. Role 0 gets improvedAssistantJoinTime or
                // assistantJoinTime depending on getHasImprove, role 4 gets latestJoinTime, and
                // everyone else gets their real join time from the client.
                if (mStreamView.getRole() == 0) {
                    if (subscribeRemoteStream.getRemoteStream().getHasImprove()) {
                        mStreamView.setJoinTime(improvedAssistantJoinTime);
                    } else {
                        mStreamView.setJoinTime(assistantJoinTime);
                    }
                } else if (mStreamView.getRole() == 4) {
                    mStreamView.setJoinTime(latestJoinTime);
                } else {
                    mStreamView.setJoinTime(atlasClient.getUserJoinTime(subscribeRemoteStream.getUserId()));
                }

                // The new tile has no stream yet, so updateVideoStreamView skips its
                // duplicate-stream check and appends it.
                updateVideoStreamView(mStreamView, videoStreamViews.size(), true);
                Tools.log("notifyItemChanged", "流先来:" + subscribeRemoteStream.getRemoteStream().getHasImprove() + "-id-:" + subscribeRemoteStream.getRemoteStream().getStreamId());

                lastVideoStreamView = mStreamView;
            }

            lastVideoStreamView.setStream(subscribeRemoteStream);
            lastVideoStreamView.setType(1);
            lastVideoStreamView.setShowPipTip(false);

            lastVideoStreamView.setAddViewGroup(true);

            // When the stream is not yet subscribed, the method subscribes and stops here; the
            // callback sets the texture, hides loading and syncs audio.
            if (!atlasClient.isSubscribeStream(subscribeRemoteStream.getRemoteStream())) {

                subscribeRemoteStream.setLowStream(isLowStream);

                atlasClient.SubscribeStream2(context, subscribeRemoteStream.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror(), isLowStream, new StreamSubscribeCallback(lastVideoStreamView));

                return;
            } else {

                if (subscribeRemoteStream.getRemoteStream().getSurfaceView() != null) {

                    lastVideoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context, lastVideoStreamView.getStream().getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror()));
                }
            }

            //全体禁音时同步音频权限
            if (lastVideoStreamView.getStream().getUserRole() != 0 && atlasClient.getInteractBean() != null && !atlasClient.getInteractBean().isAllAllowAudio()) {

                // While all audio is disallowed in the room, every stream not of role 0 is marked
                // muted too.
                lastVideoStreamView.getStream().setAllowAudio(atlasClient.getInteractBean().isAllAllowAudio());
            }

            // size is only a position hint: updateVideoStreamView clamps it and then appends, so
            // it does not choose the slot.
            int size = 0;

            if (lastVideoStreamView.getStream().getUserRole() != 0 && lastVideoStreamView.getStream().getUserRole() != 4) {

                if (videoStreamViews == null) return;

                size = videoStreamViews.size();
            }

            if (videoStreamViews != null) {
                // The tile already holds this stream, so for a listed non-local tile the
                // duplicate-stream check returns before any notify.
                updateVideoStreamView(lastVideoStreamView, size, true);
                Tools.log("notifyItemChanged", "添加流addStreamView" + lastVideoStreamView.getUserName());
            }
        } catch (StreamException e) {

            e.printStackTrace();
        }

    }

    /**
     * 刷新用户界面视图
     *
     * @param userList
     */
    public final void refreshUserViews(ArrayList<CCUser> userList) {

        // A null list does nothing; an empty one still notifies the adapter.
        if (userList != null) {

            updateUserSettings(userList);
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * 用户进入房间暂无流时,添加只显示占位图的视图
     *
     * */
    public synchronized void addPlaceHolderView(CCUser ccUser) {

        // A user who already has a tile is left alone, so a placeholder never replaces a stream
        // tile.
        String addedUserId = null;

        for (VideoStreamView videoStreamView : videoStreamViews) {

            if (videoStreamView.getUserId() != null && videoStreamView.getUserId().equals(ccUser.getUserId())) {

                addedUserId = ccUser.getUserId();
            }
        }

        if (addedUserId != null) {

            return;
        }

        try {

            VideoStreamView mStreamView = new VideoStreamView();

            // Role 0 also renames the improved-assistant tiles to this user's name.
            if (ccUser.getUserRole() == 0) {

                setAssistName(ccUser.getUserName());
                mStreamView.setJoinTime(assistantJoinTime);
            } else if (ccUser.getUserRole() == 4) {

                mStreamView.setJoinTime(latestJoinTime);
            } else {

                mStreamView.setJoinTime(ccUser.getJoinTime());
            }

            mStreamView.setUserName(ccUser.getUserName());
            mStreamView.setUserId(ccUser.getUserId());
            mStreamView.setRole(ccUser.getUserRole());
            mStreamView.setShowVideoLoading(true);

            Tools.log("notifyItemChanged", "麦序先来-添加流1V多addPlaceHolderView" + mStreamView.getUserName());

            // With no stream yet, the duplicate check is skipped, so the tile is appended and then
            // sorted by join time.
            updateVideoStreamView(mStreamView, videoStreamViews.size(), true);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 主动添加本地流视图
     *
     * @param videoStreamView
     */
    public void addLocalView(VideoStreamView videoStreamView) {

        //是否已经添加过, true 已经添加  false 未添加
        boolean isExist = false;
        // Users already listed are skipped; a null user id on the argument never counts as
        // existing.
        for (VideoStreamView vsv : videoStreamViews) {
            if (vsv.getUserId().equals(videoStreamView.getUserId())) {
                isExist = videoStreamView.getUserId() != null;
            }
        }
        if (isExist) return;

        // Roles 0 and 4 get the fixed join times; other roles keep the join time already set on
        // the tile.
        if (videoStreamView.getRole() == 0) {
            videoStreamView.setJoinTime(assistantJoinTime);
        } else if (videoStreamView.getRole() == 4) {
            videoStreamView.setJoinTime(latestJoinTime);
        }

        videoStreamView.setShowPipTip(false);

        videoStreamView.setAddViewGroup(true);

        updateVideoStreamView(videoStreamView, videoStreamViews.size(), true);
    }

    public void clearAdapterData() {

        // Gives the adapter a fresh empty list; videoStreamViews keeps all its tiles.
        adapter.setVideoStreamViews(new ArrayList<VideoStreamView>());
        adapter.notifyDataSetChanged();
    }

    public void putDomHistory(String domId, String userId) {

        if (domHistoryHashMap != null) {

            domHistoryHashMap.put(domId, userId);
        }
    }

    public void removeDomHistory(String domId) {

        if (domHistoryHashMap != null) {

            domHistoryHashMap.remove(domId);
        }
    }

    /**
     * Every tile with the stream's user id gets the location, not only the first one.
     */
    public void setLocalVideoLocationByStream(int position, SubscribeRemoteStream subscribeRemoteStream) {

        for(int i = 0; i < videoStreamViews.size(); i++){
            if(videoStreamViews.get(i).getUserId() != null && subscribeRemoteStream.getUserId() != null && videoStreamViews.get(i).getUserId().equals(subscribeRemoteStream.getUserId())){

                videoStreamViews.get(i).setLocalVideoLocation(position);
            }
        }
    }

    /**
     * Same as setLocalVideoLocationByStream, but matches on the given tile's user id.
     */
    public void setLocalVideoLocation2(int position, VideoStreamView videoStreamView) {

        for(int i = 0; i < videoStreamViews.size(); i++){
            if(videoStreamViews.get(i).getUserId() != null && videoStreamView.getUserId() != null && videoStreamViews.get(i).getUserId().equals(videoStreamView.getUserId())){

                videoStreamViews.get(i).setLocalVideoLocation(position);
            }
        }
    }

    /**
     * 添加或移除流视图
     *
     * @param videoStreamView
     * @param position
     * @param isAddView
     */
    public synchronized void updateVideoStreamView(VideoStreamView videoStreamView, int position, boolean isAddView) {
        // Adds are checked for duplicate stream ids and trigger a join-time sort; removes drop the
        // object by equals. Both recompute the grid size for room type 1 and fully notify the
        // adapter. Exceptions are printed and swallowed.
        try {

            if (videoStreamViews == null || videoStreamView == null) {
                return;
            }

            // Position is clamped into 0 to size: for example, 7 with five tiles becomes 5, and -1
            // becomes 0. Adds still append at the end, and removals use the position only in the
            // log.
            while (position > videoStreamViews.size()) {
                position--;
            }

            if (position < 0) {
                position = 0;
            }

            if (isAddView) {

                // A tile without a stream never counts as a duplicate. A non-local tile whose
                // stream id matches a listed tile's stream is dropped without a notify; the local
                // pushing user skips this check.
                for (VideoStreamView videoStreamView1 : videoStreamViews) {

                    if (videoStreamView.getStream() == null) {
                        break;
                    }

                    String localUserId = CCAtlasClient.getInstance().getUserIdInPusher();

                    //非本地用户的同一条流不重复添加
                    if (!videoStreamView.getUserId().equals(localUserId)
                            && videoStreamView.getStream() != null
                            && videoStreamView1.getStream() != null
                            && videoStreamView.getStream().getStreamId().equals(videoStreamView1.getStream().getStreamId())) {
                        return;
                    }
                }

                videoStreamViews.add(videoStreamView);

                // The list is sorted only when it holds more than one tile and the new tile has a
                // join time.
                if(videoStreamViews.size() > 1){

                    //按进入时间排序
                    if(videoStreamView.getJoinTime() != null){

                        sortVideoStreamViews();
                    }
                }

                Tools.log("notifyItemChanged", "添加流" + videoStreamView.getJoinTime() + videoStreamView.getUserName() + videoStreamView.getUserId());
            } else {

                videoStreamViews.remove(videoStreamView);

                Tools.log("notifyItemChanged", "移除流" + position + videoStreamView.getUserName() + videoStreamView.getUserId() + videoStreamViews.size());
            }


            // The grid size depends on the tile count, so it must follow every change to the list.
            if (roomType == 1) {
                updateTopVideoSize();
            }

            if (adapter != null) {

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the platform dimen status_bar_height; returns -1 when the resource id is not found.
     */
    public final int getStatusBarHeight(Context context) {
        Resources res = getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : -1;
    }

    /**
     * 初始化topRecyclerView
     */
    public final void setupRecyclerView() {

        // Each call builds a new adapter with the current sizes and the main-video flag, bound to
        // the live tile list. Item clicks are forwarded to onPipTopVideoListener when one is set.
        adapter = new TopVideoAdapter(context, roomType, topVideoHeight, topVideoWidth, mainVideo);
        adapter.setVideoStreamViews(videoStreamViews);
        adapter.setListener(new TopVideoAdapter.VideoActionListener() {

            // adapter的item点击事件
            @Override
            public void onVideoAction(VideoStreamView videoStreamView, int position) {
                if(onPipTopVideoListener != null){
                    onPipTopVideoListener.onPipTopVideoChanged(videoStreamView, position);
                }
            }
        });
        adapter.setHasStableIds(true);
        FlexboxLayoutManager flexboxLayoutManager = new CCFlexboxLayoutManager(context);
        flexboxLayoutManager.c(0);
        flexboxLayoutManager.d(1);
        flexboxLayoutManager.a(2);
        topVideosRecyclerView.setLayoutManager(flexboxLayoutManager);
        topVideosRecyclerView.setAdapter(adapter);
    }

    /**
     * 更新视频列表中的音量，并逐条更新到ui
     *
     * @param soundInfo
     */
    public void updateSoundLevel(CCStreamSoundLevelInfo soundInfo) {

        // Wraps the single level in a list so that both entry points share updateSoundLevels.
        List<CCStreamSoundLevelInfo> sounds = new ArrayList<>();
        sounds.add(soundInfo);
        updateSoundLevels(sounds);
    }

    /**
     * 更新视频列表中的音量，并逐条更新到ui
     *
     * @param soundInfos
     */
    public void updateSoundLevels(List<CCStreamSoundLevelInfo> soundInfos) {

        // Each tile with a stream is matched against every entry. A match stores the level and
        // refreshes the item with type 14, which applyPermission passes straight to the adapter.
        // When several entries match, each one refreshes the item and the last level stays.
        if (soundInfos != null && soundInfos.size() != 0) {

            for (int i = 0; i < videoStreamViews.size(); i++) {
                VideoStreamView videoStreamView = videoStreamViews.get(i);

                if (videoStreamView.getStream() == null) {
                    continue;
                }

                CCStream ccStream = videoStreamView.getStream().getRemoteStream();

                for (CCStreamSoundLevelInfo ccStreamSoundLevelInfo : soundInfos) {

                    // Tiles whose stream has no remote stream take entries whose user id is an
                    // empty string; other tiles match on the remote stream's user id.
                    if (ccStream == null) {

                        if (ccStreamSoundLevelInfo.getUserId() != null && ccStreamSoundLevelInfo.getUserId().length() == 0) {
                            videoStreamView.setSoundLevel(ccStreamSoundLevelInfo.getSoundLevel());

                            applyPermission(videoStreamView, true, 14, i);
                        }
                    } else {

                        if (ccStreamSoundLevelInfo.getUserId().equals(ccStream.getUserid())) {
                            videoStreamView.setSoundLevel(ccStreamSoundLevelInfo.getSoundLevel());

                            applyPermission(videoStreamView, true, 14, i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新用户权限设置
     *
     * @param userList
     * @return
     */
    public final CopyOnWriteArrayList<VideoStreamView> updateUserSettings(ArrayList<CCUser> userList) {
        // Copies the audio, video, draw and setup-teacher flags from each matching user onto the
        // tile's stream; the lock flag is not touched. Returns the live tile list, or null for a
        // null or empty user list.
        if (userList != null && userList.size() > 0) {
            for (VideoStreamView videoStreamView : videoStreamViews) {
                for (CCUser userInfo : userList) {
                    if (userInfo.getUserId().equals(videoStreamView.getUserId())) {
                        if (videoStreamView.getStream() == null) {
                            continue;
                        }
                        videoStreamView.getStream().setAllowAudio(userInfo.getUserSetting().isAllowAudio());
                        videoStreamView.getStream().setAllowVideo(userInfo.getUserSetting().isAllowVideo());
                        videoStreamView.getStream().setAllowDraw(userInfo.getUserSetting().isAllowDraw());
                        videoStreamView.getStream().setSetupTeacher(userInfo.getUserSetting().isSetupTeacher());
                    }
                }
            }

            return videoStreamViews;
        }

        return null;
    }

    /**
     * Returns the field itself, so changes made by callers affect this view.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        return subscribeRemoteStreams;
    }

    public int getTopVideoHeight() {
        return topVideoHeight;
    }



    /**
     * Replaces the map, so afterwards this view and the caller share the same instance.
     */
    public void setDomHistoryHashMap(ConcurrentHashMap<String, String> domHistoryHashMap) {
        this.domHistoryHashMap = domHistoryHashMap;
    }

    /**
     * Read by setTopViewRoomType, and passed into the adapter the next time it is built.
     */
    public void setIsMainVideo(boolean isMainVideo) {
        this.mainVideo = isMainVideo;
    }

    public void setOnPipTopVideoListerening(OnPipTopVideoListener listener) {
        this.onPipTopVideoListener = listener;
    }

    public void setOnSubStreamStateListener(OnSubStreamStateListener listener) {
        this.onSubStreamStateListener = listener;
    }

    public void setOnVideoTopToDocListerening(OnVideoTopToDocListener listener) {
        this.onVideoTopToDocListener = listener;
    }

    /**
     * Receives the tile and the adapter position of a clicked item.
     */
    public interface OnPipTopVideoListener {
        void onPipTopVideoChanged(VideoStreamView videoStreamView, int position);
    }

    /*
    * 流订阅成功
    * */
    public interface OnSubStreamStateListener{
        void onSubStreamState(SubscribeRemoteStream subscribeRemoteStream);
    }

    public void setPipUpdate(boolean pipUpdate) {
        this.pipUpdate = pipUpdate;
    }

    /**
     * Bound to one tile at subscribe time; that tile must already hold its stream, because
     * onSuccess reads it.
     */
    public final class StreamSubscribeCallback implements CCAtlasCallBack<CCStream> {

        public VideoStreamView v;

        public StreamSubscribeCallback(VideoStreamView videoStreamView) {
            this.v = videoStreamView;
        }

        /**
         * Logs and shows the error text; the tile stays as it is, loading indicator included.
         */
        @Override
        public void onFailure(int err, String desc) {

            Tools.log("ADDVIDEOVIEW", "SubCallBack_fail:" + desc);
            RoomUtils.showToast(desc);
        }

        /**
         * The lock is held only while the Runnable is posted. The body runs later on the UI
         * thread, where it sets the texture, syncs the audio flags, hides loading, reports the
         * stream and may pause audio.
         */
        @Override
        public void onSuccess(CCStream stream) {

            //防并发
            synchronized (lock){

                Tools.log("ADDVIDEOVIEW", "3.SubCallBack_success:" + stream.getUserid());

                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (stream != null) {


                            v.setTexture(stream.getView());

                        }

                        //全体禁音时同步音频权限
                        if (v.getStream().getUserRole() != 0 && atlasClient.getInteractBean() != null && !atlasClient.getInteractBean().isAllAllowAudio()) {

                            // The all-mute sync comes first, as in addRemoteStream.
                            v.getStream().setAllowAudio(atlasClient.getInteractBean().isAllAllowAudio());
                        }

                        // 同步该用户的禁言状态
                        if (v.getStream().getUserRole() != 1 && atlasClient.getUserList() != null) {

                            // For streams not of role 1, the user's own allowAudio setting then
                            // overrides it, since false mutes and true unmutes. The final flag
                            // therefore equals the user's setting whenever the user is in the
                            // list.
                            for (CCUser userInfo : atlasClient.getUserList()) {

                                if (v.getStream().getRemoteStream().getUserid().equals(userInfo.getUserId())) {

                                    if (!userInfo.getUserSetting().isAllowAudio()) {

                                        v.getStream().setAllowAudio(false);
                                    }
                                }

                                //是否有解除禁言的操作
                                if (v.getStream().getRemoteStream().getUserid().equals(userInfo.getUserId())) {

                                    if (userInfo.getUserSetting().isAllowAudio()) {

                                        v.getStream().setAllowAudio(true);
                                    }
                                }
                            }
                        }

                        // size is only used in the log line below.
                        int size = 0;

                        if (v.getStream().getUserRole() != 0 && v.getStream().getUserRole() != 4) {

                            if (videoStreamViews == null) return;

                            size = videoStreamViews.size();
                        }


                        // setUserPermission with type 9 and false hides the loading indicator and
                        // also refreshes the item.
                        if (videoStreamViews != null && v != null) {

                            Tools.log("ADDVIDEOVIEW", "4.notifyItemChanged:"+stream.getUserid()+ ",views:" + videoStreamViews.size() + ",position:" + size);

                            // 隐藏loading
                            setUserPermission(v.getStream().getUserId(), false, 9);
                        }

                        //订阅成功且存在对应的dom记录时回调
                        if (onSubStreamStateListener != null && domHistoryHashMap.get(stream.getStreamId()) != null) {

                            onSubStreamStateListener.onSubStreamState(v.getStream());
                        }

                        // Role-1 streams have their audio paused when the room's talker-audio
                        // setting is 0.
                        if(v.getStream().getUserRole() == 1 && atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getTalkerOpenAudio() == 0){

                            //未开启音频时暂停音频
                            atlasClient.pauseAudio(v.getStream().getRemoteStream(), null);
                        }
                    }
                });
            }
        }
    }

    public interface OnVideoTopToDocListener {
        void onVideoTopToDoc(VideoStreamView videoStreamView);
    }
}
