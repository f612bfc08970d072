/*
 * Converts the four Agora statistics objects into the app's own stats types, with one static
 * method per kind. Each method creates a fresh target object, copies SDK fields through setters,
 * and returns it. AgoraEventHandler calls these from its stats callbacks before passing the result
 * to listeners. Warnings are logged when a value crosses a fixed threshold: loss or frozen rate
 * above 5, delay above 200, or audio quality of 4 or more. Values are copied unchanged either way.
 */
package com.av.xrtc.agora4x;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.av.xrtc.util.LogUtil;

import io.agora.rtc2.IRtcEngineEventHandler;

public class AgoraStats {
    private static final String TAG = AgoraStats.class.getSimpleName();

    /**
     * Only these four fields are copied: channel count, sample rate, bitrate and uplink loss rate.
     */
    public static com.av.xrtc.params.LocalAudioStats getXrtcLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats localAudioStats) {
        LogUtil.d(TAG, "【Agora4x统计】转换本地音频统计数据");
        com.av.xrtc.params.LocalAudioStats stats = new com.av.xrtc.params.LocalAudioStats();
        stats.setNumChannels(localAudioStats.numChannels);
        LogUtil.d(TAG, "【Agora4x统计】本地音频通道数: " + localAudioStats.numChannels);
        stats.setSentSampleRate(localAudioStats.sentSampleRate);
        LogUtil.d(TAG, "【Agora4x统计】本地音频采样率: " + localAudioStats.sentSampleRate + "Hz");
        stats.setSentBitrate(localAudioStats.sentBitrate);
        LogUtil.d(TAG, "【Agora4x统计】本地音频码率: " + localAudioStats.sentBitrate + "Kbps");
        stats.setTxPacketLossRate(localAudioStats.txPacketLossRate);
        LogUtil.d(TAG, "【Agora4x统计】本地音频丢包率: " + localAudioStats.txPacketLossRate + "%");
        return stats;
    }

    /**
     * Every copied field keeps the SDK value and the conditions here only decide logging; a
     * txPacketLossRate of 8 is stored as 8 and logs a warning, while 5 is stored with none.
     */
    public static com.av.xrtc.params.LocalVideoStats getXrtcLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {
        LogUtil.d(TAG, "【Agora4x统计】转换本地视频统计数据");
        com.av.xrtc.params.LocalVideoStats stats = new com.av.xrtc.params.LocalVideoStats();
        stats.setSentBitrate(localVideoStats.sentBitrate);
        LogUtil.d(TAG, "【Agora4x统计】本地视频发送码率: " + localVideoStats.sentBitrate + "Kbps");
        stats.setSentFrameRate(localVideoStats.sentFrameRate);
        LogUtil.d(TAG, "【Agora4x统计】本地视频发送帧率: " + localVideoStats.sentFrameRate + "fps");
        stats.setEncoderOutputFrameRate(localVideoStats.encoderOutputFrameRate);
        stats.setRendererOutputFrameRate(localVideoStats.rendererOutputFrameRate);
        stats.setTargetBitrate(localVideoStats.targetBitrate);
        stats.setTargetFrameRate(localVideoStats.targetFrameRate);
        stats.setQualityAdaptIndication(localVideoStats.qualityAdaptIndication);
        // A nonzero indication is logged at debug level; zero is still stored, just not logged.
        if (localVideoStats.qualityAdaptIndication != 0) {
            LogUtil.d(TAG, "【Agora4x统计】视频质量自适应: " + localVideoStats.qualityAdaptIndication);
        }
        stats.setEncodedBitrate(localVideoStats.encodedBitrate);
        stats.setEncodedFrameWidth(localVideoStats.encodedFrameWidth);
        stats.setEncodedFrameHeight(localVideoStats.encodedFrameHeight);
        LogUtil.d(TAG, "【Agora4x统计】编码分辨率: " + localVideoStats.encodedFrameWidth + "x" + localVideoStats.encodedFrameHeight);
        stats.setEncodedFrameCount(localVideoStats.encodedFrameCount);
        stats.setCodecType(localVideoStats.codecType);
        stats.setTxPacketLossRate(localVideoStats.txPacketLossRate);
        if (localVideoStats.txPacketLossRate > 5) {
            LogUtil.w(TAG, "【Agora4x统计】本地视频丢包率较高: " + localVideoStats.txPacketLossRate + "%");
        }
        stats.setCaptureFrameRate(localVideoStats.captureFrameRate);
        return stats;
    }

    /**
     * The numeric uid is stored twice, as uid and as its decimal string in userid, so 1001 becomes
     * "1001".
     */
    public static com.av.xrtc.params.RemoteAudioStats getXrtcRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        LogUtil.d(TAG, "【Agora4x统计】转换远端音频统计数据, uid=" + remoteAudioStats.uid);
        com.av.xrtc.params.RemoteAudioStats stats = new com.av.xrtc.params.RemoteAudioStats();
        stats.setUid(remoteAudioStats.uid);
        stats.setUserid(String.valueOf(remoteAudioStats.uid));
        stats.setQuality(remoteAudioStats.quality);
        // Quality uses >= rather than >, so a value of exactly 4 already warns.
        if (remoteAudioStats.quality >= 4) {
            LogUtil.w(TAG, "【Agora4x统计】远端音频质量较差: quality=" + remoteAudioStats.quality);
        }
        stats.setNetworkTransportDelay(remoteAudioStats.networkTransportDelay);
        if (remoteAudioStats.networkTransportDelay > 200) {
            LogUtil.w(TAG, "【Agora4x统计】网络延迟较高: " + remoteAudioStats.networkTransportDelay + "ms");
        }
        stats.setJitterBufferDelay(remoteAudioStats.jitterBufferDelay);
        stats.setAudioLossRate(remoteAudioStats.audioLossRate);
        if (remoteAudioStats.audioLossRate > 5) {
            LogUtil.w(TAG, "【Agora4x统计】远端音频丢包率较高: " + remoteAudioStats.audioLossRate + "%");
        }
        stats.setNumChannels(remoteAudioStats.numChannels);
        stats.setReceivedSampleRate(remoteAudioStats.receivedSampleRate);
        stats.setReceivedBitrate(remoteAudioStats.receivedBitrate);
        LogUtil.d(TAG, "【Agora4x统计】远端音频码率: " + remoteAudioStats.receivedBitrate + "Kbps");
        stats.setTotalFrozenTime(remoteAudioStats.totalFrozenTime);
        stats.setFrozenRate(remoteAudioStats.frozenRate);
        if (remoteAudioStats.frozenRate > 5) {
            LogUtil.w(TAG, "【Agora4x统计】远端音频卡顿率较高: " + remoteAudioStats.frozenRate + "%");
        }
        // The casts fit these two fields to the int setters; a value outside int range would wrap
        // rather than clamp.
        stats.setTotalActiveTime((int) remoteAudioStats.totalActiveTime);
        stats.setPublishDuration((int) remoteAudioStats.publishDuration);
        return stats;
    }

    /**
     * Follows the remote audio conversion: the uid and its string form, then delay, size, bitrate,
     * frame rates, loss, stream type and freeze data, ending with the same int casts.
     */
    public static com.av.xrtc.params.RemoteVideoStats getXrtcRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        LogUtil.d(TAG, "【Agora4x统计】转换远端视频统计数据, uid=" + remoteVideoStats.uid);
        com.av.xrtc.params.RemoteVideoStats stats = new com.av.xrtc.params.RemoteVideoStats();
        stats.setUid(remoteVideoStats.uid);
        stats.setUserid(String.valueOf(remoteVideoStats.uid));
        stats.setDelay(remoteVideoStats.delay);
        // Delay warns only above 200, so 201 ms logs a warning and 200 ms does not.
        if (remoteVideoStats.delay > 200) {
            LogUtil.w(TAG, "【Agora4x统计】远端视频延迟较高: " + remoteVideoStats.delay + "ms");
        }
        stats.setWidth(remoteVideoStats.width);
        stats.setHeight(remoteVideoStats.height);
        LogUtil.d(TAG, "【Agora4x统计】远端视频分辨率: " + remoteVideoStats.width + "x" + remoteVideoStats.height);
        stats.setReceivedBitrate(remoteVideoStats.receivedBitrate);
        LogUtil.d(TAG, "【Agora4x统计】远端视频码率: " + remoteVideoStats.receivedBitrate + "Kbps");
        stats.setDecoderOutputFrameRate(remoteVideoStats.decoderOutputFrameRate);
        stats.setRendererOutputFrameRate(remoteVideoStats.rendererOutputFrameRate);
        LogUtil.d(TAG, "【Agora4x统计】远端视频帧率: 解码=" + remoteVideoStats.decoderOutputFrameRate + "fps, 渲染=" + remoteVideoStats.rendererOutputFrameRate + "fps");
        stats.setPacketLossRate(remoteVideoStats.packetLossRate);
        if (remoteVideoStats.packetLossRate > 5) {
            LogUtil.w(TAG, "【Agora4x统计】远端视频丢包率较高: " + remoteVideoStats.packetLossRate + "%");
        }
        // The receive stream type is passed straight through from the SDK with no mapping.
        stats.setRxStreamType(remoteVideoStats.rxStreamType);
        stats.setTotalFrozenTime(remoteVideoStats.totalFrozenTime);
        stats.setFrozenRate(remoteVideoStats.frozenRate);
        if (remoteVideoStats.frozenRate > 5) {
            LogUtil.w(TAG, "【Agora4x统计】远端视频卡顿率较高: " + remoteVideoStats.frozenRate + "%");
        }
        stats.setTotalActiveTime((int) remoteVideoStats.totalActiveTime);
        stats.setPublishDuration((int) remoteVideoStats.publishDuration);
        return stats;
    }

}
