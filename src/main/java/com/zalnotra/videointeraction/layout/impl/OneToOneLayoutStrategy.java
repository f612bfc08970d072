/*
 * Gives drag limits for the one-to-one layout. Which edge the teacher view may leave depends on
 * the context's layout state, checked through isNormalLayout, isVideoRightLayout and
 * isVideoTopLayout. All four boundaries are the drag zone edges in every state. Percent and pixel
 * conversion places the video inside the drag zone as a fraction of its free travel, which is the
 * zone size minus the video size. isInTargetZone checks only the edge that may be exceeded in the
 * current state.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 1对1布局边界策略
 *
 * 支持三种布局状态：
 * 1. 正常布局（NORMAL）
 * 2. 视频在右布局（VIDEO_RIGHT）
 * 3. 视频在上布局（VIDEO_TOP）
 *
 * 边界规则：
 * - 左边：老师 View 可移出（NORMAL 时）
 * - 右边：老师 View 可移出（VIDEO_RIGHT 时）
 * - 上边：老师 View 可移出（VIDEO_TOP 时）
 * - 下边：始终不可超出
 */
public class OneToOneLayoutStrategy implements LayoutStrategy {

    /**
     * The boundary, zone and zoom methods take a ctx parameter that shadows this field; the other
     * methods read the field.
     */
    private final BoundsContext ctx;

    public OneToOneLayoutStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getLayoutState() {
        // Reports the context's current state, so the value follows later changes to that context.
        return ctx.layoutState;
    }

    /**
     * Each exceed flag pairs with the edge isInTargetZone tests in the same state: left for
     * normal, right for video-right, top for video-top.
     */
    @Override
    public boolean canTeacherExceedLeftBoundary() {
        // 1对1布局：仅正常布局（NORMAL）时，老师可移出左边
        return ctx.isNormalLayout();
    }

    @Override
    public boolean canTeacherExceedRightBoundary() {
        // 1对1布局：仅视频在右布局（VIDEO_RIGHT）时，老师可移出右边
        return ctx.isVideoRightLayout();
    }

    @Override
    public boolean canTeacherExceedTopBoundary() {
        // 1对1布局：仅视频在上布局（VIDEO_TOP）时，老师可移出上边
        return ctx.isVideoTopLayout();
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        // 1对1布局：所有布局状态下下边均不可超出
        return false;
    }

    /**
     * 获取左边界
     */
    @Override
    public int getLeftBoundary(BoundsContext ctx) {
        // Boundaries are the same in every state; only the exceed flags and the zone check differ.
        return ctx.dragZoneLeft;
    }

    /**
     * 获取右边界
     */
    @Override
    public int getRightBoundary(BoundsContext ctx) {
        return ctx.dragZoneRight;
    }

    /**
     * 获取上边界
     */
    @Override
    public int getTopBoundary(BoundsContext ctx) {
        return ctx.dragZoneTop;
    }

    /**
     * 获取下边界
     */
    @Override
    public int getBottomBoundary(BoundsContext ctx) {
        return ctx.dragZoneBottom;
    }

    @Override
    public int getTeacherVideoWidth() {
        return ctx.surfaceVideoWidth;
    }

    /**
     * 获取拖拽回归区域矩形
     */
    @Override
    public Rect getDragZoneRect(BoundsContext ctx) {
        // Built from the four boundaries, so its width is dragZoneRight minus dragZoneLeft.
        return new Rect(
                getLeftBoundary(ctx),
                getTopBoundary(ctx),
                getRightBoundary(ctx),
                getBottomBoundary(ctx)
        );
    }

    /**
     * 获取最大缩放宽度
     */
    @Override
    public int getMaxZoomWidth(BoundsContext ctx) {
        // A zone width of zero or less falls back to the full screen width.
        if (ctx.dragZoneWidth <= 0) {
            return ctx.screenWidth;
        }
        return ctx.dragZoneWidth;
    }

    @Override
    public int getMaxZoomHeight(BoundsContext ctx) {
        // 最大高度约束为分屏区域高度
        if (ctx.dragZoneHeight <= 0) {
            return ctx.screenHeight;
        }
        return ctx.dragZoneHeight;
    }

    /**
     * 百分比转像素坐标
     * position_left/position_top → left/top
     */
    @Override
    public Point percentToPixel(float positionLeft, float positionTop, int videoWidth, int videoHeight) {
        // Free travel is zone size minus video size: with a 1000 px zone and a 300 px video it is
        // 700, so positionLeft 0.5 gives dragZoneLeft + 350.
        int totalAvailableWidth = ctx.dragZoneWidth - videoWidth;
        int totalAvailableHeight = ctx.dragZoneHeight - videoHeight;

        // A video larger than the zone gets no travel, so every percent maps to the zone's left or
        // top edge.
        if (totalAvailableWidth < 0) totalAvailableWidth = 0;
        if (totalAvailableHeight < 0) totalAvailableHeight = 0;

        // The int cast truncates the fractional pixel.
        int left = ctx.dragZoneLeft + (int) (positionLeft * totalAvailableWidth);
        int top = ctx.dragZoneTop + (int) (positionTop * totalAvailableHeight);

        return new Point(left, top);
    }

    /**
     * 像素坐标转百分比
     * left/top → position_left/position_top
     */
    @Override
    public PointF pixelToPercent(int left, int top, int videoWidth, int videoHeight) {
        int totalAvailableWidth = ctx.dragZoneWidth - videoWidth;
        int totalAvailableHeight = ctx.dragZoneHeight - videoHeight;

        // Inverse of percentToPixel: left = dragZoneLeft + 350 with 700 of travel gives 0.5. With
        // no travel the result is 0 instead of dividing by zero.
        float percentLeft = totalAvailableWidth > 0 ?
                (float) (left - ctx.dragZoneLeft) / totalAvailableWidth : 0f;
        float percentTop = totalAvailableHeight > 0 ?
                (float) (top - ctx.dragZoneTop) / totalAvailableHeight : 0f;

        // Clamped so a view past an edge it may exceed is stored as 0 or 1.
        percentLeft = Math.max(0f, Math.min(1f, percentLeft));
        percentTop = Math.max(0f, Math.min(1f, percentTop));

        return new PointF(percentLeft, percentTop);
    }

    /**
     * 判断是否在目标区域内
     * 根据当前布局状态动态判断边界条件
     */
    @Override
    public boolean isInTargetZone(View dragView, View targetZone, int currentLayout) {
        // 根据当前布局状态判断老师可移出的边界
        if (ctx.isVideoRightLayout()) {
            // VIDEO_RIGHT：老师可移出右边，检查 Right 边界
            return dragView.getRight() <= ctx.dragZoneRight;
        } else if (ctx.isNormalLayout()) {
            // NORMAL：老师可移出左边，检查 Left 边界
            return dragView.getLeft() >= ctx.dragZoneLeft;
        } else if (ctx.isVideoTopLayout()) {
            // VIDEO_TOP：老师可移出上边，检查 Top 边界
            return dragView.getTop() >= ctx.dragZoneTop;
        }
        // 其他布局：Left/Right 边界无约束
        return true;
    }
}
