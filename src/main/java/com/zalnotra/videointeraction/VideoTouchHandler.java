/*
 * Turns touch events on a video tile into drag and pinch-zoom gestures, then moves or resizes the
 * tile's parent view within the bounds supplied by the interaction context. Each event enters
 * through handleTouchEvent, which uses the per-gesture mode field to route it to down, up,
 * pointer, move or cancel handling. A press only records state, movement past the slop starts a
 * drag, a second finger starts a zoom, and the final lift either stores the drop as percentages or
 * cancels it. Callbacks on the context's interaction adapter mark the start and end of each phase,
 * and the shared fields hold one gesture at a time.
 */
package com.zalnotra.videointeraction;

import android.app.Activity;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.VideoSize;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

/**
 * 视频触摸交互处理器。
 * <p>
 * 差异点通过 VideoInteractionContext / LayoutStrategy / BoundsContext 注入。
 */
public class VideoTouchHandler {

    /**
     * Gesture phase: NONE covers a press that has not yet moved past the slop, and also the time
     * after any lift.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private int mode = MODE_NONE;
    /**
     * Raw screen position of the previous drag event, updated on every drag move so that each move
     * adds only the distance since the last one.
     */
    private float evenRawX, evenRawY;
    private BaseVideoItem currentDragItem;
    /**
     * Set when a second finger lifts or the gesture is cancelled, so that the final ACTION_UP does
     * not count as a click.
     */
    private boolean pointerLifted;
    /**
     * Finger spacing in pixels at the previous zoom step and at the current one; their ratio gives
     * the step's scale factor.
     */
    private float beforeLenght, afterLenght;
    private BaseVideoItem currentZoomItem;
    /**
     * The tile's state at touch-down; on a drop it decides whether the tile first takes the
     * drag-state size.
     */
    private VideoState originalVideoState;

    /**
     * Movement in raw pixels, on either axis, that a press must exceed before it becomes a drag.
     */
    private static final int TOUCH_SLOP = 10;
    /**
     * Raw position at touch-down, used only for the slop test; unlike evenRawX it is not advanced
     * by moves.
     */
    private float downRawX, downRawY;

    private VideoInteractionContext context;

    public VideoTouchHandler(VideoInteractionContext context) {
        this.context = context;
    }

