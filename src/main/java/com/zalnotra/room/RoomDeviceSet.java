/*
 * Requests the local user's room properties from the server through a signed POST, pushes the
 * counts it finds back into the room as user properties, and switches audio output between a
 * connected headset and the loudspeaker. getUserPropertyList scans up to three optional lists in
 * the response for entries that match the local peer id. Trophy data either goes to the static
 * counters in Constant and the static OnRefreshAiXin listener, or to the lazily created singleton
 * and, on the UI thread, to the user's properties. closeSpeaker picks the output route and calls
 * openSpeaker only when no headset is connected.
 */
package com.zalnotra.room;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;

import com.talmeno.Constant;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.loopj.android.http.RequestParams;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 扬声器 耳机切换以及用户自定义 信息获取
 */
public class RoomDeviceSet {

    /**
     * Trophy count stored by getUserPropertyList through the singleton; it is set to 0 when gift
     * info is present but has no entry for this peer.
     */
    public int giftnum = 0;
    public int bigOrSmallClass = 0;

    /**
     * Callback run after Constant.AIXIN_NUMBER and Constant.AIXIN_STAR_COUNT have been rewritten
     * from a response.
     */
    public interface OnRefreshAiXin{
        void onRefresh();
    }
    /**
     * Static, so calling setOnRefreshAiXin on any instance replaces the single listener for every
     * caller; it is invoked directly inside the response callback rather than posted to the UI
     * thread.
     */
    public static OnRefreshAiXin onRefreshAiXin;

    public void setOnRefreshAiXin(OnRefreshAiXin onRefreshAiXin1){
        onRefreshAiXin = onRefreshAiXin1;
    }

