package com.av.xrtc.type;

/** The order counts: the engines read ordinal 1 as FIT and any other as HIDDEN. */
public enum RenderMode {
    HIDDEN, FIT
}
