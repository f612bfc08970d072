/*
 * Draws a circle-type courseware item as a closed ellipse that fills the view bounds, inset by the
 * offsets on each side. setupPaint picks either a solid fill or a stroke style from the
 * courseware's fill and stroke settings. onDraw rotates the canvas, draws the ellipse with that
 * paint, then hands over to the base class. Both intrinsic sizes are reported as zero.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * 圆形
 */

public class CCCircleCoursewareView extends CCBaseCoursewareView {
    public CCCircleCoursewareView(Context context, CCCoursewareInfo courseware, int boundsWidth, int boundsHeight, CoursewareListener moveListener) {
        super(context, courseware, boundsWidth, boundsHeight, moveListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            applyRotation(canvas);

            // A positive radius only gates drawing; the oval itself comes from the bounds minus
            // the offsets, e.g. bounds 200x100 with offsets 10 and 5 give the oval (10,5,190,95).
            if (courseware != null && courseware.getRadius() > 0) {
                float r1 = offsetX;
                float t1 = offsetY;
                float r2 = boundsWidth - offsetX;
                float b2 = boundsHeight - offsetY;
                RectF rectF = new RectF((int) r1, (int) t1, (int) r2, (int) b2);
                // Sweeping 0 to 360 with useCenter true yields a full ellipse; whether it is
                // filled or outlined depends on the style chosen in setupPaint.
                canvas.drawArc(rectF, 0, 360, true, shapePaint);
            }

            // Called after the shape so anything the base class paints lands on top of it.
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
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
        try {
            String fill = courseware.getFill();

            // Fill wins only when non-empty, not a 9-character "#00…" value (an #AARRGGBB colour
            // with zero alpha, so fully transparent) and not an "rgb" form, which Color.parseColor
            // cannot parse; otherwise the outline path is used.
            if (fill != null && fill.length() > 0&&!(fill.length() == 9 && fill.startsWith("#00"))&&!fill.startsWith("rgb")) {
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setColor(Color.parseColor(fill));
            } else {
                shapePaint.setStyle(Paint.Style.STROKE);
                String color = courseware.getStroke();

                if (color != null && color.length() > 0) {
                    shapePaint.setColor(Color.parseColor(color));
                } else {
                    // With no stroke colour the outline falls back to black.
                    shapePaint.setColor(Color.parseColor("#000000"));
                }

                if (courseware.getStrokeWidth() > 0) {
                    // Width is scaled and truncated, e.g. scale 1.5 and stroke width 3 give 4, not
                    // 4.5.
                    int width = (int) (scale * courseware.getStrokeWidth());
                    shapePaint.setStrokeWidth(width);
                } else {
                    shapePaint.setStrokeWidth(Tools.dipToPixel(1));
                }

                String strokeLineJoin = courseware.getStrokeLineJoin();

                if (strokeLineJoin != null) {
                    // Both spellings map to BEVEL; any other value gives ROUND, as does null
                    // below.
                    if (strokeLineJoin.equals("bevel") || strokeLineJoin.equals("bevil")) {
                        shapePaint.setStrokeJoin(Paint.Join.BEVEL);
                    } else if (strokeLineJoin.equals("miter")) {
                        shapePaint.setStrokeJoin(Paint.Join.MITER);
                    } else {
                        shapePaint.setStrokeJoin(Paint.Join.ROUND);
                    }
                } else {
                    shapePaint.setStrokeJoin(Paint.Join.ROUND);
                }

                String strokeLineCap = courseware.getStrokeLineCap();

                if (strokeLineCap != null) {
                    if (strokeLineCap.equals("butt")) {
                        shapePaint.setStrokeCap(Paint.Cap.BUTT);
                    } else if (strokeLineCap.equals("square") || strokeLineCap.equals("squre")) {
                        shapePaint.setStrokeCap(Paint.Cap.SQUARE);
                    } else {
                        shapePaint.setStrokeCap(Paint.Cap.ROUND);
                    }
                } else {
                    shapePaint.setStrokeCap(Paint.Cap.ROUND);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
