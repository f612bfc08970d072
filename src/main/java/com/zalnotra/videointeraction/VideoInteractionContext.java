/*
 * Holds the shared state for dragging and scaling videos in a room: the interaction and signaling
 * adapters, the bounds context, the layout and aspect-ratio strategies, the whiteboard drop zone
 * with its border overlay, and two reference sizes. init must run first because it creates the
 * drag zone resolver and the position recalculator that the bounds, layout and zone methods rely
 * on. When the whiteboard bounds change, updateBounds rebuilds the sizes and strategies and can
 * re-place videos that were already dragged out. Drag and scale signals are kept per peerid until
 * they are applied, drag signals through the adapter and scale signals when a caller consumes
 * them.
 */
package com.zalnotra.videointeraction;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToManyInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.dragzone.DragZoneResolver;
import com.zalnotra.videointeraction.dragzone.DropZone;
import com.zalnotra.videointeraction.dragzone.VideoPositionRecalculator;
import com.zalnotra.videointeraction.dragzone.ZoneBorderOverlay;
import com.zalnotra.videointeraction.dragzone.impl.WhiteBoardDropZone;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.layout.LayoutStrategyFactory;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;
import com.zalnotra.videointeraction.signaling.VideoSignalingDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频互动上下文，持有当前列表/布局/绑定等状态
 */
public class VideoInteractionContext {

    /**
     * Set in init and given this context through setContext; it applies stored drag signals and is
     * the fallback source of moved items.
     */
    private RoomTypeInteractionAdapter interactionAdapter;
    private VideoSignalingAdapter signalingAdapter;
    private BoundsContext boundsContext;
    private LayoutStrategy layoutStrategy;
    private AspectRatioStrategy aspectRatioStrategy;
    private VideoSignalingDispatcher signalingDispatcher;

    /**
     * Created in init with the whiteboard zone as its primary zone; updateBounds,
     * updateLayoutState and the zone offset and size methods call it directly, so init must come
     * before them.
     */
    private DragZoneResolver dragZoneResolver;
    /**
     * Registered in init as an observer of the whiteboard zone, and also called directly to
     * re-place videos in the Move state.
     */
    private VideoPositionRecalculator positionRecalculator;

    // 当前视频列表
    private List<BaseVideoItem> videoItems = new ArrayList<>();

    // 待应用的拖拽信号
    private final Map<String, PendingDragInfo> pendingDragSignals = new java.util.HashMap<>();
    // 待应用的缩放信号
    private final Map<String, Float> pendingScaleSignals = new java.util.HashMap<>();

    // 新架构开关
    private boolean useNewArchitecture = false;

    /**
     * 边框视图
     */
    private ZoneBorderOverlay borderOverlay;

    /**
     * 默认视频尺寸（推流尺寸 printWidth × printHeight）
     */
    private VideoSize defaultVideoSize;

    /**
     * 拖拽参考尺寸（基准 A）
     */
    private VideoSize dragStateVideoSize;

    /**
     * 从 BoundsContext 计算拖拽参考尺寸（基准 A）。
     * 宽度为白板区域 DRAG_ZONE_WIDTH_RATIO（15%），高度由 wid/hid 推导。
     */
    private VideoSize computeDragStateVideoSize(BoundsContext ctx) {
        // With a known zone width the reference size is 15% of it, with the height following the
        // stream ratio; for example, zone width 1000 at 16:9 gives 150 by 150*9/16 = 84.375,
        // truncated to 84.
        if (ctx.dragZoneWidth > 0) {
            int baselineW = DragStateVideoScale.baselineWidthFromZone(ctx.dragZoneWidth);
            int baselineH = DragStateVideoScale.baselineHeightFromZone(ctx.dragZoneWidth, ctx.widRatio, ctx.hidRatio);
            return new VideoSize(baselineW, baselineH);
        }
        // 降级：区域尺寸未就绪时用推流尺寸
        return new VideoSize(ctx.printWidth, ctx.printHeight);
    }

    /**
     * One stored drag signal with its position as percentages; peerid is repeated from the map key
     * so that applyPendingDragSignals can remove the entry after a successful apply.
     */
    public static class PendingDragInfo {
        public final String peerid;
        public final float percentTop;
        public final float percentLeft;
        public final boolean isDrag;

        public PendingDragInfo(String peerid, float percentTop, float percentLeft, boolean isDrag) {
            this.peerid = peerid;
            this.percentTop = percentTop;
            this.percentLeft = percentLeft;
            this.isDrag = isDrag;
        }
    }

    // ==================== Getters ====================

