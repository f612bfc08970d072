/*
 * Shows a courseware image loaded asynchronously and lets the user resize it by dragging a handle
 * at its bottom-right corner. The constructor starts the load, and when the bitmap arrives it is
 * stored and a redraw is posted. onDraw stretches the bitmap into a shapeWidth by shapeHeight
 * rectangle and adds the handle icon only when the item is unrotated, drawStroke is set and the
 * listener reports editable. onTouchEvent starts a resize on a press inside the handle, rewrites
 * scale and centre on the courseware during moves, and reports the release on up or cancel; other
 * touches go to the base class.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.bokecc.ccglide.CCGlide;
import com.bokecc.ccglide.listener.BitmapTargetListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 图片
 */

public class CCImageCoursewareView extends CCBaseCoursewareView {
    /**
     * Stays null until the load succeeds, so nothing but the base-class drawing appears before
     * then.
     */
    public Bitmap contentBitmap;
    /**
     * Lower limit in pixels (100dp) for both width and height while resizing.
     */
    public final int minSize;
    /**
     * Side of the square hit area (32dp) measured inward from the bottom-right corner.
     */
    public final int touchHandleSize;
    /**
     * Side of the drawn handle icon (23dp), smaller than the hit area.
     */
    public final int scaleHandleOffset;
    public final Bitmap scaleHandleIcon;
    public float touchDownRawX;
    public float touchDownRawY;
    /**
     * Holds the image width at touch-down, and dragStartTop holds the height; moves add the finger
     * offset to these.
     */
    public float dragStartLeft;
    public float dragStartTop;
    public float dragStartCenterX;
    public float dragStartCenterY;
    /**
     * True only between a press inside the handle and the matching up or cancel.
     */
    public boolean dragging = false;

    public CCImageCoursewareView(Context context, CCCoursewareInfo courseware, int boundsWidth, int boundsHeight, CoursewareListener moveListener) {
        super(context, courseware, boundsWidth, boundsHeight, moveListener);
        minSize = Tools.dipToPixel(100);
        touchHandleSize = Tools.dipToPixel(32);
        scaleHandleOffset = Tools.dipToPixel(23);
        scaleHandleIcon = Tools.getBitmapFormId(R.mipmap.cc_btn_courseware_scale);
        // Runs after the final fields are set, so a quick callback finds them ready.
        loadImage(context);
    }

    public final void loadImage(Context context) {
        // Without a src no load starts and the image never appears.
        if (courseware != null && courseware.getSrc() != null) {
            try {
                CCGlide.with(context)
                        .asBitmap()
                        .load(courseware.getSrc())
                        .into(new BitmapTargetListener() {
                            @Override
                            public void onResourceReady(Bitmap resource) {
                                if (resource != null) {
                                    contentBitmap = resource;
                                    // postInvalidate may be called from any thread and schedules
                                    // onDraw to pick up the new bitmap.
                                    postInvalidate();
                                }
                            }

                            @Override
                            public void onLoadFailed() {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public float getIntrinsicWidth(CCCoursewareInfo courseware) {
        return 0;
    }

    @Override
    public float getIntrinsicHeight(CCCoursewareInfo courseware) {
        return 0;
    }

    @Override
    public void setupPaint() {
        shapePaint.setStyle(Paint.Style.FILL);
    }

    public final boolean isInScaleHandle(float x, float y) {
        // The handle only responds when angle is zero, the listener reports editable, and
        // drawStroke is set.
        if (courseware.getAngle() != 0 || !moveListener.isEditable() || !drawStroke) {
            return false;
        }
        // Right edge is the scaled left plus shapeWidth plus paddingX, e.g. offset 10, scaleX 2,
        // padding 5, width 100 give 125, so the hit range is 93 to 125 exclusive.
        float right = (float) (offsetX * courseware.getScaleX()) - paddingX + shapeWidth + paddingX * 2;
        float bottom = (float) (offsetY * courseware.getScaleY()) - paddingY + shapeHeight + paddingY * 2;
        return x > right - touchHandleSize && x < right && y > bottom - touchHandleSize && y < bottom;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            applyRotation(canvas);

            if (contentBitmap != null) {
                // Same left and top as the handle test, but without padding, so the drawn right
                // edge here is paddingX left of the hit area's edge.
                int left = (int) (offsetX * courseware.getScaleX());
                int top = (int) (offsetY * courseware.getScaleY());
                Rect dstRect = new Rect(left, top, (int) (left + shapeWidth), (int) (top + shapeHeight));
                // White makes the paint fully opaque, so the bitmap is drawn without alpha fading.
                shapePaint.setColor(Color.WHITE);
                canvas.drawBitmap(contentBitmap, null, dstRect, shapePaint);

                // Same three conditions as isInScaleHandle, so the icon shows exactly when the
                // handle can be grabbed.
                if (courseware.getAngle() == 0 && drawStroke && moveListener.isEditable()) {
                    int right = (int) (left + shapeWidth);
                    int bottom = (int) (top + shapeHeight);
                    Rect rect = new Rect(right - scaleHandleOffset, bottom - scaleHandleOffset, right, bottom);
                    canvas.drawBitmap(scaleHandleIcon, null, rect, shapePaint);
                }
            }

            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the handle falls through to the base class.
                if (isInScaleHandle(event.getX(), event.getY())) {
                    touchDownRawX = event.getRawX();
                    touchDownRawY = event.getRawY();
                    dragStartLeft = shapeWidth;
                    dragStartTop = shapeHeight;
                    dragStartCenterX = courseware.getCenterX();
                    dragStartCenterY = courseware.getCenterY();
                    dragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float currentRawX = event.getRawX();
                    float currentRawY = event.getRawY();
                    float dx = currentRawX - touchDownRawX;
                    float dy = currentRawY - touchDownRawY;
                    // Raw coordinates are screen-relative, so relayouts during the drag do not
                    // shift the reference point.
                    float nextWidth = dragStartLeft + dx;
                    float nextHeight = dragStartTop + dy;

                    // Clamping keeps the image at least minSize on each side, e.g. a start width
                    // of 150 dragged by -80 stays at minSize rather than 70.
                    if (nextWidth < minSize) {
                        nextWidth = minSize;
                    }

                    if (nextHeight < minSize) {
                        nextHeight = minSize;
                    }

                    // Scale is target pixels over base pixels, e.g. courseware width 200 at scale
                    // 0.5 is 100 base pixels, so a target of 150 gives scaleX 1.5.
                    float nextScaleX = nextWidth / (courseware.getWidth() * scale);
                    float nextScaleY = nextHeight / (courseware.getHeight() * scale);
                    courseware.setScaleX(nextScaleX);
                    courseware.setScaleY(nextScaleY);
                    // Centre moves by half the displacement, matching a box whose right and bottom
                    // edges alone move by dx and dy.
                    courseware.setCenterX(dragStartCenterX + dx / 2f);
                    courseware.setCenterY(dragStartCenterY + dy / 2f);
                    layoutCourseware(courseware, false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Up and cancel end the drag the same way, so the listener always gets a
                    // release for a started resize.
                    moveListener.onCoursewareReleased(courseware);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    moveListener.onCoursewareReleased(courseware);
                    return true;
                }
                break;
        }

        // Anything not consumed by a resize, including presses outside the handle, is handled by
        // the base class.
        return super.onTouchEvent(event);
    }
}
