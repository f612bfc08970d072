/*
 * Engine kinds a caller may request; createRtc always builds Agora.
 */
package com.av.xrtc.type;

public enum RtcType {
    Agora, TRtc, WRtc, HRtc
}
