/*
 * Builds a BoundsContext from raw layout numbers and live views. It copies the scalar inputs,
 * reads the root and container sizes, and takes the whiteboard's size and its screen offset from
 * root. If the whiteboard is not laid out yet, it estimates the whiteboard rectangle from the
 * screen size instead. It then derives a centred drag zone whose aspect ratio is the courseware
 * ratio clamped to the range 4:3 to 16:9. The first build overload only turns WIDTH_RATIO and
 * HEIGHT_RATIO into that ratio and delegates to the second.
 */
package com.zalnotra.videointeraction.bounds;

import android.view.View;

public class BoundsContextBuilder {

     public static BoundsContext build(int layoutState, int screenWidth, int screenHeight,
                                        int allMargin,
                                        int WIDTH_RATIO, int HEIGHT_RATIO,
                                        int printWidth, int printHeight,
                                        int surfaceVideoWidth, int surfaceVideoHeight,
                                        boolean isHaiping, boolean isDevicePad,
                                        int toolBarHeight, int statusBarHeight,
                                        View root , View whiteboard, View wbContainer,
                                        View whiteboardSurfaceView) {

        // Ratio is width over height. A non-positive HEIGHT_RATIO avoids division by zero and
        // falls back to 16:9. For example, 4 and 3 give 1.333, and 4 and 0 give 1.778.
        double coursewareRatio = HEIGHT_RATIO > 0
                ? (double) WIDTH_RATIO / HEIGHT_RATIO : 16.0 / 9.0;

        return build(layoutState, screenWidth, screenHeight, allMargin,
                WIDTH_RATIO, HEIGHT_RATIO, printWidth, printHeight,
                surfaceVideoWidth, surfaceVideoHeight, isHaiping, isDevicePad,
                toolBarHeight, statusBarHeight, root, whiteboard, wbContainer,
                whiteboardSurfaceView, coursewareRatio);
    }

    /**
     * Writes into the drag-zone fields the largest rectangle of the clamped ratio that fits inside
     * the wb rectangle, centred in it. The wb fields must already be set.
     */
    private static void computeDragZone(BoundsContext ctx, double coursewareRatio) {
        // Zero or negative wb sizes, or a ratio that is zero, negative, NaN or infinite, make the
        // drag zone equal to the whole wb rectangle.
        if (ctx.wbWidth <= 0 || ctx.wbHeight <= 0 || coursewareRatio <= 0 ||
                Double.isNaN(coursewareRatio) || Double.isInfinite(coursewareRatio)) {
            ctx.dragZoneLeft = ctx.wbLeft;
            ctx.dragZoneTop = ctx.wbTop;
            ctx.dragZoneRight = ctx.wbRight;
            ctx.dragZoneBottom = ctx.wbBottom;
            ctx.dragZoneWidth = ctx.wbWidth;
            ctx.dragZoneHeight = ctx.wbHeight;
            return;
        }

        // 将宽高比限制在 4:3 到 16:9 之间
        double safeRatio = coursewareRatio;
        // For example, 2.0 is cut to 1.778 and 1.0 is raised to 1.333.
        if (safeRatio > 16.0 / 9.0) {
            safeRatio = 16.0 / 9.0;
        } else if (safeRatio < 4.0 / 3.0) {
            safeRatio = 4.0 / 3.0;
        }

        int zoneWidth, zoneHeight;
        // The wb is wider than the ratio, so the zone keeps the full height and narrows the width.
        // Example: wb 1920x1000 (1.92) with ratio 16/9 gives height 1000, width round(1777.8) =
        // 1778, and a left offset of (1920 - 1778) / 2 = 71.
        if ((double) ctx.wbWidth / ctx.wbHeight > safeRatio) {
            zoneHeight = ctx.wbHeight;
            zoneWidth = (int) Math.round(zoneHeight * safeRatio);
            // Guard: if the derived side ever comes out larger than the wb, the zone falls back to
            // the whole wb rectangle.
            if (zoneWidth > ctx.wbWidth) {
                zoneWidth = ctx.wbWidth;
                zoneHeight = ctx.wbHeight;
            }
        } else {
            // The zone keeps the full width instead. For example, wb 1000x1000 with ratio 4/3
            // gives 1000x750 and a top offset of 125.
            zoneWidth = ctx.wbWidth;
            zoneHeight = (int) Math.round(zoneWidth / safeRatio);
            if (zoneHeight > ctx.wbHeight) {
                zoneWidth = ctx.wbWidth;
                zoneHeight = ctx.wbHeight;
            }
        }

        // Integer division centres the zone. An odd leftover pixel ends up on the right or bottom
        // side.
        int zoneLeft = ctx.wbLeft + (ctx.wbWidth - zoneWidth) / 2;
        int zoneTop = ctx.wbTop + (ctx.wbHeight - zoneHeight) / 2;
        ctx.dragZoneWidth = zoneWidth;
        ctx.dragZoneHeight = zoneHeight;
        ctx.dragZoneLeft = zoneLeft;
        ctx.dragZoneTop = zoneTop;
        ctx.dragZoneRight = zoneLeft + zoneWidth;
        ctx.dragZoneBottom = zoneTop + zoneHeight;
    }

