/*
 * Room operations that the menu views call into. MenuLeftView stores one to handle clicks, calling
 * openFeedback from the custom feedback button and onSettings from the feedback icon. Both
 * MenuLeftView and MenuView pass it, with a teacher flag, to RoomMenuToolPresenter.bindCallback.
 */
package com.bokecc.room.drag.view.menu;

public interface RoomControl {

    /**
     * 打开自定义反馈
     */
    void openFeedback();

    /**
     * 获取房间号
     */
    String getRoomId();

    /**
     * 获取用户名称
     */
    String getUserName();

    /**
     * 退出清除房间session
     */
    void clearSession();

    /**
     * 结束直播
     */
    void stopLive();

    /**
     * 暂停直播
     */
    void pauseLive();

    /**
     * 开始直播
     */
    void startLive();

    /**
     * 获取麦克风按钮状态
     */
    boolean isMicEnabled();

    /**
     * 设置麦克风开关状态
     */
    void setMicEnabled(boolean enabled);

    /**
     * 设置摄像头开关状态
     */
    void setCameraEnabled(boolean enabled);

    /**
     * 设置音频开关状态
     */
    void setAudioEnabled(boolean enabled);

    /**
     * 获取摄像头按钮状态
     */
    boolean isCameraEnabled();

    /**
     * 是否处于直播状态
     */
    boolean isLive();

    /**
     * 是否处于录制状态
     */
    boolean isRecording();

    /**
     * 设置听课模式
     */
    void setInspect(boolean audience);

    /**
     * 隐藏、显示状态栏
     */
    void setStatusBar(boolean visible);

    /**
     * 设置页
     */
    void onSettings();

    /**
     * 是否可以连麦
     */
    boolean isInteractEnabled();

    /**
     * 获取当前直播时长
     */
    long getCurrentTime();

}
