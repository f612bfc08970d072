/*
 * Splits a fixed horizontal spacing across grid columns so every item gets the same total side
 * inset. Vertical spacing goes below each item and above the first row only.
 */
package com.bokecc.room.drag.view.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int verticalSpacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) ; // item position
        // Example with 3 columns, spacing 21 and no edge: column 0 gets left 0 and right 14,
        // column 1 gets 7 and 7, column 2 gets 14 and 0, so neighbours sit 21 apart and the outer
        // edges stay flush. With edge, the insets become 21/7, 14/14 and 7/21.
        int column = position % spanCount; // item column
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        } else {
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
        }
        if (position < spanCount) {
            // top edge
            outRect.top = verticalSpacing;
        }
        outRect.bottom = verticalSpacing; // item bottom
    }
}
