/*
 * Process-wide manager that owns one ZegoLiveRoom and tracks whether the SDK has been initialized.
 * The expected order is initSdkContext, then initSdk, and then setZegoRoomCallback,
 * setLiveEventListener and loginRoom once the init callback reports success; those three refuse to
 * act until initState is InitSuccessState. unInitSdk releases the live room and resets the state
 * so the cycle can start again.
 */
package com.bokecc.stream.zego;

import android.content.Context;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;

import java.util.Date;

public class ZegoRoomManager {
    private String logTag = "Zego_Base_Log";
    private ZegoLiveRoom liveRoom = null;
    /**
     * Written into both the room and audio-video retry configs by initSdk, for example
     * "room_retry_time=300".
     */
    private int retryTime = 300;
    /**
     * Changed only through setInitState: InitSdkCallbackWrapper sets success or failure, and
     * unInitSdk returns it to WaitInitState.
     */
    private InitState initState = InitState.WaitInitState;
    /**
     * True once setLiveEventListener has installed a forwarder; loginRoom uses it to decide
     * whether to install the logging-only callback, and unInitSdk and releaseCallbacks clear it.
     */
    private boolean liveEventListenerSet = false;

    public static ZegoRoomManager instance;

    public enum InitState {
        WaitInitState, //等待初始化
        InitSuccessState, //初始化成功
        InitFailureState, //初始化失败
    }

    public static ZegoRoomManager getInstance() {
        // Double-checked lazy creation: the outer test skips locking once an instance exists, and
        // the inner test keeps two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new ZegoRoomManager();
                }
            }
        }
        return instance;
    }

    public static String getLogTag(ZegoRoomManager zegoRoomManager) {
        return zegoRoomManager.logTag;
    }

    public void setInitState(InitState initState) {
        this.initState = initState;
    }

    public void initSdkContext(String userId, String logPath, String soFullPath, long logFileSize, Context context) {
        ZegoLiveRoom.setSDKContext(new SdkContextImpl(this, logFileSize, soFullPath, logPath, context));
        setUser(userId);
    }

    public void setUser(String userID) {
        // 设置用户ID，用户名称
        String extra = "-" + (new Date().getTime() % (new Date().getTime() / 1000));
        String userName = ProductInfo.getProductName() + extra;
        ZegoLiveRoom.setUser(userID, userName);
        Tools.log(logTag,"设置用户信息 userID :"+userID+"-userName : "+userName);
    }

    public boolean initSdk(long sdkAppId, byte[] sdkAppSign, boolean testEnv, IZegoInitSDKCompletionCallback callback) {

        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
        }

        // A repeat call after success returns false without touching the SDK, while a call made
        // while a previous init is still pending (WaitInitState) is not blocked.
        if (getInitState() == InitState.InitSuccessState) {
            Tools.log(logTag,"sdk已初始化, 无需重复初始化");
            return false;
        }

        // 设置sdk环境测试环境true，正式环境false
        ZegoLiveRoom.setTestEnv(testEnv);
        Tools.log(logTag,"设置sdk测试环境 testEnv :"+testEnv);

        // 设置房间重连时间
        ZegoLiveRoom.setConfig("room_retry_time=" + retryTime);
        // 设置音视频引擎重连时间
        ZegoLiveRoom.setConfig("av_retry_time=" + retryTime);

        // The returned flag only reports whether initialization was started; the actual result
        // arrives later through InitSdkCallbackWrapper, which sets initState.
        boolean isIniting = liveRoom.initSDK(sdkAppId, sdkAppSign, new InitSdkCallbackWrapper(this, callback));
        Tools.log(logTag, "初始化zegoSDK");
        return isIniting;
    }

    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    public boolean unInitSdk() {
        Tools.log(logTag,"unInitZegoSDK");
        if (liveRoom != null) {
            // State and flag are reset before unInitSDK so the manager reads as uninitialized
            // during teardown; liveRoom is then dropped so the next initSdk creates a new one.
            setInitState(InitState.WaitInitState);
            liveEventListenerSet = false;
            boolean result = liveRoom.unInitSDK();
            liveRoom = null;
            return result;
        }
        return false;
    }

    public void setZegoRoomCallback(IZegoRoomCallback addRoomCallback) {
        if (this.getInitState() != InitState.InitSuccessState) {
            Tools.log(logTag,"设置房间代理失败! SDK未初始化, 请先初始化SDK");
            return;
        }
        liveRoom.setZegoRoomCallback(new RoomCallbackForwarder(this, addRoomCallback));
    }

    public void releaseRoomCallback() {
        Tools.log(logTag,"releaseZegoRoomCallback");
        if (liveRoom != null) {
            liveRoom.setZegoRoomCallback(null);
        }
    }

    /**
     * Drops the live event, publisher and player callbacks, so no event reaches a manager that is
     * being destroyed.
     */
    public void releaseCallbacks() {
        Tools.log(logTag,"releaseCallbacks");
        if (liveRoom != null) {
            liveRoom.setZegoLiveEventCallback(null);
            liveEventListenerSet = false;
            liveRoom.setZegoLivePublisherCallback(null);
            liveRoom.setZegoLivePlayerCallback(null);
        }
    }

    public boolean logoutRoom() {
        Tools.log(logTag,"loginOutRoom");
        if (liveRoom != null) {
            return liveRoom.logoutRoom();
        }
        return false;
    }

    public InitState getInitState() {
        return initState;
    }

    public void setLiveEventListener(LiveEventListener liveEventListener) {
        if (this.getInitState() != InitState.InitSuccessState) {
            Tools.log(logTag,"设置房间代理失败! SDK未初始化, 请先初始化SDK");
            return;
        }
        liveRoom.setZegoLiveEventCallback(new LiveEventForwarder(this, liveEventListener));
        liveEventListenerSet = true;
    }

    public boolean loginRoom(String customToken, String roomID, int roomRole, IZegoLoginCompletionCallback callback) {

        // The token is applied before the init check, so it reaches an existing live room even
        // when the login is refused.
        setCustomToken(customToken);

        if (this.getInitState() != InitState.InitSuccessState) {
            Tools.log(logTag,"登陆失败: 请先InitSdk");
            return false;
        }

        Tools.log(logTag,"开始登陆房间!");

        String roomName = roomID;
        boolean isLogining = liveRoom.loginRoom(roomName, roomRole, new LoginCallbackWrapper(this, callback));
        // 未设置直播事件监听时只记录日志
        if (!liveEventListenerSet) {
            liveRoom.setZegoLiveEventCallback(new LiveEventLogger(this));
        }
        return isLogining;
    }

    /**
     * 设置custom token
     * @param customToken
     */
    public void setCustomToken(String customToken){
        if (liveRoom != null) {
            liveRoom.setCustomToken(customToken);
        }
    }

    /**
     * 清除单例引用
     */
    public void release() {
        // Only drops the static reference; the live room and init state stay with this object, and
        // the next getInstance builds a fresh manager in WaitInitState.
        instance = null;
    }

    public boolean isSdkInitialized(){
        // Checks the shared instance rather than this object, and getInstance creates a new,
        // uninitialized manager if release has cleared it.
        if (getInstance().getInitState() != ZegoRoomManager.InitState.InitSuccessState) {
            Tools.log(logTag,"SDK未初始化, 请先初始化SDK");
            return false;
        }
        return true;
    }
}
