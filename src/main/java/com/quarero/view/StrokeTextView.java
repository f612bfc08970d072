/*
 * Draws outlined text. When stroke is on, onDraw paints the text twice: first as an outline in
 * strokeColor, then as the normal fill on top. Each setter calls invalidate so the change shows on
 * the next draw.
 */
package com.quarero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws an outline around its letters (subtitles over video).
 */
public class StrokeTextView extends AppCompatTextView {

    private boolean stroke;
    /**
     * Outline width in paint units (pixels), applied only during the outline pass.
     */
    private float strokeWidth = 2f;
    /**
     * Opaque black, in ARGB form.
     */
    private int strokeColor = 0xFF000000;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint's style and width and the text colour are saved, used for the outline pass,
        // then restored. The second super.onDraw then fills the glyphs in their own colour, and
        // the outline shows only around their edges.
        if (stroke) {
            Paint paint = getPaint();
            int textColor = getCurrentTextColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            setTextColor(textColor);
        }
        // Runs in both cases; with stroke off, this is the only pass.
        super.onDraw(canvas);
    }
}
