package com.zalnotra.room;

import com.zalnotra.entity.ChatData;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state of the joined room as the classroom UI sees it: whether class has begun, the chat
 * list, the members, who is on stage, what is being shared.
 */
public class RoomSession {

    public static boolean isClassBegin;
    public static boolean isInRoom;
    public static boolean isAllowChat = true;
    public static boolean isOnlyAudioRoom;
    public static boolean isShareScreen;
    public static boolean isPublishMp3;
    public static boolean isPublishMp4;
    public static boolean fullScreen;
    public static String shareId = "";
    public static final ArrayList<ChatData> chatList = new ArrayList<>();
    public static final ArrayList<ChatData> chatDataCache = new ArrayList<>();
    /** Students of the room (teachers and patrols are not members). */
    public static final ArrayList<RoomUser> memberList = new ArrayList<>();
    /** Users whose streams are being played. */
    public static final ArrayList<RoomUser> playingList = new ArrayList<>();
    /** Peer ids of the users on stage (publishing). */
    public static final ArrayList<String> publishState = new ArrayList<>();

    private static volatile RoomSession instance;

    private final Map<String, Object> studentTrophy = new HashMap<>();
    private final Map<String, Integer> audioVolumes = new HashMap<>();

    public static RoomSession getInstance() {
        if (instance == null) {
            synchronized (RoomSession.class) {
                if (instance == null) {
                    instance = new RoomSession();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the room state when the classroom closes.
     */
    public void resetInstance() {
        isClassBegin = false;
        isInRoom = false;
        isAllowChat = true;
        isOnlyAudioRoom = false;
        isShareScreen = false;
        isPublishMp3 = false;
        isPublishMp4 = false;
        fullScreen = false;
        shareId = "";
        chatList.clear();
        chatDataCache.clear();
        memberList.clear();
        playingList.clear();
        publishState.clear();
        studentTrophy.clear();
        audioVolumes.clear();
    }

    /**
     * Called when the room is entered.
     */
    public void onStart() {
        isInRoom = true;
        isOnlyAudioRoom = TKRoomManager.getInstance().getRoomProperties().optBoolean("isAudioOnlyRoom", false);
        memberList.clear();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 2) {
                memberList.add(user);
            }
        }
    }

    public boolean containUser(String peerId) {
        return TKRoomManager.getInstance().getUser(peerId) != null;
    }

    /**
     * Peer ids of everybody in the room but oneself.
     */
    public Set<String> getUserIds() {
        Set<String> ids = new LinkedHashSet<>();
        String me = TKRoomManager.getInstance().getMySelf().getPeerId();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getPeerId() != null && !user.getPeerId().equals(me)) {
                ids.add(user.getPeerId());
            }
        }
        return ids;
    }

    /**
     * Refreshes {@link #publishState} from the users' publish states and returns it.
     */
    public List<String> getUserPublishStateList() {
        publishState.clear();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getPublishState() > 0 && user.getRole() != 4) {
                publishState.add(user.getPeerId());
            }
        }
        return publishState;
    }

    /** Trophies and gifts each student got, by peer id. */
    public Map<String, Object> getStudentTrophy() {
        return studentTrophy;
    }

    public void onAudioVolume(String peerId, int volume) {
        audioVolumes.put(peerId, volume);
    }

    public int getAudioVolume(String peerId) {
        Integer v = audioVolumes.get(peerId);
        return v == null ? 0 : v;
    }
}
