package com.bokecc.sskt.base;

import android.content.Context;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.bean.CCStreamAInfo;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.stream.bean.CCStreamTInfo;
import com.bokecc.common.stream.bean.CCStreamZInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCLowStream;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCJoinRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.SocketUrlSelector;
import com.bokecc.sskt.base.push.listener.CCAudRemoveListener;
import com.bokecc.sskt.base.push.listener.CCClearRoomListener;
import com.bokecc.sskt.base.push.listener.CCReenterListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.trtc.CCTrtcLiveCallback;
import com.bokecc.stream.trtc.TrtcLiveManager;
import com.bokecc.stream.zego.ZegoLiveManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description : 房间操作类
 * 初始化之后所有的操作均通过此类
 */
public final class CCAtlasClient {
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private String accountId;
    private String joinRoomId;
    private String currentUserId;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener onDoubleTeacherDocListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private CCRoomRemindListener ccRoomRemindListener;
    private OnClassStatusListener onClassStatusListener;
    private CCClearRoomListener clearRoomListener;
    private OnClassPreStatusListener onClassPreStatusListener;
    private CCAudRemoveListener audRemoveListener;
    private OnMediaListener onMediaListener;
    private CCReenterListener reenterListener;
    private OnTeacherGoListener onTeacherGoListener;
    private OnTeacherDownListener onTeacherDownListener;
    //接收发布发生的错误
    private OnRecivePublishError onRecivePublishError;
    private CCRoomUserSettingListener ccRoomUserSettingListener;
    private CCInteractBean interactBean;
    private BaseLiveManager baseLiveManager;
    private BarleyManager barleyManager;
    private int roleCode;
    private volatile RoomContext roomContext;
    private boolean isAutoSpeak = false;
    private boolean isJoin = false;
    private boolean mCCIsFinished = false;
    private final int retryDelay;
    private final int barleyTimeout;
    private final int pollInterval;
    private int currentIndex;
    private HashMap dataMap;
    private HashMap cacheMap;
    private boolean sJoinInProgress;
    private long timestamp;
    private Context context;

