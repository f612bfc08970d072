/*
 * RecyclerView whose measured height is capped at a settable maximum; the width spec passes
 * through unchanged.
 */
package com.zalnotra.viewutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GroupingRecyclerView extends RecyclerView {
    /**
     * Upper bound in pixels for the measured height; it stays 0 until setMaxHeight is called.
     */
    private int maxHeight = 0;

    public GroupingRecyclerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is discarded, so the view can take any height up to maxHeight,
        // however much or little space the parent offers.
        heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

    public GroupingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
