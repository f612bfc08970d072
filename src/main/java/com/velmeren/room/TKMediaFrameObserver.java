package com.velmeren.room;

/**
 * Receives decoded audio and video frames of played streams.
 */
public interface TKMediaFrameObserver {
    void onCaptureVideoFrame(String peerId, byte[] data, int width, int height);

    void onRenderAudioFrame(String peerId, byte[] data, int sampleRate, int channels);
}
