package com.velmeren.room;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomEntity;
import com.velmeren.room.entity.RoomParams;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

/**
 * The room engine behind {@link TKRoomManager} and {@link TKPlayBackManager}. The TalkCloud room
 * server and its media can't be had, so the engine is a plain in-memory room: joining makes the
 * local user and the room, the room's users and its saved messages ("pubMsg" kept in the list)
 * live here, and every change is delivered to the registered observer on the main thread as the
 * room server would echo it back (a published message comes back through onRemotePubMsg, a
 * deleted one through onRemoteDelMsg, a property change through onUserPropertyChanged, a chat
 * message through onMessageReceived). A teacher or other user is added with
 * {@link #addRemoteUser(RoomUser)} and speaks through {@link #receiveRemotePubMsg} and
 * {@link #receiveRemoteMessage}. Media calls keep which streams are played, nothing more.
 * <p>
 * The room's messages of a live visit (published, deleted and chat) are recorded: on leaving,
 * they go with the room's properties to the room's server (ClientAPI/record on the room's host and
 * port), which keeps the room's recording under a path. A replay of that path fetches it from there,
 * joins as the recorded room's type and plays it back through the same callbacks, paced as it was
 * sent, to the room's screen (the observer after the join).
 */
public class TKRoomManagerImpl {

    public static String audioSource = "audioSource";
    public static String maxReconnectCount = "max_reconnect_count";
    public static String hasWhiteboard = "hasWhiteboard";

    public static final String VERSION = "3.0.0";

    private static volatile TKRoomManagerImpl instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, RoomUser> users = new ConcurrentHashMap<>();
    /** Saved messages by id, in publish order, as a late joiner would receive them. */
    private final Map<String, JSONObject> savedMsgs = new LinkedHashMap<>();
    private final Map<String, Object> playing = new ConcurrentHashMap<>();
    private final List<RoomConfig.CourseAddress> courseAddresses = new ArrayList<>();
    /** The live visit's messages, in the order sent. */
    private final List<JSONObject> recording = new ArrayList<>();
    /** A replay's recorded messages still to play. */
    private final List<JSONObject> replay = new ArrayList<>();
    private final Runnable replayNext = this::replayNext;

    private TKRoomManagerObserver observer;
    private TKMediaFrameObserver mediaFrameObserver;
    private Context context;
    private RoomUser mySelf = new RoomUser();
    private JSONObject roomProperties = new JSONObject();
    private CheckRoomEntity checkRoomEntity;
    private RoomEntity roomEntity;
    private int roomType;
    private boolean joined;
    private boolean playback;
    private boolean inBackGround;
    private boolean loudSpeaker = true;
    private boolean cameraFront = true;
    private boolean cameraPaused;
    private boolean audioRecording;
    private String audioRecordingPath;
    private String serviceName = "";
    private float playbackRate = 1f;
    private boolean playbackPaused;
    private boolean replayObserved;
    private long playbackTime;

