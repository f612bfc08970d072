/*
 * Adapts Agora engine callbacks to the app's IEngineEventHandler listeners. Each override logs the
 * event and converts SDK values into xrtc types: connection states, uids, and stats objects
 * through AgoraStats. It then forwards the result to every registered handler. Dispatch loops
 * iterate a copy from handlersSnapshot, so listeners can be added or removed during a callback
 * without disturbing the loop. Two uid sets make first-frame notices fire once per uid, until that
 * uid goes offline, its video stops, or the channel is left.
 */
package com.av.xrtc.agora4x;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;
import com.av.xrtc.util.LogUtil;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AgoraEventHandler extends IRtcEngineEventHandler {
    private static final String TAG = AgoraEventHandler.class.getSimpleName();

    /**
     * Registered listeners; every add, remove and copy synchronizes on this list object itself.
     */
    private ArrayList<IEngineEventHandler> mHandlers = new ArrayList<>();

    /** 标记已触发首帧回调的用户，防止重复触发 */
    private Set<Integer> mVideoFirstFrameUids = new HashSet<>();
    /**
     * Video marks are also dropped per uid when remote video stops, while audio marks go only on
     * user offline or on leaving the channel.
     */
    private Set<Integer> mAudioFirstFrameUids = new HashSet<>();

    /**
     * Duplicates are not filtered: adding the same handler twice makes it receive each event
     * twice, and each removeHandler call removes only one of those entries.
     */
    public void addHandler(IEngineEventHandler handler) {
        LogUtil.i(TAG, "【Agora4x】添加事件处理器, hashCode=" + handler.hashCode());
        synchronized (mHandlers) {
            mHandlers.add(handler);
        }
        LogUtil.i(TAG, "【Agora4x】当前处理器数量: " + mHandlers.size());
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        String stateStr = state == 1 ? "断开连接" : state == 3 ? "已连接" : state == 5 ? "连接失败" : "未知状态";
        LogUtil.i(TAG, "【Agora4x】连接状态变化: state=" + stateStr + "(" + state + "), reason=" + reason);
        // Only states 1, 3 and 5 are forwarded, as DISCONNECTED, CONNECTED and FAILED; any other
        // state is logged and not passed on, and the reason code is never forwarded.
        if (state == 1) {
            for (IEngineEventHandler handler : handlersSnapshot()) {
                handler.onConnStateChange(ConnStateType.DISCONNECTED);
            }
        } else if (state == 3) {
            for (IEngineEventHandler handler : handlersSnapshot()) {
                handler.onConnStateChange(ConnStateType.CONNECTED);
            }
        } else if (state == 5) {
            for (IEngineEventHandler handler : handlersSnapshot()) {
                handler.onConnStateChange(ConnStateType.FAILED);
            }
        }
    }

    @Override
    public void onError(int err) {
        LogUtil.e(TAG, "【Agora4x】SDK错误: code=" + err);
        for (IEngineEventHandler handler : handlersSnapshot()) {
            // The SDK supplies only a numeric code, so the tip carries that code with an empty
            // message.
            handler.onError(TipInfo.create(err, ""));
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        LogUtil.i(TAG, "【Agora4x事件】远端首帧音频接收: uid=" + uid + ", elapsed=" + elapsed + "ms");
        // A uid's first audio frame is forwarded once; if uid 42 is reported twice, only the first
        // call dispatches, until onUserOffline or onLeaveChannel removes 42 from the set.
        if (mAudioFirstFrameUids.contains(uid)) {
            LogUtil.w(TAG, "【Agora4x事件】uid=" + uid + " 音频首帧已触发过，跳过重复调用");
            return;
        }
        mAudioFirstFrameUids.add(uid);
        LogUtil.i(TAG, "【Agora4x事件】uid=" + uid + " 音频首帧触发，分发到业务层");
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onFirstRemoteAudioDecoded(UserParam.create(uid));
        }
        LogUtil.d(TAG, "【Agora4x事件】onFirstRemoteAudioFrame事件已分发");
    }

    /**
     * Only logs; onRemoteVideoStateChanged already reports the first decoded video frame, so
     * dispatching here too would notify handlers twice.
     */
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        // 已禁用，视频首帧由 onRemoteVideoStateChanged 处理
        LogUtil.w(TAG, "【Agora4x】onFirstRemoteVideoFrame(uid=" + uid + ") 已禁用，使用onRemoteVideoStateChanged");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtil.i(TAG, "【Agora4x事件】加入频道成功: channel=" + channel + ", uid=" + uid + ", elapsed=" + elapsed + "ms");
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onJoinChannelSuccess(channel, UserParam.create(uid));
        }
        LogUtil.d(TAG, "【Agora4x事件】onJoinChannelSuccess事件已分发到 " + mHandlers.size() + " 个处理器");
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        LogUtil.i(TAG, "【Agora4x事件】离开频道");
        // Marks are cleared before handlers run, so after rejoining, every uid produces
        // first-frame callbacks again.
        mVideoFirstFrameUids.clear();
        mAudioFirstFrameUids.clear();
        LogUtil.d(TAG, "【Agora4x事件】清空首帧回调标记");
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onLeaveChannel();
        }
        LogUtil.d(TAG, "【Agora4x事件】onLeaveChannel事件已分发");
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        com.av.xrtc.params.LocalAudioStats localAudioStats = AgoraStats.getXrtcLocalAudioStats(stats);
        for (IEngineEventHandler handler : handlersSnapshot()) {
            // Local and remote stats share one handler method, with the side that does not apply
            // passed as null, so handlers must check which argument is set.
            handler.onAudioStats(localAudioStats, null);
        }
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
        com.av.xrtc.params.LocalVideoStats localVideoStats = AgoraStats.getXrtcLocalVideoStats(stats);
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onVideoStats(localVideoStats, null);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        com.av.xrtc.params.RemoteAudioStats remoteAudioStats = AgoraStats.getXrtcRemoteAudioStats(stats);
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onAudioStats(null, remoteAudioStats);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        String stateStr = state == 0 ? "停止" : state == 1 ? "启动中" : state == 2 ? "正在解码" : state == 3 ? "冻结" : state == 4 ? "失败" : "未知";
        LogUtil.i(TAG, "【Agora4x】远端视频状态变化: uid=" + uid + ", state=" + stateStr + "(" + state + "), reason=" + reason + ", elapsed=" + elapsed + "ms");
        // Entering state 2 counts as the first video frame; the set stops later transitions back
        // to decoding, such as after a freeze, from dispatching again for the same uid.
        if (state == 2) {
            if (mVideoFirstFrameUids.contains(uid)) {
                LogUtil.w(TAG, "【Agora4x】uid=" + uid + " 视频首帧已触发过，跳过重复调用");
                return;
            }
            mVideoFirstFrameUids.add(uid);
            LogUtil.i(TAG, "【Agora4x】uid=" + uid + " 视频首帧触发，分发到业务层");
            for (IEngineEventHandler handler : handlersSnapshot()) {
                handler.onFirstRemoteVideoDecoded(UserParam.create(uid));
            }
        }
        // Checked after the dispatch block, so a state-0 or reason-7 event drops the mark and the
        // next decoding transition for that uid fires onFirstRemoteVideoDecoded again.
        if (state == 0 || reason == 7) {
            mVideoFirstFrameUids.remove(uid);
            LogUtil.d(TAG, "【Agora4x】uid=" + uid + " 视频停止/离线，清除首帧标记");
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        com.av.xrtc.params.RemoteVideoStats remoteVideoStats = AgoraStats.getXrtcRemoteVideoStats(stats);
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onVideoStats(null, remoteVideoStats);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtil.i(TAG, "【Agora4x事件】远端用户加入: uid=" + uid + ", elapsed=" + elapsed + "ms");
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onUserJoined(UserParam.create(uid));
        }
        LogUtil.d(TAG, "【Agora4x事件】onUserJoined事件已分发");
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        LogUtil.i(TAG, "【Agora4x】远端用户音频状态: uid=" + uid + ", muted=" + muted);
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onUserMuteAudio(UserParam.create(uid), muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        LogUtil.i(TAG, "【Agora4x】远端用户视频状态: uid=" + uid + ", muted=" + muted);
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onUserMuteVideo(UserParam.create(uid), muted);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Only 0 and 1 get their own labels and every other value is logged with the third label,
        // while handlers still receive the raw reason number.
        String reasonStr = reason == 0 ? "主动退出" : reason == 1 ? "超时" : "掉线";
        LogUtil.i(TAG, "【Agora4x事件】远端用户离线: uid=" + uid + ", reason=" + reasonStr + "(" + reason + ")");
        // Clearing both marks lets a user who rejoins trigger first audio and video callbacks
        // again.
        mVideoFirstFrameUids.remove(uid);
        mAudioFirstFrameUids.remove(uid);
        LogUtil.d(TAG, "【Agora4x事件】清除uid=" + uid + "的首帧标记");
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onUserOffline(UserParam.create(uid), reason);
        }
        LogUtil.d(TAG, "【Agora4x事件】onUserOffline事件已分发");
    }

    public void onWarning(final int warn) {
        LogUtil.w(TAG, "【Agora4x事件】SDK警告: code=" + warn);
        for (IEngineEventHandler handler : handlersSnapshot()) {
            handler.onWarning(TipInfo.create(warn, ""));
        }
    }

    public void removeHandler(IEngineEventHandler handler) {
        LogUtil.i(TAG, "【Agora4x】移除事件处理器, hashCode=" + handler.hashCode());
        synchronized (mHandlers) {
            mHandlers.remove(handler);
        }
        LogUtil.i(TAG, "【Agora4x】当前处理器数量: " + mHandlers.size());
    }

    /**
     * Copying under the lock lets dispatch loops run handler code without holding it, so
     * addHandler or removeHandler inside a callback causes no ConcurrentModificationException;
     * such changes apply from the next event.
     */
    private ArrayList<IEngineEventHandler> handlersSnapshot() {
        synchronized (mHandlers) {
            return new ArrayList<>(mHandlers);
        }
    }

}
