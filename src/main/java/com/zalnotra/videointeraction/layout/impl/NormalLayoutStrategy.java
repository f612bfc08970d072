package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 正常布局边界策略
 *
 * 边界规则：
 * - 左边、下边可超出分屏区域
 */
public class NormalLayoutStrategy implements LayoutStrategy {

    private final BoundsContext ctx;

    public NormalLayoutStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getLayoutState() {
        // A fixed value, unlike the one-to-one strategy, which reports ctx.layoutState.
        return 1;
    }

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        return true;  // 正常布局：左边超出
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
        // The bottom can be exceeded as well as the left.
        return true;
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
        // 正常布局：老师视频宽度由多个因素决定
        if (ctx.isDevicePad) {
            // On a pad, a screenWidth of 2000 with allMargin 10 gives (2000-20)/4 = 495.
            return (ctx.screenWidth - 2 * ctx.allMargin) / 4;
        } else {
            // On a phone, heightSpace is half the height below the toolbar; for example,
            // (1080-80)/2 = 500.
            int heightSpace = (ctx.screenHeight - ctx.toolBarHeight) / 2;
            // With a 4:3 ratio and margin 10: (500-40)*4/3 + 20 = 633.33, and the cast truncates
            // it to 633.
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
        // The available range is the zone size minus the video size. It is the distance the video
        // can travel.
        int totalAvailableHeight = ctx.dragZoneHeight - videoHeight;

        // 处理可用范围为负数的情况（视频比区域大）
        if (totalAvailableWidth < 0) totalAvailableWidth = 0;
        // A video larger than the zone is pinned to the zone's left or top edge whatever the
        // percent.
        if (totalAvailableHeight < 0) totalAvailableHeight = 0;

        // 根据百分比计算像素位置
        int left = ctx.dragZoneLeft + (int) (positionLeft * totalAvailableWidth);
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
        float percentTop = totalAvailableHeight > 0 ?
                (float) (top - ctx.dragZoneTop) / totalAvailableHeight : 0f;

        // 边界检查：确保值在 0.0-1.0 范围内
        percentLeft = Math.max(0f, Math.min(1f, percentLeft));
        percentTop = Math.max(0f, Math.min(1f, percentTop));

        return new PointF(percentLeft, percentTop);
    }

    /**
     * 判断拖拽位置是否在目标区域内
     *
     * 正常布局：检测是否在左边区域（dragZoneRect）内
     *
     * @param dragView       拖拽视图（当前被拖拽的View）
     * @param originalView   原始视图（未使用）
     * @param currentLayout  当前布局状态
     * @return true=在目标区域内，false=不在目标区域内
     */
    @Override
    public boolean isInTargetZone(View dragView, View originalView, int currentLayout) {
        // 检测是否在正常布局的左侧区域内
        return dragView.getLeft() >= ctx.dragZoneLeft;
    }
}
