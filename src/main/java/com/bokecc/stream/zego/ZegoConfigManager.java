/*
 * Wraps the live-room SDK settings behind one shared instance. Most setters first ask
 * isSdkInitialized, which reads the init state from ZegoRoomManager, and then forward to the live
 * room it returns; if the SDK is not ready they only log and return. Resolution, bitrate and fps
 * changes are written into the single avConfig kept here, and the whole object is submitted again,
 * so earlier changes carry over into later calls. Camera and mic toggles record their state in
 * static flags and in the streamExtraInfo map. The plain toggles then publish that map as JSON,
 * while the WithoutReport variants leave it for the next upload.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbParam;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Zego功能配置管理类
 */

public class ZegoConfigManager {
    private String logTag = "Zego_Config_Log";
    /**
     * These are static, so the last camera and mic state set through any instance is shared by all
     * of them; both start as true.
     */
    private static Boolean cameraEnabled = true, micEnabled = true;
    /**
     * Every resolution, bitrate and fps setter mutates this object in place and submits it again,
     * so a value set by one setter is resent unchanged by the others.
     */
    public ZegoAvConfig avConfig = new ZegoAvConfig(3);
    public ZegoAudioReverbParam audioReverbParam = new ZegoAudioReverbParam();
    /**
     * Holds the audio and video on/off flags under the AUDIO and VIDEO keys. It starts empty, so a
     * flag that was never toggled reads as null until a toggle or setStreamExtraInfo fills it.
     */
    private HashMap<String, Boolean> streamExtraInfo = new HashMap<>();
    public static ZegoConfigManager instance;
    private final String AUDIO = "audio";
    private final String VIDEO = "video";

    public ZegoConfigManager() {
    }

