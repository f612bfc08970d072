package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/** One video's place in a drag signal: where it is (in percent of the board) and whether it is off its seat. */
public class DragSignalInfo {

    public BaseVideoItem videoItem;
    /** The user the signal names; kept when no video of his is shown yet. */
    public String peerid;
    public float percentLeft;
    public float percentTop;
    public boolean isDrag;
    /** The video's size while it is dragged, when the sender gives it. */
    public VideoSize videoSize;

    public DragSignalInfo(BaseVideoItem videoItem, float percentLeft, float percentTop, boolean isDrag) {
        this.videoItem = videoItem;
        this.peerid = videoItem == null ? null : videoItem.peerid;
        this.percentLeft = percentLeft;
        this.percentTop = percentTop;
        this.isDrag = isDrag;
    }

    public DragSignalInfo(BaseVideoItem videoItem, float percentLeft, float percentTop, boolean isDrag, VideoSize videoSize) {
        this(videoItem, percentLeft, percentTop, isDrag);
        this.videoSize = videoSize;
    }
}
