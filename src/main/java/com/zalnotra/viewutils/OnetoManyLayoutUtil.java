/*
 * Switches the whiteboard container between two sizes by rewriting its layout params. hideView
 * hides the video strip and gives the board the given size minus the control column's width;
 * showView shows the strip again and lets the board fill its parent.
 */
package com.zalnotra.viewutils;

import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.ui.holder.OneToManyRootHolder;

/**
 * The large class's layouts: one who only watches has no video area, and the whiteboard takes
 * the whole width.
 */
public class OnetoManyLayoutUtil {

    public static void hideView(OneToManyRootHolder holder, int width, int height) {
        holder.ll_videos.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = holder.rel_wb_container.getLayoutParams();
        // For example, width 1920 and a control layout 120 px wide give the board 1800 px. The
        // control width is read as a pixel value.
        params.width = width - holder.rel_control_layout.getLayoutParams().width;
        params.height = height;
        holder.rel_wb_container.setLayoutParams(params);
    }

    public static void showView(OneToManyRootHolder holder) {
        holder.ll_videos.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = holder.rel_wb_container.getLayoutParams();
        // Both sides go back to MATCH_PARENT, undoing the fixed size hideView set.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.rel_wb_container.setLayoutParams(params);
    }
}
