/*
 * Keeps a strip of video tiles: a list of VideoStreamView models backs a TopVideoAdapter shown in
 * a CenterRecyclerView. Remote streams arrive through addStreamView, which reuses a matching tile
 * or may create one, then finishes it at once or subscribes and completes it in SubscribeCallback
 * on the UI thread. User, local-stream and permission changes edit the same list and mostly end in
 * insertView or applyPermission, which refresh the adapter. In modes 1, 2, 6 and 7 the leading
 * tiles are fixed slots that get refilled or blanked instead of removed. setupWithMode must run
 * before any call that uses the adapter.
 */
package com.bokecc.room.drag.view.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.common.utils.StreamViewJoinTimeComparator;
import com.bokecc.room.drag.common.utils.StreamViewRoleJoinTimeComparator;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.adapter.TopVideoAdapter;
import com.bokecc.room.drag.view.widget.CenterRecyclerView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CCTopView extends FrameLayout {

    public final String tag = "CCTopView";
    public Context context;
    public CenterRecyclerView recyclerView;
    public FrameLayout topFrameLayout;
    public TopVideoAdapter adapter;

    /**
     * Backing list for the tiles, in display order; setupAdapter and refreshAdapter pass this list
     * to the adapter's setData. Copy-on-write iteration works on a snapshot, so the for-each loops
     * in this class do not fail while other methods modify the list.
     */
    public CopyOnWriteArrayList<VideoStreamView> videoStreamViews = new CopyOnWriteArrayList<>();
    /**
     * Streams registered by addStreamView, keyed by remote stream id; an entry is put even when no
     * tile ends up showing it, and removeStreamView deletes it by the same key.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> subscribeRemoteStreams = new ConcurrentHashMap<>();
    /**
     * In this class it is only read and set to null, by clearCurrentView.
     */
    public VideoStreamView currentStreamView;

    public CCAtlasClient atlasClient = CCAtlasClient.getInstance();
    public TopVideoAdapter.ActionListener itemClickListener;
    /**
     * Layout mode set in setupWithMode. Modes 0 and 4 use the list layout, append and remove tiles
     * freely and size tile widths; modes 1, 2, 6 and 7 treat leading tiles as fixed slots; modes 6
     * and 7 also use the grid layout and a delayed second redraw.
     */
    public int viewMode = 0;
    public PipTopVideoListener pipTopVideoListener;
    public boolean pipUpdate = false;
    public SubStreamStateListener subStreamStateListener;
    public VideoTopToDocListener videoTopToDocListener;
    /**
     * Stream ids mapped to a value from putDomHistory; SubscribeCallback only reports
     * onStreamSubscribed for stream ids present here.
     */
    public ConcurrentHashMap<String, String> domHistoryMap = new ConcurrentHashMap<>();

    /**
     * Fixed join times used instead of a user's real one: role 0 gets the teacher value, role-0
     * streams reporting getHasImprove get the improve value, role 4 gets the assistant value.
     * Compared as strings, teacher sorts before improve, and improve before assistant.
     */
    public String teacherJoinTime = "2000-01-01 00.00.00";
    public String assistantJoinTime = "2000-01-02 00.00.00";
    public String improveJoinTime = "2000-01-01 00.00.01";

    // 最近一次传入的老师离开状态
    public boolean teacherGo = false;
    // 最近一次传入的老师推流状态
    public int teacherMaiStatus = 0;//0:异常

    public int role;
    public int roomType;//房间类型
    /**
     * Starting value only; initView replaces it through computeTopVideoHeight, and the result
     * feeds the adapter and the tile widths in insertView.
     */
    public int topVideoHeight = 47;

    /**
     * Monitor held by SubscribeCallback.onSuccess while it posts to the UI thread; the
     * synchronized methods of this class lock the view instance itself, not this object.
     */
    public final Object lock = new Object();

    public CCTopView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CCTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The tile height is computed here so it is ready before setupAdapter builds the adapter with
     * it.
     */
    public void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_top_view_layout_h, this);
        this.context = context;
        topFrameLayout = (FrameLayout) findViewById(R.id.top_framelayout);
        recyclerView = (CenterRecyclerView) findViewById(R.id.id_top_videos);
        computeTopVideoHeight();
    }

    /**
     * Records the mode, the local role and the click listener, then builds the adapter; until this
     * runs adapter is null, so methods that refresh the list must not be called first.
     */
    public void setupWithMode(int viewMode, TopVideoAdapter.ActionListener actionListener) {
        this.viewMode = viewMode;
        this.role = CCAtlasClient.getInstance().getRole();
        this.itemClickListener = actionListener;
        setupAdapter();
    }

    /**
     * Builds a new adapter over videoStreamViews on each call. Picture-in-picture clicks read
     * pipTopVideoListener at click time, so a listener set after this call still receives them.
     */
    public final void setupAdapter() {
        adapter = new TopVideoAdapter(context, viewMode,topVideoHeight);
        adapter.setData(videoStreamViews);
        adapter.setPipListener(new TopVideoAdapter.PipListener() {
            @Override
            public void onPipItemClick(VideoStreamView model, int position) {
                if (pipTopVideoListener != null) {
                    pipTopVideoListener.onItemSelected(model, position);
                }
            }
        });
        if(itemClickListener != null){
            adapter.setActionListener(itemClickListener);
        }

        // Stable ids are set before setAdapter below, since RecyclerView rejects changing this
        // once the adapter has observers.
        adapter.setHasStableIds(true);
        // 1V多
        if (viewMode == 0 || viewMode == 4) {
            // Modes 0 and 4 use the list layout, 6 and 7 the grid layout, and every other mode the
            // default one.
            recyclerView.setupListLayout();
        } else if (viewMode == 6 || viewMode == 7) {
            recyclerView.setupGridLayout();
        } else {
            recyclerView.setupDefaultLayout();
        }

        recyclerView.setPushRefreshEnable(false);
        recyclerView.setPullRefreshEnable(false);
        // Both pull directions are disabled above; if the listener still fires, the load state is
        // ended at once without loading anything.
        recyclerView.setOnPullLoadMoreListener(new CenterRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                recyclerView.finishLoad();
            }

            @Override
            public void onLoadMore() {
                recyclerView.finishLoad();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 计算顶部视频高度：取屏幕短边的16%
     */
    public final void computeTopVideoHeight() {
        // Uses the shorter side, so orientation does not matter. Example: on a 2340 x 1080 screen
        // the shorter side is 1080, and 1080 * 0.16 = 172.8 is truncated by the int cast to 172.
        int height = Tools.getScreenHeight();
        int width = Tools.getScreenWidth();
        width = width < height ? width : height;
        topVideoHeight = (int) (width * 0.16f);
    }

    public int getTopVideoHeight() {
        return topVideoHeight;
    }

    public void setPipUpdate(boolean toWindow) {
        this.pipUpdate = toWindow;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * 更新所有人状态
     */
    public void refreshUserList() {
        // Copies each user's settings from the client's current list onto matching tiles; a null
        // list returns without a redraw.
        updateUserList(CCAtlasClient.getInstance().getUserList());
    }

    /**
     * Empties the tile list and the stream map without notifying the adapter, so the screen keeps
     * its old tiles until a later refresh.
     */
    public void clearViews() {
        if (videoStreamViews != null) {
            videoStreamViews.clear();
        }
        if (subscribeRemoteStreams != null) {
            subscribeRemoteStreams.clear();
        }
    }

    public void relayoutViews() {
        // Needs at least two tiles. Each tile gets a partial refresh with type 15, which
        // applyPermission maps to no flag, so only adapter.updateItem runs. The one-time sort
        // below is skipped once sortDone is true; nothing in this class sets it back to false.
        if (videoStreamViews.size() < 2) return;
        for (int i = 0; i < videoStreamViews.size(); i++) {
            applyPermission(videoStreamViews.get(i), true, 15, i);
        }

		if (sortDone) return;
        for (VideoStreamView view : videoStreamViews) {
            if (view.getJoinTime() == null) {
                view.getStream();
            }
        }
        sortDone = true;
        if (sortDone){
            sortVideoViews();
            adapter.notifyDataSetChanged();
        }
    }
    public volatile boolean sortDone = false;
    /**
     * Sorts a snapshot array wrapped by Arrays.asList, which supports in-place sorting, then
     * clears the live list and refills it in the new order. Exceptions are logged rather than
     * thrown.
     */
    public synchronized void sortVideoViews() {
        try {
            // 将集合List转换为对象数组，并根据 joinTime 重新排序
            List<VideoStreamView> videoStreamViewsSort = Arrays.asList(videoStreamViews.toArray(new VideoStreamView[0]));
            Tools.log("notifyItemChanged", "流排序" + videoStreamViews.size());
            // Modes 0 and 4 sort with StreamViewJoinTimeComparator, all other modes with
            // StreamViewRoleJoinTimeComparator.
            Comparator comparator;
            if (viewMode == 0 || viewMode == 4) {
                comparator = new StreamViewJoinTimeComparator();
                Tools.log("notifyItemChanged", "1V多" + videoStreamViews.size());
            } else {
                comparator = new StreamViewRoleJoinTimeComparator();
                Tools.log("notifyItemChanged", "1V1" + videoStreamViews.size());
            }
            Collections.sort(videoStreamViewsSort, comparator);
            videoStreamViews.clear();
            videoStreamViews.addAll(videoStreamViewsSort);
        } catch (Exception e) {
            Tools.log("notifyItemChanged", "排序错误" + e.getMessage());
        }
    }


    /**
     * 设置权限变更【本地】
     *
     * @param userId     用户id
     * @param permission true 开启  false 关闭
     * @param type       变更类型
     */
    public synchronized void setStreamPermission(String userId, boolean permission, int type) {
        // Acts on the first tile whose user id matches and stops; if none matches, nothing changes
        // and the adapter is not touched.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView model = videoStreamViews.get(i);
            if (model.getUserId() != null && model.getUserId().equals(userId)) {
                applyPermission(model, permission, type, i);
                break;
            }
        }
    }

    /**
     * 设置权限变更
     *
     * @param userId         用户id
     * @param changedUserId  变动用户的id
     * @param permission     true 开启  false 关闭
     * @param type           变更类型
     */
    public synchronized void updateStreamPermission(String userId, String changedUserId, boolean permission, int type) {
        // Same lookup as setStreamPermission, keyed by userId, but any exception from the lookup
        // or applyPermission is caught and printed instead of propagating.
        try {
            for (int i = 0; i < videoStreamViews.size(); i++) {
                VideoStreamView model = videoStreamViews.get(i);
                if (model.getUserId() != null && model.getUserId().equals(userId)) {
                    applyPermission(model, permission, type, i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用权限 - 发生变化后，通知刷新
     */
    public final void applyPermission(VideoStreamView model, boolean permission, int type, int position) {
        // 操作权限 false：收回 true：允许操作
        if (type == 0) {
            // Maps type to one flag: 0 audio, 1 video, 2 draw, 3 lock and 4 setup-teacher on the
            // stream; 8 hand-up, 9 loading, 10 placeholder and 12 picture-in-picture tip on the
            // tile. Other types, such as 14 from updateSoundLevels and 15 from relayoutViews,
            // change nothing and only reach the partial refresh at the end. Types 0 to 4 need a
            // non-null stream.
            model.getStream().setAllowAudio(permission);
        } else if (type == 1) {
            model.getStream().setAllowVideo(permission);
        } else if (type == 2) {
            model.getStream().setAllowDraw(permission);
        } else if (type == 3) {
            model.getStream().setLock(permission);
        } else if (type == 4) {
            model.getStream().setSetupTeacher(permission);
        } else if (type == 8) {
            model.setShowHandUp(permission);
        } else if (type == 9) {
            model.setShowVideoLoading(permission);
        } else if (type == 10) {
            // 流权限，是否显示占位层
            model.setShowPlaceHolder(permission);
            // Hiding the placeholder also rebinds the tile's render target, except in the cases
            // below; showing it leaves the texture as it is.
            if (!permission) {
                if ((viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) && model.getRole() == 0) {
                    // 1V1模式下老师的占位层不变
                } else if ((viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) && model.getType() == 0) {
                    // 1V1模式下类型为0的视图不变
                } else if (model.getStream() == null) {
                    // Without a stream there is nothing new to render, so the tile's own texture
                    // is set back on it.
                    model.setTexture(model.getTexture());
                } else {
                    // Otherwise a new render view for the remote stream is requested from the
                    // client, mirrored according to the room setting.
                    model.setTexture(CCAtlasClient.getInstance()
                            .setSubRender2(context, model.getStream().getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror()));
                }
            }

        } else if (type == 12) {
            model.setShowPipTip(permission);
        }
        //调用局部刷新
        adapter.updateItem(position, model, type);
    }

    /**
     * 更新某个视频流的镜头角度
     *
     * @param userId      用户id
     * @param cameraAngle 镜头角度
     * @param type        执行的操作
     */
    public synchronized void updateCameraAngle(String userId, String cameraAngle, int type) {
        // Stores the angle on the first tile of that user and refreshes only that position,
        // passing the caller's type through to the adapter.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView model = videoStreamViews.get(i);
            if (model.getUserId() != null && model.getUserId().equals(userId)) {
                model.setCameraAngle(cameraAngle);
                adapter.updateItem(i, model, type);
                break;
            }
        }
    }

    public void clearCurrentView(String userId) {
        // The field is read once into a local so the check and the use see the same tile; that
        // tile's stream must be non-null here.
        VideoStreamView current = currentStreamView;
        if (current != null) {
            if (current.getStream().getUserId().equals(userId)) {
                currentStreamView = null;
            }
        }
    }

    /**
     * @param users 用户列表
     */
    public final void updateUserList(ArrayList<CCUser> users) {
        // A null list is ignored; otherwise settings are synced and the whole list is redrawn,
        // even if no tile matched.
        if (users == null) return;
        syncUserSettings(users);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置已有流的用户的权限变更
     *
     * @param userId              用户id
     * @param isShowVideoLoading  权限值 true 开启  false 关闭
     * @param isShowPencilVisible 为 true 时不提示麦克风变更
     * @param type                变更类型
     */
    public void setUserPermission(String userId, boolean isShowVideoLoading, boolean isShowPencilVisible, int type) {
        // Acts only on the first tile of userId that already has a stream; types other than 0 to 4
        // still trigger the partial refresh. Unlike applyPermission, type 0 can also show a toast.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView model = videoStreamViews.get(i);
            if (model.getUserId() != null
                    && model.getUserId().equals(userId) && model.getStream() != null) {
                if (type == 0) {
                    if (model.getStream() == null) {
                        break;
                    }
                    // 如果相同，则什么都不需要做
                    if (!(model.getStream().isAllowAudio() ^ isShowVideoLoading)) {
                        // XOR is false when the stored audio flag already equals the request:
                        // stored true and requested true gives false, negated to true, so the loop
                        // ends without a refresh.
                        break;
                    }
                    model.getStream().setAllowAudio(isShowVideoLoading);
                    // 操作的是自己推的流时提示
                    if (atlasClient.getUserIdInPusher().equals(userId) && !isShowPencilVisible && atlasClient.getRole() != 4) {
                        // The toast appears only for the local pusher's own tile, when
                        // isShowPencilVisible is false and the local role is not 4; roomType 4
                        // picks the meeting wording instead of the teacher wording.
                        if(roomType != 4){
                            RoomUtils.showToast(Tools.getString(isShowVideoLoading ? R.string.cc_saas_teacher_open_mic : R.string.cc_saas_teacher_close_mic));
                        }else{
                            RoomUtils.showToast(Tools.getString(isShowVideoLoading ? R.string.cc_saas_meeting_open_mic : R.string.cc_saas_meeting_close_mic));
                        }
                    }
                } else if (type == 1) {
                    model.getStream().setAllowVideo(isShowVideoLoading);
                } else if (type == 2) {
                    model.getStream().setAllowDraw(isShowVideoLoading);
                } else if (type == 3) {
                    model.getStream().setLock(isShowVideoLoading);
                } else if (type == 4) {
                    model.getStream().setSetupTeacher(isShowVideoLoading);
                }
                adapter.updateItem(i, model, type);
                break;
            }
        }
    }

    /**
     * 老师上课状态变更
     *
     * @param isTeacherStartClass
     */
    public void setTeacherClassStarted(boolean isTeacherStartClass) {
        // Only the first role-0 tile gets the flag, but the whole list is redrawn whether or not
        // one was found.
        for (VideoStreamView model : videoStreamViews) {
            if (model.getRole() == 0) {
                model.setTeacherStartClass(isTeacherStartClass);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void setAssistName(String assistName) {
        // Renames every tile whose remote stream reports getHasImprove, both on the tile and on
        // its stream; tiles without a stream or remote stream are skipped.
        int size = videoStreamViews.size();
        for (int i = 0; i < size; i++) {
            SubscribeRemoteStream stream = videoStreamViews.get(i).getStream();
            if (stream == null || stream.getRemoteStream() == null) {
                continue;
            }
            if (stream.getRemoteStream().getHasImprove()) {
                videoStreamViews.get(i).setUserName(assistName);
                videoStreamViews.get(i).getStream().setUserName(assistName);
            }
        }
    }

    /**
     * 增加直播流
     */
    public synchronized void addStreamView(SubscribeRemoteStream stream) {
        try {
            Tools.log("CCTopView", "addStreamView:" + (stream != null ? stream.getUserId() : "null"));
            // The stream is registered before any tile lookup, so it stays in the map even if no
            // tile is found or created below.
            subscribeRemoteStreams.put(stream.getRemoteStream().getStreamId(), stream);
            VideoStreamView view = null;
            for (VideoStreamView model : videoStreamViews) {
                // Every tile visited is marked as added to the view group, not just the match.
                model.setAddViewGroup(true);
                // The loop has no break, so when several tiles match the last one wins. In modes
                // 1, 2, 6 and 7 a stream fills whichever slot holds its role; in modes other than
                // 0, 1, 2, 4, 6 and 7 nothing ever matches.
                if (viewMode == 0 || viewMode == 4) {
                    // 1V多模式下，按用户id和角色关联
                    if (!model.getUserId().equals(stream.getUserId()) || model.getRole() != stream.getUserRole()) continue;
                } else if (viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) {
                    // 1V1模式下，仅按角色关联
                    if (model.getRole() != stream.getUserRole()) continue;
                } else {
                    continue;
                }
                view = model;
            }
            // 如果没有占位图，则新建一个视频流
            if (view == null) {
                // A new tile is created only for role-0 streams and only when the room's
                // presenter_stream_sub setting is on; any other unmatched stream returns below
                // without a tile. The new tile has no stream yet, so insertView lets it in without
                // a duplicate check.
                if (CCAtlasClient.getInstance().getInteractBean().getPresenter_stream_sub() && stream.getUserRole() == 0) {
                    view = new VideoStreamView();
                    view.setUserName(stream.getUserName());
                    view.setUserId(stream.getUserId());
                    view.setRole(stream.getUserRole());
                    view.setShowVideoLoading(true);
                    view.setShowPipTip(false);
                    view.setShowHandUp(false);
                    //预创建老师占位图
                    if (view.getRole() == 0) {
                        if (stream.getRemoteStream().getHasImprove()) {
                            view.setJoinTime(improveJoinTime);
                        } else {
                            view.setJoinTime(teacherJoinTime);
                        }
                    } else {
                        if (view.getRole() == 4)
                            view.setJoinTime(assistantJoinTime);
                        else
                            view.setJoinTime(atlasClient.getUserJoinTime(stream.getUserId()));
                    }
                    insertView(view, videoStreamViews.size(), true);
                    Tools.log(tag, "notifyItemChanged 流先来:" + stream.getRemoteStream().getHasImprove() + "-id-:" + stream.getRemoteStream().getStreamId() + "-role-:" + stream.getUserRole());
                }
            }
            if (view == null) return;
            view.setStream(stream);
            view.setType(1);
            view.setShowPipTip(false);
            view.setAddViewGroup(true);
            // 如果是订阅流
            if (atlasClient.isSubscribeStream(stream.getRemoteStream())) {
                // 如果SurfaceView不是空，更新UI
                if (stream.getRemoteStream().getSurfaceView() != null) {
                    // When already subscribed, the tile is completed here instead of in
                    // SubscribeCallback; a new render view is taken only if the remote stream
                    // already has a surface view.
                    view.setTexture(CCAtlasClient.getInstance()
                            .setSubRender2(context, view.getStream().getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror()));
                }
                // When the room has not allowed audio for everyone, non-role-0 streams are marked
                // muted; otherwise the stream's flag is left as it was.
                if (view.getStream().getUserRole() != 0 && atlasClient.getInteractBean() != null && !atlasClient.getInteractBean().isAllAllowAudio()) {
                    view.getStream().setAllowAudio(atlasClient.getInteractBean().isAllAllowAudio());
                }

                // 通知adapter进行添加
                int position = 0;
                // Worked case: a tile created or reused above is already in the list and now
                // carries this stream, so insertView finds its own stream id there and returns
                // without adding it a second time (see the pusher exception in insertView).
                if (view.getStream().getUserRole() == 0 ||
                        view.getStream().getUserRole() == 4)
                    position = 0;
                else {
                    if (videoStreamViews == null) return;
                    position = videoStreamViews.size();
                }
                if (videoStreamViews != null) {
                    insertView(view, position, true);
                    Tools.log("notifyItemChanged", "添加流addStreamView" + view.getUserName());
                }
            } else {
                // Subscription starts asynchronously with the room mirror setting; the tile stays
                // without a texture until SubscribeCallback.onSuccess, and a failure only logs and
                // shows a toast.
                atlasClient.SubscribeStream2(context, stream.getRemoteStream(), 1, atlasClient.getInteractBean().isRoomMirror(), new SubscribeCallback(view));
            }
        } catch (StreamException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes one tile after an asynchronous subscribe; it keeps the tile object captured in
     * addStreamView, so its edits reach that tile even if the list was re-sorted meanwhile.
     */
    public final class SubscribeCallback implements CCAtlasCallBack<CCStream> {

        public VideoStreamView view;

        public SubscribeCallback(VideoStreamView view) {
            this.view = view;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            Tools.log("ADDVIDEOVIEW", "SubCallBack_fail:" + errorMsg);
            Tools.showToast(errorMsg);
        }

        @Override
        public void onSuccess(final CCStream stream) {
            // The lock only covers posting the Runnable; the body runs later on the UI thread. The
            // cast requires this view to have been created with an Activity context.
            synchronized (lock) {
                Tools.log("ADDVIDEOVIEW", "3.SubCallBack_success:" + stream.getUserid());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The subscribed stream's view becomes the texture; the rest of the body
                        // reads the tile's own stream, set in addStreamView before subscribing.
                        if (stream != null) {
                            view.setTexture(stream.getView());
                        }

                        if (view.getStream().getUserRole() != 0 && atlasClient.getInteractBean() != null && !atlasClient.getInteractBean().isAllAllowAudio()) {
                            view.getStream().setAllowAudio(atlasClient.getInteractBean().isAllAllowAudio());
                        }
                        // 对个人的禁音进行验证
                        if (view.getStream().getUserRole() != 1 && atlasClient.getUserList() != null) {
                            // Each user-list entry whose id matches this stream's user sets the
                            // audio flag to that user's setting; role-1 streams skip this, and
                            // with duplicate entries the last one decides.
                            for (CCUser user : atlasClient.getUserList()) {
                                if (view.getStream().getRemoteStream().getUserid().equals(user.getUserId()) && !user.getUserSetting().isAllowAudio()) {
                                    view.getStream().setAllowAudio(false);
                                }
                                if (view.getStream().getRemoteStream().getUserid().equals(user.getUserId()) && user.getUserSetting().isAllowAudio()) {
                                    view.getStream().setAllowAudio(true);
                                }
                            }
                        }

                        int position = 0;
                        if (view.getStream().getUserRole() == 0 ||
                                view.getStream().getUserRole() == 4)
                            position = 0;
                        else {
                            if (videoStreamViews == null) return;
                            position = videoStreamViews.size();
                        }
                        if (videoStreamViews != null && view != null) {
                            Tools.log("ADDVIDEOVIEW", "4.notifyItemChanged:" + stream.getUserid() + ",views:" + videoStreamViews.size() + ",position:" + position + ",userRole = " + view.getStream().getUserRole());
                            // 隐藏加载中
                            setStreamPermission(view.getStream().getUserId(), false, 9);
                            // Loading is hidden in every mode; in modes 1, 2, 6 and 7 the
                            // placeholder is hidden too, which through type 10 also requests a
                            // fresh render view unless the tile is role 0 or of type 0. Both calls
                            // act on the first tile with that user id.
                            if (viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) {
                                setStreamPermission(view.getStream().getUserId(), false, 10);
                            }
                        }
                        // The event is passed on only for streams recorded in domHistoryMap,
                        // looked up by the CCStream's stream id.
                        if (subStreamStateListener != null && domHistoryMap.get(stream.getStreamId()) != null) {
                            subStreamStateListener.onStreamSubscribed(view.getStream());
                        }

                        // Role-1 streams are paused right after subscribing when the room's
                        // talkerOpenAudio setting is 0.
                        if (view.getStream().getUserRole() == 1 && atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getTalkerOpenAudio() == 0) {
                            atlasClient.pauseAudio(view.getStream().getRemoteStream(), null);
                        }
                        // Replays the last state given to updateTeacherState, with a null user so
                        // the tile keeps its identity, now that the role-0 stream exists.
                        if (stream.getRole() == 0
                                && CCAtlasClient.getInstance().getInteractBean().getPresenter_stream_sub()) {
                            updateTeacherState(teacherGo, teacherMaiStatus, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the caller's map itself, so later putDomHistory and removeDomHistory calls change
     * that caller's map too.
     */
    public void setDomHistoryHashMap(ConcurrentHashMap<String, String> map) {
        this.domHistoryMap = map;
    }

    /**
     * 删除当前流
     *
     * @param stream         流
     * @param isClearSurface 是否取消订阅
     */
    public synchronized void removeStreamView(SubscribeRemoteStream stream, boolean isClearSurface) {
        // Exceptions anywhere below are caught and printed, so the caller never sees a failed
        // removal.
        try {
            Tools.log("CCTopView", "removeStreamView:" + (stream != null ? stream.getUserId() : "null"));
            // Removing from a ConcurrentHashMap while iterating its key set is allowed, so the
            // matching stream-id key is deleted in place.
            for (String key : subscribeRemoteStreams.keySet()) {
                if (key.equals(stream.getRemoteStream().getStreamId())) {
                    subscribeRemoteStreams.remove(key);
                }
            }

            VideoStreamView view = null;
            int position = -1;
            // Tiles are matched by the user id of their stream, not of the tile, so tiles without
            // a stream never match.
            for (int i = 0; i < videoStreamViews.size(); i++) {
                VideoStreamView model = videoStreamViews.get(i);
                if (model.getStream() != null && stream != null
                        && model.getStream().getUserId().equals(stream.getUserId())) {
                    view = model;
                    position = i;
                    break;
                }
            }
            // With no tile for this user, only the current-view reference is cleared before the
            // optional unsubscribe.
            if (view == null) {
                clearCurrentView(stream.getUserId());
            // 通知adapter进行移除
            } else if (viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) {
                // Positions 0 and 1 are fixed slots here: the tile stays, its name and local
                // location are reset and the placeholder shows again; a tile at position 2 or
                // later is removed.
                if (position < 2) {
                    videoStreamViews.get(position).setUserName("");
                    videoStreamViews.get(position).setLocalVideoLocation(0);
                    setStreamPermission(view.getUserId(), true, 10);
                } else {
                    insertView(view, position, false);
                }
            } else {
                Tools.log("CCTopView", "removeStreamView：先移除远程流" + position + view.getUserName() + view.getStream().getStreamId());
                insertView(view, position, false);
            }
            // Unsubscribing happens only on request, after the tile bookkeeping, and runs even
            // when no tile matched.
            if (isClearSurface) {
                atlasClient.unSubscribeStream(stream.getRemoteStream(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除本地流
     */
    public void removeLocalView(VideoStreamView viewModel) {
        // Looks the tile up by the tile's user id; exceptions are caught and printed.
        try {
            VideoStreamView view = null;
            int position = -1;
            for (int i = 0; i < videoStreamViews.size(); i++) {
                VideoStreamView model = videoStreamViews.get(i);
                if (model.getUserId() != null && viewModel.getUserId() != null
                        && model.getUserId().equals(viewModel.getUserId())) {
                    view = model;
                    position = i;
                    break;
                }
            }
            if (view == null) {
                clearCurrentView(viewModel.getUserId());
            }
            // In these modes the slot is kept, name cleared and placeholder shown, only when a
            // tile was found; nothing is removed.
            if (viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) {
                if (position > -1) {
                    videoStreamViews.get(position).setUserName("");
                    setStreamPermission(viewModel.getUserId(), true, 10);
                }
                return;
            }
            Tools.log("notifyItemChanged", "先移除本地" + position + viewModel.getUserName());
            // Removal passes the caller's object, not the one found above; List.remove matches by
            // equals, and when nothing matched position stays -1, which insertView clamps to 0.
            insertView(viewModel, position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加本地流
     */
    public void addLocalView(VideoStreamView viewModel) {
        // The log entry is created on every call, including ones that return early.
        CCYktLogManager.createLocalStreamLog();
        if (viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) {
            // Needs the two fixed slots to exist already, otherwise the local view is dropped
            // without a redraw. Role 0 fills slot 0 and every other role slot 1, by copying fields
            // rather than inserting the object.
            if (videoStreamViews.size() < 2)
                return;
            if (viewModel.getRole() == 0) {
                videoStreamViews.get(0).setJoinTime(viewModel.getJoinTime());
                videoStreamViews.get(0).setUserName(viewModel.getUserName());
                videoStreamViews.get(0).setUserId(viewModel.getUserId());
                videoStreamViews.get(0).setTexture(viewModel.getTexture());
                videoStreamViews.get(0).setType(viewModel.getType());
                videoStreamViews.get(0).setStream(viewModel.getStream());
                videoStreamViews.get(0).setShowPlaceHolder(false);
                videoStreamViews.get(0).setShowPipTip(false);
            } else {
                videoStreamViews.get(1).setJoinTime(viewModel.getJoinTime());
                videoStreamViews.get(1).setUserName(viewModel.getUserName());
                videoStreamViews.get(1).setUserId(viewModel.getUserId());
                videoStreamViews.get(1).setTexture(viewModel.getTexture());
                videoStreamViews.get(1).setType(viewModel.getType());
                videoStreamViews.get(1).setStream(viewModel.getStream());
                videoStreamViews.get(1).setShowPlaceHolder(false);
                videoStreamViews.get(1).setShowPipTip(false);
            }
            // The full redraw comes first; the placeholder hide then applies type 10 to the first
            // tile with this user id, which was just written into the slot.
            adapter.notifyDataSetChanged();
            // 隐藏占位图
            setStreamPermission(viewModel.getUserId(), false, 10);
            return;
        }

        // In other modes a user who already has a tile is not added again; every tile's user id
        // must be non-null for this comparison.
        String userId = null;
        for (VideoStreamView model : videoStreamViews) {
            if (model.getUserId().equals(viewModel.getUserId())) {
                userId = viewModel.getUserId();
            }
        }
        if (userId != null) return;
        // Roles 0 and 4 get the fixed join times; other roles keep the caller's value, and
        // insertView only re-sorts when it is non-null.
        if (viewModel.getRole() == 0)
            viewModel.setJoinTime(teacherJoinTime);
        else if (viewModel.getRole() == 4)
            viewModel.setJoinTime(assistantJoinTime);
        viewModel.setShowPipTip(false);
        viewModel.setAddViewGroup(true);
        viewModel.setShowHandUp(false);
        insertView(viewModel, videoStreamViews.size(), true);
    }

    /**
     * 清除所有直播流，包括本地流
     */
    public void clearVideoList() {
        // Gives the adapter an empty list without touching videoStreamViews, so refreshAdapter can
        // later restore every tile.
        adapter.setData(new ArrayList<VideoStreamView>());
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新recyclerView
     */
    public void refreshAdapter() {
        adapter.setData(videoStreamViews);
        adapter.notifyDataSetChanged();
    }

    /**
     * 改变背景
     */
    public void setBackgroudColor(int color) {
        topFrameLayout.setBackgroundColor(color);
    }

    /**
     * 根据可见性刷新或清空RecyclerView
     *
     * @param visibility
     */
    public void setRecyclerViewVisibility(int visibility) {
        // VISIBLE rebinds the kept list; GONE and INVISIBLE empty only the adapter's data; any
        // other value does nothing.
        switch (visibility) {
            case View.VISIBLE:
                refreshAdapter();
                break;
            case View.GONE:
            case View.INVISIBLE:
                clearVideoList();
                break;
        }
    }

    /**
     * Both helpers do nothing when domHistoryMap was set to null.
     */
    public void putDomHistory(String streamId, String stOrCd) {
        if (this.domHistoryMap != null) {
            this.domHistoryMap.put(streamId, stOrCd);
        }
    }

    public void removeDomHistory(String streamId) {
        if (this.domHistoryMap != null) {
            this.domHistoryMap.remove(streamId);
        }
    }

    public void setOnPipTopVideoListerening(PipTopVideoListener pipTopVideoListerening) {
        this.pipTopVideoListener = pipTopVideoListerening;
    }

    public void setOnSubStreamStateListener(SubStreamStateListener subStreamStateListener) {
        this.subStreamStateListener = subStreamStateListener;
    }

    public interface SubStreamStateListener {
        void onStreamSubscribed(SubscribeRemoteStream stream);
    }

    public void setOnVideoTopToDocListerening(VideoTopToDocListener videoTopToDocListerening) {
        this.videoTopToDocListener = videoTopToDocListerening;
    }

    public interface PipTopVideoListener {
        void onItemSelected(VideoStreamView model, int position);
    }

    public interface VideoTopToDocListener {
        void onVideoToDoc(VideoStreamView model);
    }

    public void updateLocalLocationByStream(int localVideoLocation, SubscribeRemoteStream stream) {
        // Updates every tile with that user id, not just the first, and does not refresh the
        // adapter; updateLocalLocationByView below does the same keyed by a tile.
        for (int i = 0; i < videoStreamViews.size(); i++) {
            if (videoStreamViews.get(i).getUserId() != null
                    && stream.getUserId() != null
                    && videoStreamViews.get(i).getUserId().equals(stream.getUserId())) {
                videoStreamViews.get(i).setLocalVideoLocation(localVideoLocation);
            }
        }
    }

    public void updateLocalLocationByView(int localVideoLocation, VideoStreamView viewModel) {
        for (int i = 0; i < videoStreamViews.size(); i++) {
            if (videoStreamViews.get(i).getUserId() != null
                    && viewModel.getUserId() != null
                    && videoStreamViews.get(i).getUserId().equals(viewModel.getUserId())) {
                videoStreamViews.get(i).setLocalVideoLocation(localVideoLocation);
            }
        }
    }


    /**
     * Finds the first tile of the user; every tile's user id must be non-null for this loop.
     * Exceptions are caught and printed.
     */
    public synchronized void removeUserView(CCUser user) {
        try {
            VideoStreamView view = null;
            int position = -1;
            if (videoStreamViews.size() != 0) {
                for (int i = 0; i < videoStreamViews.size(); i++) {
                    VideoStreamView model = videoStreamViews.get(i);
                    if (model.getUserId().equals(user.getUserId())) {
                        view = model;
                        position = i;
                        break;
                    }
                }
            }
            if (view == null) return;
            //移除用户占位
            if (viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) {
                // 1V1模式下，离开的不是老师时显示占位图
                if (user.getUserRole() != 0) {
                    // A role-0 user falls through to the removal rules below even in these modes.
                    setStreamPermission(view.getUserId(), true, 10);
                    return;
                }
            }
            // When the local role is not 0 the tile is removed; when it is 0, only tiles whose
            // role is not 0 are removed, so a role-0 tile stays.
            if (CCAtlasClient.getInstance().getRole() != 0) {
                insertView(view, position, false);
            } else if (view.getRole() != 0) {
                insertView(view, position, false);
                Tools.log("notifyItemChanged", "先移除麦序" + position + view.getUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加占位图
     */
    public synchronized void addUserView(CCUser user) {
        // Same as addUserViewWithPlaceholder with the placeholder flag false.
        addUserViewWithPlaceholder(user, false);
    }

    public synchronized void addUserViewWithPlaceholder(CCUser user, boolean isShowPlaceholder) {
        // Modes other than 1, 2, 6 and 7 append a new loading tile unless the user already has
        // one.
        if (viewMode != 1 && viewMode != 2 && viewMode != 6 && viewMode != 7) {
            String userId = null;
            for (VideoStreamView model : videoStreamViews) {
                if (model.getUserId() != null && model.getUserId().equals(user.getUserId())) {
                    userId = user.getUserId();
                }
            }
            if (userId != null) return;
            try {
                VideoStreamView view = new VideoStreamView();
                // A role-0 user also renames tiles of improve streams to that user's name.
                if (user.getUserRole() == 0) {
                    setAssistName(user.getUserName());
                    view.setJoinTime(teacherJoinTime);
                } else if (user.getUserRole() == 4) {
                    view.setJoinTime(assistantJoinTime);
                } else {
                    view.setJoinTime(user.getJoinTime());
                }
                view.setUserName(user.getUserName());
                view.setUserId(user.getUserId());
                view.setRole(user.getUserRole());
                view.setShowVideoLoading(true);
                Tools.log("notifyItemChanged", "麦序先来-添加流1V多addPlaceHolderView" + view.getUserName());
                insertView(view, videoStreamViews.size(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        //1V1模式下，使用已有的占位图
        if (videoStreamViews.size() >= 2) {
            // With at least two slots, role 0 fills slot 0 with the placeholder hidden, role 1
            // fills slot 1 and role 4 fills slot 2 if it exists, both taking the caller's flag;
            // each then shows loading on the first tile with that user id.
            if (user.getUserRole() == 0) {
                videoStreamViews.get(0).setJoinTime(user.getJoinTime());
                videoStreamViews.get(0).setUserName(user.getUserName());
                videoStreamViews.get(0).setUserId(user.getUserId());
                videoStreamViews.get(0).setRole(user.getUserRole());
                videoStreamViews.get(0).setShowPlaceHolder(false);
                setStreamPermission(user.getUserId(), true, 9);
                return;
            } else if (user.getUserRole() == 1) {
                videoStreamViews.get(1).setJoinTime(user.getJoinTime());
                videoStreamViews.get(1).setUserName(user.getUserName());
                videoStreamViews.get(1).setUserId(user.getUserId());
                videoStreamViews.get(1).setRole(user.getUserRole());
                videoStreamViews.get(1).setShowPlaceHolder(isShowPlaceholder);
                setStreamPermission(user.getUserId(), true, 9);
                return;
            } else if (user.getUserRole() == 4) {
                if (videoStreamViews != null && videoStreamViews.size() > 2) {
                    videoStreamViews.get(2).setJoinTime(user.getJoinTime());
                    videoStreamViews.get(2).setUserName(user.getUserName());
                    videoStreamViews.get(2).setUserId(user.getUserId());
                    videoStreamViews.get(2).setRole(user.getUserRole());
                    videoStreamViews.get(2).setShowPlaceHolder(isShowPlaceholder);
                    setStreamPermission(user.getUserId(), true, 9);
                    return;
                }
            }
        }
        // Reached with fewer than two slots, for a role other than 0, 1 and 4, or for role 4
        // without a third slot: a new tile is appended with the placeholder shown.
        try {
            VideoStreamView view = new VideoStreamView();
            view.setRole(user.getUserRole());
            view.setJoinTime(user.getJoinTime());
            view.setUserName(user.getUserName());
            view.setUserId(user.getUserId());
            view.setShowPlaceHolder(true);
            Tools.log("notifyItemChanged", "麦序先来-添加流1V1addPlaceHolderView" + view.getUserName());
            insertView(view, user.getUserRole(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加或移除视频流视图，并刷新列表
     */
    public synchronized void insertView(VideoStreamView view, int rollPosition, boolean isAdd) {
        try {
            // Central add and remove path: clamps the position, changes the list, updates
            // hasMoreItems, redraws and, in modes 0 and 4, recomputes tile width. Exceptions are
            // caught and printed.
            if (videoStreamViews == null || view == null) return;

            // 位置不超过列表长度
            int size = videoStreamViews.size();
            // Clamps the position into 0..size. Example: size 3 and position 5 step down to 4,
            // then 3, and stop; position -1 becomes 0.
            for (int i = rollPosition; i > size; i--) {
                rollPosition--;
            }
            if (rollPosition < 0) {
                rollPosition = 0;
            }
            if (isAdd) {
                for (VideoStreamView view1 : videoStreamViews) {
                    if (view.getStream() == null) {
                        break;
                    }
                    // Skips the add when another tile already holds a stream with the same stream
                    // id, unless the added tile belongs to the local pusher. A tile without a
                    // stream ends the check at once and is appended.
                    if (!view.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())
                            && view.getStream() != null && view1.getStream() != null
                            && view.getStream().getStreamId().equals(view1.getStream().getStreamId())) {
                        return;
                    }
                }
                videoStreamViews.add(view);
                // Re-sorts after the append only with at least two tiles and a non-null join time,
                // so a new tile can land at any index.
                if (videoStreamViews.size() > 1 && view.getJoinTime() != null) {
                    sortVideoViews();
                }
                Tools.log("notifyItemChanged", "添加流" + view.getJoinTime() + view.getUserName() + view.getUserId());
            } else {
                videoStreamViews.remove(view);
                Tools.log("notifyItemChanged", "移除流" + rollPosition + view.getUserName() + view.getUserId() + videoStreamViews.size());
            }

            // 1V1模式下，三个及以上视图时标记还有更多项
            if (viewMode == 1 || viewMode == 2 || viewMode == 6 || viewMode == 7) {
                if (videoStreamViews.size() >= 3) {
                    recyclerView.hasMoreItems = true;
                } else {
                    recyclerView.hasMoreItems = false;
                }
            }
            adapter.notifyDataSetChanged();
            // Modes 6 and 7 repeat the full redraw 500 ms later.
            if (viewMode == 6 || viewMode == 7) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 500);
            }
            if (viewMode == 0 || viewMode == 4) {
                int playerCount = videoStreamViews.size();
                int playerWidth;
                // roomType 0 or 4 uses 4:3, other rooms 16:9. Example with height 172: 4:3 gives
                // 688 / 3 = 229; on a 2340-wide screen 10 tiles take 2290 and fit, while 11 take
                // 2519, leaving a negative remainder, so each gets 2340 / 11 = 212.
                if (roomType == 0 || roomType == 4)
                    playerWidth = topVideoHeight * 4 / 3;
                else
                    playerWidth = topVideoHeight * 16 / 9;
                // The screen width is the x of the point DensityUtil.getRealHeight returns for the
                // Activity.
                int screenWidth = DensityUtil.getRealHeight((Activity) context).x;
                int remainderWidth = screenWidth - playerWidth * playerCount;
                // 放不下时平分屏幕宽度
                if(remainderWidth <= 0)
                    playerWidth = screenWidth/playerCount;
                recyclerView.adjustLayout(videoStreamViews.size(), playerWidth, recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateSoundLevel(CCStreamSoundLevelInfo soundLevel) {
        // Wraps one level in a list so both entry points share updateSoundLevels.
        List<CCStreamSoundLevelInfo> list = new ArrayList<>();
        list.add(soundLevel);
        updateSoundLevels(list);
    }

    /**
     * 更新音量级别
     *
     * @param list 音量列表
     */
    public void updateSoundLevels(List<CCStreamSoundLevelInfo> list) {
        // Null or empty input is ignored. Each matching level is stored and refreshed with type
        // 14, which applyPermission passes straight to the adapter.
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < videoStreamViews.size(); i++) {
            VideoStreamView model = videoStreamViews.get(i);
            if (model.getStream() == null) {
                continue;
            }
            CCStream remoteStream = model.getStream().getRemoteStream();
            // 包括了本地流的获取
            for (CCStreamSoundLevelInfo info : list) {
                if (remoteStream == null) {
                    // A tile whose stream has no remote stream only takes entries whose user id is
                    // non-null and has length zero.
                    if (info.getUserId() != null && info.getUserId().length() == 0) {
                        model.setSoundLevel(info.getSoundLevel());
                        applyPermission(model, true, 14, i);
                    }
                } else {
                    // Tiles with a remote stream match by the remote stream's user id, compared
                    // from the entry's side, so each entry's user id must be non-null.
                    if (info.getUserId().equals(remoteStream.getUserid())) {
                        model.setSoundLevel(info.getSoundLevel());
                        applyPermission(model, true, 14, i);
                    }
                }
            }
        }
    }

    public final CopyOnWriteArrayList<VideoStreamView> syncUserSettings(ArrayList<CCUser> users) {
        // Returns null for a null or empty list and the live tile list otherwise. Only tiles with
        // a stream get the audio, video, draw and setup-teacher flags; the lock flag is not
        // synced.
        if (users == null) return null;
        if (users.size() > 0) {
            for (VideoStreamView model : videoStreamViews) {
                for (CCUser user : users) {
                    // 将同步后的状态赋值给本地缓存，以保证状态准确性
                    if (user.getUserId().equals(model.getUserId())) {
                        if (model.getStream() != null) {
                            model.getStream().setAllowAudio(user.getUserSetting().isAllowAudio());
                            model.getStream().setAllowVideo(user.getUserSetting().isAllowVideo());
                            model.getStream().setAllowDraw(user.getUserSetting().isAllowDraw());
                            model.getStream().setSetupTeacher(user.getUserSetting().isSetupTeacher());
                        }
                    }
                }
            }
            return videoStreamViews;
        }
        return null;
    }

    public void showStudentCanUpMai(boolean isShowStudentIdle) {
        Tools.log(tag, "showStudentCanUpMai ? isShowStudentIdle = " + isShowStudentIdle + (videoStreamViews == null ? ",mVideoStreamViews == null" : ",mVideoStreamViews.size() == ") + videoStreamViews.size());
        if (videoStreamViews == null || videoStreamViews.size() == 0) return;
        for (VideoStreamView videoStreamView : videoStreamViews) {
            // Only role-1 tiles change: the idle-seat hint shows when requested and the room is
            // live, and is cleared otherwise.
            if (videoStreamView.getRole() == 1) {
                if (isShowStudentIdle && CCAtlasClient.getInstance().isRoomLive()) {
                    videoStreamView.setShowUpMai(true);
                } else {
                    videoStreamView.setShowUpMai(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新老师信息
     */
    public void updateTeacherState(boolean isTeacherGo, int teacherMaiStatus, CCUser user) {
        // Stored first so SubscribeCallback can replay them when the role-0 stream arrives later.
        this.teacherGo = isTeacherGo;
        this.teacherMaiStatus = teacherMaiStatus;
        // When the teacher is gone or the room is not live, the first role-0 tile is updated and
        // the method returns; otherwise the loop continues over every role-0 tile and one redraw
        // runs at the end.
        if (CCAtlasClient.getInstance().getInteractBean().getPresenter_stream_sub()) {
            for (VideoStreamView model : videoStreamViews) {
                if (model.getRole() == 0) {
                    bindUserToView(user, model);
                    if (isTeacherGo) {//老师不在课堂
                        model.setTeacherInClass(false);
                        adapter.notifyDataSetChanged();
                        return;
                    } else {//老师在课堂
                        model.setTeacherInClass(true);

                        if (!CCAtlasClient.getInstance().isRoomLive()) {//如果房间未在直播
                            model.setTeacherStartClass(false);
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            model.setTeacherStartClass(true);
                            // With presenter_stream_sub on, the error tip also shows while the
                            // tile has no remote stream, and a working stream clears loading and
                            // placeholder as well.
                            if (model.getStream() != null && model.getStream().getRemoteStream() != null) {
                                if (teacherMaiStatus == 0) {//老师推流异常
                                    model.setShowTeacherStreamErrorTip(true);
                                } else {
                                    model.setShowTeacherStreamErrorTip(false);
                                    model.setShowVideoLoading(false);
                                    model.setShowPlaceHolder(false);
                                }
                            } else {
                                model.setShowTeacherStreamErrorTip(true);
                            }
                        }
                    }
                }
            }
        } else {
            // Without presenter_stream_sub, the error tip depends only on teacherMaiStatus;
            // loading and placeholder flags are left alone.
            for (VideoStreamView model : videoStreamViews) {
                if (model.getRole() == 0) {
                    bindUserToView(user, model);
                    Tools.loge(tag, " isTeacherGo = " + isTeacherGo + " ,isRoomLive = " + CCAtlasClient.getInstance().isRoomLive() + ",teacherMaiStatus = " + teacherMaiStatus);
                    if (isTeacherGo) {//老师不在课堂
                        model.setTeacherInClass(false);
                        adapter.notifyDataSetChanged();
                        return;
                    } else {//老师在课堂
                        model.setTeacherInClass(true);

                        if (!CCAtlasClient.getInstance().isRoomLive()) {//如果房间未在直播
                            model.setTeacherStartClass(false);
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            model.setTeacherStartClass(true);
                            if (teacherMaiStatus == 0) {//老师推流异常
                                model.setShowTeacherStreamErrorTip(true);
                            } else {
                                model.setShowTeacherStreamErrorTip(false);
                            }
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void bindUserToView(CCUser user, VideoStreamView model) {
        // With a null user, as SubscribeCallback passes, the tile keeps its current id, role and
        // name.
        if (user != null) {
            model.setUserId(user.getUserId());
            model.setRole(user.getUserRole());
            model.setCCUser(user);
            model.setUserName(user.getUserName());
        }
    }

    public ConcurrentHashMap<String, SubscribeRemoteStream> getAllSubscribeRemoteStream() {
        // Returns the live map, so callers see later additions and removals.
        return subscribeRemoteStreams;
    }

}
