/*
 * Adapts the shared video-interaction flow to a one-to-one room with one teacher item and one
 * student item. setContext supplies the signaling adapter, the bounds, the layout strategy and the
 * video size recorded at drag start; bindActivity supplies a fallback activity. Incoming drag and
 * scale signals write percent position, scale and Move state into a VideoItem and update the
 * activity's placeholder. Drag end, drag cancel and zoom end build a message carrying both items
 * and publish it only for a teacher; on drag end and zoom end, scale signals are sent first. The
 * full-screen and pending-drag hooks do nothing.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一对一课堂交互适配器.
 * 老师端: 双击交由 Activity 处理, 拖拽时显示绿色虚线边框, 并发送缩放/拖拽信令.
 * 学生端: 忽略双击, 不显示边框.
 */
public class OneToOneInteractionAdapter implements RoomTypeInteractionAdapter {

    /**
     * Null until setContext runs. Every method that needs it checks for null and then skips
     * signaling, clamping or percent updates instead of failing.
     */
    private VideoInteractionContext context;
    /**
     * Optional. Only getCurrentVideoItems (as a fallback) and shouldRecalculateOnWhiteboard read
     * it.
     */
    private OneToOneActivity boundActivity;

    public void bindActivity(OneToOneActivity activity) {
        this.boundActivity = activity;
    }

    private OneToOneSignalingAdapter getSignalingAdapter() {
        // Returns null when there is no context or when the dispatcher holds an adapter of another
        // type; callers then send nothing.
        if (context == null) return null;
        VideoSignalingAdapter adapter = context.getSignalingDispatcher().getSignalingAdapter();
        return (adapter instanceof OneToOneSignalingAdapter) ? (OneToOneSignalingAdapter) adapter : null;
    }

    /**
     * 获取一对一课堂的视频项列表
     * 每次调用动态获取最新的老师/学生项, activity 为空时使用绑定的 activity
     */
    public List<VideoItem> getCurrentVideoItems(OneToOneActivity activity) {
        // Builds a fresh list on each call, teacher first, then student. Null items are left out,
        // so the list holds zero to two entries, and it is empty when no activity is given or
        // bound.
        if (activity == null) activity = boundActivity;
        List<VideoItem> items = new ArrayList<>();
        if (activity != null) {
            if (activity.teaVideoItem != null) items.add(activity.teaVideoItem);
            if (activity.stuVideoItem != null) items.add(activity.stuVideoItem);
        }
        return items;
    }

    /**
     * 检查是否应该重新计算拖拽位置(白板模式下)
     */
    public boolean shouldRecalculateOnWhiteboard(VideoItem videoItem) {
        // 优先用 activity 的状态判断
        if (boundActivity != null) {
            // A bound activity decides on its own. Without one, the item counts only if it is
            // non-null, dragged, in Move state and has a positive left, top or scale; for example,
            // Move with moveLeft 0, moveTop 0 and moveScale 0 gives false.
            return boundActivity.hasValidOnWhiteboardState(videoItem);
        }
        // fallback：通过判断拖拽百分比是否有效来猜测
        return videoItem != null && videoItem.isDrag && videoItem.videoState == VideoState.Move
                && (videoItem.moveLeft > 0 || videoItem.moveTop > 0 || videoItem.moveScale > 0);
    }

    @Override
    public ZoneBorderConfig getBorderConfig() {
        // Only color, dash style and corner marks are set; all other properties keep the builder's
        // defaults.
        return new ZoneBorderConfig.Builder()
                .borderColor(Color.parseColor("#4CAF50"))
                .borderStyle(ZoneBorderConfig.Style.DASHED)
                .showCornerMarks(false)
                .build();
    }

    @Override
    public boolean shouldShowBorderOnDragStart() {
        return TKUserUtil.mySelf_isTeacher();
    }

    @Override
    public boolean shouldFilterDragSignal(Object signalInfo, boolean isWhiteBoardOn, String peerId) {
        return false;
    }

    @Override
    public void handleDragSignal(DragSignalInfo dragSignalInfo, Activity activity) {
        // Signals for any other activity type, or signals without an item, are ignored.
        if (!(activity instanceof OneToOneActivity)) return;
        OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;
        VideoItem videoItem = (VideoItem) dragSignalInfo.videoItem;
        if (videoItem == null) return;

        // A drag signal stores the sender's percents, marks the item as dragged and in Move state,
        // and shows the placeholder for its role. Role 2 also gets its placeholder name refreshed
        // from the room user with the item's peer id. A release signal instead passes the role to
        // resetVideoMove.
        if (dragSignalInfo.isDrag) {
            videoItem.moveLeft = dragSignalInfo.percentLeft;
            videoItem.moveTop = dragSignalInfo.percentTop;
            videoItem.isDrag = true;

            videoItem.videoState = VideoState.Move;
            oneToOneActivity.showOrHideMovePlaceholder(videoItem.role, true);
            if (videoItem.role == 2) {
                oneToOneActivity.refreshPlaceHolderName(TKRoomManager.getInstance().getUser(videoItem.peerid));
            }
        } else {
            oneToOneActivity.resetVideoMove(videoItem.role);
        }
    }

