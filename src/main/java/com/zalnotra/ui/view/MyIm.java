/*
 * Draws an image span so that its middle sits on the middle of the text line. It does this by
 * shifting the canvas before drawing the span's drawable.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An emoji image in a chat message, centred on the line of text. */
public class MyIm extends ImageSpan {

    public MyIm(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's middle is the average of y + ascent and y + descent; half the bounds' bottom
        // is then subtracted. For example, y=40, ascent=-30, descent=8 gives (48+10)/2 = 29; with
        // bounds bottom 20, transY = 29 - 10 = 19.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
