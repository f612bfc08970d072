/*
 * Replaces a run of text with a tag: a rounded rectangle in backgroundColor with the same text
 * redrawn on top in textColor. getSize measures the text and stores its width in textWidth. draw
 * then uses textWidth as the rectangle's width, so it depends on getSize having run first for the
 * same span.
 */
package com.bokecc.room.drag.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.bokecc.common.utils.Tools;

public class RoundRectTagSpan extends ReplacementSpan {

    public int backgroundColor;
    public int textColor;
    public int textWidth;
    public int textSizeDp;

    public Paint fillPaint;

    /**
     * @param backgroundColor 背景颜色
     */
    public RoundRectTagSpan(int backgroundColor, int textColor, int textSizeDp){
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSizeDp = textSizeDp;
        this.fillPaint = new Paint();
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // 这里文字大小-2dp
        paint.setTextSize(paint.getTextSize() - Tools.dipToPixel(2));
        // The size reduction above is made on the layout's own Paint object, so this width is
        // measured at the smaller size and is kept for draw.
        textWidth = (int) paint.measureText(charSequence, start, end);
        return textWidth + textSizeDp;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        fillPaint.setAntiAlias(true);
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        RectF rectF = new RectF(x, y + paint.ascent(), x + textWidth, y
                + paint.descent());
        canvas.drawRoundRect(rectF, Tools.dipToPixel(2), Tools.dipToPixel(2), paint);
        int texSize = Tools.dipToPixel(textSizeDp) ;

        paint.setColor(textColor);
        // The label is drawn 3dp smaller than textSizeDp and centred by splitting the width left
        // over inside textWidth equally on both sides.
        paint.setTextSize(texSize - Tools.dipToPixel(3));

        float fontWidth = paint.measureText(charSequence.subSequence(start, end)
                .toString());
        canvas.drawText(charSequence, start, end, x
                + (int) (textWidth - fontWidth) / 2, y, paint);
        paint.setColor(color);
    }
}
