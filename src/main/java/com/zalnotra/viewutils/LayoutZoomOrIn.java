package com.zalnotra.viewutils;

import android.view.ViewGroup;

import com.zalnotra.ui.holder.VideoItemToMany;

/** Sizes a moved video of the one-to-many room as the teacher zoomed it. */
public class LayoutZoomOrIn {

    /**
     * Gives the video scale times its seat size (width x height), no taller than maxHeight, the
     * width following the height in the seat's proportion.
     */
    public static void zoomMsgMouldVideoItem(VideoItemToMany videoItem, float scale, int width, int height, int maxHeight) {
        if (videoItem == null || videoItem.parent == null || width <= 0 || height <= 0) {
            return;
        }
        int newHeight = (int) (height * scale);
        if (maxHeight > 0 && newHeight > maxHeight) {
            newHeight = maxHeight;
        }
        int newWidth = newHeight * width / height;
        ViewGroup.LayoutParams params = videoItem.parent.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = newWidth;
        params.height = newHeight;
        videoItem.parent.setLayoutParams(params);
    }
}
