/*
 * Keeps one socket.io connection for the whole process. init builds a query from the joined user's
 * session and the room key, opens the socket with a limited number of reconnections, and binds
 * every room event before connecting. Incoming events pass through one wrapper that counts them
 * under a lock and turns their first argument into text. Each event then reaches whichever
 * listener field is set at that moment, as raw text, a parsed JSONObject or a Gson bean. Outgoing
 * sends share emit, which drops the message and returns false while the socket is missing or
 * disconnected; drawing sends wrap their payload in an {action, time, value} envelope.
 */
package com.bokecc.sskt.base.push;

import android.text.TextUtils;

import com.bokecc.common.socket.CCSocketCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.CCRushAnswerInfo;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SetMain;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.push.listener.CCAudRemoveListener;
import com.bokecc.sskt.base.push.listener.CCChatSocketListener;
import com.bokecc.sskt.base.push.listener.CCClearRoomListener;
import com.bokecc.sskt.base.push.listener.CCDocSocketListener;
import com.bokecc.sskt.base.push.listener.CCDomSocketListener;
import com.bokecc.sskt.base.push.listener.CCGroupEventListener;
import com.bokecc.sskt.base.push.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.push.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.push.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.push.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.push.listener.CCPusherTimeoutListener;
import com.bokecc.sskt.base.push.listener.CCQuestionEventListener;
import com.bokecc.sskt.base.push.listener.CCReenterListener;
import com.bokecc.sskt.base.push.listener.CCRoomClosetListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.sskt.base.push.listener.CCSWitchOperateSettingListener;
import com.bokecc.sskt.base.push.listener.CCSocketListener;
import com.bokecc.sskt.base.push.listener.CCSwitchLayoutListener;
import com.bokecc.sskt.base.push.listener.CCUserControlListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The room's socket.io signalling (chat, interaction, documents, user settings). {@link #init}
 * connects to the chat server chosen by {@link SocketUrlSelector}; every room event that arrives is
 * counted (see {@link #getEvents}) and handed to the listener registered for it. Each send method
 * emits one event with a JSON object and returns whether the socket was connected to take it.
 */
public class CCSocketManager {
    private static final String TAG = "CCSocketManager";
    /**
     * volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CCSocketManager instance;

    /**
     * Null before init and after release, and replaced on every init.
     */
    private Socket socket;
    /**
     * The key from the last init call, stored even when init then finds no url.
     */
    private String roomKey;
    /**
     * One Gson shared by every incoming bean conversion, including the cups and
     * group_changed_users lists.
     */
    private final Gson gson = new Gson();
    /** Received events per name since the last {@link #clearAllEventIndex()}. */
    private final HashMap<String, Integer> events = new HashMap<>();

    /**
     * Listener fields are read each time an event arrives, so a setter takes effect from the next
     * event without rebinding. While a field is null, its events are still counted and then
     * dropped.
     */
    private CCSocketListener socketListener;
    private CCChatSocketListener chatSocketListener;
    private CCLiveSocketListener liveSocketListener;
    private CCInteractSocketListener interactSocketListener;
    private CCOtherSocketListener otherSocketListener;
    private CCDomSocketListener domSocketListener;
    private CCPPTTriggerListener pptTriggerListener;
    private CCSWitchOperateSettingListener switchOperateSettingListener;
    private CCUserControlListener userControlListener;
    private CCQuestionEventListener questionEventListener;
    private CCGroupEventListener groupEventListener;
    private CCSwitchLayoutListener switchLayoutListener;
    private CCRoomClosetListener roomClosetListener;
    private CCRoomRemindListener roomRemindListener;
    private CCClearRoomListener clearRoomListener;
    private CCAudRemoveListener audRemoveListener;
    private CCReenterListener reenterListener;
    private CCDocSocketListener docSocketListener;
    private CCPusherTimeoutListener pusherTimeoutListener;

    private CCSocketManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static CCSocketManager getInstance() {
        if (instance == null) {
            synchronized (CCSocketManager.class) {
                if (instance == null) {
                    instance = new CCSocketManager();
                }
            }
        }
        return instance;
    }

    // region ====== connection ======

    /**
     * Connects to the selected chat server as the joined user of the room.
     *
     * @param roomKey key of the room's media/settings state, sent with the handshake
     */
    public void init(String roomKey) {
        this.roomKey = roomKey;
        // An empty selection returns before release, so an existing socket is left connected.
        String url = SocketUrlSelector.getInstance().getCurrentUrl();
        if (TextUtils.isEmpty(url)) {
            Tools.logw(TAG, "no socket url selected");
            return;
        }
        // Closes and unbinds any earlier socket first, so events from two connections never mix.
        release();
        try {
            CCInteractBean bean = CCAtlasClient.getInstance().getInteractBean();
            StringBuilder query = new StringBuilder();
            // Without a joined user, only roomkey is sent.
            if (bean != null) {
                // Each value is URL-encoded, and a null value becomes an empty one.
                query.append("sessionid=").append(encode(bean.getUserSessionId()))
                        .append("&userid=").append(encode(bean.getUserId()))
                        .append("&username=").append(encode(bean.getUserName()))
                        .append("&role=").append(encode(bean.getUserRole()))
                        .append("&roomid=").append(encode(bean.getRoom() == null ? "" : bean.getRoom().getRoomId()));
            }
            // The separator is added only after the user part, so the query never starts with "&".
            query.append(query.length() > 0 ? "&" : "").append("roomkey=").append(encode(roomKey));
            IO.Options options = new IO.Options();
            // forceNew gives this socket its own connection instead of reusing a cached one for
            // the same url.
            options.forceNew = true;
            options.reconnection = true;
            // Up to 5 reconnection attempts, the delay starting at 1 s and capped at 10 s.
            options.reconnectionAttempts = 5;
            options.reconnectionDelay = 1000;
            options.reconnectionDelayMax = 10000;
            options.query = query.toString();
            socket = IO.socket(url, options);
            // Handlers are bound before connect, so the connect event itself is seen.
            bindSocketEvents(socket);
            socket.connect();
        } catch (Exception e) {
            // Any failure is logged only. When IO.socket itself throws, socket stays null after
            // release.
            Tools.handleException(e);
        }
    }

    /**
     * Closes the socket and forgets it; the listeners stay set for the next {@link #init}.
     */
    public void release() {
        if (socket != null) {
            // off() removes every handler before disconnecting, so the disconnect this causes
            // reaches no listener.
            socket.off();
            socket.disconnect();
            socket = null;
        }
    }

    public boolean isConnected() {
        // True only while a socket exists and socket.io reports it connected.
        return socket != null && socket.connected();
    }

    private static String encode(String value) {
        try {
            // Form encoding in UTF-8, so a space becomes "+". A null value, or a failure to
            // encode, gives empty text.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private void bindSocketEvents(Socket s) {
        // Connection-state events are not counted. Their listeners get the event name plus the raw
        // arguments rendered by Arrays.toString.
        s.on(Socket.EVENT_CONNECT, args -> {
            if (socketListener != null) socketListener.onConnect("EVENT_CONNECT:" + Arrays.toString(args));
        });
        s.on(Socket.EVENT_DISCONNECT, args -> {
            if (socketListener != null) socketListener.onDisconnect("EVENT_DISCONNECT:" + Arrays.toString(args));
        });
        s.on(Socket.EVENT_CONNECT_TIMEOUT, args -> {
            // A connect timeout tells SocketUrlSelector first, then the timeout listener.
            SocketUrlSelector.getInstance().onTimeout();
            if (pusherTimeoutListener != null) pusherTimeoutListener.pusherTimeout();
        });
        s.on(Socket.EVENT_RECONNECTING, args -> {
            if (socketListener != null) socketListener.onReconnecting("EVENT_RECONNECTING:" + Arrays.toString(args));
        });
        s.on(Socket.EVENT_RECONNECT, args -> {
            // A reconnect notifies three listeners in turn, and the document listener gets no
            // payload.
            if (socketListener != null) socketListener.onReconnect("EVENT_RECONNECT:" + Arrays.toString(args));
            if (docSocketListener != null) docSocketListener.onReconnect();
            if (pusherTimeoutListener != null) pusherTimeoutListener.reconnect();
        });
        s.on(Socket.EVENT_RECONNECT_FAILED, args -> {
            if (socketListener != null) socketListener.onReconnectFailed("EVENT_RECONNECT_FAILED:" + Arrays.toString(args));
        });

        // chat
        on(s, "chat_message", m -> { if (chatSocketListener != null) chatSocketListener.chatmessagelistener(m); });
        // Every event from here on is bound through on(), so it is counted even while its listener
        // is null.
        on(s, "chat_image", m -> { if (chatSocketListener != null) chatSocketListener.chatimagelistener(m); });

        // live state, users and settings
        on(s, "kick_out", m -> { if (liveSocketListener != null) liveSocketListener.KickOutListener(m); });
        // Handlers that read fields parse with json(), so an empty message gives defaults (status
        // 0, false, empty text) instead of an error.
        on(s, "talker_audio", m -> { if (liveSocketListener != null) liveSocketListener.OnTalkerAudioStatus(json(m).optInt("status")); });
        on(s, "room_context", m -> { if (liveSocketListener != null) liveSocketListener.RoomContextListener(m); });
        on(s, "audience_user_change", m -> { if (liveSocketListener != null) liveSocketListener.audienceUserChange(); });
        // bean() converts with Gson, and an empty message yields null, which the listener receives
        // as it is.
        on(s, "audience_user_number", m -> { if (liveSocketListener != null) liveSocketListener.audienceUserNumber(bean(m, Count.class)); });
        on(s, "change_to_au_low", m -> { if (liveSocketListener != null) liveSocketListener.changeToAuLow(); });
        on(s, "change_to_talk", m -> { if (liveSocketListener != null) liveSocketListener.changeToTalk(); });
        on(s, "device_fail", m -> { if (liveSocketListener != null) liveSocketListener.devicefaillistener(m); });
        on(s, "lock", m -> { if (liveSocketListener != null) liveSocketListener.locklistener(m); });
        // Read from "allow"; a missing key reads as false.
        on(s, "allow_audio", m -> { if (liveSocketListener != null) liveSocketListener.onAllowAudio(json(m).optBoolean("allow")); });
        on(s, "allow_kick_out", m -> { if (liveSocketListener != null) liveSocketListener.onAllowKickOut(); });
        on(s, "collection_issue", m -> { if (liveSocketListener != null) liveSocketListener.onCollectionIssue(); });
        on(s, "down_mai_study_self", m -> { if (liveSocketListener != null) liveSocketListener.onDownMaiStudySelf(json(m).optInt("allowSubscribe")); });
        on(s, "follow", m -> { if (liveSocketListener != null) liveSocketListener.onFollow(json(m).optString("followId")); });
        // A missing allowChat key reads as false.
        on(s, "gag", m -> { if (liveSocketListener != null) liveSocketListener.onGag(json(m).optBoolean("allowChat")); });
        on(s, "talker_switch_platform", m -> { if (liveSocketListener != null) liveSocketListener.onTalkerSwitchPlatform(); });
        on(s, "teacher_switch_platform", m -> {
            if (liveSocketListener != null) {
                JSONObject o = json(m);
                liveSocketListener.onTeacherSwitchPlatform(o.optString("first"), o.optString("second"));
            }
        });
        on(s, "update_mode", m -> { if (liveSocketListener != null) liveSocketListener.onUpdate(json(m).optInt("mode")); });
        on(s, "update_lianmai_mode", m -> { if (liveSocketListener != null) liveSocketListener.onUpdateLianmaiMode(json(m).optInt("mode")); });
        on(s, "room_user_count", m -> { if (liveSocketListener != null) liveSocketListener.roomusercountlistener(bean(m, Count.class)); });
        on(s, "speak_context", m -> { if (liveSocketListener != null) liveSocketListener.speakContextListener(m); });
        on(s, "speak_user_context", m -> { if (liveSocketListener != null) liveSocketListener.speakUserContextListener(m); });
        on(s, "publish_stream", m -> { if (liveSocketListener != null) liveSocketListener.startlivelistener(m); });
        on(s, "end_stream", m -> { if (liveSocketListener != null) liveSocketListener.stoplistener(m); });
        on(s, "teacher_down", m -> { if (liveSocketListener != null) liveSocketListener.teatcherdownlistener(); });
        on(s, "user_setting", m -> { if (liveSocketListener != null) liveSocketListener.usersettinglistener(m); });
        on(s, "video_scale", m -> {
            if (liveSocketListener != null) {
                JSONObject o = json(m);
                liveSocketListener.videoScale(o.optString("userId"), o.optString("scale"));
            }
        });

        // classroom interaction
        on(s, "answer_roll_call", m -> { if (interactSocketListener != null) interactSocketListener.AnswerRollCallListener(json(m).optString("userId")); });
        on(s, "roll_call_list", m -> { if (interactSocketListener != null) interactSocketListener.RollCallListListener(bean(m, NamedResult.class)); });
        on(s, "start_roll_call", m -> { if (interactSocketListener != null) interactSocketListener.StartRollCallListener(bean(m, NamedInfo.class)); });
        on(s, "answer_result", m -> { if (interactSocketListener != null) interactSocketListener.answerresultlistener(bean(m, VoteResult.class)); });
        on(s, "cup", m -> { if (interactSocketListener != null) interactSocketListener.cup(bean(m, SendReward.class)); });
        on(s, "cups", m -> {
            if (interactSocketListener != null) {
                // The message must be a JSON array of rewards. An empty message gives null, and
                // any other text that is not an array throws inside on(), where it is logged.
                List<SendReward> list = gson.fromJson(m, new TypeToken<List<SendReward>>() { }.getType());
                interactSocketListener.cups(list);
            }
        });
        on(s, "end_brainstom", m -> { if (interactSocketListener != null) interactSocketListener.endBrainstom(m); });
        on(s, "end_vote", m -> { if (interactSocketListener != null) interactSocketListener.endVote(bean(m, BallotResult.class)); });
        on(s, "flower", m -> { if (interactSocketListener != null) interactSocketListener.flower(bean(m, SendReward.class)); });
        on(s, "hammer", m -> { if (interactSocketListener != null) interactSocketListener.hammer(bean(m, SendReward.class)); });
        on(s, "dice_result", m -> { if (interactSocketListener != null) interactSocketListener.onDiceResult(bean(m, CCDiceInfo.class)); });
        on(s, "dice_start", m -> { if (interactSocketListener != null) interactSocketListener.onDiceStart(bean(m, CCDiceInfo.class)); });
        on(s, "practice", m -> {
            if (interactSocketListener != null) {
                JSONObject o = json(m);
                // The practice id is passed as the listener's second argument and the status as
                // its third.
                interactSocketListener.practice(o.optInt("type"), o.optString("practiceId"), o.optInt("status"));
            }
        });
        on(s, "practice_sub", m -> {
            if (interactSocketListener != null) {
                JSONObject o = json(m);
                interactSocketListener.practiceSub(o.optString("practiceId"), o.optString("data"));
            }
        });
        on(s, "raise_hands", m -> { if (interactSocketListener != null) interactSocketListener.raiseHands(json(m).optString("userId")); });
        on(s, "room_timer", m -> {
            if (interactSocketListener != null) {
                JSONObject o = json(m);
                // The pair goes out in the order {start, duration}, the same fields parseLogin
                // turns into time left.
                interactSocketListener.roomtimerlistener(new long[]{o.optLong("start"), o.optLong("duration")});
            }
        });
        on(s, "send_brainstom", m -> { if (interactSocketListener != null) interactSocketListener.sendBrainstom(bean(m, BrainStom.class)); });
        on(s, "send_vote", m -> { if (interactSocketListener != null) interactSocketListener.sendVote(bean(m, Ballot.class)); });
        on(s, "start_answer", m -> { if (interactSocketListener != null) interactSocketListener.startanswerlistener(bean(m, Vote.class)); });
        on(s, "stop_answer", m -> { if (interactSocketListener != null) interactSocketListener.stopanswerlister(m); });

        // other room events
        on(s, "audio_sync", m -> { if (otherSocketListener != null) otherSocketListener.audioSync(json(m)); });
        on(s, "av_media", m -> { if (otherSocketListener != null) otherSocketListener.avMedia(json(m)); });
        on(s, "change_role", m -> { if (otherSocketListener != null) otherSocketListener.changeRole(); });
        on(s, "information", m -> { if (otherSocketListener != null) otherSocketListener.information(bean(m, CCCustomBean.class)); });
        on(s, "media_sync", m -> { if (otherSocketListener != null) otherSocketListener.mediaSync(json(m)); });
        on(s, "group_request_help", m -> { if (otherSocketListener != null) otherSocketListener.onGroupRequetHelp(bean(m, CCGroupInviteAssistBean.class)); });
        on(s, "rush_answer", m -> { if (otherSocketListener != null) otherSocketListener.onRushAnswerListener(bean(m, CCRushAnswerInfo.class)); });
        on(s, "publish_message", m -> { if (otherSocketListener != null) otherSocketListener.publishMessage(json(m)); });
        on(s, "publish_stream_event", m -> {
            if (otherSocketListener != null) {
                JSONObject o = json(m);
                otherSocketListener.publishStreamEvent(o.optString("key"), o.optString("value"));
            }
        });
        on(s, "room_group", m -> { if (otherSocketListener != null) otherSocketListener.roomGroup(json(m).optInt("group")); });
        on(s, "room_broadcast", m -> { if (otherSocketListener != null) otherSocketListener.roombroadcastlistener(json(m).optString("content")); });
        on(s, "rtmp_sync", m -> { if (otherSocketListener != null) otherSocketListener.rtmp_sync(json(m).optBoolean("sync")); });
        on(s, "speak_rotate", m -> { if (otherSocketListener != null) otherSocketListener.speakRotate(json(m).optInt("rotate")); });
        on(s, "switch_on", m -> { if (otherSocketListener != null) otherSocketListener.switchOn(); });
        on(s, "switch_off", m -> { if (otherSocketListener != null) otherSocketListener.switchOff(); });
        on(s, "warm_open", m -> { if (otherSocketListener != null) otherSocketListener.warmOpen(m); });
        on(s, "warm_close", m -> { if (otherSocketListener != null) otherSocketListener.warmClose(m); });
        on(s, "announcement", m -> { if (otherSocketListener != null) otherSocketListener.AnnouncementListener(m); });

        // documents
        on(s, "page_change", m -> {
            // Page and animation changes reach both the PPT-trigger and the document listener, in
            // that order.
            if (pptTriggerListener != null) pptTriggerListener.PageChangeListener(m);
            if (docSocketListener != null) docSocketListener.PageChangeListener(m);
        });
        on(s, "animation_change", m -> {
            if (pptTriggerListener != null) pptTriggerListener.PPtAnimationListener(m);
            if (docSocketListener != null) docSocketListener.PPtAnimationListener(m);
        });
        on(s, "trigger_operate_message", m -> { if (pptTriggerListener != null) pptTriggerListener.onCCPPTTriggerListener(m); });
        on(s, "draw", m -> { if (docSocketListener != null) docSocketListener.drawlistenerlistener(m); });
        on(s, "dom_operate_message", m -> { if (domSocketListener != null) domSocketListener.onDomOperateMessage(m); });
        on(s, "switch_operate_setting", m -> { if (switchOperateSettingListener != null) switchOperateSettingListener.onSWitchOperateSetting(m); });
        on(s, "refresh_ppt", m -> { if (userControlListener != null) userControlListener.refreshPPT(bean(m, PPTRefreshInfo.class)); });
        // Room refreshes are parsed into the same PPTRefreshInfo bean as PPT refreshes.
        on(s, "refresh_room", m -> { if (userControlListener != null) userControlListener.refreshRoom(bean(m, PPTRefreshInfo.class)); });

        // questions
        on(s, "allow_question", m -> { if (questionEventListener != null) questionEventListener.receiveAllowQuestion(json(m).optBoolean("allow")); });
        on(s, "question_answer", m -> { if (questionEventListener != null) questionEventListener.receiverQuestionAnswerBean(bean(m, CCQuestionAnswerBean.class)); });
        on(s, "question", m -> { if (questionEventListener != null) questionEventListener.receiverQuestionAskBean(bean(m, CCQuestionBean.class)); });
        on(s, "question_publish", m -> { if (questionEventListener != null) questionEventListener.reciverQuestionPublish(m); });

        // groups
        on(s, "group_add", m -> {
            if (groupEventListener != null) {
                JSONObject o = json(m);
                groupEventListener.onGroupAdd(o.optInt("groupId"), o.optInt("count"));
            }
        });
        on(s, "group_changed_users", m -> {
            if (groupEventListener != null) {
                JSONObject o = json(m);
                // The users list is read as JSON text and converted by Gson. A missing key gives
                // "[]", which yields an empty list.
                ArrayList<GroupUserChangeInfo> list = gson.fromJson(o.optString("users", "[]"),
                        new TypeToken<ArrayList<GroupUserChangeInfo>>() { }.getType());
                groupEventListener.onGroupChangedUsers(o.optInt("groupId"), list);
            }
        });
        on(s, "group_close", m -> { if (groupEventListener != null) groupEventListener.onGroupClose(json(m).optInt("groupId")); });
        on(s, "group_create", m -> {
            if (groupEventListener != null) {
                JSONObject o = json(m);
                groupEventListener.onGroupCreate(o.optInt("groupId"), o.optInt("count"), o.optString("name"));
            }
        });
        on(s, "group_user_remove", m -> {
            if (groupEventListener != null) {
                JSONObject o = json(m);
                groupEventListener.onGroupUserRemove(o.optInt("groupId"), o.optInt("count"), o.optString("userId"));
            }
        });
        on(s, "group_stop", m -> { if (groupEventListener != null) groupEventListener.onStop(json(m).optInt("groupId")); });
        // Only group_start hands over a whole bean; the other group events pass single fields.
        on(s, "group_start", m -> { if (groupEventListener != null) groupEventListener.onstart(bean(m, CCGroupBean.class)); });

        // layout and room
        on(s, "switch_layout", m -> { if (switchLayoutListener != null) switchLayoutListener.onSwitchLayout(json(m).optInt("layout")); });
        on(s, "set_main_video", m -> { if (switchLayoutListener != null) switchLayoutListener.onSetMainVideo(bean(m, SetMain.class)); });
        on(s, "pre_start_live", m -> {
            if (switchLayoutListener != null) {
                JSONObject o = json(m);
                switchLayoutListener.onPreStartLive(o.optBoolean("isLive"), o.optString("info"));
            }
        });
        on(s, "room_close", m -> { if (roomClosetListener != null) roomClosetListener.onClose(); });
        on(s, "room_remind", m -> {
            if (roomRemindListener != null) {
                JSONObject o = json(m);
                roomRemindListener.onRemind(o.optString("status"), o.optString("info"));
            }
        });
        on(s, "clear_room", m -> { if (clearRoomListener != null) clearRoomListener.onCLear(); });
        on(s, "aud_remove", m -> { if (audRemoveListener != null) audRemoveListener.remove(m); });
        // Passed on as raw text, like room_close's empty call and aud_remove.
        on(s, "reenter", m -> { if (reenterListener != null) reenterListener.reenter(m); });
    }

    /**
     * Lets a handler throw; on() catches and logs whatever it throws.
     */
    private interface MessageHandler {
        void handle(String message) throws Exception;
    }

    /**
     * Binds one room event: counts it and hands its first argument, as text, to the handler.
     */
    private void on(Socket s, final String event, final MessageHandler handler) {
        s.on(event, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Counting locks the map because getEvents and clearAllEventIndex may read it from
                // other threads.
                synchronized (events) {
                    Integer n = events.get(event);
                    // The first arrival stores 1 and each later one adds 1, so three chat_message
                    // events read back as 3 until cleared.
                    events.put(event, n == null ? 1 : n + 1);
                }
                // Only the first argument is used. A missing or null argument becomes empty text,
                // and a JSON object or array argument becomes its JSON text.
                String message = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : "";
                try {
                    handler.handle(message);
                } catch (Exception e) {
                    // A handler's failure is logged and doesn't stop later events.
                    Tools.handleException(e);
                }
            }
        });
    }

    private static JSONObject json(String message) throws JSONException {
        // Empty text gives an empty object. Malformed text throws, and on() catches it.
        return TextUtils.isEmpty(message) ? new JSONObject() : new JSONObject(message);
    }

    private <T> T bean(String message, Class<T> type) {
        return gson.fromJson(message, type);
    }

    private boolean emit(String event, JSONObject data) {
        // Checked on every send. While disconnected, the message is dropped with only a log line
        // naming the event.
        if (socket == null || !socket.connected()) {
            Tools.logw(TAG, "socket not connected, dropped " + event);
            return false;
        }
        socket.emit(event, data);
        return true;
    }

    // endregion

    // region ====== listeners ======

    public void setSocketListener(CCSocketListener listener) { this.socketListener = listener; }

    /**
     * Each setter only replaces its field; passing null turns that group of events off.
     */
    public void setChatSocketListener(CCChatSocketListener listener) { this.chatSocketListener = listener; }

    public void setLiveSocketListener(CCLiveSocketListener listener) { this.liveSocketListener = listener; }

    public void setInteractSocketListener(CCInteractSocketListener listener) { this.interactSocketListener = listener; }

    public void setOtherSocketListener(CCOtherSocketListener listener) { this.otherSocketListener = listener; }

    public void setCCDomSocketListener(CCDomSocketListener listener) { this.domSocketListener = listener; }

    public void setCCPPTTriggerListener(CCPPTTriggerListener listener) { this.pptTriggerListener = listener; }

    public void setCCSWitchOperateSettingListener(CCSWitchOperateSettingListener listener) { this.switchOperateSettingListener = listener; }

    public void setUserControlSocketListener(CCUserControlListener listener) { this.userControlListener = listener; }

    public void setQuestionEventListener(CCQuestionEventListener listener) { this.questionEventListener = listener; }

    public void setGroupEventListener(CCGroupEventListener listener) { this.groupEventListener = listener; }

    public void setSwitchLayoutListener(CCSwitchLayoutListener listener) { this.switchLayoutListener = listener; }

    public void setCcRoomClosetListener(CCRoomClosetListener listener) { this.roomClosetListener = listener; }

    public void setCCRoomRemindListener(CCRoomRemindListener listener) { this.roomRemindListener = listener; }

    public void setClearRoomListener(CCClearRoomListener listener) { this.clearRoomListener = listener; }

    public void setCcAudRemoveListener(CCAudRemoveListener listener) { this.audRemoveListener = listener; }

    public void setCcReenterListener(CCReenterListener listener) { this.reenterListener = listener; }

    public void setDocSocketListener(CCDocSocketListener listener) { this.docSocketListener = listener; }

    /**
     * This listener hears connect timeouts and reconnects.
     */
    public void setCCPingTimeOutListener(CCPusherTimeoutListener listener) { this.pusherTimeoutListener = listener; }

    // endregion

    // region ====== event counters ======

    /** Copy of the received-event counters, by event name. */
    public HashMap<String, Integer> getEvents() {
        synchronized (events) {
            // Returns a copy taken under the lock, so the caller can iterate while new events keep
            // counting.
            return new HashMap<>(events);
        }
    }

    public void clearAllEventIndex() {
        synchronized (events) {
            // Later events count from 1 again.
            events.clear();
        }
    }

    // endregion

    // region ====== sends ======

    /** Sends a probe; the callback gets the server's acknowledgement. */
    public void pusherDetect(final CCSocketCallback callback) {
        // Returns with no log while disconnected, and the callback is then never called.
        if (socket == null || !socket.connected()) {
            return;
        }
        // Sent with an empty object and an acknowledgement. The callback gets the first ack
        // argument, or null when the ack carries none.
        socket.emit("pusher_detect", new Object[]{new JSONObject()}, new Ack() {
            @Override
            public void call(Object... args) {
                if (callback != null) {
                    callback.onResponse(args.length > 0 ? args[0] : null);
                }
            }
        });
    }

    /** Asks the server for the room's user count; the answer comes as "room_user_count". */
    public void getRoomCount() {
        // The result of emit is ignored, so a dropped request goes unnoticed here.
        emit("room_user_count", new JSONObject());
    }

    public boolean socketsendMsg(String msg) {
        try {
            JSONObject data = new JSONObject();
            data.put("msg", msg);
            // A null msg leaves the key out, because org.json's put with null removes the key. A
            // JSON failure is logged and returns false.
            return emit("chat_message", data);
        } catch (JSONException e) {
            Tools.handleException(e);
            return false;
        }
    }

    public boolean socketPrivateSendMsg(String msg, String fromRole, String fromUserId, String fromUserName,
                                        String toUserName, String toUserId) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        data.put("userrole", fromRole);
        data.put("userid", fromUserId);
        data.put("username", fromUserName);
        data.put("tousername", toUserName);
        data.put("touserid", toUserId);
        // Uses the same chat_message event as public chat, with sender and recipient fields added;
        // JSON errors propagate to the caller.
        return emit("chat_message", data);
    }

    public boolean handup(boolean handup, String userId) {
        // The handup flag goes out under "type".
        return send("raise_hands", "userId", userId, "type", handup);
    }

    public boolean sockettoggleAudio(boolean allow, String userId) {
        return send("allow_audio", "userId", userId, "allow", allow);
    }

    public boolean sockettoggleVideo(boolean allow, String userId) {
        return send("allow_video", "userId", userId, "allow", allow);
    }

    public boolean gagOne(boolean gag, String userId, String userRole) {
        // The flag is inverted: gagOne(true, ...) sends allowChat false.
        return send("gag", "userId", userId, "userRole", userRole, "allowChat", !gag);
    }

    public boolean tiggerOne(boolean allow, String userId, String userRole) {
        // Sends the allow_draw event.
        return send("allow_draw", "userId", userId, "userRole", userRole, "allow", allow);
    }

    public boolean switchAuthDraw(boolean allow, String userId, String userRole) {
        return send("auth_draw", "userId", userId, "userRole", userRole, "allow", allow);
    }

    public boolean SetupTeacher(boolean flag, String userId, String talker) {
        // The talker argument goes out as "role".
        return send("setup_teacher", "userId", userId, "role", talker, "flag", flag);
    }

    public boolean kickOut(String userId) {
        return send("kick_out", "userId", userId);
    }

    public boolean startNamed(String publisherId, long duration) {
        // The duration goes out as a JSON number, unchanged.
        return send("start_roll_call", "publisherId", publisherId, "duration", duration);
    }

    public boolean studentNamed(String publisherId, String rollcallId, String userId, String userName) {
        return send("answer_roll_call", "publisherId", publisherId, "rollcallId", rollcallId,
                "userId", userId, "userName", userName);
    }

    public boolean sendFlowerData(String userId, String userName, String fromUserId) {
        return send("flower", "userId", userId, "userName", userName, "fromUserId", fromUserId);
    }

    public boolean sendCupData(String userId, String userName, String fromUserId) {
        return send("cup", "userId", userId, "userName", userName, "fromUserId", fromUserId);
    }

    public void sendChangeRole(String fromRole, String toRole) {
        // Like the other void sends, this drops send()'s result, so the caller can't tell whether
        // the message went out.
        send("change_role", "from", fromRole, "to", toRole);
    }

    public void sendSwitchPlatform(String platform, String roomKey, String roomId, String userId) {
        // Sends the roomKey given here, not the one stored by init.
        send("teacher_switch_platform", "platform", platform, "roomKey", roomKey, "roomId", roomId, "userId", userId);
    }

    public void updateUserSetting(String userId, String key, String value) {
        send("user_setting", "userId", userId, "key", key, "value", value);
    }

    public void sendDocOperator(String type) {
        send("doc_operator", "type", type);
    }

    public void sendDocPPTTrigger(String message) {
        // The message goes under "value" as plain text, without being parsed.
        send("trigger_operate_message", "value", message);
    }

    public void sendInsertMedia(String url) {
        send("insert_media", "url", url);
    }

    public void sendPublishMessage(JSONObject message) {
        // The caller's object is emitted as it is, without send()'s key-value building.
        emit("publish_message", message);
    }

    public void sendQuestion(String questionId, String time, String userName) {
        send("question", "questionId", questionId, "time", time, "userName", userName);
    }

    public void sendQuestionAnswer(String answer, String answerId, int selected, String questionId,
                                   String optionId, String userName) {
        // selected goes out as a number; the other fields go out as text, or as JSON null when
        // null.
        send("question_answer", "answer", answer, "answerId", answerId, "selected", selected,
                "questionId", questionId, "optionId", optionId, "userName", userName);
    }

    public void sendQuestionPublic(String questionId) {
        send("question_publish", "questionId", questionId);
    }

    public void sendVideoToDoc(String userId, String targetId, int objId, int frameIndex) {
        // objId and frameIndex go out as numbers.
        send("video_to_doc", "userId", userId, "targetId", targetId, "objId", objId, "frameIndex", frameIndex);
    }

    public void socketHandleEventData(String message) {
        try {
            // The caller's text must be a JSON object. Empty text sends {}, and malformed text is
            // logged and not sent.
            emit("event_data", json(message));
        } catch (JSONException e) {
            Tools.handleException(e);
        }
    }

    public void socketsendBrainStomData(String brainstomId, String userId, String content, String userName,
                                        String title, String liveTime) {
        send("brainstom_commit", "brainstomId", brainstomId, "userId", userId, "content", content,
                "userName", userName, "title", title, "liveTime", liveTime);
    }

    public void socketsendVoteSelected(String voteId, String selectedTime, String userName, boolean isMulti,
                                       ArrayList<Integer> selected) {
        // The selected indexes go out as a JSON array, and selectedTime goes out under "time".
        send("vote_selected", "voteId", voteId, "time", selectedTime, "userName", userName,
                "isMulti", isMulti, "selected", new JSONArray(selected));
    }

    public void sendBallotData(String ballotId, String userId, ArrayList<Integer> content, String userName,
                               String type, String liveTime) {
        // The chosen options go out as a JSON array under "content".
        send("ballot_commit", "ballotId", ballotId, "userId", userId, "content", new JSONArray(content),
                "userName", userName, "type", type, "liveTime", liveTime);
    }

    public JSONObject pptAnimationChange(String docId, String pageId, int step, int stepTotal, int time,
                                         boolean isLive) throws JSONException {
        // Delegates with docType 0.
        return pptAnimationChange(docId, pageId, step, stepTotal, time, isLive, 0);
    }

    /**
     * Sends a PPT animation step and returns the message it sent, so the sender can show the same
     * state.
     */
    public JSONObject pptAnimationChange(String docId, String pageId, int step, int stepTotal, int time,
                                         boolean isLive, int docType) throws JSONException {
        // The value uses the lowercase keys "docid" and "pageid".
        JSONObject value = new JSONObject();
        value.put("docid", docId);
        value.put("pageid", pageId);
        value.put("step", step);
        value.put("stepTotal", stepTotal);
        value.put("time", time);
        value.put("docType", docType);
        JSONObject message = new JSONObject();
        message.put("action", "animation_change");
        message.put("value", value);
        // Only a live class emits. Otherwise the message is built and returned without sending, so
        // the caller can apply it either way.
        if (isLive) {
            emit("animation_change", message);
        }
        return message;
    }

    public boolean socketdocPageChange(String docId, String docName, int pageTotal, String url, boolean useSDK,
                                       int mode, int page, int width, int height, String liveTime) throws JSONException {
        // Delegates with docType 0 and no docUrl. This overload lets JSONException reach the
        // caller.
        return pageChange(docId, docName, pageTotal, url, useSDK, mode, page, width, height, liveTime, 0, null);
    }

    public boolean socketdocPageChange(String docId, String docName, int pageTotal, String url, boolean useSDK,
                                       int mode, int page, int width, int height, String liveTime, int docType,
                                       String docUrl) {
        // Sends the same message, but a JSON error is logged and reported as false instead of
        // thrown.
        try {
            return pageChange(docId, docName, pageTotal, url, useSDK, mode, page, width, height, liveTime, docType, docUrl);
        } catch (JSONException e) {
            Tools.handleException(e);
            return false;
        }
    }

    public boolean socketdocPageChange(String docId, String docName, int pageTotal, String url, boolean useSDK,
                                       int mode, int page, int width, int height, String liveTime, int pageIndex,
                                       int docType) throws JSONException {
        // pageIndex is added to the already built value object before sending; this overload sends
        // no docUrl.
        JSONObject message = pageMessage(docId, docName, pageTotal, url, useSDK, mode, page, width, height, liveTime, docType, null);
        message.getJSONObject("value").put("pageIndex", pageIndex);
        return emit("page_change", message);
    }

    private boolean pageChange(String docId, String docName, int pageTotal, String url, boolean useSDK, int mode,
                               int page, int width, int height, String liveTime, int docType, String docUrl) throws JSONException {
        // Returns emit's result: false only when the socket was not connected.
        return emit("page_change", pageMessage(docId, docName, pageTotal, url, useSDK, mode, page, width, height,
                liveTime, docType, docUrl));
    }

    private JSONObject pageMessage(String docId, String docName, int pageTotal, String url, boolean useSDK, int mode,
                                   int page, int width, int height, String liveTime, int docType, String docUrl) throws JSONException {
        // Builds {"action":"page_change","time":liveTime,"value":{...}}.
        JSONObject value = new JSONObject();
        value.put("docid", docId);
        value.put("fileName", docName);
        value.put("totalPage", pageTotal);
        value.put("url", url);
        value.put("useSDK", useSDK);
        value.put("mode", mode);
        value.put("page", page);
        value.put("width", width);
        value.put("height", height);
        value.put("docType", docType);
        // A null docUrl leaves the key out of the value.
        if (docUrl != null) {
            value.put("docUrl", docUrl);
        }
        JSONObject message = new JSONObject();
        message.put("action", "page_change");
        // A null liveTime leaves "time" out, since org.json's put with null removes the key.
        message.put("time", liveTime);
        message.put("value", value);
        return message;
    }

    /**
     * A stroke on page {@code page} of document {@code docId}, as the room's draw events carry it:
     * {"action":"draw","time":..,"value":{"docid","page","data":{"type","docid","page","drawid","color",
     * "thickness","width","height","name","draw":[{x,y}],...}}}, the points as fractions of the page.
     */
    public void line(int type, String userName, String userId, String fileName, int page, String docId, int width,
                     int height, String color, float thickness, ArrayList<LinePoint> points, String drawId,
                     String liveTime) throws JSONException {
        // The points become [{"x":..,"y":..}], and drawing() adds the rest of the format.
        drawing(type, userName, userId, fileName, page, docId, width, height, color, thickness, points(points), drawId, liveTime);
    }

    /** A drawing of any kind in the format of {@link #line}: {@code draw} holds what the kind draws (a line's points, a text). */
    private void drawing(int type, String userName, String userId, String fileName, int page, String docId, int width,
                         int height, String color, float thickness, Object draw, String drawId, String liveTime) throws JSONException {
        // alpha is always 1. userName and userId go out as "viewername" and "viewerid".
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("alpha", 1);
        data.put("color", color);
        data.put("viewername", userName);
        data.put("viewerid", userId);
        data.put("drawid", drawId);
        data.put("docid", docId);
        data.put("draw", draw);
        data.put("height", height);
        data.put("width", width);
        data.put("name", fileName);
        data.put("page", page);
        // Sent as a double, so a thickness of 2.5f appears as 2.5.
        data.put("thickness", (double) thickness);
        // docid and page appear twice, once in the outer value and once inside data.
        JSONObject value = new JSONObject();
        value.put("docid", docId);
        value.put("page", page);
        value.put("data", data);
        // draw() adds the action and time envelope and discards nothing but its own result.
        draw(value, liveTime);
    }

    public void clear(String userId, String timeTag, int clearType, String clearData, String clear, String liveTime) throws JSONException {
        // Clears and undos travel in the same draw envelope, told apart by "type" in their value.
        JSONObject value = new JSONObject();
        value.put("type", "clear");
        value.put("userId", userId);
        value.put("timeTag", timeTag);
        value.put("clearType", clearType);
        value.put("clearData", clearData);
        value.put("clear", clear);
        draw(value, liveTime);
    }

    public void undo(String userId, String dataType, int expire, String data, String tag, String liveTime) throws JSONException {
        JSONObject value = new JSONObject();
        value.put("type", "undo");
        value.put("userId", userId);
        value.put("dataType", dataType);
        value.put("expire", expire);
        value.put("data", data);
        value.put("tag", tag);
        // A null liveTime leaves "time" out of the envelope.
        draw(value, liveTime);
    }

    public void sendDrawData(DrawBaseBean bean, String userName, String userId, String liveTime) throws JSONException {
        // in the draw format the receivers parse: a text's place, words and size go in "draw"
        JSONObject draw = new JSONObject();
        // Only a DrawTextBean fills "draw"; every other kind sends an empty object there.
        if (bean instanceof DrawTextBean) {
            DrawTextBean text = (DrawTextBean) bean;
            draw.put("x", (double) text.getX());
            draw.put("y", (double) text.getY());
            draw.put("label", text.getLabel());
            draw.put("width", text.getWidth());
            draw.put("height", text.getHeight());
            draw.put("ppt_width", text.getPpt_width());
            // getPpt_Height's value goes out under the lowercase key "ppt_height".
            draw.put("ppt_height", text.getPpt_Height());
            draw.put("size", text.getTextSize());
        }
        drawing(bean.getPusherType(), userName, userId, bean.getCurrentFileName(), bean.getCurrentPage(), bean.getCurrentDocId(),
                bean.getDrawWidth(), bean.getDrawHeight(), bean.getCurrentColor(), bean.getCurrentSize(), draw,
                bean.getCurrentDrawId(), liveTime);
    }

    public void videoOperator(double oldOffsetX, double oldOffsetY, double xOffset, double yOffset, int chartType,
                              String operatorId, String docId, String docName, int pageNum, String type,
                              String actionType, String fromUserId, String drawId) throws JSONException {
        // Sent as a draw event without a time, because draw(value, null) leaves "time" out.
        JSONObject value = new JSONObject();
        value.put("type", type);
        value.put("oldOffsetX", oldOffsetX);
        value.put("oldOffsetY", oldOffsetY);
        value.put("xOffset", xOffset);
        value.put("yOffset", yOffset);
        value.put("chartType", chartType);
        value.put("operatorId", operatorId);
        value.put("docid", docId);
        value.put("fileName", docName);
        value.put("page", pageNum);
        value.put("actionType", actionType);
        value.put("fromUserId", fromUserId);
        value.put("drawId", drawId);
        draw(value, null);
    }

    private static JSONArray points(ArrayList<LinePoint> points) throws JSONException {
        // Writes only x and y, not the point's line id. A null list gives an empty array; for
        // example (0.1,0.2) and (0.5,0.5) give [{"x":0.1,"y":0.2},{"x":0.5,"y":0.5}].
        JSONArray array = new JSONArray();
        if (points != null) {
            for (LinePoint p : points) {
                JSONObject o = new JSONObject();
                o.put("x", p.x);
                o.put("y", p.y);
                array.put(o);
            }
        }
        return array;
    }

    private boolean draw(JSONObject value, String liveTime) throws JSONException {
        // Wraps value as {"action":"draw","time":liveTime,"value":value} and emits it on "draw".
        // The public drawing methods discard this result.
        JSONObject message = new JSONObject();
        message.put("action", "draw");
        message.put("time", liveTime);
        message.put("value", value);
        return emit("draw", message);
    }

    /** Emits one event whose JSON object is built from alternating keys and values. */
    private boolean send(String event, Object... keyValues) {
        try {
            JSONObject data = new JSONObject();
            // Pairs are read two at a time, and a trailing key without a value is ignored. For
            // example send("kick_out", "userId", id) emits {"userId": id}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null value becomes JSONObject.NULL, so the key is still sent, as null; a plain
                // put with null would remove the key.
                data.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
            return emit(event, data);
        } catch (JSONException e) {
            Tools.handleException(e);
            return false;
        }
    }

    // endregion
}
