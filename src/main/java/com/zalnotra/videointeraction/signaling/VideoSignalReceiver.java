/*
 * Applies incoming drag, full-screen and scale signals to local video items. Each handler takes
 * the signaling adapter from the context's dispatcher, lets it parse the raw message into info
 * records, and forwards records to the room-type interaction adapter when one is set. Drag records
 * with isDrag set are also applied directly: a VideoItem not yet in Move is resized to the drag
 * size times its moveScale, capped by the drag zone, then positioned from its percentages through
 * the layout strategy and clamped into the zone. Scale records write moveScale, which later drag
 * signals read when sizing.
 */
package com.zalnotra.videointeraction.signaling;

import android.graphics.Point;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.viewutils.LayoutZoomOrIn;

/**
 * 视频信令接收器
 * 职责：解析信令并应用到视频项，同时分发给Adapter处理
 */
public class VideoSignalReceiver {

    /**
     * Every handler returns at once while this is null; setContext can replace it at any time.
     */
    private VideoInteractionContext context;

    public VideoSignalReceiver(VideoInteractionContext context) {
        this.context = context;
    }

    /**
     * 处理拖动信令
     *
     * @param msg 信令消息
     * @param isDel 是否为删除消息
     */
    public void handleDragSignal(Object msg, boolean isDel) {
        if (context == null) {
            return;
        }

        // 获取Adapter
        VideoSignalingAdapter adapter = context.getSignalingDispatcher().getSignalingAdapter();
        if (adapter == null) {
            return;
        }

        // 委托给Adapter解析
        DragSignalParseResult result = adapter.parseDragSignal(msg);
        // An empty list returns before onDragSignalBatchComplete, so that callback fires only for
        // batches with at least one record.
        if (result.dragInfos.isEmpty()) {
            return;
        }

        LayoutStrategy strategy = context.getLayoutStrategy();
        RoomTypeInteractionAdapter roomAdapter = context.getInteractionAdapter();
        new BoundsResolver();

        for (DragSignalInfo info : result.dragInfos) {
            // 检查是否需要过滤此信令
            if (roomAdapter != null && roomAdapter.shouldFilterDragSignal(msg, isDel,
                    info.peerid != null ? info.peerid : "")) {
                continue;
            }

            // 本地不接收自己的消息
            if (isDel && info.peerid != null && TKUserUtil.mySelf().getPeerId().equals(info.peerid)) {
                continue;
            }

            // Without an item, only a drag record with a peer id is handed on as pending, with top
            // passed before left; other item-less records are dropped.
            if (info.videoItem == null) {
                // videoItem 为空时，通知 Adapter 处理待定的拖动信息
                if (info.peerid != null && info.isDrag) {
                    if (roomAdapter != null) {
                        roomAdapter.handlePendingDragSignal(info.peerid,
                                info.percentTop, info.percentLeft, true);
                    }
                }
                continue;
            }

            if (info.isDrag) {
                // 拖动消息
                if (info.videoItem != null && !(info.videoItem instanceof VideoItemToMany)) {
                    // 对于 VideoItem，设置视频大小，使用拖动后的尺寸
                    if (info.videoItem instanceof VideoItem &&
                        info.videoItem.videoState != VideoState.Move) {
                        VideoSize dragVideoSize = context.getDragStateVideoSize();
                        if (dragVideoSize == null) {
                            dragVideoSize = context.getDefaultVideoSize();
                        }
                        float moveScale = info.videoItem.moveScale > 0 ? info.videoItem.moveScale : 1.0f;
                        int scaledWidth = (int) (dragVideoSize.width * moveScale);
                        int scaledHeight = (int) (dragVideoSize.height * moveScale);
                        // 拖动状态下确保不超过 dragZone 限制
                        Rect dragZone = strategy.getDragZoneRect(context.getBoundsContext());
                        if (scaledWidth > dragZone.width()) {
                            scaledWidth = dragZone.width();
                        }
                        if (scaledHeight > dragZone.height()) {
                            scaledHeight = dragZone.height();
                        }
                        setVideoItemSize((VideoItem) info.videoItem, scaledWidth, scaledHeight);
                    }


                    // 使用策略的 percentToPixel 方法计算像素位置
                    applyDragPosition(info.videoItem, info.percentLeft, info.percentTop, strategy);
                }

                // 通知Adapter处理拖动
                if (roomAdapter != null && info.videoItem != null) {
                    // VideoItemToMany records reach here too, so the room adapter sees them
                    // although this method did not size or position them.
                    roomAdapter.handleDragSignal(info, info.videoItem.mActivity);
                }
            } else {
                // 非拖动消息（恢复）
                // 通知Adapter处理
                if (roomAdapter != null && info.videoItem != null) {
                    // Records with isDrag false change no layout here; only the room adapter acts
                    // on them.
                    roomAdapter.handleDragSignal(info, info.videoItem.mActivity);
                }
            }
        }

        // 调用Adapter的批量处理完成回调
        if (roomAdapter != null) {
            // Runs once per non-empty batch, even when every record was skipped.
            roomAdapter.onDragSignalBatchComplete(isDel);
        }

        // 检查是否需要重新发送拖动信令
        if (isDel && context.isTeacherOrAssistant()) {
            resendDragSignalForInList(result);
        }
    }

