/*
 * Lets the user drag and pinch-zoom the floating video tiles of a one-to-one class screen, and
 * shares those changes with other participants as room messages. eventProcess installs a touch
 * listener on a tile. After a 200 ms hold, the tile can be dragged inside bounds that depend on
 * the activity's mLayoutState, or zoomed with two fingers through zoomMouldVideoItem. On release,
 * a teacher's result is turned into ratios and scales by sendVideoMoveSignalling and
 * sendVideoScaleSignalling and published through TKRoomManager; doMoveLayoutWithRemote maps such
 * ratios back into margins. touchMove and setCancle form a separate drag that snaps a tile to the
 * nearest corner. Every listener shares the static mode field, and setCancle reads the parentWidth
 * and parentheight that touchMove sets, so touchMove has to run before setCancle is useful.
 */
package com.zalnotra.onetoone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talmeno.Constant;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.utils.TKLog;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.OnetoManyLayoutUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and is never instantiated here; per-gesture state lives either in the
 * shared statics below or in fields of each anonymous listener.
 */
public class OneToOneVideoItemTouchEvent {

    /**
     * The alignment rules that removeRules strips on a touch-down, so that margins alone place the
     * tile; ALIGN_PARENT_START and ALIGN_PARENT_END are not in this list and are handled by
     * doMoveLayoutVideo instead.
     */
    public static int[] mRemoveRules = {RelativeLayout.ALIGN_PARENT_LEFT,
            RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_IN_PARENT,
            RelativeLayout.ALIGN_PARENT_RIGHT,
            RelativeLayout.ALIGN_PARENT_BOTTOM};

    /**
     * Gesture modes held in the static mode field; NONE means no gesture is in progress, and the
     * delayed runnable from setCanMovieStatus checks for it.
     */
    private final static int NONE = 0;
    private final static int DRAG = 1;
    private final static int ZOOM = 2;
    /**
     * One static for every listener installed by eventProcess and touchMove, so a gesture on one
     * tile is visible to, and can be ended by, code handling another.
     */
    private static int mode = NONE;
    /**
     * Finger spacing at the previous zoom step. It is replaced after each applied step, so each
     * ratio is incremental rather than measured from the first touch.
     */
    private static float beforeLenght;
    private static float afterLenght;
    /**
     * Copied from the activity's surfaceVideoWidth and surfaceVideoHeight on each touchMove call
     * (the last call wins); setCancle compares a tile's centre against half of these values.
     */
    private static int parentWidth;
    private static int parentheight;

