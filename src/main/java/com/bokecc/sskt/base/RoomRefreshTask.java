/*
 * Timer task that asks the client to send a room command with its area code, its role and "1",
 * handing the reply to RoomRefreshCallback.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.TimerTask;

class RoomRefreshTask extends TimerTask {
    final CCAtlasCallBack callback;
    final CCAtlasClient client;

    public RoomRefreshTask(CCAtlasClient client, CCAtlasCallBack callback) {
        this.client = client;
        this.callback = callback;
    }

    public void run() {
        // Without an interact bean the run does nothing, and the caller is not notified.
        if (CCAtlasClient.getInteractBean(this.client) != null) {
            CCAtlasClient.sendRoomCommand(this.client, CCAtlasClient.getInteractBean(this.client).getAreaCode(), CCAtlasClient.getRole(this.client), "1", new RoomRefreshCallback(this));
        }

    }
}
