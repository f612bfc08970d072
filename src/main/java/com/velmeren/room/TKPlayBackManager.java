/*
 * Exposes playback-room operations through a lazily created singleton that keeps no state of its
 * own. Each method forwards its arguments to the shared TKRoomManagerImpl instance and returns
 * that call's result unchanged. Callers therefore see the same users, room properties and playback
 * state as any other code using TKRoomManagerImpl. destroy tears down the shared implementation
 * and forgets this facade, so the next getInstance call builds a fresh one.
 */
package com.velmeren.room;

import android.content.Context;

import com.velmeren.room.entity.RoomParams;
import com.velmeren.room.entity.RoomUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

public class TKPlayBackManager {
    /**
     * These public keys are copied from TKRoomManagerImpl when this class is initialized. They are
     * not final, and reassigning either class's field later does not change the other.
     */
    public static String AudioSource = TKRoomManagerImpl.audioSource;
    public static String max_reconnect_count = TKRoomManagerImpl.maxReconnectCount;
    public static String hasWhiteboard = TKRoomManagerImpl.hasWhiteboard;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a completely
     * constructed facade.
     */
    private  static volatile TKPlayBackManager instance = null;

    private TKPlayBackManager(){
        // Once the singleton exists, constructing another instance throws.
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static TKPlayBackManager getInstance(){
        if (instance == null) {
            synchronized (TKPlayBackManager.class) {
                if (instance == null) {
                    instance = new TKPlayBackManager();
                }
            }
        }
        return instance;
    }

    /**
     * The implementation is destroyed first, then the reference is cleared outside any lock. A
     * caller still holding the old facade keeps forwarding to whatever
     * TKRoomManagerImpl.getInstance returns afterwards.
     */
    public void destroy() {
        TKRoomManagerImpl.getInstance().destroy();
        instance = null;
    }

    public final RoomUser getMySelf() {
        return TKRoomManagerImpl.getInstance().getMySelf();
    }

    public void getPlayBackRoomJson(String roomId) {
        TKRoomManagerImpl.getInstance().getPlayBackRoomJson(roomId);
    }

    @Deprecated
    public final JSONObject getRoomProperties() {
        return TKRoomManagerImpl.getInstance().getRoomProperties();
    }

    public final RoomUser getUser(String id) {
        return TKRoomManagerImpl.getInstance().getUser(id);
    }

    public final Map<String, RoomUser> getUsers() {
        return TKRoomManagerImpl.getInstance().getUsers();
    }

    public String getVersion() {
        return TKRoomManagerImpl.getInstance().getVersion();
    }

    /**
     * Context, license and options are forwarded unchanged, and the options map is passed by
     * reference.
     */
    public void init(Context context, String license, HashMap<String, Object> options) {
        TKRoomManagerImpl.getInstance().init(context, license, options);
    }

    public boolean isAudioOnlyRoom() {
        return TKRoomManagerImpl.getInstance().isAudioOnlyRoom();
    }

    public boolean isInBackGround() {
        return TKRoomManagerImpl.getInstance().isInBackGround();
    }

    public boolean isMuteAllStream() {
        return TKRoomManagerImpl.getInstance().isMuteAllStream();
    }

    /**
     * Legacy join that passes the free-form params and extension maps straight through. The
     * RoomParams overload further down forwards a null extension object instead.
     */
    @Deprecated
    public int joinPlayBackRoom(String domain, int port, String roomNumber, Map<String, Object> params, Map<String, Object> extendObject) {
        return TKRoomManagerImpl.getInstance().joinPlayBackRoom(domain, port, roomNumber, params, extendObject);
    }

    /**
     * Delegates to the private overload with false, which ignores the flag and calls the
     * implementation's no-argument leaveRoom.
     */
    public int leaveRoom() {
        return leaveRoom(false);
    }

    public void pausePlayback() {
        TKRoomManagerImpl.getInstance().pausePlayback();
    }

    public int playAudio(String id) {
        return TKRoomManagerImpl.getInstance().playAudio(id);
    }

    /**
     * The renderer is typed Object, so no view type is checked here; the implementation receives
     * it as given.
     */
    public int playFile(String id, Object renderer) {
        return TKRoomManagerImpl.getInstance().playFile(id, renderer);
    }

    public int playMedia(String id, Object renderer) {
        return TKRoomManagerImpl.getInstance().playMedia(id, renderer);
    }

    public int playScreen(String id, Object renderer) {
        return TKRoomManagerImpl.getInstance().playScreen(id, renderer);
    }

    public int playVideo(String id, Object renderer, RendererCommon.ScalingType scalingType) {
        return TKRoomManagerImpl.getInstance().playVideo(id, renderer, scalingType);
    }

    /**
     * Observers are registered on the shared implementation, not on this facade.
     */
    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
        TKRoomManagerImpl.getInstance().registerMediaFrameObserver(observer);
    }

