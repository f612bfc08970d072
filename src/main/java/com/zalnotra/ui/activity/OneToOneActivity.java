package com.zalnotra.ui.activity;

import com.zalnotra.R;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardConfig;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomSession;
import com.zalnotra.screenshare.ScreenSharePopupWindow;
import com.zalnotra.setting.SettingPopupWindow;
import com.zalnotra.toolcase.LayoutPopupWindow;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.toolcase.toolsmenu.SmallToolsEnum;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.ui.holder.OneToOneRootHolder;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.utils.TKUserUtil;

import org.json.JSONException;
import org.json.JSONObject;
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
        setContentView(mRootHolder.getRootView());
        setTkBaseRootHolder(mRootHolder);
        initTitleBarView(mRootHolder.rel_tool_bar);
        initTitleControlView(this, true);
        initData();
        crateToolsPage(mRootHolder.tk_rel_parent);
        wbView = WhiteBoardConfig.getsInstance().createWhiteBoard(this, this);
        mRootHolder.wb_container.addView(wbView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getSupportFragmentManager().beginTransaction().replace(mRootHolder.wb_proto_genesis.getId(), faceShareFragment).commitAllowingStateLoss();
        ToolCaseMgr.getInstance().setRelWbContainer(mRootHolder.rel_wb_container);
        ToolsPopupWindow.getInstance().setOnToolClickListener(tool -> {
            if (tool == SmallToolsEnum.screen_share) {
                ScreenSharePopupWindow.getInstance().publishShareScreen(this);
            }
            ToolsPopupWindow.getInstance().setSmallToolReset(tool);
        });
        LayoutPopupWindow.getInstance().setOnLayoutChangeListener(layoutState -> mLayoutState = layoutState);
        // The room was joined before this screen opened.
        if (RoomSession.isInRoom) {
            onRoomJoin();
        }
        if (RoomSession.isClassBegin) {
            acceptSignalingClassBegin(true);
        }
    }

    @Override
    public void onRoomJoin() {
        super.onRoomJoin();
        mRootHolder.re_loading.setVisibility(View.GONE);
        titleBarView.tv_statue.setText(RoomSession.isClassBegin ? "In class" : "Not started");
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getPublishState() > 0) {
                doPlayVideo(user);
            }
        }
    }

    @Override
    public void onRemotePubMsg(String id, String name, long ts, Object msg, boolean inList, String fromid) {
        super.onRemotePubMsg(id, name, ts, msg, inList, fromid);
        if ("ClassBegin".equals(name)) {
            acceptSignalingClassBegin(true);
            titleBarView.tv_statue.setText("In class");
            if (toolsView != null) {
                toolsView.showTools(TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf().isCanDraw());
            }
        } else if ("switchLayout".equals(name) && msg != null) {
            try {
                mLayoutState = new JSONObject(msg.toString()).optInt("nowLayout", mLayoutState);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRemoteDelMsg(String id, String name, Object msg, boolean inList, long ts, String fromid) {
        super.onRemoteDelMsg(id, name, msg, inList, ts, fromid);
        if ("ClassBegin".equals(name)) {
            titleBarView.tv_statue.setText(R.string.tk_class_is_over);
            hidePopupWindow(true, true);
        }
    }

    @Override
    public void onUserPropertyChanged(RoomUser roomUser, Map<String, Object> roomUsers, String userid) {
        super.onUserPropertyChanged(roomUser, roomUsers, userid);
        if (roomUsers.containsKey("publishstate")) {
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
        for (VideoItem item : videoItems) {
            if (item.getPeerid().equals(user.getPeerId())) {
                return;
            }
        }
        VideoItem item = new VideoItem(this);
        item.peerid = user.getPeerId();
        item.role = user.getRole();
        int width = mRootHolder.rel_control_layout.getLayoutParams().width;
        int index = TKUserUtil.isTeacher(user) ? 0 : mRootHolder.ll_videos.getChildCount();
        mRootHolder.ll_videos.addView(item.parent, index, new LinearLayout.LayoutParams(width, width * 3 / 4));
        if (item.sf_video != null) {
            TKRoomManager.getInstance().playVideo(user.getPeerId(), item.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        }
        videoItems.add(item);
    }

    public void doUnPlay(String peerId) {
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
    public void onClickFileList() {
        titleBarView.cb_file_person_media_list.setEnabled(true);
    }

    @Override
    public void onClickMemberList(boolean isChecked) {
        titleBarView.cb_member_list.setEnabled(true);
    }

    @Override
    public void onClickToolCase(boolean isChecked) {
    }

    @Override
    public void onClickSetting(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SettingPopupWindow.getInstance().showPopupWindow(this, titleBarView.re_top_right, titleBarView.eye_protection.isChecked());
        }
    }

    @Override
    public void onClickUploadFile(boolean isChecked) {
    }

    @Override
    public void onClickSpeedMode(boolean isChecked) {
    }

    @Override
    public void onClickNotice() {
    }

    @Override
    public void onClickStartClass() {
    }

    @Override
    public void onClickExitActivity() {
        hidePopupWindow(true, true);
    }

    @Override
    public void onAllMute(boolean isMute) {
    }

    @Override
    public void onAllTurnPage(boolean isAllow) {
        JSONObject data = new JSONObject();
        try {
            data.put("allTurnPage", isAllow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("allTurnPage", "allTurnPage", RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
    }

    @Override
    public void onRecoverVideos() {
        TKRoomManager.getInstance().delMsg("videoDraghandle", "videoDraghandle", RoomPubMsgToIdUtil.getInstance().getToAll(), new JSONObject().toString());
    }
}
