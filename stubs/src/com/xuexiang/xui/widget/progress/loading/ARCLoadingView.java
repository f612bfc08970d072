/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.progress.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** A spinning arc with an optional icon in its middle, scaled by the icon scale. */
public class ARCLoadingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private Drawable mIcon;
    private float mIconScale = 0.5f;
    private int mAngle;

    public ARCLoadingView(Context context) {
        this(context, null);
    }

    public ARCLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARCLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Layout attributes are ignored here, and the colour, stroke width and default size are
        // fixed, unlike the library, which takes these from the view's attributes.
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF299EE3);
    }

    public void setLoadingIcon(Drawable icon) {
        mIcon = icon;
        invalidate();
    }

    public void setIconScale(float iconScale) {
        mIconScale = iconScale;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        if (mIcon != null && mIconScale > 0) {
            int w = (int) (getWidth() * mIconScale), h = (int) (getHeight() * mIconScale);
            int l = (getWidth() - w) / 2, t = (getHeight() - h) / 2;
            mIcon.setBounds(l, t, l + w, t + h);
            mIcon.draw(canvas);
        }
        mAngle = (mAngle + 10) % 360;
        if (isShown()) postInvalidateDelayed(16);
    }
}
