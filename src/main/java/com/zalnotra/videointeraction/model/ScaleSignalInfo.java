package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/** One video's zoom in a scale signal. */
public class ScaleSignalInfo {

    public BaseVideoItem videoItem;
    /** The user the signal names; kept when no video of his is shown yet. */
    public String peerid;
    public float scale;

    public ScaleSignalInfo(BaseVideoItem videoItem, float scale) {
        this(videoItem, scale, videoItem == null ? null : videoItem.peerid);
    }

    public ScaleSignalInfo(BaseVideoItem videoItem, float scale, String peerid) {
        this.videoItem = videoItem;
        this.scale = scale;
        this.peerid = peerid;
    }
}
