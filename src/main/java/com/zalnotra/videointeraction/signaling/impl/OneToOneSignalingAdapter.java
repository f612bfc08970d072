/*
 * Formats and parses drag and scale JSON for a layout with two videos, using the same message
 * names and payload keys as the many-video adapter. Full-screen is inert here: formatting gives an
 * empty string and parsing gives an empty list. calculatePercentPosition turns a window's pixel
 * position into the percentages that formatDragSignal and formatDragSignalBoth put under
 * "otherVideoStyle". formatAllScaleSignals uses appendScaleIfMoved to include only windows that
 * are in Move. sendAllScaleSignals publishes that body to getToIdTarget() for teachers only.
 * Parsing resolves each peerid through the optional lookupCallback.
 */
package com.zalnotra.videointeraction.signaling.impl;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.signaling.DragSignalParseResult;
import com.zalnotra.videointeraction.signaling.FullScreenSignalParseResult;
import com.zalnotra.videointeraction.signaling.ScaleSignalParseResult;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对一视频信令适配器
 * O2O 模式下的信令格式化与解析（全屏信令暂不发送）
 */
public class OneToOneSignalingAdapter implements VideoSignalingAdapter {

    /** 视频数据查找回调 */
    private VideoItemLookupCallback lookupCallback;

    /**
     * 视频项查找回调接口
     */
    public interface VideoItemLookupCallback {
        /**
         * Its result, null included, is stored unchanged on each parsed signal info.
         */
        BaseVideoItem findByPeerId(String peerId);
    }

    /**
     * 构造一对一信令适配器
     * @param lookupCallback 视频查找回调
     */
    public OneToOneSignalingAdapter(VideoItemLookupCallback lookupCallback) {
        // There is no setter, so a null passed here stays null and every parsed signal then
        // carries a null video item.
        this.lookupCallback = lookupCallback;
    }

    @Override
    public String getDragSignalName() {
        // These names match the many-video adapter, so both modes publish and listen on the same
        // message names.
        return "videoDraghandle";
    }

    @Override
    public String getFullScreenSignalName() {
        return "DoubleClickVideo";
    }

    @Override
    public String getScaleSignalName() {
        return "VideoChangeSize";
    }

    /**
     * O2O 全屏信令暂不实现，返回空字符串
     */
    @Override
    public String formatFullScreenSignal(FullScreenSignalInfo info) {
        return "";
    }

    /**
     * 按容器内可移动范围计算视频拖拽位置的左、上百分比
     * @param item 视频项
     * @param containerWidth 容器宽度
     * @param offsetX 水平偏移
     * @param containerHeight 容器高度
     * @param isLeftRelative 视频左边距是否已不含水平偏移
     * @return {左百分比, 上百分比}，未拖拽时均为 0
     */
    public float[] calculatePercentPosition(VideoItem item, int containerWidth, int offsetX, int containerHeight,
                                            boolean isLeftRelative) {
        // Both percentages stay 0 unless item.isDrag is true, and the same holds for percentTop
        // when its guard below fails.
        double percentLeft = 0.0;
        double percentTop = 0.0;
        if (item.isDrag) {
            float left;
            if (isLeftRelative) {
                // When isLeftRelative is true, parent.getLeft() is used as is; otherwise offsetX
                // plus 8 is removed first, the same amount removed from movableWidth.
                left = item.parent.getLeft() / 1.0F;
            } else {
                left = (item.parent.getLeft() - offsetX - 8) / 1.0F;
            }
            // For example, containerWidth 1000, offsetX 100 and width 200 give 1000-100-8-200 =
            // 692; a getLeft() of 446, not relative, gives left 338, and 338/692 ≈ 0.488.
            int movableWidth = containerWidth - offsetX - 8 - item.parent.getWidth();
            percentLeft = left / movableWidth;
            // The top stays 0 when the window sits at the top or fills the full height; e.g. top
            // 150, containerHeight 600 and height 300 give 150/300 = 0.5.
            if (item.parent.getTop() != 0 && containerHeight != item.parent.getHeight()) {
                percentTop = item.parent.getTop() / 1.0F / (containerHeight - item.parent.getHeight());
            }
        }
        return new float[]{(float) percentLeft, (float) percentTop};
    }