    /**
     * 加入房间
     *
     * @param context
     * @param roomId
     * @param aid
     * @param userId
     * @param token
     * @param back
     * @param b         是否更新旁路推流布局
     * @param sPlatform 房间配置
     */
    private void join(Context context, String roomId, String aid, String userId,
                      String token, final CCAtlasCallBack<CCInteractBean> back, boolean b, CCRoomConfig sPlatform) {
        // The start time is taken before the request, so both success and failure logs measure
        // from the moment join was called.
        long joinStartTime = System.currentTimeMillis();
        // Each call overwrites the callback and ids held in fields, so only the most recent join's
        // values remain.
        joinCallback = back;
        joinRoomId = roomId;
        accountId = aid;
        currentUserId = userId;
        updateBaseUrlByArea(userId);
        // Join is marked as in progress and not joined before the request goes out.
        sJoinInProgress = true;
        isJoin = false;

        new CCJoinRequest(accountId, joinRoomId, currentUserId, token, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // These resets happen first on success, and isStart is also reset on the failure
                // path.
                isStart = false;
                index = 0;
                ping = 0;
                interactBean = (CCInteractBean) object;

                // The chat server from the join response becomes the socket's current URL before
                // the socket manager is initialised further down.
                SocketUrlSelector.getInstance().setCurrentUrl(interactBean.getChartServer());

                // Room configuration values are copied onto the join response bean. sPlatform must
                // not be null, or this callback throws on its first use.
                interactBean.setPrivate_chat(sPlatform.isPrivate_chat());
                interactBean.setQuestion_answer(sPlatform.isQuestion_answer());
                interactBean.setSwitch_background(sPlatform.isSwitch_background());
                interactBean.setPracticeInfo(sPlatform.getPracticeInfo());
                interactBean.setVersionInfo(sPlatform.getVersionInfo());
                interactBean.setRoomBackgroundUrl(sPlatform.getBackground_url());
                interactBean.setRoomBackgroundColor(sPlatform.getBackground_color());
                //设置镜像
                interactBean.setRoomMirror(sPlatform.isMirror());
                //设置辅助摄像头
                interactBean.setAssistCamera(sPlatform.getAssistCamera());
                //画中画权限
                interactBean.setPipPermison(sPlatform.getPipPermission());
                interactBean.setRoomAutoUpMic(sPlatform.isAutoUpMic());
                //分组教室: 白板类型
                interactBean.setWhiteboardType(sPlatform.getWhiteboardType());
                //分组教室: 白板翻页
                interactBean.setWhiteboardPage(sPlatform.getWhiteboard_page());
                //分组教室: 摄像头镜头
                interactBean.setCameraAngle(sPlatform.getCameraAngle());
                interactBean.setmCCInteractiveInfo(sPlatform.getcCInteractiveInfo());
                interactBean.setWheat_condition(sPlatform.getWheat_condition());
                interactBean.setGroupConfig(sPlatform.getGroupConfig());
                //分组教室: 设置主讲
                interactBean.setSetMain(sPlatform.getSetMain());
                //分组教室: 讨论房布局样式
                interactBean.setPage_layout(sPlatform.getPage_layout());
                interactBean.setStartLive(sPlatform.isStartLive());
                interactBean.setDp_renderer_timeout(sPlatform.isDp_renderer_timeout());
                interactBean.setRushAnswerInfo(sPlatform.getRushAnswerInfo());
                //抢答倒计时时长
                interactBean.setRushViewCutDownDuration(sPlatform.getRushViewDuration());
                interactBean.setWhiteBoardInfo(sPlatform.getWhiteBoardInfo());
                //板书倒计时
                interactBean.setWhiteBoardCutDownDuration(sPlatform.getWhiteBoardCutDownDuration());
                interactBean.setDisabled_talker_audio(sPlatform.isDisabled_talker_audio());
                interactBean.setDisabled_talker_video(sPlatform.isDisabled_talker_video());
                interactBean.setRoom_mode(sPlatform.getRoom_mode());
                interactBean.setShowCallNameDialog(sPlatform.isShowCallNameDialog());
                interactBean.setRollCallCutDownDuration(sPlatform.getRollCallCutDownDuration());//点名配置新增倒计时
                interactBean.setRollCallId(namedInfo.getRollcallId());//设置最新一次点名id
                interactBean.setAllow_page_switch(sPlatform.isAllow_page_switch());
                interactBean.setAllow_hands(sPlatform.isAllow_hands());
                interactBean.setAllow_feedback(sPlatform.isAllow_feedback());
                interactBean.setCustomFeedBackInfo(sPlatform.getCustomFeedBackInfo());
                interactBean.setSimple_mode(sPlatform.isSimple_mode());
                interactBean.setDocArea(sPlatform.getDoc_area());
                interactBean.setLive_end_clear_room_switch(sPlatform.getLive_end_clear_room_switch());
                interactBean.setWhiteboardBgColor(sPlatform.getWhiteBoardBgColor());
                interactBean.setAudienceSpeak(sPlatform.getAudienceSpeak());
                interactBean.setDocZoomSwitch(sPlatform.getDocZoomSwitch());

                //判断加入房间返回的参数来决定进入房间后使用哪个推流参数
                //① 声网参数 ② 即构参数 ③ trtc参数
                currentIndex = interactBean.getPlatform();
                Tools.log("CCAtlasClient", "1-2/join?huoDePlatform=" + currentIndex);

                // The server role string maps to a numeric role code, which is later passed to the
                // stream SDK. An unknown role fails with 8002 and returns before any stream
                // manager is touched. A null role string throws from the switch itself.
                switch (interactBean.getUserRole()) {
                    case "talker":
                        roleCode = 1;
                        break;
                    case "presenter":
                        roleCode = 0;
                        break;
                    case "assistant":
                        roleCode = 4;
                        break;
                    case "aul":
                        roleCode = 7;
                        break;
                    case "auh":
                        roleCode = 9;
                        break;
                    case "aum":
                        roleCode = 8;
                        break;
                    case "inspector":
                        roleCode = 3;
                        break;
                    default:
                        //未找到相对应的身份角色
                        back.onFailure(8002, Tools.getString(R.string.cc_join_error_role));
                        Tools.log("CCAtlasClient", 8002 + Tools.getString(R.string.cc_join_error_role));
                        CCYktLogManager.joinFailLog(aid, roomId, interactBean.getAid(), 8002, Tools.getString(R.string.cc_join_error_role), joinStartTime);
                        return;
                }
                //静默身份处理，助教为0，其余取房间配置
                interactBean.setAssistant_stealth(roleCode == 4 ? 0 : sPlatform.getAssistant_stealth());
                //进出声音控制
                interactBean.setIn_out_sound(sPlatform.getIn_out_sound());

                Tools.log("CCAtlasClient", "1-2/join?step=2");

                // Everything from parsing the low stream width to initialising the SDK shares one
                // catch. Any exception there ends the join with 8006 and stops before sockets,
                // MQTT or logging are set up.
                try {
                    //小流宽度与最大分辨率不一致时置位
                    CCLowStream lowStream = sPlatform.getLowStream();
                    if (null != lowStream) {
                        String width = lowStream.getWidth();
                        // A non-numeric width makes parseInt throw, which the catch below reports
                        // as join failure 8006. For example, width "320" against a max_resolution
                        // of 720 sets isMute; isMute is only ever set to true here and never
                        // cleared.
                        if (null != width && Integer.parseInt(width) != interactBean.getMax_resolution()) {
                            isMute = true;
                        }
                    }

                    // The previous stream manager is destroyed before a new one is assigned, so a
                    // repeated join does not leave two SDK instances alive.
                    if (baseLiveManager != null) {
                        baseLiveManager.destroy();
                    }

                    if (currentIndex == 1) {
                        //声网获取配置信息
                        CCStreamInfo ccStreamInfo = new CCStreamInfo();
                        ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                        ccStreamInfo.setRole(roleCode);
                        ccStreamInfo.setPlatform(interactBean.getPlatform());//platform
                        ccStreamInfo.setAudio_quality_music(sPlatform.isSound_quality());
                        ccStreamInfo.setFluency_clarity(sPlatform.getFluency_clarity());
                        ccStreamInfo.setAudioMode(audioMode);

                        CCStreamAInfo CCStreamAInfo = new CCStreamAInfo();
                        //声网
                        CCStreamAInfo.setAgoraAppId(interactBean.getAgoAppId());
                        CCStreamAInfo.setAgoraUid(interactBean.getAid());
                        CCStreamAInfo.setAgoraToken(interactBean.getAgoToken());
                        //声网混Layout推公共cdn
                        CCStreamAInfo.setPubCdnSwitch(interactBean.getPubCdnSwitch());
                        CCStreamAInfo.setAgoRtmpCdn(interactBean.getAgoRtmpCdn());
                        // Only the Agora branch uses b, which controls whether the bypass push
                        // layout is updated.
                        CCStreamAInfo.setUpdateRtmpLayout(b);
                        //声网注入配置信息
                        ccStreamInfo.setAgoraInfo(CCStreamAInfo);
                        //声网初始化
                        baseLiveManager = new AgoraLiveManager(context, ccStreamInfo, streamCallback);
                    } else if (currentIndex == 2) {
                        //即构获取配置信息
                        CCStreamInfo ccStreamInfo = new CCStreamInfo();
                        ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                        ccStreamInfo.setRole(roleCode);
                        ccStreamInfo.setPlatform(interactBean.getPlatform());
                        ccStreamInfo.setUserId(interactBean.getUserId());
                        ccStreamInfo.setAudio_quality_music(sPlatform.isSound_quality());
                        ccStreamInfo.setAudioMode(audioMode);
                        CCStreamZInfo ccStreamZInfo = new CCStreamZInfo();
                        //即构
                        ccStreamZInfo.setZegoAppId(interactBean.getmZegoAppId());
                        ccStreamZInfo.setZegoAppSign(interactBean.getmZegoAppsign());
                        ccStreamZInfo.setZegoToken(interactBean.getmZegoToken());
                        //推流key
                        ccStreamZInfo.setZegoStreamId(interactBean.getZegoStreamId());
                        //即构注入配置信息
                        ccStreamInfo.setZegoInfo(ccStreamZInfo);
                        //即构初始化
                        baseLiveManager = new ZegoLiveManager(context, ccStreamInfo, streamCallback);
                    } else if (currentIndex == 6 || currentIndex == 7 || currentIndex == 8) {
                        //trtc获取配置信息
                        CCStreamInfo ccStreamInfo = new CCStreamInfo();
                        ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                        ccStreamInfo.setRole(roleCode);
                        // TRTC takes its own user id from the response rather than getUserId, and
                        // unlike the other two branches it does not set the platform.
                        ccStreamInfo.setUserId(interactBean.getTrtc_user_id());
                        ccStreamInfo.setAudio_quality_music(sPlatform.isSound_quality());
                        ccStreamInfo.setAudioMode(audioMode);
                        CCStreamTInfo ccStreamTInfo = new CCStreamTInfo();
                        ccStreamTInfo.setSdkAppId(interactBean.getTrtc_appid());
                        // The user sig from the join response is what goes into this field.
                        ccStreamTInfo.setSecretkey(interactBean.getTrtc_user_sig());

                        //trtc注入配置信息
                        ccStreamInfo.setTrtcInfo(ccStreamTInfo);
                        //trtc初始化
                        baseLiveManager = new TrtcLiveManager(context, ccStreamInfo, sPlatform.getStream_separate(), streamCallback, new CCTrtcLiveCallback() {
                            @Override
                            public String getLiveid() {
                                // This reads the interactBean field each time it is called, not
                                // when the manager is built. After a later join it returns that
                                // join's live id.
                                return interactBean.getLiveId();
                            }
                        });
                    } else {
                        //没有找到相应的推流方式
                        back.onFailure(8001, Tools.getString(R.string.cc_join_error_platform));
                        Tools.log("CCAtlasClient", 8001 + Tools.getString(R.string.cc_join_error_platform));
                        CCYktLogManager.joinFailLog(aid, roomId, interactBean.getAid(), 8001, Tools.getString(R.string.cc_join_error_platform), joinStartTime);
                        return;
                    }
                    Tools.log("CCAtlasClient", "1-2/join?step=3");
                    // init runs only after the manager is fully configured. It is inside the try,
                    // so an exception from init is also reported as 8006.
                    baseLiveManager.init();
                } catch (Exception e) {
                    e.printStackTrace();
                    //直播配置信息加载错误
                    String msg = e.getMessage();
                    back.onFailure(8006, Tools.getString(R.string.cc_join_error_stream));
                    Tools.log("CCAtlasClient", 8006 + Tools.getString(R.string.cc_join_error_stream) + "&" + msg);
                    CCYktLogManager.joinFailLog(aid, roomId, interactBean.getAid(), 8006, Tools.getString(R.string.cc_join_error_stream) + "&" + msg, joinStartTime);
                    return;
                }

                Tools.log("CCAtlasClient", "1-2/join?step=4");
                //杠把：先销毁旧实例再重新创建
                if (barleyManager != null) {
                    barleyManager.destroy();
                    barleyManager = null;
                }
                barleyManager = new BarleyManager(getBarleyActionHandler());
                Tools.log("CCAtlasClient", "1-2/join?step=5");

                // These steps run in this order: the media key is taken, everything is released,
                // then the socket is initialised with the last room key, and only then does MQTT
                // connect.
                settingSeq = getRoomMediaKey();
                releaseAll();
                CCSocketManager.getInstance().init(getLastRoomKey());
                // When skipMqttConnect is set, both the MQTT connection and the room event
                // notification are skipped.
                if (!skipMqttConnect) {
                    MqttManager.getInstance().createConnect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), getMqttClient());
                    notifyRoomEvent(getRoomKey(), getRoomId());
                }
                Tools.log("CCAtlasClient", "1-2/join?step=8");
                if (getDoubleTeacherListener() != null) {
                    getDoubleTeacherListener().isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }
                // A switch value of exactly 1 means double teacher. The same test drives both the
                // listener and the subscribe flag.
                isDoubleSubscribe = interactBean.getDoubleTechSwitch() == 1;
                Tools.log("CCAtlasClient", "1-2/join?step=9");
                //初始化设置打点基本信息
                CCYktLogManager.setBaseInfo(aid, interactBean.getUserRole(), interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), userId);
                //打点聊天服务器加入房间
                CCYktLogManager.joinLog(aid, roomId, interactBean.getAid(), joinStartTime);
                Tools.log("CCAtlasClient", "1-2/join?step=10");
                //        set sdk JOINROOM base info to CCCrashManager
                CCYktLogManager.setCCCrashManagerInfo(interactBean.getRoom().getRoomId(), aid, interactBean.getUserRole(), interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), userId);
                Tools.log("CCAtlasClient", "1-2/join?step=11");

                // Publishing is stopped and reconnect state reset on every successful join,
                // including a repeated one.
                stopPublish();
                resetReconnectState();

                //获取奖励历史记录后更新用户数据
                getRewardHistory(new CCAtlasCallBack<ArrayList<CCUser>>() {
                    @Override
                    public void onSuccess(ArrayList<CCUser> ccUsers) {
                        if (getInteractListener() != null) {
                            getInteractListener().updateUserData();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });

                //分组状态
                int group_status = sPlatform.getGroup_status();
                // A group status of exactly 1 applies role 1. Other values leave the role
                // unchanged.
                if (group_status == 1) {
                    applyRole(1);
                }
                //大房间
                if (interactBean != null && interactBean.getBig_room() == 2) {
                    unlockClient();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // No response bean exists on failure, so -1 is logged in place of the response
                // aid.
                isStart = false;
                back.onFailure(code, msg);
                CCYktLogManager.joinFailLog(aid, roomId, -1, code, msg, joinStartTime);
            }
        });
    }
}
