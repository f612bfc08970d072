/*
 * Carries one audio/video stream status event: an action tag that defaults to "streamInfo", a
 * stateId code, a type, network figures (delay, bandwidth, lost packages), a first-black-stream
 * flag, an exception marker and the CCStream it concerns. All fields are plain values read and
 * written through getters and setters with no checks, so the codes listed in the field comments
 * are not enforced here.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

/**
 * 描述：音视频上下麦状态
 */
public class CCPublicStream {

    /**
     * 1001 黑屏  1002 有流
     * -1 音频停止推流
     * 0 音频停止
     * 2 视频停止
     * 1 音频启动
     * 3 视频启动
     * 4 闪屏
     * 5 分辨率变更
     */
    private int stateId = 1001;
    /**
     * Null until setStream; the setter keeps the caller's reference, so later changes to that
     * CCStream show through getStream.
     */
    private CCStream ccStream;
    private String action = "streamInfo";
    /**
     * type为1表示摄像头相关操作 10 画面截图
     * 2 表示屏幕共享相关操作
     * 3 表示说话状态
     * 4 白板截图
     */
    private int type;
    /**
     * delay, bandWidth and lostPcakage all start at 0, so an event that never sets them reports
     * zero.
     */
    private int delay = 0;
    private int bandWidth = 0;
    private long lostPcakage = 0;
    //false 默认无流 true 为有流
    private boolean isFirstBlackStream = false;
    /**
     * 0初始化值
     * 1 最后一帧有流  2  最后一帧无流
     **/
    private int streamException = 0;

    public String getAction() {
        return action;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public int getDelay() {
        return delay;
    }

    public int getStateId() {
        return stateId;
    }

    public CCStream getStream() {
        return ccStream;
    }

    public int getStreamException() {
        return streamException;
    }

    public int getType() {
        return type;
    }

    public boolean isFirstBlackStream() {
        return isFirstBlackStream;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBandWidth(int bandWidth) {
        this.bandWidth = bandWidth;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setFirstBlackStream(boolean firstBlackStream) {
        isFirstBlackStream = firstBlackStream;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStream(CCStream stream) {
        this.ccStream = stream;
    }

    public void setStreamException(int streamException) {
        this.streamException = streamException;
    }

    public void setType(int type) {
        this.type = type;
    }
}
