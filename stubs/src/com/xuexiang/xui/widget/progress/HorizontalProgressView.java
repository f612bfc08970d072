/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar filled to a progress of 0..100. */
public class HorizontalProgressView extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout attributes are ignored and both colours are fixed in this stub, unlike the
        // library, which reads them from attributes.
        mTrackPaint.setColor(0xFFE0E0E0);
        mProgressPaint.setColor(0xFFFFB300);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, mTrackPaint);
        canvas.drawRoundRect(0, 0, getWidth() * mProgress / 100f, getHeight(), r, r, mProgressPaint);
    }
}
