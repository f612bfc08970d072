/*
 * RecyclerView adapter that shows itemCount placeholder rows, each wrapped in a shimmering
 * ShimmerLayout. The public fields are plain configuration that onCreateViewHolder reads, so set
 * them before views are created. A change made later reaches only holders created after it,
 * because existing holders are recycled with their old settings. Binding uses no position or data:
 * it runs the optional plugin and then starts the animation.
 */
package com.cooltechworks.views.shimmer;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerAdapter extends RecyclerView.Adapter<ShimmerViewHolder> {

    public int animationDuration;
    public int shimmerAngle;
    public int shimmerColor;
    public Drawable background;
    public float maskWidth;
    public int itemCount;
    public int layoutResId;
    public boolean animationReversed;
    public BindViewHolderPlugin viewHolderPlugin;

    @Override
    public void onBindViewHolder(ShimmerViewHolder holder, int position) {
        // The plugin runs before startShimmer, so any view changes it makes are in place when the
        // animation begins. A null plugin skips straight to starting the shimmer.
        if (viewHolderPlugin != null) {
            viewHolderPlugin.onBindItemView(holder.itemView);
            viewHolderPlugin.onBindShimmerLayout(holder.getShimmerLayout());
        }
        holder.startShimmer();
    }

    @Override
    public ShimmerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ShimmerViewHolder vh = new ShimmerViewHolder(inflater, parent, layoutResId);
        vh.setShimmerColor(shimmerColor);
        vh.setShimmerAngle(shimmerAngle);
        vh.setMaskWidth(maskWidth);
        // A null background keeps whatever the inflated layout already has, instead of clearing
        // it.
        vh.setBackgroundIfNotNull(background);
        vh.setShimmerAnimationDuration(animationDuration);
        vh.setAnimationReversed(animationReversed);
        return vh;
    }

    @Override
    public int getItemCount() {
        // The count is not tied to any data set. For example, 5 shows five identical placeholders,
        // and zero shows nothing.
        return itemCount;
    }

    public void setAnimationReversed(boolean animationReversed) {
        this.animationReversed = animationReversed;
    }

    public void setViewHolderPlugin(BindViewHolderPlugin plugin) {
        this.viewHolderPlugin = plugin;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setShimmerAngle(int shimmerAngle) {
        this.shimmerAngle = shimmerAngle;
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setMaskWidth(float maskWidth) {
        this.maskWidth = maskWidth;
    }
}
