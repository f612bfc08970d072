/*
 * Wraps the caller's login completion callback for loginRoom and passes the error code and stream
 * list through unchanged.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

class LoginCallbackWrapper implements IZegoLoginCompletionCallback {

    private final IZegoLoginCompletionCallback callback;
    private final ZegoRoomManager roomManager;

    public LoginCallbackWrapper(ZegoRoomManager zegoRoomManager, IZegoLoginCompletionCallback iZegoLoginCompletionCallback) {
        this.roomManager = zegoRoomManager;
        this.callback = iZegoLoginCompletionCallback;
    }

    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
        // Invoked without a null check, so loginRoom must be given a non-null callback.
        callback.onLoginCompletion(errorCode, streamList);
    }
}