    @Override
    public void handleScaleSignal(ScaleSignalInfo scaleSignalInfo, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        VideoItem videoItem = (VideoItem) scaleSignalInfo.videoItem;
        if (videoItem == null) return;
        if (videoItem.parent == null) return;

        // Scales below 1 are raised to 1: 0.6 becomes 1.0, while 1.8 stays. The value is stored
        // even outside Move state, but only an item in Move is resized.
        float scale = Math.max(scaleSignalInfo.scale, 1f);
        videoItem.moveScale = scale;

        // 只在拖拽(Move)状态下才调整 parent 大小
        if (videoItem.videoState != VideoState.Move) return;

        applyScaleToVideoItem(videoItem, scale);
    }

    /**
     * 根据scale缩放videoItem的parent布局，保持中心不动
     */
    private void applyScaleToVideoItem(VideoItem videoItem, float scale) {
        // 使用拖拽启动时记录的视频尺寸计算
        VideoSize videoSize = getDragStateVideoSize();
        // Nothing is resized without a recorded drag size of positive width; moveScale then keeps
        // the value set by the caller.
        if (videoSize == null) return;
        if (videoItem.parent == null) return;

        BoundsContext boundsCtx = context != null ? context.getBoundsContext() : null;
        double appliedScale = scale;
        // 约束 scale：确保缩放后高度不超过拖拽区域高度
        if (boundsCtx != null) {
            // Caps the scale so the new height fits the drag zone. With recorded height 300, zone
            // height 600 and scale 2.5, the height 750 exceeds 600, so the scale becomes 2.0 and
            // moveScale is overwritten to match.
            int maxAllowedHeight = boundsCtx.dragZoneHeight;
            if (videoSize.height * appliedScale > maxAllowedHeight) {
                appliedScale = (double) maxAllowedHeight / videoSize.height;
                videoItem.moveScale = (float) appliedScale;
            }
        }
        int newW = (int) (videoSize.width * appliedScale);
        int newH = (int) (videoSize.height * appliedScale);

        // 从当前 parent 中心计算新位置，保持中心不变
        int parentW = videoItem.parent.getWidth();
        int parentH = videoItem.parent.getHeight();
        // Keeps the current center. A parent at left 100 with width 200 has centerX 200, so a new
        // width of 300 gives left 50.
        int centerX = videoItem.parent.getLeft() + parentW / 2;
        int centerY = videoItem.parent.getTop() + parentH / 2;
        int left = centerX - newW / 2;
        int top = centerY - newH / 2;

        // 约束边界，使用 dragRect 保证缩放后不超出拖拽区域
        if (boundsCtx != null && context != null) {
            LayoutStrategy strategy = context.getLayoutStrategy();
            if (strategy != null) {
                Rect dragRect = strategy.getDragZoneRect(boundsCtx);
                // The returned array holds the adjusted left at index 0 and the adjusted top at
                // index 1. Without bounds or a strategy, the centered position is used without
                // clamping.
                int[] clamped = BoundsResolver.clampVideoToZone(
                        left, top, newW, newH,
                        dragRect.left, dragRect.top, dragRect.right, dragRect.bottom
                );
                left = clamped[0];
                top = clamped[1];
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        // Positioning switches to absolute top-left margins. Right and bottom margins are zeroed,
        // and bottom alignment is replaced by top and left alignment, so the margins measure from
        // the container's corner.
        params.width = newW;
        params.height = newH;
        // 使用绝对像素 leftMargin/topMargin 定位
        params.leftMargin = left;
        params.topMargin = top;
        params.bottomMargin = 0;
        params.rightMargin = 0;
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // getLeft/getTop still hold the previous layout pass until these params are laid out, so
        // the percent is taken from the new left/top.
        videoItem.setParentLayoutParams(params);
        // 同步百分比位置
        LayoutStrategy percentStrategy = context != null ? context.getLayoutStrategy() : null;
        if (percentStrategy != null) {
            // The percents come from the new left, top, width and height, so they match the size
            // and position just applied.
            PointF percent = percentStrategy.pixelToPercent(left, top, newW, newH);
            videoItem.moveLeft = percent.x;
            videoItem.moveTop = percent.y;
        }
    }

    /**
     * 获取拖拽开始时记录的视频尺寸，宽度无效时返回 null。
     */
    private VideoSize getDragStateVideoSize() {
        if (context != null) {
            VideoSize stored = context.getDragStateVideoSize();
            if (stored != null && stored.width > 0) return stored;
        }
        return null;
    }

    @Override
    public void handleFullScreenSignal(FullScreenSignalInfo fullScreenSignalInfo, Activity activity) {
        // 一对一课堂不同步全屏状态
    }

    @Override
    public void onTouchStart(BaseVideoItem videoItem, Activity activity) {
    }

    @Override
    public void onTouchEnd(BaseVideoItem videoItem, Activity activity) {
    }

    @Override
    public void onEnterDragState(BaseVideoItem videoItem, Activity activity) {
        // Only the alignment rules on the existing params object change; margins are left as they
        // are. Both the LEFT/RIGHT and START/END variants are switched, so the item is pinned
        // top-left in either layout direction.
        if (!(activity instanceof OneToOneActivity)) return;
        if (videoItem.parent == null) return;

        // 清除右/下对齐规则，改为左上对齐，以支持自由拖拽定位
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
    }

    @Override
    public void onDragEnd(BaseVideoItem videoItem, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;
        VideoItem oneToOneItem = (VideoItem) videoItem;

        // 松手时立即更新移动占位视图
        oneToOneActivity.showOrHideMovePlaceholder(oneToOneItem.role, true);
        if (oneToOneItem.role == 2) {
            oneToOneActivity.refreshPlaceHolderName(TKRoomManager.getInstance().getUser(oneToOneItem.peerid));
        }

        // 老师松手时先发送全部 scale 信号，再发送 drag 信号
        if (TKUserUtil.mySelf_isTeacher()) {
            OneToOneSignalingAdapter signalingAdapter = getSignalingAdapter();
            if (signalingAdapter != null) {
                signalingAdapter.sendAllScaleSignals(oneToOneActivity.teaVideoItem, oneToOneActivity.stuVideoItem);
            }
        }
        // Runs for every role and updates isDrag and the percents locally, but only a teacher's
        // message is published.
        sendDragSignalWithBothVideos(oneToOneActivity, oneToOneItem);
    }

    @Override
    public void onDragCancel(BaseVideoItem videoItem, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;
        VideoItem oneToOneItem = (VideoItem) videoItem;

        // Read before resetVideoMove so the decision reflects the state at cancel time. The reset
        // message is then built from the items after the reset.
        boolean wasMove = oneToOneItem.videoState == VideoState.Move;
        oneToOneActivity.resetVideoMove(oneToOneItem.role);

        if (wasMove) {
            // 原处于拖拽状态时，发送双视频信号重置位置
            sendDragResetSignalWithBothVideos(oneToOneActivity, oneToOneItem);
        }
    }

    @Override
    public void onDoubleClick(BaseVideoItem videoItem, boolean isClosed, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        if (!(videoItem instanceof VideoItem)) return;
        OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;

        // Only a teacher's double click reaches the activity; for students it is ignored.
        if (!TKUserUtil.mySelf_isTeacher()) return;

        oneToOneActivity.handleTeacherDoubleClick((VideoItem) videoItem);
    }

    @Override
    public void onZoomEnd(BaseVideoItem videoItem, Activity activity) {
        if (!(videoItem instanceof VideoItem)) return;
        if (videoItem.parent == null) return;
        if (!(activity instanceof OneToOneActivity)) return;
        if (!TKUserUtil.mySelf_isTeacher()) return;

        // 延迟 500ms 后执行
        videoItem.parent.postDelayed(() -> {
            // Checked again when the callback runs, because the item may have lost its parent or
            // left Move during the delay.
            if (videoItem.parent == null || videoItem.videoState != VideoState.Move) return;

            // 刷新 moveScale：使用拖拽启动时记录的原始视频尺寸和当前 parent 尺寸计算
            VideoSize dragSize = getDragStateVideoSize();
            if (dragSize == null || dragSize.height <= 0) return;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
            // lp 宽高无效（如 WRAP_CONTENT）时 fallback 到 parent 实际尺寸
            int parentW = lp.width > 0 ? lp.width : videoItem.parent.getWidth();
            // Non-positive sizes such as WRAP_CONTENT and MATCH_PARENT fall back to the measured
            // size, and a height still at zero aborts instead of storing a scale of 0. For
            // example, a parent height of 450 over a recorded height of 300 sets moveScale to 1.5;
            // there is no floor at 1 here.
            int parentH = lp.height > 0 ? lp.height : videoItem.parent.getHeight();
            if (parentH <= 0) return;

            // 用实际 parent 高度 / 原始视频高度 计算缩放比
            videoItem.moveScale = (float) parentH / dragSize.height;

            // 更新百分比，确保发送的信号包含缩放后的位置
            updatePercentFromLayout((VideoItem) videoItem, parentW, parentH);

            // 先发全部video的scale，再发当前视频的drag信号
            OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;
            // The percents set just before are recomputed inside sendDragSignalWithBothVideos from
            // the laid-out width and height whenever both are positive.
            OneToOneSignalingAdapter signalingAdapter = getSignalingAdapter();
            if (signalingAdapter != null) {
                signalingAdapter.sendAllScaleSignals(oneToOneActivity.teaVideoItem, oneToOneActivity.stuVideoItem);
            }
            sendDragSignalWithBothVideos(oneToOneActivity, (VideoItem) videoItem);
        }, 500);
    }

    // ========== 信号发送方法 ==========

    /**
     * 发送拖拽释放信号，携带老师和学生两个视频的完整信息
     */
    private void sendDragSignalWithBothVideos(OneToOneActivity oneToOneActivity, VideoItem videoItem) {
        if (context == null) return;
        // isDrag and the percents are updated before any check on role or adapter, so they change
        // even when nothing is published.
        videoItem.isDrag = true;
        int parentW = videoItem.parent != null ? videoItem.parent.getWidth() : 0;
        int parentH = videoItem.parent != null ? videoItem.parent.getHeight() : 0;
        if (parentW > 0 && parentH > 0) {
            updatePercentFromLayout(videoItem, parentW, parentH);
        }

        // An item with role 0 is paired with stuVideoItem, and any other role with teaVideoItem.
        // formatDragSignalBoth receives the pair in that order.
        VideoItem otherItem = videoItem.role == 0 ? oneToOneActivity.stuVideoItem : oneToOneActivity.teaVideoItem;
        OneToOneSignalingAdapter signalingAdapter = getSignalingAdapter();
        if (signalingAdapter == null) return;
        String msg = signalingAdapter.formatDragSignalBoth(videoItem, otherItem);
        // Publishes only for a teacher and a non-empty message. getDragSignalName() is passed as
        // the first two arguments and getToIdTarget() as the third.
        if (TKUserUtil.mySelf_isTeacher() && msg != null && !msg.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(signalingAdapter.getDragSignalName(),
                    signalingAdapter.getDragSignalName(), signalingAdapter.getToIdTarget(),
                    msg, true, "ClassBegin", null);
        }
    }

    /**
     * 发送拖拽取消信号，携带老师和学生两个视频的完整信息以重置位置
     */
    private void sendDragResetSignalWithBothVideos(OneToOneActivity oneToOneActivity, VideoItem videoItem) {
        if (context == null) return;
        // Unlike the release path, this neither sets isDrag nor recomputes percents; it sends the
        // items' current fields.
        VideoItem otherItem = videoItem.role == 0 ? oneToOneActivity.stuVideoItem : oneToOneActivity.teaVideoItem;
        OneToOneSignalingAdapter signalingAdapter = getSignalingAdapter();
        if (signalingAdapter == null) return;
        String msg = signalingAdapter.formatDragSignalBoth(videoItem, otherItem);
        if (TKUserUtil.mySelf_isTeacher() && msg != null && !msg.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(signalingAdapter.getDragSignalName(),
                    signalingAdapter.getDragSignalName(), signalingAdapter.getToIdTarget(),
                    msg, true, "ClassBegin", null);
        }
    }

    // ========== Helper 方法 ==========

    /**
     * 从当前布局中更新视频项的百分比定位数据
     */
    private void updatePercentFromLayout(VideoItem videoItem, int parentW, int parentH) {
        if (context == null || videoItem.parent == null) return;
        LayoutStrategy strategy = context.getLayoutStrategy();
        if (strategy == null) return;
        // Left and top come from the parent's last layout pass, while width and height come from
        // the caller, so the result depends on a layout pass having happened.
        PointF percent = strategy.pixelToPercent(
                videoItem.parent.getLeft(), videoItem.parent.getTop(),
                parentW, parentH
        );
        videoItem.moveLeft = percent.x;
        videoItem.moveTop = percent.y;
        // moveScale 由调用方设置
    }

    @Override
    public boolean shouldSyncFullScreen() {
        return false;
    }

    /**
     * Returns false for every peer, so no pending drag signal is taken over here.
     */
    @Override
    public boolean applyPendingDragSignal(String peerId, float moveLeft, float moveTop, boolean isDrag) {
        // 一对一课堂不自定义处理待处理拖拽信号
        return false;
    }

    @Override
    public void handlePendingDragSignal(String peerId, float moveLeft, float moveTop, boolean isDrag) {
        // 一对一课堂不需要处理待处理拖拽信号
    }

    @Override
    public void onDragSignalBatchComplete(boolean isOnWhiteboard) {
        // 一对一课堂不需要批量拖拽信号完成后的处理
    }

    @Override
    public void setContext(VideoInteractionContext context) {
        // Replaces any earlier context. Passing null turns off signaling, clamping and percent
        // sync.
        this.context = context;
    }
}
