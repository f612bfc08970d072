package com.bokecc.sskt.base;

import com.bokecc.sskt.base.callback.CCQuestionCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnQuestionEventListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.push.listener.CCReenterListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.sskt.base.push.listener.CCSwitchLayoutListener;

/**
 * Each event type has exactly one listener slot. A setter overwrites whatever was stored before,
 * with no list and no notice to the old listener. Passing null simply empties the slot.
 */
public final class CCAtlasClient {
    private OnStartNamedListener startNamedListener; // 开始抢麦监听
    private OnReceiveNamedListener receiveNamedListener; // 抢麦监听
    private OnRoomTimerListener roomTimerListener; // 计时监听
    private OnRollCallListener rollCallListener; // 点名监听
    private OnSendCupListener sendCupListener; // 发送奖杯监听
    private OnSendFlowerListener sendFlowerListener; // 发送奖花监听
    private OnSendHammerListener sendHammerListener; // 发送锤子监听
    private OnUserRoomStatus userRoomStatusListener; // 用户是否进入房间
    private OnUserHand userHandListener; // 举手监听
    private OnRtmpSyncListener rtmpSyncListener; // RTMP旁路监听
    private CustomCallback customCallback; // 自定义状态变化监听
    private OnRoomBroadcastListener roomBroadcastListener; // 房间广播监听
    private OnPublishMessageListener publishMessageListener; // 发布消息监听
    private OnQuestionEventListener questionEventListener2;//出题监听(答题卡)
    private OnUserCountUpdateListener userCountUpdateListener; // 在线人数更新
    private CCRoomRemindListener roomRemindListener; // 老师进入房间，老师下台，上课时间设置提醒监听
    private CCPracticeListener practiceListener; // 随堂练习
    private CCReenterListener reenterListener2; // 重复进入房间
    private OnTeacherGoListener teacherGoListener; // 老师进入
    private OnTeacherDownListener teacherDownListener; // 老师下台
    private OnRecivePublishError publishErrorListener; // 发布流错误
    private OnServerListener serverListener; // 服务器切换提示
    private OnUserControlListener userControlListener; // 自己被禁言和踢出、解除禁言
    private OnVideoControlListener videoControlListener; // 视频相关设置
    private OnTalkerAudioStatusListener talkerAudioStatusListener; // 主播音视频开关监听
    private OnSwitchSpeak switchSpeakListener; // 切换发言监听
    private CCSwitchLayoutListener switchLayoutListener2; // 切换房间布局监听
    /**
     * The explicit null is the same as the field default, so this slot starts empty like every
     * other listener field.
     */
    private OnSwitchOperateListener switchOperateListener2 = null; // 控制操作权限监听
    private CCQuestionCallBack questionCallBack; // 问题回调
    private OnPPTTriggerListener pptTriggerListener2; // ppt触发监听

    /**
     * ppt触发监听
     *
     * @param listener 监听器
     */
    public void setOnPPTTriggerListener(OnPPTTriggerListener listener) {
        this.pptTriggerListener2 = listener;
    }

    /**
     * 发布消息监听
     *
     * @param listener 监听器
     */
    public void setOnPublishMessageListener(OnPublishMessageListener listener) {
        this.publishMessageListener = listener;
    }

