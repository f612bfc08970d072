package com.minobex.blepenlib.crccalc;

/**
 * 笔通信使用的 CRC-8 参数: 多项式 0x07, 初值 0x00, 不反转, 结果异或 0x55 (CRC-8/ITU)
 */
public class Crc8 {

    public static final AlgoParams DEFAULT = new AlgoParams("CRC-8/ITU", 8, 0x07, 0x00, false, false, 0x55, 0xA1);

    /**
     * 固件升级数据包的校验, 与指令帧使用相同的算法
     */
    public static final AlgoParams PACKET_PARAMS = new AlgoParams("CRC-8/ITU", 8, 0x07, 0x00, false, false, 0x55, 0xA1);
}
