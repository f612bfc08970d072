/*
 * Converts between video width and height using the stream ratio widRatio/hidRatio, read from the
 * shared BoundsContext on every call, so later changes to that context's fields take effect
 * without rebuilding the strategy.
 */
package com.zalnotra.videointeraction;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.model.VideoSize;

/**
 * 动态比例策略：按推流宽高比 widRatio/hidRatio 缩放。
 */
public class DynamicAspectRatioStrategy implements AspectRatioStrategy {

    private final BoundsContext ctx;

    public DynamicAspectRatioStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public int calculateHeight(int width) {
        return (int) ((double) width * ctx.hidRatio / ctx.widRatio);
    }

    @Override
    public int calculateWidth(int height) {
        return ctx.widRatio * height / ctx.hidRatio;
    }

    @Override
    public VideoSize calculateScaledSize(VideoSize baseline, float scale) {
        int width = (int) (baseline.width * scale);
        // Height comes from the already scaled and truncated width, not from baseline.height; for
        // example, width 300 with ratio 16:9 gives 168.75, truncated to 168.
        int height = (int) ((double) width * ctx.hidRatio / ctx.widRatio);
        return new VideoSize(width, height);
    }
}
