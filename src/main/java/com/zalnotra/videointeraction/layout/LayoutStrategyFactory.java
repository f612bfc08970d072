/*
 * Returns a new strategy object on each call, bound to the given BoundsContext, through one shared
 * factory that is created lazily.
 */
package com.zalnotra.videointeraction.layout;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.impl.NormalLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.OneToOneLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoDownLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoRightLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoTopLayoutStrategy;

/** Picks the layout strategy for a layout state; a state of none of the four room layouts is the one-to-one room's. */
public class LayoutStrategyFactory {

    /**
     * Volatile, so that with the double check in getInstance other threads see only a fully built
     * instance.
     */
    private static volatile LayoutStrategyFactory instance;

    public static LayoutStrategyFactory getInstance() {
        if (instance == null) {
            synchronized (LayoutStrategyFactory.class) {
                if (instance == null) {
                    instance = new LayoutStrategyFactory();
                }
            }
        }
        return instance;
    }

    /**
     * States 0, 1, 5 and 6 pick the four room layouts; any other value, negative or unknown, gets
     * OneToOneLayoutStrategy, so a new layout state without its own case here uses the one-to-one
     * bounds.
     */
    public LayoutStrategy getStrategy(int layoutState, BoundsContext ctx) {
        switch (layoutState) {
            case 0:
                return new VideoRightLayoutStrategy(ctx);
            case 1:
                return new NormalLayoutStrategy(ctx);
            case 5:
                return new VideoTopLayoutStrategy(ctx);
            case 6:
                return new VideoDownLayoutStrategy(ctx);
            default:
                return new OneToOneLayoutStrategy(ctx);
        }
    }
}
