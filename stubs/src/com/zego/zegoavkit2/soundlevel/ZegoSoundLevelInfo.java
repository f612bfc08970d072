/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoavkit2.soundlevel;

/** The sound level, 0 to 100, of one stream. */
public class ZegoSoundLevelInfo {
    public String streamID = "";
    public float soundLevel;
}
