package com.velmeren.room;

/**
 * Room events for a playback room: the live room's events plus the playback clock.
 */
public interface TKPlayBackManagerObserver extends TKRoomManagerObserver {
    void onPlayBackDuration(long startTime, long endTime);

    void onPlayBackUpdateTime(long currentTime);

    void onPlayBackClearAll();

    void onPlayBackEnd();
}
