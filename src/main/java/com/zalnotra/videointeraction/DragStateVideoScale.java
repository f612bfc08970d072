package com.zalnotra.videointeraction;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.videointeraction.model.VideoSize;

/**
 * 拖拽参考尺寸与比例换算。
 *
 * <p>统一「拖拽参考尺寸 A」与「全局比例 S = 当前显示尺寸 / A」：
 * <ul>
 *   <li>基准视频宽度（A_w）与高度（A_h）由白板区域宽度比例 {@link #DRAG_ZONE_WIDTH_RATIO} 与推流 wid/hid 推导，见 {@link #baselineWidthFromZone(int)}。</li>
 *   <li>S = 当前显示高度 / A_h（见 {@link #computeScale(VideoInteractionContext, int)}）。</li>
 *   <li>按 S 还原时：显示宽度 = S × A_w，高度由 {@link VideoInteractionContext#getAspectRatioStrategy()} 按推流比例计算，见 {@link #resolveSize(VideoInteractionContext, float)}。</li>
 * </ul>
 */
public final class DragStateVideoScale {

    /** 白板区域宽度占比：拖拽参考尺寸的视频宽度 = zoneWidth × 该比例。 */
    public static final float DRAG_ZONE_WIDTH_RATIO = 0.15F;

    /**
     * Static helpers only; no instances.
     */
    private DragStateVideoScale() {
    }

    /** 从区域宽度推导基准宽度 A_w。 */
    public static int baselineWidthFromZone(int zoneWidth) {
        // A width of 0 makes getBaselineSize fall back to the default size, because it only
        // accepts a drag size whose width is above 0.
        if (zoneWidth <= 0) {
            return 0;
        }
        // The result is truncated. Example: zoneWidth 1000 gives 150, and 1001 also gives 150.
        return (int) (zoneWidth * DRAG_ZONE_WIDTH_RATIO);
    }

    /**
     * 从区域宽度与 wid/hid 推导基准高度 A_h。
     *
     * @param zoneWidth 白板区域宽度
     * @param widRatio 推流宽度比例
     * @param hidRatio 推流高度比例
     */
    public static int baselineHeightFromZone(int zoneWidth, int widRatio, int hidRatio) {
        int baselineWidth = baselineWidthFromZone(zoneWidth);
        // This starts from the truncated width, not from the zone width. Example: width 150 with
        // wid 16 and hid 9 gives 84.375, truncated to 84.
        return baselineWidth > 0 ? (int) (baselineWidth * (double) hidRatio / (double) widRatio) : 0;
    }

    /** 获取基准视频尺寸 A（优先拖拽参考尺寸，与全局比例 S 的分母一致）。 */
    public static VideoSize getBaselineSize(VideoInteractionContext ctx) {
        if (ctx == null) {
            return null;
        }
        VideoSize dragSize = ctx.getDragStateVideoSize();
        // Only the width is checked. A drag size with width above 0 is used even when its height
        // is 0.
        if (dragSize != null && dragSize.width > 0) {
            return dragSize;
        }
        // Returns null if neither size has been set on the context.
        return ctx.getDefaultVideoSize();
    }

    /**
     * 根据全局比例 S 计算显示尺寸：宽度为 baseline.width × S；高度由 aspectRatioStrategy 按推流比例计算。
     * 基准尺寸 A 由白板区域宽度 15% 与 wid/hid 推导，见 {@link #baselineHeightFromZone(int, int, int)}。
     */
    public static VideoSize resolveSize(VideoInteractionContext ctx, float scale) {
        VideoSize baseline = getBaselineSize(ctx);
        if (baseline == null) {
            return new VideoSize(0, 0);
        }
        // A scale of 0 or below, such as the -1 returned when no scale signal is pending, yields
        // the baseline size itself.
        float effectiveScale = scale > 0 ? scale : 1.0F;
        AspectRatioStrategy strategy = ctx.getAspectRatioStrategy();
        // Width is baseline.width × scale. Height is derived again from that width, not from
        // baseline.height. Truncation can therefore make computeScale on the result differ
        // slightly from the scale passed in.
        return strategy.calculateScaledSize(baseline, effectiveScale);
    }

    /**
     * 根据全局比例 S 计算显示尺寸数组 [width, height]。
     */
    public static int[] resolveSizeArray(VideoInteractionContext ctx, float scale) {
        VideoSize size = resolveSize(ctx, scale);
        return new int[] { size.width, size.height };
    }

    /**
     * 根据当前显示高度反推全局比例 S = 当前显示高度 / 基准高度 A_h。
     * 若基准或当前尺寸无效则返回 1.0。
     */
    public static float computeScale(VideoInteractionContext ctx, int currentHeight) {
        VideoSize baseline = getBaselineSize(ctx);
        // Guards the division below against zero or negative values.
        if (baseline == null || baseline.height <= 0 || currentHeight <= 0) {
            return 1.0F;
        }
        // Example: baseline height 84 and current height 168 give S = 2.0.
        return (float) currentHeight / (float) baseline.height;
    }

    /**
     * 根据当前播放器视图反推全局比例 S。
     */
    public static float computeScaleFromItem(VideoInteractionContext ctx, BaseVideoItem videoItem) {
        if (videoItem == null || videoItem.parent == null) {
            return 1.0F;
        }
        // The player's parent must sit in a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams lpItem = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so the measured height is used instead. That
        // height is 0 before layout, which makes computeScale return 1.0.
        int currentHeight = lpItem.height > 0 ? lpItem.height : videoItem.parent.getHeight();
        return computeScale(ctx, currentHeight);
    }
}
