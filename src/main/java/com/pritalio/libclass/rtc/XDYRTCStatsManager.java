/*
 * Collects RTC audio and video statistics into per-user maps keyed by a caller-given type string,
 * for the web classroom to display. Each of the four set methods copies chosen fields from an RTC
 * stats object into a fresh map and passes it to putLocal or putRemote. Those methods file the map
 * under the type in the user's record and return a copy of the whole record. There is one local
 * record, shared by whatever uid is passed, while remote records are kept per uid until
 * resetRemoteManager clears them. The instance is a lazily created process-wide singleton.
 */
package com.pritalio.libclass.rtc;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;

import java.util.HashMap;

/**
 * Gathers the RTC statistics the web classroom shows: the local user's audio and video stats
 * under one uid, and each remote user's under theirs. Every set returns the user's whole record
 * as it now stands, to be passed to the page.
 */
public class XDYRTCStatsManager {

    /**
     * Created on the first getInstance call; the synchronized method makes concurrent first calls
     * yield one instance.
     */
    private static XDYRTCStatsManager instance;

    public static synchronized XDYRTCStatsManager getInstance() {
        if (instance == null) {
            instance = new XDYRTCStatsManager();
        }
        return instance;
    }

    /**
     * Null until initLocalManager or the first local stats call; it then holds "uid" plus one
     * entry per type string.
     */
    private HashMap<String, Object> localStats;
    /**
     * Maps a remote uid to that user's record, which holds "uid" and one values map per type
     * string.
     */
    private final HashMap<Integer, HashMap<String, Object>> remoteStats = new HashMap<>();

    /**
     * Repeated calls keep the existing map and its entries.
     */
    public void initLocalManager() {
        if (localStats == null) {
            localStats = new HashMap<>();
        }
    }

    /**
     * Clears the entries but keeps the map, so the next putLocal reuses it. Does nothing if the
     * map was never created.
     */
    public synchronized void resetLocalManager() {
        if (localStats != null) {
            localStats.clear();
        }
    }

    public synchronized void resetRemoteManager() {
        remoteStats.clear();
    }

    /**
     * Null stats return null without touching the record. A later call with the same type replaces
     * the earlier values for that type.
     */
    public HashMap<String, Object> setLocalStats(int uid, LocalAudioStats stats, String type) {
        if (stats == null) {
            return null;
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("numChannels", stats.getNumChannels());
        values.put("sentSampleRate", stats.getSentSampleRate());
        values.put("sentBitrate", stats.getSentBitrate());
        values.put("txPacketLossRate", stats.getTxPacketLossRate());
        return putLocal(uid, type, values);
    }

    public HashMap<String, Object> setLocalStats(int uid, LocalVideoStats stats, String type) {
        if (stats == null) {
            return null;
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("sentBitrate", stats.getSentBitrate());
        values.put("sentFrameRate", stats.getSentFrameRate());
        values.put("encoderOutputFrameRate", stats.getEncoderOutputFrameRate());
        values.put("rendererOutputFrameRate", stats.getRendererOutputFrameRate());
        values.put("targetBitrate", stats.getTargetBitrate());
        values.put("targetFrameRate", stats.getTargetFrameRate());
        values.put("encodedBitrate", stats.getEncodedBitrate());
        values.put("encodedFrameWidth", stats.getEncodedFrameWidth());
        values.put("encodedFrameHeight", stats.getEncodedFrameHeight());
        values.put("txPacketLossRate", stats.getTxPacketLossRate());
        values.put("captureFrameRate", stats.getCaptureFrameRate());
        return putLocal(uid, type, values);
    }

    /**
     * The uid comes from the stats object itself, so each remote user's numbers land in their own
     * record.
     */
    public HashMap<String, Object> setRemoteStats(RemoteAudioStats stats, String type) {
        if (stats == null) {
            return null;
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("quality", stats.getQuality());
        values.put("networkTransportDelay", stats.getNetworkTransportDelay());
        values.put("jitterBufferDelay", stats.getJitterBufferDelay());
        values.put("audioLossRate", stats.getAudioLossRate());
        values.put("receivedBitrate", stats.getReceivedBitrate());
        values.put("totalFrozenTime", stats.getTotalFrozenTime());
        values.put("frozenRate", stats.getFrozenRate());
        return putRemote(stats.getUid(), type, values);
    }

    public HashMap<String, Object> setRemoteStats(RemoteVideoStats stats, String type) {
        if (stats == null) {
            return null;
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("delay", stats.getDelay());
        values.put("width", stats.getWidth());
        values.put("height", stats.getHeight());
        values.put("receivedBitrate", stats.getReceivedBitrate());
        values.put("decoderOutputFrameRate", stats.getDecoderOutputFrameRate());
        values.put("rendererOutputFrameRate", stats.getRendererOutputFrameRate());
        values.put("packetLossRate", stats.getPacketLossRate());
        values.put("totalFrozenTime", stats.getTotalFrozenTime());
        values.put("frozenRate", stats.getFrozenRate());
        return putRemote(stats.getUid(), type, values);
    }

    /**
     * The uid is written on every call, so a call with another uid relabels the single local
     * record and keeps the other types' values stored under the earlier uid. The returned shallow
     * copy does not change as later stats arrive. This class never alters a values map once it is
     * stored.
     */
    private synchronized HashMap<String, Object> putLocal(int uid, String type, HashMap<String, Object> values) {
        initLocalManager();
        localStats.put("uid", uid);
        localStats.put(type, values);
        return new HashMap<>(localStats);
    }

    /**
     * Example: the first stats for uid 42 create {"uid":42} and add their type entry. A later call
     * for 42 with another type adds a second entry, and the returned copy holds both.
     */
    private synchronized HashMap<String, Object> putRemote(int uid, String type, HashMap<String, Object> values) {
        HashMap<String, Object> record = remoteStats.get(uid);
        if (record == null) {
            record = new HashMap<>();
            record.put("uid", uid);
            remoteStats.put(uid, record);
        }
        record.put(type, values);
        return new HashMap<>(record);
    }
}
