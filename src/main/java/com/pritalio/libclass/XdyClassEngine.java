/*
 * Wraps a multi-backend RTC engine in one lazily created shared instance and adds the classroom
 * entry point. init must run first, because the engine's InitParams reads the stored application
 * context rather than the context passed in. joinChannel rebuilds the engine, sets its audio
 * scenario and video encoder, and then joins. joinClass records the screenshot-ban flag from the
 * class URL and starts the given activity with that URL.
 */
package com.pritalio.libclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.XrtcEngine;
import com.av.xrtc.params.InitParams;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.AudioScenarioType;
import com.av.xrtc.type.RtcType;
import com.av.xrtc.type.VideoEncodeType;
import com.pritalio.libclass.utils.EVideoConfig;

/**
 * Xdy Class SDK 集成类
 */
public class XdyClassEngine {
 
    /***SDK 实例***/
    private static XdyClassEngine instance = null;
 
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static XdyClassEngine getInstance() {
        if (instance == null) {
            instance = new XdyClassEngine();
        }
        return instance;
    }
    /***Application Context***/
    private Context applicationContext;
 
    public Context getApplicationContext() {
        return applicationContext;
    }
 
    public XrtcEngine getRtcEngine() {
        return mRtcEngine;
    }
 
    /****RTC SDK 实例****/
    private XrtcEngine mRtcEngine;
 
    /**
     * Only joinChannel sets this flag, so it reads false until the first join.
     */
    private boolean videoDynamicSubscribe;
    public boolean isVideoDynamicSubscribe() {
        return videoDynamicSubscribe;
    }
 
    /*****SDK 初始化，传入参数：appId：申请的appid；domain：域名；secretKey：密钥；
     * sdkType：sdk类型，支持agoraRtc、hrtc、trtc、yunxinrtc，其他值按agoraRtc处理****/
    public void initializeEngine(Context context, String appId, String domain, String secretKey, String sdkType) {
 
        try{
            // If createRtc throws, the exception is printed and swallowed, mRtcEngine keeps its
            // previous value, and the caller gets no signal.
            mRtcEngine = XrtcEngine.createRtc(new InitParams() {
                @Override
                public Context appContext() {
                    // Returns the field stored by init, not initializeEngine's context argument,
                    // so calling init beforehand is required.
                    return applicationContext;
                }
 
                @Override
                public RtcType rtcType() {
                    // Matching is exact and case-sensitive: "trtc" gives TRtc and "yunxinrtc"
                    // gives WRtc, while "TRTC" or any unknown value falls back to Agora.
                    if(sdkType.equals("agoraRtc"))
                        return RtcType.Agora;
                   else if(sdkType.equals("trtc"))
                        return RtcType.TRtc;
                    else if(sdkType.equals("yunxinrtc"))
                        return RtcType.WRtc;
                    else if(sdkType.equals("hrtc"))
                        return RtcType.HRtc;
                    else
                        return RtcType.Agora;
                }
 
                @Override
                public String appId() {
                    return appId;
                }
 
                @Override
                public String domain() {
                    return domain;
                }
 
                @Override
                public String secretKey() {
                    return secretKey;
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
 
 
    }
    /**
     * Each joinClass call resets this flag, and getScreenShotsState exposes it.
     */
    private boolean isBanScreenShots;
    public boolean getScreenShotsState()
    {
        return isBanScreenShots;
    }
 
    /*****进入主课堂，输入参数：activity：进入课堂的activity；curClass：要启动的activity的class型；
     * classUrl：课堂地址，含banscreenshots=true时禁止截屏****/
    public int joinClass(Activity activity, Class<?> curClass, String classUrl)
    {
        // The substring may appear anywhere in the URL, so "...&banscreenshots=true" sets the
        // flag, while "banscreenshots=TRUE" clears it because indexOf is case-sensitive.
        if (classUrl.indexOf("banscreenshots=true") != -1) {
            isBanScreenShots = true;
        } else {
            isBanScreenShots = false;
        }
 
        Intent intent = new Intent(activity, curClass);
        // The started activity reads the class URL under the "class_url" key.
        intent.putExtra("class_url", classUrl);
 
        activity.startActivity(intent);
        // Always returns 0, whether or not the activity could start.
        return 0;
    }
 
    /**
     * This does nothing while no engine exists. Because joinChannel replaces the engine, handlers
     * should be registered after joining.
     */
    public void registerEventHandler(IEngineEventHandler engineEventHandler) {
        if (this.mRtcEngine != null) {
            this.mRtcEngine.addEventHandler(engineEventHandler);
        }
    }
 
    public void removeEventHandler(IEngineEventHandler engineEventHandler) {
        if (this.mRtcEngine != null) {
            this.mRtcEngine.removeEventHandler(engineEventHandler);
        }
    }
 
    public void init(Context context) {
        this.applicationContext = context;
 
    }
    /*****SDK结束****/
    public void terminate() {
        mRtcEngine.destroy();
    }
 
    /****加入子课堂*****/
    public void joinSubChannel(String channelName, int uid, String token)
    {
 
    }
 
    public int joinChannel(final Context context,  final String channelName, final int uid, final String appId, String domain, String secretKey, final String sdkType, final String audioScenarioType, final String token, final String videoConfigType, boolean videoDynamicSubscribe) {
        // Every call destroys any previous engine and builds a new one through initializeEngine,
        // so handlers registered earlier are not carried over to the new engine object.
        if (this.mRtcEngine != null) {
            this.mRtcEngine.destroy();
            this.mRtcEngine = null;
        }
        initializeEngine(context, appId, domain, secretKey, sdkType);
        AudioScenarioType mAudioScenarioType;
        // "GameStreaming" maps to the music scenario, "ChatRoom" maps to the chat-room scenario,
        // and any other string maps to the default.
        if(audioScenarioType.equals("GameStreaming")) {
            mAudioScenarioType = AudioScenarioType.AUDIO_SCENARIO_MUSIC;
        }
        else if(audioScenarioType.equals("ChatRoom")) {
            mAudioScenarioType = AudioScenarioType.AUDIO_SCENARIO_CHATROOM;
        }
        else {
            mAudioScenarioType = AudioScenarioType.AUDIO_SCENARIO_DEFAULT;
        }
 
        this.mRtcEngine.setAudioProfileScenario(mAudioScenarioType);
 
        // EVideoConfig turns the config name into the encoder type applied to the new engine.
        VideoEncodeType videoEncodeType = EVideoConfig.getVideoConfig(videoConfigType);
        this.mRtcEngine.configVideoEncoder(videoEncodeType);
 
 
        this.videoDynamicSubscribe = videoDynamicSubscribe;
 
        // The uid is written into the shared local UserParam and also into a new UserParam that is
        // passed to the join call.
        UserParam.getLocal().setUid(uid);
        final UserParam userParam = new UserParam(uid);
 
        // Returns the engine's own join result unchanged.
        return this.mRtcEngine.joinChannel(userParam, token, channelName);
    }
}
