/*
 * Lays out live video streams inside one frame in three modes. In main mode each stream gets a
 * draggable, scalable StreamVideoView, placed in containerLayout from fractions of the frame size.
 * In list mode streams become VideoStreamView items in a non-scrolling staggered grid whose
 * adapter shares the videoStreamViews list. In pip mode a stream only turns its view's or item's
 * picture-in-picture state on or off. Main-mode views are keyed by remote stream id in
 * streamVideoViews and subscribeRemoteStreams, which creation, removal and the list conversion all
 * edit. setFrameSize should come before any add, and setStreamViewRoomType before any list update,
 * since these supply the frame size and the adapter.
 */
package com.bokecc.room.drag.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.adapter.StreamVideoAdapter;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A FrameLayout holding the main-mode container and the list RecyclerView; the rest of the room
 * talks to it by stream id, user id and a mode constant.
 */
public class CCStreamView extends FrameLayout {
    public static final String TAG = "CCStreamView";
    /**
     * Mode values passed as the mode argument of the add and remove methods; any other value makes
     * those methods do nothing beyond the shared map update.
     */
    public static final int MODE_MAIN = 0, MODE_LIST = 1, MODE_PIP = 2;
    public Context context;
    public FrameLayout containerLayout;
    public StreamVideoView localStreamView = null;
    public VideoStreamView localVideoStream = null;
    //平铺模式，视频列表
    public RecyclerView recyclerView;
    public int widthFrameLayout;
    public int heightFrameLayout;
    public int originalWidth;
    public int originalHeight;
    public StreamVideoAdapter adapter;
    /**
     * Main-mode views of remote streams keyed by remote stream id; createStreamVideoView fills it
     * and removeSubscribeStream(MODE_MAIN) or the list conversion empties it.
     */
    public ConcurrentHashMap<String, StreamVideoView> streamVideoViews;
    /**
     * Holds the stream behind each entry of streamVideoViews under the same key, so
     * getStreamVideoToVideoStreamViews can rebuild list items from it.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> subscribeRemoteStreams;

    /**
     * Items shown in list mode; the adapter gets this list itself, so inserts and removals here
     * appear after notifyDataSetChanged. refreshVideoList may swap it for a new list and hands
     * that list to the adapter too.
     */
    public CopyOnWriteArrayList<VideoStreamView> videoStreamViews = new CopyOnWriteArrayList<>();
    //已订阅的所以视频流
    public ConcurrentHashMap<String, SubscribeRemoteStream> allSubscribeRemoteStream;
    /**
     * User whose tile shows the picture-in-picture state; while pipEnabled is true it must be
     * non-null, because several checks call equals on it.
     */
    public String presenterUserId = null;
    /**
     * Factor by which rescaleView multiplies each child's position and size; setSizeChange sets it
     * to new width over old width.
     */
    public double scaleRatio = 0d;
    /**
     * Left margin used when the frame returns to its original size in setSizeChange.
     */
    public int marginLeft;
    public boolean sizeChange;//播放器是否最大化

    public boolean pipEnabled = false;
    /**
     * Set only by addVideoStream; refreshStreamViews uses it as the mode in which to remove every
     * subscribed stream.
     */
    public int displayMode = MODE_MAIN;

    public double ratio16x9 = 16d / 9d, ratio9x16 = 9d / 16d, ratio4x3 = 4d / 3d, ratio3x4 = 3d / 4d;
    public int roomType;
    /**
     * Smallest size a main-mode view can be scaled to, 160 by 90 dp turned into pixels.
     */
    public final int minWidth = Tools.dipToPixel(160f), minHeight = Tools.dipToPixel(90f);

    public CCStreamView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CCStreamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCStreamView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @NonNull
    private CopyOnWriteArrayList<VideoStreamView> getStreamVideoToVideoStreamViews() {
        CopyOnWriteArrayList<VideoStreamView> videoStreamViews = new CopyOnWriteArrayList<>();
        for (String key : streamVideoViews.keySet()) {
            VideoStreamView item = new VideoStreamView();
            // Assumes subscribeRemoteStreams has an entry for every key of streamVideoViews, which
            // createStreamVideoView ensures by putting both under the same id.
            item.setUserName(subscribeRemoteStreams.get(key).getUserName());
            item.setUserId(subscribeRemoteStreams.get(key).getUserId());
            item.setStream(subscribeRemoteStreams.get(key));
            if (pipEnabled && presenterUserId.equals(subscribeRemoteStreams.get(key).getUserId())) {
                item.setHaveVideo(false);
            } else {
                item.setTexture(CCAtlasClient.getInstance().setSubRender2(context, item.getStream().getRemoteStream(), 1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));
            }
            videoStreamViews.add(item);
            removeSubscribeStream(subscribeRemoteStreams.get(key),MODE_MAIN);
        }
        if (localVideoStream != null) {
            videoStreamViews.add(localVideoStream);
            removeVideoStream(localVideoStream,MODE_MAIN);
        }
        // The removals above have already emptied the map; clearing again leaves no main-mode view
        // behind for the list-mode caller.
        streamVideoViews.clear();
        return videoStreamViews;
    }

