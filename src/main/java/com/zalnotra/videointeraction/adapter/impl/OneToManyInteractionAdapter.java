/*
 * Adapts the shared video drag, scale and signal flow to a one-to-many classroom, where student
 * videos may sit in a paged view and can be lifted onto a free layer (rel_students) to be dragged
 * over the board. Touch and gesture callbacks move views between the pager and that layer, while
 * drag and scale signals (local or received) are turned from percentages into pixel LayoutParams
 * through moveStudent, handleVideoMoved and handleScaleSignal. Room data, the root holder and the
 * lists of moved items come from the OneToManyRoomDelegate, and sizes, bounds, layout strategy and
 * signaling come from the VideoInteractionContext. Both are injected after construction and every
 * helper tolerates either being null by returning early or a default. On the teacher side, gesture
 * ends push the full set of scale and drag signals so students can rebuild the same layout.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.tools.TxVideoViewCatchUtils;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.ui.view.videoViewPage.VideoViewPagerManager;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.DragStateVideoScale;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.impl.OneToManySignalingAdapter;
import com.zalnotra.viewutils.LayoutZoomOrIn;
import com.zalnotra.viewutils.OneToManyFreeLayoutUtil;
import com.zalnotra.viewutils.OnetoManyLayoutUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;

import org.tkwebrtc.RendererCommon;

/**
 * 一对多场景的交互适配器实现
 * <p>
 * 处理一对多教室下的视频拖拽、缩放、播放控制逻辑，
 * 负责视频分页与自由拖动布局等一对多特有业务。
 */
public class OneToManyInteractionAdapter implements RoomTypeInteractionAdapter {

    /**
     * Set through setContext; the source of bounds, drag-state size, layout strategy and
     * signaling. Helpers check it for null and fall back to null or zero results.
     */
    private VideoInteractionContext videoInteractionContext;
    /**
     * Set through setRoomDelegate; gives access to the root holder, the video list, the moved-item
     * list and the play or unplay calls. Most public callbacks return early while it is null.
     */
    private OneToManyRoomDelegate roomDelegate;

    public OneToManyInteractionAdapter() {
    }

    /**
     * 设置一对多房间委托，提供 Activity 侧的数据访问能力
     */
    public void setRoomDelegate(OneToManyRoomDelegate delegate) {
        this.roomDelegate = delegate;
    }

    /**
     * Left empty, so a double tap on a video has no effect in this room type.
     */
    @Override
    public void onDoubleClick(BaseVideoItem item, boolean isFullScreen, Activity activity) {
        // OneToMany 场景不处理双击事件，空实现
    }

    /**
     * Restores the z-order first, then only on the teacher side schedules a recalculation of
     * moveScale and the percent position from the view's final size and place, and broadcasts
     * them.
     */
    @Override
    public void onZoomEnd(BaseVideoItem videoItem, Activity activity) {
        // Runs for every item type, before the type and teacher checks, so the surface overlay
        // raised during the gesture is always lowered again.
        restoreZOrder(videoItem);
        if (!(videoItem instanceof VideoItemToMany) || videoItem.parent == null) {
            return;
        }
        if (!TKUserUtil.mySelf_isTeacher()) {
            return;
        }
        // 缩放手势结束后延迟 500ms，
        // 重新计算 moveScale/moveLeft/moveTop 并同步给学生
        videoItem.parent.postDelayed(() -> {
            // Checked again inside the delayed task because the view may have been detached or
            // reset to the default state during the 500 ms wait.
            if (videoItem.parent == null || videoItem.videoState != VideoState.Move) {
                return;
            }
            VideoSize dragSize = getDragStateVideoSize();
            if (dragSize == null || dragSize.height <= 0) {
                return;
            }
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
            // Prefers the explicit LayoutParams size over the measured size, since the measured
            // one can lag behind a size just set by the zoom gesture.
            int rootW = lp.width > 0 ? lp.width : videoItem.parent.getWidth();
            int rootH = lp.height > 0 ? lp.height : videoItem.parent.getHeight();
            if (rootH <= 0) {
                return;
            }
            // 从当前实际高度反算 scale
            float scale = (float) rootH / (float) dragSize.height;
            videoItem.moveScale = scale;
            // 从当前位置计算百分比
            LayoutStrategy strategy = videoInteractionContext != null
                    ? videoInteractionContext.getLayoutStrategy() : null;
            if (strategy != null) {
                // Converts the current left and top pixels, together with the current size, into
                // percentages through the layout strategy; without a strategy moveLeft and moveTop
                // keep their old values.
                PointF percent = strategy.pixelToPercent(
                        videoItem.parent.getLeft(), videoItem.parent.getTop(), rootW, rootH);
                videoItem.moveLeft = percent.x;
                videoItem.moveTop = percent.y;
            }
            // 把新的 moveScale/moveLeft/moveTop 同步给学生
            OneToManySignalingAdapter signalingAdapter = getSignalingAdapter();
            if (signalingAdapter != null) {
                ArrayList<VideoItemToMany> videoItems = getVideoItems();
                if (videoItems != null) {
                    // Scale signals go out before drag signals, so receivers can size each video
                    // before positioning it.
                    signalingAdapter.sendAllScaleSignals(videoItems);
                    signalingAdapter.sendDragSignalAll(videoItems);
                }
            }
        }, 500);
    }

