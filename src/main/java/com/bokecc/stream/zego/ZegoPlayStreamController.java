/*
 * Pulls remote streams into views through the same room engine that ZegoRoomManager holds. The
 * result of starting a stream arrives later on the player callback. The boolean returned here only
 * says whether the engine accepted the request. The singleton is created under the SingletonLock
 * class monitor.
 */
package com.bokecc.stream.zego;

import android.view.View;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

/**
 * Playing remote streams on the room manager's ZegoLiveRoom.
 */
public class ZegoPlayStreamController {
    private static final String TAG = "Zego_Play_Log";

    private static ZegoPlayStreamController instance;

    /**
     * This locks SingletonLock.class rather than its own class, so it shares one monitor with
     * SingletonLock.getInstance.
     */
    public static ZegoPlayStreamController getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new ZegoPlayStreamController();
                }
            }
        }
        return instance;
    }

    private ZegoLiveRoom getLiveRoom() {
        return ZegoRoomManager.getInstance().getLiveRoom();
    }

    /**
     * Ignored while there is no engine, so call it again once the room engine has been created.
     */
    public void setPlayerCallback(IZegoLivePlayerCallback callback) {
        if (getLiveRoom() != null) {
            getLiveRoom().setZegoLivePlayerCallback(callback);
        }
    }

    /** Starts pulling streamId into view; the result comes to the player callback. */
    public boolean startPlayingStream(String streamId, View view) {
        Tools.log(TAG, "startPlayingStream:" + streamId);
        // Start is gated on the SDK's initialized flag, not on a null engine as in the other
        // methods. It returns false before initialization.
        if (!ZegoRoomManager.getInstance().isSdkInitialized()) {
            return false;
        }
        return getLiveRoom().startPlayingStream(streamId, view);
    }

    /**
     * Returns false when there is no engine, otherwise the engine's answer for that stream id.
     */
    public boolean stopPlayingStream(String streamId) {
        Tools.log(TAG, "stopPlayingStream:" + streamId);
        if (getLiveRoom() == null) {
            return false;
        }
        return getLiveRoom().stopPlayingStream(streamId);
    }
}