    /**
     * @param width  宽
     * @param height 高
     */
    public void setFrameSize(int width, int height) {
        // Stores the size as both current and original; setSizeChange(false) returns to the
        // original pair and bases its ratio on it.
        this.widthFrameLayout = width;
        this.originalWidth = width;
        this.heightFrameLayout = height;
        this.originalHeight = height;
    }


    /**
     * 重置
     */
    public void refreshStreamViews() {
        // Removes each subscribed stream in the last mode recorded by addVideoStream, then the
        // local view from main mode.
        for (String key : subscribeRemoteStreams.keySet()) {
            removeSubscribeStream(subscribeRemoteStreams.get(key), displayMode);
        }
        if(localVideoStream!=null){
            removeVideoStream(localVideoStream,MODE_MAIN);
        }

        // Walks the list from the end, so each removal leaves the lower indexes still to be
        // visited in place; updateVideoStreamList removes by object and relayouts the grid each
        // time.
        for (int i = videoStreamViews.size() - 1; i >= 0; i--) {
            updateVideoStreamList(videoStreamViews.get(i), i, false);
        }
        recyclerView.setVisibility(GONE);

        streamVideoViews.clear();
        // Empties the registry of all subscriptions; the main-mode maps are cleared just above, so
        // nothing is left after a reset.
        allSubscribeRemoteStream.clear();
    }

    public void onUserLeft(String userId) {
    }


    /**
     * 设置强制层次结构
     *
     * @param localStreamView 强制提前
     */
    public void setHierarchy(StreamVideoView localStreamView) {
        // The last child of a FrameLayout is drawn on top, so a view already in that slot needs no
        // change.
        if (containerLayout.getChildAt(containerLayout.getChildCount() - 1) == localStreamView) {
            return;
        }
        // Removing and adding again moves the view to the end of the child list, which brings it
        // to the front.
        containerLayout.removeView(localStreamView);
        containerLayout.addView(localStreamView);
    }


    /**
     * 播放器是否最大化
     *
     * @param t true 全屏
     */
    public void setSizeChange(boolean t) {
        this.sizeChange = t;
        int width = 0;
        int height = 0;
        if (sizeChange) {
            //全屏
            height = DensityUtil.getRealHeight((Activity) context).y;
            // Full screen fits the frame to the screen height. Example, roomType 1: a height of
            // 1080 gives a width of 1920. With a screen 1800 wide, the width becomes 1800 and the
            // height 1012 (1800 * 9 / 16 = 1012.5, truncated). For roomType 2, 3 or 7, 1080 gives
            // a width of 1440. Every other room type is 16:9, as its board is.
            if (roomType != 2 && roomType != 3 && roomType != 7) {
                //16:9，宽=高*16/9
                width = (int) (height * ratio16x9);
            } else {
                //4:3，宽=高*4/3
                width = (int) (height * ratio4x3);
            }
            int screenWidth = DensityUtil.getWidth(context);
            if (width > screenWidth) {
                width = screenWidth;
                if (roomType != 2 && roomType != 3 && roomType != 7) {
                    height = (int) (width * ratio9x16);
                } else {
                    height = (int) (width * ratio3x4);
                }
            }
            this.widthFrameLayout = width;
            this.heightFrameLayout = height;
            // Ratio of the new width to the original, e.g. original 960 and full width 1800 give
            // 1.875, so a child at left 100 moves to 187.
            scaleRatio = (double) widthFrameLayout / (double) originalWidth;
        } else {
            //恢复原始尺寸
            scaleRatio = (double) originalWidth / (double) widthFrameLayout;
            this.widthFrameLayout = originalWidth;
            this.heightFrameLayout = originalHeight;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthFrameLayout, heightFrameLayout);
        // At original size the frame sits at the left, centred vertically, offset by marginLeft;
        // full screen centres it.
        if (!sizeChange) {
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = marginLeft;
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }
        // Applies the new size, rescales every main-mode view and passes the full-screen flag to
        // each list item.
        applyLayoutParams(layoutParams, t);
    }

    /**
     * 设置当前房间类型（4 为会议模式）
     *
     * @param roomType 房间类型
     */
    public void setStreamViewRoomType(int roomType) {
        this.roomType = roomType;
        // A new adapter replaces any earlier one and is given videoStreamViews itself, so list
        // changes are seen through the same list. Until this runs adapter is null and list updates
        // fail.
        adapter = new StreamVideoAdapter(context, 1, roomType);
        adapter.setData(videoStreamViews);//将用户订阅的流实时同步至adapter中
        adapter.setMode(4);
        // Starts with one column; updateVideoStreamList changes the column count whenever items
        // are added or removed.
        recyclerView.setLayoutManager(createLayoutManager(1));//设置一列布局
        recyclerView.setVerticalScrollBarEnabled(true);//设置滚动条的显示
        recyclerView.setHasFixedSize(true);//设置RecyclerView的Item是否有固定的宽高
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置Item动画
        recyclerView.setAdapter(adapter);//设置适配器以及每个Item的显示

    }

