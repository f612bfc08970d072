/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoliveroom.entity;

/** Room information; the stand-in's rooms carry none beyond their id. */
public class ZegoRoomInfo {
}
