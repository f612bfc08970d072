/*
 * Supplies the bounds, size limits and coordinate conversions for the layout with the video at the
 * right, all measured against the drag zone in a BoundsContext. The boundary getters and
 * getDragZoneRect read the ctx argument, which shadows the field of the same name, while
 * isInTargetZone, getTeacherVideoWidth and both coordinate conversions read the context given to
 * the constructor. percentToPixel and pixelToPercent work over the same available span (drag zone
 * size minus video size), so a stored percentage maps back to the same spot for a video of the
 * same size, apart from integer truncation.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 视频右侧布局策略
 * <p>
 * 视频可拖动区域由dragZone定义，百分比坐标与像素坐标均相对于dragZone计算。
 *
 * @see LayoutStrategy
 * @see BoundsContext
 */
public class VideoRightLayoutStrategy implements LayoutStrategy {

    /**
     * Captured at construction; the methods that read it fetch the drag zone and screen values on
     * each call, so they see later changes made to this same object.
     */
    private final BoundsContext ctx;

    public VideoRightLayoutStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getLayoutState() {
        return 0;
    }

    // ==================== 边界获取 ====================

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

    @Override
    public Rect getDragZoneRect(BoundsContext ctx) {
        return new Rect(
                getLeftBoundary(ctx),
                getTopBoundary(ctx),
                getRightBoundary(ctx),
                getBottomBoundary(ctx)
        );
    }

    // ==================== 右边界处理 ====================

    @Override
    public boolean canTeacherExceedRightBoundary() {
        // 视频右侧模式：教师视频可以超出右边界
        return true;
    }

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        // 视频右侧模式：教师视频不能超出左边界
        return false;
    }

    @Override
    public boolean canTeacherExceedTopBoundary() {
        // 视频右侧模式：教师视频不能超出上边界
        return false;
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        // 视频右侧模式：教师视频可以超出下边界
        return true;
    }

    @Override
    public boolean isInTargetZone(View draView, View tarView, int pointerCount) {
        // 视频右侧模式：拖动视频的右边缘未超出dragZone右边界时视为在目标区域内
        int draViewRight = draView.getRight();
        // getRight() is the view's right edge in its parent's coordinates, so only the dragged
        // view decides the result, and a right edge lying exactly on dragZoneRight still counts as
        // inside.
        return draViewRight <= ctx.dragZoneRight;
    }

    // ==================== 尺寸获取 ====================

    @Override
    public int getMaxZoomWidth(BoundsContext ctx) {
        // 视频右侧模式：最大缩放宽度 = dragZoneWidth（无效时使用屏幕宽度）
        int maxZoomWidth = ctx.dragZoneWidth > 0 ? ctx.dragZoneWidth : ctx.screenWidth;
        return maxZoomWidth;
    }

    @Override
    public int getMaxZoomHeight(BoundsContext ctx) {
        // 视频右侧模式：最大缩放高度 = dragZoneHeight（无效时使用屏幕高度）
        int maxZoomHeight = ctx.dragZoneHeight > 0 ? ctx.dragZoneHeight : ctx.screenHeight;
        return maxZoomHeight;
    }

    @Override
    public int getTeacherVideoWidth() {
        // 视频右侧模式：教师视频小画面宽度
        if (ctx.isDevicePad) {
            // PAD设备：去掉两侧边距后屏幕宽度的四分之一
            return (ctx.screenWidth - ctx.allMargin * 2) / 4;
        } else {
            // 手机设备：
            // 教师视频小画面宽度 = (区域高度 - margin*4) * widRatio / hidRatio + margin*2
            // 区域高度 = (屏幕高度 - toolBarHeight) / 2
            int dragZoneHeight = (ctx.screenHeight - ctx.toolBarHeight) / 2;
            int videoHeight = dragZoneHeight - ctx.allMargin * 4;
            // Phone example: screenHeight 1080, toolBarHeight 80 and allMargin 10 give a zone
            // height of 500 and a video height of 460; with widRatio 4 and hidRatio 3 that is
            // 460*4/3 + 20 = 633.3, truncated to 633. The float cast keeps the ratio from being
            // cut by integer division.
            return (int) ((float) videoHeight * ctx.widRatio / ctx.hidRatio + ctx.allMargin * 2);
        }
    }

    // ==================== 坐标转换 ====================

    @Override
    public Point percentToPixel(float percentX, float percentY, int videoWidth, int videoHeight) {
        // 计算可用区域（dragZone减去视频尺寸）
        int availableWidth = ctx.dragZoneWidth - videoWidth;
        int availableHeight = ctx.dragZoneHeight - videoHeight;

        // 防止负数
        if (availableWidth < 0) availableWidth = 0;
        if (availableHeight < 0) availableHeight = 0;

        // 计算像素位置（相对于dragZone，然后转换为屏幕坐标）
        int pixelX = ctx.dragZoneLeft + (int) (percentX * availableWidth);
        // Example: dragZoneLeft 100, dragZoneWidth 1000, videoWidth 200 and percentX 0.5 give 100
        // + (int)(0.5 * 800) = 500. Percentages are not clamped here, so values outside 0 to 1
        // land outside the zone.
        int pixelY = ctx.dragZoneTop + (int) (percentY * availableHeight);

        return new Point(pixelX, pixelY);
    }

    @Override
    public PointF pixelToPercent(int pixelX, int pixelY, int videoWidth, int videoHeight) {
        // 计算可用区域（dragZone减去视频尺寸）
        int availableWidth = ctx.dragZoneWidth - videoWidth;
        int availableHeight = ctx.dragZoneHeight - videoHeight;

        // 将像素转换为百分比（相对于dragZone）
        float percentX = availableWidth > 0 ?
                (float) (pixelX - ctx.dragZoneLeft) / availableWidth : 0;
        // When the video fills or exceeds the zone on an axis the percentage is 0, matching
        // percentToPixel, which pins such a video to the zone's near edge. Example: pixelX 500,
        // dragZoneLeft 100 and an available width of 800 give 0.5.
        float percentY = availableHeight > 0 ?
                (float) (pixelY - ctx.dragZoneTop) / availableHeight : 0;

        // 确保百分比在有效范围内
        percentX = percentX < 0 ? 0 : (percentX > 1 ? 1 : percentX);
        percentY = percentY < 0 ? 0 : (percentY > 1 ? 1 : percentY);

        return new PointF(percentX, percentY);
    }
}