    public static TKRoomManagerImpl getInstance() {
        if (instance == null) {
            synchronized (TKRoomManagerImpl.class) {
                if (instance == null) {
                    instance = new TKRoomManagerImpl();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String license, HashMap<String, Object> options) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getVersion() {
        return VERSION;
    }

    public void registerRoomObserver(TKRoomManagerObserver observer) {
        this.observer = observer;
        // the observer after a replay's join is the room's screen: the replay plays to it
        if (joined && playback) {
            replayObserved = true;
            playReplay();
        }
    }

    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
        this.mediaFrameObserver = observer;
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    // ---- joining and leaving ----

    /**
     * Joins the room: the local user (peer id, nick name, role and start properties from params)
     * and the room's properties (serial, roomtype, roomname and the rest of params) are set, then
     * the observer hears onRoomJoined and the saved messages of the room.
     */
    public int joinRoom(String host, int port, String nickName, Map<String, Object> params, Map<String, Object> extendObject) {
        Map<String, Object> p = params == null ? new HashMap<>() : params;
        String peerId = str(p.get("userid"), "u" + System.currentTimeMillis());
        int role = toInt(p.get("userrole"), 2);
        mySelf = new RoomUser(peerId, nickName == null ? str(p.get("nickname"), peerId) : nickName, role);
        mySelf.getProperties().put("publishstate", 0);
        mySelf.getProperties().put("candraw", false);
        mySelf.getProperties().put("servername", str(p.get("servername"), ""));
        mySelf.getProperties().put("tkversion", "1");
        roomProperties = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : p.entrySet()) {
                roomProperties.put(e.getKey(), e.getValue());
            }
            if (extendObject != null) {
                for (Map.Entry<String, Object> e : extendObject.entrySet()) {
                    roomProperties.put(e.getKey(), e.getValue());
                }
            }
            roomProperties.put("serial", str(p.get("serial"), ""));
            roomProperties.put("host", host);
            roomProperties.put("port", port);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        roomType = toInt(p.get("roomtype"), 0);
        roomEntity = new RoomEntity();
        roomEntity.setRoomId(roomProperties.optString("serial"));
        roomEntity.setRoomName(roomProperties.optString("roomname"));
        roomEntity.setRoomType(roomType);
        checkRoomEntity = new CheckRoomEntity();
        checkRoomEntity.setRoom(roomEntity);
        users.clear();
        users.put(peerId, mySelf);
        synchronized (recording) {
            recording.clear();
        }
        joined = true;
        post(() -> {
            if (observer != null) {
                observer.onRoomJoined();
                List<JSONObject> msgs;
                synchronized (savedMsgs) {
                    msgs = playback ? new ArrayList<>() : new ArrayList<>(savedMsgs.values());
                }
                for (JSONObject m : msgs) {
                    deliver(m);
                }
            }
        });
        return 0;
    }

    public int joinRoom(String host, int port, String roomId, RoomParams roomParams, Map<String, Object> extendObject) {
        Map<String, Object> p = new HashMap<>();
        p.put("serial", roomId);
        p.put("userid", roomParams.getUserId());
        p.put("userrole", roomParams.getUserRole());
        p.put("nickname", roomParams.getNickname());
        p.put("roomtype", roomParams.getRoomType());
        return joinRoom(host, port, roomParams.getNickname(), p, extendObject);
    }

    public int joinPlayBackRoom(String domain, int port, String roomNumber, Map<String, Object> params, Map<String, Object> extendObject) {
        Map<String, Object> p = params == null ? new HashMap<>() : new HashMap<>(params);
        p.put("serial", roomNumber);
        p.put("userrole", -1);
        playback = true;
        playbackTime = 0;
        playbackPaused = false;
        replayObserved = false;
        replay.clear();
        // the recording of the path, from the room's server
        HttpHelp.getInstance().onGet("https://" + domain + ":" + port + str(p.get("path"), ""), new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                JSONArray msgs = response.optJSONArray("msgs");
                for (int i = 0; msgs != null && i < msgs.length(); i++) {
                    replay.add(msgs.optJSONObject(i));
                }
                // the recorded room's own type, as its live visit had it: the replay opens that room
                p.put("roomtype", response.optJSONObject("room").optInt("roomtype"));
                joinRoom(domain, port, str(p.get("nickname"), "playback"), p, extendObject);
                playReplay();
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                if (observer != null) {
                    observer.onError(statusCode == 0 ? -1 : 4007, "no recording of this path");
                }
            }
        });
        return 0;
    }

    public int joinPlayBackRoom(String domain, int port, String roomNumber, RoomParams roomParams, Map<String, Object> extendObject) {
        Map<String, Object> p = new HashMap<>();
        p.put("userid", roomParams.getUserId());
        p.put("nickname", roomParams.getNickname());
        p.put("roomtype", roomParams.getRoomType());
        return joinPlayBackRoom(domain, port, roomNumber, p, extendObject);
    }

