/*
 * Translates SDK room events into calls on ZegoLiveManager's listener. Disconnect, reconnect and
 * temporary breaks become connection-state notifications, and stream additions and removals become
 * CCStream objects describing each remote stream. Stream kind and role are parsed from the
 * dash-separated stream id, and removals also tell the listener whether the removed stream is the
 * manager's own. Kick-out, custom commands and extra-info updates are only logged, while room
 * info, network quality and token expiry are ignored.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

class ZegoRoomCallback implements IZegoRoomCallback {
    final ZegoLiveManager liveManager;

    public ZegoRoomCallback(ZegoLiveManager liveManager) {
        this.liveManager = liveManager;
    }


    @Override
    public void onDisconnect(int errorCode, String roomID) {
        Tools.log("ZegoLiveManager", "onDisconnect");
        // Disconnect and reconnect are forwarded without the error code or room id.
        if (ZegoLiveManager.getListener(liveManager) != null) {
            ZegoLiveManager.getListener(liveManager).onDisconnect();
        }
    }

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {
        Tools.log("ZegoLiveManager", "onKickOut");
    }

    @Override
    public void onReconnect(int errorCode, String roomID) {
        Tools.log("ZegoLiveManager", "onReconnect");
        if (ZegoLiveManager.getListener(liveManager) != null) {
            ZegoLiveManager.getListener(liveManager).onReconnect();
        }
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        Tools.log("ZegoLiveManager", "onRecvCustomCommand");
    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String roomID) {

    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID) {
        Tools.log("ZegoLiveManager", "onStreamExtraInfoUpdated");
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
        // Each stream in the batch is handled on its own, so one update may produce several
        // listener calls.
        for (ZegoStreamInfo info : streamList) {
            Tools.log("ZegoLiveManager", "onStreamUpdated: type=" + type + ",streamID=" + info.streamID);
            // second part of the stream id is the stream kind, third part the role
            String[] split = info.streamID.split("-");
            // 2001: streams added
            if (type == 2001) {
                CCStream stream = new CCStream();
                stream.setUserid(info.userID);
                stream.setStreamId(info.streamID);
                // Kinds "1", "2", "3" and "10" mark video-only special streams with exactly one of
                // the ScreenStream, InterCutVideo, InterCutAudio or HasImprove flags set; any
                // other kind is treated as a normal audio-and-video user stream.
                if (split[1].equals("1")) {
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                    stream.setScreenStream(true);
                    stream.setHasImprove(false);
                    stream.setInterCutVideo(false);
                    stream.setInterCutAudio(false);
                } else if (split[1].equals("2")) {
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                    stream.setScreenStream(false);
                    stream.setHasImprove(false);
                    stream.setInterCutVideo(true);
                    stream.setInterCutAudio(false);
                } else if (split[1].equals("3")) {
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                    stream.setScreenStream(false);
                    stream.setHasImprove(false);
                    stream.setInterCutVideo(false);
                    stream.setInterCutAudio(true);
                } else if (split[1].equals("10")) {
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                    stream.setScreenStream(false);
                    stream.setHasImprove(true);
                    stream.setInterCutVideo(false);
                    stream.setInterCutAudio(false);
                } else {
                    // Only normal streams get a role from the third id part and are marked as not
                    // local, so special-stream ids with fewer than three parts are still accepted
                    // on addition.
                    stream.setRemoteIsLocal(false);
                    stream.setHasVideo(true);
                    stream.setHasAudio(true);
                    stream.setScreenStream(false);
                    stream.setHasImprove(false);
                    stream.setInterCutVideo(false);
                    stream.setInterCutAudio(false);
                    stream.setRole(BaseLiveManager.getRoleInt(split[2]));
                }
                // With no listener set, the built stream is discarded.
                if (ZegoLiveManager.getListener(liveManager) != null) {
                    ZegoLiveManager.getListener(liveManager).onUserJoined(stream);
                }
            // 2002: streams removed
            } else if (type == 2002) {
                CCStream stream = new CCStream();
                stream.setUserid(info.userID);
                stream.setStreamId(info.streamID);
                // Removal reads the third id part for the role in every case, so a removed stream
                // id needs at least three dash-separated parts.
                stream.setRole(BaseLiveManager.getRoleInt(split[2]));
                stream.setRemoteIsLocal(false);
                // Removals start from the normal audio-and-video defaults and then set one kind
                // flag, so unlike additions a removed special stream still reports audio and a
                // role.
                stream.setHasVideo(true);
                stream.setHasAudio(true);
                stream.setScreenStream(false);
                stream.setHasImprove(false);
                if (split[1].equals("1")) {
                    stream.setScreenStream(true);
                } else if (split[1].equals("2")) {
                    stream.setInterCutVideo(true);
                } else if (split[1].equals("3")) {
                    stream.setInterCutAudio(true);
                } else if (split[1].equals("10")) {
                    stream.setHasImprove(true);
                }
                if (ZegoLiveManager.getListener(liveManager) != null) {
                    // The second argument is true only when the removed stream id equals the id
                    // returned by getZegoStreamId for this manager.
                    ZegoLiveManager.getListener(liveManager).onUserOffline(stream, ZegoLiveManager.getZegoStreamId(liveManager).equals(info.streamID));
                }
            }
        }
    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {
        Tools.log("ZegoLiveManager", "onTempBroken");
        // A temporary break is reported to the listener as onTryToConnection, separate from a full
        // disconnect or reconnect.
        if (ZegoLiveManager.getListener(liveManager) != null) {
            ZegoLiveManager.getListener(liveManager).onTryToConnection();
        }
    }

    @Override
    public void onNetworkQuality(String userID, int txQuality, int rxQuality) {

    }

    @Override
    public void onTokenWillExpired(String roomID, int remainTimeInSecond) {

    }
}
