/*
 * Listens for drop-zone changes and re-fits the videos that were dragged onto the zone. For each
 * eligible moved item, it keeps the item's stored position values and shrinks its scale when the
 * item is too tall for the new zone. It then converts the position to pixels through the layout
 * strategy, clamps the result into the new rectangle, and animates the item's parent view there.
 * The VideoInteractionContext must supply the bounds, layout strategy, sizes, adapter and
 * moved-item list. The item's moveScale and its parent's LayoutParams are written back.
 */
package com.zalnotra.videointeraction.dragzone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.videointeraction.DragStateVideoScale;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频位置重计算器
 * 拖动区域变化时重新计算已移动视频的位置和尺寸
 */
public class VideoPositionRecalculator implements ZoneChangeObserver {

    /**
     * Length of each of the two phases used when the size changes; together they take 300 ms, the
     * same as SWITCH_DURATION.
     */
    private static final long OP_DURATION = 150L;
    /**
     * Length of the single animation used when only the position changes.
     */
    private static final long SWITCH_DURATION = 300L;

    private VideoInteractionContext context;

    public VideoPositionRecalculator(VideoInteractionContext context) {
        this.context = context;
    }

    /**
     * Later zone changes use the new context; animations already running keep their own items.
     */
    public void setContext(VideoInteractionContext ctx) {
        this.context = ctx;
    }

