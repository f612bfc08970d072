package com.velmeren.room.entity;

/**
 * State of the server-side recording of a room.
 */
public enum TK_RECORD_STATE {
    TK_RECORD_STATE_IDLE,
    TK_RECORD_STATE_STARTED,
    TK_RECORD_STATE_PAUSED,
    TK_RECORD_STATE_STOPPED
}