    /**
     * The listener keeps the item and activity it was built with, so each tile needs its own
     * listener, while all of them share this handler's gesture state.
     */
    public View.OnTouchListener createOnTouchListener(final BaseVideoItem videoItem, final Activity activity) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouchEvent(event, videoItem, activity);
            }
        };
    }

    /**
     * Returns true while a drag or zoom is active and on every ACTION_UP. A bare press returns
     * false because the mode is still NONE.
     */
    public boolean handleTouchEvent(MotionEvent event, BaseVideoItem videoItem, Activity activity) {
        // With no context, or with the new architecture switched off, the event is left to other
        // handlers.
        if (context == null || !context.isUseNewArchitecture()) return false;

        // 布局状态 2、3 下不处理拖拽和缩放
        BoundsContext bounds = context.getBoundsContext();
        if (bounds.layoutState == 3 || bounds.layoutState == 2) {
            return false;
        }

        // Split-screen tiles are fixed in place and get neither drag nor zoom.
        if (videoItem.videoState == VideoState.SplitScreen) return false;

        LayoutStrategy strategy = context.getLayoutStrategy();
        RoomTypeInteractionAdapter adapter = context.getInteractionAdapter();
        BoundsContext boundsCtx = context.getBoundsContext();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event, videoItem, activity);
                break;
            case MotionEvent.ACTION_UP:
                // handleActionUp returns true on every path, so the lift is always consumed.
                if (handleActionUp(event, videoItem, strategy, boundsCtx, adapter, activity)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event, videoItem, adapter, activity);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends a drag as a lift would, before the zoom starts.
                if (mode == MODE_DRAG) {
                    handleActionUp(event, videoItem, strategy, boundsCtx, adapter, activity);
                }
                handlePointerDown(event, videoItem, activity);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends as a lift would, except that it performs no click.
                if (mode == MODE_ZOOM && currentZoomItem != null && adapter != null) {
                    adapter.onZoomEnd(currentZoomItem, activity);
                }
                pointerLifted = true;
                handleActionUp(event, videoItem, strategy, boundsCtx, adapter, activity);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a press at (200, 300) that moves to (205, 312) has deltaY 12 > 10, so
                // the mode becomes DRAG, the adapter is told and the drop-zone border appears;
                // this same event then moves the tile. currentDragItem is null when the press was
                // not allowed to drag, so such a press never reaches this step.
                if (mode == MODE_NONE && currentDragItem != null) {
                    float moveRawX = event.getRawX();
                    float moveRawY = event.getRawY();
                    float deltaX = Math.abs(moveRawX - downRawX);
                    float deltaY = Math.abs(moveRawY - downRawY);
                    if (deltaX > TOUCH_SLOP || deltaY > TOUCH_SLOP) {
                        mode = MODE_DRAG;
                        if (context.getInteractionAdapter() != null) {
                            context.getInteractionAdapter().onEnterDragState(currentDragItem, activity);
                        }
                        context.showDragZoneBorder();
                    }
                }
                if (mode == MODE_DRAG) {
                    handleDragMove(event, videoItem, strategy, boundsCtx, adapter, activity);
                } else if (mode == MODE_ZOOM) {
                    handleZoomMove(event, videoItem, strategy, boundsCtx, activity);
                }
                break;
        }

        // A press that has not moved past the slop stays NONE and reports the event as not
        // handled.
        return mode != MODE_NONE;
    }

    // ====== 私有方法 ======

    private void handleActionDown(MotionEvent event, BaseVideoItem videoItem, Activity activity) {
        // Cleared on each new press so that click suppression from an earlier gesture does not
        // carry over.
        pointerLifted = false;
        // Teachers and assistants may start dragging any tile, whatever its state.
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            evenRawX = downRawX;
            evenRawY = downRawY;
            currentDragItem = videoItem;
            originalVideoState = videoItem.videoState;
            mode = MODE_NONE;
            RoomTypeInteractionAdapter adapter = context.getInteractionAdapter();
            if (adapter != null) {
                adapter.onTouchStart(videoItem, activity);
            }
        } else {
            String ownPeerID = TKUserUtil.mySelf().getPeerId();
            // A tile counts as the user's own if its peer id equals the user's id or begins with
            // that id followed by a colon.
            if (videoItem.peerid != null && (videoItem.peerid.equals(ownPeerID) || videoItem.peerid.startsWith(ownPeerID + ":"))) {
                // Students can drag their own tile only once it is already in the Move state; in
                // other cases the press stays a possible click.
                if (videoItem.videoState == VideoState.Move) {
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    evenRawX = downRawX;
                    evenRawY = downRawY;
                    currentDragItem = videoItem;
                    originalVideoState = videoItem.videoState;
                    mode = MODE_NONE;
                    RoomTypeInteractionAdapter adapter = context.getInteractionAdapter();
                    if (adapter != null) {
                        adapter.onTouchStart(videoItem, activity);
                    }
                } else {
                    mode = MODE_NONE;
                }
            } else {
                mode = MODE_NONE;
            }
        }
    }

    /**
     * @return true 表示 consumed 事件（直接 return true），false 表示继续执行
     */
    private boolean handleActionUp(MotionEvent event, BaseVideoItem videoItem,
                                   LayoutStrategy strategy, BoundsContext bounds,
                                   RoomTypeInteractionAdapter adapter, Activity activity) {
        // A plain tap, or the last finger lifting after a zoom (which handlePointerUp has already
        // reset to NONE). The click is sent to the parent only when no second finger was involved
        // and the gesture was not cancelled.
        if (mode == MODE_NONE) {
            if (adapter != null) {
                adapter.onTouchEnd(videoItem, activity);
            }
            currentDragItem = null;
            if (videoItem.parent != null && !pointerLifted) {
                videoItem.parent.performClick();
            }
            return true;
        } else if (mode == MODE_DRAG) {
            // Tests the tile's current position, as the last drag move left it; the drop is kept
            // only if the whole tile lies inside the zone.
            boolean inDropZone = isVideoFullyInDropZone(videoItem, strategy, bounds);

            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                if (inDropZone) {
                    int[] fixedActualSize = null;
                    // A tile dragged out of another state is first resized to the drag-state size
                    // around its centre; a tile already in Move keeps its size.
                    if (originalVideoState != VideoState.Move) {
                        fixedActualSize = applyDragStateSize(videoItem, strategy, bounds);
                    }
                    int[] sizeForPercent = resolveSizeForPercent(videoItem, fixedActualSize);
                    // Prefers the clamped position returned by the resize, since the parent's
                    // getLeft/getTop still show the layout from before the new params were set.
                    int posLeft = fixedActualSize != null ? fixedActualSize[0] : videoItem.parent.getLeft();
                    int posTop = fixedActualSize != null ? fixedActualSize[1] : videoItem.parent.getTop();
                    // The position is stored as percentages of the zone, with the tile's size
                    // passed in, so the tile can be placed again at other screen sizes.
                    PointF percent = strategy.pixelToPercent(posLeft, posTop,
                            sizeForPercent[0], sizeForPercent[1]);
                    videoItem.moveLeft = percent.x;
                    videoItem.moveTop = percent.y;
                    videoItem.isDrag = true;
                    videoItem.videoState = VideoState.Move;
                    // Only a teacher's first drop of a given tile triggers the audio change;
                    // assistants and later drops skip it.
                    if (videoItem.isFirstMove && TKUserUtil.mySelf_isTeacher()) {
                        videoItem.isFirstMove = false;
                        autoEnableAudioOnFirstDrag(videoItem);
                    }
                    if (adapter != null) {
                        adapter.onDragEnd(videoItem, activity);
                    }
                } else {
                    if (adapter != null) {
                        adapter.onDragCancel(videoItem, activity);
                    }
                }
            } else {
                // The student branch stores the same position but leaves videoState and
                // isFirstMove as they are; a student's drag starts from a tile already in Move.
                if (inDropZone) {
                    int[] fixedActualSize = null;
                    if (originalVideoState != VideoState.Move) {
                        fixedActualSize = applyDragStateSize(videoItem, strategy, bounds);
                    }
                    int[] sizeForPercent = resolveSizeForPercent(videoItem, fixedActualSize);
                    int posLeft = fixedActualSize != null ? fixedActualSize[0] : videoItem.parent.getLeft();
                    int posTop = fixedActualSize != null ? fixedActualSize[1] : videoItem.parent.getTop();
                    PointF percent = strategy.pixelToPercent(posLeft, posTop,
                            sizeForPercent[0], sizeForPercent[1]);
                    videoItem.moveLeft = percent.x;
                    videoItem.moveTop = percent.y;
                    videoItem.isDrag = true;
                    if (adapter != null) {
                        adapter.onDragEnd(videoItem, activity);
                    }
                } else {
                    if (adapter != null) {
                        adapter.onDragCancel(videoItem, activity);
                    }
                }
            }
            // The border is hidden whether the drop was kept or cancelled.
            context.hideDragZoneBorder();
        }

        // Reached for DRAG and ZOOM, so every lift leaves the handler ready for a new press.
        mode = MODE_NONE;
        currentDragItem = null;
        return true;
    }

    private void handlePointerUp(MotionEvent event, BaseVideoItem videoItem,
                                 RoomTypeInteractionAdapter adapter, Activity activity) {
        // Lifting either finger ends a zoom at once; the gesture cannot return to dragging with
        // the remaining finger.
        if (mode == MODE_ZOOM && currentZoomItem != null && adapter != null) {
            adapter.onZoomEnd(currentZoomItem, activity);
        }
        pointerLifted = true;
        mode = MODE_NONE;
        currentDragItem = null;
    }

    private void handlePointerDown(MotionEvent event, BaseVideoItem videoItem, Activity activity) {
        int pointerCount = event.getPointerCount();
        // Zoom needs exactly two pointers; a third finger is ignored and the gesture continues as
        // before.
        if (pointerCount == 2 && mayZoom(videoItem)) {
            mode = MODE_ZOOM;
            currentZoomItem = videoItem;
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            // Sets the base spacing for the first zoom step. For example, fingers at (100, 100)
            // and (220, 260) give sqrt(120² + 160²) = 200.
            beforeLenght = (float) Math.sqrt(x * x + y * y);
        }
    }

    /**
     * Teachers and assistants may zoom any video, others only their own (peer ID as in
     * handleActionDown).
     */
    private boolean mayZoom(BaseVideoItem videoItem) {
        // Same ownership test as handleActionDown, but with no Move-state requirement.
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) return true;
        String ownPeerID = TKUserUtil.mySelf().getPeerId();
        return videoItem.peerid != null && (videoItem.peerid.equals(ownPeerID) || videoItem.peerid.startsWith(ownPeerID + ":"));
    }

    private void handleDragMove(MotionEvent event, BaseVideoItem videoItem,
                                LayoutStrategy strategy, BoundsContext bounds,
                                RoomTypeInteractionAdapter adapter, Activity activity) {
        float newX = event.getRawX();
        float newY = event.getRawY();

        // Truncating to int drops the fractional part of each step. Example: left 100 and a raw
        // move from 500 to 512.7 give delta 12 and l = 112.
        int deltaX = (int) (newX - evenRawX);
        int deltaY = (int) (newY - evenRawY);

        int l = videoItem.parent.getLeft() + deltaX;
        int t = videoItem.parent.getTop() + deltaY;

        evenRawX = newX;
        evenRawY = newY;

        // Boundaries are pixel edges from the layout strategy; right and bottom are the far edges,
        // so a tile fits while left + width <= right.
        int leftBoundary = strategy.getLeftBoundary(bounds);
        int rightBoundary = strategy.getRightBoundary(bounds);
        int topBoundary = strategy.getTopBoundary(bounds);
        int bottomBoundary = strategy.getBottomBoundary(bounds);

        int videoWidth = videoItem.parent.getWidth();
        int videoHeight = videoItem.parent.getHeight();

        int finalLeft, finalTop;

        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
            // Each teacher boundary is checked on its own and only when the strategy forbids
            // crossing it. Example: right 1000, width 300 and l 750 give l = 700.
            if (!strategy.canTeacherExceedLeftBoundary() && l < leftBoundary) {
                l = leftBoundary;
            }
            if (!strategy.canTeacherExceedRightBoundary() && l + videoWidth > rightBoundary) {
                l = rightBoundary - videoWidth;
            }
            if (!strategy.canTeacherExceedTopBoundary() && t < topBoundary) {
                t = topBoundary;
            }
            // 一对一模式或 canTeacherExceedBottomBoundary=false 时，强制检查底部边界
            boolean enforceBottomBoundary = (adapter instanceof OneToOneInteractionAdapter) || !strategy.canTeacherExceedBottomBoundary();
            if (enforceBottomBoundary && t + videoHeight > bottomBoundary) {
                t = bottomBoundary - videoHeight;
            }
            finalLeft = l;
            finalTop = t;
        } else {
            // 学生：clamp 到可拖拽区域内
            int[] clamped = BoundsResolver.clampVideoToZone(l, t,
                    videoWidth, videoHeight,
                    leftBoundary, topBoundary, rightBoundary, bottomBoundary);
            finalLeft = clamped[0];
            finalTop = clamped[1];
        }

        applyPosition(videoItem, finalLeft, finalTop);
    }

    private void handleZoomMove(MotionEvent event, BaseVideoItem videoItem,
                                LayoutStrategy strategy, BoundsContext bounds,
                                Activity activity) {
        // Moves that arrive with only one pointer are ignored.
        if (event.getPointerCount() < 2) return;

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        afterLenght = (float) Math.sqrt(x * x + y * y);

        // The ratio covers only this step, because beforeLenght is reset below. Example: 200 to
        // 220 gives 1.1, so a 300-pixel tile becomes 330. A ratio of exactly 1 changes nothing.
        float gapLenght = afterLenght / beforeLenght;
        if (gapLenght > 1) {
            zoomUp(videoItem, gapLenght, strategy, bounds);
        } else if (gapLenght < 1) {
            zoomDown(videoItem, gapLenght, strategy, bounds);
        }
        // Each step's scale is measured from the previous step, not from where the pinch began.
        beforeLenght = afterLenght;
    }

    private void zoomUp(BaseVideoItem videoItem, float gapLenght,
                        LayoutStrategy strategy, BoundsContext bounds) {
        int currentWidth = videoItem.parent.getWidth();
        int currentHeight = videoItem.parent.getHeight();

        // Width and height use the same factor, and each is then capped on its own by the
        // strategy's maximum.
        int newWidth = (int) (currentWidth * gapLenght);
        int newHeight = (int) (currentHeight * gapLenght);

        int currentLeft = videoItem.parent.getLeft();
        int currentTop = videoItem.parent.getTop();

        // The centre is taken from the current bounds so the tile grows around it. Example: left
        // 100 and width 300 give centreX 250; a new width of 330 gives newLeft 85.
        int centerX = currentLeft + currentWidth / 2;
        int centerY = currentTop + currentHeight / 2;

        // 应用最大尺寸限制
        int maxWidth = strategy.getMaxZoomWidth(bounds);
        int maxHeight = strategy.getMaxZoomHeight(bounds);

        if (newWidth > maxWidth) newWidth = maxWidth;
        if (newHeight > maxHeight) newHeight = maxHeight;

        int newLeft = centerX - newWidth / 2;
        int newTop = centerY - newHeight / 2;

        // 使用 BoundsResolver 将视频限制在可拖拽区域内
        int[] clamped = BoundsResolver.clampVideoToZone(newLeft, newTop,
                newWidth, newHeight,
                strategy.getLeftBoundary(bounds),
                strategy.getTopBoundary(bounds),
                strategy.getRightBoundary(bounds),
                strategy.getBottomBoundary(bounds));

        newLeft = clamped[0];
        newTop = clamped[1];

        RelativeLayout.LayoutParams zoomLp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        zoomLp.leftMargin = newLeft;
        zoomLp.topMargin = newTop;
        zoomLp.width = newWidth;
        zoomLp.height = newHeight;
        videoItem.setParentLayoutParams(zoomLp);
        // moveScale records the new size as a ratio, which resolveSizeForPercent uses when the
        // tile is later dropped.
        videoItem.moveScale = computeMoveScale(videoItem);
    }

    private void zoomDown(BaseVideoItem videoItem, float gapLenght,
                          LayoutStrategy strategy, BoundsContext bounds) {
        int currentWidth = videoItem.parent.getWidth();
        int currentHeight = videoItem.parent.getHeight();

        // Example: 330 × 0.9 = 297; the height is then calculated from 297 by the aspect-ratio
        // strategy rather than scaled directly.
        int newWidth = (int) (currentWidth * gapLenght);
        // 根据宽高比重新计算高度，确保等比例缩放
        int newHeight = context.getAspectRatioStrategy().calculateHeight(newWidth);

        // 使用 DragStateVideoSize 作为最小尺寸限制，缺省时使用默认尺寸
        VideoSize minVideoSize = context.getDragStateVideoSize();
        if (minVideoSize == null) {
            minVideoSize = context.getDefaultVideoSize();
        }
        int minWidth = minVideoSize.width;
        int minHeight = minVideoSize.height;

        if (newWidth < minWidth) newWidth = minWidth;
        if (newHeight < minHeight) newHeight = minHeight;

        int currentLeft = videoItem.parent.getLeft();
        int currentTop = videoItem.parent.getTop();

        // As with zoomUp, the tile shrinks around its current centre before the zone clamp.
        int centerX = currentLeft + currentWidth / 2;
        int centerY = currentTop + currentHeight / 2;

        int newLeft = centerX - newWidth / 2;
        int newTop = centerY - newHeight / 2;

        // 使用 BoundsResolver 将视频限制在可拖拽区域内
        int[] clamped = BoundsResolver.clampVideoToZone(newLeft, newTop,
                newWidth, newHeight,
                strategy.getLeftBoundary(bounds),
                strategy.getTopBoundary(bounds),
                strategy.getRightBoundary(bounds),
                strategy.getBottomBoundary(bounds));

        newLeft = clamped[0];
        newTop = clamped[1];

        RelativeLayout.LayoutParams zoomLp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        zoomLp.leftMargin = newLeft;
        zoomLp.topMargin = newTop;
        zoomLp.width = newWidth;
        zoomLp.height = newHeight;
        videoItem.setParentLayoutParams(zoomLp);
        videoItem.moveScale = computeMoveScale(videoItem);
    }

    // ====== 共享辅助方法 ======

    /**
     * 获取百分比计算用的尺寸：优先使用 fixedActualSize，否则从 item 的 moveScale 计算。
     */
    private int[] resolveSizeForPercent(BaseVideoItem videoItem, int[] fixedActualSize) {
        // The [left, top, width, height] result from applyDragStateSize already holds the size
        // just applied.
        if (fixedActualSize != null) {
            return new int[]{fixedActualSize[2], fixedActualSize[3]};
        }
        // moveScale 为尺寸比，非正值时按 1.0 处理
        VideoSize videoSize = DragStateVideoScale.resolveSize(context, videoItem.moveScale > 0 ? videoItem.moveScale : 1.0f);
        if (videoItem.parent != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
            if (lp.width != videoSize.width || lp.height != videoSize.height) {
                lp.width = videoSize.width;
                lp.height = videoSize.height;
                videoItem.setParentLayoutParams(lp);
            }
        }
        return new int[]{videoSize.width, videoSize.height};
    }

    /**
     * 应用 DragState 尺寸到视频（拖出时），以原中心点居中并限制在区域内
     * @return [finalLeft, finalTop, sizeW, sizeH] 或 null
     */
    private int[] applyDragStateSize(BaseVideoItem videoItem,
                                     LayoutStrategy strategy, BoundsContext bounds) {
        VideoSize dragSize = context.getDragStateVideoSize();
        // Returns null when no drag-state size is set or the tile has no parent; the caller then
        // falls back to moveScale sizing and the parent's current position.
        if (dragSize == null || videoItem.parent == null) return null;

        int itemWidth = videoItem.parent.getWidth();
        int itemHeight = videoItem.parent.getHeight();
        int w = dragSize.width;
        int h = dragSize.height;

        // Example: a 400 × 225 tile at (100, 50) has centre (300, 162); a 320 × 180 drag size
        // gives left 140 and top 72 before clamping.
        int centerX = videoItem.parent.getLeft() + itemWidth / 2;
        int centerY = videoItem.parent.getTop() + itemHeight / 2;
        int left = centerX - w / 2;
        int top = centerY - h / 2;

        int[] clamped = BoundsResolver.clampVideoToZone(left, top, w, h,
                strategy.getLeftBoundary(bounds), strategy.getTopBoundary(bounds),
                strategy.getRightBoundary(bounds), strategy.getBottomBoundary(bounds));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        lp.leftMargin = clamped[0];
        lp.topMargin = clamped[1];
        lp.width = w;
        lp.height = h;
        videoItem.setParentLayoutParams(lp);
        // The tile now has exactly the drag-state size, so its scale goes back to 1.
        videoItem.moveScale = 1.0f;

        return new int[]{clamped[0], clamped[1], w, h};
    }

    /**
     * 应用位置（以父布局左上角对齐，设置左、上边距）
     */
    private void applyPosition(BaseVideoItem videoItem, int left, int top) {
        View im = videoItem.parent;
        if (im == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) im.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        // A leftover ALIGN_PARENT_BOTTOM or ALIGN_PARENT_RIGHT rule, together with the top and
        // left rules, would stretch the view or pin it to the far edge. So those rules are removed
        // and the far margins set to zero, and the position comes only from the top and left
        // margins.
        params.bottomMargin = 0;
        params.rightMargin = 0;
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        videoItem.setParentLayoutParams(params);
    }

    /**
     * 判断视频是否完全在拖拽区域内
     */
    private boolean isVideoFullyInDropZone(BaseVideoItem videoItem,
                                           LayoutStrategy strategy, BoundsContext bounds) {
        int leftBoundary = strategy.getLeftBoundary(bounds);
        int rightBoundary = strategy.getRightBoundary(bounds);
        int topBoundary = strategy.getTopBoundary(bounds);
        int bottomBoundary = strategy.getBottomBoundary(bounds);

        int videoLeft = videoItem.parent.getLeft();
        int videoTop = videoItem.parent.getTop();
        int videoRight = videoLeft + videoItem.parent.getWidth();
        int videoBottom = videoTop + videoItem.parent.getHeight();

        // Edges touching the boundary still count as inside. Example: left 0, right 1000, tile
        // left 700 with width 300 gives right 1000, which is accepted.
        return (videoLeft >= leftBoundary && videoRight <= rightBoundary &&
                videoTop >= topBoundary && videoBottom <= bottomBoundary);
    }

    /**
     * 计算当前缩放后的尺寸比。
     * 委托给 {@link DragStateVideoScale#computeScaleFromItem} 统一计算逻辑。
     */
    private float computeMoveScale(BaseVideoItem videoItem) {
        return DragStateVideoScale.computeScaleFromItem(context, videoItem);
    }

    /**
     * 首次拖拽学生视频后，根据其发布状态自动补开音频
     */
    private void autoEnableAudioOnFirstDrag(BaseVideoItem videoItem) {
        if (videoItem == null) return;
        String peerid = videoItem.peerid;
        if (peerid != null) {
            // A peer id with a suffix after a colon is cut to the part before the first colon, so
            // the room user is looked up by that id.
            if (peerid.contains(":")) {
                peerid = peerid.split(":")[0];
            }
            RoomUser roomUser = TKRoomManager.getInstance().getUser(peerid);
            if (roomUser != null) {
                int publishState = roomUser.getPublishState();
                // Only the two publish states tested here are changed, each to its own new value,
                // and the change is sent to every user in the room. Any other state, or a user not
                // found, is left unchanged.
                if (publishState == 2) {
                    TKRoomManager.getInstance().changeUserProperty(peerid,
                            RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 3);
                } else if (publishState == 4) {
                    TKRoomManager.getInstance().changeUserProperty(peerid,
                            RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 1);
                }
            }
        }
    }

    /** 设置/替换上下文 */
    public void setContext(VideoInteractionContext context) {
        // Replacing the context does not reset the gesture fields, so a gesture under way goes on
        // with the new context's strategy, bounds and adapter.
        this.context = context;
    }
}
