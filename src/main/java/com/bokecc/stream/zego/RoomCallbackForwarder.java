/*
 * Sits between the SDK and the caller's room callback set through setZegoRoomCallback. For
 * disconnects, kick-outs, reconnects, temporary breaks, stream and extra-info updates and custom
 * commands, it first writes a log line under the manager's log tag and then forwards the same
 * arguments to the caller's callback if one was given. A null caller callback therefore still
 * leaves these events logged. The manager reference is used only to read the log tag.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

class RoomCallbackForwarder implements IZegoRoomCallback {

    /**
     * May be null; each forwarding method checks it before use.
     */
    private final IZegoRoomCallback callback;
    private final ZegoRoomManager roomManager;

    public RoomCallbackForwarder(ZegoRoomManager zegoRoomManager, IZegoRoomCallback iZegoRoomCallback) {
        this.roomManager = zegoRoomManager;
        this.callback = iZegoRoomCallback;
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {

        Tools.log(ZegoRoomManager.getLogTag(roomManager),"房间与server断开连接 errorCode :" + errorCode + " -roomID :" + roomID);
        if (callback != null) {
            callback.onDisconnect(errorCode, roomID);
        }
    }

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {
        // customReason is passed on to the callback but is not logged.
        Tools.log(ZegoRoomManager.getLogTag(roomManager),"您已被踢出房间 reason : " + reason + "-roomID :" + roomID);
        if (callback != null) {
            callback.onKickOut(reason, roomID, customReason);
        }

    }

    @Override
    public void onReconnect(int errorCode, String roomID) {
        // The error code is passed to the callback but left out of the log line.
        Tools.log(ZegoRoomManager.getLogTag(roomManager),"房间与server重新连接. roomID :" + roomID);
        if (callback != null) {
            callback.onReconnect(errorCode, roomID);
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
        // Logs one line per stream before forwarding; streamList is expected to be non-null
        // because it is iterated without a guard.
        for (ZegoStreamInfo streamInfo : streamList) {
            Tools.log(ZegoRoomManager.getLogTag(roomManager),"房间内收到流额外信息更新. streamID : " + streamInfo.streamID + "userName :" + streamInfo.userName + "extraInfo :" + streamInfo.extraInfo);
        }
        if (callback != null) {
            callback.onStreamExtraInfoUpdated(streamList, roomID);
        }
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {

        // Each stream in the batch is logged separately, and the type is tested per stream
        // although it is the same for the whole array.
        for (ZegoStreamInfo streamInfo : streamList) {
            // 2001: 流新增, 2002: 流删除
            if (type == 2001) {
                Tools.log(ZegoRoomManager.getLogTag(roomManager),"房间内收到流新增通知. streamID : " + streamInfo.streamID + " userName :" + streamInfo.userName + "extraInfo :" + streamInfo.extraInfo);
            } else if (type == 2002) {
                Tools.log(ZegoRoomManager.getLogTag(roomManager),"房间内收到流删除通知. streamID : " + streamInfo.streamID + "userName :" + streamInfo.userName + "extraInfo :" + streamInfo.extraInfo);
            }
        }

        // Any other type value logs nothing above but is still forwarded.
        if (callback != null) {
            callback.onStreamUpdated(type, streamList, roomID);
        }
    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {
        Tools.log(ZegoRoomManager.getLogTag(roomManager),"房间与server中断，SDK会尝试自动重连. roomID " + roomID);
        if (callback != null) {
            callback.onTempBroken(errorCode, roomID);
        }
    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {

    }

    @Override
    public void onTokenWillExpired(String roomID, int remainTimeInSecond) {

    }

    @Override
    public void onNetworkQuality(String userID, int txQuality, int rxQuality) {

    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        Tools.log(ZegoRoomManager.getLogTag(roomManager),"收到自定义消息. userID :" + userID + "userID :" + userName + "content :" + content + "roomID :" + roomID);
        if (callback != null) {
            callback.onRecvCustomCommand(userID, userName, content, roomID);
        }
    }
}