    /**
     * 应用拖动位置（使用策略的百分比转像素方法，并应用边界处理）
     * 注意：使用拖动后的视频尺寸（如果已设置）
     */
    private void applyDragPosition(BaseVideoItem videoItem, float percentLeft, float percentTop,
                                   LayoutStrategy strategy) {

        if (videoItem == null) return;
        // Position and size live in the parent's layout params, so an item without a parent is
        // left untouched.
        if (videoItem.parent == null) return;

        // 优先使用拖动后的视频尺寸，如果没有则使用默认视频尺寸
        VideoSize videoSize = context.getDragStateVideoSize();
        if (videoSize == null) {
            videoSize = context.getDefaultVideoSize();
        }

        float scale = videoItem.moveScale > 0 ? videoItem.moveScale : 1;
        int videoWidth = (int) (videoSize.width * scale);
        // Unlike the resize in handleDragSignal, this size is not capped by the drag zone before
        // it is passed on.
        int videoHeight = (int) (videoSize.height * scale);

        if (videoItem.moveScale > 0 && videoItem instanceof VideoItemToMany) {
            LayoutZoomOrIn.zoomMsgMouldVideoItem((VideoItemToMany) videoItem, scale, videoSize.width, videoSize.height
                    , context.getBoundsContext().screenHeight - context.getBoundsContext().toolBarHeight);
            videoWidth = videoItem.parent.getLayoutParams().width;
            // For a scaled VideoItemToMany the size is read back from the parent's layout params,
            // so these reads must follow zoomMsgMouldVideoItem, which is given the screen height
            // minus the toolbar height.
            videoHeight = videoItem.parent.getLayoutParams().height;
        }

        // 使用策略的 percentToPixel 方法计算像素位置
        Point pixelPos = strategy.percentToPixel(percentLeft, percentTop, videoWidth, videoHeight);
        int x = pixelPos.x;
        int y = pixelPos.y;

        // 获取策略的边界矩形并进行边界处理
        Rect zone = strategy.getDragZoneRect(context.getBoundsContext());
        // Percentages are first mapped into the zone; clampVideoToZone then returns the final x
        // and y as the first two array entries, using the same video size and the strategy's zone
        // rectangle.
        int[] adjustedPos = BoundsResolver.clampVideoToZone(
                x, y, videoWidth, videoHeight,
                zone.left, zone.top, zone.right, zone.bottom
        );

        Point adjustedPixelPos = new Point(adjustedPos[0], adjustedPos[1]);

        // 应用位置到parent的margin
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        params.leftMargin = adjustedPixelPos.x;
        params.topMargin = adjustedPixelPos.y;
        // Dropping bottom alignment and anchoring to top-left makes leftMargin and topMargin
        // offsets from the parent's top-left corner.
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        videoItem.setParentLayoutParams(params);


        if (videoItem instanceof VideoItem) {
            videoItem.moveLeft = percentLeft;
            // Only a VideoItem records the received percentages and enters the Move state that
            // stops later resizes.
            videoItem.moveTop = percentTop;

            // 设置为拖动状态
            videoItem.isDrag = true;
            videoItem.videoState = VideoState.Move;
        }
    }

    /**
     * 设置 VideoItem 的视频大小
     */
    private void setVideoItemSize(VideoItem videoItem, double videoWidth, double videoHeight) {

        if (videoItem.parent == null) return;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        params.width= (int) videoWidth;
        // Sizes are truncated to int; nothing changes when the item has no parent.
        params.height = (int) videoHeight;
        videoItem.setParentLayoutParams(params);
    }

    /**
     * 处理全屏信令
     * @param msg 信令消息
     */
    public void handleFullScreenSignal(Object msg) {
        if (context == null) {
            return;
        }

        // 获取Adapter
        VideoSignalingAdapter adapter = context.getSignalingDispatcher().getSignalingAdapter();
        if (adapter == null) {
            return;
        }

        // 委托给Adapter解析
        for (FullScreenSignalInfo info : adapter.parseFullScreenSignal(msg).fullScreenInfos) {
            // 通知Adapter处理全屏信令
            RoomTypeInteractionAdapter roomAdapter = context.getInteractionAdapter();
            if (roomAdapter != null) {
                BaseVideoItem videoItem = info.videoItem;

                // Unlike drag records, a record without a video item is still forwarded, with a
                // null activity; no item is changed here.
                roomAdapter.handleFullScreenSignal(info,
                        videoItem != null ? videoItem.mActivity : null);
            }
        }
    }

    /**
     * 处理缩放信令
     * @param msg 信令消息
     */
    public void handleScaleSignal(Object msg) {
        if (context == null) {
            return;
        }

        // 获取Adapter
        VideoSignalingAdapter adapter = context.getSignalingDispatcher().getSignalingAdapter();
        if (adapter == null) {
            return;
        }

        // 委托给Adapter解析
        for (ScaleSignalInfo info : adapter.parseScaleSignal(msg).scaleInfos) {
            // 更新videoItem的缩放值
            if (info.videoItem != null) {
                // The stored scale feeds the sizing of the next drag signal in handleDragSignal
                // and applyDragPosition.
                info.videoItem.moveScale = info.scale;
            } else if (info.peerid != null) {
                // With no item but a peer id the scale is kept in the context as pending; a record
                // with neither has no effect.
                context.storePendingScaleSignal(info.peerid, info.scale);
            }

            // 通知Adapter处理缩放信令
            RoomTypeInteractionAdapter roomAdapter = context.getInteractionAdapter();
            if (roomAdapter != null) {
                BaseVideoItem videoItem = info.videoItem;

                if (videoItem != null) {
                    // The room adapter hears only about records that have a video item, so pending
                    // scales are not forwarded.
                    roomAdapter.handleScaleSignal(info, videoItem.mActivity);
                }
            }
        }
    }

    /**
     * 为列表中的视频重新发送拖动信令（当前为空实现）
     */
    private void resendDragSignalForInList(DragSignalParseResult result) {
    }

    /**
     * 设置上下文
     */
    public void setContext(VideoInteractionContext context) {
        // The next signal then uses the dispatcher, layout strategy and adapters of the new
        // context.
        this.context = context;
    }
}
