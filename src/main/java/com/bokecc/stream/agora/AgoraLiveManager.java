/*
 * Adapts the Agora RTC engine to the BaseLiveManager contract, turning engine callbacks into
 * CCStreamCallback events. The expected order is the constructor, then init to create the engine
 * as an audience member, then joinChannel, which arms a 10-second timeout on mHandler, then
 * startPublish and stopPublish to switch between broadcaster and audience roles, and finally
 * destroy. Remote users are classified from the decimal digits of their uid into screen-share,
 * inter-cut, audio-improve or normal streams with a role. Per-uid quality records are filled by
 * several stats callbacks and pushed out on network-quality reports, while screen sharing runs on
 * a second connection.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.ScreenCaptureParameters;
import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgoraLiveManager extends BaseLiveManager {
    private final String TAG = "AgoraLiveManager";
    /**
     * Passed straight to setClientRole and ChannelMediaOptions.clientRoleType: 1 makes the local
     * user a broadcaster that can publish. The same value is also reused as the CCStream role for
     * uids starting with "10".
     */
    private final static int AGORA_ROLE_TEACHER = 1;
    /**
     * Audience value for setClientRole; init starts the engine in this role and stopPublish
     * returns to it, so the user only receives.
     */
    private final static int AGORA_ROLE_STUDENT = 2;
    private String roomId;
    private int agoraUid;
    private String agoraAppId;
    private String agoraToken;
    private int role;
    private Context context;
    /**
     * Filled in onUserJoined and emptied in onUserOffline, only for uids with ten or more digits;
     * the uid is stored as both key and value.
     */
    private Map<Integer, Integer> mAgoraUid = new HashMap<>();
    private RtcEngineEx mRtcEngine;
    /**
     * Read only in joinChannel to choose between the music high-quality profile and the default
     * chat profile.
     */
    private boolean audio_quality_music = false;
    private boolean encodeMirror = false;//编码镜像
    /**
     * Milliseconds joinChannel waits for onJoinChannelSuccess before mHandler reports join failure
     * 2003.
     */
    private final int joinTimeout = 10000;
    /**
     * Message code for the pending join timeout; it is removed on join success, on onError 17 or
     * 102, before each new join and on destroy.
     */
    private final int joinEvent = 100;
    /**
     * Message code posted when screen capture lacks permission; handling it calls
     * stopScreenCapture.
     */
    private final int screenShareEvent = 101;
    /**
     * Ensures onPublishSuccess fires once per publish session, whichever first local frame (audio
     * or video) arrives first; it is reset by joinChannel, stopPublish, leaveChannel and destroy.
     */
    private boolean isFirstPublishedSuc = false;
    /**
     * A value of 0 makes setResolution prefer keeping quality when bandwidth drops; any other
     * value prefers keeping the frame rate.
     */
    private int fluency_clarity = 0;
    /**
     * Last mode given to setVideoMirrorMode, read when a local preview canvas is built; modes 0
     * and 1 enable mirroring of the local render.
     */
    private int mirrorMode;
    /**
     * Decides in init whether video is disabled outright or enabled together with local capture.
     */
    private boolean isAudioMode = false;

    /**
     * Copies room id, role and Agora app id, uid and token out of streamInfo, along with the
     * audio-quality, fluency and audio-mode settings. When no Agora info is present, the app id
     * stays null and the uid 0, so init later throws for the empty app id. No engine is created
     * here; that waits for init.
     */
    public AgoraLiveManager(Context context, CCStreamInfo streamInfo,
                            CCStreamCallback liveManagerListener) {
        this.context = context;
        if (null != streamInfo) {
            roomId = streamInfo.getRoomId();
            role = streamInfo.getRole();
            if (streamInfo.getAgoraInfo() != null) {
                agoraAppId = streamInfo.getAgoraInfo().getAgoraAppId();
                agoraUid = streamInfo.getAgoraInfo().getAgoraUid();
                agoraToken = streamInfo.getAgoraInfo().getAgoraToken();
            }
        }

        this.liveManagerListener = liveManagerListener;
        audio_quality_music = streamInfo.isAudio_quality_music();
        fluency_clarity = streamInfo.getFluency_clarity();
        isAudioMode = streamInfo.isAudioMode();
        Tools.log(TAG, "AgoraInitSdk:" + "roomId=" + roomId + "," + "agoraAppId=" + agoraAppId + ","
                + "agoraUid=" + agoraUid);
    }

    @Override
    public int enableDualStreamMode(boolean useDualStream) {
        Tools.log(TAG, "enableDualStreamMode?enabled=" + useDualStream);
        return mRtcEngine.enableDualStreamMode(useDualStream);
    }

    /**
     * Last local uplink and downlink quality on the SDK's raw scale, stored by onNetworkQuality
     * for uid 0 and converted by getQuality when onRtcStats builds the publish report.
     */
    private int mTxQuality = 0;
    private int mRxQuality = 0;
    /**
     * One CCStreamQuality per remote uid, filled in pieces by audio stats, video stats and
     * network-quality callbacks through getQualityInfo. An entry is dropped in onUserOffline and
     * all of them are cleared in destroy.
     */
    private HashMap<Integer, CCStreamQuality> qualityHashMap = new HashMap<>();

    /**
     * Receives every event of the main channel connection; the second screen-share connection has
     * its own handler, so its events never reach here.
     */
    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        /**
         * Error code
         *
         * @param err Error code
         */
        @Override
        public void onError(int err) {
            super.onError(err);
            Tools.log(TAG, "onError " + err);
            // Only these two codes end the pending join: the timeout is cancelled so that 2003 is
            // not reported on top, and the raw code goes to onJoinFailure. Every other error is
            // only logged.
            if (err == 17 || err == 102) {
                if (mHandler != null) {
                    mHandler.removeMessages(joinEvent);
                }
                if (liveManagerListener != null) {
                    liveManagerListener.onJoinFailure(err);
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Tools.log(TAG, "onJoinChannelSuccess?channel=" + channel + "&uid=" + uid + "&elapsed=" + elapsed);
            // Cancelling the timeout is what stops mHandler from reporting failure 2003 after a
            // join that succeeded late but within the window.
            if (mHandler != null) {
                mHandler.removeMessages(joinEvent);
            }
            if (liveManagerListener != null) {
                liveManagerListener.onJoinChannelSuccess();
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            Tools.log(TAG, "onRejoinChannelSuccess?channel=" + channel + "&uid=" + uid + "&elapsed=" + elapsed);
        }

        @Override
        public void onConnectionLost() {
            Tools.log(TAG, "onConnectionLost");
            if (liveManagerListener != null) {
                liveManagerListener.onDisconnect();
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            Tools.log(TAG, "onConnectionStateChanged?state=" + state + "&reason=" + reason);
        }

        // 本地首帧音频发布
        @Override
        public void onFirstLocalAudioFramePublished(int elapsed) {
            super.onFirstLocalAudioFramePublished(elapsed);
            Tools.log(TAG, "onFirstLocalAudioFramePublished?elapsed=" + elapsed);
            // The flag is shared with the video-frame callback, so only whichever first frame is
            // published first triggers onPublishSuccess, reported under the local agoraUid.
            if (!isFirstPublishedSuc) {
                isFirstPublishedSuc = true;
                if (liveManagerListener != null) {
                    liveManagerListener.onPublishSuccess(agoraUid + "");
                }
            }
        }

        // 本地首帧视频发布
        @Override
        public void onFirstLocalVideoFramePublished(Constants.VideoSourceType source, int elapsed) {
            super.onFirstLocalVideoFramePublished(source, elapsed);
            Tools.log(TAG, "onFirstLocalVideoFramePublished?elapsed=" + elapsed);
            if (!isFirstPublishedSuc) {
                isFirstPublishedSuc = true;
                if (liveManagerListener != null) {
                    liveManagerListener.onPublishSuccess(agoraUid + "");
                }
            }
        }

        // 远端首帧视频解码
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Tools.log(TAG, "onFirstRemoteVideoDecoded?uid=" + uid + "&width=" + width + "&height=" + height
                    + "&elapsed=" + elapsed);
            if (liveManagerListener != null) {
                liveManagerListener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        // 远端首帧视频
        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            Tools.log(TAG, "onFirstRemoteVideoFrame?uid=" + uid + "&width=" + width + "&height=" + height
                    + "&elapsed=" + elapsed);
            if (liveManagerListener != null) {
                // Success for a remote stream is reported on the first rendered frame, not on the
                // decode event above, using the uid as the stream id.
                liveManagerListener.onRemoteStreamSuccess(uid + "");
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            Tools.log(TAG, "onUserMuteAudio?uid=" + uid + "&muted=" + muted);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            Tools.log(TAG, "onUserMuteVideo?uid=" + uid + "&muted=" + muted);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
            super.onClientRoleChanged(oldRole, newRole, newRoleOptions);
            Tools.log(TAG, "onClientRoleChanged?oldRole=" + oldRole + "&newRole=" + newRole);
            // Fires for any role change, so both startPublish (to role 1) and stopPublish (to role
            // 2) end in changeRoleSuccess.
            if (liveManagerListener != null) {
                liveManagerListener.changeRoleSuccess();
            }
        }

        // 用户加入房间。
        @Override
        public void onUserJoined(int uid, int elapsed) {
            Tools.log(TAG, "onUserJoined?uid=" + uid + "&elapsed=" + elapsed);
            // Stream id, user id and user info are all taken from the numeric uid, so later calls
            // such as setupRemoteVideo parse the user id back into that uid.
            CCStream stream = new CCStream();
            stream.setUserInfo(uid);
            stream.setStreamId(uid + "");
            stream.setUserid(String.valueOf(uid));
            // A uid with fewer than ten decimal digits, for example 12345, is always taken as a
            // screen-share stream, and it is not recorded in mAgoraUid.
            if (String.valueOf(uid).length() < 10) {//处理桌面共享流
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(true);
                stream.setHasImprove(false);
            } else {
                // For longer uids the last decimal digit selects the kind: 1012345671 gives 1
                // (screen share), 2 gives inter-cut video, 3 inter-cut audio and 4 audio
                // improvement. Any other digit, 0 or 5 to 9, falls through to a normal stream with
                // audio and video.
                int value = uid % 10;
                if (value == 1) {
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                    stream.setScreenStream(true);
                    stream.setHasImprove(false);
                    stream.setInterCutVideo(false);
                    stream.setInterCutAudio(false);
                } else if (value == 2) {
                    // 处理插播视频
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                    stream.setScreenStream(false);
                    stream.setHasImprove(false);
                    stream.setInterCutVideo(true);
                    stream.setInterCutAudio(false);
                } else if (value == 3) {
                    // 插入音频文件
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                    stream.setScreenStream(false);
                    stream.setHasImprove(false);
                    stream.setInterCutVideo(false);
                    stream.setInterCutAudio(true);
                } else if (value == 4) {
                    // 音频美化
                    stream.setHasVideo(true);
                    stream.setHasAudio(false);
                    stream.setScreenStream(false);
                    stream.setHasImprove(true);
                    stream.setInterCutVideo(false);
                    stream.setInterCutAudio(false);
                } else {
                    stream.setRemoteIsLocal(false);
                    // 普通流
                    stream.setHasVideo(true);
                    stream.setHasAudio(true);
                    stream.setScreenStream(false);
                    stream.setHasImprove(false);
                    String str = String.valueOf(uid);
                    if (str != null) {
                        // The first two digits choose the role of a normal stream: 2012345670
                        // begins with "20" and gets role 0, "11" gives 4, and "10" or any other
                        // prefix gives role 1. This path only runs for uids of ten or more digits,
                        // so the substring cannot run out of characters.
                        String s = str.substring(0, 2);
                        if (s.equals("10")) {
                            //10讲师
                            stream.setRole(AGORA_ROLE_TEACHER);
                        } else if (s.equals("11")) {
                            //11助教
                            stream.setRole(4);
                        } else if (s.equals("20")) {
                            //20学生
                            stream.setRole(0);
                        } else {
                            stream.setRole(AGORA_ROLE_TEACHER);
                        }
                    }
                }
                // Every uid of ten or more digits is recorded here, whatever kind the last digit
                // picked.
                mAgoraUid.put(uid, uid);
            }
            if (liveManagerListener != null) {
                liveManagerListener.onUserJoined(stream);
            }
        }

        // 用户离开频道
        @Override
        public void onUserOffline(int uid, int reason) {
            Tools.log(TAG, "onUserOffline?uid=" + uid + "&reason=" + reason);
            // The offline stream is built from the same uid rules as onUserJoined, so listeners
            // can match it against the stream they were given on join.
            CCStream stream = new CCStream();
            stream.setUserid(String.valueOf(uid));
            stream.setUserInfo(uid);
            stream.setStreamId(uid + "");
            stream.setRemoteIsLocal(false);
            stream.setHasVideo(true);
            stream.setHasAudio(true);
            stream.setHasImprove(false);
            stream.setScreenStream(false);
            // As on join, short uids are screen-share streams and are left out of the mAgoraUid
            // removal.
            if (String.valueOf(uid).length() < 10) {//处理桌面共享流
                stream.setScreenStream(true);
            } else {
                mAgoraUid.remove(uid);

                // Only the flag for the matching kind is set on top of the defaults above; last
                // digits 0 and 5 to 9 keep a plain audio-and-video stream.
                int value = uid % 10;
                if (value == 1) {
                    stream.setScreenStream(true);
                } else if (value == 2) {
                    // 处理插播视频
                    stream.setInterCutVideo(true);
                } else if (value == 3) {
                    // 插入音频文件
                    stream.setInterCutAudio(true);
                } else if (value == 4) {
                    // 音频美化
                    stream.setHasImprove(true);
                }
            }
            String uidStr = String.valueOf(uid);
            // Unlike onUserJoined, a role is assigned to every uid here, including screen-share
            // ones. A one-digit uid such as 5 is skipped by the length check and keeps the default
            // role.
            if (uidStr != null && uidStr.length() >= 2) {
                String s = uidStr.substring(0, 2);
                if (s.equals("10")) {
                    //10讲师
                    stream.setRole(AGORA_ROLE_TEACHER);
                } else if (s.equals("11")) {
                    //11助教
                    stream.setRole(4);
                } else if (s.equals("20")) {
                    //20学生
                    stream.setRole(0);
                } else {
                    stream.setRole(1);
                }
            }
            if (liveManagerListener != null) {
                // The second argument is true when the departing uid is the local agoraUid.
                liveManagerListener.onUserOffline(stream, agoraUid == uid);
            }
            // Drops the cached quality record so a uid that rejoins starts from fresh numbers.
            qualityHashMap.remove(uid);
        }

        @Override
        public void onClientRoleChangeFailed(final int reason, final int currentRole) {
            super.onClientRoleChangeFailed(reason, currentRole);
            Tools.log(TAG, "onClientRoleChangeFailed?reason=" + reason + "&currentRole" + currentRole);
            if (liveManagerListener != null) {
                // A failed role switch is reported twice: once as a role failure and once as a
                // publish failure tagged with the callback name.
                liveManagerListener.changeRoleFail(reason);
                liveManagerListener.onPublishFailure(agoraUid + "", reason, "onClientRoleChangeFailed");
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            Tools.log(TAG, "onLastmileProbeResult?LastmileProbeResult=" + result);
        }

        @Override
        public void onLastmileQuality(int quality) {
            Tools.log(TAG, "onLastmileQuality?quality=" + quality);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            Tools.log(TAG, "onLeaveChannel?stats=" + stats);
        }

        // 用户的视频状态发生改变。
        @Override
        public void onLocalVideoStateChanged(Constants.VideoSourceType source, int localVideoState, int error) {
            super.onLocalVideoStateChanged(source, localVideoState, error);
            Tools.log(TAG, "onLocalVideoStateChanged?localVideoState=" + localVideoState + "&error=" + error);
            // 3：本地视频启动失败
            if (localVideoState == 3) {
                int result = -1;
                if (error == 2) {//没有视频采集权限
                    // For the screen-capture source the failure is reported as -1001 and the
                    // second connection is torn down 2000 ms later through mHandler's
                    // screenShareEvent; for the camera the code is 5001.
                    if (source == Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY) {
                        mHandler.sendEmptyMessageDelayed(screenShareEvent, 2000);
                        result = -1001;
                    } else {
                        result = 5001;
                    }
                } else if (error == 8) {//没有找到摄像头
                    result = 5005;
                } else if (error == 4) {
                    result = 5023;
                } else if (error == 5) {
                    result = 5024;
                }
                // An unmapped error code leaves result at -1, so nothing reaches the listener and
                // the failure is only logged.
                if (result != -1) {
                    liveManagerListener.onPublishFailure(agoraUid + "", result, "onLocalVideoStateChanged");
                }
            }
        }

        // 音频设备状态发生改变。
        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
            Tools.log(TAG, "onLocalAudioStateChanged?state=" + state + "&error=" + error);
            // 3：本地音频启动失败
            if (state == 3) {
                // Uses the same scheme as the video path: error 2 maps to 5001, 4 to 5013 and 5 to
                // 5014, and any other code is only logged.
                int result = -1;
                if (error == 2) {
                    result = 5001;
                } else if (error == 4) {
                    result = 5013;
                } else if (error == 5) {
                    result = 5014;
                }
                if (result != -1) {
                    liveManagerListener.onPublishFailure(agoraUid + "", result, "onLocalAudioStateChanged");
                }
            }
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
        }

        //SDK的运行统计和质量信息。
        @Override
        public void onRtcStats(RtcStats stats) {
            // Built fresh each time, with round-trip, packet loss and bitrates from the engine's
            // local stats. The tx and rx levels are the values last stored by onNetworkQuality for
            // uid 0, converted by getQuality; for example a stored 4 is reported as 2.
            if (liveManagerListener != null) {
                CCStreamQuality ccStreamQuality = new CCStreamQuality();
                ccStreamQuality.setRtt(stats.lastmileDelay);
                ccStreamQuality.setPktLostRate(stats.txPacketLossRate);
                ccStreamQuality.setTxQuality(getQuality(mTxQuality));
                ccStreamQuality.setRxQuality(getQuality(mRxQuality));
                ccStreamQuality.setAkbps(stats.txAudioKBitRate);
                ccStreamQuality.setVkbps(stats.txVideoKBitRate);
                liveManagerListener.onPublishQuality(ccStreamQuality);
            }
        }

        // 上下行网络质量报告
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // Uid 0 is the local user: its qualities are only stored here and surface in the next
            // onRtcStats report.
            if (uid == 0) {
                mTxQuality = txQuality;
                mRxQuality = rxQuality;
            } else {
                // The remote record already holds round-trip, bitrate and loss from the stats
                // callbacks, so each network-quality report is what pushes the combined record
                // out. Its tx and rx values stay on the raw SDK scale, not the converted one.
                CCStreamQuality ccStreamQuality = getQualityInfo(uid);
                ccStreamQuality.setTxQuality(txQuality);
                ccStreamQuality.setRxQuality(rxQuality);
                liveManagerListener.onPlayQuality(uid + "", ccStreamQuality);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            Tools.log(TAG, "onRemoteAudioStateChanged?uid=" + uid + "&state=" + state + "&reason=" + reason
                    + "&elapsed=" + elapsed);
            // Only state 4 is forwarded as a remote stream failure; all other states are just
            // logged.
            if (state == 4 && liveManagerListener != null) {
                liveManagerListener.onRemoteStreamFailure(uid + "", reason, "onRemoteAudioStateChanged");
            }
        }

        // 远端音频统计信息回调
        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            // Only updates the cached record and notifies no one; the values are sent with the
            // next onNetworkQuality report for this uid.
            int uid = stats.uid;
            int receivedBitrate = stats.receivedBitrate;//比特率（Kbps）
            int jitterBufferDelay = stats.jitterBufferDelay;//延迟（ms）
            CCStreamQuality ccStreamQuality = getQualityInfo(uid);
            // The jitter-buffer delay fills the record's rtt slot, because no round-trip value
            // exists in these stats.
            ccStreamQuality.setRtt(jitterBufferDelay);
            ccStreamQuality.setAkbps(receivedBitrate);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            Tools.log(TAG, "onRemoteVideoStateChanged?state=" + state + "&uid=" + uid + "&reason=" + reason
                    + "&elapsed=" + elapsed);
            if (state == 4 && liveManagerListener != null) {
                liveManagerListener.onRemoteStreamFailure(uid + "", reason, "onRemoteVideoStateChanged");
            }
        }

        // 远端视频统计信息回调
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            // Like the audio stats, this fills the shared record in place and waits for
            // onNetworkQuality to deliver it. The video packet loss fills the same slot that
            // onRtcStats uses for outgoing loss.
            int uid = stats.uid;
            int receivedBitrate = stats.receivedBitrate;
            int txPacketLossRate = stats.packetLossRate;
            CCStreamQuality ccStreamQuality = getQualityInfo(uid);
            ccStreamQuality.setVkbps(receivedBitrate);
            ccStreamQuality.setPktLostRate(txPacketLossRate);
        }

        @Override
        public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, int totalVolume) {
            if (speakers != null) {
                // 只有本地用户时 uid 为 0
                if (speakers.length == 1 && speakers[0].uid == 0) {
                    CCStreamSoundLevelInfo data = new CCStreamSoundLevelInfo();
                    data.setUserId("");
                    // Rescales the 0 to 255 volume to a 0 to 100 level: 255 gives 100 and 51 gives
                    // 20.
                    data.setSoundLevel(speakers[0].volume * 100f / 255f);
                    liveManagerListener.onCaptureSoundLevelUpdate(data);
                } else {
                    List<CCStreamSoundLevelInfo> data = new ArrayList<CCStreamSoundLevelInfo>();
                    for (int i = 0; i < speakers.length; i++) {
                        AudioVolumeInfo info = speakers[i];
                        CCStreamSoundLevelInfo soundLevelInfo = new CCStreamSoundLevelInfo();
                        soundLevelInfo.setUserId(info.uid + "");
                        soundLevelInfo.setSoundLevel(info.volume * 100f / 255f);
                        data.add(soundLevelInfo);
                    }
                    liveManagerListener.onSoundLevelUpdate(data);
                }
            }
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int err) {
            Tools.log(TAG, "onRtmpStreamingStateChanged abc--->onRtmpStreamingStateChanged: " + url + "----->"
                    + state + "----" +
                    ">" +
                    err);
        }

    };

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this manager. It handles the delayed join-timeout and screen-share-stop messages directly in
     * dispatchMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case joinEvent:
                    Tools.log(TAG, "onJoinFailure?JoinTimeout");
                    if (liveManagerListener != null) {
                        // Reached only when neither onJoinChannelSuccess nor onError 17 or 102
                        // removed the message within joinTimeout, and it is then reported with
                        // code 2003.
                        liveManagerListener.onJoinFailure(2003);
                    }
                    break;
                case screenShareEvent:
                    stopScreenCapture();
                    break;
            }
        }
    };

    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        if (mRtcEngine != null) {
            // Switching to role 1 lets the engine publish. Success is not reported here but
            // through onClientRoleChanged and the first published frame; only a non-zero return
            // value is reported as an immediate failure.
            int result = mRtcEngine.setClientRole(AGORA_ROLE_TEACHER);
            Tools.log(TAG, "startPublish?result=" + result);
            if (result != 0) {
                liveManagerListener.onPublishFailure(agoraUid + "", result, "");
            }
        }

    }

    @Override
    public void setVideoMirrorMode(int mode) {
        // 设置是否开启镜像
        Tools.log(TAG, "setVideoMirrorMode:mode=" + mode);
        // 1、3 开启编码镜像；0、1 开启本地渲染镜像
        encodeMirror = mode == 1 || mode == 3;
        // When setResolution has not yet built a config, encodeMirror is only stored and applied
        // the next time setResolution runs. For example, mode 3 mirrors the encoded stream only,
        // mode 0 the local render only, mode 1 both, and mode 2 neither.
        if (lastVideoEncoderConfig != null) {
            lastVideoEncoderConfig.mirrorMode =
                    encodeMirror ? VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED :
                            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED;
            mRtcEngine.setVideoEncoderConfiguration(lastVideoEncoderConfig);
        }
        // Stored so that preview canvases built later by startPreview and startPreview2 use the
        // same local mirroring.
        mirrorMode = mode;
        mRtcEngine.setLocalVideoMirrorMode(mode == 1 || mode == 0 ? Constants.VIDEO_MIRROR_MODE_ENABLED
                : Constants.VIDEO_MIRROR_MODE_DISABLED);
    }

    @Override
    public boolean setCameraType(boolean frontCamera) {
        Tools.log(TAG, "isFrontCamera");
        boolean result = false;
        if (mRtcEngine != null) {
            // Returns true only when the engine exists and accepts the capture configuration with
            // code 0.
            int flag = mRtcEngine.setCameraCapturerConfiguration(new CameraCapturerConfiguration(frontCamera ?
                    CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT : CameraCapturerConfiguration
                    .CAMERA_DIRECTION.CAMERA_REAR));
            Tools.log(TAG, "isFrontCamera?flag=" + flag);
            if (flag == 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int setRemoteVideoStream(String userId, int type) {
        Tools.log(TAG, "setRemoteVideoStream?uid=" + userId + "&streamType=" + type);
        // The user id must be a decimal integer, because it is parsed into the engine uid. A null
        // id returns -1 without calling the engine.
        if (userId != null) {
            int uid = Integer.parseInt(userId);
            return mRtcEngine.setRemoteVideoStreamType(uid, type);
        }
        return -1;
    }

    @Override
    public void setResolution(int resolution) {
        // Delegates to the two-argument form; the mirror argument there is not read, since
        // mirroring comes from encodeMirror.
        setResolution(resolution, true);
    }

    @Override
    public void startScreenCapture(String token, String targetId) {
        Tools.log(TAG, "startScreenCapture");
        //设置屏幕共享参数
        ScreenCaptureParameters params = new ScreenCaptureParameters();
        params.captureVideo = true;//是否采集视频, false为只采集音频
        params.videoCaptureParameters.width = 720;//屏幕共享时的画面宽，在captureVideo为true时有效
        params.videoCaptureParameters.height = 1280;//屏幕共享时的画面高，在captureVideo为true时有效
        params.videoCaptureParameters.framerate = 10;//屏幕共享的帧率
        params.captureAudio = true;//是否采集音频, false为只采集视频
        params.audioCaptureParameters.captureSignalVolume = 100;//屏幕共享的音量
        mRtcEngine.startScreenCapture(params);
        // Publishes only the screen tracks, as a broadcaster, on a second connection, so the
        // camera and microphone stay on the main connection unchanged.
        ChannelMediaOptions mediaOptions = new ChannelMediaOptions();
        mediaOptions.clientRoleType = AGORA_ROLE_TEACHER;//主播角色
        mediaOptions.autoSubscribeVideo = true;//是否自动订阅他端视频
        mediaOptions.autoSubscribeAudio = true;//是否自动订阅他端音频
        mediaOptions.publishMicrophoneTrack = false;//设置发布音频
        mediaOptions.publishCameraTrack = false;//设置发布视频
        mediaOptions.publishScreenCaptureVideo = true;//是否发布屏幕共享视频
        mediaOptions.publishScreenCaptureAudio = true;//是否发布屏幕共享音频
        rtcConnection2.channelId = roomId;//房间id
        // targetId becomes the local uid of the second connection and must be a decimal integer,
        // or parseInt throws NumberFormatException.
        rtcConnection2.localUid = Integer.parseInt(targetId);
        // Joined with the separate mRtcEventHandler2, so join, frame and quality events of this
        // connection do not reach the main handler.
        mRtcEngine.joinChannelEx(token, rtcConnection2, mediaOptions,
                mRtcEventHandler2);//加入频道
        mRtcEngine.muteLocalAudioStreamEx(true, rtcConnection2);//屏幕共享连接不发布本地麦克风音频
    }

    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera");
        boolean result = false;
        if (mRtcEngine != null) {
            int flag = mRtcEngine.switchCamera();
            result = flag == 0;
        }
        return result;
    }

    private VideoEncoderConfiguration lastVideoEncoderConfig;

    @Override
    public void setResolution(int resolution, boolean enableMirror) {
        Tools.log(TAG, "setResolution:" + resolution);
        if (mRtcEngine != null) {
            // Maps resolution to an index into Constant's dimension and bitrate tables: 240 gives
            // 2, 480 gives 1, 720 gives 0 and 1080 gives 3. Any other value keeps index 0, so 360
            // is configured like 720.
            int type = 0;
            switch (resolution) {
                case 240:
                    type = 2;
                    break;
                case 480:
                    type = 1;
                    break;
                case 720:
                    type = 0;
                    break;
                case 1080:
                    type = 3;
                    break;
            }

            // The frame rate is fixed at 15 fps and the orientation adapts to the capture,
            // whatever the resolution.
            VideoEncoderConfiguration config =
                    new VideoEncoderConfiguration(Constant.VIDEO_DIMENSIONS[type],
                            VideoEncoderConfiguration.FRAME_RATE
                            .FRAME_RATE_FPS_15, Constant.BITRATES[type],
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            // Kept so that setVideoMirrorMode can change the mirror flag later and resubmit this
            // same configuration.
            lastVideoEncoderConfig = config;
            config.mirrorMode =
                    encodeMirror ? VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED :
                            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED;
            config.degradationPrefer =
                    fluency_clarity == 0 ? VideoEncoderConfiguration.DEGRADATION_PREFERENCE
                            .MAINTAIN_QUALITY : VideoEncoderConfiguration.DEGRADATION_PREFERENCE
                            .MAINTAIN_FRAMERATE;
            mRtcEngine.setVideoEncoderConfiguration(config);
            // Volume reports every 200 ms with smoothing 3 and voice detection off.
            // onAudioVolumeIndication therefore depends on this call having been made.
            mRtcEngine.enableAudioVolumeIndication(200, 3, false);
        }

    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        Tools.log(TAG, "setLocalVideoMirrorMode:" + mirror);
        if (mRtcEngine != null) {
            if (mirror) {
                mRtcEngine.setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_ENABLED);
            } else {
                mRtcEngine.setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_DISABLED);
            }

        }
    }

    @Override
    public void setAppOrientation(int mode) {
        Tools.log(TAG, "setAppOrientation:orientation=" + mode);
    }

    @Override
    public SurfaceView startPreview(Context view, int renderMode) {
        Tools.log(TAG, "startPreview:renderMode=" + renderMode);
        if (mRtcEngine != null) {
            SurfaceView surfaceView = createRendererView(view);
            VideoCanvas videoCanvas = new VideoCanvas(surfaceView,
                    renderMode == 2 ? 2 : 1, 0);
            videoCanvas.mirrorMode =
                    (mirrorMode == 1 || mirrorMode == 0) ? Constants.VIDEO_MIRROR_MODE_ENABLED
                            : Constants.VIDEO_MIRROR_MODE_DISABLED;
            // The canvas is attached before the preview starts, so the first frames already have a
            // view to render into.
            mRtcEngine.setupLocalVideo(videoCanvas);
            mRtcEngine.startPreview();
            mRtcEngine.enableLocalVideo(true);
            return surfaceView;
        }
        // Returns null when init has not created the engine, so callers must check before adding
        // the view.
        return null;
    }

    @Override
    public View startPreview2(Context view, int renderMode) {
        Tools.log(TAG, "startPreview:renderMode=" + renderMode);
        if (mRtcEngine != null) {
            TextureView textureView = createTextureView(view);
            VideoCanvas videoCanvas = new VideoCanvas(textureView,
                    renderMode == 2 ? 2 : 1, 0);
            videoCanvas.mirrorMode =
                    (mirrorMode == 1 || mirrorMode == 0) ? Constants.VIDEO_MIRROR_MODE_ENABLED
                            : Constants.VIDEO_MIRROR_MODE_DISABLED;
            mRtcEngine.setupLocalVideo(videoCanvas);
            mRtcEngine.startPreview();
            mRtcEngine.enableLocalVideo(true);
            return textureView;
        }
        return null;
    }

    @Override
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        if (mRtcEngine != null) {
            mRtcEngine.stopPreview();
            // Stops only the camera preview and mutes outgoing audio through enableLocalAudio; the
            // engine and channel stay alive.
            enableLocalAudio(false);
        }
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");
        if (mRtcEngine != null) {
            // Returning to audience stops publishing while staying in the channel. The flag reset
            // lets the next startPublish report onPublishSuccess again.
            mRtcEngine.setClientRole(AGORA_ROLE_STUDENT);
        }
        isFirstPublishedSuc = false;
    }

    @Override
    public void stopScreenCapture() {
        Tools.log(TAG, "stopScreenCapture");
        if (mRtcEngine != null) {
            // Stops capturing and then leaves only the second connection; the main channel and
            // camera publishing are untouched.
            mRtcEngine.stopScreenCapture();
            int i = mRtcEngine.leaveChannelEx(rtcConnection2);
            Tools.log(TAG, "stopScreenCapture?result=" + i);
        }
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
        Tools.log(TAG, "stopRemoteVideo:stream=" + stream.toString());
    }

    @Override
    public SurfaceView setupRemoteVideo(Context remoteView, CCStream stream, int size) {
        Tools.log(TAG, "setupRemoteVideo:streamId=" + stream.getStreamId() + "&userId=" + stream
                .getUserid() + "&renderMode=" + size);
        // The stream's user id is parsed back into the numeric uid set in onUserJoined, and a
        // non-numeric id throws NumberFormatException.
        int uid = Integer.parseInt(stream.getUserid());
        SurfaceView surfaceView = createRendererView(remoteView);
        int result = mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView,
                size == 2 ? 2 : 1, uid));
        Tools.log(TAG, "setupRemoteVideo:result=" + result);
        // A non-zero result is reported as a remote stream failure, but the unbound view is still
        // returned to the caller.
        if (result != 0) {
            liveManagerListener.onRemoteStreamFailure(stream.getStreamId(), result, "");
        }
        return surfaceView;
    }

    @Override
    public View setupRemoteVideo2(Context remoteView, CCStream stream, int size, boolean isTv) {
        Tools.log(TAG, "setupRemoteVideo2:streamId=" + stream.getStreamId() + "&userId=" + stream
                .getUserid() + "&renderMode=" + size + "&mirror=" + isTv);
        int uid = Integer.parseInt(stream.getUserid());
        TextureView textureView = createTextureView(remoteView);
        // Mirroring of the remote render is enabled only when isTv is true.
        VideoCanvas videoCanvas = new VideoCanvas(textureView, size == 2 ? 2 : 1, uid);
        videoCanvas.mirrorMode =
                !isTv ? Constants.VIDEO_MIRROR_MODE_DISABLED :
                        Constants.VIDEO_MIRROR_MODE_ENABLED;
        int result = mRtcEngine.setupRemoteVideo(videoCanvas);

        Tools.log(TAG, "setupRemoteVideo2:result=" + result);
        if (result != 0) {
            liveManagerListener.onRemoteStreamFailure(stream.getStreamId(), result, "");
        }
        return textureView;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context remoteView, CCStream stream, int size, boolean
            isTv) {
        Tools.log(TAG, "setupRemoteVideo:streamId=" + stream.getStreamId() + "&userId=" + stream
                .getUserid() + "&renderMode=" + size + "&mirror=" + isTv);
        int uid = Integer.parseInt(stream.getUserid());
        SurfaceView surfaceView = createRendererView(remoteView);
        // Same as setupRemoteVideo2 but with a SurfaceView; isTv alone decides the mirroring.
        VideoCanvas videoCanvas = new VideoCanvas(surfaceView, size == 2 ? 2 : 1, uid);
        videoCanvas.mirrorMode =
                !isTv ? Constants.VIDEO_MIRROR_MODE_DISABLED :
                        Constants.VIDEO_MIRROR_MODE_ENABLED;
        int result = mRtcEngine.setupRemoteVideo(videoCanvas);

        Tools.log(TAG, "setupRemoteVideo:result=" + result);
        if (result != 0) {
            liveManagerListener.onRemoteStreamFailure(stream.getStreamId(), result, "");
        }
        return surfaceView;
    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean isMute) {
        Tools.log(TAG, "muteRemoteAudioStream:userId=" + stream.getUserInfo() + "&muted=" + isMute);
        // Uses the stream's numeric user info as the engine uid. Exceptions are logged and
        // swallowed, so a failed mute never reaches the caller.
        try {
            if (mRtcEngine != null) {
                mRtcEngine.muteRemoteAudioStream(stream.getUserInfo(), !isMute);
            }
        } catch (Exception e) {
            Tools.log(TAG, "muteRemoteAudioStream:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean isMute) {
        Tools.log(TAG, "muteRemoteVideoStream:userId=" + stream.getUserInfo() + ",muted=" + isMute);

        try {
            if (mRtcEngine != null) {
                mRtcEngine.muteRemoteVideoStream(stream.getUserInfo(), !isMute);
            }
        } catch (Exception e) {
            Tools.log(TAG, "muteRemoteVideoStream:" + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");
        if (mRtcEngine != null) {
            int result = mRtcEngine.leaveChannel();
            Tools.log(TAG, "leaveChannel?result=" + result);
            // Turns off the beauty effect that joinChannel switched on, so a later join starts
            // from the same state.
            mRtcEngine.setBeautyEffectOptions(false, Constant.BEAUTY_OPTIONS);
        }
        isFirstPublishedSuc = false;
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        Tools.log(TAG, "enableLocalAudio:" + enable);
        try {
            if (mRtcEngine != null) {
                // Muting the published stream stops sending audio but leaves the capture running,
                // unlike the enableLocalAudio call on the engine itself.
                mRtcEngine.muteLocalAudioStream(!enable);
            }
        } catch (Exception e) {
            Tools.log(TAG, "enableLocalAudio:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        Tools.log(TAG, "enableLocalVideo:" + enable);
        try {
            if (mRtcEngine != null) {
                // Like enableLocalAudio, this mutes only the published video; capture and the
                // local preview keep running.
                mRtcEngine.muteLocalVideoStream(!enable);
            }
        } catch (Exception e) {
            Tools.log(TAG, "enableLocalVideo:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        if (mRtcEngine != null) {
            // Order matters: leave the channel while the handler is still registered, then detach
            // the handler so no callbacks reach a released engine. Then release the static engine
            // and null the field so that init can create a new one.
            mRtcEngine.stopPreview();
            int result = mRtcEngine.leaveChannel();
            Tools.log(TAG, "destroy?result=" + result);
            mRtcEngine.setBeautyEffectOptions(false, Constant.BEAUTY_OPTIONS);
            mRtcEngine.removeHandler(this.mRtcEventHandler);
            RtcEngine.destroy();
            mRtcEngine = null;
            if (mHandler != null) {
                // Clears any pending join timeout or screen-share stop, so neither fires after
                // teardown. This only runs when an engine existed.
                mHandler.removeCallbacksAndMessages(null);
            }
            Tools.log(TAG, "destroy?suc");
        }
        // The quality cache is cleared even when no engine was created.
        if (qualityHashMap != null) {
            qualityHashMap.clear();
        }
        isFirstPublishedSuc = false;
    }

    @Override
    public void init() {
        Tools.log(TAG, "init");
        // Repeated calls do nothing while an engine exists; only destroy clears it for a rebuild.
        if (mRtcEngine == null) {
            // Fails fast before any engine call when the app id is missing or empty.
            if (TextUtils.isEmpty(agoraAppId)) {
                throw new RuntimeException("NEED TO use your App ID");
            }

            try {

                // The cast to RtcEngineEx is needed for the joinChannelEx, leaveChannelEx and
                // muteLocalAudioStreamEx calls used by screen sharing.
                mRtcEngine = (RtcEngineEx) io.agora.rtc2.RtcEngine.create(context, agoraAppId,
                        this.mRtcEventHandler);
                mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                // Starts as an audience member in a live-broadcasting channel, so nothing is
                // published until startPublish switches to role 1.
                mRtcEngine.setClientRole(AGORA_ROLE_STUDENT);
                if (isAudioMode) {
                    mRtcEngine.disableVideo();
                } else {
                    mRtcEngine.enableVideo();
                    mRtcEngine.enableLocalVideo(true);
                }
                // The local stream is sent in both a high and a low version, letting receivers
                // pick one through setRemoteVideoStreamType.
                mRtcEngine.enableDualStreamMode(true);

                if (liveManagerListener != null) {
                    liveManagerListener.onInitSuccess();
                }
                Tools.log(TAG, "initSuc");
            } catch (Exception e) {
                Tools.log(TAG, "init?" + android.util.Log.getStackTraceString(e));
                if (liveManagerListener != null) {
                    liveManagerListener.onInitFailure(-1);
                }
                // The listener is told first with code -1, then the failure is rethrown with the
                // stack trace, so the caller sees both.
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log
                        .getStackTraceString(e));
            }
        }
    }

    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        // The music flag selects high-quality music audio in a game-streaming scenario; otherwise
        // default audio in a chat-room scenario is used.
        if (audio_quality_music) {
            mRtcEngine.setAudioProfile(Constants.AudioProfile.getValue(Constants.AudioProfile
                            .MUSIC_HIGH_QUALITY),
                    Constants.AudioScenario.getValue(Constants.AudioScenario.GAME_STREAMING));
        } else {
            mRtcEngine.setAudioProfile(Constants.AudioProfile.getValue(Constants.AudioProfile
                            .DEFAULT),
                    Constants.AudioScenario.getValue(Constants.AudioScenario.CHATROOM));
        }
        //开启美颜
        mRtcEngine.setBeautyEffectOptions(true, Constant.BEAUTY_OPTIONS);
        if (mHandler != null) {
            // Clears any earlier timeout so that calling joinChannel again restarts the full
            // 10-second window instead of keeping an older deadline.
            mHandler.removeMessages(joinEvent);
        }
        int result = mRtcEngine.joinChannel(agoraToken, roomId, "OpenLive", agoraUid);
        Tools.log(TAG, "joinChannel?result=" + result);
        // A non-zero return is reported at once and no timer is armed; on 0 the outcome waits for
        // a join callback, onError or the 2003 timeout.
        if (result != 0) {
            liveManagerListener.onJoinFailure(result);
        } else {
            mHandler.sendEmptyMessageDelayed(joinEvent, joinTimeout);
        }
        isFirstPublishedSuc = false;
    }


    @Override
    public boolean startPlay(View remoteView, String streamId, boolean hasVideo,
                             CCStreamPlayerCallback playerCallback) {
        // No media player exists in this engine binding, so this and the player methods below do
        // nothing and return fixed values.
        return true;
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return 0L;
    }

    @Override
    public long mediaPlayerDuration() {
        return 0L;
    }

    @Override
    public void seekToPlayer(long progress) {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void closePlayer() {

    }

    @Override
    public void stopPlay() {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public String getStreamId() {
        // The same id under which onPublishSuccess and the publish failure callbacks report the
        // local stream.
        return String.valueOf(agoraUid);
    }

    @Override
    public void onSpeakOffer(String msg, String streamId) {

    }

    @Override
    public void onSpeakAnswer(String msg, String streamId) {

    }

    @Override
    public void onSpeakIceCandidate(String msg, int sdpMLineIndex, String sdpMid) {

    }

    @Override
    public boolean rotateView(View view, int action, int rotate, int frameType) {
        // Only TextureView instances can be transformed; any other view returns false without
        // change.
        if (view instanceof TextureView) {
            return rotateTextureView((TextureView) view, action, rotate, frameType);
        }
        return false;
    }

    @Override
    public boolean setViewCorner(View localViewItem, int clientAttr) {
        // As with rotateView, only a TextureView is handled and other views give false.
        if (localViewItem instanceof TextureView) {
            return setTextureViewCorner((TextureView) localViewItem, clientAttr);
        }
        return false;
    }

    @Override
    public void receiveSpeakPeerList(List<String> speakPeerList) {

    }

    @Override
    public SurfaceView createRendererView(Context paramContext) {
        // Shared by startPreview and both SurfaceView versions of setupRemoteVideo, so every
        // surface is created by the engine.
        return io.agora.rtc2.RtcEngine.CreateRendererView(paramContext);
    }

    @Override
    public TextureView createTextureView(Context paramContext) {
        return io.agora.rtc2.RtcEngine.CreateTextureView(paramContext);
    }

    // 将 SDK 网络质量值映射为 0~3 的质量等级
    private int getQuality(int quality) {
        // SDK qualities 0 to 2 and any unlisted value give 0; 3 gives 1, 4 gives 2, and 5 or 6
        // give 3.
        int returnQuality = 0;
        switch (quality) {
            case 3:
                returnQuality = 1;
                break;
            case 4:
                returnQuality = 2;
                break;
            case 5:
            case 6:
                returnQuality = 3;
                break;
        }
        return returnQuality;
    }

    private CCStreamQuality getQualityInfo(int uid) {
        // Creates and caches a record on first use, so the audio, video and network callbacks for
        // one uid all fill the same object.
        CCStreamQuality ccStreamQuality = qualityHashMap.get(uid);
        if (ccStreamQuality == null) {
            ccStreamQuality = new CCStreamQuality();
            qualityHashMap.put(uid, ccStreamQuality);
        }
        return ccStreamQuality;
    }

    /**
     * 第二路流的代码
     */
    //第二路流的sdk多引入一个引入对象连接
    private RtcConnection rtcConnection2 = new RtcConnection();
    //第二路流的sdk多引入一个监听器对象
    private IRtcEngineEventHandler mRtcEventHandler2 = new IRtcEngineEventHandler() {

        // Errors on the screen-share connection are only passed to the base class; they are
        // neither logged nor sent to the listener.
        @Override
        public void onError(int err) {
            super.onError(err);
        }
    };
}
