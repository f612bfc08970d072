/*
 * A mutable pixel width and height; the copy constructor lets callers change a copy without
 * touching the original.
 */
package com.zalnotra.videointeraction.model;

/**
 * A video tile's size in pixels.
 */
public class VideoSize {
    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public VideoSize(VideoSize other) {
        this(other.width, other.height);
    }

    @Override
    public String toString() {
        return "VideoSize{" + width + "x" + height + "}";
    }
}
