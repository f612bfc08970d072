/* Stand-in for the TalkCloud WebRTC build (org.tkwebrtc), not served by the registry: only the members this app calls. */
package org.tkwebrtc;

public class RendererCommon {

    /**
     * How a video frame is fitted into its view.
     */
    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }
}
