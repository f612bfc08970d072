/*
 * The five connection states delivered to IEngineEventHandler.onConnStateChange.
 */
package com.av.xrtc.type;

public enum ConnStateType {
    DISCONNECTED, CONNECTING, CONNECTED, RECONNECTING, FAILED
}