    /**
     * Returns the horizontal screen-pixel distance from absolute's origin to local's. It returns 0
     * when either view is null, so a missing root leaves wbLeft at 0.
     */
    private static int getViewOffsetX(View local, View absolute) {
        if (local == null || absolute == null) {
            return 0;
        }

       int[] leftCoordinate = new int[2];
       int[] rightCoordinate = new int[2];
       local.getLocationOnScreen(leftCoordinate);
       absolute.getLocationOnScreen(rightCoordinate);

       return leftCoordinate[0] - rightCoordinate[0];

    }

    /**
     * Same as getViewOffsetX, but for the vertical axis.
     */
    private static int getViewOffsetY(View local, View absolute) {
        if (local == null || absolute == null) {
            return 0;
        }

        int[] leftCoordinate = new int[2];
        int[] rightCoordinate = new int[2];
        local.getLocationOnScreen(leftCoordinate);
        absolute.getLocationOnScreen(rightCoordinate);

        return leftCoordinate[1] - rightCoordinate[1];

    }

    /**
     * Core builder. coursewareRatio is taken as given; only computeDragZone validates and clamps
     * it.
     */
    public static BoundsContext build(int layoutState, int screenWidth, int screenHeight,
                                      int allMargin, int widthRatio, int heightRatio,
                                      int printWidth, int printHeight,
                                      int surfaceVideoWidth, int surfaceVideoHeight,
                                      boolean isHaiping, boolean isDevicePad,
                                      int toolBarHeight, int statusBarHeight,
                                      View root, View whiteboard, View wbContainer,
                                      View whiteboardSurfaceView, double coursewareRatio) {
        BoundsContext context = new BoundsContext();

        context.layoutState = layoutState;
        context.screenWidth = screenWidth;
        context.screenHeight = screenHeight;
        context.allMargin = allMargin;
        context.widRatio = widthRatio;
        context.hidRatio = heightRatio;
        context.printWidth = printWidth;
        context.printHeight = printHeight;
        context.surfaceVideoWidth = surfaceVideoWidth;
        context.surfaceVideoHeight = surfaceVideoHeight;
        context.isHaiping = isHaiping;
        context.isDevicePad = isDevicePad;
        context.toolBarHeight = toolBarHeight;
        context.statusBarHeight = statusBarHeight;

        // Without a root view, parentWidth and parentHeight stay 0.
        if (root != null) {
            context.parentWidth = root.getWidth();
            context.parentHeight = root.getHeight();
        }

        if (wbContainer != null) {
            context.wbContainerWidth = wbContainer.getWidth();
            int h = wbContainer.getHeight();
            // A container that has not been measured yet (height 0 or less) falls back to the
            // height requested in its LayoutParams.
            if (h <= 0 && wbContainer.getLayoutParams() != null) {
                h = wbContainer.getLayoutParams().height;
            }
            context.wbContainerHeight = h;
        }

        // The whiteboard counts as ready only once it has been laid out with a positive width and
        // height; getWidth and getHeight are 0 before the first layout.
        boolean wbReady = whiteboard != null && whiteboard.getWidth() > 0 && whiteboard.getHeight() > 0;
        if (wbReady) {
            context.wbWidth = whiteboard.getWidth();
            context.wbHeight = whiteboard.getHeight();
            // The edges are measured relative to root's screen position, not relative to the
            // whiteboard's direct parent.
            context.wbLeft = getViewOffsetX(whiteboard, root);
            context.wbTop = getViewOffsetY(whiteboard, root);
            context.wbRight = context.wbLeft + context.wbWidth;
            context.wbBottom = context.wbTop + context.wbHeight;
        } else {
            // 白板尚未布局时按屏幕尺寸估算
            context.wbLeft = allMargin;
            context.wbTop = allMargin;
            context.wbRight = screenWidth - allMargin;
            context.wbBottom = screenHeight - toolBarHeight - allMargin;

            // Width and height are the spans between the estimated edges. For example, screen
            // 1920x1080, margin 20 and toolbar 100 give edges 20, 20, 1900, 960 and a size of
            // 1880x940.
            context.wbWidth = context.wbRight - allMargin;
            context.wbHeight = context.wbBottom - allMargin;
        }

        // Stores the unclamped ratio; the clamped value only shapes the drag zone.
        context.coursewareRatio = coursewareRatio;
        computeDragZone(context, coursewareRatio);
        return context;
    }

}
