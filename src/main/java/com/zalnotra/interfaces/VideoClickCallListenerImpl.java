/*
 * Gives the video listener's callbacks empty bodies, plus an empty setUserId, so a subclass can
 * override only the events it needs.
 */
package com.zalnotra.interfaces;

import com.zalnotra.entity.Trophy;
import com.velmeren.room.entity.RoomUser;

import java.util.HashMap;

public class VideoClickCallListenerImpl implements OnVideoClickCallbackListener {
    @Override
    public void onAudioClick() {

    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onVideoZoomIn(String peerId) {

    }

    @Override
    public void onVideoZoomChange(String peerId) {

    }

    @Override
    public void onVideoChange(String peerId) {

    }

    @Override
    public void onSingleResetClick() {

    }

    @Override
    public void onSingleResetClick(RoomUser user) {

    }

    @Override
    public void onAllResetClick() {

    }

    /**
     * Does nothing; the target user, trophy, user map and repeat flag are all ignored here.
     */
    @Override
    public void onSendGift(int userId, Trophy trophy, HashMap<String, RoomUser> userHashMap, boolean repeat) {

    }

    public void setUserId(int userid) {

    }
}
