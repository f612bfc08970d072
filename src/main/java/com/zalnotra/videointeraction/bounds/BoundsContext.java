/*
 * Plain mutable snapshot of one layout pass: screen and margin sizes, courseware ratio, video
 * surface, bars, container, wb rectangle and the derived drag zone. BoundsContextBuilder fills it,
 * and callers read it. The four predicates group the numeric layoutState values.
 */
package com.zalnotra.videointeraction.bounds;

/**
 * 布局快照
 * 封装一次约束计算所需的全部布局信息
 */
public class BoundsContext {
    // 布局状态
    public int layoutState;

    // 屏幕维度
    public int screenWidth, screenHeight;
    public int allMargin;

    // 课件宽高比相关
    public int widRatio, hidRatio;
    public double coursewareRatio;

    // 视频显示区域
    public int printWidth, printHeight;            // 打印区域
    public int surfaceVideoWidth, surfaceVideoHeight;

    // 设备标志
    public boolean isHaiping;
    public boolean isDevicePad;

    // UI 区域
    public int toolBarHeight, statusBarHeight;

    // 操作装载容器
    public int parentWidth, parentHeight;
    public int wbContainerWidth, wbContainerHeight;

    // 课件区域
    public int wbWidth, wbHeight;
    /**
     * The wb edges are offsets from the root view, with right = left + width and bottom = top +
     * height.
     */
    public int wbLeft, wbRight, wbTop, wbBottom;

    // 拖动区域
    public int dragZoneWidth, dragZoneHeight;
    public int dragZoneLeft, dragZoneTop;
    /**
     * The drag zone is centred inside the wb rectangle and is never larger than it, with right =
     * left + width and bottom = top + height.
     */
    public int dragZoneRight, dragZoneBottom;

    /**
     * States 0 and 8 both count as video-right. A value not listed in any of the four predicates
     * matches none of them.
     */
    public boolean isVideoRightLayout() {
        return layoutState == 0 ||
                layoutState == 8;
    }

    public boolean isNormalLayout() {
        return layoutState == 1 ||
                layoutState == 7;
    }

    public boolean isVideoTopLayout() {
        return layoutState == 5;
    }

    public boolean isVideoDownLayout() {
        return layoutState == 6;
    }
}
