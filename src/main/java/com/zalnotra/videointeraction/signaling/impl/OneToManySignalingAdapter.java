/*
 * Builds and reads the JSON bodies of the drag, scale and full-screen room messages for layouts
 * with many video windows. On the way out, the format methods turn one signal info or a list of
 * VideoItemToMany into JSON keyed by peerid under "otherVideoStyle" or "ScaleVideoData". The send
 * methods then publish that JSON through TKRoomManager.pubMsg, but only when mySelf_isTeacher() is
 * true and the body is non-empty. On the way in, the parse methods accept a String or a Map, walk
 * the keyed entries and resolve each peerid through lookupCallback, the only shared state, which
 * may be null. JSON errors are printed and turned into an empty string or an empty result instead
 * of being thrown.
 */
package com.zalnotra.videointeraction.signaling.impl;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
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
 * 一对多视频信令适配器。
 * 处理多视频场景的拖拽、缩放信令解析与发送，支持批量操作。
 */
public class OneToManySignalingAdapter implements VideoSignalingAdapter {

    /** 视频数据查找回调 */
    private VideoItemLookupCallback lookupCallback;

    /**
     * 视频项查找回调接口
     */
    public interface VideoItemLookupCallback {
        /**
         * Whatever this returns, null included, is stored unchanged as the video item of each
         * parsed signal info.
         */
        BaseVideoItem findByPeerId(String peerId);
    }

    /**
     * 构造一对多信令适配器
     * @param lookupCallback 视频查找回调
     */
    public OneToManySignalingAdapter(VideoItemLookupCallback lookupCallback) {
        // A null callback is allowed; findVideoItem then returns null, so parsed signals carry no
        // video item.
        this.lookupCallback = lookupCallback;
    }

    /**
     * Leaves lookupCallback null until setLookupCallback is called, so any parse before that
     * yields null video items.
     */
    public OneToManySignalingAdapter() {
    }

