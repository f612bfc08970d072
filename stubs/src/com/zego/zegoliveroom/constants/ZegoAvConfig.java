/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoliveroom.constants;

/**
 * Capture and encode settings of the published video. The level picks a preset: 0 very low
 * (320x240), 1 low (352x288), 2 generic (640x360), 3 high (960x540), 4 very high (1280x720),
 * 5 super high (1920x1080).
 */
public class ZegoAvConfig {
    private static final int[][] SIZES = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};
    private static final int[] BITRATES = {300000, 400000, 600000, 1200000, 1500000, 3000000};

    private int captureWidth, captureHeight, encodeWidth, encodeHeight;
    private int fps = 15;
    private int bitrate;

    public ZegoAvConfig(int level) {
        int i = Math.max(0, Math.min(level, SIZES.length - 1));
        captureWidth = encodeWidth = SIZES[i][0];
        captureHeight = encodeHeight = SIZES[i][1];
        bitrate = BITRATES[i];
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
