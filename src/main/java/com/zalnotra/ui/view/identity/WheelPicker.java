/*
 * Draws up to 2*halfVisibleItemCount+1 items of dataList, each through String.valueOf, centred on
 * currentPosition at one itemHeight per row. The middle row uses the selected colour and size.
 * onMeasure sizes the view to the widest item text, or itemMaximumWidthText if wider, and to that
 * many rows. A touch turns the vertical drag distance into whole rows counted from the position at
 * ACTION_DOWN and passes the result to setCurrentPosition. setCurrentPosition clamps it, redraws,
 * and calls the listener only when the position actually changes.
 */
package com.zalnotra.ui.view.identity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: the selected one in the middle, halfVisibleItemCount items above and below it;
 * dragging up or down turns the wheel by whole items and names the item it stops on.
 */
public class WheelPicker<T> extends View {

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    private final List<T> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the middle row in dataList, kept between 0 and size-1 while the list is not empty.
     */
    private int currentPosition;
    private int halfVisibleItemCount = 2;
    private int textColor = 0xff000000;
    private int selectedItemTextColor = 0xff000000;
    private int textSize;
    private int selectedItemTextSize;
    /**
     * An optional sample text, so the width covers it even when no item is that wide.
     */
    private String itemMaximumWidthText;
    private OnWheelChangeListener<T> onWheelChangeListener;
    /**
     * The touch Y and position saved at ACTION_DOWN. Every move is measured from them, not from
     * the previous move, so rounding does not add up over a drag.
     */
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both the normal and selected text sizes start at 16 dp in pixels.
        textSize = selectedItemTextSize = (int) (16 * context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<T> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        // Pulls the position back when the list shrinks; an empty list gives 0. The listener is
        // not told of this change.
        if (currentPosition >= this.dataList.size()) {
            currentPosition = Math.max(0, this.dataList.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int currentPosition) {
        setCurrentPosition(currentPosition, true);
    }

    public void setCurrentPosition(int currentPosition, boolean smooth) {
        if (dataList.isEmpty()) {
            return;
        }
        // Clamps to the list; for example, 7 with 5 items gives 4, and -2 gives 0.
        int position = Math.max(0, Math.min(currentPosition, dataList.size() - 1));
        // No callback when the position is unchanged, so repeated move events within the same row
        // report only once.
        if (position == this.currentPosition) {
            return;
        }
        this.currentPosition = position;
        invalidate();
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(dataList.get(position), position);
        }
    }

    public void setItemMaximumWidthText(String itemMaximumWidthText) {
        this.itemMaximumWidthText = itemMaximumWidthText;
        requestLayout();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        this.onWheelChangeListener = onWheelChangeListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        this.selectedItemTextColor = selectedItemTextColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        requestLayout();
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        this.selectedItemTextSize = selectedItemTextSize;
        requestLayout();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        this.halfVisibleItemCount = halfVisibleItemCount;
        requestLayout();
    }

    private int itemHeight() {
        // Row height is 1.8 times the larger text size. For example, 16 dp at density 2 is 32 px,
        // and 32 * 1.8 = 57.6 is truncated to 57.
        return (int) (Math.max(textSize, selectedItemTextSize) * 1.8f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the larger of the two sizes so that the selected item's width fits.
        paint.setTextSize(Math.max(textSize, selectedItemTextSize));
        float textWidth = 0;
        if (itemMaximumWidthText != null) {
            textWidth = paint.measureText(itemMaximumWidthText);
        }
        for (T item : dataList) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        // For example, halfVisibleItemCount 2 gives 5 rows of 57 px, which is 285 px plus the
        // vertical padding.
        int height = itemHeight() * (halfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Rows whose position falls outside the list are skipped, so near either end those rows
        // stay blank instead of wrapping.
        for (int offset = -halfVisibleItemCount; offset <= halfVisibleItemCount; offset++) {
            int position = currentPosition + offset;
            if (position < 0 || position >= dataList.size()) {
                continue;
            }
            boolean selected = offset == 0;
            paint.setColor(selected ? selectedItemTextColor : textColor);
            paint.setTextSize(selected ? selectedItemTextSize : textSize);
            // Moves the row by offset * itemHeight from the view's vertical centre. Subtracting
            // half of ascent plus descent centres the glyphs on that point rather than on the
            // baseline.
            float baseline = centerY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(dataList.get(position)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentPosition;
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging up gives positive steps and later items. For example, downY 300,
                // current Y 180 and itemHeight 57 give 120/57 = 2.1, which rounds to 2 rows.
                int steps = Math.round((downY - event.getY()) / itemHeight());
                // Up is handled like move, so the final row matches where the finger was lifted;
                // the position jumps with no snap animation.
                setCurrentPosition(downPosition + steps, false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
