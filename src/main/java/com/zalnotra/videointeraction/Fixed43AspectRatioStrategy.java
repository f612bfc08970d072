/*
 * Fixes the width-to-height ratio at 4:3 whatever the stream reports, using only integer
 * arithmetic in which the multiply runs before the divide.
 */
package com.zalnotra.videointeraction;

import com.zalnotra.videointeraction.model.VideoSize;

public class Fixed43AspectRatioStrategy implements AspectRatioStrategy {
    private static final int RATIO_W = 4;
    private static final int RATIO_H = 3;

    @Override
    public int calculateHeight(int width) {
        return width * RATIO_H / RATIO_W;
    }

    @Override
    public int calculateWidth(int height) {
        return height * RATIO_W / RATIO_H;
    }

    @Override
    public VideoSize calculateScaledSize(VideoSize baseline, float scale) {
        int width = (int) (baseline.width * scale);
        // Height is derived from the scaled width, so width 150 gives 150*3/4 = 112.
        int height = width * RATIO_H / RATIO_W;
        return new VideoSize(width, height);
    }
}
