/*
 * A volume-style slider drawn as a right triangle rising from left to right, with a red triangle
 * filling it up to the current percentage. Touch-down and move events map the finger's x position
 * to a percentage from 0 to 100. Each event redraws the view when needed and reports the value to
 * an optional listener.
 */
package com.pritalio.libclass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SoundSeekBar extends View {
    /**
     * Fill level, normally 0 to 100; setPercentage stores any value exactly as given.
     */
    private int percentage=0;
    /**
     * Horizontal inset in pixels at both ends of the triangle, used both for drawing and for touch
     * mapping.
     */
    private int padding=10;
    Paint myPaint = new Paint();

    public SoundSeekBar(Context context) {
        super(context);
    }

    public SoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //画进度条
        myPaint.setColor(0xffdcdcdc);
        myPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        myPaint.setAntiAlias(true);

        // Grey background triangle with corners at bottom-left, top-right and bottom-right.
        path.moveTo(padding, getHeight());
        path.lineTo(getWidth()-padding, 0);
        path.lineTo(getWidth()-padding, getHeight());
        path.close();
        canvas.drawPath(path, myPaint);

        //红色部分
        Path path1 = new Path();
        path1.moveTo(padding, getHeight());
        // The red tip's x is computed with integer math. Example: width 220, padding 10 and
        // percentage 50 give x = 10 + 200·50/100 = 110, with its top at half the height, so the
        // red edge follows the grey slope.
        path1.lineTo(padding+(getWidth()-2*padding)*percentage/100, getHeight());
        path1.lineTo(padding+(getWidth()-2*padding)*percentage/100, getHeight()*(float) (1.0-percentage/100.0));
        path1.close();
        myPaint.setColor(0xffff0000);
        canvas.drawPath(path1, myPaint);

        super.onDraw(canvas);

    }

    public int getPadding() {
        return padding;
    }

    public interface OnPercentageChangeListener {
        public void onPercentagerChange(int percentage);
    }

    private OnPercentageChangeListener myOnPercentageChangeListener;

    public void setOnPercentageChangeListener(OnPercentageChangeListener l) {
        myOnPercentageChangeListener = l;
    }
    public void setPadding(int padding) {
        this.padding = padding;
    }
    public int getPercentage() {
        return percentage;
    }

    /**
     * Neither clamps nor redraws; the new value shows on the next draw.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pp;
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: width 220, padding 10 and touch x 60 give 100·(50/200) = 25. A touch left
            // of the padding gives a negative value and one past the right end gives over 100; the
            // first branch skips both.
            pp = (int) (100 * ((ev.getX() -  padding) / (float) (getWidth()-2*padding)));
            if(pp!=percentage&&(pp>=0)&&(pp<=100)){
                percentage = pp;
                postInvalidate();
            }else if(percentage>100){
                percentage=100;
                postInvalidate();
            }else if(percentage<0){
                percentage=0;
                postInvalidate();
            }
            // The listener hears the current value on every down and move event, even when it did
            // not change.
            if (myOnPercentageChangeListener != null) {
                myOnPercentageChangeListener.onPercentagerChange(percentage);
            }
        }
        // Consuming every event keeps the rest of the gesture's move events coming to this view.
        return true;
    }
}
