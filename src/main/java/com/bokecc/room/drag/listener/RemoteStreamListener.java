/*
 * Callback delivering a remote stream once its subscription has completed.
 */
package com.bokecc.room.drag.listener;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

/**
 * 远程视频流订阅回调
 */

public interface RemoteStreamListener {
    void onStreamSubscribed(SubscribeRemoteStream stream);
}
