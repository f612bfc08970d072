/*
 * Channel profiles accepted by XrtcEngine.setChannelProfile.
 */
package com.av.xrtc.type;

public enum ChannelProfileType {
    CHANNEL_PROFILE_COMMUNICATION, CHANNEL_PROFILE_LIVE_BROADCASTING
}