    public RoomTypeInteractionAdapter getInteractionAdapter() {
        return interactionAdapter;
    }

    public ZoneBorderOverlay getBorderOverlay() {
        return borderOverlay;
    }

    public BoundsContext getBoundsContext() {
        return boundsContext;
    }

    public LayoutStrategy getLayoutStrategy() {
        return layoutStrategy;
    }

    public AspectRatioStrategy getAspectRatioStrategy() {
        return aspectRatioStrategy;
    }

    public VideoSignalingDispatcher getSignalingDispatcher() {
        return signalingDispatcher;
    }

    public VideoSize getDefaultVideoSize() {
        return defaultVideoSize;
    }

    public VideoSize getDragStateVideoSize() {
        return dragStateVideoSize;
    }

    /**
     * 设置拖拽参考视频尺寸
     */
    public void setDragStateVideoSize(int width, int height) {
        // DragStateVideoScale uses this size only when its width is positive and otherwise falls
        // back to the default size; init and updateBounds overwrite it with a computed value.
        this.dragStateVideoSize = new VideoSize(width, height);
    }

    public boolean isUseNewArchitecture() {
        return useNewArchitecture;
    }

    public void setUseNewArchitecture(boolean useNewArchitecture) {
        this.useNewArchitecture = useNewArchitecture;
    }

    // ==================== 列表收敛 ====================

    /**
     * 获取当前处于拖拽状态（videoState==Move）的 VideoItem 列表。<br>
     * 优先从 videoItems 收集，为空时回退到 adapter 的当前视频列表。
     */
    public List<BaseVideoItem> getMovedVideoItems() {
        // 优先从 videoItems 收集 Move 状态
        List<BaseVideoItem> result = new ArrayList<>();
        // videoItems is an empty list until setVideoItems is called, and in that case the adapter
        // fallback below decides the result.
        for (BaseVideoItem item : videoItems) {
            if (item.videoState == VideoState.Move) {
                result.add(item);
            }
        }
        // Returns as soon as videoItems holds any moving item, so the adapter's lists are not
        // merged in.
        if (!result.isEmpty()) return result;

        // 回退：从 adapter 各数据源收集
        if (interactionAdapter instanceof OneToManyInteractionAdapter) {
            // The fallback list depends on the adapter's runtime type; a null adapter or any other
            // type leaves the result empty.
            ArrayList<VideoItemToMany> otmItems =
                    ((OneToManyInteractionAdapter) interactionAdapter).getCurrentVideoItems();
            if (otmItems != null) {
                for (VideoItemToMany item : otmItems) {
                    if (item != null && item.videoState == VideoState.Move) result.add(item);
                }
            }
        } else if (interactionAdapter instanceof OneToOneInteractionAdapter) {
            List<VideoItem> otoItems =
                    ((OneToOneInteractionAdapter) interactionAdapter).getCurrentVideoItems(null);
            for (VideoItem item : otoItems) {
                if (item != null && item.videoState == VideoState.Move) result.add(item);
            }
        }
        return result;
    }

    /**
     * The caller's list is kept as given rather than copied, so changes the caller makes later
     * show up in getMovedVideoItems.
     */
    public void setVideoItems(List<BaseVideoItem> videoItems) {
        this.videoItems = videoItems;
    }

    /**
     * 消费指定用户的待应用缩放信号。
     * @param peerid 用户 peerid
     * @return 若该 peerid 有待消费缩放比例则返回该比例并移除，否则返回 -1
     */
    public float consumePendingScaleSignal(String peerid) {
        // containsKey is checked first because remove returns null for a missing key, and unboxing
        // that null to float would throw; -1 then means that no scale is stored.
        if (peerid != null && pendingScaleSignals.containsKey(peerid)) {
            return pendingScaleSignals.remove(peerid);
        }
        return -1f;
    }

    public boolean hasPendingDragSignals() {
        return !pendingDragSignals.isEmpty();
    }

    public boolean hasPendingScaleSignals() {
        return !pendingScaleSignals.isEmpty();
    }

    /**
     * 应用待应用的拖拽信号
     */
    public void applyPendingDragSignals() {
        // Does nothing without stored signals, and also without an adapter, since the adapter is
        // what applies them.
        if (pendingDragSignals.isEmpty() || interactionAdapter == null) return;

        // The loop runs over a copy so that removing entries from pendingDragSignals inside it
        // does not throw ConcurrentModificationException.
        Map<String, PendingDragInfo> signalsCopy = new java.util.HashMap<>(pendingDragSignals);
        for (PendingDragInfo info : signalsCopy.values()) {
            // A signal the adapter rejects stays stored and is tried again on the next call.
            if (interactionAdapter.applyPendingDragSignal(info.peerid,
                    info.percentTop, info.percentLeft, info.isDrag)) {
                pendingDragSignals.remove(info.peerid);
            }
        }
    }

