/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoliveroom.entity;

/** Quality of one published stream: frame rates, kbps, round trip (ms), loss (0-255), quality 0 (best) to 3. */
public class ZegoPublishStreamQuality {
    public double vnetFps;
    public double vkbps;
    public double anetFps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
}
