/*
 * Handles the result of joining a room. It first installs the manager's room listener. On error
 * code 0 it reports join success, starts the sound-level monitor and hooks up live events. It then
 * turns each stream already in the room into a CCStream and reports it as a joined user. Any
 * nonzero code is reported as join failure 1001 instead of the SDK's own code.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * 登录后回调
 */
class ZegoLoginCallback implements IZegoLoginCompletionCallback {

    final ZegoLiveManager liveManager;

    public ZegoLoginCallback(ZegoLiveManager zegoLiveManager) {
        this.liveManager = zegoLiveManager;
    }

    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
        Tools.log("ZegoLiveManager", "loginZegoRoom:" + errorCode + ",zegoStreamInfos:" + zegoStreamInfos.length);
        // This is set before the error check, so room callbacks are wired even when login failed.
        ZegoRoomManager.getInstance().setZegoRoomCallback(ZegoLiveManager.getRoomListener(liveManager));
        if (errorCode == 0) {
            if (ZegoLiveManager.getListener(liveManager) != null) {
                ZegoLiveManager.getListener(liveManager).onJoinChannelSuccess();
            }
            // The callback is attached before start() so the first sound-level reports already
            // reach the manager's listener.
            ZegoSoundLevelMonitor.getInstance().setCallback(ZegoLiveManager.getSoundLevelListener(liveManager));
            ZegoSoundLevelMonitor.getInstance().start();
            // 监听直播事件
            ZegoRoomManager.getInstance().setLiveEventListener(new ZegoLiveEventCallback(this));
            //返回房间内的流列表
            for (ZegoStreamInfo streamInfo : zegoStreamInfos) {
                CCStream ccStream = new CCStream();
                ccStream.setUserid(streamInfo.userID);
                // The stream ID is split on '-', and the second part picks the kind: "1" is screen
                // video without audio, "10" is improved video, and "2" and "3" are the two
                // inter-cut kinds. Any other value is a main stream, e.g. "a-0-b" takes the role
                // from "b".
                String[] context = streamInfo.streamID.split("-");
                if (context[1].equals("1")) {//辅流
                    ccStream.setHasVideo(true);
                    ccStream.setHasAudio(false);
                    ccStream.setScreenStream(true);
                    ccStream.setHasImprove(false);
                } else if (context[1].equals("10")) {//优化流
                    ccStream.setHasVideo(true);
                    ccStream.setHasAudio(false);
                    ccStream.setScreenStream(false);
                    ccStream.setHasImprove(true);
                } else if (context[1].equals("2")) {//插播流
                    ccStream.setHasVideo(true);
                    ccStream.setHasAudio(true);
                    ccStream.setInterCutVideo(true);
                } else if (context[1].equals("3")) {//插播流
                    ccStream.setHasVideo(true);
                    ccStream.setHasAudio(true);
                    ccStream.setInterCutVideo(false);
                    ccStream.setInterCutAudio(true);
                } else {//主流
                    // Only the main-stream branch sets remoteIsLocal and the role; the other kinds
                    // keep CCStream's defaults for both.
                    ccStream.setRemoteIsLocal(false);
                    ccStream.setHasVideo(true);
                    ccStream.setHasAudio(true);
                    ccStream.setScreenStream(false);
                    ccStream.setHasImprove(false);
                    ccStream.setRole(BaseLiveManager.getRoleInt(context[2]));
                }
                // The ID is set after the branch, so every kind carries its full original stream
                // ID.
                ccStream.setStreamId(streamInfo.streamID);
                // Reported only when a listener is set.
                if (ZegoLiveManager.getListener(liveManager) != null) {
                    ZegoLiveManager.getListener(liveManager).onUserJoined(ccStream);
                }
            }
        } else {
            if (ZegoLiveManager.getListener(liveManager) != null) {
                // The fixed code 1001 is reported in place of the SDK's errorCode.
                ZegoLiveManager.getListener(liveManager).onJoinFailure(1001);
            }
        }
    }
}
