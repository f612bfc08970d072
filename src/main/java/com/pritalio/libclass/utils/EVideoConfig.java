/*
 * Turns a classroom video setting name into an encoder preset constant, falling back to 360P.
 */
package com.pritalio.libclass.utils;

import com.av.xrtc.type.VideoEncodeType;

/** The classroom's video setting ("360P", "480P_2", ...) as an encoder preset; 360P by default. */
public class EVideoConfig {
    public static VideoEncodeType getVideoConfig(String videoConfigType) {
        if (videoConfigType != null && !videoConfigType.isEmpty()) {
            // Example: " 480p_2 " becomes "VIDEO_ENCODE_480P_2" and is matched against the
            // constant names. A name that already has the prefix is used as it is. Null, empty or
            // unmatched input gives VIDEO_ENCODE_360P.
            String name = videoConfigType.trim().toUpperCase();
            if (!name.startsWith("VIDEO_ENCODE_")) {
                name = "VIDEO_ENCODE_" + name;
            }
            for (VideoEncodeType type : VideoEncodeType.values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return VideoEncodeType.VIDEO_ENCODE_360P;
    }
}
