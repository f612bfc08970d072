/*
 * Host callbacks for an interactive media view: playback started or stopped, player state, and
 * close.
 */
package com.bokecc.room.drag.view.multimedia.inter;

/**
 * 互动控制接口
 */

public interface InterViewListener {
    void onPlayStarted();

    int getPlayerState();

    void onPlayStopped();

    void close();
}
