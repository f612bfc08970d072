/*
 * A RelativeLayout meant to hold video views; its init hook, its Runnable body and removeUserVideo
 * do nothing, so the only working behavior is removing every child view when the container is
 * detached from its window.
 */
package com.av.xrtc.appui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoGridContainer extends RelativeLayout implements Runnable {
    public VideoGridContainer(Context context) {
        super(context);
        init();
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    @Override
    public void run() {

    }

    public void removeUserVideo(int uid, boolean shifting) {
    }

    private void clearAllVideo(){
        removeAllViews();
    }

    /**
     * Clearing runs after the superclass detach, so nothing added to the container stays attached
     * once it leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAllVideo();
    }
}