    public void registerRoomObserver(TKPlayBackManagerObserver roomObserver) {
        TKRoomManagerImpl.getInstance().registerRoomObserver(roomObserver);
    }

    public int removeUserProperty(String key, String tUid, String[] values) {
        return TKRoomManagerImpl.getInstance().removeUserProperty(key, tUid, values);
    }

    public void resumePlayBack() {
        TKRoomManagerImpl.getInstance().resumePlayBack();
    }

    /**
     * The time value is forwarded with no range or unit check here.
     */
    public void seekPlayback(long time) {
        TKRoomManagerImpl.getInstance().seekPlayback(time);
    }

    public void setInBackGround(boolean isInBackGround) {
        TKRoomManagerImpl.getInstance().setInBackGround(isInBackGround);
    }

    public void setLoggerInfo(int type, String logpath) {
        TKRoomManagerImpl.getInstance().setLoggerInfo(type, logpath);
    }

    /**
     * The rate is forwarded as given, and this facade enforces no bounds on it.
     */
    public void setPlaybackRate(float rate) {
        TKRoomManagerImpl.getInstance().setPlaybackRate(rate);
    }

    public void switchService(String ip) {
        TKRoomManagerImpl.getInstance().switchService(ip);
    }

    public int unPlayAudio(String id) {
        return TKRoomManagerImpl.getInstance().unPlayAudio(id);
    }

    public int unPlayFile(String id) {
        return TKRoomManagerImpl.getInstance().unPlayFile(id);
    }

    public int unPlayMedia(String id) {
        return TKRoomManagerImpl.getInstance().unPlayMedia(id);
    }

    public int unPlayScreen(String id) {
        return TKRoomManagerImpl.getInstance().unPlayScreen(id);
    }

    public int unPlayVideo(String id) {
        return TKRoomManagerImpl.getInstance().unPlayVideo(id);
    }

    public int useLoudSpeaker(boolean value) {
        return TKRoomManagerImpl.getInstance().useLoudSpeaker(value);
    }

    /**
     * The myself flag is not used, so both leave paths end in the same call.
     */
    private int leaveRoom(boolean myself) {
        return  TKRoomManagerImpl.getInstance().leaveRoom();
    }

    /**
     * Passes null as the extension object, which is the fifth argument of the implementation's
     * join.
     */
    public int joinPlayBackRoom(String host, int port, String roomId, RoomParams roomParam){
        return  TKRoomManagerImpl.getInstance().joinPlayBackRoom(host,port,roomId,roomParam,null);
    }

    /**
     * This overload shares a name with playMedia(String, Object), but it takes only a flag and
     * forwards to the implementation's boolean playMedia.
     */
    public void playMedia(boolean value) {
        TKRoomManagerImpl.getInstance().playMedia(value);
    }

    /**
     * Variant of playVideo that also forwards an orientation string. unPlayVideo also has an
     * overload that takes an orientation.
     */
    public int playVideo(String id, Object view, RendererCommon.ScalingType value, String orientation) {
        return TKRoomManagerImpl.getInstance().playVideo(id, view, value, orientation);
    }

    public int unPlayVideo(String id, String orientation) {
        return TKRoomManagerImpl.getInstance().unPlayVideo(id, orientation);
    }


}
