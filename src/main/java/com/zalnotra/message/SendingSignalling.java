package com.zalnotra.message;

import android.app.Activity;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The room signals the classroom's own controls send: banning and clearing the chat, going on
 * and off stage, syncing the courseware, and group updates.
 */
public class SendingSignalling {

    private static volatile SendingSignalling instance;

    public static SendingSignalling getInstance() {
        if (instance == null) {
            synchronized (SendingSignalling.class) {
                if (instance == null) instance = new SendingSignalling();
            }
        }
        return instance;
    }

    /** Bans (or frees) everybody's chat. Banning is kept by the room; freeing deletes the ban. */
    public void sendBanChatMessage(boolean isBan) {
        JSONObject data = new JSONObject();
        try {
            data.put("isAllBanSpeak", isBan);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isBan) {
            TKRoomManager.getInstance().pubMsg("EveryoneBanChat", "EveryoneBanChat", RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
        } else {
            TKRoomManager.getInstance().delMsg("EveryoneBanChat", "EveryoneBanChat", RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString());
        }
    }

    /** Clears the chat of everybody. */
    public void sendClearChat() {
        TKRoomManager.getInstance().pubMsg("ClearChat", "ClearChat", RoomPubMsgToIdUtil.getInstance().getToAll(), new JSONObject().toString(), false, null, null);
    }

    /** Puts myself on stage (publishing audio and video) or takes me off it. */
    public void operateOnStage(Activity activity, boolean onStage) {
        RoomUser me = TKRoomManager.getInstance().getMySelf();
        if (me == null) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("publishstate", onStage ? 3 : 0);
        TKRoomManager.getInstance().changeUserProperty(me.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), properties);
    }

    /** Turns the teacher's courseware sync (everybody follows the teacher's page and zoom) on or off. */
    public void sendSyncCourse(boolean isSync) {
        JSONObject data = new JSONObject();
        try {
            data.put("isSyncCourse", isSync);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("SyncCourse", "SyncCourse", RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
    }

    /**
     * The teacher's zoom and scroll of the whiteboard's page, which the students follow while the
     * courseware is synced.
     */
    public void sendWhiteBoardZoomAndScroll(float zoom, float scrollLeftAndRight, float scrollUpAndDown) {
        JSONObject data = new JSONObject();
        try {
            data.put("zoom", (double) zoom);
            data.put("scrollLeftAndRight", (double) scrollLeftAndRight);
            data.put("scrollUpAndDown", (double) scrollUpAndDown);
            com.talmeno.bean.ShareDoc doc = com.talmeno.manage.WhiteBoardManager.getInstance().getCurrentFileDoc();
            if (doc != null) {
                data.put("currpage", doc.getCurrentPage());
                data.put("fileId", doc.getFileid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("WhiteBoardZoomAndScroll", "WhiteBoardZoomAndScroll", RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
    }

    /**
     * Shows the chosen document's page: to the given peer (before class, only myself) or to
     * everybody, kept by the room once class has begun.
     */
    public void sendShowPageWithChangeCourse(String toPeerId, String pageData, boolean save) {
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", toPeerId, pageData, save, null, null);
    }

    /**
     * Sends a group update (e.g. "ClassBegin" with its record) to the room.
     */
    public void updateGroupInfo(String name, String record, boolean save, String completeData) {
        Map<String, Object> expand = new HashMap<>();
        expand.put("record", record);
        expand.put("completeData", completeData);
        TKRoomManager.getInstance().pubMsg(name, name, RoomPubMsgToIdUtil.getInstance().getToAll(), record, save, null, null, expand);
    }
}
