/*
 * Plain holder for a video resolution width and height plus a maximum frame rate. toString prints
 * all three values.
 */
package com.velmeren.room.entity;

public class VideoProfile {
	private int width;// 分辨率宽
	private int height;// 分辨率高
	private int maxfps;

	@Override
	public String toString() {
		return "VideoProfile{" + "width=" + width + ", height=" + height + ", maxfps=" + maxfps + '}';
	}

	public int getHeight() {
		return height;
	}

	public int getMaxfps() {
		return maxfps;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int sHeight) {
		height = sHeight;
	}

	public void setMaxfps(int sMaxfps) {
		maxfps = sMaxfps;
	}

	public void setWidth(int sWidth) {
		width = sWidth;
	}
}
