package com.bokecc.sskt.base;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Loads reward totals: "total_flower" goes into room attrs and "total_cup" into the stream map,
 * then the online users are reported.
 */
class RewardDataCallback implements CCRequestCallback<JSONObject> {

    private final RewardStartCallback parent;

    public RewardDataCallback(RewardStartCallback parent) {
        this.parent = parent;
    }

    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONObject total1 = jsonObject.getJSONObject("total_cup");
            // Both objects are fetched before anything is cleared, so a missing key throws and
            // leaves the old maps intact.
            JSONObject total2 = jsonObject.getJSONObject("total_flower");
            Iterator it2 = total2.keys();
            // The maps are rebuilt, not merged, so entries absent from the new totals disappear.
            CCAtlasClient.flowerCountsOf(this.parent.client).clear();

            String key2;
            int num2;
            while(it2.hasNext()) {
                key2 = (String)it2.next();
                // For example, {"u1":3} stores u1 -> 3, and a non-numeric value is stored as 0.
                num2 = total2.optInt(key2);
                CCAtlasClient.flowerCountsOf(this.parent.client).put(key2, num2);
            }

            Iterator it = total1.keys();
            CCAtlasClient.cupCountsOf(this.parent.client).clear();

            String key;
            int num;
            while(it.hasNext()) {
                key = (String)it.next();
                num = total1.optInt(key);
                CCAtlasClient.cupCountsOf(this.parent.client).put(key, num);
            }

            if (CCAtlasClient.getRoomContext(this.parent.client) != null) {
                this.parent.callback.onSuccess(CCAtlasClient.getRoomContext(this.parent.client).getOnLineUsers());
            } else {
                this.parent.callback.onFailure(9001, "mRoomContext==null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, even one after a map was already cleared, is reported as 9001 with
            // its message.
            this.parent.callback.onFailure(9001, e.getMessage());
        }

    }

    public void onFailure(int code, String s) {
        Tools.log("getRewardHistory", s);
        this.parent.callback.onFailure(9001, s);
    }
}
