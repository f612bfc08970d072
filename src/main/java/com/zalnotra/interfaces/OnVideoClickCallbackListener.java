package com.zalnotra.interfaces;

import com.velmeren.room.entity.RoomUser;
import com.zalnotra.entity.Trophy;

import java.util.HashMap;

/** What a tap in a video's menu asks the room to do. */
public interface OnVideoClickCallbackListener {

    void onAudioClick();

    void onVideoClick();

    void onVideoZoomIn(String peerId);

    void onVideoZoomChange(String peerId);

    void onVideoChange(String peerId);

    void onSingleResetClick();

    void onSingleResetClick(RoomUser user);

    void onAllResetClick();

    void onSendGift(int userId, Trophy trophy, HashMap<String, RoomUser> userHashMap, boolean repeat);
}
