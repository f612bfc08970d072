/*
 * Decides whether reward history must be fetched before the online user list is returned. When the
 * start result says the session has started, a CCRewardRequest for the room id and live id is
 * created with RewardDataCallback to take the reply. Otherwise the online users are returned
 * straight away.
 */
package com.bokecc.sskt.base;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.network.CCRewardRequest;

class RewardStartCallback implements CCAtlasCallBack<CCStartBean> {
    final CCAtlasCallBack callback;
    final CCAtlasClient client;

    public RewardStartCallback(CCAtlasClient client, CCAtlasCallBack callback) {
        this.client = client;
        this.callback = callback;
    }

    public void onSuccess(CCStartBean bean) {
        if (bean != null && bean.getStart()) {
            new CCRewardRequest(CCAtlasClient.getInteractBean(this.client).getRoom().getRoomId(), bean.getLiveId(), new RewardDataCallback(this));
        } else if (CCAtlasClient.getRoomContext(this.client) != null) {
            this.callback.onSuccess(CCAtlasClient.getRoomContext(this.client).getOnLineUsers());
        } else {
            this.callback.onFailure(9001, "mRoomContext==null");
        }

    }

    public void onFailure(int code, String errMsg) {
        Tools.log("getRewardHistory", errMsg);
        // The incoming code is dropped, so the caller always gets 9001.
        this.callback.onFailure(9001, errMsg);
    }
}