    @SuppressLint("ClickableViewAccessibility")
    public static void eventProcess(final VideoItem videoItem, final OneToOneActivity oneToOneActivity) {
        // The container the tile moves inside, fetched once when the listener is installed; its
        // width and height bound every drag step below.
        final ViewGroup videoParent = (ViewGroup) videoItem.parent.getParent();
        if (TKBaseActivity.isHaiping) {
            ScreenScale.getStatusBarHeight(oneToOneActivity);
        }
        // Looked up once at install time and captured by the listener, so the up handler works
        // with this object and skips the publish-state change when it is null.
        RoomUser roomUser =TKRoomManager.getInstance().getUser(videoItem.peerid);
        videoItem.parent.setOnTouchListener(new View.OnTouchListener() {

            // Raw screen position of the previous handled event; it is updated on every drag step,
            // so each step moves the tile by the delta since the last event, not since the down.
            float evenRawX;
            float eventRawY;
            private float eventX;
            private float eventY;
            // The pending hold-to-move task, kept so that up and cancel can remove it before it
            // fires.
            private Runnable runnable;
            int videoH = 0, videoW = 0;

            // Stays true until the pointer moves far enough; on up it decides whether the gesture
            // counts as a tap.
            boolean isClick = true;

            @SuppressLint("StringFormatInvalid")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each gate returns false before touching any state, leaving the event unconsumed
                // by this listener so the view's own handling runs instead.
                if (!RoomSession.isClassBegin) {
                    return false;
                }
                if (oneToOneActivity.mLayoutState == 2
                        || oneToOneActivity.mLayoutState == 3) {
                    return false;
                }
                if (videoItem.videoState == VideoState.SplitScreen) {
                    return false;
                }
                // A student, auditor or patrol-and-parent user who is not also a teacher cannot
                // grab a tile still in VideoState.defult; once the tile has left that state, the
                // down branch lets them through.
                if ((TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isAuditors() || TKUserUtil.mySelf_isPatrolAndParent())
                        && !TKUserUtil.mySelf_isTeacher() && videoItem.videoState == VideoState.defult) {
                    return false;
                }
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Alignment rules would override the margins set while dragging, so they
                        // are cleared as soon as the finger lands.
                        removeRules((RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams());
                        mode = DRAG;
                        isClick = true;
                        evenRawX = event.getRawX();
                        eventRawY = event.getRawY();
                        eventX = event.getX();
                        eventY = event.getY();
                        videoH = videoItem.parent.getLayoutParams().height;
                        videoW = videoItem.parent.getLayoutParams().width;
                        // && binds tighter than ||, so this reads as teacher, or (student, auditor
                        // or patrol-and-parent and the tile not in defult). Only these users get
                        // the 200 ms hold timer; any other user proceeds only if canMove is
                        // already true.
                        if (TKUserUtil.mySelf_isTeacher() || (TKUserUtil.mySelf_isStudent()
                                || TKUserUtil.mySelf_isAuditors() || TKUserUtil.mySelf_isPatrolAndParent())
                                && videoItem.videoState != VideoState.defult) {
                            // Returning false here hands the down to the view's own touch
                            // handling. canMove stays false until the runnable fires 200 ms later
                            // while mode is still not NONE.
                            runnable = setCanMovieStatus(videoItem, 200);
                            return false;
                        } else {
                            if (!videoItem.canMove){
                                return false;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Zoom only starts from ACTION_POINTER_DOWN, which is what set mode to
                        // ZOOM.
                        if (mode == ZOOM) {
                            afterLenght = Tools.spacing(event);
                            // Changes of 5 px or less in finger spacing are ignored, and so is a
                            // spacing of 0, so small jitter does not resize the tile and the ratio
                            // never becomes zero.
                            if (Math.abs(afterLenght - beforeLenght) > 5 &&
                                    afterLenght != 0){   //表示缩放
                                // Example: beforeLenght 200 and afterLenght 240 give 1.2, so the
                                // tile grows through scaleMouldVideoItem; 180 would give 0.9 and
                                // shrink it through narrowMouldVideoItem.
                                double radion = afterLenght / beforeLenght;
                                // Growing is always allowed, but shrinking only while the tile is
                                // taller than printHeight. Pinching in therefore stops once the
                                // tile reaches that height.
                                if (videoItem.parent.getHeight() > oneToOneActivity.printHeight || radion > 1.0) {
                                    zoomMouldVideoItem(oneToOneActivity, videoItem, videoItem.parent.getWidth(),
                                            videoItem.parent.getHeight(), radion);
                                }
                                beforeLenght = afterLenght;
                            }
                        } else if (mode == DRAG) {
                            // Until the hold timer sets canMove, the tile does not move. A move of
                            // 5 px or more in either axis still marks the gesture as not a tap,
                            // and the event is consumed.
                            if (!videoItem.canMove) {
                                if (Math.abs(event.getRawY() - eventRawY) >= 5
                                        || Math.abs(event.getRawX() - evenRawX) >= 5) {
                                    isClick = false;
                                }
                                return true;
                            } else {
                                // On the first real drag step the tile switches to VideoState.Move
                                // and is reset to the base print size; the activity's placeholder
                                // for this role is then shown.
                                if (videoItem.videoState != VideoState.Move) {
                                    videoItem.videoState = VideoState.Move;
                                    int mPrintWidth = oneToOneActivity.printWidth;
                                    // Height follows the aspect ratio with integer division.
                                    // Example: printWidth 320, hid_ratio 3, wid_ratio 4 gives
                                    // 320*3/4 = 240.
                                    int mPrintHeight = mPrintWidth * oneToOneActivity.hid_ratio / oneToOneActivity.wid_ratio;
                                    setVideoItemSize(videoItem, mPrintWidth, mPrintHeight);
                                    oneToOneActivity.showOrHideMovePlaceholder(videoItem.role, true);
                                }

                            }

                            isClick = false;
                            // Example: last raw x 500, current raw x 530 and tile left 100 give dx
                            // 30 and a new left of 130, before any clamping.
                            int dx = (int) (rawX - evenRawX);
                            int dy = (int) (rawY - eventRawY);
                            int left = videoItem.parent.getLeft() + dx;
                            int top = videoItem.parent.getTop() + dy;
                            evenRawX = rawX;
                            eventRawY = rawY;
                            // The zero clamps run before the far-edge clamps, so a tile wider or
                            // taller than the container ends up at a negative left or top.
                            if (left <= 0) {
                                left = 0;
                            }
                            if (top <= 0) {
                                top = 0;
                            }
                            // Keeps the right edge inside the container. Example: container 1000
                            // wide and tile 300 wide gives a largest left of 700.
                            if (left >= videoParent.getWidth() - videoItem.parent.getLayoutParams().width) {
                                left = videoParent.getWidth() - videoItem.parent.getLayoutParams().width;
                            }
                            // Non-teachers get extra bounds per layout state. In state 0 the tile
                            // stays left of a strip surfaceVideoWidth wide on the right (with a
                            // 200 strip the example's maximum drops to 500). In state 1 it stays
                            // right of that strip on the left. In state 5 it stays below
                            // surfaceVideoHeight plus allMargin.
                            if (!TKUserUtil.mySelf_isTeacher()) {
                                if (oneToOneActivity.mLayoutState == 0) {
                                    if (left > videoParent.getWidth() - videoItem.parent.getLayoutParams().width - oneToOneActivity.surfaceVideoWidth) {
                                        left = videoParent.getWidth() - videoItem.parent.getLayoutParams().width - oneToOneActivity.surfaceVideoWidth;
                                    }
                                } else if (oneToOneActivity.mLayoutState == 1) {
                                    if (left < oneToOneActivity.surfaceVideoWidth) {
                                        left = oneToOneActivity.surfaceVideoWidth;
                                    }
                                } else if (oneToOneActivity.mLayoutState == 5) {
                                    if (top < oneToOneActivity.surfaceVideoHeight + TKBaseActivity.allMargin) {
                                        top = oneToOneActivity.surfaceVideoHeight + TKBaseActivity.allMargin;
                                    }
                                }
                            }
                            // Applied last, so when the state-5 top floor and this bottom limit
                            // conflict, the bottom limit wins.
                            if (top >= videoParent.getHeight() - videoItem.parent.getLayoutParams().height) {
                                top = videoParent.getHeight() - videoItem.parent.getLayoutParams().height;
                            }
                            doMoveLayoutVideo(videoItem, left, top);
                            // This break leaves the switch at once; the break after the if only
                            // runs when mode is neither ZOOM nor DRAG.
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float rawX2 = event.getRawX();
                        float rawY2 = event.getRawY();
                        // Cancels a hold timer that has not fired yet, so a quick tap never sets
                        // canMove afterwards.
                        videoItem.view_choose_selected.removeCallbacks(runnable);
                        // A tap needs isClick still true and less than 15 px of travel from the
                        // last recorded raw position. It clears the selection and movement state,
                        // then fires the view's click handling.
                        if (isClick && Math.abs(rawY2 - eventRawY) < 15 && Math.abs(rawX2 - evenRawX) < 15) {
                            videoItem.view_choose_selected.setVisibility(View.GONE);
                            mode = NONE;
                            isClick = true;
                            videoItem.canMove = false;
                            v.performClick();
                            return true;
                        }
                        // A drag that ended before the hold timer fired has moved nothing, so only
                        // the state is reset and nothing is sent.
                        if (mode == DRAG) {
                            videoItem.view_choose_selected.setVisibility(View.GONE);

                            if (!videoItem.canMove) {
                                mode = NONE;
                                isClick = true;
                                return true;
                            }
                            videoItem.canMove = false;
                            //判断是否需要复位，再发送复位或拖动信令
                            boolean checkAndDoReset = checkAndDoReset(oneToOneActivity, videoItem, videoParent.getWidth());
                            if (TKUserUtil.mySelf_isTeacher()) {
                                // On a teacher's first move that is not reset, the user's
                                // publishstate property is changed for everyone: 2 becomes 3 and 4
                                // becomes 1, and any other value is left alone.
                                if (videoItem.isFirstMove && !checkAndDoReset) {
                                    videoItem.isFirstMove = false;
                                    if (roomUser != null) {
                                        if (roomUser.getPublishState() == 2) {
                                            TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 3);

                                        } else if (roomUser.getPublishState() == 4) {
                                            TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 1);
                                        }
                                    }
                                }
                                // A reset re-arms isFirstMove, so the next drag of this tile
                                // changes the publish state again; otherwise the new position goes
                                // out as ratios.
                                if (checkAndDoReset) {
                                    videoItem.isFirstMove = true;
                                    sendVideoMoveResetSignalling(videoItem.peerid);
                                } else {
                                    videoItem.videoState = VideoState.Move;
                                    sendVideoMoveSignalling(oneToOneActivity, videoItem, true);
                                }
                            }
                        } else if (mode == ZOOM) {
                            RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
                            if (TKUserUtil.mySelf_isTeacher()) {
                                // The interval equals the total time, so only onFinish does work,
                                // once, 500 ms after release. The signalling reads getWidth and
                                // getLeft, which only reflect the new size after a later layout
                                // pass.
                                new CountDownTimer(500, 500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        videoItem.videoState = VideoState.Move;
                                        sendVideoScaleSignalling(oneToOneActivity, videoItem, true);
                                        sendVideoMoveSignalling(oneToOneActivity, videoItem, true);
                                    }
                                }.start();
                            }
                            // The shared tail below clears selection, mode, isClick and canMove
                            // for every non-tap release, including the drag branch.
                            videoItem.canMove = false;
                        }
                        videoItem.view_choose_selected.setVisibility(View.GONE);
                        mode = NONE;
                        isClick = true;
                        videoItem.canMove = false;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger switches to zoom only if the tile is clear of the video
                        // strip for this layout state, and the current spacing becomes the
                        // baseline for the first ratio.
                        if (isCanZoom(oneToOneActivity, videoItem, videoParent.getWidth())) {
                            mode = ZOOM;
                            beforeLenght = Tools.spacing(event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancel drops the gesture without sending any message and removes the
                        // pending hold timer, so canMove is not set afterwards.
                        mode = NONE;
                        videoItem.view_choose_selected.removeCallbacks(runnable);
                        videoItem.view_choose_selected.setVisibility(View.GONE);
                        videoItem.canMove = false;

                        if (TKUserUtil.mySelf_isTeacher() || (TKUserUtil.mySelf_isStudent()
                                || TKUserUtil.mySelf_isAuditors() || TKUserUtil.mySelf_isPatrolAndParent()) && videoItem.videoState == VideoState.Move) {
                            videoItem.view_choose_selected.setVisibility(View.GONE);
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * 判断视频是否可以缩放
     *
     * @param oneToOneActivity
     * @param videoItem
     * @param videoParentWidth
     * @return
     */
    public static boolean isCanZoom(OneToOneActivity oneToOneActivity, VideoItem videoItem, int videoParentWidth) {
        // In states 0 and 8 the video strip is on the right and the tile's right edge must not
        // enter it; in every other state the tile's left edge must be at or past
        // surfaceVideoWidth. Example: container 1000 and strip 200 allow zoom while the right edge
        // is at most 800.
        if (oneToOneActivity.mLayoutState == 0
                || oneToOneActivity.mLayoutState == 8) {
            if (videoItem.parent.getRight() <= videoParentWidth - oneToOneActivity.surfaceVideoWidth) {
                TKLog.i("4.6.6OneToOne", "");
                return true;
            }
        } else {
            if (videoItem.parent.getLeft() >= oneToOneActivity.surfaceVideoWidth) {
                TKLog.i("4.6.6OneToOne", "");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否重置布局
     *
     * @param oneToOneActivity
     * @param videoItem
     * @param videoParentWidth
     * @return
     */
    private static boolean checkAndDoReset(OneToOneActivity oneToOneActivity, VideoItem videoItem, int videoParentWidth) {
        // Non-teachers never trigger a reset.
        if (!TKUserUtil.mySelf_isTeacher()) {
            return false;
        }
        // Mirrors isCanZoom: in states 0 and 8, a tile whose right edge reaches into the strip
        // (800 or more in the 1000/200 example) is reset through resetVideoMove. In other states a
        // left edge less than surfaceVideoWidth triggers the reset; on true the reset has already
        // run.
        if (oneToOneActivity.mLayoutState == 0 || oneToOneActivity.mLayoutState == 8) {
            if (videoItem.parent.getRight() >= videoParentWidth - oneToOneActivity.surfaceVideoWidth) {
                TKLog.i("4.6.6OneToOne", "");
                oneToOneActivity.resetVideoMove(videoItem.role);
                return true;
            }
        } else {
            if (videoItem.parent.getLeft() < oneToOneActivity.surfaceVideoWidth) {
                TKLog.i("4.6.6OneToOne", "");
                oneToOneActivity.resetVideoMove(videoItem.role);
                return true;
            }
        }
        return false;
    }

    /**
     * 实际移动布局的地方
     *
     * @param videoItem
     * @param left
     * @param top
     */
    public static void doMoveLayoutVideo(VideoItem videoItem, int left, int top) {
        // Positions the tile from the container's top-left corner: the margins become the
        // position, and the end, bottom and right rules that would fight them are swapped for
        // left, top and start.
        RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        parentLayoutParams.topMargin = top;
        parentLayoutParams.leftMargin = left;
        // The start margin is set as well, since a resolved start margin takes precedence over
        // leftMargin in RelativeLayout params.
        parentLayoutParams.setMarginStart(left);
        parentLayoutParams.bottomMargin = 0;
        parentLayoutParams.rightMargin = 0;
        parentLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        parentLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parentLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        videoItem.setParentLayoutParams(parentLayoutParams);
    }

    /**
     * Mutates the given params in place; nothing is applied until the caller sets them back on the
     * view.
     */
    public static void removeRules(RelativeLayout.LayoutParams Rllp) {
        for (int i = 0; i < mRemoveRules.length; i++) {
            Rllp.removeRule(mRemoveRules[i]);
        }
    }

    /**
     * Posts through view_choose_selected's message queue. When the delay ends, canMove is only set
     * if mode is still not NONE, that is, the gesture was not ended or cancelled in the meantime;
     * teachers also see the selection marker. The runnable is returned so it can be removed.
     */
    private static Runnable setCanMovieStatus(final VideoItem videoItem, long postDelay) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mode != NONE) {
                    videoItem.canMove = true;
                    if (TKUserUtil.mySelf_isTeacher()) {
                        videoItem.view_choose_selected.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        videoItem.view_choose_selected.postDelayed(runnable, postDelay);
        return runnable;
    }


    /**
     * True for students and auditors only; patrol-and-parent users are not included here, unlike
     * the role checks in eventProcess.
     */
    public static boolean isStudentMyself() {

        if ((TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isAuditors()) ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Doubles are truncated toward zero, and the same params object also carries any margins a
     * caller set on it before this call.
     */
    public static void setVideoItemSize(VideoItem videoItem, double width, double height) {
        RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams)
                videoItem.parent.getLayoutParams();
        parentLayoutParams.width = (int) width;
        parentLayoutParams.height = (int) height;
        videoItem.setParentLayoutParams(parentLayoutParams);
    }

    /**
     * @param width  视频原始宽
     * @param height 视频原始高
     * @param scale  缩放值
     */
    public static void scaleMouldVideoItem(OneToOneActivity oneToOneActivity, VideoItem videoItem,
                                           int width, int height, double scale) {
        // Grows the tile to width*scale with the activity's aspect ratio and keeps it centred
        // where possible, then clamps the size and margins so it stays inside the container and
        // out of the video strip. Example: width 320, scale 1.25, hid_ratio 3 and wid_ratio 4 give
        // 400 by 300.
        ViewGroup videoParent = (ViewGroup) videoItem.parent.getParent();
        double parentPrintWidth = width * scale;
        double parentPrintHeight = parentPrintWidth * oneToOneActivity.hid_ratio / oneToOneActivity.wid_ratio;

        int left = videoItem.parent.getLeft();
        int top = videoItem.parent.getTop();
        RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        // Moves the top up by half the height increase to keep the centre in place. Example: top
        // 100 and growth from 240 to 300 give 100 - 30 = 70, with allMargin as the floor.
        parentLayoutParams.topMargin = (int) (top - (parentPrintHeight - videoItem.parent.getHeight()) / 2);
        if (parentLayoutParams.topMargin < TKBaseActivity.allMargin) {
            parentLayoutParams.topMargin = TKBaseActivity.allMargin;
        }
        // The left moves by half the width increase only when that does not go past the left edge;
        // otherwise it is pinned to allMargin.
        if ((parentPrintWidth - videoItem.parent.getWidth()) / 2 < left) {
            parentLayoutParams.leftMargin = (int) (left - (parentPrintWidth - videoItem.parent.getWidth()) / 2);
        } else {
            parentLayoutParams.leftMargin = TKBaseActivity.allMargin;
        }
        // If the tile would be taller than the container, its height becomes the container height,
        // its top 0, and its width is recomputed from the aspect ratio.
        if (parentPrintHeight > videoParent.getMeasuredHeight()) {
            parentPrintHeight = videoParent.getMeasuredHeight();
            parentLayoutParams.topMargin = 0;
            parentPrintWidth = parentPrintHeight * oneToOneActivity.wid_ratio / oneToOneActivity.hid_ratio;
        }
        // Widest allowed size: the whole container, or in states 0 and 8 the container minus the
        // video strip; too wide a tile is cut to that width and its height is recomputed.
        int remoteWidth = videoParent.getMeasuredWidth();
        if (oneToOneActivity.mLayoutState == 0
                || oneToOneActivity.mLayoutState == 8) {
            remoteWidth = videoParent.getMeasuredWidth() - oneToOneActivity.surfaceVideoWidth;
        }
        if (parentPrintWidth > remoteWidth) {
            parentLayoutParams.leftMargin = TKBaseActivity.allMargin;
            parentPrintWidth = remoteWidth;
            parentPrintHeight = parentPrintWidth * oneToOneActivity.hid_ratio / oneToOneActivity.wid_ratio;
        }
        if (oneToOneActivity.mLayoutState == 0
                || oneToOneActivity.mLayoutState == 8) {
            // videoRight is the largest left that keeps the tile clear of the strip; if the tile
            // is wider than the free space it goes negative, and the left falls back to allMargin.
            double videoRight = videoParent.getWidth() - parentPrintWidth - oneToOneActivity.surfaceVideoWidth;
            if (parentLayoutParams.leftMargin > videoRight) {  //右和右对齐
                if (videoRight > 0) {
                    parentLayoutParams.leftMargin = (int) videoRight;
                } else {
                    parentLayoutParams.leftMargin = TKBaseActivity.allMargin;
                }
            }
            if (parentLayoutParams.topMargin > videoParent.getMeasuredHeight() - parentPrintHeight) {  //上和顶部对齐
                parentLayoutParams.topMargin = (int) (videoParent.getMeasuredHeight() - parentPrintHeight);
            }
        } else if (oneToOneActivity.mLayoutState == 1
                || oneToOneActivity.mLayoutState == 7) {
            // States 1 and 7 keep the tile right of the strip on the left and inside the container
            // on the right; the later right-edge clamp wins if both apply.
            if (parentLayoutParams.leftMargin < oneToOneActivity.surfaceVideoWidth) {       //左和左对齐
                parentLayoutParams.leftMargin = oneToOneActivity.surfaceVideoWidth;
            }
            if (parentLayoutParams.leftMargin + parentPrintWidth >= videoParent.getMeasuredWidth()) { //右和roomView右对齐
                parentLayoutParams.leftMargin = (int) (videoParent.getMeasuredWidth() - parentPrintWidth);
            }
            if (parentLayoutParams.topMargin > videoParent.getMeasuredHeight() - parentPrintHeight) {  //上和顶部对齐
                parentLayoutParams.topMargin = (int) (videoParent.getMeasuredHeight() - parentPrintHeight);
            }
        } else if (oneToOneActivity.mLayoutState == 5) {
            if (parentLayoutParams.leftMargin < TKBaseActivity.allMargin) {
                parentLayoutParams.leftMargin = TKBaseActivity.allMargin;
            }
            if (parentLayoutParams.topMargin < oneToOneActivity.surfaceVideoHeight + TKBaseActivity.allMargin) {
                parentLayoutParams.topMargin = oneToOneActivity.surfaceVideoHeight + TKBaseActivity.allMargin;
            }
            // In state 5 the height is also capped to hid minus surfaceVideoHeight minus three
            // allMargin gaps, and the width follows the ratio. The margins were already set above
            // and are not recomputed after this cap.
            if (parentPrintHeight > oneToOneActivity.hid - oneToOneActivity.surfaceVideoHeight - TKBaseActivity.allMargin * 3) {
                parentPrintHeight = oneToOneActivity.hid - oneToOneActivity.surfaceVideoHeight - TKBaseActivity.allMargin * 3;
                parentPrintWidth = parentPrintHeight * oneToOneActivity.wid_ratio / oneToOneActivity.hid_ratio;

            }
        }
        // The margins set above and the new size reach the view together here, since both live on
        // the same params object.
        setVideoItemSize(videoItem, parentPrintWidth, parentPrintHeight);

    }

    /**
     * 视频缩放，缩小
     *
     * @param oneToOneActivity
     * @param videoItem
     * @param width
     * @param height
     * @param scale
     */
    public static void narrowMouldVideoItem(OneToOneActivity oneToOneActivity, VideoItem videoItem,
                                            int width, int height, double scale) {
        // Shrinks the tile by scale around its centre. Nothing happens while the tile has no
        // sf_video.
        if (videoItem.sf_video == null) {
            return;
        }

        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        // If the laid-out tile is narrower than the given width, it is first restored to that
        // width rather than shrunk further.
        if (videoItem.parent.getWidth() < width) {
            parentParams.width = width;
            parentParams.height = parentParams.width * oneToOneActivity.hid_ratio / oneToOneActivity.wid_ratio;
            videoItem.setParentLayoutParams(parentParams);
        } else {
            ViewGroup videoParent = (ViewGroup) videoItem.parent.getParent();
            // Each margin moves in by half the lost size. Example: width 400 at scale 0.9 becomes
            // 360, and left grows by (400 - 360) / 2 = 20.
            parentParams.topMargin = videoItem.parent.getTop() + (int) ((height - height * scale) / 2.0);
            parentParams.leftMargin = (int) (videoItem.parent.getLeft() + (width - width * scale) / 2.0);
            // A tile touching or past the container's right edge is instead pinned so its old
            // width ends at that edge.
            if (videoItem.parent.getRight() >= videoParent.getRight()) {
                parentParams.leftMargin = videoParent.getRight() - width;
            }
            parentParams.width = (int) (width * scale);
            // Integer division, like the drag resize: a width of 360 with ratio 3:4 gives 270.
            parentParams.height = parentParams.width * oneToOneActivity.hid_ratio / oneToOneActivity.wid_ratio;
            videoItem.setParentLayoutParams(parentParams);
        }
    }

    /**
     * 视频的拖动处理
     *
     * @param oneToOneActivity
     * @param videoItem
     * @param ratioX
     * @param ratioY
     */
    public static void doMoveLayoutWithRemote(OneToOneActivity oneToOneActivity, VideoItem videoItem, float ratioX, float ratioY) {
        // Inverse of sendVideoMoveSignalling: each ratio is multiplied by the free span for the
        // current layout state to give margins. A null item or a null parent is ignored, and
        // states not listed keep 0 for that axis.
        if (videoItem != null) {
            if (videoItem.parent != null) {
                videoItem.videoState = VideoState.Move;
                int moveLeft = 0;
                int moveTop = 0;

                if (oneToOneActivity.mLayoutState == 0
                        || oneToOneActivity.mLayoutState == 8) {
                    int moveAbleWidth = 0;
                    // Free span in states 0 and 8: root width minus the strip, twice the
                    // status-bar height when isHaiping, three allMargin gaps and the tile width.
                    // Example without isHaiping: 1200 - 200 - 30 - 300 = 670, so ratioX 0.5 gives
                    // a left of 335.
                    moveAbleWidth = oneToOneActivity.mRootHolder.tk_rel_parent.getWidth()
                            - oneToOneActivity.surfaceVideoWidth
                            - (TKBaseActivity.isHaiping ? ScreenScale.getStatusBarHeight(oneToOneActivity) * 2 : 0)
                            - TKBaseActivity.allMargin * 3
                            - videoItem.parent.getLayoutParams().width;
                    moveLeft = (int) (moveAbleWidth * ratioX);
                } else if (oneToOneActivity.mLayoutState == 1
                        || oneToOneActivity.mLayoutState == 7) {
                    int moveAbleWidth = 0;
                    moveAbleWidth = oneToOneActivity.mRootHolder.tk_rel_parent.getWidth()
                            - oneToOneActivity.surfaceVideoWidth
                            - (TKBaseActivity.isHaiping ? ScreenScale.getStatusBarHeight(oneToOneActivity) * 2 : 0)
                            - TKBaseActivity.allMargin * 3
                            - videoItem.parent.getLayoutParams().width;
                    // With the strip on the left in states 1 and 7, the same span is measured from
                    // just past the strip, so surfaceVideoWidth plus allMargin is added.
                    moveLeft = (int) (moveAbleWidth * ratioX) + oneToOneActivity.surfaceVideoWidth + TKBaseActivity.allMargin;
                } else if (oneToOneActivity.mLayoutState == 5
                        || oneToOneActivity.mLayoutState == 6) {
                    int moveAbleWidth = 0;
                    // States 5 and 6 have no side strip, so only the status-bar and margin gaps
                    // and the tile width are subtracted.
                    moveAbleWidth = (oneToOneActivity.mRootHolder.tk_rel_parent.getWidth()
                            - (TKBaseActivity.isHaiping ? ScreenScale.getStatusBarHeight(oneToOneActivity) * 2 : 0)
                            - TKBaseActivity.allMargin * 3
                            - videoItem.parent.getLayoutParams().width);
                    moveLeft = (int) (moveAbleWidth * ratioX);
                }

                if (oneToOneActivity.mLayoutState == 0
                        || oneToOneActivity.mLayoutState == 1
                        || oneToOneActivity.mLayoutState == 7
                        || oneToOneActivity.mLayoutState == 8) {
                    // Vertical span in states 0, 1, 7 and 8 is the whiteboard container's params
                    // height minus the tile height.
                    float topMoveAbleWidth = oneToOneActivity.mRootHolder.rel_wb_container.getLayoutParams().height
                            - (videoItem.parent.getLayoutParams().height);
                    moveTop = (int) (topMoveAbleWidth * ratioY);

                } else if (oneToOneActivity.mLayoutState == 5) {
                    // A non-positive params height, as with MATCH_PARENT or WRAP_CONTENT, falls
                    // back to the measured height. The larger of tile height and
                    // surfaceVideoHeight is subtracted, and in state 5 the result is offset below
                    // the top video band.
                    float topMoveAbleWidth = ((oneToOneActivity.mRootHolder.rel_wb_container.getLayoutParams().height > 0 ?
                            oneToOneActivity.mRootHolder.rel_wb_container.getLayoutParams().height : oneToOneActivity.mRootHolder.rel_wb_container.getMeasuredHeight())
                            - Math.max(videoItem.parent.getLayoutParams().height, oneToOneActivity.surfaceVideoHeight));
                    moveTop = (int) (topMoveAbleWidth * ratioY);
                    moveTop = oneToOneActivity.surfaceVideoHeight + moveTop;
                } else if (oneToOneActivity.mLayoutState == 6) {
                    float topMoveAbleWidth = ((oneToOneActivity.mRootHolder.rel_wb_container.getLayoutParams().height > 0 ?
                            oneToOneActivity.mRootHolder.rel_wb_container.getLayoutParams().height : oneToOneActivity.mRootHolder.rel_wb_container.getMeasuredHeight())
                            - Math.max(videoItem.parent.getLayoutParams().height, oneToOneActivity.surfaceVideoHeight));
                    moveTop = (int) (topMoveAbleWidth * ratioY);
                }


                doMoveLayoutVideo(videoItem, moveLeft, moveTop);
            }
        }
    }

    /**
     * 发送视频重置布局信令
     *
     * @param videoItem
     * @param otherVideoItem
     */
    public static void sendVideoMoveReSetSignalling(VideoItem videoItem, VideoItem otherVideoItem) {
        // Sends zeroed, non-drag positions for one tile and optionally a second one under its own
        // peer id, reusing one object for both. This variant publishes to the ToExsender target
        // with no role check, unlike the private reset below.
        JSONObject videoStyleObj = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject videoObj = new JSONObject();
        try {
            videoObj.put("percentTop", 0.0);
            videoObj.put("percentLeft", 0.0);
            videoObj.put("isDrag", false);
            data.put(videoItem.peerid, videoObj);
            if (otherVideoItem != null) {
                data.put(otherVideoItem.peerid, videoObj);
            }
            videoStyleObj.put("otherVideoStyle", data);
            TKRoomManager.getInstance().pubMsg("videoDraghandle", "videoDraghandle", RoomPubMsgToIdUtil.getInstance().getToExsender(), videoStyleObj.toString(), true, "ClassBegin", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 视频复位信令
     *
     * @param peerId
     */
    private static void sendVideoMoveResetSignalling(String peerId) {
        // Sends a zero position with isDrag false for one peer; only a teacher publishes it, to
        // the ToExauditor target.
        JSONObject remoteStyleObj = new JSONObject();
        JSONObject styleObj = new JSONObject();
        JSONObject videoStyleObj = new JSONObject();
        try {
            videoStyleObj.put("percentTop", 0);
            videoStyleObj.put("percentLeft", 0);
            videoStyleObj.put("isDrag", false);
            styleObj.put(peerId, videoStyleObj);
            remoteStyleObj.put("otherVideoStyle", styleObj);
            if (TKUserUtil.mySelf_isTeacher()) {
                TKRoomManager.getInstance().pubMsg("videoDraghandle", "videoDraghandle", RoomPubMsgToIdUtil.getInstance().getToExauditor(), remoteStyleObj.toString(), true, "ClassBegin", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Positions go out as ratios of the free span, the reverse of doMoveLayoutWithRemote. Example:
     * left 235, lin_menu width 1000, surface 200, allMargin 10, tile 300 gives 235 / 490 ≈ 0.48.
     * The /1.0f makes it float division, so a zero span gives Infinity or NaN, which is sent as 0.
     */
    public static void sendVideoMoveSignalling(OneToOneActivity oneToOneActivity, VideoItem videoItem, boolean isDrag) {
        double zTop = 0;
        double zLeft = 0;
        if (isDrag) {
            if (oneToOneActivity.mLayoutState != 0
                    && oneToOneActivity.mLayoutState != 8) {
                zLeft = ((videoItem.parent.getLeft() - oneToOneActivity.surfaceVideoWidth - TKBaseActivity.allMargin) / 1.0f) / (oneToOneActivity.mRootHolder.lin_menu.getWidth() - oneToOneActivity.surfaceVideoWidth - TKBaseActivity.allMargin - videoItem.parent.getWidth());
            } else {
                zLeft = (videoItem.parent.getLeft() / 1.0f) / (oneToOneActivity.mRootHolder.lin_menu.getWidth() - oneToOneActivity.surfaceVideoWidth - TKBaseActivity.allMargin - videoItem.parent.getWidth());
            }
            if (Double.isNaN(zLeft) || Double.isInfinite(zLeft)) {
                zLeft = 0;
            }
            // A top of 0, or a tile as tall as lin_menu, sends 0, which avoids dividing by zero.
            // Otherwise top over the free height is sent; example: top 150, lin_menu height 700
            // and tile 400 give 0.5.
            if (videoItem.parent.getTop() == 0 || oneToOneActivity.mRootHolder.lin_menu.getHeight() == videoItem.parent.getHeight()) {
                zTop = 0;
            } else {
                zTop = (videoItem.parent.getTop() / 1.0f) / (oneToOneActivity.mRootHolder.lin_menu.getHeight() - videoItem.parent.getHeight());
            }


            TKLog.i("4.6.6OneToOne", "sendMove " + "top:" + zTop + " left:" + zLeft + " topValue:" + videoItem.parent.getTop()
                    + " leftValue:" + videoItem.parent.getLeft());
        }
        // These are stored on the item even when nothing is published, because the next message
        // for the other tile re-sends them.
        videoItem.moveTop = (float) zTop;
        videoItem.moveLeft = (float) zLeft;
        videoItem.isDrag = isDrag;

        try {
            JSONObject videoStyleObj = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject videoObj = new JSONObject();
            videoObj.put("percentTop", zTop);
            videoObj.put("percentLeft", zLeft);
            videoObj.put("isDrag", isDrag);
            data.put(videoItem.peerid, videoObj);
            // Each message carries both tiles: moving the role-0 tile also re-sends the student
            // tile's last stored values, and any other role re-sends the teacher tile's.
            if (videoItem.role == 0) {
                if (oneToOneActivity.stuVideoItem != null) {
                    JSONObject otherObj = new JSONObject();
                    otherObj.put("percentTop", oneToOneActivity.stuVideoItem.moveTop);
                    otherObj.put("percentLeft", oneToOneActivity.stuVideoItem.moveLeft);
                    otherObj.put("isDrag", oneToOneActivity.stuVideoItem.isDrag);
                    data.put(oneToOneActivity.stuVideoItem.peerid, otherObj);
                }
            } else {
                if (oneToOneActivity.teaVideoItem != null) {
                    JSONObject otherObj = new JSONObject();
                    otherObj.put("percentTop", oneToOneActivity.teaVideoItem.moveTop);
                    otherObj.put("percentLeft", oneToOneActivity.teaVideoItem.moveLeft);
                    otherObj.put("isDrag", oneToOneActivity.teaVideoItem.isDrag);
                    data.put(oneToOneActivity.teaVideoItem.peerid, otherObj);
                }
            }
            videoStyleObj.put("otherVideoStyle", data);
            if (TKUserUtil.mySelf_isTeacher()) {
                TKRoomManager.getInstance().pubMsg("videoDraghandle", "videoDraghandle", RoomPubMsgToIdUtil.getInstance().getToExauditor(), videoStyleObj.toString(), true, "ClassBegin", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频缩放信令处理
     *
     * @param oneToOneActivity
     * @param videoItem
     * @param isScale
     */
    public static void sendVideoScaleSignalling(OneToOneActivity oneToOneActivity, VideoItem videoItem, boolean isScale) {
        // Only a teacher sends scale messages; a null item sends nothing.
        if (!TKUserUtil.mySelf_isTeacher()) {
            return;
        }
        try {
            JSONObject resourcesDataObj = new JSONObject();
            JSONObject data = new JSONObject();
            if (videoItem == null) {
                return;
            }
            JSONObject resourceObj = new JSONObject();
            double videoScale = 1.0;
            if (isScale) {
                // Scale relative to the base print width. Example: tile width 480 and printWidth
                // 320 give 1.5; isScale false always sends 1.0.
                videoScale = (videoItem.parent.getWidth() / 1.0f) / oneToOneActivity.printWidth;
            }
            // Stored so that a later message about the other tile can include this value, in the
            // same way as the position fields.
            videoItem.moveScale = (float) videoScale;
            resourceObj.put("scale", videoScale);
            data.put(videoItem.peerid, resourceObj);
            resourcesDataObj.put("ScaleVideoData", data);
            if (videoItem.role == 0) {
                if (oneToOneActivity.stuVideoItem != null) {
                    JSONObject resourcesScaleObjTwo = new JSONObject();
                    resourcesScaleObjTwo.put("scale", oneToOneActivity.stuVideoItem.moveScale);
                    data.put(oneToOneActivity.stuVideoItem.peerid, resourcesScaleObjTwo);
                }
            } else {
                if (oneToOneActivity.teaVideoItem != null) {
                    JSONObject resourcesScaleObjOne = new JSONObject();
                    resourcesScaleObjOne.put("scale", oneToOneActivity.teaVideoItem.moveScale);
                    data.put(oneToOneActivity.teaVideoItem.peerid, resourcesScaleObjOne);
                }
            }
            TKRoomManager.getInstance().pubMsg("VideoChangeSize", "VideoChangeSize", RoomPubMsgToIdUtil.getInstance().getToExauditor(), resourcesDataObj.toString(), true, "ClassBegin", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void zoomMouldVideoItem(OneToOneActivity oneToOneActivity, VideoItem videoItem,
                                          int width, int height, double scale) {
        // A ratio of exactly 1.0 takes the shrink path, which keeps the width when scale is 1.
        if (scale > 1.0) {
            OneToOneVideoItemTouchEvent.scaleMouldVideoItem(oneToOneActivity, videoItem, width, height, scale);
        } else {
            OneToOneVideoItemTouchEvent.narrowMouldVideoItem(oneToOneActivity, videoItem, width, height, scale);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public static void touchMove(boolean isStudent, final VideoItem stuVideoItem, final VideoItem teaVideoItem,
                                 final OneToOneActivity activity, RoomUser page, int heightStatusBar) {

        // These statics are shared with setCancle, which snaps against half of them.
        parentWidth = activity.surfaceVideoWidth;
        parentheight = activity.surfaceVideoHeight;

        VideoItem videoItem = null;
        if (isStudent) {
            videoItem = stuVideoItem;
        } else {
            videoItem = teaVideoItem;
        }

        final VideoItem finalVideoItem = videoItem;
        final int finalHeightStatusBar = heightStatusBar;
        videoItem.parent.setOnTouchListener(new View.OnTouchListener() {

            boolean isClick = true;
            float evenRawX;
            float eventRawY;
            private float eventX;
            private float eventY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This drag is ignored in layout states 0, 1 and 3.
                if (activity.mLayoutState == 0
                        || activity.mLayoutState == 1
                        || activity.mLayoutState == 3) {
                    return false;
                }
                // The drag only runs while a retract or close control is visible, and the touch is
                // inside rlVideoRoot or a drag is already under way. A tile whose isClose is set
                // is never dragged.
                if ((finalVideoItem.ivLRetract.getVisibility() == View.VISIBLE || finalVideoItem.ivRRetract.getVisibility() ==
                        View.VISIBLE || finalVideoItem.img_close.getVisibility() == View.VISIBLE)
                        && (Tools.isInView(event, finalVideoItem.rlVideoRoot) || mode == DRAG)) {
                    if (finalVideoItem.isClose) {
                        return false;
                    }
                } else {
                    return false;
                }
                // The action is compared unmasked, so pointer-index bits from multi-touch events
                // never match these cases and such events are just consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mode = DRAG;
                        isClick = true;
                        eventX = event.getX();
                        eventY = event.getY();
                        evenRawX = event.getRawX();
                        eventRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            // A single pixel of travel in either axis already cancels the tap
                            // here.
                            if (Math.abs(event.getRawY() - eventRawY) >= 1 || Math.abs(event.getRawX() - evenRawX) >= 1) {
                                isClick = false;
                            }

                            RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) finalVideoItem.parent.getLayoutParams();
                            OnetoManyLayoutUtil.removeRules(parentLayoutParams);
                            // Absolute positioning: raw y minus the finger's offset inside the
                            // tile and the toolbar height. Below 0 the top is pinned to 0; at or
                            // beyond the height difference between tile and parentheight the step
                            // stops without applying new params.
                            if ((int) (event.getRawY() - eventY - Constant.toolBarHeight) < 0) {
                                parentLayoutParams.topMargin = 0;
                            } else {
                                if ((int) (event.getRawY() - eventY - Constant.toolBarHeight) >= Math.abs(finalVideoItem.parent.getMeasuredHeight() - parentheight)) {
                                    break;
                                }
                                parentLayoutParams.topMargin = (int) (event.getRawY() - eventY - Constant.toolBarHeight);
                            }
                            // Near the left edge the tile snaps to leftMargin 0, or to minus the
                            // scaled 20 units when ivLRetract is INVISIBLE, so the tile can sit
                            // partly off-screen. Past the right limit the step stops; otherwise
                            // the status-bar and margin offsets are removed from the raw x.
                            if ((int) (event.getRawX() - eventX) < TKBaseActivity.allMargin * 2 + finalHeightStatusBar - (finalVideoItem.ivLRetract.getVisibility() == View.INVISIBLE ? ScreenScale.getScaleValueByWidth(activity, 20) : 0)) {
                                parentLayoutParams.leftMargin = -(finalVideoItem.ivLRetract.getVisibility() == View.INVISIBLE ? ScreenScale.getScaleValueByWidth(activity, 20) : 0);
                            } else {
                                if ((int) (event.getRawX() - eventX) >= Math.abs(finalVideoItem.parent.getMeasuredWidth() - parentWidth)
                                        + finalHeightStatusBar + TKBaseActivity.allMargin * 2) {
                                    break;
                                }
                                parentLayoutParams.leftMargin = (int) (event.getRawX() - eventX) - finalHeightStatusBar - TKBaseActivity.allMargin * 2;
                            }
                            finalVideoItem.setParentLayoutParams(parentLayoutParams);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A tap is judged in view-local coordinates against the down point; any
                        // other release or cancel snaps the tile through setCancle.
                        if (isClick && Math.abs(event.getX() - eventX) < 15 && Math.abs(event.getY() - eventY) < 15) {
                            v.performClick();
                        } else {
                            setCancle(finalVideoItem, activity);
                        }
                        break;
                }
                return true;
            }
        });
    }

    public static void setCancle(VideoItem videoItem, Activity activity) {
        // Works only while mode is DRAG, and mode always returns to NONE afterwards, so a second
        // call does nothing.
        if (mode == DRAG) {
            RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
            OnetoManyLayoutUtil.removeRules(parentLayoutParams);
            int marginLeft = parentLayoutParams.leftMargin;
            int marginTop = parentLayoutParams.topMargin;

            // The centre comes from the margins and the params size. Example: parentWidth 400,
            // parentheight 300 and a 120 by 90 tile at left 50, top 20 give centre 110, 65, so the
            // tile snaps top-left.
            int centerX = marginLeft + parentLayoutParams.width / 2;
            int centerY = marginTop + parentLayoutParams.height / 2;
            // Margins are cleared because the corner rules added below place the tile from now on.
            parentLayoutParams.setMargins(0, 0, 0, 0);
            parentLayoutParams.setMarginStart(0);

            RelativeLayout.LayoutParams retractParams = (RelativeLayout.LayoutParams) videoItem.ivRRetract.getLayoutParams();
            // Left corners hide ivLRetract and keep ivRRetract INVISIBLE with an allMargin indent;
            // right corners do the reverse. A centre exactly on a half-line matches none of the
            // strict tests and falls into the last branch, top-right.
            if (centerX < parentWidth / 2 && centerY < parentheight / 2) {
                videoItem.ivLRetract.setVisibility(View.GONE);
                videoItem.ivRRetract.setVisibility(View.INVISIBLE);
                retractParams.leftMargin = TKBaseActivity.allMargin;
                parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (centerX < parentWidth / 2 && centerY > parentheight / 2) {
                videoItem.ivLRetract.setVisibility(View.GONE);
                videoItem.ivRRetract.setVisibility(View.INVISIBLE);
                retractParams.leftMargin = TKBaseActivity.allMargin;
                parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (centerX > parentWidth / 2 && centerY > parentheight / 2) {
                videoItem.ivLRetract.setVisibility(View.INVISIBLE);
                videoItem.ivRRetract.setVisibility(View.GONE);
                parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                videoItem.ivLRetract.setVisibility(View.INVISIBLE);
                videoItem.ivRRetract.setVisibility(View.GONE);
                parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            videoItem.ivRRetract.setLayoutParams(retractParams);
            videoItem.setParentLayoutParams(parentLayoutParams);
        }
        mode = NONE;
    }
}
