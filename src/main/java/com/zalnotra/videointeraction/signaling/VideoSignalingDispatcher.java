/*
 * Publishes local drag, drag-recover, full-screen and scale changes to the room. Each sender asks
 * the current VideoSignalingAdapter to format the payload and, only when the result is non-empty,
 * calls TKRoomManager pubMsg with the adapter's signal name in both of the first two arguments,
 * the recipient from RoomPubMsgToIdUtil and the fixed string "ClassBegin". A null adapter makes
 * every sender return without publishing; scale signals are further limited to teachers and
 * assistants and never sent for the one-to-many and one-to-one adapters.
 */
package com.zalnotra.videointeraction.signaling;

import android.graphics.PointF;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.impl.OneToManySignalingAdapter;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;
import com.velmeren.room.TKRoomManager;

/**
 * 视频信令分发器
 * <p>
 * 只负责发送拖动、全屏、缩放等信令，通过 TKRoomManager.pubMsg() 发布
 */
public class VideoSignalingDispatcher {

    /**
     * VideoSignalReceiver reads this adapter through getSignalingAdapter on the dispatcher its
     * context holds, so incoming messages are parsed by it too.
     */
    private VideoSignalingAdapter signalingAdapter;

    /**
     * 构造函数
     * @param signalingAdapter 消息适配器
     */
    public VideoSignalingDispatcher(VideoSignalingAdapter signalingAdapter) {
        this.signalingAdapter = signalingAdapter;
    }

    /**
     * 检查是否为教师或助教
     * @return 如果是教师或助教返回true
     */
    public boolean isTeacherOrAssistant() {
        // Evaluated on each call, so a role change applies to the next scale signal.
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    /**
     * 发送拖动恢复信令
     * @param clearMsgId 消息ID（当前未使用）
     */
    public void sendDragRecoverSignal(String clearMsgId) {
        if (signalingAdapter == null) {
            return;
        }

        DragSignalInfo info = new DragSignalInfo(null, 0f, 0f, false);
        String data = signalingAdapter.formatDragSignal(info);

        // An adapter that returns null or an empty string stops the publish.
        if (data != null && !data.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(
                signalingAdapter.getDragSignalName(),
                signalingAdapter.getDragSignalName(),
                RoomPubMsgToIdUtil.getInstance().getToExsender(),
                data, true, "ClassBegin", null);
        }
    }

    /**
     * 发送拖动位置信令
     * @param videoItem 视频项
     * @param percent 百分比坐标
     * @param videoSize 可选的视频尺寸
     */
    public void sendDragSignal(BaseVideoItem videoItem, PointF percent,
                                VideoSize videoSize) {
        if (signalingAdapter == null) {
            return;
        }

        // percent must be non-null, since its x and y are read here.
        DragSignalInfo info = new DragSignalInfo(videoItem, percent.x, percent.y,
            true, videoSize);
        String data = signalingAdapter.formatDragSignal(info);

        if (data != null && !data.isEmpty()) {

            TKRoomManager.getInstance().pubMsg(
                signalingAdapter.getDragSignalName(),
                signalingAdapter.getDragSignalName(),
                RoomPubMsgToIdUtil.getInstance().getToExsender(),
                data, true, "ClassBegin", null);
        }
    }

    /**
     * 发送全屏信令
     * @param info 全屏信令信息
     */
    public void sendFullScreenSignal(FullScreenSignalInfo info) {
        if (signalingAdapter == null) {
            return;
        }

        String data = signalingAdapter.formatFullScreenSignal(info);

        if (data != null && !data.isEmpty()) {

            TKRoomManager.getInstance().pubMsg(
                    signalingAdapter.getFullScreenSignalName(),
                    signalingAdapter.getFullScreenSignalName(),
                    RoomPubMsgToIdUtil.getInstance().getToExsender(),
                    data, true, "ClassBegin", null);
        }
    }

    /**
     * 发送缩放信令
     * @param info 缩放信令信息
     */
    public void sendScaleSignal(ScaleSignalInfo info) {
        if (signalingAdapter == null) {
            return;
        }

        // The role check runs before the adapter type check; either stops the send before any
        // formatting.
        if (!isTeacherOrAssistant()) {
            return;
        }

        // 一对多和一对一模式不发送缩放信令，直接返回
        if (signalingAdapter instanceof OneToManySignalingAdapter ||
            signalingAdapter instanceof OneToOneSignalingAdapter) {
            return;
        }

        String data = signalingAdapter.formatScaleSignal(info);

        if (data != null && !data.isEmpty()) {

            TKRoomManager.getInstance().pubMsg(
                    signalingAdapter.getScaleSignalName(),
                    signalingAdapter.getScaleSignalName(),
                    RoomPubMsgToIdUtil.getInstance().getToExsender(),
                    data, true, "ClassBegin", null);
        }
    }

    /**
     * 获取消息适配器
     * @return 消息适配器
     */
    public VideoSignalingAdapter getSignalingAdapter() {
        return signalingAdapter;
    }

    /**
     * 设置消息适配器
     * @param signalingAdapter 消息适配器
     */
    public void setSignalingAdapter(VideoSignalingAdapter signalingAdapter) {
        // Later sends, and parsing in the receiver, use the new adapter; null makes every sender
        // return early.
        this.signalingAdapter = signalingAdapter;
    }
}
