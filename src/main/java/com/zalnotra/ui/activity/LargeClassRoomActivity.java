/*
 * Runs the many-student room on the shared base. On each join it hides the loading cover, shows
 * the class state and plays every publishing user; after that, publish-state changes and
 * departures add or remove windows in the ll_videos column, tracked in videoItems by peer id. A
 * one-second Timer refreshes the elapsed class time on the UI thread; the "ClassBegin" message
 * starts it, and its deletion, exit or destroy stops it. The title bar's buttons and the teacher's
 * mute-all act on the room's users or on the videos being played.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.fragment.MovieFragment;
import com.zalnotra.ui.fragment.VideoFragment;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.MemberListPopupWindowUtils;

import org.tkwebrtc.RendererCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The room of a class with many students (RoomClient opens it for every room type but 0): the
 * whiteboard, the videos of those on stage and the chat beside it.
 */
public class LargeClassRoomActivity extends BaseClassRoomActivity implements TKAllActionPopupView.OnTKAllActionItemClickListener {

    public OneToManyRootHolder mRootHolder;
    /** The videos of the users on stage. */
    public List<BaseVideoItem> videoItems = new ArrayList<>();
    public MovieFragment movieFragment;
    /** The screen height the room is laid out in. */
    public int hid;
    /** The whiteboard is shrunk to make room for a video. */
    public boolean isZoom;
    public boolean isJoinRoom;
    private Timer classTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hid copies the base's measured landscape height, the shorter screen side, at creation.
        hid = mScreenValueHeight;
        mRootHolder = new OneToManyRootHolder(this);
        initRoomViews(mRootHolder, this, false);
        setChatLayoutParams();
    }

    @Override
    public void onRoomJoin() {
        super.onRoomJoin();
        mRootHolder.re_loading.setVisibility(View.GONE);
        isJoinRoom = true;
        titleBarView.tv_statue.setText(RoomSession.isClassBegin ? "In class" : "Not started");
        // isShowTimeArrow is called only when the class has already begun at join; a class that
        // starts later is handled through the "ClassBegin" message.
        if (RoomSession.isClassBegin) {
            titleBarView.isShowTimeArrow();
        }
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getPublishState() > 0) {
                doPlayVideo(user);
            }
        }
        if (TKUserUtil.mySelf() != null && TKUserUtil.mySelf().getPublishState() > 0) {
            onStageMyself();
        }
    }

    @Override
    public void onRemotePubMsg(String id, String name, long ts, Object msg, boolean inList, String fromid) {
        // super runs first, so RoomSession.isClassBegin and RoomOperation.serviceTime are already
        // set from this message when the timer's first tick reads them.
        super.onRemotePubMsg(id, name, ts, msg, inList, fromid);
        if ("ClassBegin".equals(name)) {
            startClassTimer();
        }
    }

    @Override
    public void onRemoteDelMsg(String id, String name, Object msg, boolean inList, long ts, String fromid) {
        super.onRemoteDelMsg(id, name, msg, inList, ts, fromid);
        if ("ClassBegin".equals(name)) {
            stopClassTimer();
            acceptSignalingClassOver();
        }
    }

    @Override
    public void onUserPropertyChanged(RoomUser roomUser, Map<String, Object> roomUsers, String userid) {
        super.onUserPropertyChanged(roomUser, roomUsers, userid);
        if (roomUsers.containsKey("publishstate")) {
            if (roomUser.getPublishState() > 0) {
                doPlayVideo(roomUser);
                // Only the own user's stage change updates the photo button and the tools; any
                // other user just gets a window.
                if (TKUserUtil.isMyself(roomUser.getPeerId())) {
                    onStageMyself();
                }
            } else {
                // Walks backwards because remove(i) shifts the later elements; each matching item
                // leaves videoItems and its view leaves the column.
                for (int i = videoItems.size() - 1; i >= 0; i--) {
                    if (videoItems.get(i).getPeerid().equals(roomUser.getPeerId())) {
                        doUnPlay(videoItems.remove(i));
                    }
                }
            }
        }
    }

    @Override
    public void onUserLeft(RoomUser user) {
        super.onUserLeft(user);
        for (int i = videoItems.size() - 1; i >= 0; i--) {
            if (videoItems.get(i).getPeerid().equals(user.getPeerId())) {
                doUnPlay(videoItems.remove(i));
            }
        }
    }

    /** Shows the user's video in the video column, once. */
    public void doPlayVideo(RoomUser user) {
        // At most one window per peer id: repeated publish-state changes for a user already on
        // stage return here without changes.
        for (BaseVideoItem item : videoItems) {
            if (item.getPeerid().equals(user.getPeerId())) {
                return;
            }
        }
        VideoItemToMany item = new VideoItemToMany(this);
        item.peerid = user.getPeerId();
        item.role = user.getRole();
        // Each window is as wide as the control layout and three quarters as high; for example, a
        // width of 320 px gives a height of 240 px.
        int width = mRootHolder.rel_control_layout.getLayoutParams().width;
        mRootHolder.ll_videos.addView(item.parent, new LinearLayout.LayoutParams(width, width * 3 / 4));
        // The stream is played only if the item created a surface, but the item is listed either
        // way.
        if (item.sf_video != null) {
            TKRoomManager.getInstance().playVideo(user.getPeerId(), item.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        }
        videoItems.add(item);
    }

    public void doUnPlay(BaseVideoItem item) {
        TKRoomManager.getInstance().unPlayVideo(item.getPeerid());
        // The view is removed only if it still has a parent, so an item already detached, for
        // example by removeAllViews, is skipped.
        if (item.parent.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.parent.getParent()).removeView(item.parent);
        }
    }

    /** The chat takes the control area under the videos. */
    public void setChatLayoutParams() {
        // Returns at once if the chat view has been moved out of the control layout; the view is
        // made visible only when it is there.
        if (mRootHolder.tkChatView.getParent() != mRootHolder.rel_control_layout) {
            return;
        }
        mRootHolder.tkChatView.setVisibility(View.VISIBLE);
    }

    /** A student off stage: only the others' videos stay in the column. */
    public void do1vsnStudentVideoLayout() {
        // The clear comes first, so doPlayVideo's duplicate check sees an empty list and adds
        // every other publishing user again.
        mRootHolder.ll_videos.removeAllViews();
        videoItems.clear();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getPublishState() > 0 && !TKUserUtil.isMyself(user.getPeerId())) {
                doPlayVideo(user);
            }
        }
    }

    public void removeVideoFragment() {
        VideoFragment fragment = VideoFragment.getInstance();
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        videofragment = null;
    }

    public void removeMovieFragment() {
        if (movieFragment != null && movieFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(movieFragment).commitAllowingStateLoss();
        }
        movieFragment = null;
    }

    public void setWhiteBoardNarrow(boolean isNarrow) {
        isZoom = isNarrow;
        // Narrow gives the canvas two thirds of the container's width, otherwise the whole width
        // (3/3); a 1200 px container gives 800 or 1200 px, and the height stays that of the
        // container.
        setWhiteBoardCanvasSize(mRootHolder.rel_wb_container.getWidth() * (isNarrow ? 2 : 3) / 3, mRootHolder.rel_wb_container.getHeight());
    }

    /** The user is on stage: the own camera and microphone are published. */
    public void onStageMyself() {
        titleBarView.cb_choose_photo.setVisibility(View.VISIBLE);
        // The tools show only while the class is on and the own user may draw or is the teacher.
        mRootHolder.tools_include.showTools(RoomSession.isClassBegin && (TKUserUtil.mySelf().isCanDraw() || TKUserUtil.mySelf_isTeacher()));
    }

    /** The class time in the title bar, every second while the class is on. */
    public void showTime() {
        // Nothing shows until a class start time is known. The elapsed seconds are now minus that
        // time, clamped at 0: with serviceTime 5000 and a clock at 5090 s, it shows 90.
        if (RoomOperation.serviceTime > 0) {
            titleBarView.updateOnlineTime(true, Math.max(0, System.currentTimeMillis() / 1000 - RoomOperation.serviceTime));
        }
    }

    private void startClassTimer() {
        // Any earlier timer is cancelled first, so a repeated "ClassBegin" never leaves two timers
        // ticking.
        stopClassTimer();
        classTimer = new Timer();
        // The first tick comes at once, then one every 1000 ms at a fixed rate.
        classTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so the title bar is updated only through
                // runOnUiThread.
                runOnUiThread(() -> showTime());
            }
        }, 0, 1000);
    }

    private void stopClassTimer() {
        if (classTimer != null) {
            classTimer.cancel();
            classTimer = null;
        }
    }

    /** The class is over: the tools close, those on stage leave it. */
    public void acceptSignalingClassOver() {
        toolsView.showTools(TKUserUtil.mySelf_isTeacher());
        if (RoomClient.getInstance().getNotify() != null) {
            RoomClient.getInstance().getNotify().onClassDismiss();
        }
    }

    // ==================== The title bar's buttons ====================

    @Override
    public void onClickMemberList(boolean isChecked) {
        if (isChecked) {
            // The popup helper is created on first use and then kept in the base's field for later
            // clicks.
            if (memberListPopupWindowUtils == null) {
                memberListPopupWindowUtils = new MemberListPopupWindowUtils();
            }
            // The passed callback unchecks the box and enables it again; unchecking the box itself
            // shows nothing here.
            memberListPopupWindowUtils.showPopupWindow(this, titleBarView.re_top_right, () -> {
                titleBarView.cb_member_list.setChecked(false);
                titleBarView.cb_member_list.setEnabled(true);
            });
        }
    }

    @Override
    public void onClickSpeedMode(boolean isChecked) {
        // Speed mode: the others' videos are not received.
        for (BaseVideoItem item : videoItems) {
            if (TKUserUtil.isMyself(item.getPeerid())) {
                continue;
            }
            // Turning speed mode off plays each other user's stream again on its item's surface,
            // if the item has one.
            if (isChecked) {
                TKRoomManager.getInstance().unPlayVideo(item.getPeerid());
            } else if (item.sf_video != null) {
                TKRoomManager.getInstance().playVideo(item.getPeerid(), item.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
            }
        }
    }

    @Override
    public void onClickExitActivity() {
        stopClassTimer();
        super.onClickExitActivity();
    }

    // ==================== The teacher's "control all" ====================

    @Override
    public void onAllMute(boolean isMute) {
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            // Only students who are publishing are changed; teachers and students off stage keep
            // their state.
            if (TKUserUtil.isStudent(user) && user.getPublishState() > 0) {
                int state = user.getPublishState();
                // Mute maps 3 to 2 and 1 to 4; unmute maps 2 to 3 and 4 to 1; any other state is
                // sent unchanged. A student at 3 goes to 2 when muted and back to 3 when unmuted.
                int newState = isMute ? (state == 3 ? 2 : state == 1 ? 4 : state) : (state == 2 ? 3 : state == 4 ? 1 : state);
                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", newState);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The timer is stopped here too, so a timer left running never posts to a destroyed
        // screen.
        stopClassTimer();
        super.onDestroy();
    }
}
