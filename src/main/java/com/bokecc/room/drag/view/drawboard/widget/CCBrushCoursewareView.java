/*
 * Draws a freehand or shape path from the courseware's JSON path commands. setupPaint, run once
 * from the base constructor, picks a fill or a stroke paint from the courseware's colours and line
 * settings. onDraw rebuilds the path on every draw, mapping each point into view coordinates with
 * the layout values the base class computed. It then draws the path and lets the base class draw
 * the selection border.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

import org.json.JSONArray;

/**
 * 线条
 */

public class CCBrushCoursewareView extends CCBaseCoursewareView {

    public CCBrushCoursewareView(Context context, CCCoursewareInfo courseware, int canvasW, int canvasH, CoursewareListener listener) {
        super(context, courseware, canvasW, canvasH, listener);
    }

    /**
     * Runs only from the base constructor, so the stroke width keeps the scale of the first canvas
     * size even after resize. A bad colour string makes Color.parseColor throw; the exception is
     * printed, and the paint keeps whatever was set before it.
     */
    @Override
    public void setupPaint() {
        try {
            String fill = courseware.getFill();
            // Fill is used for a non-empty colour that is not a fully transparent nine-character
            // "#00…" value and does not start with "rgb": "#FF0000" fills, while "#00FF0000" falls
            // through to a stroke.
            if (fill != null && fill.length() > 0 && !(fill.length() == 9 && fill.startsWith(transparentFillPrefix)) && !fill.startsWith("rgb")) {
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setColor(Color.parseColor(fill));
            } else {
                shapePaint.setStyle(Paint.Style.STROKE);
                String stroke = courseware.getStroke();
                if (stroke != null && stroke.length() > 0) {
                    shapePaint.setColor(Color.parseColor(stroke));
                } else {
                    shapePaint.setColor(Color.parseColor(defaultColor));
                }
                // A stroke width of 4 at scale 1.5 gives 6 pixels; zero or less falls back to 1
                // dp.
                if (courseware.getStrokeWidth() > 0) {
                    float strokeWidth = courseware.getStrokeWidth() * scale;
                    shapePaint.setStrokeWidth(strokeWidth);
                } else {
                    shapePaint.setStrokeWidth(Tools.dipToPixel(defaultStrokeWidth));
                }

                String lineJoin = courseware.getStrokeLineJoin();
                if (lineJoin != null) {
                    // Only exact values match: "bevil"/"bevel" give bevel, "miter" gives miter. For
                    // caps, "butt" and "squre"/"square" match. Anything else, or null, gives round.
                    if (lineJoin.equals(defaultLineJoin) || lineJoin.equals("bevel")) {
                        shapePaint.setStrokeJoin(Paint.Join.BEVEL);
                    } else if (lineJoin.equals(joinMiter)) {
                        shapePaint.setStrokeJoin(Paint.Join.MITER);
                    } else {
                        shapePaint.setStrokeJoin(Paint.Join.ROUND);
                    }
                } else {
                    shapePaint.setStrokeJoin(Paint.Join.ROUND);
                }

                String lineCap = courseware.getStrokeLineCap();
                if (lineCap != null) {
                    if (lineCap.equals(capButt)) {
                        shapePaint.setStrokeCap(Paint.Cap.BUTT);
                    } else if (lineCap.equals(capSquare) || lineCap.equals("square")) {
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

    /**
     * Zero makes the base class size the shape from its width and height plus stroke width.
     */
    @Override
    public float getIntrinsicWidth(CCCoursewareInfo courseware) {
        return 0;
    }

    @Override
    public float getIntrinsicHeight(CCCoursewareInfo courseware) {
        return 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            applyRotation(canvas);
            if (courseware != null && courseware.getPath() != null) {

                path.reset();

                float scaleX = (float)courseware.getScaleX();
                float scaleY = (float)courseware.getScaleY();

                // Each entry is an array whose first element is the command letter, matched
                // without regard to case; unknown letters are skipped. Coordinates are read as
                // strings, so both numbers and numeric strings parse.
                for (int i = 0; i < courseware.getPath().length(); i ++) {
                    JSONArray pathArr = courseware.getPath().optJSONArray(i);
                    String op = (String) pathArr.get(0);
                    float x, y;
                    if (op.equalsIgnoreCase("M")) {
                        // Each point is scaled to the view, shifted by the shape's top left and
                        // its offset in the bounds, then multiplied by the shape scale: x 50 at
                        // scale 1.5, with positionX 10, offsetX 4 and scaleX 1, gives 69.
                        x = (Float.valueOf(pathArr.optString(1)) * scale - positionX + offsetX) * scaleX;
                        y = (Float.valueOf(pathArr.optString(2)) * scale - positionY + offsetY) * scaleY;
                        path.moveTo(x, y);
                    } else if (op.equalsIgnoreCase("L")) {
                        x = (Float.valueOf(pathArr.optString(1)) * scale - positionX + offsetX) * scaleX;
                        y = (Float.valueOf(pathArr.optString(2)) * scale - positionY + offsetY) * scaleY;
                        path.lineTo(x, y);
                    } else if (op.equalsIgnoreCase("Q")) {
                        float x1 = (Float.valueOf(pathArr.optString(1)) * scale - positionX + offsetX) * scaleX;
                        float y1 = (Float.valueOf(pathArr.optString(2)) * scale - positionY + offsetY) * scaleY;
                        float x2 = (Float.valueOf(pathArr.optString(3)) * scale - positionX + offsetX) * scaleX;
                        float y2 = (Float.valueOf(pathArr.optString(4)) * scale - positionY + offsetY) * scaleY;
                        path.quadTo(x1, y1, x2, y2);
                    } else if (op.equalsIgnoreCase("C")) {
                        float x1 = (Float.valueOf(pathArr.optString(1)) * scale - positionX + offsetX) * scaleX;
                        float y1 = (Float.valueOf(pathArr.optString(2)) * scale - positionY + offsetY) * scaleY;
                        float x2 = (Float.valueOf(pathArr.optString(3)) * scale - positionX + offsetX) * scaleX;
                        float y2 = (Float.valueOf(pathArr.optString(4)) * scale - positionY + offsetY) * scaleY;
                        RectF rectF = new RectF(x1, y1, x2, y2);
                        path.addOval(rectF, Path.Direction.CCW);
                    } else if (op.equalsIgnoreCase("z")) {
                        path.close();
                    }
                }

                canvas.drawPath(path, shapePaint);
            }
            // The border is drawn after the shape and under the same canvas rotation, so it turns
            // with the shape; an exception while parsing skips both.
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
