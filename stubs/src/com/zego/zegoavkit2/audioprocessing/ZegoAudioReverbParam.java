/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoavkit2.audioprocessing;

/** Reverb settings; the app only creates one with the defaults. */
public class ZegoAudioReverbParam {
}