    /**
     * 存储待应用的拖拽信号
     */
    public void storePendingDragSignal(String peerid, float percentTop, float percentLeft, boolean isDrag) {
        if (peerid == null) return;
        // put replaces any earlier signal for the same peerid, so only the latest drag position
        // per user is kept; a null peerid is dropped.
        pendingDragSignals.put(peerid, new PendingDragInfo(peerid, percentTop, percentLeft, isDrag));
    }

    /**
     * 存储待应用的缩放信号
     */
    public void storePendingScaleSignal(String peerid, float scale) {
        if (peerid == null) return;
        // Same rule as drag signals: the latest scale per peerid wins and a null peerid is
        // ignored.
        pendingScaleSignals.put(peerid, scale);
    }

    public boolean isTeacherOrAssistant() {
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    /**
     * 白板区域变化时更新边界上下文、基准尺寸与布局策略；
     * 基准尺寸变化而区域矩形未变时，重算已移出视频的位置。
     */
    public void updateBounds(final BoundsContext boundsContext) {
        // The old reference size is captured before it is recomputed so it can be compared
        // afterwards.
        VideoSize oldDragStateVideoSize = dragStateVideoSize;
        // A copy is taken so the comparison below still sees the old rectangle even if the zone
        // changes its own Rect object in place.
        Rect zoneRect = dragZoneResolver != null && dragZoneResolver.getPrimaryZone() != null
                ? new Rect(dragZoneResolver.getPrimaryZone().getZoneRect()) : null;

        this.boundsContext = boundsContext;
        // Both sizes and both strategies are rebuilt from the new context, in the same way as in
        // init.
        defaultVideoSize = new VideoSize(boundsContext.printWidth, boundsContext.printHeight);
        dragStateVideoSize = computeDragStateVideoSize(boundsContext);
        layoutStrategy = LayoutStrategyFactory.getInstance().getStrategy(
                boundsContext.layoutState, boundsContext);
        aspectRatioStrategy = new DynamicAspectRatioStrategy(boundsContext);

        if (dragZoneResolver.getPrimaryZone() != null) {
            // The cast holds because init registers a WhiteBoardDropZone as the primary zone.
            WhiteBoardDropZone zone = (WhiteBoardDropZone) dragZoneResolver.getPrimaryZone();
            zone.updateBoundsContext(boundsContext);
            zone.refreshZoneRect();
            Rect newZoneRect = zone.getZoneRect();
            // A null on either side counts as a size change.
            boolean videoSizeChanged = oldDragStateVideoSize == null || dragStateVideoSize == null
                    || oldDragStateVideoSize.width != dragStateVideoSize.width
                    || oldDragStateVideoSize.height != dragStateVideoSize.height;
            // zoneChanged is false when either rectangle is null, so a missing old rectangle still
            // lets a size change start the recalculation.
            boolean zoneChanged = zoneRect != null && newZoneRect != null
                    && !zoneRect.equals(newZoneRect);
            // Recalculation runs here only when the reference size changed while the rectangle
            // stayed the same, and only if some video is in the Move state; the old and new
            // rectangles are both passed on.
            if (videoSizeChanged && !zoneChanged && positionRecalculator != null) {
                List<BaseVideoItem> moved = getMovedVideoItems();
                if (!moved.isEmpty()) {
                    positionRecalculator.onZoneChanged(zone, zoneRect, newZoneRect);
                }
            }
        }
    }

    /**
     * Wires everything in order: the adapter gets this context, then the strategies and
     * dispatcher, then the resolver with the whiteboard zone and its observer, then the optional
     * overlay, and the sizes last.
     */
    public void init(Activity host,
                     RoomTypeInteractionAdapter adapter,
                     VideoSignalingAdapter sigAdapter,
                     BoundsContext boundsCtx,
                     ViewGroup docAndWhiteParent) {
        this.interactionAdapter = adapter;
        this.signalingAdapter = sigAdapter;
        this.boundsContext = boundsCtx;

        if (adapter != null) {
            adapter.setContext(this);
        }

        this.layoutStrategy = LayoutStrategyFactory.getInstance().getStrategy(
                boundsCtx.layoutState, boundsCtx);

        this.aspectRatioStrategy = new DynamicAspectRatioStrategy(boundsCtx);
        this.signalingDispatcher = new VideoSignalingDispatcher(sigAdapter);

        this.dragZoneResolver = new DragZoneResolver();
        DropZone whiteboardZone = new WhiteBoardDropZone(boundsCtx);
        dragZoneResolver.registerDropZone(whiteboardZone);

        positionRecalculator = new VideoPositionRecalculator(this);
        // The recalculator observes the whiteboard zone, so changes reported by the zone reach it
        // without this class.
        whiteboardZone.registerObserver(positionRecalculator);

        // 创建并初始化边框视图
        if (docAndWhiteParent != null) {
            // When docAndWhiteParent is given, adapter is dereferenced here, so it must be
            // non-null in that case.
            borderOverlay = new ZoneBorderOverlay(host, adapter.getBorderConfig());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            docAndWhiteParent.addView(borderOverlay, params);
            // The overlay starts fully transparent; showDragZoneBorder and hideDragZoneBorder
            // drive it through the resolver.
            borderOverlay.setAlpha(0);
            whiteboardZone.bindBorderOverlay(borderOverlay);
        }

        defaultVideoSize = new VideoSize(boundsCtx.printWidth, boundsCtx.printHeight);
        // Computed from the same context the zone was built with, using the same 15% rule as
        // updateBounds.
        dragStateVideoSize = computeDragStateVideoSize(boundsCtx);
    }

    /**
     * 更新白板区域偏移（供拖拽区域检测使用）
     */
    public void updateDragZoneOffset(int containerXOffset, int containerYOffset) {
        // The offset goes only to the primary zone and is skipped when none is registered.
        DropZone primary = dragZoneResolver.getPrimaryZone();
        if (primary != null) {
            primary.updateZoneOffset(containerXOffset, containerYOffset);
        }
    }

    /**
     * 更新白板实际显示区域尺寸（供拖拽区域检测和边框绘制使用）
     */
    public void updateDragZoneSize(int actualWidth, int actualHeight) {
        DropZone primary = dragZoneResolver.getPrimaryZone();
        if (primary != null) {
            primary.updateZoneSize(actualWidth, actualHeight);
        }
    }

    /**
     * 显示拖拽区域边框
     */
    public void showDragZoneBorder() {
        // Borders are toggled only if init created an overlay, which needs a non-null
        // docAndWhiteParent.
        if (borderOverlay != null) {
            dragZoneResolver.showAllBorders();
        }
    }

    /**
     * 隐藏拖拽区域边框
     */
    public void hideDragZoneBorder() {
        if (borderOverlay != null) {
            dragZoneResolver.hideAllBorders();
        }
    }

    public void updateLayoutState(int newLayoutState) {
        // The shared BoundsContext is changed in place, so objects that hold this same instance,
        // such as the DynamicAspectRatioStrategy, see the new layoutState.
        boundsContext.layoutState = newLayoutState;
        layoutStrategy = LayoutStrategyFactory.getInstance().getStrategy(
                newLayoutState, boundsContext);
        // 刷新白板区域矩形
        if (dragZoneResolver.getPrimaryZone() != null) {
            WhiteBoardDropZone zone = (WhiteBoardDropZone) dragZoneResolver.getPrimaryZone();
            // Only the zone rectangle is refreshed; unlike updateBounds, nothing compares sizes or
            // re-places moved videos here.
            zone.refreshZoneRect();
        }
    }

    public DragZoneResolver getDragZoneResolver() {
        return dragZoneResolver;
    }

    /**
     * 当白板区域（bounds）更新后，重新计算所有已移出白板视频的位置和尺寸。
     * 仅重算处于 Move 状态的参与者，不影响其他参与者。
     */
    public void recalculateMovedVideosAfterBoundsUpdate() {
        // Each guard below returns silently, so the call does nothing until the context, the
        // sizes, the moved videos and the zone rectangle are all available.
        if (positionRecalculator == null || boundsContext == null) {
            return;
        }
        // Non-positive widths mean the whiteboard size is not known yet, the same case in which
        // computeDragStateVideoSize falls back to the print size.
        if (boundsContext.dragZoneWidth <= 0 || boundsContext.wbWidth <= 0) {
            return;
        }
        List<BaseVideoItem> moved = getMovedVideoItems();
        if (moved.isEmpty()) {
            return;
        }
        // Unlike the other zone methods, this one also tolerates a resolver that init has not
        // created yet.
        DropZone zone = dragZoneResolver != null ? dragZoneResolver.getPrimaryZone() : null;
        if (zone == null) {
            return;
        }
        Rect currentRect = zone.getZoneRect();
        if (currentRect == null) {
            return;
        }
        // 以相同矩形强制触发重算
        positionRecalculator.onZoneChanged(zone, currentRect, currentRect);
    }
}
