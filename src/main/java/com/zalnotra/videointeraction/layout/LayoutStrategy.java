/*
 * Declares what each room layout gives the video drag code: its layout state, whether the
 * teacher's video may pass each edge, the drag edges, zone and zoom limits computed from a
 * BoundsContext, and the conversion between pixel positions and the board percentages that signals
 * carry.
 */
package com.zalnotra.videointeraction.layout;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;

/** Where videos may be dragged and how far they may grow in one room layout. */
public interface LayoutStrategy {

    int getLayoutState();

    boolean canTeacherExceedLeftBoundary();

    boolean canTeacherExceedRightBoundary();

    boolean canTeacherExceedTopBoundary();

    boolean canTeacherExceedBottomBoundary();

    int getLeftBoundary(BoundsContext ctx);

    int getRightBoundary(BoundsContext ctx);

    int getTopBoundary(BoundsContext ctx);

    int getBottomBoundary(BoundsContext ctx);

    Rect getDragZoneRect(BoundsContext ctx);

    int getMaxZoomWidth(BoundsContext ctx);

    int getMaxZoomHeight(BoundsContext ctx);

    int getTeacherVideoWidth();

    Point percentToPixel(float percentLeft, float percentTop, int videoWidth, int videoHeight);

    PointF pixelToPercent(int left, int top, int videoWidth, int videoHeight);

    boolean isInTargetZone(View dragView, View targetView, int currentLayout);
}