    /**
     * Playback rooms are read from their record, which the replay's join fetches from the room's
     * server; here only the room's serial is kept.
     */
    public void getPlayBackRoomJson(String roomId) {
        try {
            roomProperties.put("serial", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int leaveRoom() {
        boolean wasJoined = joined;
        joined = false;
        synchronized (recording) {
            if (wasJoined && !playback && !recording.isEmpty()) {
                RequestParams params = new RequestParams();
                params.put("serial", roomProperties.optString("serial"));
                params.put("msgs", new JSONArray(recording).toString());
                params.put("room", roomProperties.toString());
                HttpHelp.getInstance().post("https://" + roomProperties.optString("host") + ":"
                        + roomProperties.optInt("port") + "/ClientAPI/record", params, null);
            }
        }
        playback = false;
        mainHandler.removeCallbacks(replayNext);
        playing.clear();
        users.clear();
        if (wasJoined) {
            post(() -> {
                if (observer != null) {
                    observer.onRoomLeaved();
                }
            });
        }
        return 0;
    }

    public void destroy() {
        leaveRoom();
        synchronized (recording) {
            recording.clear(); // the in-memory room ends with the engine: what leaving has sent is dropped
        }
        synchronized (savedMsgs) {
            savedMsgs.clear();
        }
        observer = null;
        mediaFrameObserver = null;
        playback = false;
        instance = null;
    }

    public boolean isJoined() {
        return joined;
    }

    // ---- room state ----

    public RoomUser getMySelf() {
        return mySelf;
    }

    public RoomUser getUser(String peerId) {
        return peerId == null ? null : users.get(peerId);
    }

    public Map<String, RoomUser> getUsers() {
        return users;
    }

    public JSONObject getRoomProperties() {
        return roomProperties;
    }

    public int getRoomType() {
        return roomType;
    }

    public CheckRoomEntity getCheckRoomEntity() {
        return checkRoomEntity;
    }

    public RoomEntity getRoomEntity() {
        return roomEntity;
    }

    public List<RoomConfig.CourseAddress> getCourserList() {
        return courseAddresses;
    }

    public boolean isAudioOnlyRoom() {
        return roomProperties.optBoolean("isAudioOnlyRoom", false);
    }

    public boolean isMuteAllStream() {
        return false;
    }

    public boolean isInBackGround() {
        return inBackGround;
    }

    public void setInBackGround(boolean inBackGround) {
        this.inBackGround = inBackGround;
    }

    public void setLoggerInfo(int type, String logPath) {
    }

    public void switchService(String serviceName) {
        this.serviceName = serviceName;
        mySelf.getProperties().put("servername", serviceName);
    }

    // ---- users joining and leaving (the other side of the room) ----

    public void addRemoteUser(RoomUser user) {
        users.put(user.getPeerId(), user);
        post(() -> {
            if (observer != null) {
                observer.onUserJoined(user, false);
            }
        });
    }

    public void removeRemoteUser(String peerId) {
        RoomUser user = users.remove(peerId);
        if (user != null) {
            post(() -> {
                if (observer != null) {
                    observer.onUserLeft(user, 0);
                }
            });
        }
    }

    // ---- user properties ----

    public int changeUserProperty(String peerId, String toId, Map<String, Object> properties) {
        RoomUser user = users.get(peerId);
        if (user == null) {
            return -1;
        }
        user.getProperties().putAll(properties);
        if (properties.containsKey("role") && properties.get("role") instanceof Number) {
            user.setRole(((Number) properties.get("role")).intValue());
        }
        final Map<String, Object> changed = new HashMap<>(properties);
        final String from = mySelf.getPeerId();
        // the room's echo of a change comes back later, never inside the call that made it
        mainHandler.post(() -> {
            if (observer != null) {
                observer.onUserPropertyChanged(user, changed, from);
            }
        });
        return 0;
    }

    public int changeUserProperty(String peerId, String toId, String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return changeUserProperty(peerId, toId, m);
    }

    public int removeUserProperty(String key, String toId, String[] values) {
        for (RoomUser u : users.values()) {
            u.getProperties().remove(key);
        }
        return 0;
    }

    // ---- signalling messages ----

    /**
     * Publishes a room message. A message kept in the list ("save") is stored under its id until
     * it is deleted; every message is echoed back to the observer.
     */
    public int pubMsg(String name, String id, String toId, Object data, boolean save, String associatedMsgID, String associatedUserID) {
        JSONObject m = message(name, id, mySelf.getPeerId(), data, save);
        try {
            m.put("toID", toId);
            m.put("associatedMsgID", associatedMsgID);
            m.put("associatedUserID", associatedUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(m);
        return 0;
    }

    /**
     * With expand parameters (whiteboard messages): they travel inside the message and change
     * nothing about how it is kept.
     */
    public int pubMsg(String name, String id, String toId, Object data, boolean save, String associatedMsgID, String associatedUserID, Map<String, Object> expandParams) {
        return pubMsg(name, id, toId, data, save, associatedMsgID, associatedUserID);
    }

    public int pubMsg(String name, String id, String toId, Object data, boolean save) {
        return pubMsg(name, id, toId, data, save, null, null);
    }

    public int delMsg(String name, String id, String toId, Object data) {
        receiveRemoteDelMsg(name, id, mySelf.getPeerId(), data, true);
        return 0;
    }

    /** A message another user of the room (the teacher's side) takes back, e.g. "ClassBegin" when the class ends. */
    public void receiveRemoteDelMsg(String name, String id, String fromId, Object data) {
        receiveRemoteDelMsg(name, id, fromId, data, false);
    }

    private void receiveRemoteDelMsg(String name, String id, String fromId, Object data, boolean inList) {
        JSONObject m = message(name, id, fromId, data, inList);
        try {
            m.put("del", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(m);
    }

    /**
     * A message published by another user of the room (the teacher's side).
     */
    public void receiveRemotePubMsg(String name, String id, String fromId, Object data, boolean save) {
        send(message(name, id, fromId, data, save));
    }

    public Map<String, JSONObject> getSavedMsgs() {
        synchronized (savedMsgs) {
            return new LinkedHashMap<>(savedMsgs);
        }
    }

    /**
     * Sends a chat message to toId (everybody, a group or one user); the room delivers it to the
     * sender too, as the chat list shows one's own messages from that echo.
     */
    public int sendMessage(Object message, String toId, Map<String, Object> attrs) {
        JSONObject payload = new JSONObject();
        try {
            if (attrs != null) {
                for (Map.Entry<String, Object> e : attrs.entrySet()) {
                    payload.put(e.getKey(), e.getValue());
                }
            }
            payload.put("toID", toId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(chat(mySelf, message, payload));
        return 0;
    }

    public void receiveRemoteMessage(String fromId, String text, JSONObject payload) {
        RoomUser from = users.get(fromId);
        if (from != null) {
            send(chat(from, text, payload == null ? new JSONObject() : payload));
        }
    }

    /** A published (or, with "del", deleted) message as the room sends it. */
    private JSONObject message(String name, String id, String fromId, Object data, boolean save) {
        JSONObject m = new JSONObject();
        try {
            m.put("id", id);
            m.put("name", name);
            m.put("ts", System.currentTimeMillis() / 1000);
            m.put("data", data == null ? "" : data.toString());
            m.put("fromID", fromId);
            m.put("save", save);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return m;
    }

    /** A chat message as the room sends it, with its sender. */
    private JSONObject chat(RoomUser from, Object text, JSONObject payload) {
        JSONObject m = new JSONObject();
        try {
            m.put("msg", text == null ? "" : text.toString());
            m.put("payload", payload);
            m.put("ts", System.currentTimeMillis() / 1000);
            m.put("fromID", from.getPeerId());
            m.put("nickname", from.getNickName());
            m.put("role", from.getRole());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return m;
    }

    /** A message of the live room: saved messages are kept as a late joiner gets them, all go into the recording and to the observer. */
    private void send(JSONObject m) {
        synchronized (savedMsgs) {
            if (m.optBoolean("del")) {
                savedMsgs.remove(m.optString("id"));
            } else if (m.optBoolean("save")) {
                savedMsgs.put(m.optString("id"), m);
            }
        }
        synchronized (recording) {
            recording.add(m);
        }
        post(() -> deliver(m));
    }

    /** Hands a room message (published, deleted or chat) to the observer through its callback. */
    private void deliver(JSONObject m) {
        if (observer == null) {
            return;
        }
        String from = m.optString("fromID");
        if (m.has("msg")) {
            RoomUser user = users.containsKey(from) ? users.get(from) : new RoomUser(from, m.optString("nickname"), m.optInt("role"));
            observer.onMessageReceived(user, m.optString("msg"), m.optJSONObject("payload"), m.optLong("ts"));
        } else if (m.optBoolean("del")) {
            observer.onRemoteDelMsg(m.optString("id"), m.optString("name"), m.optLong("ts"), m.optString("data"),
                    m.optBoolean("save"), from, null, null);
        } else {
            observer.onRemotePubMsg(m.optString("id"), m.optString("name"), m.optLong("ts"), m.optString("data"),
                    m.optBoolean("save"), from, m.optString("associatedMsgID", null), m.optString("associatedUserID", null));
        }
    }

    private void playReplay() {
        mainHandler.removeCallbacks(replayNext);
        mainHandler.post(replayNext);
    }

    /** Plays the replay's next message, then waits as long as the live room did before the one after it. */
    private void replayNext() {
        if (!joined || !replayObserved || playbackPaused || replay.isEmpty()) {
            return;
        }
        JSONObject m = replay.remove(0);
        playbackTime = m.optLong("ts");
        deliver(m);
        if (!replay.isEmpty()) {
            mainHandler.postDelayed(replayNext, (replay.get(0).optLong("ts") - playbackTime) * 1000);
        }
    }

    // ---- media (no media is served: only which streams are played is kept) ----

    public int playVideo(String peerId, Object renderer, RendererCommon.ScalingType scalingType) {
        playing.put("video:" + peerId, renderer == null ? peerId : renderer);
        return 0;
    }

    public int playVideo(String peerId, Object renderer, RendererCommon.ScalingType scalingType, String streamId) {
        playing.put("video:" + peerId + ":" + streamId, renderer == null ? peerId : renderer);
        return 0;
    }

    public int unPlayVideo(String peerId) {
        playing.keySet().removeIf(k -> k.startsWith("video:" + peerId));
        return 0;
    }

    public int unPlayVideo(String peerId, String streamId) {
        playing.remove("video:" + peerId + ":" + streamId);
        return 0;
    }

    public int playAudio(String peerId) {
        playing.put("audio:" + peerId, peerId);
        return 0;
    }

    public int unPlayAudio(String peerId) {
        playing.remove("audio:" + peerId);
        return 0;
    }

    public int playScreen(String peerId, Object renderer) {
        playing.put("screen:" + peerId, renderer == null ? peerId : renderer);
        return 0;
    }

    public int unPlayScreen(String peerId) {
        playing.remove("screen:" + peerId);
        return 0;
    }

    public int playFile(String peerId, Object renderer) {
        playing.put("file:" + peerId, renderer == null ? peerId : renderer);
        return 0;
    }

    public int unPlayFile(String peerId) {
        playing.remove("file:" + peerId);
        return 0;
    }

    public int playMedia(String peerId, Object renderer) {
        playing.put("media:" + peerId, renderer == null ? peerId : renderer);
        return 0;
    }

    public int unPlayMedia(String peerId) {
        playing.remove("media:" + peerId);
        return 0;
    }

    public boolean isPlaying(String key) {
        return playing.containsKey(key);
    }

    /**
     * Pauses (false) or resumes (true) the shared media file.
     */
    public void playMedia(boolean play) {
        mySelf.getProperties().put("mediaplaying", play);
    }

    /**
     * Moves the shared media file to a position, in milliseconds.
     */
    public void seekMedia(long pos) {
        mySelf.getProperties().put("mediaposition", pos);
    }

    /**
     * Shares a media file with the room: it becomes the room's shared media, announced to the
     * observer as started.
     */
    public int startShareMedia(String url, boolean isVideo, String toId, Map<String, Object> attributes) {
        playing.put("sharemedia", url);
        final Map<String, Object> props = attributes == null ? new HashMap<>() : new HashMap<>(attributes);
        props.put("url", url);
        props.put("video", isVideo);
        post(() -> {
            if (observer != null) {
                observer.onShareMediaState(mySelf.getPeerId(), 1, props);
            }
        });
        return 0;
    }

    public int stopShareMedia() {
        if (playing.remove("sharemedia") != null) {
            post(() -> {
                if (observer != null) {
                    observer.onShareMediaState(mySelf.getPeerId(), 0, new HashMap<>());
                }
            });
        }
        return 0;
    }

    public int startShareScreen(Intent data) {
        playing.put("sharescreen", data == null ? "" : data);
        post(() -> {
            if (observer != null) {
                observer.onShareScreenState(mySelf.getPeerId(), 1, new HashMap<>());
            }
        });
        return 0;
    }

    public int stopShareScreen() {
        if (playing.remove("sharescreen") != null) {
            post(() -> {
                if (observer != null) {
                    observer.onShareScreenState(mySelf.getPeerId(), 0, new HashMap<>());
                }
            });
        }
        return 0;
    }

    public int useLoudSpeaker(boolean value) {
        loudSpeaker = value;
        return 0;
    }

    public boolean isLoudSpeaker() {
        return loudSpeaker;
    }

    public int selectCameraPosition(boolean front) {
        cameraFront = front;
        return 0;
    }

    public boolean isUsedCamera() {
        return !cameraPaused;
    }

    public void pauseLocalCamera() {
        cameraPaused = true;
    }

    public void resumeLocalCamera() {
        cameraPaused = false;
    }

    public void cleanViewFromTrack(Object view) {
        playing.values().removeIf(v -> v == view);
    }

    /**
     * Records the local microphone to a file path; without a microphone stream the path is only
     * remembered until the recording is stopped.
     */
    public int startAudioRecording(String path, boolean mix, boolean append) {
        audioRecording = true;
        audioRecordingPath = path;
        return 0;
    }

    public int stopAudioRecording() {
        audioRecording = false;
        return 0;
    }

    public String getAudioRecordingPath() {
        return audioRecordingPath;
    }

    // ---- playback clock ----

    public void pausePlayback() {
        playbackPaused = true;
    }

    public void resumePlayBack() {
        playbackPaused = false;
        playReplay();
    }

    public void seekPlayback(long time) {
        playbackTime = time;
    }

    public void setPlaybackRate(float rate) {
        playbackRate = rate;
    }

    public boolean isPlaybackPaused() {
        return playbackPaused;
    }

    public long getPlaybackTime() {
        return playbackTime;
    }

    private static String str(Object o, String def) {
        return o == null ? def : String.valueOf(o);
    }

    private static int toInt(Object o, int def) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null ? def : Integer.parseInt(String.valueOf(o));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
