/*
 * Base for initialization settings: subclasses must supply the app context, RTC type and app id,
 * while domain and secretKey return empty strings unless overridden.
 */
package com.av.xrtc.params;

import android.content.Context;

import com.av.xrtc.type.RtcType;

public abstract class InitParams {
    public abstract Context appContext();
    public abstract RtcType rtcType();
    public abstract String appId();
    public String domain(){
        return "";
    }
    public String secretKey(){
        return "";
    }
    public static final int MAX_BITRATE = 1500;
}