    @Override
    public void onZoneChanged(DropZone zone,
                              android.graphics.Rect oldZone,
                              android.graphics.Rect newZone) {


        // Nothing can be recalculated until a context is set.
        if (context == null) {
            return;
        }

        BoundsContext boundsCtx = context.getBoundsContext();
        // Skips while bounds are missing or while the wb or drag zone has no width yet.
        if (boundsCtx == null || boundsCtx.dragZoneWidth <= 0 || boundsCtx.wbWidth <= 0) {
            return;
        }

        // A null newZone falls back to the zone's current rectangle.
        if (newZone == null && zone != null) {
            newZone = zone.getZoneRect();
        }
        if (newZone == null) {
            return;
        }

        List<BaseVideoItem> movedVideos = findMovedVideos();
        if (movedVideos.isEmpty()) {
            return;
        }

        LayoutStrategy layoutStrategy = context.getLayoutStrategy();
        // The base size is the drag-state size, or the default size when that is null. It is the
        // height reference for limiting the scale.
        VideoSize baseSize = context.getDragStateVideoSize();
        if (baseSize == null) {
            baseSize = context.getDefaultVideoSize();
        }

        for (BaseVideoItem item : movedVideos) {
            // moveLeft and moveTop go through percentToPixel with the new size, so the item's
            // stored relative position, not its old pixel position, decides where it lands.
            PointF percent = new PointF(item.moveLeft, item.moveTop);
            VideoSize size = resolveSizePreservingScale(item, baseSize, newZone);
            Point targetPos = layoutStrategy.percentToPixel(percent.x, percent.y, size.width, size.height);

            int[] clamped = BoundsResolver.clampVideoToZone(
                    targetPos.x, targetPos.y, size.width, size.height,
                    newZone.left, newZone.top, newZone.right, newZone.bottom);
            // Elements 0 and 1 of the clamped result are the final left and top.
            Point finalPos = new Point(clamped[0], clamped[1]);

            View parent = item.parent;
            if (parent != null) {
                // The cast requires the parent to sit in a RelativeLayout.
                // applyPositionWithAnimation reads getWidth and getHeight, which report the last
                // laid-out size rather than these LayoutParams.
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) parent.getLayoutParams();
                lp.width = size.width;
                lp.height = size.height;
                item.setParentLayoutParams(lp);
            }

            applyPositionWithAnimation(item, finalPos, size);
        }
    }

    /**
     * 取出需要重投影的视频：仅处理 videoState == Move
     * 1:1 场景：由适配器决定是否重算
     * 其它场景：VideoItem 仅在 isDrag 时重算
     */
    private List<BaseVideoItem> findMovedVideos() {
        List<BaseVideoItem> result = new ArrayList<>();
        for (BaseVideoItem item : context.getMovedVideoItems()) {
            // Items that are not in Move state, or that have no parent view, are never
            // recalculated.
            if (item.videoState != VideoState.Move || item.parent == null) {
                continue;
            }
            // Only VideoItem instances get the extra check; any other BaseVideoItem passes once it
            // is in Move state with a parent.
            if (item instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) item;
                RoomTypeInteractionAdapter adapter = context.getInteractionAdapter();
                // The one-to-one adapter decides per item. Any other adapter, including null,
                // falls back to the isDrag flag.
                if (adapter instanceof OneToOneInteractionAdapter) {
                    if (!((OneToOneInteractionAdapter) adapter).shouldRecalculateOnWhiteboard(videoItem)) {
                        continue;
                    }
                } else if (!videoItem.isDrag) {
                    continue;
                }
            }
            result.add(item);
        }
        return result;
    }

    private VideoSize resolveSizePreservingScale(BaseVideoItem item,
                                                 VideoSize fallbackSize,
                                                 Rect newZone) {
        // A zero or negative stored scale counts as 1.0.
        float moveScale = item.moveScale > 0 ? item.moveScale : 1.0f;
        // 缩放后高度超出区域时收紧缩放比例
        if (fallbackSize.height > 0 && newZone.height() > 0
                && fallbackSize.height * moveScale > newZone.height()) {
            // Example: base height 300 and scale 2.0 give 600, which is more than a 500 px zone,
            // so the scale becomes 500/300 ≈ 1.667. The new scale is written back to the item, so
            // later passes start from it.
            moveScale = (float) newZone.height() / fallbackSize.height;
            item.moveScale = moveScale;
        }
        // The returned size comes from DragStateVideoScale for the chosen scale, not from
        // multiplying fallbackSize here.
        return DragStateVideoScale.resolveSize(context, moveScale);
    }

    private void applyPositionWithAnimation(BaseVideoItem item, Point finalPos,
                                            VideoSize targetSize) {
        if (item.parent == null) {
            return;
        }

        // The start values are the parent's laid-out edges and size. They are used as starting
        // margins, so the view is expected to be placed by left and top margins.
        int fromLeft = item.parent.getLeft();
        int fromTop = item.parent.getTop();
        int fromWidth = item.parent.getWidth();
        int fromHeight = item.parent.getHeight();

        int targetLeft = finalPos.x;
        int targetTop = finalPos.y;
        int targetWidth = targetSize.width;
        int targetHeight = targetSize.height;

        boolean sameSize = fromWidth == targetWidth && fromHeight == targetHeight;
        boolean samePosition = fromLeft == targetLeft && fromTop == targetTop;

        // When neither size nor position changes, no animation starts.
        if (samePosition && sameSize) {
            return;
        }

        // The size is unchanged, so a single SWITCH_DURATION margin animation moves the view.
        if (sameSize) {
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            anim.setDuration(SWITCH_DURATION);
            anim.addUpdateListener(animation -> {
                // The item can lose its parent during the animation; such frames are skipped.
                if (item.parent == null) {
                    return;
                }
                float ratio = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                lp.leftMargin = (int) (fromLeft + (targetLeft - fromLeft) * ratio);
                lp.topMargin = (int) (fromTop + (targetTop - fromTop) * ratio);
                // Anchoring to the parent's top-left corner makes leftMargin and topMargin
                // absolute offsets from that corner, which matches the clamped coordinates.
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                item.setParentLayoutParams(lp);
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (item.parent == null) {
                        return;
                    }
                    RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                    lp.leftMargin = targetLeft;
                    lp.topMargin = targetTop;
                    item.setParentLayoutParams(lp);
                }
            });
            anim.start();
            return;
        }

        // 先过渡尺寸，再过渡位置
        ValueAnimator switchAnim = ValueAnimator.ofFloat(0f, 1f);
        switchAnim.setDuration(OP_DURATION);
        switchAnim.addUpdateListener(animation -> {
            if (item.parent == null) {
                return;
            }
            float ratio = animation.getAnimatedFraction();
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
            // The interpolated size is truncated to an int on each frame; the end listener then
            // sets the exact target.
            lp.width = (int) (fromWidth + (targetWidth - fromWidth) * ratio);
            lp.height = (int) (fromHeight + (targetHeight - fromHeight) * ratio);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            item.setParentLayoutParams(lp);
        });
        switchAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (item.parent == null) {
                    return;
                }
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                lp.width = targetWidth;
                lp.height = targetHeight;
                item.setParentLayoutParams(lp);
                // The position phase starts only after the size phase ends. It interpolates from
                // the original left and top captured before either phase ran.
                if (!samePosition) {
                    ValueAnimator moveAnim = ValueAnimator.ofFloat(0f, 1f);
                    moveAnim.setDuration(OP_DURATION);
                    moveAnim.addUpdateListener(a -> {
                        if (item.parent == null) {
                            return;
                        }
                        float moveRatio = a.getAnimatedFraction();
                        RelativeLayout.LayoutParams mlp =
                                (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                        mlp.leftMargin = (int) (fromLeft + (targetLeft - fromLeft) * moveRatio);
                        mlp.topMargin = (int) (fromTop + (targetTop - fromTop) * moveRatio);
                        item.setParentLayoutParams(mlp);
                    });
                    moveAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator a) {
                            if (item.parent == null) {
                                return;
                            }
                            RelativeLayout.LayoutParams fp =
                                    (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                            fp.leftMargin = targetLeft;
                            fp.topMargin = targetTop;
                            item.setParentLayoutParams(fp);
                        }
                    });
                    moveAnim.start();
                }
            }
        });
        switchAnim.start();
    }
}
