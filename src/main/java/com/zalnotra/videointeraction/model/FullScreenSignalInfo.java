package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/** Whether a video is shown over the whole board, from a full-screen signal. */
public class FullScreenSignalInfo {

    public BaseVideoItem videoItem;
    public String peerid;
    public boolean isFullScreen;

    public FullScreenSignalInfo(BaseVideoItem videoItem, boolean isFullScreen) {
        this.videoItem = videoItem;
        this.peerid = videoItem == null ? null : videoItem.peerid;
        this.isFullScreen = isFullScreen;
    }
}
