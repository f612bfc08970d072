package com.zalnotra.videointeraction.bounds;

/** Keeps a video inside a zone. */
public class BoundsResolver {

    /**
     * Moves a video of the given size at (left, top) the least needed to lie within the zone's
     * edges; a video larger than the zone is put against its left and top edges.
     *
     * @return the new left and top
     */
    public static int[] clampVideoToZone(int left, int top, int width, int height,
                                         int zoneLeft, int zoneTop, int zoneRight, int zoneBottom) {
        int x = Math.max(zoneLeft, Math.min(left, zoneRight - width));
        int y = Math.max(zoneTop, Math.min(top, zoneBottom - height));
        return new int[]{x, y};
    }
}
