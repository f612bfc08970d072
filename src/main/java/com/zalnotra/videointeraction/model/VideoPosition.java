/*
 * Holds one video position both as fractions and as pixel coordinates. The two forms are stored
 * side by side, and nothing here computes one from the other or keeps them in step.
 */
package com.zalnotra.videointeraction.model;

import android.graphics.PointF;

/**
 * 视频位置信息
 * <p>
 * 包含百分比坐标和像素坐标两种表示方式
 */
public class VideoPosition {
    public float percentX;   // X轴百分比位置（0-1）
    public float percentY;   // Y轴百分比位置（0-1）
    public int pixelX;       // X轴像素位置
    public int pixelY;       // Y轴像素位置

    public VideoPosition(float percentX, float percentY, int pixelX, int pixelY) {
        this.percentX = percentX;
        this.percentY = percentY;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }

    public VideoPosition(float percentX, float percentY) {
        this.percentX = percentX;
        this.percentY = percentY;
        this.pixelX = -1;
        // After this constructor the pixel fields hold -1, which toString prints as is.
        this.pixelY = -1;
    }

    /**
     * 获取百分比位置的PointF表示
     */
    public PointF getPercentPointF() {
        return new PointF(percentX, percentY);
    }

    @Override
    public String toString() {
        return "VideoPosition{" +
               "percent=(" + percentX + "," + percentY + ")" +
               ", pixel=(" + pixelX + "," + pixelY + ")" +
               '}';
    }
}
