/*
 * Defines the callbacks a room client implements to receive room, group, user, message, media and
 * recording events, plus three small nested listener interfaces for one-off results. Only the
 * methods without a body must be implemented, among them onRoomJoined, onError, onKickout,
 * onUserJoined, onMessageReceived and the String-data onRemotePubMsg and onRemoteDelMsg. Every
 * default method has an empty body, so an implementer overrides only the events it needs. Several
 * events come as overloads that differ in parameter types or a trailing argument, and Java binds
 * each call to one overload by the static argument types, so overriding the wrong overload means
 * the override is never reached for that call.
 */
package com.velmeren.room;

import com.velmeren.media.entity.RtcStats;
import com.velmeren.media.entity.TK_AUDIO_STATE;
import com.velmeren.media.entity.TK_VIDEO_STATE;
import com.velmeren.room.entity.RoomUser;
import com.velmeren.room.entity.ServiceInfo;
import com.velmeren.room.entity.TK_RECORD_STATE;
import com.velmeren.room.entity.TkAudioStatsReport;
import com.velmeren.room.entity.TkVideoStatsReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房间回调接口<p>
 */
public interface TKRoomManagerObserver {

    /**
     * A nested interface inside an interface is implicitly public and static; this one has a
     * single abstract method, so a lambda or method reference can implement it.
     */
    interface OnGetServerListener {
        /**
         * The whole list arrives in one call; nothing in this contract says whether it may be
         * empty or null.
         */
        void onResult(List<ServiceInfo> services);
    }

    /**
     * Has two abstract methods, one for success and one for failure, so it needs a class or
     * anonymous class rather than a lambda.
     */
    interface GroupJoinListener {
        void onGroupJoin(List<RoomUser> state);
        void onGroupJoinFailed(int code, String msg);
    }

    /**
     * Same success and failure pair as GroupJoinListener, but here success carries no arguments.
     */
    interface GroupExitListener {
        void onGroupExit();
        void onGroupExitFailed(int code, String msg);
    }


    /**
    * 加入到通话组
    */
    default void onGroupJoined(List<RoomUser> roomUsers){
    };

    /**
    *退出通话组
    */
    default void onGroupExited(){
    };

    /**
     * 加入到房间成功
     */
    void onRoomJoined();
    /**
     * 离开房间
     */
    void onRoomLeaved();
    /**
     * 视频质量的统计信息
     */
    default void onVideoStatsReport(String localStream, TkVideoStatsReport report){};

    /**
     * 网络质量回调
     * @param quality 网络质量
     * @param delay   延迟
     */
    default void onNetworkQuality(int quality, long delay){};
    /**
     * 音频质量的统计信息
     * @param localStream 自己的音频流
     * @param report 流质量
     */
    default void onAudioStatsReport(String localStream, TkAudioStatsReport report){};

    /**
     * RTC统计信息回调
     * @param stats 统计信息
     */
    default void onRtcStatsReport(RtcStats stats){};

    /**
     * 连接断开
     */
    void onConnectionLost();
    /**
     * 错误回调
     * @param code     错误状态码
     * @param msg      错误信息
     */
    void onError(int code, String msg);

    /**
     * SDK遇到警告
     * @param code 警告码
     */
    void onWarning(int code);

    /**
     * 通知信息
     */
    default void onInfo(int code, String msg){};

    /**
     * 踢人回调
     */
    void onKickout(RoomUser user, String peerId, int code, String msg, boolean restart);
    /**
     * onKickout must be implemented, but this variant receives the raw JSONObject and defaults to
     * doing nothing, so overriding it adds the JSON form without replacing onKickout.
     */
    default void onKickedout(JSONObject object){};
    /**
     * 新的其他用户加入房间的回调
     */
    void onUserJoined(RoomUser user, boolean flag);
    /**
     * 添加JoinIM的人员
     */
    default void onUserJoinedOnlyIM(RoomUser user){
    };
    /**
     * 用户正在离开房间的回调
     */
    void onUserLeft(RoomUser user, int reason);
    /**
     * 用户属性改变的回调
     */
    void onUserPropertyChanged(RoomUser user, Map<String, Object> properties, String operator);
    /**
     * 获取到第一帧音频数据
     */
    default void onFirstAudioFrame(String videoStatus, int obj){};

    /**
     * Four-argument form of the first-video-frame event; the five-argument overload below adds an
     * extra String, and since both are empty defaults, an implementer must override whichever one
     * is actually invoked.
     */
    default void onFirstVideoFrame(String localStreamId, int width, int height, int type){
    };

