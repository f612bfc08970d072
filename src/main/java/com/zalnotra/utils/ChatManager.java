/*
 * Singleton that owns the room chat flow around the shared RoomSession.chatList, turning live and
 * server-history messages into ChatData, sending text and image messages through TKRoomManager,
 * and tracking mute and blacklist state. History loading runs in two steps: getChatList posts to
 * the getChatList endpoint and parks a successful response in the static chatHistoryResponse, then
 * parseChatData clears the list, filters entries by sender role, converts them, sorts by time,
 * trims and notifies the listener. Live messages go through getChatData and then handleChatData,
 * which append to the same list and notify the same listener. Own blacklist status is also kept in
 * shared preferences keyed by room serial, so it can be restored on re-entry within eight hours.
 * release nulls the singleton so the next getInstance starts from default field values.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talmeno.http.HttpHelp;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardConfig;
import com.loopj.android.http.RequestParams;
import org.apache.commons.lang3.StringUtils;
import com.zalnotra.R;
import com.zalnotra.entity.ChatData;
import com.zalnotra.entity.ChatUserBean;
import com.zalnotra.entity.GetHistoryMsgBean;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.Tools;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class ChatManager {
    /**
     * Preferences file name and key for the stored blacklist JSON; BLACKLIST is also the
     * user-property key read by getBlackList and written by setBlackList.
     */
    private static final String BLACK_LIST_PATH = "inblacklist_path";
    private static final String BLACKLIST = "inblacklist";
    /**
     * Upper bound for chatList; setChatListResult removes a single oldest entry per call once the
     * size passes this value.
     */
    public static final int CHAT_LIST_LENGTH = 1000;
    private static final int CHAT_TYPE_ALLOW_CHAT = 0;
    private static final int CHAT_TYPE_ALL_BAN = 1;
    private static final int CHAT_TYPE_BLACKLIST = 2;
    private static final int CHAT_TYPE_DISABLE_CHAT = 3;
    private boolean hasPrivateChat = false;
    private boolean isAllBanChat = false;
    public int currentChatType = CHAT_TYPE_ALLOW_CHAT;// 0:可以聊天 1:全员禁言 2.黑名单 3.全员禁言+自己在黑名单中(不可发言)
    private boolean isBlackList = false;
    private RoomUser chatUser;//当前私聊对象
    /**
     * Group id sent with the last history request, or empty when that request had no group;
     * getChatList compares against it to skip a repeat fetch for the same group.
     */
    private String lastGroup;
    private CopyOnWriteArrayList<ChatData> msgList;
    private static volatile ChatManager INSTANCE;

    /**
     * Created lazily on the first parseChatData call and then reused.
     */
    private static Gson gson;
    private OnChatManagerOperateListener listener;

    public void setListener(OnChatManagerOperateListener listener) {
        this.listener = listener;
    }

    public void setHasPrivateChat(boolean hasPrivateChat) {
        this.hasPrivateChat = hasPrivateChat;
    }


    public void setChatUser(RoomUser roomUser) {
        this.chatUser = roomUser;
    }

    /**
     * The argument is stored directly as the all-ban flag, so passing true makes isBanChat report
     * banned.
     */
    public void setAllBanChat(boolean free) {
        this.isAllBanChat = free;
    }

    /**
     * Builds the common fields from a server history entry, using the server ts as message time;
     * when extra is null, toName and trophy id stay unset.
     */
    private ChatData getHistoryChatData(GetHistoryMsgBean.DataBean bean) {
        ChatData data = new ChatData();
        data.setUser(new ChatUserBean(bean.getNickname(), bean.getFromID(), bean.getRole()));
        data.setStystemMsg(false);
        data.setMsgTime(bean.getTs());
        data.setToId(bean.getToID());
        data.setType(bean.getType());
        data.setMsgtype(bean.getMsgtype());
        if (bean.getExtra() != null) {
            data.setToName(bean.getExtra().getFromNickname());
            data.setTrophyTitleId(bean.getExtra().getTrophyTitleId());
        }
        return data;
    }

    public void addGroupTipsMsg(Context context) {
        // Inserts the tip at index 0 only when the list is empty or its head is not already a
        // group tip, so repeated calls do not stack tips; type 2 with msgtype "group" is what
        // removeGroupTipsMsg matches.
        if (RoomSession.chatList.isEmpty() || !TextUtils.equals("group", RoomSession.chatList.get(0).getMsgtype())) {
            final ChatData chatData = new ChatData();
            chatData.setType(2);
            chatData.setMsgtype("group");
            String systemMsg = String.format(context.getString(R.string.chat_group), StartGroupingDataUtil.getGroupNum());
            chatData.setMessage(systemMsg);
            RoomSession.chatList.add(0, chatData);
        }
    }

    /**
     * Message time is the local clock at receipt, not a sender time; missing props fields fall
     * back to optInt and optString defaults, so type becomes 0 and msgtype an empty string.
     */
    public ChatData getChatData(RoomUser fromUser, String toId, JSONObject props) {
        ChatData data = new ChatData();
        data.setUser(new ChatUserBean(fromUser.getNickName(), fromUser.getPeerId(), fromUser.getRole()));
        data.setStystemMsg(false);
        data.setMsgTime(System.currentTimeMillis());
        data.setToId(toId);
        data.setType(props.optInt("type"));
        data.setMsgtype(props.optString("msgtype"));

        String nickName = props.optString("fromNickname");
        if (!TextUtils.isEmpty(nickName)) {
            data.setToName(nickName);
        }
        String trophyId = props.optString("trophyTitleId");
        if (!TextUtils.isEmpty(trophyId)) {
            data.setTrophyTitleId(trophyId);
        }
        return data;
    }

    /**
     * 获取历史聊天消息
     */
    public void getChatList(boolean isForce) {
        // Rooms that do not keep history never send a request; outside a group the group tip is
        // dropped and the listener still gets onGetMsgSuccess so the view refreshes.
        if (!RoomControler.isRetainHistoricalMsg()) {
            if (!StartGroupingDataUtil.myselyInGroup()) {
                removeGroupTipsMsg();
                if (listener != null) {
                    listener.onGetMsgSuccess();
                }
            }
            return;
        }
        // Skips a non-forced refetch for the group already loaded; for example lastGroup "7" and
        // current group "7" returns early, while lastGroup "" (not in a group last time) never
        // skips.
        if (!isForce && !TextUtils.isEmpty(lastGroup) && TextUtils.equals(lastGroup, StartGroupingDataUtil.getMyGroupId())) {
            return;
        }
        // Calls from any thread not named "main" return silently, without a request or listener
        // callback.
        if (!Thread.currentThread().getName().equals("main")) {
            return;
        }

        final RequestParams params = new RequestParams();
        try {
            // With no room serial nothing is requested; an exception while filling params is only
            // printed and the request is still sent.
            if (StringUtils.isEmpty(RoomVariable.serial)) {
                return;
            } else {
                params.put("companyid", RoomInfo.getInstance().getCompanyid());
                params.put("serial", RoomVariable.serial);
                params.put("userId", TKUserUtil.mySelf_peerId());
                params.put("ts", System.currentTimeMillis());
                // Asks for the first page of 500 entries only.
                params.put("pagesize", 500);
                params.put("page", 1);
                if (StartGroupingDataUtil.myselyInGroup()) {
                    // Group history uses the same "__group:" prefixed id that the send methods use
                    // as a group target.
                    params.put("groupId", "__group:" + StartGroupingDataUtil.getMyGroupId());
                    lastGroup = StartGroupingDataUtil.getMyGroupId();
                } else {
                    lastGroup = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String baseUrl = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/getChatList";
        // On result 0 the response is stored statically and parsed right away only while still in
        // the room; otherwise it waits for a later parseChatData call. A non-zero result leaves
        // the list and listener untouched.
        HttpHelp.getInstance().post(baseUrl, params, (code, response) -> {
            try {
                int result = response.getInt("result");
                if (result == 0) {
                    ChatManager.chatHistoryResponse = response;
                    if (RoomSession.isInRoom) {
                        parseChatData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fills the content fields of a ChatData already built by getChatData, then appends it and
     * notifies the listener through setChatListResult.
     */
    public void handleChatData(Context context, RoomUser fromUser, ChatData data, JSONObject jsonObject, long msgTime) {
        String message = jsonObject.optString("msg");
        String msgType = jsonObject.optString("msgtype");
        if (TextUtils.equals("onlyimg", msgType)) {
            //照片的组装map
            String[] tt = message.split("\\.");
            String filePath = jsonObject.optString("cospath");
            if (tt.length == 2) {
                String abs = tt[0] + "-1." + tt[1];
                data.setImage(filePath + abs);
            }
        } else if (TextUtils.equals("redenvelope", msgType)) {
            data.setRedpacket_id(jsonObject.optString("redpacket_id"));
            data.setRedpacket_blessing(jsonObject.optString("redpacket_blessing"));
            data.setMessage(message);
        } else {
            String suggestion = jsonObject.optString("suggestion");
            // A "block" suggestion replaces the text with a localized notice, but only when a
            // context is available to load it.
            if ("block".equals(suggestion) && context != null) {
                data.setMessage(context.getString(R.string.tk_block_sensitive_words));
            } else {
                data.setMessage(message);
            }
            data.setTrans(false);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String sendTime;
            // With an empty RoomVariable.path the shown HH:mm is the current time instead of
            // msgTime.
            if (StringUtils.isEmpty(RoomVariable.path)) {
                sendTime = sdf.format(new Date(System.currentTimeMillis()));
            } else {
                sendTime = sdf.format(new Date(msgTime));
            }
            data.setTime(sendTime);
        }
        // While chat is banned, messages from senders with role 2 or 98 are not added, though the
        // listener is still notified.
        if (fromUser != null && isBanChat() && (fromUser.getRole() == 2 || fromUser.getRole() == 98)) {
        } else {
            RoomSession.chatList.add(data);
        }
        setChatListResult();
    }


    private void setChatListResult() {
        // For example a list at 1001 entries drops its oldest entry back to 1000.
        if (RoomSession.chatList != null && RoomSession.chatList.size() > CHAT_LIST_LENGTH) {
            RoomSession.chatList.remove(0);
        }
        if (listener != null) {
            listener.onGetMsgSuccess();
        }

    }

    /**
     * True when no chat target is chosen or the target carries the to-all peer id; the send
     * methods route by this.
     */
    public boolean isToAll() {
        if (chatUser == null) {
            return true;
        }
        if (TextUtils.equals(RoomPubMsgToIdUtil.getInstance().getToAll(), chatUser.getPeerId())) {
            return true;
        }
        return false;
    }

    public String getToUserName(Context context) {
        String nickName;
        if (isToAll()) {
            nickName = context.getResources().getString(R.string.tk_all);
        } else {
            nickName = chatUser.getNickName();
            // Nicknames longer than three characters are cut, e.g. "abcdef" shows as "abc...".
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 3) {
                nickName = nickName.substring(0, 3) + "...";
            }
        }
        return nickName;
    }

    /**
     * Hand-off between the request callback and parseChatData; cleared after parsing and by
     * release.
     */
    public static JSONObject chatHistoryResponse;

    /**
     * Double-checked locking on the volatile INSTANCE so concurrent first calls create one
     * manager.
     */
    public static ChatManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ChatManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChatManager();
                }
            }
        }
        return INSTANCE;
    }

    private ChatManager() {
    }

    public void parseChatData() {
        // Returns when no response is pending, so a second call after a parse does nothing.
        if (ChatManager.chatHistoryResponse == null) {
            return;
        }
        if (gson == null) {
            gson = new Gson();
        }
        // Clearing here drops live messages and any group tip already in the list before history
        // is rebuilt.
        RoomSession.chatList.clear();
        GetHistoryMsgBean historyMsg = gson.fromJson(ChatManager.chatHistoryResponse.toString(), GetHistoryMsgBean.class);
        if (historyMsg != null && historyMsg.getData() != null && !historyMsg.getData().isEmpty()) {
            for (int i = 0; i < historyMsg.getData().size(); i++) {
                GetHistoryMsgBean.DataBean historyBean = historyMsg.getData().get(i);
                if (historyBean != null) {
                    /*******************只看老师别屏蔽该条***/
                    if ((TKUserUtil.isStudent(historyBean.getRole()) || TKUserUtil.isAuditors(historyBean.getRole()) || TKUserUtil.isSpectator(historyBean.getRole()))) {
                        // A student in only-show-teachers mode keeps such entries only when they
                        // match the teacher or assistant role checks or were sent by themself.
                        if (TKUserUtil.mySelf_isStudent() && RoomControler.isOnlyShowTeachersAndVideos()) {
                            if (!TKUserUtil.isAssistant(historyBean.getRole())
                                    && !TKUserUtil.isTeacher(historyBean.getRole())
                                    && !TKUserUtil.isMyself(historyBean.getFromID())) {
                                continue;
                            }
                        } else {
                            // Parents and playback viewers with a known user-id set keep only
                            // entries from ids passing the teacher, assistant or patrol checks or
                            // in that set; note these checks take the sender id, not the role.
                            if ((!RoomSession.getInstance().getUserIds().isEmpty()
                                    && (TKUserUtil.mySelf_isParent() || TKUserUtil.mySelf_isPlayback()))) {
                                if (!TKUserUtil.isTeacher(historyBean.getFromID())
                                        && !TKUserUtil.isAssistant(historyBean.getFromID())
                                        && !TKUserUtil.isPatrol(historyBean.getFromID())
                                        && !RoomSession.getInstance().getUserIds().contains(historyBean.getFromID())) {
                                    continue;
                                }
                            }
                        }
                    }

                    handleHistoryChatData(historyBean);
                }
            }
            // Orders ascending by message time; Collections.sort is stable, so entries with equal
            // times keep server order.
            Collections.sort(RoomSession.chatList, new Comparator<ChatData>() {
                @Override
                public int compare(ChatData t1, ChatData t2) {
                    if (t1.getMsgTime() == t2.getMsgTime()) {
                        return 0;
                    } else if (t1.getMsgTime() > t2.getMsgTime()) {
                        return 1;
                    } else if (t1.getMsgTime() < t2.getMsgTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // Trims one entry if over the cap and notifies the listener.
            setChatListResult();
        } else {
            // Empty or missing data still notifies the listener, leaving the list cleared.
            if (listener != null) {
                listener.onGetMsgSuccess();
            }
        }
        // Consumed here so the same response is not parsed twice.
        ChatManager.chatHistoryResponse = null;

    }

    private void handleHistoryChatData(GetHistoryMsgBean.DataBean bean) {
        ChatData chatData = getHistoryChatData(bean);
        String message = bean.getMsg();
        // History images use the whiteboard file server host and port over https with the same
        // "-1" name rule, not a cospath.
        if ("onlyimg".equals(bean.getMsgtype())) {
            String[] tt = message.split("\\.");
            if (tt.length == 2) {
                String abs = tt[0] + "-1." + tt[1];
                chatData.setImage("https://" + WhiteBoardConfig.getsInstance().getFileServerUrl() + ":" + WhiteBoardConfig.getsInstance().getFileServerPort() + abs);
            }
        } else if (bean.getExtra() != null && bean.getMsgtype() != null && "redenvelope".equals(bean.getMsgtype())) {
            chatData.setRedpacket_id(bean.getExtra().getRedpacket_id());
            chatData.setRedpacket_blessing(bean.getExtra().getRedpacket_blessing());
            chatData.setMessage(message);
        } else {
            chatData.setMessage(message);
            chatData.setTrans(false);
            String sendTime;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // As for live messages, an empty RoomVariable.path shows the current time rather than
            // the server ts.
            if (StringUtils.isEmpty(RoomVariable.path)) {
                sendTime = sdf.format(new Date(System.currentTimeMillis()));
            } else {
                sendTime = sdf.format(new Date(bean.getTs()));
            }
            chatData.setTime(sendTime);
        }
        RoomSession.chatList.add(chatData);
    }

    public boolean isIsPrivateChat() {
        return hasPrivateChat;
    }

    /**
     * 发送图片消息
     *
     * @param fileName
     * @param path
     */
    public void sendImageMessage(String fileName, String path) {
        // getTime().getTime() is epoch milliseconds whatever the zone, so "time" is simply the
        // current millisecond count.
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        calendar.setTimeZone(timeZone);
        Map<String, Object> attrsMap = new HashMap<>();
        attrsMap.put("time", calendar.getTime().getTime());
        attrsMap.put("msgtype", "onlyimg");
        attrsMap.put("cospath", path);
        // Attaches own trophy title id only when the property exists and is non-empty.
        if (TKUserUtil.mySelf().getProperties().get("trophyTitleId") != null) {
            String trophyTitleId = TKUserUtil.mySelf().getProperties().get("trophyTitleId").toString();
            if (!TextUtils.isEmpty(trophyTitleId)) {
                attrsMap.put("trophyTitleId", trophyTitleId);
            }
        }
        int type;
        // Type 2 marks a group message, 0 a public one; a private target outside a group switches
        // it to 1 below.
        if (StartGroupingDataUtil.myselyInGroup()) {
            type = 2;
        } else {
            type = 0;
        }

        // Without private chat the message always goes to the to-all id with the computed type;
        // with it, the target decides between group id, to-all id or one peer.
        if (hasPrivateChat) {
            if (isToAll()) {
                attrsMap.put("type", type);
                if (StartGroupingDataUtil.myselyInGroup()) {
                    //分组聊天
                    TKRoomManager.getInstance().sendMessage(fileName,
                            "__group:" + StartGroupingDataUtil.getMyGroupId(),
                            attrsMap);
                } else {
                    TKRoomManager.getInstance().sendMessage(fileName, RoomPubMsgToIdUtil.getInstance().getToAll(), attrsMap);
                }
            } else {
                // chatUser is non-null here because isToAll returned false.
                if (StartGroupingDataUtil.myselyInGroup()) {
                    type = 2;
                } else {
                    type = 1;
                }
                attrsMap.put("type", type);
                // fromNickname carries the target's nickname, which getChatData later reads back
                // as the message's toName.
                attrsMap.put("fromNickname", chatUser.getNickName());
                TKRoomManager.getInstance().sendMessage(fileName, chatUser.getPeerId(), attrsMap);
                // Builds the sender's own copy of the private image and passes it to
                // onPrivateChat; it is not added to chatList here.
                if (listener != null) {
                    ChatData chatData = new ChatData();
                    chatData.setUser(new ChatUserBean(TKUserUtil.mySelf().getNickName(), TKUserUtil.mySelf().getPeerId(), TKUserUtil.mySelf().getRole()));
                    chatData.setType(type);
                    chatData.setStystemMsg(false);
                    chatData.setMessage(fileName);
                    chatData.setToId(chatUser.getPeerId());
                    chatData.setToName(chatUser.getNickName());
                    chatData.setMsgtype("onlyimg");
                    chatData.setMsgTime(System.currentTimeMillis());
                    // Same "-1" name rule as received images, prefixed with the local path
                    // argument.
                    String[] tt = fileName.split("\\.");
                    if (tt.length == 2) {
                        String abs = tt[0] + "-1." + tt[1];
                        chatData.setImage(path + abs);
                    }
                    listener.onPrivateChat(chatData);
                }
            }
        } else {
            attrsMap.put("type", type);
            TKRoomManager.getInstance().sendMessage(fileName, RoomPubMsgToIdUtil.getInstance().getToAll(), attrsMap);
        }
    }

    /**
     * 发送文本消息
     *
     * @param message
     */
    public void sendTextMessage(String message) {
        // Same routing as sendImageMessage; only the private case produces a local copy, marked
        // msgtype "txt".
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        calendar.setTimeZone(timeZone);
        Map<String, Object> attrsMap = new HashMap<>();
        attrsMap.put("time", calendar.getTime().getTime());
        if (TKUserUtil.mySelf().getProperties().get("trophyTitleId") != null) {
            String trophyTitleId = TKUserUtil.mySelf().getProperties().get("trophyTitleId").toString();
            if (!TextUtils.isEmpty(trophyTitleId)) {
                attrsMap.put("trophyTitleId", trophyTitleId);
            }
        }
        int type;
        if (StartGroupingDataUtil.myselyInGroup()) {
            type = 2;
        } else {
            type = 0;
        }
        if (hasPrivateChat) {
            if (isToAll()) {
                attrsMap.put("type", type);
                if (StartGroupingDataUtil.myselyInGroup()) {
                    //分组聊天
                    TKRoomManager.getInstance().sendMessage(message,
                            "__group:" + StartGroupingDataUtil.getMyGroupId(),
                            attrsMap);
                } else {
                    TKRoomManager.getInstance().sendMessage(message, RoomPubMsgToIdUtil.getInstance().getToAll(), attrsMap);
                }
            } else {
                if (StartGroupingDataUtil.myselyInGroup()) {
                    type = 2;
                } else {
                    type = 1;
                }
                attrsMap.put("type", type);
                attrsMap.put("fromNickname", chatUser.getNickName());
                // Private text goes straight to the target peer id, with type 1, or 2 inside a
                // group.
                TKRoomManager.getInstance().sendMessage(message, chatUser.getPeerId(), attrsMap);
                if (listener != null) {
                    ChatData chatData = new ChatData();
                    chatData.setUser(new ChatUserBean(TKUserUtil.mySelf().getNickName(), TKUserUtil.mySelf().getPeerId(), TKUserUtil.mySelf().getRole()));
                    chatData.setType(type);
                    chatData.setStystemMsg(false);
                    chatData.setMessage(message);
                    chatData.setToId(chatUser.getPeerId());
                    chatData.setToName(chatUser.getNickName());
                    chatData.setMsgtype("txt");
                    chatData.setMsgTime(System.currentTimeMillis());
                    listener.onPrivateChat(chatData);
                }
            }
        } else {
            attrsMap.put("type", type);
            TKRoomManager.getInstance().sendMessage(message, RoomPubMsgToIdUtil.getInstance().getToAll(), attrsMap);
        }
    }

    public void clearChat() {
        // Keeps only messages whose sender role passes the teacher or assistant check; entries
        // without a user, such as group tips, are removed too.
        Iterator<ChatData> iterator = RoomSession.chatList.iterator();
        while (iterator.hasNext()) {
            ChatData next = iterator.next();
            ChatUserBean user = next.getUser();
            if (user == null) {
                iterator.remove();
            } else {
                int role = user.getRole();
                if (!TKUserUtil.isTeacher(role) && !TKUserUtil.isAssistant(role)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops every chat message (the panel is being reset).
     */
    public void clearAll() {
        // Also clears RoomSession.chatDataCache, which the other methods here never touch.
        RoomSession.chatList.clear();
        RoomSession.chatDataCache.clear();
    }

    /**
     * Both callbacks default to no-ops so a listener overrides only what it needs; onGetMsgSuccess
     * fires after list changes, onPrivateChat with a locally built copy of a sent private message.
     */
    public interface OnChatManagerOperateListener {
        default void onGetMsgSuccess() {
        }

        default void onPrivateChat(ChatData chatData) {
        }
    }

    /**
     * Resets the flags on this object and nulls INSTANCE, so the next getInstance returns a new
     * manager with default fields; lastGroup and listener are not reset on this old instance.
     */
    public void release() {
        isAllBanChat = false;
        isBlackList = false;
        hasPrivateChat = false;
        chatHistoryResponse = null;
        INSTANCE = null;
        chatUser = null;
    }

    public boolean isBanChat() {
        // Recomputes the state on every call, which also refreshes currentChatType.
        return getChatState() != CHAT_TYPE_ALLOW_CHAT;
    }

    /**
     * Scans the member list for users whose blacklist property exists and passes Tools.isTure;
     * getBlackListSize applies the same test but only counts.
     */
    public List<RoomUser> getBlackList() {
        List<RoomUser> result = new ArrayList<>();
        for (int i = 0; i < RoomSession.memberList.size(); i++) {
            RoomUser roomUser = RoomSession.memberList.get(i);
            if (roomUser.getProperties().containsKey(BLACKLIST)) {
                if (Tools.isTure(roomUser.getProperties().get(BLACKLIST))) {
                    result.add(roomUser);
                }
            }
        }
        return result;
    }

    public int getBlackListSize() {
        int result = 0;
        for (int i = 0; i < RoomSession.memberList.size(); i++) {
            RoomUser roomUser = RoomSession.memberList.get(i);
            if (roomUser.getProperties().containsKey(BLACKLIST)) {
                if (Tools.isTure(roomUser.getProperties().get(BLACKLIST))) {
                    result++;
                }
            }
        }
        return result;
    }

    public void removeGroupTipsMsg() {
        // Removes the first group tip found and stops, matching addGroupTipsMsg which inserts at
        // most one at the head.
        Iterator<ChatData> iterator = RoomSession.chatList.iterator();
        while (iterator.hasNext()) {
            ChatData chatData = iterator.next();
            //群组提示消息过滤
            if (chatData.getType() == 2 && TextUtils.equals(chatData.getMsgtype(), "group")) {
                iterator.remove();
                break;
            }
        }
    }

    public int getChatStateTextRes() {
        int textResId;

        // Room layout 14 uses the vlive strings and checks only the ban state; other layouts also
        // treat a disabled own chat as unable to speak.
        if (RoomInfo.getInstance().getRoomlayout() == 14) {
            textResId = isBanChat() ?
                    R.string.tk_vlive_chat_unable_speak :
                    R.string.tk_vlive_chat_tips;
        } else {
            textResId = (isBanChat() || TKUserUtil.mySelf_disableChat()) ?
                    R.string.no_say_something :
                    R.string.say_something;
        }

        return textResId;
    }

    /**
     * 从preference里面获取自己的黑名单状态，并清理过期记录
     */
    public void getMeCatchBlackState(Activity context) {
        // The stored value is a JSON object mapping room serial to {peerid, role, ts}; a missing
        // value reads as "{}".
        String result = SharePreferencesHelper.getString(context, BLACK_LIST_PATH, BLACKLIST, "{}");
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.length() > 0) {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String sn = keys.next();
                    if (sn.equals(RoomInfo.getInstance().getSerial())) {
                        JSONObject json = jsonObject.optJSONObject(RoomInfo.getInstance().getSerial());
                        if (json != null && json.length() > 0) {
                            String peerid = json.optString("peerid");
                            int role = json.optInt("role");
                            long ts = json.optLong("ts");
                            // The current room's entry counts only when both peer id and role
                            // match the current user; a non-matching entry for this room is left
                            // in place.
                            if (peerid.equals(TKUserUtil.mySelf_peerId()) && role == TKUserUtil.mySelf().getRole()) {
                                if (System.currentTimeMillis() - ts < 8 * 60 * 60 * 1000) {//8个小时内还是黑名单用户
                                    Map<String, Object> tempMap = new HashMap<>();
                                    tempMap.put(BLACKLIST, true);
                                    // Re-applies the blacklist property through changeUserProperty
                                    // addressed to "__allSuperUsers"; for example an entry stored
                                    // three hours ago is 10,800,000 ms old, under the 28,800,000
                                    // ms limit.
                                    TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), "__allSuperUsers", tempMap);
                                } else {
                                    keys.remove();
                                }
                            }
                        }
                    } else {
                        // Entries for other rooms are dropped once older than eight hours.
                        long ts = jsonObject.optJSONObject(sn).optLong("ts");
                        if ((System.currentTimeMillis() - ts) > 8 * 60 * 60 * 1000) {
                            keys.remove();
                        }
                    }
                }
                // The pruned object is written back whenever the stored object was non-empty.
                SharePreferencesHelper.putString(context, BLACK_LIST_PATH, BLACKLIST, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clearBlackListSp(Activity context) {
        // Clears the preferences only when they hold a key equal to the current user's peer id.
        if (SharePreferencesHelper.contains(context, TKUserUtil.mySelf().getPeerId())) {
            SharePreferencesHelper.clear(context);
        }
    }

    private int getChatState() {
        // Both flags give 3, all-ban alone 1, blacklist alone 2, neither 0; currentChatType is
        // updated as a side effect.
        if (isAllBanChat && isBlackList) {
            currentChatType = CHAT_TYPE_DISABLE_CHAT;
        } else if (isAllBanChat) {
            currentChatType = CHAT_TYPE_ALL_BAN;
        } else if (isBlackList) {
            currentChatType = CHAT_TYPE_BLACKLIST;
        } else {
            currentChatType = CHAT_TYPE_ALLOW_CHAT;
        }
        return currentChatType;
    }

    /**
     * Sets only the in-memory flag, with no preference write or property update.
     */
    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    /**
     * @param blackList 被屏蔽之后按房间号保存到本地，每次进入房间的时候判断房间号是否一致以决定是否再次被屏蔽
     */
    public void setBlackList(Activity context, boolean blackList) {
        // Users who are neither students nor spectators leave flag, preferences and property
        // unchanged.
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) {
            isBlackList = blackList;
            if (blackList) {
                // Writing a fresh object keeps only the current room's entry and drops stored
                // entries for other rooms.
                JSONObject json = new JSONObject();
                JSONObject temp = new JSONObject();
                try {
                    temp.put("peerid", TKUserUtil.mySelf().getPeerId());
                    temp.put("role", TKUserUtil.mySelf().getRole());
                    temp.put("ts", System.currentTimeMillis());
                    json.put(RoomInfo.getInstance().getSerial(), temp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SharePreferencesHelper.putString(context, BLACK_LIST_PATH, BLACKLIST, json.toString());
            } else {
                try {
                    String result = SharePreferencesHelper.getString(context, BLACK_LIST_PATH, BLACKLIST, "{}");
                    JSONObject oldJson = new JSONObject(result);
                    // Unblocking removes the current room's entry and rewrites the store only when
                    // it held any entries.
                    if (oldJson.length() > 0) {
                        if (oldJson.has(RoomInfo.getInstance().getSerial())) {
                            oldJson.remove(RoomInfo.getInstance().getSerial());
                        }
                        SharePreferencesHelper.putString(context, BLACK_LIST_PATH, BLACKLIST, oldJson.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Updates the local property map of the current user; unlike getMeCatchBlackState it
            // does not call changeUserProperty.
            TKUserUtil.mySelf().getProperties().put(BLACKLIST, blackList);
        }
    }

    public RoomUser getChatUser() {
        // With no target chosen, installs a placeholder carrying the to-all peer id, so the result
        // is never null and isToAll then stays true.
        if (chatUser == null) {
            RoomUser roomUser = new RoomUser();
            roomUser.setPeerId(RoomPubMsgToIdUtil.getInstance().getToAll());
            getInstance().setChatUser(roomUser);
        }
        return chatUser;
    }
}