    @Override
    public String formatDragSignal(DragSignalInfo info) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject otherVideoStyle = new JSONObject();
            // With a null video item the result is {"otherVideoStyle":{}}, with no entries.
            if (info.videoItem != null) {
                JSONObject item = new JSONObject();
                item.put("percentTop", info.percentTop);
                item.put("percentLeft", info.percentLeft);
                item.put("isDrag", info.isDrag);
                otherVideoStyle.put(info.videoItem.peerid, item);
            }
            jsonObject.put("otherVideoStyle", otherVideoStyle);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 一对一双视频同时拖拽信令格式化
     * @param oneVideo 视频 One
     * @param twoVideo 视频 Two
     * @return JSON 信令字符串
     */
    public String formatDragSignalBoth(VideoItem oneVideo, VideoItem twoVideo) {
        // oneVideo is read without a null check and must be non-null; twoVideo may be null and is
        // then left out.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject otherVideoStyle = new JSONObject();
            JSONObject json = new JSONObject();
            // Values are taken straight from moveTop, moveLeft and isDrag with no videoState
            // check; the same shape is written for the second video.
            json.put("percentTop", oneVideo.moveTop);
            json.put("percentLeft", oneVideo.moveLeft);
            json.put("isDrag", oneVideo.isDrag);
            otherVideoStyle.put(oneVideo.peerid, json);
            if (twoVideo != null) {
                JSONObject jsonTwo = new JSONObject();
                jsonTwo.put("percentTop", twoVideo.moveTop);
                jsonTwo.put("percentLeft", twoVideo.moveLeft);
                jsonTwo.put("isDrag", twoVideo.isDrag);
                // If both videos share a peerid, the second entry replaces the first.
                otherVideoStyle.put(twoVideo.peerid, jsonTwo);
            }
            jsonObject.put("otherVideoStyle", otherVideoStyle);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String formatScaleSignal(ScaleSignalInfo info) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject ScaleVideoData = new JSONObject();
            if (info.videoItem != null) {
                JSONObject item = new JSONObject();
                item.put("scale", info.scale);
                ScaleVideoData.put(info.videoItem.peerid, item);
            }
            jsonObject.put("ScaleVideoData", ScaleVideoData);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 一对一双视频同时缩放信令格式化
     * @param oneVideo 视频 One
     * @param twoVideo 视频 Two
     * @return JSON 信令字符串
     */
    public String formatAllScaleSignals(VideoItem oneVideo, VideoItem twoVideo) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject ScaleVideoData = new JSONObject();
            // Either argument may be null; only videos that pass appendScaleIfMoved's checks are
            // added.
            appendScaleIfMoved(ScaleVideoData, oneVideo);
            appendScaleIfMoved(ScaleVideoData, twoVideo);
            // An empty string here makes sendAllScaleSignals publish nothing.
            if (ScaleVideoData.length() == 0) return "";
            jsonObject.put("ScaleVideoData", ScaleVideoData);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 如果视频当前处于移动状态，将其缩放数据追加到 JSON 对象中
     * @param dataObj JSON 数据对象
     * @param videoItem 视频项，可为 null
     */
    private void appendScaleIfMoved(JSONObject dataObj, VideoItem videoItem) throws JSONException {
        // Skips the item when it is null, has a null peerid, is not in Move, or has a moveScale of
        // zero or less.
        if (videoItem != null && videoItem.peerid != null &&
                videoItem.videoState == VideoState.Move && videoItem.moveScale > 0) {
            JSONObject item = new JSONObject();
            item.put("scale", videoItem.moveScale);
            dataObj.put(videoItem.peerid, item);
        }
    }

    /**
     * O2O 全屏信令暂不实现
     */
    @Override
    public FullScreenSignalParseResult parseFullScreenSignal(Object message) {
        return new FullScreenSignalParseResult(new ArrayList<>());
    }

    @Override
    public DragSignalParseResult parseDragSignal(Object message) {
        JSONObject jsonObject = parseJsonObject(message);
        if (jsonObject == null) {
            // Unreadable input gives no entries, a null raw style and isAllNotDrag true.
            return new DragSignalParseResult(new ArrayList<>(), null, true);
        }
        List<DragSignalInfo> signals = new ArrayList<>();
        JSONObject otherVideoStyle = jsonObject.optJSONObject("otherVideoStyle");
        boolean isAllNotDrag = true;
        if (otherVideoStyle != null) {
            Iterator<String> keys = otherVideoStyle.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject itemStyle = otherVideoStyle.optJSONObject(key);
                if (itemStyle == null) continue;
                float percentLeft = (float) itemStyle.optDouble("percentLeft", 0);
                float percentTop = (float) itemStyle.optDouble("percentTop", 0);
                if (percentLeft < 0) percentLeft = 0f;
                if (percentTop < 0) percentTop = 0f;
                // isDrag is read with optBoolean and defaults to false.
                boolean isDrag = itemStyle.optBoolean("isDrag", false);
                if (isAllNotDrag) {
                    // The first entry with isDrag true makes isAllNotDrag false for good; e.g.
                    // entries false then true give false.
                    isAllNotDrag = !isDrag;
                }
                // The lookup is done inline, so a null callback gives a null video item while the
                // key is still kept in signalInfo.peerid.
                BaseVideoItem videoItem = lookupCallback != null ? lookupCallback.findByPeerId(key) : null;
                DragSignalInfo signalInfo = new DragSignalInfo(videoItem, percentLeft, percentTop, isDrag);
                signalInfo.peerid = key;
                signals.add(signalInfo);
            }
        }
        return new DragSignalParseResult(signals, otherVideoStyle, isAllNotDrag);
    }

