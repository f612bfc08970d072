/*
 * A TextView whose text is painted by a StaticLayout built for the current width, in place of
 * TextView's own drawing. onSizeChanged rebuilds that layout from the current text, size and
 * color, so later changes show only after rebuildLayout runs again.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 使用 StaticLayout 绘制文本的 TextView
 * */
public class FitHeightTextView extends AppCompatTextView {

    public StaticLayout staticLayout;
    public TextPaint textPaint;

    public FitHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public final void rebuildLayout() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        staticLayout=new StaticLayout(getText(),textPaint,getWidth(), Layout.Alignment.ALIGN_NORMAL,1.0f,0.0f,false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the StaticLayout text is drawn, at the canvas origin
        // without the view's padding.
        staticLayout.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildLayout();
    }
}
