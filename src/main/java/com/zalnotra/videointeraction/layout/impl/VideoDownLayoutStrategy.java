package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 视频在下布局边界策略
 *
 * 边界规则：
 * - 下边：可超出分屏边界
 * - 左边/右边：始终不可超出
 * - 上边：始终不可超出
 */
public class VideoDownLayoutStrategy implements LayoutStrategy {

    private final BoundsContext ctx;

    public VideoDownLayoutStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getLayoutState() {
        // A fixed value rather than ctx.layoutState.
        return 6;
    }

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        return false;
    }

    @Override
    public boolean canTeacherExceedRightBoundary() {
        return false;
    }

    @Override
    public boolean canTeacherExceedTopBoundary() {
        return false;
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        return true;  // 视频在下布局：下边可超出
    }

    @Override
    public int getLeftBoundary(BoundsContext ctx) {
        return ctx.dragZoneLeft;
    }

    @Override
    public int getRightBoundary(BoundsContext ctx) {
        return ctx.dragZoneRight;
    }

    @Override
    public int getTopBoundary(BoundsContext ctx) {
        return ctx.dragZoneTop;
    }

    @Override
    public int getBottomBoundary(BoundsContext ctx) {
        return ctx.dragZoneBottom;
    }

    /**
     * 获取拖拽回归区域矩形
     *
     * @param ctx 边界上下文
     * @return 拖拽回归区域矩形
     */
    @Override
    public Rect getDragZoneRect(BoundsContext ctx) {
        // Only the bottom may be exceeded, but the rect is still the full dragZone bounds.
        return new Rect(
                getLeftBoundary(ctx),
                getTopBoundary(ctx),
                getRightBoundary(ctx),
                getBottomBoundary(ctx)
        );
    }

    /**
     * 获取最大缩放宽度
     * 使用拖拽回归区域（dragZone）的宽度
     */
    @Override
    public int getMaxZoomWidth(BoundsContext ctx) {
        // Falls back to the screen width while the zone width is zero or negative.
        if (ctx.dragZoneWidth <= 0) {
            return ctx.screenWidth;
        }
        return ctx.dragZoneWidth;
    }

    /**
     * 获取最大缩放高度
     */
    @Override
    public int getMaxZoomHeight(BoundsContext ctx) {
        // 使用拖拽回归区域（dragZone）作为缩放约束
        if (ctx.dragZoneHeight <= 0) {
            return ctx.screenHeight;
        }
        return ctx.dragZoneHeight;
    }

    @Override
    public int getTeacherVideoWidth() {
        // 视频在下布局：老师视频宽度基于高度和宽高比计算
        if (ctx.isDevicePad) {
            // widRatio and hidRatio are integral here, since the result is returned as int without
            // a cast. The multiply runs first, then the divide truncates; for example, 1200*16/9 =
            // 2133.
            int heightSpace = ctx.screenHeight;
            return heightSpace * ctx.widRatio / ctx.hidRatio;
        } else {
            // The phone formula matches the normal layout: (1080-80)/2 = 500, then (500-40)*4/3 +
            // 20 = 633 after truncation.
            int heightSpace = (ctx.screenHeight - ctx.toolBarHeight) / 2;
            return (int) ((float) (heightSpace - 4 * ctx.allMargin) * ctx.widRatio / ctx.hidRatio + 2 * ctx.allMargin);
        }
    }

    /**
     * 百分比转像素坐标
     * position_left/position_top（范围 0.0-1.0）→ left/top
     *
     * 计算公式：
     * total_available_width = drag_zone_width - mVideoWidth
     * total_available_height = drag_zone_height - mVideoHeight
     * position_x = position_left × total_available_width（距离拖拽区域左边界的像素）
     * position_y = position_top × total_available_height（距离拖拽区域上边界的像素）
     *
     * @param positionLeft 水平百分比位置（0.0-1.0）
     * @param positionTop  垂直百分比位置（0.0-1.0）
     * @param videoWidth   当前视频宽度
     * @param videoHeight  当前视频高度
     * @return 像素坐标
     */
    @Override
    public Point percentToPixel(float positionLeft, float positionTop, int videoWidth, int videoHeight) {
        // 计算可用移动范围（使用当前视频尺寸）
        int totalAvailableWidth = ctx.dragZoneWidth - videoWidth;
        // The available range is the zone size minus the current video size.
        int totalAvailableHeight = ctx.dragZoneHeight - videoHeight;

        // 处理可用范围为负数的情况（视频比区域大）
        if (totalAvailableWidth < 0) totalAvailableWidth = 0;
        // A video larger than the zone is pinned to the zone's left or top edge.
        if (totalAvailableHeight < 0) totalAvailableHeight = 0;

        // 根据百分比计算像素位置
        int left = ctx.dragZoneLeft + (int) (positionLeft * totalAvailableWidth);
        // For example, top 50, height 600, video 150 and 0.2 give 50 + 90 = 140. Inputs outside
        // 0..1 are not clamped.
        int top = ctx.dragZoneTop + (int) (positionTop * totalAvailableHeight);

        return new Point(left, top);
    }

    /**
     * 像素坐标转百分比
     * left/top → position_left/position_top（范围 0.0-1.0）
     *
     * 计算公式：
     * total_available_width = drag_zone_width - mVideoWidth
     * total_available_height = drag_zone_height - mVideoHeight
     * position_left = (left - drag_zone.left) / total_available_width
     * position_top = (top - drag_zone.top) / total_available_height
     *
     * @param left        当前 left 像素坐标
     * @param top         当前 top 像素坐标
     * @param videoWidth  当前视频宽度
     * @param videoHeight 当前视频高度
     * @return PointF(left_percent, top_percent)
     */
    @Override
    public PointF pixelToPercent(int left, int top, int videoWidth, int videoHeight) {
        // 计算可用移动范围（使用当前视频尺寸）
        int totalAvailableWidth = ctx.dragZoneWidth - videoWidth;
        int totalAvailableHeight = ctx.dragZoneHeight - videoHeight;

        // 防止除零
        float percentLeft = totalAvailableWidth > 0 ?
                (float) (left - ctx.dragZoneLeft) / totalAvailableWidth : 0f;
        // Zero or negative travel yields 0 instead of dividing by zero.
        float percentTop = totalAvailableHeight > 0 ?
                (float) (top - ctx.dragZoneTop) / totalAvailableHeight : 0f;

        // 边界检查：确保值在 0.0-1.0 范围内
        percentLeft = Math.max(0f, Math.min(1f, percentLeft));
        // Positions past the zone clamp to 0 or 1, so they do not convert back to the same pixel.
        percentTop = Math.max(0f, Math.min(1f, percentTop));

        return new PointF(percentLeft, percentTop);
    }

    /**
     * 判断拖拽位置是否在目标区域内
     *
     * 视频在下布局：无区域限制
     *
     * @param dragView       拖拽视图（当前被拖拽的View）
     * @param originalView   原始视图（未使用）
     * @param currentLayout  当前布局状态
     * @return 始终返回 true（无区域限制）
     */
    @Override
    public boolean isInTargetZone(View dragView, View originalView, int currentLayout) {
        // 视频在下布局：无区域限制
        return true;
    }
}
