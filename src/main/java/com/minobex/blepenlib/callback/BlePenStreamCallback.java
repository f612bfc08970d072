/*
 * Listener for all that the pen streams: each point as a CoordinateInfo, a typed time value,
 * battery, memory and offline-data length, warning codes, and version and sync strings when a
 * session starts.
 */
package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.data.CoordinateInfo;

/**
 * 笔数据流回调: 坐标、时间、电量、告警和会话信息
 */
public interface BlePenStreamCallback {

    void onCoordDraw(CoordinateInfo coordinateInfo);

    /**
     * @param type 1: 笔端 RTC 时间, 2: 自动关机时间(分钟)
     */
    void onPenTimeOrPenOffTime(int type, long value);

    void onRemainBatteryAndMemory(int battery, int memory, int offLineDataLength);

    void onWarnActiveReport(int warnCode);

    void onNewSession(String hardVersion, String softVersion, String syncNum);
}
