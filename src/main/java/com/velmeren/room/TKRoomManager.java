/*
 * Exposes the room SDK as a lazily created singleton. Every method forwards its arguments
 * unchanged to TKRoomManagerImpl and returns whatever that call returns. The facade checks no
 * state itself, so the implementation alone settles any order the calls need and what the int
 * results mean. Overloaded methods go to the implementation's matching overloads rather than to
 * one another.
 */
package com.velmeren.room;

import android.content.Context;
import android.content.Intent;

import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomEntity;
import com.velmeren.room.entity.RoomUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

/**
 * The room SDK's facade for a live room. Every call goes to the shared {@link TKRoomManagerImpl}.
 */
public class TKRoomManager extends RoomBase {

    /**
     * Mirrors the implementation's version string.
     */
    public static final String SDKVERSION = TKRoomManagerImpl.VERSION;

    /**
     * Marked volatile so a thread that sees the field set also sees the fully built object.
     */
    private static volatile TKRoomManager instance;

    public static TKRoomManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TKRoomManager.class) {
                if (instance == null) {
                    instance = new TKRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on every call rather than kept in a field, so the facade always reaches whatever
     * instance the implementation returns at that moment.
     */
    private TKRoomManagerImpl impl() {
        return TKRoomManagerImpl.getInstance();
    }

    /**
     * The context, license and options reach the implementation untouched; no defaults are filled
     * in here.
     */
    public void init(Context context, String license, HashMap<String, Object> options) {
        impl().init(context, license, options);
    }

    public void registerRoomObserver(TKRoomManagerObserver observer) {
        impl().registerRoomObserver(observer);
    }

    /**
     * The status code comes straight from the implementation; the facade neither retries nor
     * checks it.
     */
    public int joinRoom(String host, int port, String nickName, Map<String, Object> params, Map<String, Object> extendObject) {
        return impl().joinRoom(host, port, nickName, params, extendObject);
    }

    public int leaveRoom() {
        return impl().leaveRoom();
    }

    public void destroy() {
        impl().destroy();
    }

    public RoomUser getMySelf() {
        return impl().getMySelf();
    }

    public RoomUser getUser(String peerId) {
        return impl().getUser(peerId);
    }

    /**
     * Whatever map the implementation returns is handed out as is; the facade makes no copy of it.
     */
    public Map<String, RoomUser> getUsers() {
        return impl().getUsers();
    }

    public JSONObject getRoomProperties() {
        return impl().getRoomProperties();
    }

    public CheckRoomEntity getCheckRoomEntity() {
        return impl().getCheckRoomEntity();
    }

    public RoomEntity getRoomEntity() {
        return impl().getRoomEntity();
    }

    public List<RoomConfig.CourseAddress> getCourserList() {
        return impl().getCourserList();
    }

    public void setInBackGround(boolean inBackGround) {
        impl().setInBackGround(inBackGround);
    }

    public void switchService(String serviceName) {
        impl().switchService(serviceName);
    }

    public int changeUserProperty(String peerId, String toId, Map<String, Object> properties) {
        return impl().changeUserProperty(peerId, toId, properties);
    }

    /**
     * The single key and value are not wrapped into a map here; the implementation's own overload
     * receives them.
     */
    public int changeUserProperty(String peerId, String toId, String key, Object value) {
        return impl().changeUserProperty(peerId, toId, key, value);
    }

    public int pubMsg(String name, String id, String toId, Object data, boolean save, String associatedMsgID, String associatedUserID) {
        return impl().pubMsg(name, id, toId, data, save, associatedMsgID, associatedUserID);
    }

    /**
     * The extra parameters go to a separate implementation overload, and the shorter form does not
     * call this one.
     */
    public int pubMsg(String name, String id, String toId, Object data, boolean save, String associatedMsgID, String associatedUserID, Map<String, Object> expandParams) {
        return impl().pubMsg(name, id, toId, data, save, associatedMsgID, associatedUserID, expandParams);
    }

    public int delMsg(String name, String id, String toId, Object data) {
        return impl().delMsg(name, id, toId, data);
    }

    public int sendMessage(Object message, String toId, Map<String, Object> attrs) {
        return impl().sendMessage(message, toId, attrs);
    }

    /**
     * The renderer is typed as Object, so the facade does no type check; the implementation
     * decides what it accepts.
     */
    public int playVideo(String peerId, Object renderer, RendererCommon.ScalingType scalingType) {
        return impl().playVideo(peerId, renderer, scalingType);
    }

    public int playVideo(String peerId, Object renderer, RendererCommon.ScalingType scalingType, String streamId) {
        return impl().playVideo(peerId, renderer, scalingType, streamId);
    }

    public int unPlayVideo(String peerId) {
        return impl().unPlayVideo(peerId);
    }

    public int unPlayVideo(String peerId, String streamId) {
        return impl().unPlayVideo(peerId, streamId);
    }

    public int playAudio(String peerId) {
        return impl().playAudio(peerId);
    }

    public int unPlayAudio(String peerId) {
        return impl().unPlayAudio(peerId);
    }

    public int playScreen(String peerId, Object renderer) {
        return impl().playScreen(peerId, renderer);
    }

    public int unPlayScreen(String peerId) {
        return impl().unPlayScreen(peerId);
    }

    public int playFile(String peerId, Object renderer) {
        return impl().playFile(peerId, renderer);
    }

    public int unPlayFile(String peerId) {
        return impl().unPlayFile(peerId);
    }

    public int playMedia(String peerId, Object renderer) {
        return impl().playMedia(peerId, renderer);
    }

    public int unPlayMedia(String peerId) {
        return impl().unPlayMedia(peerId);
    }

    /**
     * This shares its name with the peer-based playMedia but is a different call: it takes only a
     * flag and returns nothing.
     */
    public void playMedia(boolean play) {
        impl().playMedia(play);
    }

    public void seekMedia(long pos) {
        impl().seekMedia(pos);
    }

    public int startShareMedia(String url, boolean isVideo, String toId, Map<String, Object> attributes) {
        return impl().startShareMedia(url, isVideo, toId, attributes);
    }

    public int stopShareMedia() {
        return impl().stopShareMedia();
    }

    public int startShareScreen(Intent data) {
        return impl().startShareScreen(data);
    }

    public int stopShareScreen() {
        return impl().stopShareScreen();
    }

    public int useLoudSpeaker(boolean value) {
        return impl().useLoudSpeaker(value);
    }

    public int selectCameraPosition(boolean front) {
        return impl().selectCameraPosition(front);
    }

    public boolean isUsedCamera() {
        return impl().isUsedCamera();
    }

    public void pauseLocalCamera() {
        impl().pauseLocalCamera();
    }

    public void resumeLocalCamera() {
        impl().resumeLocalCamera();
    }

    public void cleanViewFromTrack(Object view) {
        impl().cleanViewFromTrack(view);
    }

    /**
     * The path and the mix and append flags are passed through without checks; any validation
     * happens in the implementation.
     */
    public int startAudioRecording(String path, boolean mix, boolean append) {
        return impl().startAudioRecording(path, mix, append);
    }

    public int stopAudioRecording() {
        return impl().stopAudioRecording();
    }
}
