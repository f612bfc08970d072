/*
 * ViewHolder whose root is a ShimmerLayout inflated from viewholder_shimmer, with the caller's
 * content layout inflated inside it. Each setter forwards straight to that layout, so the holder
 * keeps no state of its own beyond the one reference.
 */
package com.cooltechworks.views.shimmer;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ShimmerViewHolder extends RecyclerView.ViewHolder {

    public ShimmerLayout shimmerLayout;

    public ShimmerViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutResId) {
        super(inflater.inflate(R.layout.viewholder_shimmer, parent, false));
        // The cast requires viewholder_shimmer's root to be a ShimmerLayout. Any other root type
        // throws ClassCastException here.
        shimmerLayout = (ShimmerLayout) itemView;
        // attachToRoot true adds the content as a child of the shimmer layout, so the effect is
        // drawn over it.
        inflater.inflate(layoutResId, shimmerLayout, true);
    }

    public void startShimmer() {
        shimmerLayout.startShimmerAnimation();
    }

    public ShimmerLayout getShimmerLayout() {
        return shimmerLayout;
    }

    public void setAnimationReversed(boolean reversed) {
        shimmerLayout.setAnimationReversed(reversed);
    }

    public final void setBackground(Drawable background) {
        shimmerLayout.setBackground(background);
    }

    public void setShimmerAngle(int angle) {
        shimmerLayout.setShimmerAngle(angle);
    }

    public void setShimmerAnimationDuration(int duration) {
        shimmerLayout.setShimmerAnimationDuration(duration);
    }

    public void setShimmerColor(int color) {
        shimmerLayout.setShimmerColor(color);
    }

    public void setMaskWidth(float width) {
        shimmerLayout.setMaskWidth(width);
    }

    /**
     * Null is ignored, so the layout keeps its existing background.
     */
    public void setBackgroundIfNotNull(Drawable background) {
        if (null == background) {
            return;
        }
        setBackground(background);
    }
}