    /**
     * When a teacher or assistant presses a paged student video, lifts it out of the pager onto
     * rel_students at the same screen position, so it can be dragged beyond its page.
     */
    @Override
    public void onTouchStart(BaseVideoItem videoItem, Activity activity) {
        if (!(videoItem instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany item = (VideoItemToMany) videoItem;

        // 老师或助教按住分页中的学生视频时，将视频从分页提到 rel_students 顶层，
        // 使其可以跨分页拖动到白板
        if (!TKUserUtil.mySelf_isTeacher() && !TKUserUtil.mySelf_isAssistant()) {
            return;
        }
        // 已处于 Move 状态的视频无需再提升
        if (item.videoState == VideoState.Move) {
            return;
        }
        if (!VideoViewPagerManager.getInstance().isOpenViewPager()) {
            return;
        }
        // 老师自己的视频不需要处理
        if (item.role == 0) {
            return;
        }
        OneToManyRoomDelegate delegate = roomDelegate;
        if (delegate == null) {
            return;
        }
        // 检查视频是否已经在 rel_students 中
        if (delegate.indexOfChildInStudents(item.parent) != -1) {
            return;
        }
        OneToManyRootHolder rootHolder = getRootHolder();
        if (rootHolder == null) {
            return;
        }
        if (rootHolder.rel_students == null || rootHolder.vpVideolist == null) {
            return;
        }
        // 获取视频和 rel_students 在屏幕坐标系中的绝对位置
        int[] videoPos = new int[2];
        int[] studentsPos = new int[2];
        item.parent.getLocationOnScreen(videoPos);
        rootHolder.rel_students.getLocationOnScreen(studentsPos);
        // 计算相对于 rel_students 的坐标
        int relX = videoPos[0] - studentsPos[0];
        int relY = videoPos[1] - studentsPos[1];
        // 禁止分页滑动，防止拖动过程中切页
        rootHolder.vpVideolist.setNoScroll(true);
        // 显示占位View
        delegate.onShowPlaceView(item.page, item.number, View.VISIBLE);
        // 将视频从 ViewPager 中移除
        TxVideoViewCatchUtils.getmInstance().removeSelfFromParent(item.parent);
        // 添加到 rel_students 顶层，使其可跨分页拖动
        delegate.addViewToStudents(item.parent);
        // 设置相对于 rel_students 的绝对位置
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        lp.leftMargin = relX;
        lp.topMargin = relY;
        lp.bottomMargin = 0;
        lp.rightMargin = 0;
        // The pager layout may have anchored the view to the bottom or right; those rules would
        // override the margins, so the view is re-anchored to the top left where leftMargin and
        // topMargin apply.
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 同时移除靠右规则
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        item.setParentLayoutParams(lp);

        // 按当前宽高重新布局，并固定在当前位置
        int currentW = item.parent.getWidth();
        int currentH = item.parent.getHeight();
        // Only relayouts when the view has already been measured; with zero width or height the
        // margins set above remain the only placement.
        if (currentW > 0 && currentH > 0) {
            OneToManyFreeLayoutUtil.getInstance().doLayout(currentW + 1, currentH + 1, item, -1, -1);
            LayoutZoomOrIn.layoutVideo(item, relX, relY);
            item.parent.requestLayout();
            // Lays the view out directly at its old bounds so it does not jump for a frame before
            // the requested layout pass runs.
            item.parent.layout(relX, relY, relX + currentW, relY + currentH);
        }

    }

    /**
     * On release, a video that never entered the Move state goes back into the pager, and pager
     * scrolling is always unlocked.
     */
    @Override
    public void onTouchEnd(BaseVideoItem videoItem, Activity activity) {
        if (!(videoItem instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany item = (VideoItemToMany) videoItem;
        // 默认状态下放回分页，并恢复分页滑动
        if (item.videoState == VideoState.defult) {
            returnToViewPagerIfNeeded(item);
        }
        restoreViewPagerScroll();
    }

    /**
     * Applies a stored drag signal at once through the same lookup and move or reset path as a
     * live signal, returning whether a matching video was found.
     */
    @Override
    public boolean applyPendingDragSignal(String userId, float percentTop, float percentLeft, boolean isTrue) {
        // OneToMany 场景：直接交给 moveStudent 处理
        return moveStudent(userId, percentTop, percentLeft, isTrue);
    }

    /**
     * Without a context the pending signal is dropped silently.
     */
    @Override
    public void handlePendingDragSignal(String userId, float percentTop, float percentLeft, boolean isDrag) {
        // OneToMany 模式下委托给上下文暂存服务
        if (videoInteractionContext != null) {
            videoInteractionContext.storePendingDragSignal(userId, percentTop, percentLeft, isDrag);
        }
    }

    /**
     * A live drag signal for a one-to-many item is routed to moveStudent by the item's peerid;
     * items without a peerid and calls made before a delegate is set are ignored.
     */
    @Override
    public void handleDragSignal(DragSignalInfo info, Activity activity) {
        if (!(info.videoItem instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany videoItem = (VideoItemToMany) info.videoItem;
        String userId = videoItem.peerid;
        if (userId == null) {
            return;
        }
        if (roomDelegate != null) {
            moveStudent(userId, info.percentTop, info.percentLeft, info.isDrag);
        }
    }

    /**
     * Applies a received scale only to an item already in the Move state, capping the height at
     * the board height and keeping the video's centre fixed before clamping it into the drag zone.
     */
    @Override
    public void handleScaleSignal(ScaleSignalInfo info, Activity activity) {
        // 处理单个视频的 moveScale 信令：校验状态 → 计算宽高 → 设置 LayoutParams → 居中调整位置
        BaseVideoItem videoItem = info.videoItem;
        if (!(videoItem instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany item = (VideoItemToMany) videoItem;

        // 校验状态和 parent
        if (item.videoState != VideoState.Move) {
            return;
        }
        if (item.parent == null) {
            return;
        }

        // moveScale is stored before the size checks, so the requested scale is kept even when the
        // resize below is skipped.
        item.moveScale = info.scale;

        VideoSize mDragStateVideoSize = getDragStateVideoSize();
        if (mDragStateVideoSize == null) {
            return;
        }
        double mPrintWidth = mDragStateVideoSize.width;
        double mPrintHeight = mDragStateVideoSize.height;

        OneToManyRootHolder root = getRootHolder();
        BoundsContext bc = getBoundsContext();
        if (root != null) {
            // 缩放后的高度不超过 rel_wb 的高度
            int h = root.rel_wb.getHeight();
            double heightScale = info.scale;
            // Caps the scale so the height fits rel_wb; for example a base of 200x150, scale 2 and
            // a board height of 250 gives 300 > 250, so heightScale becomes 250/150 ≈ 1.667, w 333
            // and zoomH 250. Width uses the same factor, so the aspect ratio is kept.
            if (mPrintHeight * heightScale > h) {
                heightScale = (double) h / mPrintHeight;
            }
            int w = (int) (mPrintWidth * heightScale);
            int zoomH = (int) (mPrintHeight * heightScale);

            // 居中调整位置：在缩小/放大后保持视频中心位置不变
            int oldW = item.parent.getWidth();
            int oldH = item.parent.getHeight();
            // Keeps the centre fixed: an old 200x150 view at (100, 50) has its centre at (200,
            // 125), so the 333x250 result starts at l = 200 - 166 = 34 and t = 125 - 125 = 0.
            int centerX = item.parent.getLeft() + oldW / 2;
            int centerY = item.parent.getTop() + oldH / 2;
            int l = centerX - w / 2;
            int t = centerY - zoomH / 2;
            // 边界约束
            if (bc != null) {
                // Pulls the new rectangle back into the drag zone when it would stick out; without
                // a BoundsContext the centred position is used as is.
                int[] clamped = BoundsResolver.clampVideoToZone(l, t, w, zoomH,
                        bc.dragZoneLeft, bc.dragZoneTop, bc.dragZoneRight, bc.dragZoneBottom);
                l = clamped[0];
                t = clamped[1];
            }

            // 设置 LayoutParams
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
            lp.width = w;
            lp.height = zoomH;
            lp.leftMargin = l;
            lp.topMargin = t;
            lp.bottomMargin = 0;
            lp.rightMargin = 0;
            // Same re-anchoring as in onTouchStart: bottom alignment would override topMargin, so
            // the view is pinned to the top left.
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            item.setParentLayoutParams(lp);

            // 同步百分比，保证下次拖拽时使用正确的基准位置
            if (bc != null && videoInteractionContext != null) {
                LayoutStrategy strategy = videoInteractionContext.getLayoutStrategy();
                if (strategy != null) {
                    PointF resultPercent = strategy.pixelToPercent(l, t, w, zoomH);
                    item.moveLeft = resultPercent.x;
                    item.moveTop = resultPercent.y;
                }
            }
        }
    }

    /**
     * Raises the item's surface above the other video surfaces while it is dragged; restoreZOrder
     * lowers it again.
     */
    @Override
    public void onEnterDragState(BaseVideoItem videoItem, Activity activity) {
        if (videoItem instanceof VideoItemToMany) {
            VideoItemToMany item = (VideoItemToMany) videoItem;
            if (item.sf_video != null) {
                item.sf_video.setZOrderMediaOverlay(true);
            }
        }
    }

    /**
     * Broadcasts the full layout when the teacher finishes a drag, records the item as moved, and
     * triggers a student relayout before restoring z-order and pager scrolling.
     */
    @Override
    public void onDragEnd(BaseVideoItem videoItem, Activity activity) {
        // 拖拽手势结束时，老师发送全量信令同步给所有学生
        OneToManySignalingAdapter signalingAdapter = getSignalingAdapter();
        if (signalingAdapter != null && TKUserUtil.mySelf_isTeacher()) {
            ArrayList<VideoItemToMany> videoItems = getVideoItems();
            if (videoItems != null) {
                signalingAdapter.sendAllScaleSignals(videoItems);
                signalingAdapter.sendDragSignalAll(videoItems);
            }
        }
        // 恢复状态逻辑
        if (videoItem instanceof VideoItemToMany) {
            OneToManyRoomDelegate delegate = roomDelegate;
            if (delegate != null) {
                // Adds the item only once, so the moved list holds no duplicates however often a
                // drag ends.
                if (delegate.getMovedVideoItems() != null
                        && !delegate.getMovedVideoItems().contains(videoItem)) {
                    delegate.getMovedVideoItems().add((VideoItemToMany) videoItem);
                }
                if (delegate.getStuMoveInfoMap() != null) {
                    // Drops any move info stored under this peerid, so the relayout below does not
                    // apply it again.
                    delegate.getStuMoveInfoMap().remove(videoItem.peerid);
                }
                delegate.doStudentVideoLayout(false);
            }
        }

        // 恢复拖拽时暂时提升的 zOrder
        restoreZOrder(videoItem);

        // 恢复分页滚动
        restoreViewPagerScroll();
    }

    /**
     * Cancels a drag and puts the item back into the default state and into the pager; only an
     * item that had reached Move also loses its scale and triggers a drag broadcast.
     */
    @Override
    public void onDragCancel(BaseVideoItem videoItem, Activity activity) {
        if (videoItem instanceof VideoItemToMany) {
            VideoItemToMany item = (VideoItemToMany) videoItem;
            if (item.videoState == VideoState.Move) {
                // 恢复为默认状态，但不自动切换音频
                item.videoState = VideoState.defult;
                item.isDrag = false;
                item.moveScale = 0f;
                item.isFirstMove = true;
                // 发送全量拖拽信令，同步所有视频的状态
                OneToManySignalingAdapter signalingAdapter = getSignalingAdapter();
                if (signalingAdapter != null) {
                    ArrayList<VideoItemToMany> videoItems = getVideoItems();
                    if (videoItems != null) {
                        // Only drag signals are sent here, since the scale of this item has just
                        // been cleared.
                        signalingAdapter.sendDragSignalAll(videoItems);
                    }
                }
                // 将视频移回分页并重新布局
                returnToViewPagerIfNeeded(item);
                OneToManyRoomDelegate delegate = roomDelegate;
                if (delegate != null) {
                    delegate.doStudentVideoLayout(false);
                }
            } else {
                // 未进入 Move 状态时的取消
                item.videoState = VideoState.defult;
                item.isDrag = false;
                // 将视频移回分页并重新布局
                returnToViewPagerIfNeeded(item);
                OneToManyRoomDelegate delegate = roomDelegate;
                if (delegate != null) {
                    delegate.doStudentVideoLayout(false);
                }
            }
        }
        // 恢复拖拽时暂时提升的 zOrder
        restoreZOrder(videoItem);
        // 恢复分页滚动
        restoreViewPagerScroll();
    }

    /**
     * Left empty, so full-screen signals are not handled in this room type.
     */
    @Override
    public void handleFullScreenSignal(FullScreenSignalInfo info, Activity activity) {
        // OneToMany 模式不处理全屏信令，空实现
    }

    /**
     * Filters a drag signal only when the local user is a student inside a group, the target user
     * is known to the room, the teacher is not synchronising and the grouping rules do not allow
     * that user's video and audio. In any other case, including an unknown user, the signal
     * passes.
     */
    @Override
    public boolean shouldFilterDragSignal(Object signalData, boolean isTrue, String userId) {
        // 学生在分组中时，若老师未同步且该用户不允许播放音视频，则过滤其拖拽信令
        boolean filter = false;
        if (TKUserUtil.mySelf_isStudent() && StartGroupingDataUtil.myselyInGroup()) {
            RoomUser mRoomUser = TKRoomManager.getInstance().getUser(userId);
            if (mRoomUser != null) {
                if (StartGroupingDataUtil.teacherSynchronize || StartGroupingDataUtil.isGroupingAndAllowPlayVideoAudio(mRoomUser)) {
                    filter = false;
                } else {
                    filter = true;
                }
            }
        }
        return filter;
    }

    /**
     * After a batch of drag signals, relayouts the student videos only when isPlayVideo is false.
     */
    @Override
    public void onDragSignalBatchComplete(boolean isPlayVideo) {
        if (!isPlayVideo) {
            OneToManyRoomDelegate delegate = roomDelegate;
            if (delegate != null) {
                delegate.doStudentVideoLayout(false);
            }
        }
    }

    /**
     * Decides from the local role alone; students drag without a border.
     */
    @Override
    public boolean shouldShowBorderOnDragStart() {
        // 老师和助教拖拽启动时显示黄色边框
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    /**
     * Builds a dashed zone border with corner marks in a fixed colour; a new config object is
     * built on every call.
     */
    @Override
    public ZoneBorderConfig getBorderConfig() {
        return new ZoneBorderConfig.Builder()
                .borderColor(Color.parseColor("#FFEB3B"))
                .borderStyle(ZoneBorderConfig.Style.DASHED)
                .showCornerMarks(true)
                .build();
    }

    /**
     * Always true for this room type.
     */
    @Override
    public boolean shouldSyncFullScreen() {
        return true;
    }

    /**
     * 设置交互上下文
     *
     * @param context 交互上下文提供者
     */
    @Override
    public void setContext(VideoInteractionContext context) {
        this.videoInteractionContext = context;
    }

    /**
     * 获取当前视频列表
     *
     * @return 视频列表
     */
    public ArrayList<VideoItemToMany> getCurrentVideoItems() {
        // Public access to the delegate's video list; returns null while no delegate is set.
        return getVideoItems();
    }

    // ==================== 辅助方法 ====================

    /**
     * 获取默认视频尺寸（优先从交互上下文获取，否则由 BoundsContext 构造）
     */
    private VideoSize getDefaultVideoSize() {
        // The context's default size wins; the BoundsContext print size is used only without a
        // context, which also makes getBoundsContext return null, so in that case the result is
        // null.
        if (videoInteractionContext != null) {
            return videoInteractionContext.getDefaultVideoSize();
        }
        BoundsContext bc = getBoundsContext();
        if (bc == null) {
            return null;
        }
        return new VideoSize(bc.printWidth, bc.printHeight);
    }

    /**
     * 计算教师窗口宽度，直接从 BoundsContext 获取所需尺寸
     */
    private int calculateTeaWid() {
        // Derives a width from the screen geometry in the BoundsContext, differing between pad and
        // phone layouts and depending on whether the pager is open and whether unmoved videos
        // exist. Returns 0 when there is no BoundsContext.
        BoundsContext bc = getBoundsContext();
        if (bc == null) {
            return 0;
        }
        if (bc.isDevicePad) {
            // For layout states 5 or 6 on a pad, the width is 16 percent of the screen value
            // height scaled by widRatio/hidRatio; the int cast applies before that multiplication.
            // For example a height of 1000 gives 160, and with ratios 16 and 9 that becomes 284.
            // It is 0 only when no unmoved videos remain and the pager self flag is off.
            if (bc.layoutState == 5 || bc.layoutState == 6) {
                VideoViewPagerManager mVideoViewPagerManager = VideoViewPagerManager.getInstance();
                return roomDelegate.getNotMoveVideoItems().isEmpty() ? (mVideoViewPagerManager.isOpenViewPagerSelf() ? (int) (16.0 * TKBaseActivity.mScreenValueHeight / 100) * bc.widRatio / bc.hidRatio : 0) : (int) (16.0 * TKBaseActivity.mScreenValueHeight / 100) * bc.widRatio / bc.hidRatio;
            }
            // Other pad layouts take a quarter of the width inside both margins; for example 2000
            // and margin 10 give 1980 / 4 = 495.
            return (bc.screenWidth - bc.allMargin * 2) / 4;
        } else {
            VideoViewPagerManager mVideoViewPagerManager = VideoViewPagerManager.getInstance();
            if (mVideoViewPagerManager.isOpenViewPager()) {
                if (mVideoViewPagerManager.getMlist().isEmpty()) {
                    return 0;
                }
                // Phone width: half of the height below the toolbar minus four margins, scaled by
                // the ratio, plus two margins. For example 1080, toolbar 80 and margin 10 give 500
                // - 40 = 460, times 16/9 ≈ 817.8, plus 20 ≈ 837.8, cast to 837. It is 0 when the
                // pager list is empty.
                return (int) ((float) ((bc.screenHeight - bc.toolBarHeight) / 2 - bc.allMargin * 4) * bc.widRatio / bc.hidRatio + bc.allMargin * 2);
            } else {
                // With the pager closed the same phone formula applies, but the result is 0 when
                // no unmoved videos remain.
                return roomDelegate.getNotMoveVideoItems().isEmpty() ? 0 : (int) ((float) ((bc.screenHeight - bc.toolBarHeight) / 2 - bc.allMargin * 4) * bc.widRatio / bc.hidRatio + bc.allMargin * 2);
            }
        }
    }

    /**
     * 获取 BoundsContext
     */
    private BoundsContext getBoundsContext() {
        return videoInteractionContext != null ? videoInteractionContext.getBoundsContext() : null;
    }

    private OneToManySignalingAdapter getSignalingAdapter() {
        // Returns the dispatcher's adapter only when it is the one-to-many signaling type; any
        // other type yields null, and callers then skip sending.
        if (videoInteractionContext != null && videoInteractionContext.getSignalingDispatcher() != null
                && videoInteractionContext.getSignalingDispatcher().getSignalingAdapter() instanceof OneToManySignalingAdapter) {
            return (OneToManySignalingAdapter) videoInteractionContext.getSignalingDispatcher().getSignalingAdapter();
        }
        return null;
    }

    /**
     * 处理视频移动逻辑（百分比 → 像素坐标转换、布局、播放音视频等）
     */
    private void handleVideoMoved(VideoItemToMany videoItem, float percentTop,
            float percentLeft, int teaWid, String realPeerId,
            String streamId, int videoIndex) {
        OneToManyRootHolder root = getRootHolder();
        if (root == null) {
            return;
        }

        // 已处于 Move 状态且位置与本地记录相同时，若尺寸也基本一致则无需重新布局
        if (videoItem.videoState == VideoState.Move && percentTop == videoItem.moveTop && percentLeft == videoItem.moveLeft) {
            int[] sizeArray = resolveMovedVideoSize(videoItem);
            int width = videoItem.parent.getWidth();
            int height = videoItem.parent.getHeight();
            boolean sizeMatch = Math.abs(width - sizeArray[0]) < 2 && Math.abs(height - sizeArray[1]) < 2;
            // 大小和位置都没有变化时直接返回，只恢复 ZOrder
            if (sizeMatch) {
                if (videoItem.sf_video != null) {
                    // Even for an unchanged position the surface overlay is lowered, so a raised
                    // surface from an earlier drag does not stay on top.
                    videoItem.sf_video.setZOrderMediaOverlay(false);
                }
                return;
            }
        }

        if (!(TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant())) {
            // 学生端：将视频移到 rel_students 的最上层
            if (roomDelegate.indexOfChildInStudents(videoItem.parent) != -1) {
                roomDelegate.removeViewFromStudents(videoItem.parent);
                roomDelegate.addViewToStudents(videoItem.parent);
                if (videoItem.sf_video != null) {
                    videoItem.sf_video.setZOrderMediaOverlay(true);
                }
            }
        }

        // 隐藏教师占位符
        if (videoItem.role == 0) {
            // For role 0, the second child of speak_rl_zw is hidden while the video is moved;
            // handleVideoReset shows it again.
            if (root.speak_rl_zw.getChildCount() > 1) {
                root.speak_rl_zw.getChildAt(1).setVisibility(View.GONE);
            }
        }

        // 记录百分比位置
        videoItem.moveLeft = percentLeft;
        videoItem.moveTop = percentTop;

        // 显示视频
        videoItem.parent.setVisibility(View.VISIBLE);

        // 获取用户信息，判断 DoubleShot 流状态
        RoomUser roomUser = TKRoomManager.getInstance().getUser(realPeerId);
        int pubmsg_state = -1;
        if (null != roomUser) {
            // The publish state stays -1 when the user is not in the room, so none of the play
            // branches below, which test 1, 2 or 3, run.
            pubmsg_state = DoubleShotUtils.getInstance().getItemPublishState(videoItem, roomUser);
        }

        // 首次进入拖动态时的处理
        if (videoItem.videoState != VideoState.Move && !videoItem.isOnlyShowTeachersAndVideos) {
            handleFirstDragToBoard(videoItem, realPeerId, streamId, pubmsg_state, root);
        }

        // 处理分页相关的播放和视图
        handleVideoViewPager(videoItem, realPeerId, streamId, pubmsg_state, root);

        int[] moveSizeArray = resolveMovedVideoSize(videoItem);
        int videoWidth = moveSizeArray[0];
        int videoHeight = moveSizeArray[1];

        // 按拖动态尺寸设置宽高并重新布局
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        lp.width = videoWidth;
        lp.height = videoHeight;
        videoItem.setParentLayoutParams(lp);
        // Applies the drag-state size to the LayoutParams first, then runs the free layout so the
        // inner views match that size.
        OneToManyFreeLayoutUtil.getInstance().doLayout(videoWidth, videoHeight, videoItem, -1, -1);

        // 首次进入拖动态且有 moveScale 时，应用缩放
        if (videoItem.moveScale > 0 && videoItem.videoState != VideoState.Move) {
            int[] sizeArray = applyMoveScale(videoItem, root);
            videoWidth = sizeArray[0];
            videoHeight = sizeArray[1];
        }

        // 百分比换算为像素坐标
        float[] coords = percentToPixel(videoItem, percentTop, percentLeft, teaWid, videoWidth, videoHeight, root);
        float _left = coords[0];
        float _top = coords[1];

        // 音频隔离时播放学生音频
        if (videoItem.videoState != VideoState.Move && videoItem.role != 0 && !realPeerId.equals(TKUserUtil.mySelf().getPeerId())) {
            if (roomDelegate.isAudioIsolation()) {
                roomDelegate.playAudioForPeerId(realPeerId);
            }
        }

        videoItem.videoState = VideoState.Move;
        videoItem.isDrag = true;

        // 约束在可拖动区域内
        _left = clampLeft(_left, teaWid, videoWidth);
        _top = clampTop(_top);

        if (roomDelegate.getMovedVideoItems() != null && !roomDelegate.getMovedVideoItems().contains(videoItem)) {
            roomDelegate.getMovedVideoItems().add(videoItem);
        }
        if (roomDelegate.getStuMoveInfoMap() != null) {
            roomDelegate.getStuMoveInfoMap().remove(videoItem.peerid);
        }

        // Lays out at the clamped pixels after the item has been recorded in the moved list, with
        // any stored move info for its peerid removed.
        LayoutZoomOrIn.layoutMouldVideo(videoItem, (int) _left, (int) _top);
    }

    /**
     * 处理视频重置逻辑（状态切换、音频停播等）
     */
    private void handleVideoReset(VideoItemToMany videoItem, String realPeerId,
            String streamId, int videoIndex) {
        if (videoItem.videoState == VideoState.SplitScreen) {
            return;
        }
        OneToManyRootHolder root = getRootHolder();
        // 恢复教师占位符显示
        if (videoItem.role == 0 && root != null) {
            if (root.speak_rl_zw.getChildCount() > 1) {
                root.speak_rl_zw.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }

        boolean isOpenViewPager = VideoViewPagerManager.getInstance().isOpenViewPager();
        // True when the pager is open and the item belongs behind it, that is a non role 0 item or
        // one with a vice camera id; such items are put back into the pager instead of relaid out
        // here.
        boolean hasVideoBehindVideoViewPager = isOpenViewPager && (videoItem.role != 0 || !TextUtils.isEmpty(videoItem.tk_vicecamera));

        // 默认状态且无需放回分页时，重新布局学生视频
        if (videoItem.videoState == VideoState.defult && !hasVideoBehindVideoViewPager) {
            roomDelegate.doStudentVideoLayout(true);
        }

        // 音频隔离或未只显示老师和视频时，关闭学生音频播放
        if (roomDelegate.isAudioIsolation() || (!videoItem.isOnlyShowTeachersAndVideos)) {
            if (videoItem.role != 0) {
                if (!videoItem.peerid.equals(TKUserUtil.mySelf().getPeerId())) {
                    roomDelegate.unPlayAudioForPeerId(videoItem.peerid);
                }
            }
        }

        // 速度模式下停止播放
        RoomUser mRoomUser = TKRoomManager.getInstance().getUser(realPeerId);
        // Applies only on a non-teacher device, for a known user who is not role 0 and not the
        // local user, while speed mode is checked; the video UI is closed and the video stopped.
        if (roomDelegate.isSpeedModelChecked() && mRoomUser != null && mRoomUser.getRole() != 0
                && !mRoomUser.getPeerId().equals(TKUserUtil.mySelf_peerId()) && !TKUserUtil.mySelf_isTeacher()) {
            roomDelegate.onCloseVideoUi(mRoomUser, videoIndex, true, streamId);
            roomDelegate.unPlayVideoForPeerId(videoItem.peerid, streamId);
        }

        videoItem.videoState = VideoState.defult;
        videoItem.isDrag = false;

        videoItem.moveScale = 0;
        videoItem.isFirstMove = true;

        // Reinserts the view into its original page slot only if it currently sits on rel_students
        // or has no parent, so a view still inside the pager is not added twice.
        if ((hasVideoBehindVideoViewPager && videoItem.isOnlyShowTeachersAndVideos) && root != null) {
            if (videoItem.parent.getParent() == root.rel_students || (videoItem.parent.getParent() == null)) {
                roomDelegate.onShowPlaceView(videoItem.page, videoItem.number, View.GONE);
                VideoViewPagerManager.getInstance().addView(videoItem, videoItem.page, videoItem.number);
            }
        }
    }

    /**
     * 获取 Root Holder
     */
    private OneToManyRootHolder getRootHolder() {
        return roomDelegate != null ? roomDelegate.getRootHolder() : null;
    }

    /**
     * Null whenever the context is missing or has no drag-state size.
     */
    private VideoSize getDragStateVideoSize() {
        if (videoInteractionContext != null) {
            return videoInteractionContext.getDragStateVideoSize();
        }
        return null;
    }

    /**
     * Falls back from the drag-state width to the default width and then to 0; getPrintHeight
     * follows the same order.
     */
    private double getPrintWidth() {
        VideoSize dragSize = getDragStateVideoSize();
        if (dragSize != null) {
            return dragSize.width;
        }
        VideoSize defaultSize = getDefaultVideoSize();
        return defaultSize != null ? defaultSize.width : 0;
    }

    private double getPrintHeight() {
        VideoSize dragSize = getDragStateVideoSize();
        if (dragSize != null) {
            return dragSize.height;
        }
        VideoSize defaultSize = getDefaultVideoSize();
        return defaultSize != null ? defaultSize.height : 0;
    }

    private ArrayList<VideoItemToMany> getVideoItems() {
        if (roomDelegate != null) {
            return roomDelegate.getVideoItems();
        }
        return null;
    }

    /**
     * 必要时将 rel_students 中的视频放回分页
     */
    private void returnToViewPagerIfNeeded(VideoItemToMany videoItem) {
        // Does nothing when the pager is closed, for role 0 items, and when the view is not on
        // rel_students.
        if (!VideoViewPagerManager.getInstance().isOpenViewPager()) {
            return;
        }
        if (videoItem.role == 0) {
            return; // 教师视频不进入分页
        }
        if (roomDelegate == null) {
            return;
        }
        if (roomDelegate.indexOfChildInStudents(videoItem.parent) != -1) {
            // Hides the placeholder before reinserting, so the slot shows the video rather than
            // both.
            roomDelegate.onShowPlaceView(videoItem.page, videoItem.number, View.GONE);
            VideoViewPagerManager.getInstance().addView(videoItem, videoItem.page, videoItem.number);
        }
    }

    private void restoreViewPagerScroll() {
        OneToManyRootHolder root = getRootHolder();
        if (root != null && root.vpVideolist != null) {
            root.vpVideolist.setNoScroll(false);
        }
    }

    /**
     * Lowers the surface overlay raised by onEnterDragState or handleVideoMoved; other item types
     * are ignored.
     */
    private void restoreZOrder(BaseVideoItem videoItem) {
        if (videoItem instanceof VideoItemToMany) {
            VideoItemToMany vi = (VideoItemToMany) videoItem;
            if (vi.sf_video != null) {
                vi.sf_video.setZOrderMediaOverlay(false);
            }
        }
    }

    // ==================== 内部辅助方法 ====================

    /**
     * 百分比 → 像素坐标转换（计算拖拽位置）
     *
     * @param videoItem 目标视频项
     * @param percentTop  percent top
     * @param percentLeft percent left
     * @param teaWid    教师窗口宽
     * @param videoWidth  当前视频宽
     * @param videoHeight 当前视频高
     * @param root      当前 rootHolder
     * @return float[2]: {left px, top px}
     */
    private float[] percentToPixel(VideoItemToMany videoItem, float percentTop,
            float percentLeft, int teaWid, int videoWidth,
            int videoHeight, OneToManyRootHolder root) {
        // Maps a 0..1 percentage onto the free space of the drag zone, that is the zone size minus
        // the video size. For example a zone 1000 wide, a video 200 wide and percentLeft 0.25 give
        // dragZoneLeft + 200. With no BoundsContext the result is (0, 0).
        BoundsContext bc = getBoundsContext();
        if (bc == null) {
            return new float[]{0f, 0f};
        }
        int dragZoneWidth = bc.dragZoneWidth - videoWidth;
        int dragZoneHeight = bc.dragZoneHeight - videoHeight;
        // When the video is larger than the zone the free space is clamped to 0, so every
        // percentage places it at the zone origin instead of moving it backwards.
        if (dragZoneWidth < 0) dragZoneWidth = 0;
        if (dragZoneHeight < 0) dragZoneHeight = 0;
        float _left = bc.dragZoneLeft + percentLeft * dragZoneWidth;
        float _top = bc.dragZoneTop + percentTop * dragZoneHeight;
        return new float[]{_left, _top};
    }

    /**
     * 返回 move 状态下的视频尺寸
     */
    private int[] resolveMovedVideoSize(VideoItemToMany videoItem) {
        // Without a context no drag-state size is available, so this branch returns {0, 0}.
        // Otherwise DragStateVideoScale resolves the size from the context and moveScale.
        if (videoInteractionContext == null) {
            VideoSize mDragStateVideoSize = getDragStateVideoSize();
            if (mDragStateVideoSize == null) {
                return new int[]{0, 0};
            }
            // A moveScale of 0 or below means unscaled, so a scale of 1 is used.
            float scale = videoItem.moveScale > 0 ? videoItem.moveScale : 1f;
            return new int[]{
                    (int) (mDragStateVideoSize.width * scale),
                    (int) (mDragStateVideoSize.height * scale)
            };
        }
        return DragStateVideoScale.resolveSizeArray(videoInteractionContext, videoItem.moveScale);
    }

    /**
     * 应用 moveScale 缩放到视频的 LayoutParams
     * <p>
     * 视频位于 rel_students 中时，按可用最大高度进行缩放。
     *
     * @param videoItem 目标视频项
     * @param root      当前 rootHolder
     * @return int[2]: {width, height}
     */
    private int[] applyMoveScale(VideoItemToMany videoItem, OneToManyRootHolder root) {
        // Falls back to resolveMovedVideoSize when no drag-state size exists.
        VideoSize dragSize = getDragStateVideoSize();
        if (dragSize == null) {
            return resolveMovedVideoSize(videoItem);
        }
        float scale = videoItem.moveScale > 0 ? videoItem.moveScale : 1f;
        int w = (int) (dragSize.width * scale);
        int h = (int) (dragSize.height * scale);

        // On rel_students the zoom is capped by a maximum height: with exactly one video it is the
        // screen height minus the toolbar height, otherwise the height of rel_wb_container.
        // LayoutZoomOrIn then sets the LayoutParams, and the final width and height are read back
        // from them.
        if (videoItem.parent.getParent() == root.rel_students) {
            ArrayList<VideoItemToMany> videoItems = roomDelegate.getVideoItems();
            BoundsContext mBoundsContext = getBoundsContext();
            int mScreenHeight = mBoundsContext != null ? mBoundsContext.screenHeight : 0;
            int mMaxHeight = (videoItems != null && videoItems.size() == 1) ? mScreenHeight - root.rel_tool_bar.getLayoutParams().height : root.rel_wb_container.getHeight();
            LayoutZoomOrIn.zoomMsgMouldVideoItem(videoItem, scale, dragSize.width, dragSize.height, mMaxHeight);
            w = videoItem.parent.getLayoutParams().width;
            h = videoItem.parent.getLayoutParams().height;
        }

        return new int[]{w, h};
    }

    /**
     * 拖动位置的 left 约束
     */
    private float clampLeft(float _left, int teaWid, int videoWidth) {
        // teaWid and videoWidth are accepted but do not affect the result; only the left edge of
        // the drag zone, or 0 without bounds, is applied.
        BoundsContext bc = getBoundsContext();
        float dragZoneLeft = bc != null ? bc.dragZoneLeft : 0;
        if (_left < dragZoneLeft) {
            _left = dragZoneLeft;
        }
        return _left;
    }

    /**
     * 拖动位置的 top 约束
     */
    private float clampTop(float _top) {
        // Only the top edge of the drag zone is enforced, or 0 when there is no BoundsContext.
        BoundsContext bc = getBoundsContext();
        float dragZoneTop = bc != null ? bc.dragZoneTop : 0;
        if (_top < dragZoneTop) {
            _top = dragZoneTop;
        }
        return _top;
    }

    /**
     * 处理首次进入拖动态
     */
    private void handleFirstDragToBoard(VideoItemToMany videoItem, String realPeerId,
            String streamId, int pubmsg_state,
            OneToManyRootHolder root) {
        // 发布状态为 3 或 2 时播放视频并重新布局
        if (pubmsg_state == 3
                || pubmsg_state == 2) {
            roomDelegate.playVideoForItem(videoItem, realPeerId, streamId);
            OneToManyFreeLayoutUtil.getInstance().doLayout((int) getPrintWidth(), (int) getPrintHeight(), videoItem, -1, -1);
        }

        // 开启分页时，将视频从分页移到 rel_students
        if (VideoViewPagerManager.getInstance().isOpenViewPager()) {
            TxVideoViewCatchUtils.getmInstance().removeSelfFromParent(videoItem.parent);
            roomDelegate.addViewToStudents(videoItem.parent);
            OnetoManyLayoutUtil.videoLayout(videoItem, (int) getPrintWidth(), (int) getPrintHeight());
        }

        // 发布状态为 3 或 1 时播放学生音频
        if (pubmsg_state == 3 || pubmsg_state == 1) {
            roomDelegate.playAudioForPeerId(realPeerId);
        }

        if (pubmsg_state == 3 || pubmsg_state == 2) {
            // For states 3 or 2 the fallback image is hidden and the surface shown before the
            // stream is attached to it through TKRoomManager.
            videoItem.img_video_back.setVisibility(View.GONE);
            if (videoItem.sf_video != null) {
                videoItem.sf_video.setVisibility(View.VISIBLE);
            }
            TKRoomManager.getInstance().playVideo(realPeerId,
                    videoItem.sf_video,
                    RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,
                    streamId);
        }
    }

    /**
     * 根据是否开启分页，处理视频播放和视图位置
     */
    private void handleVideoViewPager(VideoItemToMany videoItem, String realPeerId,
            String streamId, int pubmsg_state,
            OneToManyRootHolder root) {
        // With the pager open, playback restarts when the item's page differs from the pager's
        // current page. Items flagged isOnlyShowTeachersAndVideos leave a placeholder and are
        // detached, and every item ends up on rel_students exactly once thanks to the index check.
        if (VideoViewPagerManager.getInstance().isOpenViewPager()) {
            if (videoItem.page != VideoViewPagerManager.getInstance().getmCurrent()) {
                TKRoomManager.getInstance().playVideo(realPeerId,
                        videoItem.sf_video,
                        RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,
                        streamId);
            }
            if (videoItem.isOnlyShowTeachersAndVideos) {
                roomDelegate.onShowPlaceView(videoItem.page, videoItem.number, View.VISIBLE);
                TxVideoViewCatchUtils.getmInstance().removeSelfFromParent(videoItem.parent);
            }

            if (roomDelegate.indexOfChildInStudents(videoItem.parent) == -1) {
                roomDelegate.addViewToStudents(videoItem.parent);
            }
        } else {
            // With the pager closed no view is moved; the surface is shown and the stream played
            // for publish states 3 or 2.
            if (pubmsg_state == 3
                    || pubmsg_state == 2) {
                videoItem.img_video_back.setVisibility(View.GONE);
                if (videoItem.sf_video != null) {
                    videoItem.sf_video.setVisibility(View.VISIBLE);
                }
                TKRoomManager.getInstance().playVideo(realPeerId,
                        videoItem.sf_video,
                        RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,
                        streamId);
            }
        }
    }

    /**
     * 解析含 streamId 的 peerId 参数
     *
     * @return String[2]: {realPeerId, streamId}
     */
    private String[] parseDoubleShotPeerId(String userId) {
        // Splits at the first colon only: "abc:cam2" gives {"abc", "cam2"} and "a:b:c" gives {"a",
        // "b:c"}. Without a colon the stream id is null.
        if (userId.contains(":")) {
            String realPeerId = userId.substring(0, userId.indexOf(":"));
            String streamId = userId.substring(userId.indexOf(":") + 1);
            return new String[]{realPeerId, streamId};
        }
        return new String[]{userId, null};
    }

    /**
     * 通过 peerId + streamId 查找视频项并执行移动/重置操作
     */
    private boolean moveStudent(String userId, float percentTop, float percentLeft, boolean isTrue) {
        // Finds the first video whose peerid matches the signal's user id and either moves it
        // (isTrue) or resets it. Returns true on that first match and false when nothing matches
        // or no delegate or list exists.
        OneToManyRoomDelegate delegate = roomDelegate;
        if (delegate == null) {
            return false;
        }
        ArrayList<VideoItemToMany> videoItems = delegate.getVideoItems();
        if (videoItems == null) {
            return false;
        }
        // 迭代所有视频，匹配 doubleshot 的视频，
        // 副摄像头使用 userId = "peerId:streamId" 格式
        int teaWid = calculateTeaWid();
        for (int i = 0; i < videoItems.size(); i++) {
            VideoItemToMany item = videoItems.get(i);
            // DoubleShotUtils decides the match, so an id in the form "peerId:streamId" can match
            // the item for that stream.
            if (DoubleShotUtils.matchVideoPeerId(userId, item.peerid)) {
                // 拆分出实际的 peerId 和 streamId
                String[] ids = parseDoubleShotPeerId(userId);
                String realPeerId = ids[0];
                String streamId = ids[1];
                if (isTrue) {
                    // The list index i is passed on as the video index; handleVideoReset uses it
                    // when closing the video UI.
                    handleVideoMoved(item, percentTop, percentLeft, teaWid, realPeerId, streamId, i);
                } else {
                    handleVideoReset(item, realPeerId, streamId, i);
                }
                return true;
            }
        }
        return false;
    }
}
