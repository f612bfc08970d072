/*
 * Renders a courseware text item as multi-line text and sizes the paint to fit its box. setupPaint
 * sets a text size scaled against a 600-unit reference width, or 20dp by default, and the fill
 * colour. getIntrinsicWidth then shrinks the text size until the widest line fits, while
 * getIntrinsicHeight grows the height to fit the text; both write their result back onto the
 * view's courseware. updateText swaps in new content and lays the item out again.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.common.utils.MultiLineTextUtils;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 文本
 */

public class CCTextCoursewareView extends CCBaseCoursewareView {
    public final float referenceWidth;
    public final float defaultTextSize;

    public CCTextCoursewareView(Context context, CCCoursewareInfo courseware, int boundsWidth, int boundsHeight, CoursewareListener moveListener) {
        super(context, courseware, boundsWidth, boundsHeight, moveListener);
        referenceWidth = 600;
        defaultTextSize = Tools.dipToPixel(20);
    }

    @Override
    public float getIntrinsicWidth(CCCoursewareInfo courseware) {
        // Converts the courseware width to view pixels, e.g. viewWidth 300, canvasW 600, width 200
        // and stroke 0 give 100.
        float intrinsicWidth = viewWidth / courseware.getCanvasW() * (courseware.getWidth() + courseware.getStrokeWidth());
        int count = 0;

        // Shrinks by one pixel per pass, at most 20 times, so very long text can still be wider
        // than the box afterwards.
        while (count < 20) {
            //取出内部宽/高
            float[] outBounds = MultiLineTextUtils.measureMultiLineText(courseware.getTextContent(), shapePaint);
            float textContentWidth = (float) Math.ceil(outBounds[0]);

            if (textContentWidth > intrinsicWidth) {
                shapePaint.setTextSize(shapePaint.getTextSize() - 1);
            } else {
                break;
            }

            count++;
        }

        // Stored on this view's courseware, which need not be the object passed in.
        this.courseware.setWidth(intrinsicWidth);
        return intrinsicWidth;
    }

    @Override
    public float getIntrinsicHeight(CCCoursewareInfo courseware) {
        // Measures with the paint's current text size, which the width pass may already have
        // reduced.
        float intrinsicHeight = viewWidth / courseware.getCanvasW() * (courseware.getHeight() + courseware.getStrokeWidth());
        //取出内部宽/高
        float[] outBounds = MultiLineTextUtils.measureMultiLineText(courseware.getTextContent(), shapePaint);
        float textContentHeight = (float) Math.ceil(outBounds[1]);

        // Height grows to fit the text, while width instead shrinks the text.
        if (textContentHeight > intrinsicHeight) {
            intrinsicHeight = textContentHeight;
        }

        this.courseware.setHeight(intrinsicHeight);
        return intrinsicHeight;
    }

    public void updateText(CCCoursewareInfo courseware) {
        // Only the text is copied onto the view's courseware; the layout call uses the passed
        // object.
        this.courseware.setTextContent(courseware.getTextContent());
        layoutCourseware(courseware, false);
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            applyRotation(canvas);
            String text = courseware.getTextContent();

            if (text != null && text.length() > 0) {
                float x = offsetX;
                // y is a baseline, so adding the text size pushes the first line down below the
                // top offset.
                float y = offsetY + shapePaint.getTextSize();
                MultiLineTextUtils.drawMultiLineText(canvas, x, y, text, shapePaint);
            }

            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupPaint() {
        shapePaint.setStyle(Paint.Style.FILL);

        float textSz = courseware.getTextSize();

        if (textSz > 0) {
            // Scales against the reference width, e.g. size 30 with viewWidth 1200 gives 60.
            textSz = textSz * viewWidth / referenceWidth;
            shapePaint.setTextSize(textSz);
        } else {
            shapePaint.setTextSize(defaultTextSize);
        }

        String fill = courseware.getFill();

        if (fill != null && fill.length() > 0) {
            shapePaint.setColor(Color.parseColor(fill));
        } else {
            shapePaint.setColor(Color.parseColor("#000000"));
        }
    }
}
