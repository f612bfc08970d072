/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoavkit2;

/** Size of a decoded video frame. */
public class ZegoVideoDataFormat {
    public int width;
    public int height;
}
