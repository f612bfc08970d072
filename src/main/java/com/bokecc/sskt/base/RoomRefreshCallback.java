/*
 * Completes a room refresh. On success it empties the client's stream collections, drops the room
 * context and then passes the server result to the caller; on failure it forwards the message as
 * error 1004.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

class RoomRefreshCallback implements CCAtlasCallBack<String> {
    final RoomRefreshTask parent;

    public RoomRefreshCallback (RoomRefreshTask parent) {
        this.parent = parent;
    }

    public void onSuccess(String result) {
        // Reset all local stream and room state before reporting success
        CCAtlasClient.invokeDeprecatedHook(this.parent.client);
        this.parent.client.mNotifyRemoteStreams.clear();
        CCAtlasClient.getSubscribedStreams(this.parent.client).clear();
        CCAtlasClient.getRemovedStreams(this.parent.client).clear();
        this.parent.client.mSubableRemoteStreams.clear();
        this.parent.client.mAllRemoteStreams.clear();
        CCAtlasClient.getAddedStreams(this.parent.client).clear();
        // While the context is null, reward lookups through RewardStartCallback or
        // RewardDataCallback report "mRoomContext==null" until a new context is set.
        CCAtlasClient.setRoomContext(this.parent.client, (RoomContext)null);
        CCAtlasClient.accessPostSuccess(this.parent.client, this.parent.callback, result);
    }

    public void onFailure(int code, String message) {
        CCAtlasClient.reportError(this.parent.client, 1004, message, this.parent.callback);
    }
}
