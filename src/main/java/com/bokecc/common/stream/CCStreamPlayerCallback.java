package com.bokecc.common.stream;

/**
 * Events of the media player that a stream manager plays a file or stream with (startPlay).
 */
public interface CCStreamPlayerCallback {

    void onPlayStart();

    void onVideoBegin();

    void onAudioBegin();

    void onLoadComplete();

    void onBufferBegin();

    void onBufferEnd();

    void onPlayPause();

    void onPlayResume();

    void onPlayStop();

    void onSeekComplete(int position, long result);

    void onPlayEnd();

    void onProcessInterval(long duration);

    void onSize(int width, int height);

    void onPlayError(int error);
}
