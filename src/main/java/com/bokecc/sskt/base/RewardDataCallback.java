/*
 * Takes the reward history reply, replaces the client's per-user flower and cup counts with its
 * totals, then hands the caller the room's online users. It is created by RewardStartCallback and
 * reaches the client and caller through it. A request failure or any exception while parsing
 * reaches the caller as code 9001.
 */
package com.bokecc.sskt.base;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Iterator;

import org.json.JSONObject;

class RewardDataCallback implements CCRequestCallback<JSONObject> {

    private final RewardStartCallback parent;

    public RewardDataCallback(RewardStartCallback parent) {
        this.parent = parent;
    }

    public void onSuccess(JSONObject jsonObject) {
        try {
            // Both objects are fetched before either map is cleared, so a reply missing
            // "total_cup" or "total_flower" throws into the catch and leaves the old counts
            // intact.
            JSONObject cupTotals = jsonObject.getJSONObject("total_cup");
            JSONObject flowerTotals = jsonObject.getJSONObject("total_flower");
            Iterator flowerUserIds = flowerTotals.keys();
            CCAtlasClient.flowerCountsOf(this.parent.client).clear();

            String flowerUserId;
            int flowerCount;
            while(flowerUserIds.hasNext()) {
                flowerUserId = (String)flowerUserIds.next();
                // optInt gives 0 for a value that is not a number; for example {"u1":3,"u2":"x"}
                // stores u1→3 and u2→0.
                flowerCount = flowerTotals.optInt(flowerUserId);
                CCAtlasClient.flowerCountsOf(this.parent.client).put(flowerUserId, flowerCount);
            }

            Iterator cupUserIds = cupTotals.keys();
            CCAtlasClient.cupCountsOf(this.parent.client).clear();

            String cupUserId;
            int cupCount;
            while(cupUserIds.hasNext()) {
                cupUserId = (String)cupUserIds.next();
                cupCount = cupTotals.optInt(cupUserId);
                CCAtlasClient.cupCountsOf(this.parent.client).put(cupUserId, cupCount);
            }

            if (CCAtlasClient.getRoomContext(this.parent.client) != null) {
                this.parent.callback.onSuccess(CCAtlasClient.getRoomContext(this.parent.client).getOnLineUsers());
            } else {
                this.parent.callback.onFailure(9001, "mRoomContext==null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.parent.callback.onFailure(9001, e.getMessage());
        }

    }

    public void onFailure(int code, String errMsg) {
        Tools.log("getRewardHistory", errMsg);
        this.parent.callback.onFailure(9001, errMsg);
    }
}
