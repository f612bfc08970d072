/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoavkit2;

import java.util.HashMap;
import java.util.Map;

/** Registers, per publish channel, the factory of an external video source (null removes it). */
public class ZegoExternalVideoCapture {
    private static final Map<Integer, ZegoVideoCaptureFactory> FACTORIES = new HashMap<>();

    public static synchronized void setVideoCaptureFactory(ZegoVideoCaptureFactory factory, int channelIndex) {
        if (factory == null) {
            FACTORIES.remove(channelIndex);
        } else {
            FACTORIES.put(channelIndex, factory);
        }
    }

    /** The factory of a publish channel, or null when the channel uses the camera. */
    public static synchronized ZegoVideoCaptureFactory getVideoCaptureFactory(int channelIndex) {
        return FACTORIES.get(channelIndex);
    }
}