    default void onFirstVideoFrame(String localStreamId, int width, int height, int type, String extra){
    };
    /**
     * 音量回调
     * @param volume 音量
     */
    default void  onAudioVolume(String streamId, int volume){
    };

    /**
     * 声音状态回调
     */
    void onUserAudioStatus(String userId, int status);
    /**
     * 视频状态回调
     */
    void onUserVideoStatus(String userId, int status);

    /**
     * 用户收到聊天消息的回调
     * @param message 消息
     * @param timestamp 时间戳
     */
     void onMessageReceived(RoomUser user, String message, JSONObject payload, long timestamp);
    /**
     * 发布消息
     */

     void onRemotePubMsg(String id, String name, long ts, String data, boolean inList, String fromId,
                                 String associatedMsgID, String associatedUserID);
    /**
     * 删除消息
     */
    void onRemoteDelMsg(String id, String name, long ts, String data, boolean inList, String fromId,
                                String associatedMsgID, String associatedUserID);

    /**
     * Deprecated counterparts of the abstract String-data callbacks above, taking data as Object;
     * a call whose data argument has static type String binds to the more specific String
     * overload, so these run only when the argument is typed Object.
     */
    @Deprecated
    default void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList, String fromId,
                                String associatedMsgID, String associatedUserID){};

    @Deprecated
    default void onRemoteDelMsg(String id, String name,
                                long ts, Object data, boolean inList, String fromId,
                                String associatedMsgID, String associatedUserID){};

    /**
     * Adds a trailing JSONObject extension to the deprecated Object form; as a distinct
     * nine-argument signature it is chosen only by calls that pass that ninth argument.
     */
    @Deprecated
    default void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList, String fromId,
                                String associatedMsgID, String associatedUserID, JSONObject extension){};

    @Deprecated
    default void onRemoteDelMsg(String id, String name,
                                long ts, Object data, boolean inList, String fromId,
                                String associatedMsgID, String associatedUserID, JSONObject extension){};

    /**
     * 媒体相关错误回调
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    default void onMediaError(int errorCode, String msg){};

    /***
     * 获取房间成员回调
     */
    default void onGetRoomUserNumBack(int userType, int num){}

    /***
     * 获取房间用户回调
     * @param users  返回用户列表
     */
    default void onGetRoomUsersBack(int result, ArrayList<RoomUser> users){};

    /***
     * 获取流状态回调
     */

    default void onGetStreamStatus(int result, JSONObject stateJo){};

    /***
     * 获取房间拉流地址
     * @param pullUrlList 拉流地址列表
     */
    default void onGetRoomPullUrlList(String pullUrlList){};

    /**
     * 房间录制状态的回调
     */
    @Deprecated
    default void onRoomServerRecordStateChange(TK_RECORD_STATE state, String portal, HashMap<String, Object> info){};

    /**
     * Non-deprecated form of the recording-state event, taking egrssId and info as plain Strings
     * instead of the HashMap info of the deprecated overload above.
     */
    default void onRoomServerRecordStateChange(TK_RECORD_STATE state, String portal, String egrssId, String info){};

    /**
     * 获取白板目录回调
     * @param urls 白板目录地址
     */
    default void onWhiteBoardUrl(List<String> urls, String title, String fileId, String swfPath, int pageSize){};

    /**
     * 更新流属性回调
     */
    default void onUpdateAttributeStream(String peerId, long type, boolean inAct, HashMap<String, Object> obj){};

    /**
     * 启用/禁用视频设备的回调
     */
    default void onVideoDeviceDisableStateChanged(String deviceId,boolean enable){};

    /**
     * 视频设备状态回调
     */
    default void onVideoDeviceStateChanged(String deviceId, int state){};

    /**
     * 音频房间切换回调
     */
    default void onAudioRoomSwitch(String from,boolean isUseMic){};

    /**
     *分享媒体文件回调
     */
    default void onShareMediaState(String peerId, int state, Map<String, Object> properties){}
    /**
     * 屏幕分享状态改变
     */
    default void onShareScreenState(String peerId, int state, Map<String, Object> properties){};
    /**
     * 文件分享
     */
    default void onShareFileState(String peerId, int state, Map<String, Object> properties){};

    default void onAudioStateChange(String streamId, TK_AUDIO_STATE state){}
    default void onVideoStateChange(String peerId, String streamId, TK_VIDEO_STATE state){}
    /**
     * Three-argument overload of onUserVideoStatus that adds a String inAct; unlike the abstract
     * two-argument form it has an empty default body, so implementing only the abstract form
     * leaves this one silent.
     */
    default void onUserVideoStatus(String videoStatus, int state,String inAct){};



}