    /**
     * 监听流成功状态
     *
     * @param listener 监听器
     */
    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener listener) {
    }

    /**
     * 监听房间抢麦事件
     *
     * @param listener 监听器
     */
    public void setOnReceiveNamedListener(OnReceiveNamedListener listener) {
        this.receiveNamedListener = listener;
    }

    /**
     * 监听发布流状态
     *
     * @param listener 监听器
     */
    public void setOnRecivePublishError(OnRecivePublishError listener) {
        this.publishErrorListener = listener;
    }

    /**
     * 出题监听(答题卡)
     *
     * @param listener 监听器
     */
    public void setOnReciveQuestionEventListener(OnQuestionEventListener listener) {
        this.questionEventListener2 = listener;
    }

    /**
     * 监听房间点名事件
     *
     * @param listener 监听器
     */
    public void setOnRollCallListener(OnRollCallListener listener) {
        this.rollCallListener = listener;
    }

    /**
     * 监听房间计时事件
     *
     * @param listener 监听器
     */
    public void setOnRoomTimerListener(OnRoomTimerListener listener) {
        this.roomTimerListener = listener;
    }

    /**
     * RTMP旁路
     *
     * @param listener 监听器
     */
    public void setOnRtmpSyncListener(OnRtmpSyncListener listener) {
        this.rtmpSyncListener = listener;
    }

    /**
     * 发送杯子
     *
     * @param listener
     */
    public void setOnSendCupListener(OnSendCupListener listener) {
        this.sendCupListener = listener;
    }

    /**
     * 发送鲜花
     *
     * @param listener
     */
    public void setOnSendFlowerListener(OnSendFlowerListener listener) {
        this.sendFlowerListener = listener;
    }

    /**
     * 发送锤子
     *
     * @param listener
     */
    public void setOnSendHammerListener(OnSendHammerListener listener) {
        this.sendHammerListener = listener;
    }

    /**
     * 服务器切换提示
     *
     * @param listener
     */
    public void setOnServerListener(OnServerListener listener) {
        this.serverListener = listener;
    }

    /**
     * 监听房间开始抢麦事件
     *
     * @param listener 监听器
     */
    public void setOnStartNamedListener(OnStartNamedListener listener) {
        this.startNamedListener = listener;
    }

    /**
     * 监听当前房间网络波动
     *
     * @param listener 监听器
     */
    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener listener) {
    }

    /**
     * 监听当前房间网络波动
     *
     * @param listener 监听器
     */
    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener listener) {
    }

    /**
     * 权限操作监听
     *
     * @param listener
     */
    public void setOnSwitchOperateListener(OnSwitchOperateListener listener) {
        this.switchOperateListener2 = listener;
    }

    /**
     * 切换发言老师监听
     *
     * @param listener
     */
    public void setOnSwitchSpeak(OnSwitchSpeak listener) {
        this.switchSpeakListener = listener;
    }

    /**
     * 主播音视频开关监听
     *
     * @param listener
     */
    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener) {
        this.talkerAudioStatusListener = listener;
    }

    /**
     * 监听老师下台事件
     *
     * @param listener 监听器
     */
    public void setOnTeacherDownListener(OnTeacherDownListener listener) {
        this.teacherDownListener = listener;
    }

    /**
     * 监听老师上台事件
     *
     * @param listener 监听器
     */
    public void setOnTeacherGoListener(OnTeacherGoListener listener) {
        this.teacherGoListener = listener;
    }

    /**
     * 监听房间模板变化事件
     *
     * @param listener 监听器
     */
    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) {
    }

    /**
     * 监听被禁言踢出回调
     *
     * @param listener 监听器
     */
    public void setOnUserControlListener(OnUserControlListener listener) {
        this.userControlListener = listener;
    }

    /**
     * 监听房间人数更新接口
     *
     * @param listener 监听器
     */
    public void setOnUserCountUpdateListener(OnUserCountUpdateListener listener) {
        this.userCountUpdateListener = listener;
    }

    /**
     * 用户举手操作
     *
     * @param listener
     */
    public void setOnUserHand(OnUserHand listener) {
        this.userHandListener = listener;
    }

    /**
     * 用户进入房间广播状态
     *
     * @param listener
     */
    @Deprecated
    public void setOnUserRoomStatus(OnUserRoomStatus listener) {
        // Deprecated, but unlike the empty deprecated setters this one still stores the listener,
        // so the reference is kept and replaced like any other slot.
        this.userRoomStatusListener = listener;
    }

    /**
     * 视频相关设置
     *
     * @param listener
     */
    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.videoControlListener = listener;
    }

    /**
     * 视频窗口填充模式
     *
     * @param fill
     */
    @Deprecated
    public void setPlayViewModeFit(boolean fill) {

    }

    /**
     * 随堂练习
     *
     * @param listener
     */
    public void setPracticeListener(CCPracticeListener listener) {
        this.practiceListener = listener;
    }

    /**
     * Fills the single question callback slot; a later call replaces it and null clears it.
     */
    public void setQuestionListener(CCQuestionCallBack callback) {
        this.questionCallBack = callback;
    }

    /**
     * Fills the single reenter listener slot; a later call replaces it and null clears it.
     */
    public void setReenterListener(CCReenterListener listener) {
        this.reenterListener2 = listener;
    }

    /**
     * 房间广播监听
     *
     * @param listener
     */
    @Deprecated
    public void setRoomBroadcastListener(OnRoomBroadcastListener listener) {
        // Deprecated like setOnUserRoomStatus, yet the listener is still stored rather than
        // ignored.
        this.roomBroadcastListener = listener;
    }

    /**
     * 房间提醒监听
     *
     * @param listener
     */
    public void setRoomRemindListener(CCRoomRemindListener listener) {
        this.roomRemindListener = listener;
    }

    /**
     * 设置服务器地址
     */
    @Deprecated
    public void setServiceDomain() {

    }

    /**
     * 切换布局监听
     *
     * @param listener
     */
    public void setSwitchLayoutListener(CCSwitchLayoutListener listener) {
        this.switchLayoutListener2 = listener;
    }

    /**
     * 设置超时
     *
     * @param connectTimeout
     * @param writeTimeout
     * @param connectionTimeout
     */
    @Deprecated
    public void setTimeOut(int connectTimeout, int writeTimeout, int connectionTimeout) {

    }

    /**
     * 状态监听
     *
     * @param callback
     */
    public void setUpdateCustomStatus(CustomCallback callback) {
        this.customCallback = callback;
    }

    /**
     * 解除推流失败禁止重新发布
     */
    @Deprecated
    public void unMuteLocalStream() {

    }

    // Holds the shared instance, created on first access.
    public static class InstanceHolder {
        /**
         * Runs once, when InstanceHolder is first initialized. The JVM does this lazily and under
         * its own lock, so concurrent first calls to get2() still see one object. The SDK context
         * is read at that moment, so CCInteractSDK must already hold its context before the first
         * get2() call. If this initializer throws, the first access fails with
         * ExceptionInInitializerError and every later access with NoClassDefFoundError, with no
         * retry.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext(), null);

        /**
         * Private so the holder stays only a carrier for the static field and is never
         * instantiated.
         */
        private InstanceHolder() {
        }

        /**
         * Returns the same object on every call, because nothing in this class reassigns instance
         * after initialization.
         */
        public static CCAtlasClient get2() {
            return instance;
        }
    }
}
