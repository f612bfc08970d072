package com.zalnotra.videointeraction;

import com.zalnotra.videointeraction.model.VideoSize;

/**
 * How a video tile keeps its aspect ratio while it is resized.
 */
public interface AspectRatioStrategy {
    int calculateHeight(int width);

    int calculateWidth(int height);

    VideoSize calculateScaledSize(VideoSize baseline, float scale);
}
