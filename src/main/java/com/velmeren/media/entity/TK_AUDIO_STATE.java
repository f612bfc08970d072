package com.velmeren.media.entity;

/**
 * State of a played audio stream.
 */
public enum TK_AUDIO_STATE {
    TK_AUDIO_STATE_STOPPED,
    TK_AUDIO_STATE_STARTING,
    TK_AUDIO_STATE_PLAYING,
    TK_AUDIO_STATE_FROZEN,
    TK_AUDIO_STATE_FAILED
}
