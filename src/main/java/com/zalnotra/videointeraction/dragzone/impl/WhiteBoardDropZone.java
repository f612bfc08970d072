/*
 * Provides a whiteboard drop zone whose rectangle comes from the LayoutStrategy that
 * LayoutStrategyFactory returns for the bounds context's layout state. The rectangle is computed
 * in the constructor and recomputed by refreshZoneRect, which each showBorder runs first. A
 * refresh hands the new rect to the border overlay and reports the change with copies when it
 * differs. Offset and resize calls replace the rect with new instances. Hit testing goes to the
 * strategy for the layout passed by the caller, not the stored one.
 */
package com.zalnotra.videointeraction.dragzone.impl;

import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.dragzone.DropZone;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.layout.LayoutStrategyFactory;
import com.zalnotra.videointeraction.model.VideoSize;

/**
 * 白板拖拽区域
 * <p>
 * 特点：
 * 1. 检测是否在有效区域内
 */
public class WhiteBoardDropZone extends DropZone {

    /**
     * Replacing this takes effect only on the next calculateZoneRect, that is, on refreshZoneRect
     * or showBorder.
     */
    private BoundsContext boundsContext;
    private Rect zoneRect;

    public WhiteBoardDropZone(BoundsContext boundsContext) {
        this.boundsContext = boundsContext;
        // Computed once here; it stays until refreshed or offset or resized.
        this.zoneRect = calculateZoneRect();
    }

    /**
     * 根据当前布局状态计算拖拽区域矩形
     * 使用策略模式根据不同布局状态计算区域
     *
     * @return 拖拽区域矩形
     */
    private Rect calculateZoneRect() {
        LayoutStrategyFactory factory = LayoutStrategyFactory.getInstance();
        LayoutStrategy strategy = factory.getStrategy(boundsContext.layoutState, boundsContext);
        return strategy.getDragZoneRect(boundsContext);
    }

    /**
     * 获取拖拽到此区域的目标视频尺寸
     * 返回当前视频尺寸的副本
     *
     * @param currentSize 当前视频尺寸
     * @return 目标视频尺寸
     */
    @Override
    public VideoSize getTargetVideoSize(VideoSize currentSize) {
        return new VideoSize(currentSize);
    }

    /**
     * 判断View是否在当前布局的拖拽区域内
     * 采用策略模式
     */
    @Override
    public boolean isInZone(View view, int currentLayout) {
        LayoutStrategyFactory factory = LayoutStrategyFactory.getInstance();
        LayoutStrategy strategy = factory.getStrategy(currentLayout, boundsContext);
        // Strategy is picked by the currentLayout argument, and no original view is passed.
        return strategy.isInTargetZone(view, null, currentLayout);
    }

    /**
     * 刷新拖拽区域矩形
     */
    public void refreshZoneRect() {
        // Copied before recalculation; no change is reported on the first computation or when the
        // rect is equal.
        Rect oldRect = zoneRect != null ? new Rect(zoneRect) : null;
        zoneRect = calculateZoneRect();

        // 同步更新已创建的边框矩形
        if (getBorderOverlay() != null) {
            // The overlay receives this same instance. Offset and resize create new Rects, so the
            // overlay sees them only after the next refresh.
            getBorderOverlay().updateBorderRect(zoneRect);
        }
        // 通知边框大小变化
        if (oldRect != null && !oldRect.equals(zoneRect)) {
            // Listeners get a copy of the new rect, so changes they make cannot alter zoneRect.
            notifyZoneChanged(oldRect, new Rect(zoneRect));
        }
    }

    @Override
    public void showBorder() {
        // Refreshing first makes the border match the current layout's rect.
        refreshZoneRect();
        super.showBorder();
    }

    @Override
    public void updateZoneOffsetInternal(int offsetX, int offsetY) {
        // Moves the zone but keeps its size: (10,20,110,80) with offset (5,-5) becomes
        // (15,15,115,75).
        int width = zoneRect.width();
        int height = zoneRect.height();
        zoneRect = new Rect(
                zoneRect.left + offsetX,
                zoneRect.top + offsetY,
                zoneRect.left + offsetX + width,
                zoneRect.top + offsetY + height
        );
    }

    @Override
    public void updateZoneRectInternal(int width, int height) {
        // Resizes with the top-left corner fixed.
        zoneRect = new Rect(
                zoneRect.left,
                zoneRect.top,
                zoneRect.left + width,
                zoneRect.top + height
        );
    }

    @Override
    public Rect getZoneRect() {
        // Returns the live instance, not a copy.
        return zoneRect;
    }

    /**
     * 更新边界上下文
     */
    public void updateBoundsContext(BoundsContext boundsContext) {
        this.boundsContext = boundsContext;
    }
}