    @Override
    public String getDragSignalName() {
        // The send methods pass each signal name as both of the first two pubMsg arguments.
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

    @Override
    public String formatFullScreenSignal(FullScreenSignalInfo info) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is {"isFullScreen":bool,"peerid":id}; peerid is left out when there is no
            // video item.
            jsonObject.put("isFullScreen", info.isFullScreen);
            if (info.videoItem != null) {
                jsonObject.put("peerid", info.videoItem.peerid);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String formatDragSignal(DragSignalInfo info) {
        JSONObject jsonObject = new JSONObject();
        JSONObject otherVideoStyle = new JSONObject();
        try {
            JSONObject item = new JSONObject();
            item.put("percentTop", info.percentTop);
            item.put("percentLeft", info.percentLeft);
            item.put("isDrag", info.isDrag);
            if (info.videoItem != null) {
                // With a null video item the body is still produced as {"otherVideoStyle":{}},
                // which parseDragSignal reads as no entries with isAllNotDrag true.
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
     * 批量格式化拖拽信令
     * @param lsArr 视频列表
     * @return JSON 信令字符串
     */
    public String formatDragSignalAll(ArrayList<VideoItemToMany> lsArr) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject otherVideoStyle = new JSONObject();
            // Each list item adds one entry keyed by its peerid; a later item with the same peerid
            // replaces the earlier one, because JSONObject.put overwrites.
            for (int i = 0; i < lsArr.size(); i++) {
                VideoItemToMany videoItemToMany = lsArr.get(i);
                JSONObject json = new JSONObject();
                // Only windows in the Move state report their stored moveTop and moveLeft; every
                // other window is sent reset as {"percentTop":0,"percentLeft":0,"isDrag":false}.
                if (videoItemToMany.videoState == VideoState.Move) {
                    json.put("percentTop", videoItemToMany.moveTop);
                    json.put("percentLeft", videoItemToMany.moveLeft);
                    json.put("isDrag", true);
                } else {
                    json.put("percentTop", 0);
                    json.put("percentLeft", 0);
                    json.put("isDrag", false);
                }
                otherVideoStyle.put(videoItemToMany.peerid, json);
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
        JSONObject jsonObject = new JSONObject();
        JSONObject ScaleVideoData = new JSONObject();
        try {
            JSONObject item = new JSONObject();
            item.put("scale", info.scale);
            if (info.videoItem != null) {
                // As with drag, a null video item still yields {"ScaleVideoData":{}}, which parses
                // to no scale entries.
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
     * 批量格式化缩放信令
     * @param lsArr 视频列表
     * @return JSON 信令字符串
     */
    private String formatAllScaleSignals(ArrayList<VideoItemToMany> lsArr) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject ScaleVideoData = new JSONObject();
            for (VideoItemToMany videoItemToMany : lsArr) {
                // Windows are included only if they are in Move and have a positive moveScale;
                // e.g. windows A (Move, 1.5), B (Move, 0) and C (not Move) give
                // {"ScaleVideoData":{"A":{"scale":1.5}}}.
                if (videoItemToMany.videoState == VideoState.Move && videoItemToMany.moveScale > 0) {
                    JSONObject item = new JSONObject();
                    item.put("scale", videoItemToMany.moveScale);
                    ScaleVideoData.put(videoItemToMany.peerid, item);
                }
            }
            // Returning an empty string when nothing qualifies makes sendAllScaleSignals skip
            // publishing.
            if (ScaleVideoData.length() == 0)
                return "";
            jsonObject.put("ScaleVideoData", ScaleVideoData);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public FullScreenSignalParseResult parseFullScreenSignal(Object message) {
        JSONObject jsonObject = parseJsonObject(message);
        if (jsonObject == null) {
            return new FullScreenSignalParseResult(new ArrayList<>());
        }
        List<FullScreenSignalInfo> signals = new ArrayList<>();
        // Missing fields default to false and an empty peerid, and exactly one entry is still
        // added, so the result is never empty for readable JSON.
        boolean isFullScreen = jsonObject.optBoolean("isFullScreen", false);
        String peerid = jsonObject.optString("peerid", "");
        BaseVideoItem videoItem = findVideoItem(peerid);
        signals.add(new FullScreenSignalInfo(videoItem, isFullScreen));
        return new FullScreenSignalParseResult(signals);
    }

    @Override
    public DragSignalParseResult parseDragSignal(Object message) {
        JSONObject jsonObject = parseJsonObject(message);
        if (jsonObject == null) {
            // Unreadable input gives the same result as a message without otherVideoStyle: no
            // entries, a null raw style and isAllNotDrag true.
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
                // Entries that are not JSON objects are skipped and do not affect isAllNotDrag.
                if (itemStyle == null) continue;
                float percentLeft = (float) itemStyle.optDouble("percentLeft", 0);
                float percentTop = (float) itemStyle.optDouble("percentTop", 0);
                // Negative percentages are clamped to 0; values above 1 pass through unchanged.
                if (percentLeft < 0) percentLeft = 0f;
                if (percentTop < 0) percentTop = 0f;
                // The raw isDrag value goes through Tools.isTure rather than optBoolean.
                boolean isDrag = Tools.isTure(itemStyle.opt("isDrag"));
                // isAllNotDrag turns false at the first entry with isDrag true and then stays
                // false; e.g. entries false, true, false give false, and only all-false entries
                // keep it true.
                if (isAllNotDrag) {
                    isAllNotDrag = !isDrag;
                }
                BaseVideoItem videoItem = findVideoItem(key);
                DragSignalInfo signalInfo = new DragSignalInfo(videoItem, percentLeft, percentTop, isDrag);
                // The key is also stored on the info so the peerid stays available when the lookup
                // returns null.
                signalInfo.peerid = key;
                signals.add(signalInfo);
            }
        }
        // The raw otherVideoStyle object is returned as well, including any entries skipped above.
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
                // A missing or non-numeric scale defaults to 1.0; zero or negative values are not
                // filtered here.
                float scale = (float) itemData.optDouble("scale", 1.0);
                BaseVideoItem videoItem = findVideoItem(key);
                signals.add(new ScaleSignalInfo(videoItem, scale, key));
            }
        }
        return new ScaleSignalParseResult(signals);
    }

    /**
     * 发送批量拖拽信令
     * @param listVideos 视频列表
     */
    public void sendDragSignalAll(ArrayList<VideoItemToMany> listVideos) {
        // For users where mySelf_isTeacher() is false, nothing is formatted or published.
        if (TKUserUtil.mySelf_isTeacher()) {
            // 老师发送视频拖拽信令
            String body = formatDragSignalAll(listVideos);
            // An empty body comes from a JSONException during formatting, and then nothing is
            // sent.
            if (body != null && !body.isEmpty()) {
                TKRoomManager.getInstance().pubMsg(getDragSignalName(), getDragSignalName(),
                        RoomPubMsgToIdUtil.getInstance().getToExauditor(), body, true, "ClassBegin", null);
            }
        }
    }

    /**
     * 发送缩放信令
     * @param videoItem 视频项
     * @param scale 缩放比例
     */
    public void sendScaleSignal(VideoItemToMany videoItem, float scale) {
        if (TKUserUtil.mySelf_isTeacher()) {
            // O2M模式下 小窗口缩放
            if (videoItem == null) return;
            ScaleSignalInfo signalInfo = new ScaleSignalInfo(videoItem, scale);
            // The two-argument info is formatted under videoItem.peerid as
            // {"ScaleVideoData":{peerid:{"scale":scale}}}.
            String body = formatScaleSignal(signalInfo);
            if (body != null && !body.isEmpty()) {
                TKRoomManager.getInstance().pubMsg(getScaleSignalName(), getScaleSignalName(),
                        RoomPubMsgToIdUtil.getInstance().getToExauditor(), body, true, "ClassBegin", null);
            }
        }
    }

    /**
     * 发送批量缩放信令
     * @param listVideos 视频列表
     */
    public void sendAllScaleSignals(ArrayList<VideoItemToMany> listVideos) {
        if (TKUserUtil.mySelf_isTeacher()) {
            // O2M模式下 缩放
            if (listVideos == null || listVideos.isEmpty()) return;
            String body = formatAllScaleSignals(listVideos);
            if (body != null && !body.isEmpty()) {
                TKRoomManager.getInstance().pubMsg(getScaleSignalName(), getScaleSignalName(),
                        RoomPubMsgToIdUtil.getInstance().getToExauditor(), body, true, "ClassBegin", null);
            }
        }
    }

    private BaseVideoItem findVideoItem(String peerId) {
        // Looks the peer up through the current callback when one is set and returns null when
        // none is.
        if (lookupCallback != null) {
            return lookupCallback.findByPeerId(peerId);
        }
        return null;
    }

    /**
     * 解析 JSON 对象（支持 String 和 Map 两种输入格式）
     * @param message 原始消息对象
     * @return 解析后的 JSONObject，失败返回 null
     */
    private JSONObject parseJsonObject(Object message) {
        // A String is parsed and a Map is wrapped; any other type, null included, and a malformed
        // string all give null, which the parse methods turn into empty results.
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

    /**
     * 设置视频查找回调
     * @param lookupCallback 回调接口实现
     */
    public void setLookupCallback(VideoItemLookupCallback lookupCallback) {
        // Replaces the callback; only parses made after this call use the new one.
        this.lookupCallback = lookupCallback;
    }
}
