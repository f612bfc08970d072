/*
 * Draws divider lines between RecyclerView items, either below each item (HORIZONTAL) or to its
 * right (VERTICAL). getItemOffsets reserves dividerSize pixels on that side of every item, and
 * onDraw paints into that gap. The colour constructor still loads the theme's listDivider through
 * the base constructor, so it draws both the drawable and the solid Paint rectangle unless the
 * theme gives no drawable. The drawable constructor replaces the theme drawable with the given
 * resource.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single attribute looked up in the context's theme; index 0 of the resulting TypedArray is
     * the divider drawable.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public int dividerSize = 1;
    public Drawable divider;
    public int orientation;
    public Paint dividerPaint;
    public int startPadding = 0;
    public int endPadding = 0;
    /**
     * Zero means the last attached child gets no divider; any other value draws one after it too.
     */
    public int drawLastDivider = 0;


    public ListDividerDecoration(Context context, int orientation) {
        if (orientation != VERTICAL && orientation != HORIZONTAL) {
            throw new IllegalArgumentException(Tools.getString(R.string.cc_saas_list_param_error));
        }
        this.orientation = orientation;

        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int drawableResId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableResId);
        // The intrinsic height is also used as the line width in VERTICAL mode. A drawable with no
        // intrinsic height keeps the default size.
        dividerSize = divider.getIntrinsicHeight() >= 0 ? divider.getIntrinsicHeight() : dividerSize;
    }

    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor, int startPadding, int endPadding, int drawLastDivider) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
        this.drawLastDivider = drawLastDivider;
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        // Leaving out the last attached child leaves the final visible item without a line; with
        // five children on screen, four dividers are drawn.
        if (drawLastDivider == 0) {
            childCount--;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's right margin and spans the parent's padded
            // height. startPadding and endPadding are not applied in this orientation.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingStart();
        final int right = parent.getMeasuredWidth() - parent.getPaddingEnd();
        int childCount = parent.getChildCount();
        if (drawLastDivider == 0) {
            childCount--;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            if (divider != null) {
                // startPadding and endPadding inset the line from the parent's padded start and
                // end edges.
                divider.setBounds(left + startPadding, top, right - endPadding, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left + startPadding, top, right - endPadding, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The reserved space matches the drawn thickness. It goes below each item for HORIZONTAL
        // and to the right for VERTICAL, on every item including the last, even when
        // drawLastDivider is 0.
        if (orientation == HORIZONTAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


}
