package com.bokecc.stream.agora;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoEncoderConfiguration;

/**
 * Agora presets of the CC room: the encoder size and bitrate (kbps) for each resolution type
 * (0 = 720p, 1 = 480p, 2 = 240p, 3 = 1080p), and the beauty effect applied while in a channel.
 */
public class Constant {

    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
            new VideoEncoderConfiguration.VideoDimensions(1280, 720),
            new VideoEncoderConfiguration.VideoDimensions(640, 480),
            new VideoEncoderConfiguration.VideoDimensions(320, 240),
            new VideoEncoderConfiguration.VideoDimensions(1920, 1080)
    };

    public static final int[] BITRATES = {1130, 500, 200, 2080};

    public static final BeautyOptions BEAUTY_OPTIONS = new BeautyOptions(
            BeautyOptions.LIGHTENING_CONTRAST_NORMAL, 0.7f, 0.5f, 0.1f);
}
