/*
 * Records the result of SDK initialization on the room manager, then passes the error code on to
 * the caller's callback, which may be null.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

class InitSdkCallbackWrapper implements IZegoInitSDKCompletionCallback {

    private final IZegoInitSDKCompletionCallback callback;
    private final ZegoRoomManager roomManager;

    public InitSdkCallbackWrapper(ZegoRoomManager zegoRoomManager, IZegoInitSDKCompletionCallback iZegoInitSDKCompletionCallback) {
        this.roomManager = zegoRoomManager;
        this.callback = iZegoInitSDKCompletionCallback;
    }

    @Override
    public void onInitSDK(int errorCode) {
        if (errorCode == 0) {
            roomManager.setInitState(ZegoRoomManager.InitState.InitSuccessState);
        } else {
            roomManager.setInitState(ZegoRoomManager.InitState.InitFailureState);
            // Tears the SDK down, and unInitSdk resets the state to WaitInitState when a live room
            // exists, so a later initSdk call is not blocked.
            roomManager.unInitSdk();
        }

        if (callback != null) {
            callback.onInitSDK(errorCode);
        }
    }
}
