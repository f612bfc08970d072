/*
 * Runs the one-to-one room on the shared base. Once the room is joined it plays every publishing
 * user, then follows publish-state changes and departures to add or remove video windows, keeping
 * videoItems and the children of ll_videos in step. Class start shows the drawing tools to the
 * teacher or to a user allowed to draw. The member-list, speed-mode and mute-all buttons do
 * nothing here beyond enabling the member-list box again.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.holder.OneToOneRootHolder;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.utils.TKUserUtil;

import org.tkwebrtc.RendererCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The one-to-one room (room type 0): the whiteboard, the teacher's and the student's video on
 * the right, the chat under them.
 */
public class OneToOneActivity extends BaseClassRoomActivity implements TKAllActionPopupView.OnTKAllActionItemClickListener {

    public OneToOneRootHolder mRootHolder;
    public List<VideoItem> videoItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootHolder = new OneToOneRootHolder(this);
        initRoomViews(mRootHolder, this, true);
    }

    @Override
    public void onRoomJoin() {
        super.onRoomJoin();
        mRootHolder.re_loading.setVisibility(View.GONE);
        titleBarView.tv_statue.setText(RoomSession.isClassBegin ? "In class" : "Not started");
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            // A publish state above 0 counts as on stage; users at 0 get no window.
            if (user.getPublishState() > 0) {
                doPlayVideo(user);
            }
        }
    }

    @Override
    public void onRemotePubMsg(String id, String name, long ts, Object msg, boolean inList, String fromid) {
        super.onRemotePubMsg(id, name, ts, msg, inList, fromid);
        if ("ClassBegin".equals(name)) {
            if (toolsView != null) {
                toolsView.showTools(TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf().isCanDraw());
            }
        }
    }

    @Override
    public void onUserPropertyChanged(RoomUser roomUser, Map<String, Object> roomUsers, String userid) {
        super.onUserPropertyChanged(roomUser, roomUsers, userid);
        if (roomUsers.containsKey("publishstate")) {
            // Any change carrying "publishstate" either adds a window (state above 0; ignored if
            // the user already has one) or removes the user's window.
            if (roomUser.getPublishState() > 0) {
                doPlayVideo(roomUser);
            } else {
                doUnPlay(roomUser.getPeerId());
            }
        }
    }

    @Override
    public void onUserLeft(RoomUser user) {
        super.onUserLeft(user);
        doUnPlay(user.getPeerId());
    }

    /** The teacher's video on top, the student's under it. */
    public void doPlayVideo(RoomUser user) {
        // At most one window per peer id: a second call for a user already shown returns without
        // touching the layout.
        for (VideoItem item : videoItems) {
            if (item.getPeerid().equals(user.getPeerId())) {
                return;
            }
        }
        VideoItem item = new VideoItem(this);
        item.peerid = user.getPeerId();
        item.role = user.getRole();
        int width = mRootHolder.rel_control_layout.getLayoutParams().width;
        // Index 0 puts the teacher above any student, and everyone else is appended. If a student
        // joins first, they go to index 0; a teacher joining later also goes to index 0, and the
        // student moves to index 1.
        int index = TKUserUtil.isTeacher(user) ? 0 : mRootHolder.ll_videos.getChildCount();
        // The height is three quarters of the control column's width; a width of 400 px gives 300
        // px.
        mRootHolder.ll_videos.addView(item.parent, index, new LinearLayout.LayoutParams(width, width * 3 / 4));
        if (item.sf_video != null) {
            TKRoomManager.getInstance().playVideo(user.getPeerId(), item.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        }
        videoItems.add(item);
    }

    public void doUnPlay(String peerId) {
        // Walks backwards, so removing at i leaves the indices still to be visited unchanged.
        for (int i = videoItems.size() - 1; i >= 0; i--) {
            VideoItem item = videoItems.get(i);
            if (item.getPeerid().equals(peerId)) {
                TKRoomManager.getInstance().unPlayVideo(peerId);
                mRootHolder.ll_videos.removeView(item.parent);
                videoItems.remove(i);
            }
        }
    }

    @Override
    public void onClickMemberList(boolean isChecked) {
        // No member list is shown in this room; the box is only enabled again.
        titleBarView.cb_member_list.setEnabled(true);
    }

    @Override
    public void onClickSpeedMode(boolean isChecked) {
    }

    @Override
    public void onAllMute(boolean isMute) {
    }
}
