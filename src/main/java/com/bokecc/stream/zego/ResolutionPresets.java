package com.bokecc.stream.zego;

/**
 * 分辨率预设
 */
public class ResolutionPresets {
    // 宽度
    public static int[] widthPresets = {1280, 640, 320, 1920};
    // 高度
    public static int[] heightPresets = {720, 480, 240, 1080};
}
