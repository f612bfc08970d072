package com.zalnotra.ui.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A video window of the one-to-one room: it can be dragged onto the board, closed, and folded to
 * the left or right edge.
 */
public class VideoItem extends BaseVideoItem {

    public boolean canMove = true;
    public boolean isClose;
    /** The close button, and the fold-left / fold-right handles. */
    public ImageView img_close;
    public ImageView ivLRetract;
    public ImageView ivRRetract;
    /** The frame shown around the window while it is chosen. */
    public View view_choose_selected;

    public VideoItem(Activity activity) {
        super(activity);
        view_choose_selected = new View(activity);
        view_choose_selected.setVisibility(View.GONE);
        parent.addView(view_choose_selected, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img_close = addHandle(activity, RelativeLayout.ALIGN_PARENT_RIGHT, android.R.drawable.ic_menu_close_clear_cancel);
        ivLRetract = addHandle(activity, RelativeLayout.ALIGN_PARENT_LEFT, android.R.drawable.arrow_down_float);
        ivRRetract = addHandle(activity, RelativeLayout.ALIGN_PARENT_RIGHT, android.R.drawable.arrow_up_float);
    }

    private ImageView addHandle(Activity activity, int align, int icon) {
        ImageView view = new ImageView(activity);
        view.setImageResource(icon);
        view.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(align);
        parent.addView(view, params);
        return view;
    }
}