    /**
     * 设置所有视图是否可以拖拽
     */
    public void setViewClickable(boolean t) {
        // Covers only remote main-mode views; localStreamView keeps the draggable state given when
        // it was created.
        for (String key : streamVideoViews.keySet()) {
            StreamVideoView streamVideoView = streamVideoViews.get(key);
            streamVideoView.setDraggable(t);
        }
    }

    /**
     * 设置是否开启辅助画中画
     *
     * @param t             是否开启辅助画中画
     * @param presenterUserId 画中画展示的用户 Id
     */
    public void setPipUser(boolean t, String presenterUserId) {
        // Only stores the values; views already shown change only when they are added again or
        // updated through updateStreamState.
        this.pipEnabled = t;
        this.presenterUserId = presenterUserId;
    }

    /**
     * When main-mode views or a local stream exist, moves them all into a new list that replaces
     * videoStreamViews and is handed to the adapter. With neither present the current list is
     * kept.
     */
    public final void refreshVideoList() {
        if (streamVideoViews.size() > 0 || localVideoStream != null) {
            CopyOnWriteArrayList<VideoStreamView> videoStreamViews = getStreamVideoToVideoStreamViews();
            this.videoStreamViews = videoStreamViews;
            adapter.setData(videoStreamViews);
            for (int i = 0; i < this.videoStreamViews.size(); i++) {
                if (presenterUserId != null && presenterUserId.equals(this.videoStreamViews.get(i).getUserId())) {
                    VideoStreamView videoStreamView = this.videoStreamViews.get(i);
                }
            }
        }
    }

    public void initView(Context content) {
        // Inflates the layout into this view before looking up the container and the RecyclerView
        // in it; the maps are created here, so each constructor leaves them ready.
        LayoutInflater.from(content).inflate(R.layout.cc_stream_view_layout, this);
        context = content;
        streamVideoViews = new ConcurrentHashMap<>();
        subscribeRemoteStreams = new ConcurrentHashMap<>();
        allSubscribeRemoteStream = new ConcurrentHashMap<>();
        containerLayout = findViewById(R.id.cc_fl_stream_view);
        recyclerView = findViewById(R.id.cc_rl_stream_list_videos);
    }

    /**
     * Checks the local view first, then scans the remote views by user id; the scan does not stop
     * early, so with several matches the last one seen wins, and null comes back when none match.
     * userId must be non-null.
     */
    public StreamVideoView getStreamVideoView(String userId) {
        if (localStreamView != null && userId.equals(localStreamView.getUserId())) {
            return localStreamView;
        } else {
            StreamVideoView view = null;
            for (Map.Entry<String, StreamVideoView> item : streamVideoViews.entrySet()) {
                if (userId.equals(item.getValue().getUserId())) {
                    view = item.getValue();
                }
            }
            return view;
        }
    }

