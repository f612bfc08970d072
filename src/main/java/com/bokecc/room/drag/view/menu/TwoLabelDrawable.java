/*
 * Draws a dark pill-shaped background with two labels centered in its left and right halves,
 * dimming one of them. The pill is built from two end circles and a middle rectangle sized to the
 * canvas clip. At draw time, firstSelected decides which label is drawn fully opaque.
 */
package com.bokecc.room.drag.view.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.bokecc.common.utils.Tools;

/**
 * 1. 支持两个label左右并排显示<br>
 * 2. 其中任何一个选中另一个label颜色降低透明度<br>
 */

public class TwoLabelDrawable extends Drawable {

    public final Context context;

    public final String leftText;
    public final Paint textPaint;

    public final String rightText;
    public Paint bgPaint;

    /**
     * True draws the left label at reduced alpha and the right one fully opaque; false does the
     * reverse.
     */
    public boolean firstSelected = true;

    public TwoLabelDrawable(@NonNull Context context, String leftText, String rightText) {
        this.context = context;
        this.leftText = leftText;
        this.textPaint = createTextPaint();
        this.rightText = rightText;
        this.bgPaint = createBackgroundPaint();
        
    }

    public TwoLabelDrawable(@NonNull Context context, @StringRes int leftText, @StringRes int rightText) {
        this.context = context;
        this.leftText = context.getString(leftText);
        this.textPaint = createTextPaint();
        this.rightText = context.getString(rightText);
        this.bgPaint = createBackgroundPaint();
    }

    public void setFirstSelected(boolean firstSelected) {
        this.firstSelected = firstSelected;
    }

    public final Paint createTextPaint() {
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(android.R.color.white));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Tools.dipToPixel(10.0F));
        return paint;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Sizes come from the canvas clip rather than the drawable's bounds, so the shape fills
        // whatever area is being drawn.
        float width = canvas.getClipBounds().width();
        float height = canvas.getClipBounds().height();
        // Radius is half the height, e.g. a 100x30 clip gives end circles of radius 15 centered at
        // x=15 and x=85, joined by a rectangle from 15 to 85.
        float radius = height / 2;
        // 圆角矩形
        canvas.drawCircle(radius, radius, radius, bgPaint);
        canvas.drawCircle(width - radius, radius, radius, bgPaint);
        canvas.drawRect(radius, 0, width - radius, height, bgPaint);

        Rect rect = new Rect();
        // Only the right label is measured, and its height centers one baseline shared by both
        // labels.
        textPaint.getTextBounds(rightText, 0, rightText.length(), rect);
        int baseLine = canvas.getClipBounds().height() / 2 + (rect.height() / 2);
        // With center-aligned text, a quarter of the width puts the labels at the middles of the
        // two halves, e.g. x=25 and x=75 on a 100-wide clip.
        int centerX = canvas.getClipBounds().width() / 4;
        if (firstSelected) {
            // Color is set before each label because both labels share one paint, which keeps the
            // last color.
            textPaint.setColor(0x88ffffff);
            canvas.drawText(leftText, 0, leftText.length(), centerX, baseLine, textPaint);
            textPaint.setColor(0xffffffff);
            canvas.drawText(rightText, 0, rightText.length(), centerX * 3, baseLine, textPaint);
        } else {
            textPaint.setColor(0xffffffff);
            canvas.drawText(leftText, 0, leftText.length(), centerX, baseLine, textPaint);
            textPaint.setColor(0x88ffffff);
            canvas.drawText(rightText, 0, rightText.length(), centerX * 3, baseLine, textPaint);
        }
    }

    public final Paint createBackgroundPaint() {
        Paint paint = new Paint();
        paint.setColor(0xff2E3138);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


}