    @Override
    public ScaleSignalParseResult parseScaleSignal(Object message) {
        JSONObject jsonObject = parseJsonObject(message);
        if (jsonObject == null) {
            return new ScaleSignalParseResult(new ArrayList<>());
        }
        List<ScaleSignalInfo> signals = new ArrayList<>();
        JSONObject scaleData = jsonObject.optJSONObject("ScaleVideoData");
        if (scaleData != null) {
            Iterator<String> keys = scaleData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject itemData = scaleData.optJSONObject(key);
                if (itemData == null) continue;
                // A missing scale defaults to 1.0, and the key is passed so the peer stays known
                // without a video item.
                float scale = (float) itemData.optDouble("scale", 1.0);
                BaseVideoItem videoItem = lookupCallback != null ? lookupCallback.findByPeerId(key) : null;
                signals.add(new ScaleSignalInfo(videoItem, scale, key));
            }
        }
        return new ScaleSignalParseResult(signals);
    }

    /**
     * 发送同时缩放信令（One2One 模式：同时发送 One 和 Two 的缩放数据）
     * @param oneVideo  视频视图 One
     * @param twoVideo  视频视图 Two
     */
    public void sendAllScaleSignals(VideoItem oneVideo, VideoItem twoVideo) {
        // Users for whom mySelf_isTeacher() is false return before any formatting.
        if (!TKUserUtil.mySelf_isTeacher()) return;
        String body = formatAllScaleSignals(oneVideo, twoVideo);
        if (body != null && !body.isEmpty()) {
            // The target comes from getToIdTarget(), and an empty body, meaning no qualifying
            // video or a formatting error, is never published.
            TKRoomManager.getInstance().pubMsg(getScaleSignalName(), getScaleSignalName(),
                    getToIdTarget(), body, true, "ClassBegin", null);
        }
    }

    /**
     * 获取发送信令的目标 ID
     * @return 目标用户 ID
     */
    public String getToIdTarget() {
        // Reads the target from the RoomPubMsgToIdUtil singleton on each call instead of caching
        // it.
        return RoomPubMsgToIdUtil.getInstance().getToExauditor();
    }

    /**
     * 解析 JSON 对象（支持 String 和 Map 两种输入格式）
     * @param message 原始消息对象
     * @return 解析后的 JSONObject，失败返回 null
     */
    private JSONObject parseJsonObject(Object message) {
        // A String is parsed and a Map is wrapped; other types, null, and malformed strings give
        // null.
        JSONObject jsonObject = null;
        if (message instanceof String) {
            try {
                jsonObject = new JSONObject((String) message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message instanceof Map) {
            jsonObject = new JSONObject((Map) message);
        }
        return jsonObject;
    }
}