    /**
     * 添加订阅流
     *
     * @param mode 显示模式：0：主视图，1：平铺，2：辅助画中画
     */
    public synchronized void addSubscribeStream(SubscribeRemoteStream stream, int mode, double topPercent,
                                                double leftPercent, double widthPercent, double heightPercent) {
        // Fractions become pixels of the current frame, e.g. a 1280 by 720 frame with top 0.5,
        // left 0.25, width 0.25 and height 0.25 gives top 360, left 320 and a 320 by 180 view.
        int top = (int) (topPercent * heightFrameLayout);
        int left = (int) (leftPercent * widthFrameLayout);
        int width = (int) (widthPercent * widthFrameLayout);
        int height = (int) (heightPercent * heightFrameLayout);
        // Every subscription is recorded by stream id, whatever the mode.
        allSubscribeRemoteStream.put(stream.getStreamId(), stream);
        if (mode == MODE_MAIN) {
            StreamVideoView streamVideoView = null;
            // An empty list left visible would hide nothing useful, so it is hidden when a stream
            // enters main mode.
            if (recyclerView.getVisibility() == VISIBLE && videoStreamViews.size() == 0) {
                recyclerView.setVisibility(GONE);
            }
            // Reuses the view already created for this stream id, so adding the same stream again
            // updates one view rather than stacking a second.
            for (String key : streamVideoViews.keySet()) {
                if (stream.getStreamId().equals(key)) {
                    streamVideoView = streamVideoViews.get(key);
                }
            }
            if (streamVideoView == null) {
                streamVideoView = createStreamVideoView(stream, top, left, width, height);
            }
            if (pipEnabled&& presenterUserId.equals(stream.getUserId())) {
                streamVideoView.setPipVisibility(VISIBLE);
            } else {
                streamVideoView.setPipVisibility(GONE);
            }
            streamVideoView.attachSubscribeStream(stream);
        } else  if (mode == MODE_LIST){
            //创建并添加至 CopyOnWriteArrayList<VideoStreamView> 集合中
            boolean isHave = false;
            // Marks list mode as active in shared preferences; updateVideoStreamList sets the same
            // key to false when the list empties.
            SPUtil.getIntsance().put("STREAM_TYPE_16", true);
            // A user already in the list is not added a second time, even with a different stream.
            for (VideoStreamView videoStreamView : videoStreamViews) {
                if (videoStreamView.getUserId().equals(stream.getUserId())) {
                    isHave = true;
                }
            }
            if (isHave) {
                return;
            }
            if (recyclerView.getVisibility() == GONE) {
                recyclerView.setVisibility(VISIBLE);
            }
            // Folds any main-mode views into the list first, so the new item joins the grid with
            // them.
            refreshVideoList();
            VideoStreamView videoStreamView = new VideoStreamView();
            videoStreamView.setStream(stream);
            // The pip presenter's tile shows the pip hint and no video; others get a texture and
            // show video.
            if (pipEnabled && presenterUserId.equals(stream.getUserId())) {
                videoStreamView.setShowPipTip(true);
                videoStreamView.setHaveVideo(false);
            } else {
                videoStreamView.setShowPipTip(false);
                videoStreamView.setHaveVideo(true);
            }
            videoStreamView.setUserName(stream.getUserName());
            videoStreamView.setUserId(stream.getUserId());
            videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context, videoStreamView.getStream().getRemoteStream(), 1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));
            // Passing the list size as position appends, unless updateVideoStreamList's role rules
            // choose an earlier slot.
            updateVideoStreamList(videoStreamView, videoStreamViews.size(), true);
        } else  if (mode == MODE_PIP) {
            //查找已经订阅的流中是否存在要添加的流
            StreamVideoView streamVideoView = streamVideoViews.get(stream.getStreamId());
            if (streamVideoView == null) {
                //在列表中查找对应用户，更改其isHaveVideo属性
                VideoStreamView videoStreamView = null;
                // The loop does not break, so when one user has several items the last one is
                // updated.
                for (int i=0;i<videoStreamViews.size();i++) {
                    if (stream.getUserId().equals(videoStreamViews.get(i).getUserId())) {
                        videoStreamView = videoStreamViews.get(i);
                    }
                }
                if (videoStreamView != null) {
                    videoStreamView.setTexture(CCAtlasClient.getInstance().setSubRender2(context, videoStreamView.getStream().getRemoteStream(), 1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror()));
                    // Type 10 shows the pip hint when pip is on and marks the item as having video
                    // again.
                    updateStreamState(stream.getUserId(), true, true, 10);
                }
            } else {
                // Hides the pip overlay, attaches the stream again and moves the view to the top
                // of the container.
                streamVideoView.setPipVisibility(GONE);
                streamVideoView.attachSubscribeStream(stream);
                ViewGroup parent = (ViewGroup) streamVideoView.getParent();
                if (parent != null) {
                    parent.removeView(streamVideoView);
                }
                containerLayout.addView(streamVideoView);
            }
        }
    }

    /**
     * Copies each user's settings onto matching list items, then redraws the grid if an adapter
     * exists; a null list changes nothing.
     */
    public final void updateUserList(ArrayList<CCUser> userList) {
        if (userList != null) {
            updateUserSettings(userList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除订阅流
     *
     * @param mode 显示模式：0：主视图，1：平铺，2：辅助
     */
    public synchronized void removeSubscribeStream(SubscribeRemoteStream stream, int mode) {
        // Drops the stream from the registry of subscriptions first, whatever the mode.
        allSubscribeRemoteStream.remove(stream.getStreamId());
        if (mode == MODE_MAIN) {
            for (String key : streamVideoViews.keySet()) {
                // Matches on the remote stream's id, the same key createStreamVideoView used; the
                // view is reset before it leaves the container.
                if (stream.getRemoteStream().getStreamId().equals(key)) {
                    StreamVideoView streamVideoView = streamVideoViews.get(key);
                    streamVideoView.reset();
                    containerLayout.removeView(streamVideoView);
                    streamVideoViews.remove(key);
                    subscribeRemoteStreams.remove(key);
                }
            }
        } else if (mode == MODE_LIST) {
            int index = 0;
            VideoStreamView videoStreamView = null;
            for (int i = 0; i < videoStreamViews.size(); i++) {
                // Items without a remote stream cannot match and are skipped.
                if (videoStreamViews.get(i).getStream().getRemoteStream() == null) {
                    continue;
                }
                if (stream.getRemoteStream().getStreamId().equals(videoStreamViews.get(i).getStream().getRemoteStream().getStreamId())) {
                    videoStreamView = videoStreamViews.get(i);
                    index = i;
                }
            }
            // When no item matches, videoStreamView stays null and the call below returns without
            // change.
            if (videoStreamView == null) {
                onUserLeft(stream.getUserId());
            }
            updateVideoStreamList(videoStreamView, index, false);
            // An empty list is hidden so the frame shows nothing behind it.
            if (videoStreamViews.size() == 0) {
                recyclerView.setVisibility(GONE);
            }
        } else if (mode == MODE_PIP) {
            StreamVideoView streamVideoView = streamVideoViews.get(stream.getStreamId());
            // Without a main-mode view the list item is updated instead: type 10 with false marks
            // it as having no video.
            if (streamVideoView == null) {
                updateStreamState(stream.getUserId(), false, true, 10);
            } else {
                // With a main-mode view the pip overlay is shown over it and the view is reset.
                streamVideoView.setPipVisibility(VISIBLE);
                streamVideoView.reset();
            }
        }
    }

    /**
     * 添加本地流
     *
     * @param videoStreamView 本地流
     */
    public void addVideoStream(VideoStreamView videoStreamView, int mode, double topPercent, double leftPercent, double widthPercent, double heightPercent) {
        // The mode is recorded before any branch, so refreshStreamViews later removes streams in
        // the mode of the last local add.
        this.displayMode = mode;
        if (mode == MODE_MAIN) {
            int top = (int) (topPercent * heightFrameLayout);
            int left = (int) (leftPercent * widthFrameLayout);
            int width = (int) (widthPercent * widthFrameLayout);
            int height = (int) (heightPercent * heightFrameLayout);
            if (recyclerView.getVisibility() == VISIBLE) {
                recyclerView.setVisibility(GONE);
            }
            // The local view is created like a remote one; it enters the maps only if its stream
            // carries a remote stream, and localStreamView keeps a reference either way.
            localStreamView = createStreamVideoView(videoStreamView.getStream(), top, left, width, height);
            if (pipEnabled && videoStreamView.getUserId().equals(presenterUserId)) {
                localStreamView.setPipVisibility(VISIBLE);
            } else {
                localStreamView.setPipVisibility(GONE);
            }
            localStreamView.attachVideoStream(videoStreamView);
            localVideoStream = videoStreamView;

        } else if (mode == MODE_LIST) {
            // List mode is flagged in preferences, the list shown and main-mode views folded in
            // before the local item is appended.
            SPUtil.getIntsance().put("STREAM_TYPE_16", true);
            if (recyclerView.getVisibility() == GONE) {
                recyclerView.setVisibility(VISIBLE);
            }
            refreshVideoList();
            if (pipEnabled && presenterUserId.equals(videoStreamView.getUserId())) {
                videoStreamView.setShowPipTip(true);
            } else {
                videoStreamView.setShowPipTip(false);
            }
            updateVideoStreamList(videoStreamView, videoStreamViews.size(), true);
        } else if (mode == MODE_PIP) {
            if (localStreamView != null) {
                localStreamView.setPipVisibility(GONE);
                localStreamView.attachVideoStream(videoStreamView);
            } else {
                // No main-mode local view exists, so the local list item is marked as having video
                // through type 10.
                updateStreamState(videoStreamView.getUserId(), true, true, 10);
            }
        }
    }

    /**
     * 删除本地流
     *
     * @param videoStreamView 本地流
     */
    public void removeVideoStream(VideoStreamView videoStreamView, int mode) {
        // A null stream is ignored in every mode.
        if (videoStreamView == null) {
            return;
        }
        if (mode == MODE_MAIN) {
            if (localStreamView == null) {
                return;
            }
            localStreamView.reset();
            containerLayout.removeView(localStreamView);
            // Both references are cleared, so hasStream and getStreamVideoLocalView no longer
            // report the local stream.
            localStreamView = null;
            localVideoStream = null;
        } else if (mode == MODE_LIST) {
            // indexOf gives -1 for an absent item; updateVideoStreamList lifts that to 0 and
            // removes by object, so an absent item only causes a relayout.
            int index = videoStreamViews.indexOf(videoStreamView);
            if (index < 0 && videoStreamView.getStream() != null) {
                onUserLeft(videoStreamView.getStream().getUserId());
            }
            updateVideoStreamList(videoStreamView, index, false);
        } else if (mode == MODE_PIP) {
            if (localStreamView == null) {
                updateStreamState(videoStreamView.getUserId(), false, true, 10);
            } else {
                // The local view keeps its place; the pip overlay is shown over it and the view is
                // reset.
                localStreamView.setPipVisibility(VISIBLE);
                localStreamView.reset();
            }
        }
    }

    /**
     * Builds a view at the given margins and size and adds it to the container right away. It
     * registers the view under its remote stream id in both maps, so every later lookup and
     * removal by stream id can find it.
     */
    public final StreamVideoView createStreamVideoView(SubscribeRemoteStream stream, int top, int left, int width, int height) {
        StreamVideoView streamView = new StreamVideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        streamView.setLayoutParams(layoutParams);
        streamView.setBackgroundColor(Color.TRANSPARENT);
        containerLayout.addView(streamView);
        //角色为 0 或 4 时可以拖动
        if (CCAtlasClient.getInstance().getRole() == 0 || 4 == CCAtlasClient.getInstance().getRole()) {
            streamView.setDraggable(true);
        } else {
            streamView.setDraggable(false);
        }
        streamView.setZoneMin(minWidth, minHeight);
        // Dragging and scaling are bounded by this view's size at creation time; views made before
        // layout get the width and height it has then.
        streamView.setZoneMax(getWidth(), getHeight());
        streamView.setDragScaleListener(new CCDragScaleView.DragScaleListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onStateChanged(
                    int state, boolean fullScreenLocation, int fullScreenWidth, int screenWidth) {
                // After a drag or scale the view reports its new top-left corner with the widths
                // given by the listener, so it can store its position relative to the frame.
                int left = streamView.getLeft();
                int top = streamView.getTop();
                if (streamView != null) {
                    streamView.notifyLayoutRatio(left, top, fullScreenWidth, screenWidth);
                }
            }
        });
        //非拖动状态时 若该view已在最上层则中断执行
        streamView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the topmost view does nothing; any other view is moved to the end of
                // the child list so it draws on top.
                if (containerLayout.getChildAt(containerLayout.getChildCount() - 1) == streamView) {
                    return;
                }
                //不是最上层 上去
                containerLayout.removeView(streamView);
                containerLayout.addView(streamView);
            }
        });
        // Views without a remote stream stay out of both maps, so lookups by stream id and
        // setViewClickable never see them.
        if (stream.getRemoteStream() != null) {
            streamVideoViews.put(stream.getRemoteStream().getStreamId(), streamView);
            subscribeRemoteStreams.put(stream.getRemoteStream().getStreamId(), stream);
        }
        return streamView;
    }


    /**
     * 视频状态改变
     *
     * @param userId 用户Id
     * @param t      是否打开
     * @param isVideo      为 false 时对推流用户本人提示麦克风状态
     * @param type   type 状态类型0 Audio,1 Video
     */
    public void updateStreamState(String userId, boolean t, boolean isVideo, int type) {
        // Scans list items for the first one with this user id, changes the field chosen by type,
        // redraws that one item and returns.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView streamVideoView = videoStreamViews.get(i);
            // Reaching an item with no user id ends the scan, so items after it are not checked.
            if(streamVideoView.getUserId()==null){
                return;
            }
            if (streamVideoView.getUserId().equals(userId)) {

                if (type == 0) {
                    if (streamVideoView.getStream() == null) {
                        return;
                    }
                    // The XOR is false when the stored value already equals t, e.g. allowAudio
                    // true and t true, so nothing changes and no toast appears.
                    if(!(streamVideoView.getStream().isAllowAudio()^t)){
                        return;
                    }
                    streamVideoView.getStream().setAllowAudio(t);
                    // The toast appears only for the pushing user's own stream and only when
                    // isVideo is false; room type 4 uses the meeting wording.
                    if(CCAtlasClient.getInstance().getUserIdInPusher().equals(userId)&&!isVideo){
                        if(roomType!=4){
                            RoomUtils.showToast(Tools.getString(t?R.string.cc_saas_teacher_open_mic:R.string.cc_saas_teacher_close_mic));
                        }else{
                            RoomUtils.showToast(Tools.getString(t?R.string.cc_saas_meeting_open_mic:R.string.cc_saas_meeting_close_mic));
                        }
                    }
                } else if (type == 1) {
                    streamVideoView.getStream().setAllowVideo(t);
                } else if (type == 2) {
                    streamVideoView.getStream().setAllowDraw(t);
                } else if (type == 3) {
                    streamVideoView.getStream().setLock(t);
                } else if (type == 4) {
                    streamVideoView.getStream().setSetupTeacher(t);
                } else if (type == 9) {
                    streamVideoView.setShowPipTip(t);
                } else if (type == 10) {
                    // Type 10 shows the pip hint whenever pip is on and sets whether the tile has
                    // video.
                    streamVideoView.setShowPipTip(pipEnabled);
                    streamVideoView.setHaveVideo(t);
                } else if (type == 11) {
                    // Type 11 comes from applyLayoutParams and passes the full-screen flag to the
                    // item.
                    streamVideoView.setFull(t);
                }
                adapter.updateItem(i, streamVideoView, type);
                return;
            }
        }
    }


    /**
     * Sets the camera angle on the first list item of this user and redraws it; items without a
     * user id are skipped.
     */
    public synchronized void updateCameraAngle(String userId, String angle, int type) {
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView streamVideoView = videoStreamViews.get(i);
            if (streamVideoView.getUserId() != null && streamVideoView.getUserId().equals(userId)) {
                streamVideoView.setCameraAngle(angle);
                adapter.updateItem(i, streamVideoView, type);
                return;
            }
        }
    }

    /**
     * Adds or removes one list item, keeps the grid's column count in step with the item count,
     * then redraws everything. Exceptions raised here are logged rather than passed to the caller.
     */
    public synchronized void updateVideoStreamList(final VideoStreamView videoStreamView, int position, boolean isAdd) {
        try {
            if (videoStreamViews == null || videoStreamView == null) {
                return;
            }
            // Pulls position into 0..size, e.g. 10 with four items becomes 4 and -1 becomes 0, so
            // the later add at position is valid.
            while (position > videoStreamViews.size()) {
                position--;
            }
            if (position < 0) {
                position = 0;
            }
            int number = 3;
            if (isAdd) {
                //传入新的videoStreamView为老师ID时，数组中已存在mainVideoStream为空会扔出异常
                for (VideoStreamView videoStreamViewItem : videoStreamViews) {
                    if (videoStreamView.getStream() == null) {
                        break;
                    }
                    if (!videoStreamView.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        if (videoStreamView.getStream() != null && videoStreamViewItem.getStream() != null) {
                            if (videoStreamView.getStream().getStreamId().equals(videoStreamViewItem.getStream().getStreamId())) {
                                return;
                            }
                        }
                    }
                }
                // The grid holds at most 16 items; further adds are ignored.
                if (videoStreamViews.size() >= 16) {
                    return;
                }

                // Role 0 items without hasImprove go first. With hasImprove they go second when
                // the first slot is already role 0, else first. Items of other roles go at
                // position.
                if (videoStreamView.getStream() != null
                        && videoStreamView.getStream().getUserRole() == 0
                        && videoStreamView.getStream().getRemoteStream() != null
                        && videoStreamView.getStream().getRemoteStream().getHasImprove() == false) {
                    videoStreamViews.add(0, videoStreamView);
                } else if (videoStreamView.getStream() != null
                        && videoStreamView.getStream().getUserRole() == 0
                        && videoStreamView.getStream().getRemoteStream() != null
                        && videoStreamView.getStream().getRemoteStream().getHasImprove() == true) {
                    if (videoStreamViews.size() != 0 && videoStreamViews.get(0).getStream().getUserRole() == 0) {
                        videoStreamViews.add(1, videoStreamView);
                    } else {
                        videoStreamViews.add(0, videoStreamView);
                    }
                } else if (videoStreamView.getStream() != null
                        && videoStreamView.getStream().getUserRole() == 4
                        && videoStreamView.getStream().getRemoteStream() != null
                        && videoStreamView.getStream().getRemoteStream().getHasImprove() == false) {
                    // A role 4 item without hasImprove goes to index 2 when slot 1 is role 0. It
                    // goes to index 1 when there are two or more items and slot 1 has another
                    // role, or when the only item is role 0, and to the front otherwise.
                    if (videoStreamViews.size() > 1 && videoStreamViews.get(1).getStream().getUserRole() == 0) {
                        videoStreamViews.add(2, videoStreamView);
                    } else if ((videoStreamViews.size() > 1 && videoStreamViews.get(1).getStream().getUserRole() != 0)
                            || (videoStreamViews.size() == 1 && videoStreamViews.get(0).getStream().getUserRole() == 0)) {
                        videoStreamViews.add(1, videoStreamView);
                    } else {
                        videoStreamViews.add(0, videoStreamView);
                    }
                } else if (videoStreamView.getStream() != null
                        && videoStreamView.getStream().getUserRole() == 4
                        && videoStreamView.getStream().getRemoteStream() != null
                        && videoStreamView.getStream().getRemoteStream().getHasImprove() == true) {
                    // A hasImprove role 4 item goes to index 3 when slot 2 is role 4. It goes to
                    // index 2 when slot 2 has another role or is empty and slot 1 is role 0 or 4. It goes to
                    // index 1 when there are two or more items and slot 0 is role 0 or 4, and to
                    // the front otherwise.
                    if (videoStreamViews.size() > 2 && videoStreamViews.get(2).getStream().getUserRole() == 4) {
                        videoStreamViews.add(3, videoStreamView);
                    } else if (videoStreamViews.size() > 1 && (videoStreamViews.size() == 2 || videoStreamViews.get(2).getStream().getUserRole() != 4)
                            && (videoStreamViews.get(1).getStream().getUserRole() == 0
                            || videoStreamViews.get(1).getStream().getUserRole() == 4)) {
                        videoStreamViews.add(2, videoStreamView);
                    } else if (videoStreamViews.size() > 1 &&
                            (videoStreamViews.get(1).getStream().getUserRole() != 0
                                    && videoStreamViews.get(1).getStream().getUserRole() != 4)
                            && (videoStreamViews.get(0).getStream().getUserRole() == 0
                            || videoStreamViews.get(0).getStream().getUserRole() == 4)) {
                        videoStreamViews.add(1, videoStreamView);
                    } else {
                        videoStreamViews.add(0, videoStreamView);
                    }
                } else if (videoStreamView.getStream() != null) {
                    videoStreamViews.add(position, videoStreamView);
                }
                // Columns follow the count: 1 item gives one, 2 or 4 give two, 3 and 5 to 9 keep
                // the default three, 10 or more give four, e.g. 7 items make a 3-column grid.
                switch (videoStreamViews.size()) {
                    case 1:
                        number = 1;
                        break;
                    case 2:
                    case 4:
                        number = 2;
                        break;
                    case 3:
                    default:
                        if (videoStreamViews.size() > 9) {
                            number = 4;
                        }
                }
                // A new layout manager is the way the column count is changed.
                recyclerView.setLayoutManager(createLayoutManager(number));

            } else {
                int sizeVideoStreamViews = videoStreamViews.size();
                if (videoStreamViews.size() == 0) {
                    return;
                }
                // Removes by object, so position plays no part in removal.
                videoStreamViews.remove(videoStreamView);
                switch (videoStreamViews.size()) {
                    case 0:
                        // An empty list hides the grid and clears the preference flag, then falls
                        // into the one-column case.
                        recyclerView.setVisibility(GONE);
                        SPUtil.getIntsance().put("STREAM_TYPE_16", false);
                    case 1:
                        number = 1;
                        break;
                    case 2:
                    case 4:
                        number = 2;
                        break;
                    case 3:
                    default:
                        if (videoStreamViews.size() > 9) {
                            number = 4;
                        }
                }
                recyclerView.setLayoutManager(createLayoutManager(number));
            }

            // Passes the current full-screen state so every tile is redrawn to match.
            adapter.setFullScreen(sizeChange);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            Tools.log(TAG, Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Reports the local stream first, then any list item with this user id; main-mode remote views
     * are not checked. userId must be non-null.
     */
    public boolean hasStream(String userId) {
        if (localVideoStream != null && userId.equals(localVideoStream.getUserId())) {
            return true;
        } else {
            boolean t = false;
            for (VideoStreamView videoStreamView : videoStreamViews) {
                if (userId.equals(videoStreamView.getUserId())) {
                    t = true;
                }
            }
            return t;
        }
    }

    /**
     * Vertical staggered grid with number columns whose scrolling is turned off in both
     * directions, so the grid never scrolls.
     */
    public final StaggeredGridLayoutManager createLayoutManager(int number) {
        return new StaggeredGridLayoutManager(number, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                //纵向不能滚动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //横向不能滚动
                return false;
            }
        };
    }

    /**
     * 更新视频列表（视频列表模式）、自己（视图模式）、画中画（辅助画中画）
     */
    public void refreshAll() {
        // Refreshes every main-mode view and the local view, then applies the latest user list
        // from the client to the list items.
        for (Map.Entry<String, StreamVideoView> streamVideoView : streamVideoViews.entrySet()) {
            streamVideoView.getValue().refreshStatus();
        }
        if (localStreamView != null) {
            localStreamView.refreshStatus();
        }
        updateUserList(CCAtlasClient.getInstance().getUserList());
    }

    @SuppressWarnings("UnusedReturnValue")
    public final CopyOnWriteArrayList<VideoStreamView> updateUserSettings(ArrayList<CCUser> userList) {
        // Returns null for a null or empty user list and leaves the items unchanged; otherwise
        // returns the list it updated.
        if (userList == null || userList.size() <= 0) {
            return null;
        }
        for (VideoStreamView videoStreamView : videoStreamViews) {
            for (CCUser user : userList) {
                // Each list item gets the audio, video, draw and teacher flags and camera angle of
                // the user with the same id.
                if (user.getUserId().equals(videoStreamView.getUserId())) {
                    videoStreamView.getStream().setAllowAudio(user.getUserSetting().isAllowAudio());
                    videoStreamView.getStream().setAllowVideo(user.getUserSetting().isAllowVideo());
                    videoStreamView.getStream().setAllowDraw(user.getUserSetting().isAllowDraw());
                    videoStreamView.getStream().setSetupTeacher(user.getUserSetting().isSetupTeacher());
                    videoStreamView.setCameraAngle(user.getUserSetting().getCameraAngle());
                }
            }
        }
        return videoStreamViews;
    }

    /**
     * 应用布局参数并按比例重新布局子视图
     *
     * @param layoutParams 布局参数
     */
    public void applyLayoutParams(LayoutParams layoutParams, boolean t) {
        // Resizes this view first; rescaleView then scales each child by scaleRatio, which
        // setSizeChange has already set.
        CCStreamView.this.setLayoutParams(layoutParams);
        for (String key : streamVideoViews.keySet()) {
            rescaleView(streamVideoViews.get(key));
        }
        if (localStreamView != null) {
            rescaleView(localStreamView);
        }
        // Sends type 11 with the full-screen flag to each list item.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            updateStreamState(videoStreamViews.get(i).getUserId(), t, false, 11);
        }
    }

    /**
     * @param view 需要重新布局视图
     */
    public final void rescaleView(StreamVideoView view) {
        // Multiplies the view's current left, top, width and height by scaleRatio and applies them
        // as its new bounds.
        view.setBounds((int) (view.getLeft() * scaleRatio), (int) (view.getTop() * scaleRatio),
                (int) (view.getWidth() * scaleRatio),
                (int) (view.getHeight() * scaleRatio));
    }


    /**
     * Hands out the live map, so callers see and can change the same entries this view uses.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        return allSubscribeRemoteStream;
    }

    public int getHeightFrameLayout() {
        return heightFrameLayout;
    }

    public StreamVideoView getStreamVideoLocalView() {
        return localStreamView;
    }

    /**
     * Returns the live map of main-mode views keyed by remote stream id.
     */
    public ConcurrentHashMap<String, StreamVideoView> getStreamVideoViews() {
        return streamVideoViews;
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return subscribeRemoteStreams;
    }

    /**
     * Returns the list currently shared with the adapter; refreshVideoList can replace it, so a
     * held reference may go stale.
     */
    public CopyOnWriteArrayList<VideoStreamView> getVideoStreamViews(){
        return videoStreamViews;
    }

    public int getWidthFrameLayout() {
        return widthFrameLayout;
    }
}
