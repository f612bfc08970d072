/*
 * Preview and publishing on the room engine that ZegoRoomManager holds. The camera stream goes out
 * on the main channel and the media player's stream on channel 1. Each method looks up the engine
 * again when it is called, so a call made before the engine exists does nothing, or returns false
 * for the publish calls. The class object is also the monitor that
 * ZegoPlayStreamController.getInstance locks, so the two singletons are never built at the same
 * time.
 */
package com.bokecc.stream.zego;

import android.view.View;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/**
 * Preview and publishing on the room manager's ZegoLiveRoom: the camera stream on the main
 * channel (0) and the media player's stream on the aux channel (1). Its class is also the lock
 * the Zego singletons are created under.
 */
public class SingletonLock {
    private static final String TAG = "Zego_Publish_Log";
    /** Channel the media player's stream is published on. */
    private static final int MEDIA_CHANNEL = 1;

    private static SingletonLock instance;

    /**
     * This is double-checked creation locked on SingletonLock.class, which is the same monitor
     * ZegoPlayStreamController uses for its own instance.
     */
    public static SingletonLock getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new SingletonLock();
                }
            }
        }
        return instance;
    }

    /**
     * The engine is never cached here. Every call asks ZegoRoomManager, so a room engine that is
     * rebuilt or released is seen at once.
     */
    public static ZegoLiveRoom getLiveRoom() {
        return ZegoRoomManager.getInstance().getLiveRoom();
    }

    /**
     * The publisher callback can only be attached once the engine exists. Called earlier, the
     * callback is dropped and has to be set again later.
     */
    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        if (getLiveRoom() != null) {
            getLiveRoom().setZegoLivePublisherCallback(callback);
        }
    }

    /**
     * The view is attached before the preview starts, so the first frames already have a surface
     * to render to.
     */
    public void startPreview(View view) {
        Tools.log(TAG, "startPreview");
        if (getLiveRoom() != null) {
            getLiveRoom().setPreviewView(view);
            getLiveRoom().startPreview();
        }
    }

    /**
     * The order is the reverse of startPreview: the preview stops first and only then is the view
     * detached.
     */
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        if (getLiveRoom() != null) {
            getLiveRoom().stopPreview();
            getLiveRoom().setPreviewView(null);
        }
    }

    /**
     * Publishes on the engine's default channel, which is the camera stream. The engine's own
     * result is passed through, and false means there is no engine.
     */
    public boolean startPublishing(String streamId, String title, int flag, String extraInfo) {
        Tools.log(TAG, "startPublishing:" + streamId);
        if (getLiveRoom() == null) {
            return false;
        }
        return getLiveRoom().startPublishing(streamId, title, flag, extraInfo);
    }

    /**
     * Same as startPublishing, but the caller picks the channel. Pass MEDIA_CHANNEL's value 1 for
     * the media player's stream.
     */
    public boolean startPublishing2(String streamId, String title, int flag, String extraInfo, int channelIndex) {
        Tools.log(TAG, "startPublishing2:" + streamId + ",channel=" + channelIndex);
        if (getLiveRoom() == null) {
            return false;
        }
        return getLiveRoom().startPublishing2(streamId, title, flag, extraInfo, channelIndex);
    }

    /**
     * The counterpart of startPublishing: this no-argument stop gives no channel.
     */
    public boolean stopPublishing() {
        Tools.log(TAG, "stopPublishing");
        if (getLiveRoom() == null) {
            return false;
        }
        return getLiveRoom().stopPublishing();
    }

    /** Stops the media player's stream. */
    public boolean stopMediaPublishing() {
        Tools.log(TAG, "stopMediaPublishing");
        if (getLiveRoom() == null) {
            return false;
        }
        // Names channel 1 explicitly, so the camera stream on the main channel keeps publishing.
        return getLiveRoom().stopPublishing(MEDIA_CHANNEL);
    }
}
