/*
 * Lets the user drag out a rectangle and reports it when the finger lifts. ACTION_DOWN records the
 * start corner, each ACTION_MOVE moves the opposite corner and redraws, and ACTION_UP orders the
 * corners into min and max before calling SelectListener.onSelected. selectionFinished hides the
 * rectangle once the gesture ends.
 */
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 简易框选View
 */
public class SelectRectView extends View {

    /**
     * Color.parseColor reads this string as #AARRGGBB, so the fill is partly transparent.
     */
    public final String colorString = "#3F00FF00";

    public SelectListener listener;

    public int downX;
    public int downY;
    public int moveX;
    public int moveY;

    /**
     * During a gesture minX and minY hold the start point; the four values are the normalized
     * rectangle only after ACTION_UP.
     */
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;

    public boolean selectionFinished;

    public Paint paint;

    public interface SelectListener {
        void onSelected(int minX, int minY, int maxX, int maxY);
    }

    public SelectRectView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.parseColor(colorString));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!selectionFinished) {
            canvas.drawRect(downX, downY, moveX, moveY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectionFinished = false;
                minX = x;
                minY = y;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = x;
                moveY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                maxX = x;
                maxY = y;
                moveX = x;
                moveY = y;
                // 起点在终点右下方时交换，保证 min <= max
                int startX = minX;
                // For a press at (300, 200) released at (100, 250), this gives minX 100 and maxX
                // 300, while y needs no swap: minY 200 and maxY 250.
                if (startX > x) {
                    minX = x;
                    maxX = startX;
                }
                int startY = minY;
                if (startY > y) {
                    minY = y;
                    maxY = startY;
                }
                selectionFinished = true;
                if (listener != null) {
                    listener.onSelected(minX, minY, maxX, maxY);
                }
                // With selectionFinished set, this redraw clears the rectangle from the screen.
                invalidate();
                break;
        }
        // Returning true for every event keeps the rest of the gesture, ACTION_MOVE and ACTION_UP
        // included, coming to this view.
        return true;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
