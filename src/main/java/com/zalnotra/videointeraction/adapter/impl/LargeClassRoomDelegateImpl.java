/*
 * Connects the one-to-many video-interaction code to LargeClassRoomActivity. The getters return
 * the activity's own fields. The action methods forward to the activity, to the
 * VideoViewPagerManager and TKRoomManager singletons, or to the activity's rel_students container.
 * The activity reference is the only state kept, so every read sees the activity's current values.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.view.View;

import com.zalnotra.entity.MoveVideoInfo;
import com.zalnotra.room.RoomControler;
import com.zalnotra.tools.TxVideoViewCatchUtils;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.view.videoViewPage.VideoViewPagerManager;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 大班课房间委托实现.
 * 持有 LargeClassRoomActivity 引用, 实现 OneToManyRoomDelegate 接口.
 * 直接读取 Activity 的字段并调用其方法.
 */
public class LargeClassRoomDelegateImpl implements OneToManyRoomDelegate {

    private final LargeClassRoomActivity activity;

    public LargeClassRoomDelegateImpl(LargeClassRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<VideoItemToMany> getVideoItems() { return activity.videoItems; }

    @Override
    public ArrayList<VideoItemToMany> getMovedVideoItems() { return activity.movedVideoItems; }

    @Override
    public ArrayList<VideoItemToMany> getNotMoveVideoItems() { return activity.notMoveVideoItems; }

    @Override
    public OneToManyRootHolder getRootHolder() { return activity.mRootHolder; }

    @Override
    public Map<String, MoveVideoInfo> getStuMoveInfoMap() { return activity.stuMoveInfoMap; }

    @Override
    public boolean isSpeedModelChecked() { return activity.speedModelChecked; }

    @Override
    public boolean isAudioIsolation() { return activity.isAudioIsolation; }

    @Override
    public void onShowPlaceView(int position, int attr, int xOffset) {
        VideoViewPagerManager.getInstance().onShowPlaceView(position, attr, xOffset);
    }

    @Override
    public void onCloseVideoUi(RoomUser roomUser, int attr, boolean refreshFlag, String flag) {
        activity.onCloseVideoUi(roomUser, attr, refreshFlag, flag);
    }

    @Override
    public void playVideoForItem(VideoItemToMany videoItem, String videoResolution, String type) {
        // The renderer is created and inserted only while sf_video is null, so later calls reuse
        // it and never add it twice. Index 0 makes it the first child, so the item's other
        // children draw above it. The third argument here is 0f.
        if (videoItem.sf_video == null) {
            videoItem.sf_video = TxVideoViewCatchUtils.getmInstance().getRenderer(activity, videoItem.peerid, 0f);
            videoItem.rlVideoRoot.addView(videoItem.sf_video, 0);
            videoItem.sf_video.setZOrderMediaOverlay(false);
        }
        // Mirroring is set only when type differs from the local peer id, and a null type counts
        // as different. For the local user's own stream the mirror setting is left as it was.
        if (!TKUserUtil.mySelf().getPeerId().equals(type)) {
            if (RoomControler.isRemoteVideoMirror()) {
                videoItem.sf_video.setMirror(true);
            } else {
                videoItem.sf_video.setMirror(false);
            }
        }
    }

    @Override
    public void unPlayVideoForPeerId(String peerId, String videoType) {
        // A null or empty type goes to the one-argument overload; any other value goes to the
        // type-specific one.
        if (videoType == null || videoType.isEmpty()) {
            TKRoomManager.getInstance().unPlayVideo(peerId);
        } else {
            TKRoomManager.getInstance().unPlayVideo(peerId, videoType);
        }
    }

    @Override
    public void playAudioForPeerId(String peerId) {
        TKRoomManager.getInstance().playAudio(peerId);
    }

    @Override
    public void unPlayAudioForPeerId(String peerId) {
        TKRoomManager.getInstance().unPlayAudio(peerId);
    }

    @Override
    public void doStudentVideoLayout(boolean isMoved) {
        // isMoved is not forwarded: the activity's layout method takes no argument, so both values
        // produce the same call.
        activity.do1vsnStudentVideoLayout();
    }

    @Override
    public void removeViewFromStudents(View view) {
        // Edits rel_students directly. Added views go to the end of the child list, and
        // indexOfChildInStudents returns -1 for a view that is not a child.
        activity.mRootHolder.rel_students.removeView(view);
    }

    @Override
    public void addViewToStudents(View view) {
        activity.mRootHolder.rel_students.addView(view);
    }

    @Override
    public int indexOfChildInStudents(View view) {
        return activity.mRootHolder.rel_students.indexOfChild(view);
    }
}