    /**
     * 单例获取
     */
    public static ZegoConfigManager getInstance() {
        // The outer null test skips the lock once the instance exists. The inner test, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ZegoConfigManager.class) {
                if (instance == null) {
                    instance = new ZegoConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 调用enableSpeaker开启/关闭扬声器
     *
     * @param enable true: 开启扬声器 false: 关闭扬声器
     */
    public void enableSpeaker(boolean enable) {
        Tools.log(logTag, enable ? "开启扬声器" : "关闭扬声器");
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom().enableSpeaker(enable);
    }

    /**
     * 调用enableCamera启动/关闭摄像头
     *
     * @param enable true: 启动摄像头 false: 关闭摄像头
     */
    public void enableCamera(boolean enable) {
        if (!isSdkInitialized()) {
            return;
        }
        Tools.log(logTag, enable ? "启用摄像头" : "关闭摄像头");
        ZegoRoomManager.getInstance().getLiveRoom().enableCamera(enable);
        setCameraEnabled(enable);
        // The flag and map are updated before the upload so the JSON sent out already carries this
        // camera change.
        streamExtraInfo.put(VIDEO, enable);
        uploadStreamExtraInfo();
    }

    /**
     * 调用enableCamera启动/关闭摄像头, 但不在房间广播流额外信息
     *
     * @param enable true: 启动摄像头 false: 关闭摄像头
     */
    public void enableCameraWithoutReport(boolean enable) {
        // Same steps as enableCamera but with no upload; the new video flag is only sent by a
        // later uploadStreamExtraInfo call, for example from enableMic.
        if (!isSdkInitialized()) {
            return;
        }
        Tools.log(logTag, enable ? "启用摄像头" : "关闭摄像头");
        ZegoRoomManager.getInstance().getLiveRoom().enableCamera(enable);
        setCameraEnabled(enable);
        streamExtraInfo.put(VIDEO, enable);
    }

    /**
     * 调用requireHardwareEncoder来启动/关闭硬编
     *
     * @param enable true: 启动硬编 false: 关闭硬编
     */
    public void enableHardwareEncode(boolean enable) {
        // Unlike most setters here, this one skips isSdkInitialized and calls a static SDK method,
        // so it runs even before init succeeds.
        Tools.log(logTag, enable ? "开启硬编" : "关闭硬编");
        ZegoLiveRoom.requireHardwareEncoder(enable);
    }

    /**
     * 调用requireHardwareDecoder来启动/关闭硬解
     *
     * @param enable true: 启动硬解 false: 关闭硬解
     */
    public void enableHardwareDecode(boolean enable) {
        // Also runs without the init check, through a static SDK method.
        Tools.log(logTag, enable ? "开启硬解" : "关闭硬解");
        ZegoLiveRoom.requireHardwareDecoder(enable);
    }

    /**
     * 调用enableMic，启用/关闭麦克风
     *
     * @param enable true: 启用麦克风 false: 关闭麦克风
     */
    public void enableMic(boolean enable) {
        Tools.log(logTag, enable ? "启用麦克风" : "关闭麦克风");
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom().enableMic(enable);
        setMicEnabled(enable);
        // Map before upload, as in enableCamera, so the published audio flag matches this call.
        streamExtraInfo.put(AUDIO, enable);
        uploadStreamExtraInfo();
    }

    /**
     * 调用enableMic，启用/关闭麦克风, 但不在房间广播流额外信息
     *
     * @param enable true: 启用麦克风 false: 关闭麦克风
     */
    public void enableMicWithoutReport(boolean enable) {
        Tools.log(logTag, enable ? "启用麦克风" : "关闭麦克风");
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom().enableMic(enable);
        setMicEnabled(enable);
        streamExtraInfo.put(AUDIO, enable);
    }

    /**
     * 调用setAppOrientation设置App方向
     *
     * @param orientation 角度
     */
    public void setAppOrientation(int orientation) {
        Tools.log(logTag, "setAppOrientation");
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom()
                .setAppOrientation(orientation);
    }

    /**
     * 调用setViewMode设置拉流视图模式
     */
    public void setPlayViewMode(int viewMode, String streamID) {
        Tools.log(logTag, "设置拉流视图模式 viewMode : " + viewMode + "streamID :" + streamID);
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom().setViewMode(viewMode, streamID);
    }

    /**
     * 调用setPreviewViewMode设置预览视图模式
     */
    public void setPreviewViewMode(int viewMode) {
        Tools.log(logTag, "设置预览视图模式 viewMode :" + viewMode);
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom().setPreviewViewMode(viewMode);
    }

    /**
     * 调用enablePreviewMirror设置预览视频镜像
     *
     * @param enable true: 开启预览镜像 false: 关闭预览镜像
     */
    public void enablePreviewMirror(boolean enable) {
        Tools.log(logTag, enable ? "开启预览镜像" : "关闭预览镜像");
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom().enablePreviewMirror(enable);
    }

    /**
     * 调用setFrontCam前后摄像头切换
     *
     * @param front true: 启用前置摄像头 false: 启用后置摄像头
     */
    public boolean setFrontCam(boolean front) {
        // Returns false both when the SDK is not initialized and when the SDK call itself returns
        // false; the caller cannot tell the two cases apart.
        Tools.log(logTag, front ? "开启前置摄像头" : "关闭前置摄像头");
        if (!isSdkInitialized()) {
            return false;
        }
        return ZegoRoomManager.getInstance().getLiveRoom().setFrontCam(front);
    }

    /**
     * 设置推流视频的采集和编码分辨率
     */
    public void setPublishResolution(int width, int height) {
        Tools.log(logTag, "setPublishResolution?width=" + width + "&height=" + height);
        if (!isSdkInitialized()) {
            return;
        }
        ZegoLiveRoom zegoLiveRoom = ZegoRoomManager.getInstance().getLiveRoom();
        // Capture and encode get the same size, e.g. 1280x720 for both. The whole avConfig is then
        // resubmitted with any bitrate or fps set earlier.
        avConfig.setVideoCaptureResolution(width, height);
        avConfig.setVideoEncodeResolution(width, height);
        zegoLiveRoom.setAVConfig(avConfig);
    }

    /**
     * 设置推流视频编码分辨率
     */
    public void setPublishCaptureResolution(int width, int height) {
        Tools.log(logTag, "setPublishCaptureResolution?width=" + width + "&height=" + height);
        if (!isSdkInitialized()) {
            return;
        }
        ZegoLiveRoom zegoLiveRoom = ZegoRoomManager.getInstance().getLiveRoom();
        // Only the encode resolution changes here; the capture resolution already in avConfig
        // keeps its previous value.
        avConfig.setVideoEncodeResolution(width, height);
        zegoLiveRoom.setAVConfig(avConfig, 1);
    }

    /**
     * 设置视频编码码率
     */
    public void setVideoBitrate(int bitrate) {
        Tools.log(logTag, "设置视频码率 videoBitrate : " + bitrate);
        if (!isSdkInitialized()) {
            return;
        }
        ZegoLiveRoom zego = ZegoRoomManager.getInstance().getLiveRoom();
        // Only the bitrate is changed in the shared config; the resubmitted object keeps the
        // resolution and fps from earlier calls.
        avConfig.setVideoBitrate(bitrate);
        zego.setAVConfig(avConfig);
    }

    /**
     * 设置视频帧率
     */
    public void setVideoFps(int fps) {
        Tools.log(logTag, "设置视频帧率 fps : " + fps);
        if (!isSdkInitialized()) {
            return;
        }
        ZegoLiveRoom zego = ZegoRoomManager.getInstance().getLiveRoom();
        // Stores the frame rate in the shared config and resubmits all of it, as setVideoBitrate
        // does.
        avConfig.setVideoFPS(fps);
        zego.setAVConfig(avConfig);
    }

    /**
     * 调用setPlayVolume设置拉流音量
     *
     * @param volume 音量值
     */
    public void setPlayVolume(int volume) {
        Tools.log(logTag, "设置拉流音量, volume :" + volume);
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom().setPlayVolume(volume);
    }

    /**
     * 调用activateAudioPlayStream静音/非静音音频流
     *
     * @param streamID 流ID
     * @param active   true非静音 false静音
     */
    public void activateAudioPlayStream(String streamID, boolean active) {
        Tools.log(logTag, "流ID : " + streamID + "-是否接收音频数据" + active);
        if (!isSdkInitialized()) {
            return;
        }
        ZegoRoomManager.getInstance().getLiveRoom().activateAudioPlayStream(streamID, active);
    }

    /**
     * 调用activateVideoPlayStream静音/非静音视频流
     *
     * @param streamID 流ID
     * @param active   true非静音 false静音
     */
    public void activateVideoPlayStream(String streamID, boolean active) {
        Tools.log(logTag, "流ID : " + streamID + "-是否接收视频数据" + active);
        if (!isSdkInitialized()) {
            return;
        }

        ZegoRoomManager.getInstance().getLiveRoom().activateVideoPlayStream(streamID, active);
    }

    /**
     * 上传额外流信息
     */
    public void uploadStreamExtraInfo() {
        // There is no init check here. The method builds {"platform":1,"audio":…,"video":…} from
        // the map; a JSONException is only printed, so a failed upload is silent to the caller.
        try {
            JSONObject jo = new JSONObject();
            jo.put("platform", 1);
            // A key that was never set yields null from the map, and org.json's put then leaves
            // that key out of the JSON.
            jo.put(AUDIO, streamExtraInfo.get(AUDIO));
            jo.put(VIDEO, streamExtraInfo.get(VIDEO));
            ZegoRoomManager.getInstance().getLiveRoom().updateStreamExtraInfo(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setCameraEnabled(Boolean enabled) {
        // Writes the static field, so the new value is seen through every instance.
        cameraEnabled = enabled;
    }

    private void setMicEnabled(Boolean enabled) {
        micEnabled = enabled;
    }

    public void setStreamExtraInfo(HashMap<String, Boolean> streamInfo) {
        // Keeps the caller's map itself rather than a copy, so later toggles write into that same
        // map.
        this.streamExtraInfo = streamInfo;
    }

    /**
     * 设置功能必须在SDK初始化完成后调用
     */
    private boolean isSdkInitialized() {
        // Any state other than InitSuccessState counts as not initialized; the failure is logged
        // and every guarded setter becomes a no-op.
        if (ZegoRoomManager.getInstance().getInitState() != ZegoRoomManager.InitState.InitSuccessState) {
            Tools.log(logTag, "设置失败! SDK未初始化, 请先初始化SDK");
            return false;
        }
        return true;
    }

    public HashMap<String, Boolean> getStreamExtraInfo() {
        // Returns the live map, so changes the caller makes to it show up in the next upload.
        return this.streamExtraInfo;
    }

    public Boolean getCameraEnabled() {
        return cameraEnabled;
    }

    public Boolean getMicEnabled() {
        return micEnabled;
    }

}
