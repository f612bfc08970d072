/*
 * Maps each VideoEncodeType to a fixed encoder profile of width, height, frame rate and bit rate,
 * which the log lines report in Kbps. Callers get a profile from getVideoConEncode, which scans
 * the constants in declaration order and falls back to AGORA_VC240P when no constant carries the
 * requested type. Every constant's fields can be changed through its setters, and because each
 * constant is one shared instance, such a change is seen by every later lookup in the process.
 */
package com.av.xrtc.agora4x;

import com.av.xrtc.type.VideoEncodeType;
import com.av.xrtc.util.LogUtil;

public enum AgoraVideoEnc
{
	//120p
	AGORA_VC120P(VideoEncodeType.VIDEO_ENCODE_120P, 160, 120, 15, 65),
	/**
	 * In each resolution group the _3 entry is square, with width equal to height, and uses a
	 * lower bit rate than the group's first entry.
	 */
	AGORA_VC120P_3(VideoEncodeType.VIDEO_ENCODE_120P_3, 120, 120, 15, 50),
	
	//180p
	AGORA_VC180P(VideoEncodeType.VIDEO_ENCODE_180P, 320, 180, 15, 140),
	AGORA_VC180P_3(VideoEncodeType.VIDEO_ENCODE_180P_3, 180, 180, 15, 100),
	AGORA_VC180P_4(VideoEncodeType.VIDEO_ENCODE_180P_4, 240, 180, 15, 120),
	
	//240p
	AGORA_VC240P(VideoEncodeType.VIDEO_ENCODE_240P, 320, 240, 15, 200),
	AGORA_VC240P_3(VideoEncodeType.VIDEO_ENCODE_240P_3, 240, 240, 15, 140),
	AGORA_VC240P_4(VideoEncodeType.VIDEO_ENCODE_240P_4, 424, 240, 15, 220),
	
	//360p
	AGORA_VC360P(VideoEncodeType.VIDEO_ENCODE_360P, 640, 360, 15, 400),
	AGORA_VC360P_3(VideoEncodeType.VIDEO_ENCODE_360P_3, 360, 360, 15, 260),
	AGORA_VC360P_4(VideoEncodeType.VIDEO_ENCODE_360P_4, 640, 360, 30, 600),
	AGORA_VC360P_6(VideoEncodeType.VIDEO_ENCODE_360P_6, 360, 360, 30, 400),
	AGORA_VC360P_7(VideoEncodeType.VIDEO_ENCODE_360P_7, 480, 360, 15, 320),
	AGORA_VC360P_8(VideoEncodeType.VIDEO_ENCODE_360P_8, 480, 360, 30, 490),
	AGORA_VC360P_9(VideoEncodeType.VIDEO_ENCODE_360P_9, 640, 360, 15, 800),
	AGORA_VC360P_10(VideoEncodeType.VIDEO_ENCODE_360P_10, 640, 360, 24, 800),
	AGORA_VC360P_11(VideoEncodeType.VIDEO_ENCODE_360P_11, 640, 360, 24, 1000),
	
	//480p
	AGORA_VC480P(VideoEncodeType.VIDEO_ENCODE_480P, 640, 480, 15, 500),
	AGORA_VC480P_2(VideoEncodeType.VIDEO_ENCODE_480P_2, 640, 480, 30, 1000),
	AGORA_VC480P_3(VideoEncodeType.VIDEO_ENCODE_480P_3, 480, 480, 15, 400),
	AGORA_VC480P_4(VideoEncodeType.VIDEO_ENCODE_480P_4, 640, 480, 30, 750),
	AGORA_VC480P_6(VideoEncodeType.VIDEO_ENCODE_480P_6, 480, 480, 30, 600),
	AGORA_VC480P_8(VideoEncodeType.VIDEO_ENCODE_480P_8, 840, 480, 15, 610),
	AGORA_VC480P_9(VideoEncodeType.VIDEO_ENCODE_480P_9, 840, 480, 30, 930),
	AGORA_VC480P_10(VideoEncodeType.VIDEO_ENCODE_480P_10, 640, 480, 10, 400),
	
	//720p
	AGORA_VC720P(VideoEncodeType.VIDEO_ENCODE_720P, 1280, 720,  15, 1130),
	AGORA_VC720P_2(VideoEncodeType.VIDEO_ENCODE_720P_2, 1280, 720,  30, 2000),
	AGORA_VC720P_3(VideoEncodeType.VIDEO_ENCODE_720P_3, 1280, 720,  30, 1710),
	AGORA_VC720P_5(VideoEncodeType.VIDEO_ENCODE_720P_5, 960,  720,  15, 910),
	AGORA_VC720P_6(VideoEncodeType.VIDEO_ENCODE_720P_6, 960,  720,  30, 1380),
	
	//1080
	AGORA_VC1080P(VideoEncodeType.VIDEO_ENCODE_1080, 1920, 1080, 15, 2080),
	AGORA_VC1080P_2(VideoEncodeType.VIDEO_ENCODE_1080_2, 1920, 1080, 30, 3000);

	private static final String TAG = "AgoraVideoEnc";
	
	/**
	 * These fields are not final, so the per-constant values below are only the starting values
	 * until a setter changes them.
	 */
	private VideoEncodeType encodeType;
	private int width;
	private int height;
	private int frameRate;
	private int bitRate;
	
	/**
	 * Runs once per constant when the enum class is first initialized, so one log line is written
	 * for every entry in the table at that moment.
	 */
	AgoraVideoEnc(VideoEncodeType encodeType, int width, int height, int frameRate, int bitRate){
		this.encodeType = encodeType;
		this.width = width;
		this.height = height;
		this.frameRate = frameRate;
		this.bitRate = bitRate;
		LogUtil.d(TAG, "【Agora4x】创建编码配置: " + width + "x" + height + "@" + frameRate + "fps, " + bitRate + "Kbps");
	}
	
	/**
	 * Compares with ==, so only the identical VideoEncodeType instance matches; for example
	 * VIDEO_ENCODE_720P returns AGORA_VC720P, giving 1280x720 at 15 fps and 1130 Kbps, and the
	 * first matching constant in declaration order wins.
	 */
	public static AgoraVideoEnc getVideoConEncode(VideoEncodeType encodeType) {
		LogUtil.d(TAG, "【Agora4x】查找视频编码配置: " + encodeType);
		for (AgoraVideoEnc ave : AgoraVideoEnc.values()) {
			if (ave.getEncodeType() == encodeType) {
				LogUtil.i(TAG, "【Agora4x】找到匹配配置: " + ave.getWidth() + "x" + ave.getHeight() + "@" + ave.getFrameRate() + "fps, " + ave.getBitRate() + "Kbps");
				return ave;
			}
		}
		// Any type without an entry here gets the 320x240 profile at 15 fps and 200 Kbps instead
		// of null, so callers never have to handle a missing result.
		LogUtil.w(TAG, "【Agora4x】未找到匹配的编码配置,使用默认240P");
		return AGORA_VC240P;
	}
	
	public int getBitRate() {
		return bitRate;
	}

	public VideoEncodeType getEncodeType() {
		return encodeType;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Changing a field here alters the shared enum constant itself, so every later
	 * getVideoConEncode call that returns this constant carries the new value.
	 */
	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	public void setEncodeType(VideoEncodeType encodeType) {
		this.encodeType = encodeType;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