    /**
     * Sends company id, serial, peer id and a timestamp, and signs the request with the serial,
     * peer id and that same timestamp.
     */
    public static void getUserPropertyList(final Context context) {
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/getUserPropertyList";
        final String peerId = TKUserUtil.mySelf().getPeerId();

        RequestParams params = new RequestParams();
        params.put("companyId", RoomInfo.getInstance().getCompanyid());
        params.put("serial", RoomInfo.getInstance().getSerial());
        params.put("userId", peerId);
        long ts = System.currentTimeMillis();
        params.put("ts", ts);
        if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0){
            params.put("receiveid", peerId);
            // The enclosing condition already requires room type 0, so this ternary always sends 1
            // here.
            params.put("isNeedSendgiftNum", RoomInfo.getInstance().getRoomType() == 0 ? 1 : 0);
        }
        HttpHelp.getInstance().postSign(url, RoomInfo.getInstance().getSerial(), peerId, ts, params, new ResponseCallBack() {
            @Override
            public void success(int code, JSONObject response) {
                try {
                    // Any result other than 0 skips all list handling; in a customized type-0 room
                    // it resets the counters in the else branch.
                    if (response.optInt("result") == 0) {
                        // The loop stops at the first entry for this peer; a missing or
                        // non-positive num (optInt yields 0) leaves dragNum untouched, while num 3
                        // broadcasts dragNum=3 to everyone.
                        if (response.has("dragList")) { //获取拖拽权限的人员名单
                            JSONArray jsonArray = response.getJSONArray("dragList");
                            long size = jsonArray.length();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (TextUtils.equals(object.optString("userId"), peerId)) {
                                        int num = object.optInt("num");
                                        if (num > 0) {
                                            TKRoomManager.getInstance().changeUserProperty(peerId, RoomPubMsgToIdUtil.getInstance().getToAll(), "dragNum", num);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Same first-match rule as dragList, written to onstageNum.
                        if (response.has("onStageList")) { //获取上台权限的人员名单
                            JSONArray jsonArray = response.getJSONArray("onStageList");
                            long size = jsonArray.length();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (TextUtils.equals(object.optString("userId"), peerId)) {
                                        int num = object.optInt("num");
                                        if (num > 0) {
                                            TKRoomManager.getInstance().changeUserProperty(peerId, RoomPubMsgToIdUtil.getInstance().getToAll(), "onstageNum", num);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // getJSONObject throws if roomGiftList is not an object; the outer catch
                        // then logs the error and the trophy handling is skipped.
                        if (response.has("roomGiftList")) {
                            JSONObject jsonObject = response.getJSONObject("roomGiftList");
                            JSONArray giftinfo = jsonObject.optJSONArray("giftinfo");
                            long gifNum = 0;
                            long rewardId = 0;
                            if (giftinfo != null && giftinfo.length() > 0) {
                                int size = giftinfo.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject object = giftinfo.getJSONObject(i);
                                    if (TextUtils.equals(object.optString("receiveid"), peerId)) { // 获取奖杯数
                                        // Only the first entry whose receiveid matches is used;
                                        // missing fields default to 0.
                                        gifNum = object.optInt("giftnumber", 0);
                                        rewardId = object.optInt("reward_id", 0);
                                        break;
                                    }
                                }

                                // Customized type-0 rooms keep hearts and stars in Constant
                                // instead: sendGiftNum 3 gives AIXIN_NUMBER 7. The return skips
                                // setGiftnum and the property updates below. This path runs only
                                // when giftinfo is non-empty, and toIntExact cannot overflow
                                // because gifNum came from optInt.
                                if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0){
                                    Constant.AIXIN_NUMBER = 10 - jsonObject.optInt("sendGiftNum");
                                    Constant.AIXIN_STAR_COUNT = Math.toIntExact(gifNum);
                                    if (onRefreshAiXin != null){
                                        onRefreshAiXin.onRefresh();
                                    }
                                    return;
                                }
                            }

                            // Reached when giftinfo is missing or empty, or the room is not
                            // customized type 0; the stored count is 0 when no entry matched.
                            getmInstance().setGiftnum((int) gifNum);
                            final long finalGifNum = gifNum;
                            final long finalRewardId = rewardId;
                            // If the context is not an Activity, none of the property updates
                            // below happen.
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only positive counts are written, so a count of 0 does
                                        // not clear an earlier giftnumber or trophy-map entry.
                                        if (finalGifNum > 0) { // 奖杯>0
                                            // 设置自定义属性信息 ，用户自定义属性和通知
                                            TKUserUtil.mySelf().getProperties().put("giftnumber", finalGifNum);
                                            RoomSession.getInstance().getStudentTrophy().put(TKUserUtil.mySelf_peerId(), finalGifNum);
                                            TKRoomManager.getInstance().changeUserProperty(peerId, RoomPubMsgToIdUtil.getInstance().getToAll(), "giftnumber", finalGifNum);
                                        }
                                        // Any non-zero reward id, including a negative one, is
                                        // stored and broadcast.
                                        if (finalRewardId != 0) {
                                            // 设置自定义属性信息 ，用户自定义属性和通知
                                            TKUserUtil.mySelf().getProperties().put("trophyTitleId", finalRewardId);
                                            TKRoomManager.getInstance().changeUserProperty(peerId, RoomPubMsgToIdUtil.getInstance().getToAll(), "trophyTitleId", finalRewardId);
                                        }
                                    }
                                });
                            }
                        }
                    }else{
                        if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0){

                            // A failed request resets to the full allowance of 10 hearts and no
                            // stars.
                            Constant.AIXIN_NUMBER = 10;
                            Constant.AIXIN_STAR_COUNT = 0;
                            if (onRefreshAiXin != null){
                                onRefreshAiXin.onRefresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    // JSON errors are only logged; properties already broadcast before the failure
                    // stay changed.
                    e.printStackTrace();
                }
            }
        });
    }

    public static RoomDeviceSet mInstance;

    /**
     * Double-checked lazy creation; after onRelease the next call builds a fresh instance whose
     * giftnum starts at 0.
     */
    public static RoomDeviceSet getmInstance() {
        if (mInstance == null) {
            synchronized (RoomDeviceSet.class) {
                if (mInstance == null) {
                    mInstance = new RoomDeviceSet();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only drops the singleton reference; the static onRefreshAiXin listener stays registered.
     */
    public void onRelease() {
        mInstance = null;
    }

    /**
     * Audio goes to the headset when a wired headset, Bluetooth SCO or Bluetooth A2DP is active. Otherwise the
     * loudspeaker is enabled both in the room engine and in the system AudioManager.
     */
    public static void closeSpeaker(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A null AudioManager leaves both the engine and the system routing unchanged.
            if (audioManager != null) { // 检测硬件设备是否连接
                if (audioManager.isWiredHeadsetOn()
                        || audioManager.isBluetoothScoOn()
                        || audioManager.isBluetoothA2dpOn()) { //外接设备连接上
                    TKRoomManager.getInstance().useLoudSpeaker(false);
                } else { // 外接设备没有连接上，使用扬声器
                    TKRoomManager.getInstance().useLoudSpeaker(true);
                    // On a TV, openSpeaker returns early, so only the engine's loudspeaker flag
                    // changes.
                    openSpeaker(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openSpeaker(Context context) {
        // 电视设备上不切换扬声器
        UiModeManager modeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // In television UI mode the method returns before touching AudioManager.
        if (modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
            return;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Call mode is set on every call, but speakerphone is only switched on when it is off,
            // so repeated calls do not toggle it.
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public int getBigOrSmallClass() {
        return bigOrSmallClass;
    }

    public void setBigOrSmallClass(int bigOrSmallClass) {
        this.bigOrSmallClass = bigOrSmallClass;
    }

}
