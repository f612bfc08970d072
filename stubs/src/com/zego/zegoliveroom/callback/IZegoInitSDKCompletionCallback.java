/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoliveroom.callback;

/** Result of ZegoLiveRoom.initSDK: 0 is success. */
public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
