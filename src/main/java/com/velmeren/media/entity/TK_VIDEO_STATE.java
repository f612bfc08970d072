package com.velmeren.media.entity;

/**
 * State of a played video stream.
 */
public enum TK_VIDEO_STATE {
    TK_VIDEO_STATE_STOPPED,
    TK_VIDEO_STATE_STARTING,
    TK_VIDEO_STATE_PLAYING,
    TK_VIDEO_STATE_FROZEN,
    TK_VIDEO_STATE_FAILED
}
