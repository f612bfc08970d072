/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoliveroom.callback;

/** Receives the SDK's log lines; the stand-in writes none. */
public interface IZegoLogHookCallback {
}
