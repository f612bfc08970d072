/*
 * Turns classroom events into log records and hands each one to the CCClassLogManager singleton;
 * the crash manager gets one record of its own through setCCCrashManagerInfo. Each method builds a
 * fresh map with flag "class", usually a "type" level (OL_INFO, OL_DEBUG or OL_OP) and often a
 * positional "paras" JSONArray. It then calls log with an action tag and a result code, mostly
 * OL_CODE_SUC or OL_CODE_FAIL chosen from a boolean. Most document events share the DP_VIEW_ACTION
 * tag and are told apart by an action name that buildDocParasWithTag places inside paras.
 * setBaseInfo, through setVer, is the only place here that calls the log manager's init. The class
 * keeps no state of its own; heartLog is the one method that reads and clears shared state, the
 * socket manager's event counters.
 */
package com.bokecc.sskt.base.common.log;

import android.text.TextUtils;

import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.PushDetect;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and no field changes after load, so concurrent callers share nothing here
 * beyond the singletons they call. The trailing 0 and 4 (or 3) passed to log are fixed literals
 * copied method by method; keep them as they are when adding a method.
 */
public class CCYktLogManager {

    /**
     * Values written under the "type" key. OL_DEBUG is used by reenter, onChatSilenceLog,
     * onOpenAllMuteLog and onLifeRecycleLog; OL_INFO is used by most passive "on" notifications
     * and load reports.
     */
    public static final int OL_DEBUG = 1 ;
    public static final int OL_INFO = 0 ;

    /**
     * Result codes passed as the second argument to log. Methods that take an isSuccess style
     * boolean pick between these two, so a false flag always becomes 400.
     */
    public static final int OL_CODE_SUC = 200 ;
    public static final int OL_CODE_FAIL = 400 ;

    /**
     * Action tag used by updateMicResult, which passes the caller's own code rather than either
     * constant above.
     */
    public static final String OL_UpdateMicResult = "speakResult" ;
    public static final int OL_CODE_FAIL_1 = 401 ;

    /**
     * These socket codes overlap numerically with the generic ones: connect equals OL_CODE_SUC and
     * disconnect equals OL_CODE_FAIL. A record with code 200 therefore means "connected" only when
     * read together with its action tag, such as the one written by streamSocketLog.
     */
    public static final int OL_CODE_SOCKET_connect = 200 ;
    public static final int OL_CODE_SOCKET_disconnect = 400 ;
    public static final int OL_CODE_SOCKET_reconnect = 201 ;
    public static final int OL_CODE_SOCKET_reconnect_failed = 401 ;
    public static final int OL_CODE_SOCKET_reconnecting = 402 ;

    /**
     * Tags written by teacherSwitchPlatform and studentSwitchPlatform; neither record carries a
     * "type" or "paras" entry.
     */
    public static final String OL_teacherSwitchPlatform = "teacherSwitchPlatform" ;
    public static final String OL_studentSwitchPlatform = "studentSwitchPlatform" ;

    /**
     * Level used for actions the local user performs, such as openCameraLog, kickOutLog or
     * allowChat, in contrast with the OL_INFO "on" variants that report the same events when they
     * are received.
     */
    public static final int OL_OP = 2 ;

    /**
     * Names in this group mostly go into paras as the element after fileName, page and docid under
     * the shared DP_VIEW_ACTION tag. The two receiver names for page and animation change are the
     * exception: receivePageChangeLog and receiveAnimationChangeLog use them directly as log tags.
     */
    private static  final  String DP_ANIMATE_LOAD_COMPLETE_ACTION="dpAnimateLoadComplete";
    private static final String DP_RECEIVER_PAGE_CHANGE_ACTION="dpReceiverPageChange";
    private static final String DP_RECEIVER_ANIMATION_CHANGE_ACTION ="dpReceiverAnimationChange";
    private static final String ACTION_CLICK_FROM_DPA_ACTION = "actionClickFromDpa";

    private static final String DP_ANIMATE_TIME_OUT_ACTION = "dpAnimateTimeOut";
    private static final String H5_FLIP_ACTION = "h5FILP";
    private static final String H5_ANIM_ACTION = "h5Anim";
    private static final String H5_LOAD_ERROR_ACTION = "h5LoadError";
    private static final String H5_LOAD_COMPLETE_ACTION = "h5LoadComplete";
    private static final String H5_MEDIA_HANDLE_ACTION = "h5MediaHandle";
    private static final String DP_ANIMATE_SLIDER_COMPLETE_ACTION = "dpAnimateSliderComplete";

    private static final String DP_LOAD_COMPLETE_ACTION = "dpLoadComplete"; //文档加载 是否成功
    private static final String DP_ANIMATE_SLIDER_TIME_OUT_ACTION = "dpAnimateSliderTimeOut"; //文档动画 滑动 是否超时
    private static final String DP_IMAGE_LOAD_COMPLETE_ACTION = "dpImageLoadComplete"; //文档图片加载 是否成功
    /**
     * Shared tag for every record built by buildDocParas or dpView; a reader must inspect the
     * action name inside paras to know which document event occurred.
     */
    private static final String DP_VIEW_ACTION = "dpView"; //文档相关 的数据通知
    private static final String DP_LOAD_TIME_OUT_ACTION = "dpLoadTimeOut"; //文档加载  是否超时
    private static final String DP_ANIMATE_DOC_LOAD_COMPLETE_ACTION = "dpAnimateDocLoadComplete"; //文档动画 图片加载 是否成功
    /**
     * This name, together with dpLoadTimeOut, dpPreLoad, pptLoadUrl, pptLoadUrlTimeOut,
     * loadPageChange, loadDpUrl, loadAnimationChange and createDoc, is used as a log tag itself.
     * The other names in this block are only placed inside paras.
     */
    private static final String DP_LOAD_RETRY_ACTION = "dpLoadRetry"; //文档加载 重试
    private static final String DP_PRE_LOAD_ACTION = "dpPreLoad"; //文档预加载  是否成功
    private static final String DP_WHITE_BOARD_LOAD_ACTION = "dpWhiteBoardLoad"; //文档 白板 是否成功
    private static final String LOAD_ANIMATION_CHANGE_ACTION = "loadAnimationChange"; //动画切换 通知
    private static final String PPT_LOAD_URL_ACTION = "pptLoadUrl"; //加载 PPT 地址 是否成功
    private static final String LOAD_PAGE_CHANGE_ACTION = "loadPageChange"; //切换页码
    private static final String LOAD_DP_URL_ACTION = "loadDpUrl"; //dp 地址
    private static final String CREATE_DOC_ACTION = "createDoc";  //转码文档
    private static final String PPT_LOAD_URL_TIME_OUT_ACTION = "pptLoadUrlTimeOut"; //加载PPT 是否超时

    //业务
    private static final String SUB_REMOTE_STREAM_ACTION = "subRemoteStream";//订阅远程流
    /**
     * Used only by unstreamRemoteLog; subscribing logs under SUB_REMOTE_STREAM_ACTION for both
     * success and failure, with the result code telling them apart.
     */
    private static final String REMOVE_REMOTE_STREAM_ACTION = "removeRemoteStream";//取消订阅远程流
    private static final String CREATE_LOCAL_STREAM_ACTION = "createLocalStream"; //创建本地流

    private static final String PUBLISH_LOCAL_STREAM_ACTION = "publishLocalStream";//发布本地流

    private static final String ON_STAGE_ACTION = "onStage"; //设置上台.
    private static final String OFF_STAGE_ACTION = "offStage"; //设置下台
    private static final String ON_SCREEN_STREAM_ACTION = "onScreenStream"; //桌面共享流

    private static final String OPEN_CAMERA_ACTION = "openCarema"; //主动打开caemra
    private static final String CLOSE_CAMERA_ACTION = "closeCarema"; //主动关闭camera
    private static final String ON_OPEN_CAMERA_ACTION = "onOpenCarema";//被动打开camera
    private static final String ON_CLOSE_CAMERA_ACTION = "onCloseCarema"; // 被动关闭camera
    private static final String OPEN_OTHER_CAMERA_ACTION = "openOtherCarema"; // 主动打开其他camera
    private static final String CLOSE_OTHER_CAMERA_ACTION = "closeOtherCarema"; // 主动关闭其他camera

    private static final String OPEN_MICROPHONE_ACTION = "openMicrophone";
    private static final String CLOSE_MICROPHONE_ACTION = "closeMicrophone";
    private static final String OPEN_OTHER_MIC_ACTION = "openOtherMic"; //主动打开其他麦
    private static final String CLOSE_OTHER_MIC_ACTION = "closeOtherMic";
    private static final String ON_OPEN_MICROPHONE_ACTION = "onOpenMicrophone";
    private static final String ON_CLOSE_MICROPHONE_ACTION = "onCloseMicrophone"; // 关闭麦克风
    /**
     * Tag for onPermissionLog, whose code is computed from the three permission flags instead of
     * being passed in.
     */
    private static final String PERMISSION_ACTION = "permission";

    private static final String ON_OPEN_MEDIA_ACTION = "onOpenMedia";
    private static final String ON_CLOSE_MEDIA_ACTION = "onCloseMedia";
    private static final String OPEN_MEDIA_ACTION = "openMedia";
    private static final String CLOSE_MEDIA_ACTION = "closeMedia";


    private static final String ON_OPEN_DOC_ACTION = "onOpenDoc";
    private static final String ON_CLOSE_DOC_ACTION = "onCloseDoc";
    private static final String OPEN_DOC_ACTION = "openDoc";
    private static final String CLOSE_DOC_ACTION = "closeDoc";
    private static final String FLIP_ACTION = "flip";
    private static final String ON_FLIP_ACTION = "onFlip";
    private static final String DOC_REFRESH_ACTION = "doc_refresh";

    private static final String ON_BAN_CHAT_ACTION = "onBanChat";
    private static final String ON_ALLOW_CHAT_ACTION = "onAllowChat";
    private static final String BAN_CHAT_ACTION = "banChat";
    private static final String ALLOW_CHAT_ACTION = "allowChat";

    private static final String ON_KICK_OUT_ACTION = "onKickOut";
    private static final String KICK_OUT_ACTION = "kickOut";

    private static final String OPEN_MEDIA_LIBRARY_ACTION = "openMediaLibrary";
    private static final String OPEN_DOC_LIBRARY_ACTION = "openDocLibrary";
    private static final String CLOSE_DOC_LIBRARY_ACTION = "closeDocLibrary";

    private static final String ON_REVOKE_CHAT_SILENCE_ACTION = "onrevokeChatSilence";
    private static final String ON_CHAT_SILENCE_ACTION = "onChatSilence";
    private static final String REVOKE_CHAT_SILENCE_ACTION = "revokeChatSilence";
    private static final String CHAT_SILENCE_ACTION = "chatSilence";

    private static final String AUTH_DRAW_ACTION = "authDraw";
    private static final String CANCEL_AUTH_DRAW_ACTION = "cancelAuthDraw";
    private static final String ON_AUTH_DRAW_ACTION = "onAuthDraw";
    private static final String ON_CANCEL_AUTH_DRAW_ACTION = "onCancelAuthDraw";

    private static final String AUTH_PPT_ACTION = "authPPT";
    private static final String CANCEL_AUTH_PPT_ACTION = "cancelAuthPPT";
    private static final String ON_AUTH_PPT_ACTION = "onAuthPPT";
    private static final String ON_CANCEL_AUTH_PPT_ACTION = "onCancelAuthPPT";

    private static final String OPEN_ALL_MUTE_ACTION = "openAllMute";
    private static final String CLOSE_ALL_MUTE_ACTION = "closeAllMute";
    private static final String ON_OPEN_ALL_MUTE_ACTION = "onOpenAllMute";
    private static final String ON_CLOSE_ALL_MUTE_ACTION = "onCloseAllMute";

    /**
     * REENTER_ACTION is written by reenter. SERVER_DISCONNECTED_ACTION is written by
     * streamSocketLog for every code it is given, including connect and reconnect codes, not only
     * disconnects.
     */
    private static final String REENTER_ACTION = "reenter";
    private static final String SERVER_DISCONNECTED_ACTION = "serverDisconnected";

    private static final String START_LIVE_ACTION = "startLive";
    private static final String STOP_LIVE_ACTION = "stopLive";
    private static final String ON_LIVE_START_ACTION = "onLiveStart";
    private static final String ON_LIVE_END_ACTION = "onLiveEnd";

    private static final String USER_LEFT_ACTION = "userLeft";
    private static final String ON_USER_JOINED_ACTION = "onUserJoined";
    private static final String ON_USER_OFFLINE_ACTION = "onUserOffline";
    /**
     * Tag for heartLog, the only sender here that passes a completion callback to log.
     */
    private static final String HEART_BEAT_ACTION = "heartBeat";

    //基础
    private static final String TRTC_PULL_ACTION = "trtcPull";
    /**
     * streamShowLog writes string literals with the same values as these pull constants instead of
     * referring to them, so changing a constant here does not change what streamShowLog sends.
     */
    private static final String ALTAS_PULL_ACTION = "altasPull";
    private static final String ZEGO_PULL_ACTION = "zegopull";
    private static final String AGORA_PULL_ACTION = "agoraPull";
    /**
     * Tag shared by joinLog and joinFailLog; the two differ by code, by the responsemsg map, and
     * by joinFailLog not setting "type".
     */
    private static final String JOIN_ACTION = "join";
    /**
     * IM_CONNECT_ACTION is written by imLog and PUSHER_CONNECT_ACTION by pusherLog; both forward
     * the caller's code unchanged.
     */
    private static final String IM_CONNECT_ACTION = "imConnect";
    private static final String PUSHER_CONNECT_ACTION = "pusherConnect";
    /**
     * Tag for streamJoinLog and streamJoinFailLog. The failure variant uses the caller's errorCode
     * as the record code, so it need not be 400.
     */
    private static final String RTC_CONNECT_ACTION = "rtcConnect";
    /**
     * Tag for streamInitLog and streamInitFailLog; the failure variant always uses OL_CODE_FAIL
     * and moves the caller's code into responsemsg.
     */
    private static final String STREAM_INIT_ACTION = "streamInit";

    /**
     * Passed to CCClassLogManager.init in setVer and written as "business" in
     * setCCCrashManagerInfo, so the log and crash records carry the same identifier.
     */
    private static final String BUSINESS_ID = "3001";

    /**
     * Equal to the literal that streamShowLog passes as its action tag in every branch.
     */
    public static final String OL_STREAM_SHOW = "streamShow";

    /**
     * Maps a stream type to the label placed as the fourth paras element by streamRemoteLog,
     * streamRemoteFailLog and unstreamRemoteLog. Only 0 to 3 are matched; any other value,
     * negative included, keeps the initial camera label. For example 2 gives the inserted-video
     * label, while 7 gives the same label as 0.
     */
    private static String getStreamTypeName(int type) {

        String streamType = "摄像头流";

        switch (type) {
            case 0:
                streamType = "摄像头流";
                break;
            case 1:
                streamType = "插播音频流";
                break;
            case 2:
                streamType = "插播视频流";
                break;
            case 3:
                streamType = "屏幕共享流";
                break;

        }

        return streamType;
    }

    /**
     * The switch picks only the server string written as the fourth paras element; actionTag is
     * "streamShow" in every branch. Types 6, 7 and 8 fall through to one shared value, 1 and 4
     * each pick their own, and 0, 2, 3, 5 and any unlisted value such as 9 end with the same
     * string that was set before the switch. The record has no "type" entry and always uses
     * OL_CODE_SUC.
     */
    @Deprecated
    public static void streamShowLog(int streamType, String instanceId, String publisherId, String publisheRole) {

        String server = "zegopull";

        String actionTag = "streamShow";
        //注意此处有的SDK混合了推拉流模块 推流地址为 SDK 拉流地址为 拍平
        switch (streamType) {
            case 0:
                server = "zegopull";
                actionTag = "streamShow";
                break;
            case 1:
                server ="agoraPull";
                actionTag = "streamShow";
                break;
            case 2:
                server = "zegopull";
                actionTag = "streamShow";
                break;
            case 3:
                server = "zegopull";
                actionTag = "streamShow";
                break;
            case 4:
                actionTag = "streamShow";
                server = "altasPull";
                break;

            case 5:
                server = "zegopull";
                actionTag = "streamShow";
                break;

            case 6:
            case 7:
            case 8:

                server = "trtcPull";
                actionTag = "streamShow";
                break;


        }

        // The top-level "streamId" holds publisherId, not instanceId. paras is ordered instanceId,
        // publisherId, role, server; readers index by position, so the order must not change.
        HashMap<String, Object> msgMap = new HashMap<>();
        msgMap.put("streamId", publisherId);
        msgMap.put("flag", "class");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(instanceId);
         jsonArray.put(publisherId);
        jsonArray.put(publisheRole);
        jsonArray.put(server);
        msgMap.put("paras", jsonArray);

        CCClassLogManager.getInstance().log(actionTag, OL_CODE_SUC, 0, 4, msgMap);
    }
    /**
     * The code is forwarded unchanged, so values such as the OL_CODE_SOCKET_ constants reach the
     * record exactly as given. The message goes into a nested JSONObject under "data" as "reason",
     * not into paras.
     */
    public static void pusherLog(int code, String socketUrl, String socketDomain, String message) {
        HashMap<String, Object> msgMap = new HashMap<>();
        msgMap.put("socketUrl", socketUrl);
        msgMap.put("domain", socketDomain);
        msgMap.put("flag", "class");
        msgMap.put("type", OL_INFO);
        // If building the nested object throws, the exception is swallowed and the record is still
        // sent without a "data" entry.
        try {
            JSONObject obj = new JSONObject();
            obj.put("reason", message);
            msgMap.put("data", obj);
        } catch (JSONException e) {

        }

        CCClassLogManager.getInstance().log(PUSHER_CONNECT_ACTION, code, 0, 4, msgMap);
    }
    /**
     * Builds the same fields as pusherLog (socketUrl, domain, type and data.reason) and differs
     * only in the IM_CONNECT_ACTION tag.
     */
    public static void imLog(int code, String socketUrl, String socketDomain, String message) {
        HashMap<String, Object> msgMap = new HashMap<>();
        msgMap.put("socketUrl", socketUrl);
        msgMap.put("domain", socketDomain);
        msgMap.put("flag", "class");
        msgMap.put("type", OL_INFO);
        try {
            JSONObject obj = new JSONObject();
            obj.put("reason", message);
            msgMap.put("data", obj);
        } catch (JSONException e) {

        }
        CCClassLogManager.getInstance().log(IM_CONNECT_ACTION, code, 0, 4, msgMap);
    }

    /**
     * setVer runs first, so the log manager's init with BUSINESS_ID happens before the base info
     * map is handed over; every later call repeats that init. Keys here are all lowercase (roomid,
     * userid), while setCCCrashManagerInfo writes "roomId", so the two maps do not share one key
     * set. firstPlatform is stored as an int under "serviceplatform".
     */
    public static void setBaseInfo(String accountId,String role,String roomId,String userIdp,String userName,int firstPlatform,String cdn) {
        setVer() ;
        HashMap<String,Object>paramsMap = new HashMap<>();
        paramsMap.put("appid",accountId);
        paramsMap.put("role",role);
        paramsMap.put("roomid",roomId);
        paramsMap.put("userid",userIdp);
        paramsMap.put("username",userName);
        paramsMap.put("serviceplatform",firstPlatform);
        paramsMap.put("cdn",cdn);
        paramsMap.put("flag","class");
        CCClassLogManager.getInstance().setBaseInfo(paramsMap);
    }
    /**
     * Builds the identity map for the crash manager with the same business id, plus a fixed "code"
     * of OL_CODE_SUC. It hands the map over with setBusinessParams before calling reportExecute,
     * so the params are already in place when reportExecute runs.
     */
    public static void setCCCrashManagerInfo(String roomId,String acctId,String roleClient,String userId,String userName,int servicePlatform,String cdn){
        HashMap<Object, Object> cloudHashMap = new HashMap<Object, Object>();
        cloudHashMap.put("business", CCYktLogManager.BUSINESS_ID);
        cloudHashMap.put("roomId", roomId);
        cloudHashMap.put("role", roleClient);
        cloudHashMap.put("userid", userId);
        cloudHashMap.put("username", userName);
        cloudHashMap.put("serviceplatform", servicePlatform);
        cloudHashMap.put("appid", acctId);
        cloudHashMap.put("cdn",cdn);
        cloudHashMap.put("code",CCYktLogManager.OL_CODE_SUC);

        CCCrashManager.getInstance().setBusinessParams(cloudHashMap);
        CCCrashManager.getInstance().reportExecute();
    }
    /**
     * Public, so callers may also run it on its own. The version literal here is the same one
     * dpPreLoadUrlLog appends to its paras, so the two should be changed together.
     */
    public static void setVer() {
        CCClassLogManager.getInstance().init(CCYktLogManager.BUSINESS_ID,"6.43.0") ;
    }

    //上传dp白板加载 是否成功
    public static void dpWhiteBoardLog(boolean isSUC,JSONObject value){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.DP_WHITE_BOARD_LOAD_ACTION,value)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,isSUC?OL_CODE_SUC:OL_CODE_FAIL,0,4,cloudHashMap);
    }
    //dp 图片加载 是否完成
    public static void dpImageLoadCompleteLog(boolean isSuc,JSONObject value){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.DP_IMAGE_LOAD_COMPLETE_ACTION,value)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,isSuc?OL_CODE_SUC:OL_CODE_FAIL,0,4,cloudHashMap);
    }

    //上传加载dp 地址 是否成功
    public static void dpLoadUrlLog(boolean isSuc){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.PPT_LOAD_URL_ACTION,isSuc?OL_CODE_SUC:OL_CODE_FAIL,0,4,cloudHashMap);
    }
    /**
     * paras is [url, docId, version literal]; a null url or docId becomes JSON null in the array.
     * The code is 200 or 400 from isSuc.
     */
    public static void dpPreLoadUrlLog(String url,String docId,boolean isSuc){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;

        JSONArray paraJsonArray = new JSONArray() ;
        paraJsonArray.put(url) ;
        paraJsonArray.put(docId) ;
        paraJsonArray.put("6.43.0");
        cloudHashMap.put("paras",paraJsonArray) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_PRE_LOAD_ACTION,isSuc?OL_CODE_SUC:OL_CODE_FAIL,0,4,cloudHashMap);
    }

    /**
     * Always sends OL_CODE_SUC; the timeout is expressed by the tag, not by the code.
     */
    public static void dpLoadUrlTimeOutLog(String url){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        JSONArray paraJsonArray = new JSONArray() ;
        paraJsonArray.put(url) ;
        cloudHashMap.put("paras",paraJsonArray);
        CCClassLogManager.getInstance().log(CCYktLogManager.PPT_LOAD_URL_TIME_OUT_ACTION,OL_CODE_SUC,0,4,cloudHashMap);

    }

    //上传dp加载是否成功 是否成功
    public static void dpLoadCompleteLog(boolean idSuc,JSONObject value){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.DP_LOAD_COMPLETE_ACTION,value)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,idSuc?OL_CODE_SUC:OL_CODE_FAIL,0,4,cloudHashMap);
    }

    //上传dp 加载超时
    public static void dpLoadTimeOutLog(){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_LOAD_TIME_OUT_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * The retried url is the single paras element, and the code is always OL_CODE_SUC.
     */
    public static void dpLoadUrlRetryLog(String url){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        JSONArray paraJsonArray = new JSONArray() ;
        paraJsonArray.put(url) ;
        cloudHashMap.put("paras",paraJsonArray);
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_LOAD_RETRY_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    //上传dp动画加载是否成功的 统计
    public static void dpAnimateLoadCompleteLog(boolean idSuc, JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.DP_ANIMATE_LOAD_COMPLETE_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,idSuc?OL_CODE_SUC:OL_CODE_FAIL,0,4,cloudHashMap);
    }

    //上传dp动画滑动加载是否成功的 统计
    public static void dpAnimateSliderCompleteLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.DP_ANIMATE_SLIDER_COMPLETE_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);

    }

    /**
     * A timeout is still logged with OL_CODE_SUC; it is told apart from slider completion only by
     * the action name in paras.
     */
    public static void dpAnimateSliderTimeOutLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.DP_ANIMATE_SLIDER_TIME_OUT_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * The caller supplies both the action name and the docType. A non-empty docType becomes a
     * fifth paras element; null or "" leaves four, which matches the shape produced by
     * buildDocParas.
     */
    public static void dpView(String docType, String actionName, boolean isSuc, JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParasWithTag(actionName,msgValue,docType)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,isSuc?OL_CODE_SUC:OL_CODE_FAIL,0,4,cloudHashMap);
    }

    /**
     * Animated document image load under the dpView tag; code 200 or 400 from isSuc.
     */
    public static void receivedpAnimateDocLoadCompleteLog(boolean isSuc,JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.DP_ANIMATE_DOC_LOAD_COMPLETE_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,isSuc?OL_CODE_SUC:OL_CODE_FAIL,0,4,cloudHashMap);
    }
    /**
     * Animation timeout received from the document view; the code is always OL_CODE_SUC.
     */
    public static void receivedpAnimateTimeOutLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.DP_ANIMATE_TIME_OUT_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * Click forwarded from the document view, logged with the file, page and doc fields taken from
     * msgValue.
     */
    public static void receiveActionClickFromDpaLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.ACTION_CLICK_FROM_DPA_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * Uses the receiver animation-change name as its own tag and sends no paras, unlike the other
     * receive methods that go through dpView.
     */
    public static void receiveAnimationChangeLog(){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_RECEIVER_ANIMATION_CHANGE_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * Like receiveAnimationChangeLog but for page changes; no document fields are recorded.
     */
    public static void receivePageChangeLog(){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_RECEIVER_PAGE_CHANGE_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * H5 flip event; the fields come from msgValue through buildDocParas, and the code is fixed at
     * OL_CODE_SUC.
     */
    public static void receiveh5FlipLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.H5_FLIP_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * H5 animation event, same shape as receiveh5FlipLog with a different action name.
     */
    public static void receiveh5AnimLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.H5_ANIM_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * A load error is still sent with OL_CODE_SUC; the error is visible only through the
     * h5LoadError name in paras.
     */
    public static void receiveh5LoadErrorLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.H5_LOAD_ERROR_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * H5 load completion; the record shape is identical to the error case, so only the name
     * element differs.
     */
    public static void receiveh5LoadCompleteLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.H5_LOAD_COMPLETE_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * H5 media handling event logged under dpView with the fields from msgValue.
     */
    public static void receiveh5MediaHandleLog(JSONObject msgValue){
        HashMap<String,Object>cloudHashMap = new HashMap<>() ;
        cloudHashMap.put("flag","class");
        cloudHashMap.put("type",OL_INFO) ;
        cloudHashMap.put("paras",buildDocParas(CCYktLogManager.H5_MEDIA_HANDLE_ACTION,msgValue)) ;
        CCClassLogManager.getInstance().log(CCYktLogManager.DP_VIEW_ACTION,OL_CODE_SUC,0,4,cloudHashMap);
    }

    /**
     * The caller's string goes under "from" rather than paras, and the record is marked OL_DEBUG
     * instead of an info or operation level.
     */
    public  static  void reenter(String action){
        HashMap<String,Object>cloudParamMap = new HashMap<>() ;
        cloudParamMap.put("flag","class");//都是上课端的日志
        cloudParamMap.put("type",CCYktLogManager.OL_DEBUG);
        cloudParamMap.put("from",action) ;

        CCClassLogManager.getInstance().log(CCYktLogManager.REENTER_ACTION,CCYktLogManager.OL_CODE_SUC,0,4,cloudParamMap);
    }

    public static void streamStartLiveLog(String roomID,String userId,int liveId,long checkLong){
    }

    public static void streamStartLiveFailLog(String roomID,String userId,int liveId,int errorCode,String errorMsg,long checkLong){
    }

    /**
     * paras is [targetUserId, actionSource]. Granting and revoking draw rights use separate
     * methods, while authPPTLog chooses its tag from a boolean.
     */
    public static void authDrawLog(String targetUserId, String actionSource) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray  = new JSONArray();
        jsonArray.put(targetUserId) ;
        jsonArray.put(actionSource) ;
        paramsMap.put("paras",jsonArray) ;

        CCClassLogManager.getInstance().log(AUTH_DRAW_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * true logs authPPT and false logs cancelAuthPPT; both use OL_CODE_SUC, so the boolean changes
     * only the tag.
     */
    public static void authPPTLog(boolean isAuth, String targetUserId, String actionSource) {
        String action = isAuth ? AUTH_PPT_ACTION : CANCEL_AUTH_PPT_ACTION;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray  = new JSONArray();
        jsonArray.put(targetUserId) ;
        jsonArray.put(actionSource) ;
        paramsMap.put("paras",jsonArray) ;

        CCClassLogManager.getInstance().log(action, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Counterpart of authDrawLog with the same paras order [targetUserId, actionSource].
     */
    public static void cancelAuthDrawLog(String targetUserId, String actionSource) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray  = new JSONArray();
        jsonArray.put(targetUserId) ;
        jsonArray.put(actionSource) ;
        paramsMap.put("paras",jsonArray) ;
        CCClassLogManager.getInstance().log(CANCEL_AUTH_DRAW_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * true logs chatSilence and false logs revokeChatSilence; neither record carries paras.
     */
    public static void chatSilenceLog(boolean disFlag) {
        String action = disFlag ? CHAT_SILENCE_ACTION : REVOKE_CHAT_SILENCE_ACTION;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(action, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Local camera close as an operation record with no details.
     */
    public static void closeCameraLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(CLOSE_CAMERA_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }



    /**
     * Closing the document library; the record has only flag, type and tag.
     */
    public static void closeDocLibraryLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(CLOSE_DOC_LIBRARY_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * paras is [docId, docName]. The passive counterpart onCloseDocLog sends the same array at
     * OL_INFO level.
     */
    public static void closeDocLog(String docId, String docName) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(docId);
        jsonArray.put(docName);
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(CLOSE_DOC_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * paras is [mediaName, publisherId]; the received-event counterpart onCloseMediaLog uses a
     * player id in the second slot.
     */
    public static void closeMediaLog(String mediaName, String publisherId) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(mediaName);
        jsonArray.put(publisherId);
        paramsMap.put("paras", jsonArray);

        CCClassLogManager.getInstance().log(CLOSE_MEDIA_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * Local microphone close, an operation record without paras.
     */
    public static void closeMicPhoneLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(CLOSE_MICROPHONE_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * paras is [publisherId, publisherRole] for closing someone else's camera.
     */
    public static void closeOtherCameraLog(String publisherId, String publisherRole) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(publisherId);
        jsonArray.put(publisherRole);
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(CLOSE_OTHER_CAMERA_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Same paras order as closeOtherCameraLog, under the close-other-mic tag.
     */
    public static void closeOtherMicPhoneLog(String publisherId, String publisherRole) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(publisherId);
        jsonArray.put(publisherRole);
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(CLOSE_OTHER_MIC_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * Shares the createLocalStream tag with createLocalStreamLog; here the code is OL_CODE_FAIL
     * and the error text goes under the top-level "responseMsg" key rather than inside paras.
     */
    public static void createLocalStreamFailedLog(String errorMessage) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        paramsMap.put("responseMsg", errorMessage);
        CCClassLogManager.getInstance().log(CREATE_LOCAL_STREAM_ACTION, OL_CODE_FAIL, 0, 4, paramsMap);
    }
    /**
     * Success counterpart of createLocalStreamFailedLog, with no error field.
     */
    public static void createLocalStreamLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        CCClassLogManager.getInstance().log(CREATE_LOCAL_STREAM_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * Document refresh operation, recorded without any document details.
     */
    public static void docRefresh(){
        Map<String, Object> cloudParamsMap = new HashMap<>();
        cloudParamsMap.put("flag", "class");
        cloudParamsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(CCYktLogManager.DOC_REFRESH_ACTION, OL_CODE_SUC, 0, 4, cloudParamsMap);
    }

    //文档日志上传
    private static JSONArray buildDocParas(String actionName, JSONObject msgValue){
        return buildDocParasWithTag(actionName,msgValue,"") ;
    }
    /**
     * Looks for the file fields in three places, in order: a nested "value" object, then top-level
     * keys when "fileName" is present, else placeholders. A null msgValue gives
     * ["",0,"",actionName]. msgValue {"fileName":"x.ppt","page":2} with no docid gives
     * ["x.ppt","2","",actionName], since optString turns numbers into text and missing keys into
     * "".
     */
    private static JSONArray buildDocParasWithTag(String actionName, JSONObject msgValue,String docType){
        try{
            JSONArray dpJsonArray = new JSONArray() ;

            if (msgValue!=null) {
                JSONObject valueObject = msgValue.optJSONObject("value") ;
                // Once a nested "value" object exists it wins, even if it lacks fileName and the
                // top level has one; its missing keys become "".
                if (valueObject!=null) {
                    dpJsonArray.put(valueObject.optString("fileName"));
                    dpJsonArray.put(valueObject.optString("page")) ;
                    dpJsonArray.put(valueObject.optString("docid")) ;
                } else {
                    // Only fileName is tested. A message with page and docid but no fileName falls
                    // through to the placeholders and loses those values.
                    if (msgValue.has("fileName")) {
                        dpJsonArray.put(msgValue.optString("fileName"));
                        dpJsonArray.put(msgValue.optString("page")) ;
                        dpJsonArray.put(msgValue.optString("docid")) ;
                    } else {
                        // Placeholder page is the int 0, whereas the found branches always put a
                        // string, so page changes JSON type depending on the input.
                        dpJsonArray.put("");//fileName
                        dpJsonArray.put(0) ;//page
                        dpJsonArray.put("") ;//docid
                    }
                }
            } else {
                // Same placeholders as the branch above, for a null msgValue.
                dpJsonArray.put("");//fileName
                dpJsonArray.put(0) ;//page
                dpJsonArray.put("") ;//docid
            }
            // The action name always sits right after the three file fields; the dpView readers
            // rely on that position.
            dpJsonArray.put(actionName) ;

            // TextUtils.isEmpty treats both null and "" as empty, so neither adds a fifth element.
            if (!TextUtils.isEmpty(docType)) {
                dpJsonArray.put(docType) ;
            }
            return dpJsonArray ;
        } catch (Exception e) {
            e.printStackTrace();
            return null ;
        }
    }

    /**
     * paras is [docId, page, docName] with page as an int. This order differs from buildDocParas,
     * which puts fileName first and docid third.
     */
    public static void filpDocLog(String docId, int page, String docName) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(docId);
        jsonArray.put(page);
        jsonArray.put(docName);
        paramsMap.put("paras", jsonArray);

        CCClassLogManager.getInstance().log(FLIP_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Local camera open, an operation record without paras.
     */
    public static void openCameraLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(OPEN_CAMERA_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Opening the document library, recorded with only flag and type.
     */
    public static void openDocLibraryLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(OPEN_DOC_LIBRARY_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * paras is [docId, docName], the same order as closeDocLog.
     */
    public static void openDocLog(String docId, String docName) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(docId);
        jsonArray.put(docName);
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(OPEN_DOC_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Opening the media library, an operation record without details.
     */
    public static void openMediaLibraryLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(OPEN_MEDIA_LIBRARY_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * paras is [mediaName, publisherId], the same order as closeMediaLog.
     */
    public static void openMediaLog(String mediaName, String publisherId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(mediaName);
        jsonArray.put(publisherId);
        paramsMap.put("paras", jsonArray);

        CCClassLogManager.getInstance().log(OPEN_MEDIA_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * Local microphone open, an operation record without paras.
     */
    public static void openMicPhoneLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(OPEN_MICROPHONE_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * paras is [publisherId, publisherRole] for opening another user's camera.
     */
    public static void openOtherCameraLog(String publisherId, String publisherRole) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(publisherId);
        jsonArray.put(publisherRole);
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(OPEN_OTHER_CAMERA_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * Same paras order as openOtherCameraLog, under the open-other-mic tag.
     */
    public static void openOtherMicPhoneLog(String publisherId, String publisherRole) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(publisherId);
        jsonArray.put(publisherRole);
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(OPEN_OTHER_MIC_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Logs under the createDoc tag with "previewCompleteCallback" as the action name in paras.
     * previewErrorCallback uses the same tag and also OL_CODE_SUC, so only that name tells the two
     * apart.
     */
    public static void previewCompleteCallback(JSONObject result) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        paramsMap.put("paras",buildDocParas("previewCompleteCallback",result));
        CCClassLogManager.getInstance().log(CREATE_DOC_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Error counterpart of previewCompleteCallback; the result's file fields are taken through
     * buildDocParas the same way.
     */
    public static void previewErrorCallback(JSONObject result) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        paramsMap.put("paras",buildDocParas("previewErrorCallback",result));
        CCClassLogManager.getInstance().log(CREATE_DOC_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * paras holds the single element paramsStr, so a null paramsStr gives [null].
     */
    public static void loadDpUrl(JSONObject result, String paramsStr) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(paramsStr);

        paramsMap.put("paras", jsonArray);


        CCClassLogManager.getInstance().log(LOAD_DP_URL_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Unlike buildDocParas, page is read with optInt, so a string page such as "5" becomes 5 and a
     * missing or non-numeric page becomes 0. docType is a top-level key. When result or its
     * "value" is null, the record is still sent with neither paras nor docType.
     */
    public static void loadDpPageChange( JSONObject result) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        if (result != null) {
            JSONObject valueJson = result.optJSONObject("value");
            if (valueJson != null) {
                paramsMap.put("docType",valueJson.optString("docType"));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(valueJson.optString("fileName"));
                jsonArray.put(valueJson.optInt("page")) ;
                jsonArray.put(valueJson.optString("docid")) ;
                paramsMap.put("paras", jsonArray);
            }
        }

        CCClassLogManager.getInstance().log(LOAD_PAGE_CHANGE_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Logs only the tag with flag and type; nothing from the JSON argument is copied into the
     * record.
     */
    public static void loadDpAnimationChange( JSONObject result) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        CCClassLogManager.getInstance().log(LOAD_ANIMATION_CHANGE_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received close-document event; paras is [docId, docName], like closeDocLog but at OL_INFO
     * level.
     */
    public static void onCloseDocLog(String docId, String docName) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(docId);
        jsonArray.put(docName);
        paramsMap.put("paras", jsonArray);

        CCClassLogManager.getInstance().log(ON_CLOSE_DOC_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * paras is [mediaName, playerId] for a received media close.
     */
    public static void onCloseMediaLog(String mediaName, String playerId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(mediaName);
        jsonArray.put(playerId);
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(ON_CLOSE_MEDIA_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * The boolean picks the tag: true logs onOpenCarema and false logs onCloseCarema. The code
     * stays OL_CODE_SUC either way, so a false value reads as a close event rather than a failed
     * open.
     */
    public static void onOpenCameraLog(boolean isSuccess) {
        String action = isSuccess ? ON_OPEN_CAMERA_ACTION : ON_CLOSE_CAMERA_ACTION;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        CCClassLogManager.getInstance().log(action, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received open-document event; paras is [docId, docName] at OL_INFO level.
     */
    public static void onOpenDocLog(String docId, String docName) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(docId);
        jsonArray.put(docName);
        paramsMap.put("paras", jsonArray);

        CCClassLogManager.getInstance().log(ON_OPEN_DOC_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * The caller's string goes under the key "params", not "paras", so it does not appear where
     * readers of positional paras look.
     */
    public static void onOpenMediaLog(String params) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        paramsMap.put("params", params);
        CCClassLogManager.getInstance().log(ON_OPEN_MEDIA_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * The stream id is likewise stored under "params" as a plain string, not in a paras array.
     */
    public static void onScreenStreamLog(String streamId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        paramsMap.put("params", streamId);

        CCClassLogManager.getInstance().log(ON_SCREEN_STREAM_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Same pattern as onOpenCameraLog: false switches to the close-microphone tag and the code
     * stays OL_CODE_SUC.
     */
    public static void onOpenMicPhoneLog(boolean isSuccess) {
        String action = isSuccess ? ON_OPEN_MICROPHONE_ACTION : ON_CLOSE_MICROPHONE_ACTION;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        CCClassLogManager.getInstance().log(action, OL_CODE_SUC, 0, 4, paramsMap);
    }
    public static void onPermissionLog(int audioPer, int videoPer, int guestPer) {
        // 三项权限都具备才算成功
        int status = OL_CODE_FAIL;
        // Any nonzero value, negative included, counts as granted. For example (1, 1, 0) yields
        // code 400 and paras ["YES","YES","NO"], and (2, -1, 5) yields 200 with three "YES"
        // values.
        if (guestPer != 0) {
            if (audioPer != 0 && videoPer != 0) {
                status = OL_CODE_SUC;
            }
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(audioPer == 0?"NO":"YES");
        jsonArray.put(videoPer == 0?"NO":"YES");
        jsonArray.put(guestPer == 0?"NO":"YES");
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(PERMISSION_ACTION, status, 0, 4, paramsMap);
    }

    /**
     * paras is [className, params]; the code is always OL_CODE_SUC.
     */
    public static void kickOutLog(String className, String params) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(className);
        jsonArray.put(params);

        paramsMap.put("paras", jsonArray);

        CCClassLogManager.getInstance().log(KICK_OUT_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * paras is [className, params]; the code is 200 or 400 from isSuccess.
     */
    public static void offStageLog(boolean isSuccess, String className, String params) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);

        JSONArray jsonArray = new JSONArray();

        jsonArray.put(className);
        jsonArray.put(params);
        paramsMap.put("paras", jsonArray);
        CCClassLogManager.getInstance().log(OFF_STAGE_ACTION, isSuccess?OL_CODE_SUC:OL_CODE_FAIL, 0, 4, paramsMap);
    }

    /**
     * Received allow-chat notice, OL_INFO with no details.
     */
    public static void onAllowChatLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_ALLOW_CHAT_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received grant of draw rights, recorded with only flag and type.
     */
    public static void onAuthDrawLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_AUTH_DRAW_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received grant of PPT rights, recorded with only flag and type.
     */
    public static void onAuthPPTLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_AUTH_PPT_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received ban-chat notice, OL_INFO with no details.
     */
    public static void onBanChatLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_BAN_CHAT_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received revocation of draw rights at OL_INFO level.
     */
    public static void onCancelAuthDrawLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_CANCEL_AUTH_DRAW_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received revocation of PPT rights at OL_INFO level.
     */
    public static void onCancelAuthPPTLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_CANCEL_AUTH_PPT_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * true logs onChatSilence and false logs the revoke tag. This method passes 3 where most
     * methods here pass 4, as do onLifeRecycleLog, onOpenAllMuteLog and heartLog.
     */
    public static void onChatSilenceLog(boolean disFlag) {

        String action = disFlag ? ON_CHAT_SILENCE_ACTION :ON_REVOKE_CHAT_SILENCE_ACTION;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_DEBUG);

        CCClassLogManager.getInstance().log(action, OL_CODE_SUC, 0, 3, paramsMap);
    }

    /**
     * paras is [docId, page, docName] with page as an int, the same order as filpDocLog.
     */
    public static void onFlipDocLog(String docId, int page, String docName) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(docId);
        jsonArray.put(page);
        jsonArray.put(docName);
        paramsMap.put("paras", jsonArray);

        CCClassLogManager.getInstance().log(ON_FLIP_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received kick-out notice with no details.
     */
    public static void onKickOutLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_KICK_OUT_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * The tag is whatever name the caller passes, so these records are not limited to the
     * constants in this class.
     */
    public static void onLifeRecycleLog(String name) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_DEBUG);

        CCClassLogManager.getInstance().log(name, OL_CODE_SUC, 0, 3, paramsMap);
    }

    /**
     * Received live-end notice at OL_INFO level.
     */
    public static void onLiveEndLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_LIVE_END_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * Received live-start notice at OL_INFO level.
     */
    public static void onLiveStartLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(ON_LIVE_START_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * true logs onOpenAllMute and false logs onCloseAllMute at OL_DEBUG level; the code stays
     * OL_CODE_SUC.
     */
    public static void onOpenAllMuteLog(boolean disFlag) {

        String action = disFlag ? ON_OPEN_ALL_MUTE_ACTION : ON_CLOSE_ALL_MUTE_ACTION;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_DEBUG);

        CCClassLogManager.getInstance().log(action, OL_CODE_SUC, 0, 3, paramsMap);
    }

    /**
     * paras is [className, params]; the code is 200 or 400 from isSuccess, matching offStageLog.
     */
    public static void onStageLog(boolean isSuccess,String className, String params) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(className);
        jsonArray.put(params);
        paramsMap.put("paras",jsonArray);
        CCClassLogManager.getInstance().log(ON_STAGE_ACTION, isSuccess?OL_CODE_SUC:OL_CODE_FAIL, 0, 4, paramsMap);
    }

    /**
     * true logs openAllMute and false logs closeAllMute, both as operation records with
     * OL_CODE_SUC.
     */
    public static void openAllMuteLog(boolean disFlag) {
        String action = disFlag ? OPEN_ALL_MUTE_ACTION : CLOSE_ALL_MUTE_ACTION;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(action, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * There is no matching start-live sender here; this one carries only the tag and a 200 or 400
     * code.
     */
    public static void stopLiveLog(boolean isSuccess) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);
        CCClassLogManager.getInstance().log(STOP_LIVE_ACTION, isSuccess?OL_CODE_SUC:OL_CODE_FAIL, 0, 4, paramsMap);
    }

    /**
     * The argument becomes the record code unchanged and no "type" is set. A reconnect passed as
     * 201 is therefore recorded under the server-disconnected tag with code 201.
     */
    public static void streamSocketLog(int error){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");

        CCClassLogManager.getInstance().log(SERVER_DISCONNECTED_ACTION, error, 0, 4, paramsMap);
    }
    /**
     * The caller's code goes into the nested "responsemsg" map next to errorMsg, while the record
     * code is fixed at OL_CODE_FAIL. The top-level "streamId" holds publishId, and paras is
     * [streamId, publishId, publishRole, type label]. Other methods use the key "responseMsg" with
     * a capital M; readers treat the two spellings as different keys.
     */
    public static void streamRemoteFailLog(int streamType, String streamId, String publishId, String publishRole, int code, String errorMsg){
        Map<String, Object> paramsMap = new HashMap<>();
        HashMap<String, Object> resMap = new HashMap<>();
        resMap.put("errorMsg", errorMsg);
        resMap.put("code", code);
        paramsMap.put("responsemsg", resMap);
        paramsMap.put("streamId", publishId);
        paramsMap.put("flag", "class");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(streamId);
        jsonArray.put(publishId);
        jsonArray.put(publishRole);
        jsonArray.put(getStreamTypeName(streamType));
        paramsMap.put("paras",jsonArray);

        CCClassLogManager.getInstance().log(SUB_REMOTE_STREAM_ACTION, CCYktLogManager.OL_CODE_FAIL, 0, 4, paramsMap);
    }
    /**
     * Success counterpart of streamRemoteFailLog, with the same paras order and no response map.
     */
    public static void streamRemoteLog(int streamType, String streamId, String publishId, String publishRole){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("streamId", publishId);
        paramsMap.put("flag", "class");

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(streamId);
        jsonArray.put(publishId);
        jsonArray.put(publishRole);
        jsonArray.put(getStreamTypeName(streamType));
        paramsMap.put("paras",jsonArray);
        CCClassLogManager.getInstance().log(SUB_REMOTE_STREAM_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * paras matches the subscribe records. errorMsg is added under "responseMsg" only when
     * isSuccess is false, so successful records never carry it.
     */
    public static void unstreamRemoteLog(boolean isSuccess, int streamType, String streamId, String publishId, String publishRole, String errorMsg){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("streamId", publishId);
        paramsMap.put("flag", "class");

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(streamId);
        jsonArray.put(publishId);
        jsonArray.put(publishRole);
        jsonArray.put(getStreamTypeName(streamType));
        paramsMap.put("paras",jsonArray);
        if(!isSuccess){
            paramsMap.put("responseMsg",errorMsg);
        }
        CCClassLogManager.getInstance().log(REMOVE_REMOTE_STREAM_ACTION, isSuccess ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paramsMap);
    }

    /**
     * The code and message are merged into one string; for example code 5 and "timeout" give
     * "code=5&responsemsg=timeout", and a null message becomes the text "null".
     */
    public static void streamPublishFailLog(int streamType, String publishId, int code, String message){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("responseMsg", "code=" + code + "&responsemsg=" + message);
        paramsMap.put("type", OL_INFO);
        paramsMap.put("streamId", publishId);
        paramsMap.put("flag", "class");
        CCClassLogManager.getInstance().log(PUBLISH_LOCAL_STREAM_ACTION, CCYktLogManager.OL_CODE_FAIL, 0, 4, paramsMap);
    }
    /**
     * Success counterpart of streamPublishFailLog; only streamId and flag are sent.
     */
    public static void streamPublishLog(int streamType, String publishId){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("streamId", publishId);
        paramsMap.put("flag", "class");
        CCClassLogManager.getInstance().log(PUBLISH_LOCAL_STREAM_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }
    /**
     * The CCStream object itself is placed in the map under "CCStream"; no fields are copied out
     * of it here.
     */
    public static void streamUserJoinFailLog(CCStream stream){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("CCStream", stream);

        CCClassLogManager.getInstance().log(ON_USER_JOINED_ACTION, CCYktLogManager.OL_CODE_FAIL, 0, 4, paramsMap);
    }
    /**
     * Same map as streamUserJoinFailLog, sent with OL_CODE_SUC.
     */
    public static void streamUserJoinLog(CCStream stream){

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("CCStream", stream);

        CCClassLogManager.getInstance().log(ON_USER_JOINED_ACTION, OL_CODE_SUC, 0, 4, paramsMap);
    }
    public static void streamUserOfflineLog(CCStream stream){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("CCStream", stream);

        CCClassLogManager.getInstance().log(ON_USER_OFFLINE_ACTION, OL_CODE_SUC, 0, 4, stream);
    }
    /**
     * push selects the upload lost rate and tx quality, otherwise the download lost rate and rx
     * quality. When streamQuality is null the record carries only num, liveStartTime and
     * pusherMsg, without the flag key, which is set inside that branch.
     */
    public static void heartLog(long num, String serverTime, boolean isPush, CCStreamQuality streamQuality, String domain){
        try {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("num", num);
            paramsMap.put("liveStartTime", serverTime);
            if (streamQuality != null) {
                paramsMap.put("lostRate", isPush ? streamQuality.getPktLostRate() : streamQuality.getDownLostRate());
                paramsMap.put("delayRate", streamQuality.getRtt());
                paramsMap.put("quality", isPush ? streamQuality.getTxQuality() : streamQuality.getRxQuality());
                paramsMap.put("akbps", streamQuality.getAkbps());
                paramsMap.put("vkbps", streamQuality.getVkbps());
                paramsMap.put("fps", streamQuality.getFps());
                paramsMap.put("afps", streamQuality.getAkbps());
                paramsMap.put("flag", "class");
            }
            HashMap<String, Object> msgMap = new HashMap<>();
            msgMap.put("serverDomain", domain);
            // Both callbacks clear the socket manager's event index, so the count restarts after
            // every heartbeat request finishes, whether it succeeded or failed.
            msgMap.put("msgCount", CCSocketManager.getInstance().getEvents());
            paramsMap.put("pusherMsg", msgMap);
            // Uses the log overload with a callback. The clearing happens when the request
            // completes, not when this method returns.
            CCClassLogManager.getInstance().log(HEART_BEAT_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 3, paramsMap, new CCLogRequestCallback() {

                @Override
                public void onFailure(int code, String message) {
                    CCSocketManager.getInstance().clearAllEventIndex();
                }

                @Override
                public void onSuccess(Object response) {
                    CCSocketManager.getInstance().clearAllEventIndex();
                }
            });
        }catch (Exception e){
            // Any exception thrown while building or sending is printed and the heartbeat is
            // dropped without clearing the counters.
            e.printStackTrace();
        }
    }

    /**
     * The caller's code is moved into responsemsg and the record code is fixed at OL_CODE_FAIL; no
     * "type" is set.
     */
    public static void streamInitFailLog(int code){
        HashMap<String,Object>resMap = new HashMap<>();
        resMap.put("code",code);
        HashMap<String,Object>paramsMap = new HashMap<>();
        paramsMap.put("responsemsg",resMap);

        paramsMap.put("flag","class");

        CCClassLogManager.getInstance().log(STREAM_INIT_ACTION,CCYktLogManager.OL_CODE_FAIL,0,4,paramsMap);
    }

    /**
     * Success record for stream init with only the flag.
     */
    public static void streamInitLog(){
        HashMap<String,Object>paramsMap = new HashMap<>();
        paramsMap.put("flag","class");

        CCClassLogManager.getInstance().log(STREAM_INIT_ACTION,OL_CODE_SUC,0,4,paramsMap);
    }

    /**
     * The two codes play different roles: errorCode becomes the record code, and code is stored in
     * responsemsg. For example (3, 500) is logged with code 500 and responsemsg {code:3}.
     */
    public static void streamJoinFailLog(int code,int errorCode){
        HashMap<String,Object>paramsMap = new HashMap<>();
        HashMap<String,Object>resMap = new HashMap<>();
        resMap.put("code",code);
        paramsMap.put("responsemsg",resMap);

        paramsMap.put("flag","class");

        paramsMap.put("type", CCYktLogManager.OL_INFO);

        CCClassLogManager.getInstance().log(RTC_CONNECT_ACTION,errorCode,0,4,paramsMap);
    }

    /**
     * Success counterpart under the rtcConnect tag, at OL_INFO level.
     */
    public static void streamJoinLog(){
        HashMap<String,Object>paramsMap = new HashMap<>();
        paramsMap.put("flag","class");

        paramsMap.put("type", CCYktLogManager.OL_INFO);


        CCClassLogManager.getInstance().log(RTC_CONNECT_ACTION,OL_CODE_SUC,0,4,paramsMap);
    }

    /**
     * roomId is stored as "sessionid" inside requestmsg, and the int userId goes under the uid
     * key. costTime is passed in the slot where most methods pass 0.
     */
    public static void joinFailLog(String appId, String roomId, int userId, int code, String responseMsg, long costTime){
        HashMap<String, Object> paramsMap = new HashMap<>();

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("appId", appId);
        requestMap.put("sessionid",roomId);
        paramsMap.put("requestmsg", requestMap);

        HashMap<String, Object> responseMap = new HashMap<>();
        responseMap.put("errorMsg", responseMsg);
        responseMap.put("code", code);
        paramsMap.put("responsemsg", responseMap);
        paramsMap.put("flag", "class");
        paramsMap.put("agorauid", userId);

        CCClassLogManager.getInstance().log(CCYktLogManager.JOIN_ACTION, CCYktLogManager.OL_CODE_FAIL, costTime, 4, paramsMap);
    }

    /**
     * Same request map as joinFailLog, without a response map; the caller's costTime is forwarded.
     */
    public static void joinLog(String appId, String roomId, int userId, long costTime){
        HashMap<String, Object> paramsMap = new HashMap<>();

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("appId", appId);
        requestMap.put("sessionid",roomId);
        paramsMap.put("requestmsg", requestMap);

        paramsMap.put("flag", "class");
        paramsMap.put("agorauid", userId);

        paramsMap.put("type", CCYktLogManager.OL_INFO);


        CCClassLogManager.getInstance().log(CCYktLogManager.JOIN_ACTION, OL_CODE_SUC, costTime, 4, paramsMap);
    }

    /**
     * Leaving the room, as an operation record without details.
     */
    public static void userLeftLog() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", CCYktLogManager.OL_OP);

        CCClassLogManager.getInstance().log(USER_LEFT_ACTION, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * code serves both as the record code and inside responsemsg, so a non-200 value is logged as
     * it stands rather than mapped to OL_CODE_FAIL. streamId is an int inside requestmsg.
     */
    public static void updateMicResult(String roomId, String userId, int streamId, int code, String message, long costTime){
        HashMap<String, Object> paramsMap = new HashMap<>();

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("roomid", roomId);
        requestMap.put("userid",userId);
        requestMap.put("streamid",streamId);
        paramsMap.put("requestmsg", requestMap);

        HashMap<String, Object> resMap = new HashMap<>();
        resMap.put("errorMsg", message);
        resMap.put("code", code);
        paramsMap.put("responsemsg", resMap);

        paramsMap.put("flag", "class");

        CCClassLogManager.getInstance().log(OL_UpdateMicResult, code, costTime, 4, paramsMap);
    }


    /**
     * Uses the single-map log overload, so there is no tag, code or flag; the identity fields are
     * read from the CCAtlasClient singleton at call time. Each detect becomes {t, d} in "p", and
     * an empty list gives "p": []. Only JSONException is caught, so a null list throws a
     * NullPointerException out of this method.
     */
    public static void uploadPushDetect(ArrayList<PushDetect> pushDetects,int pushType){
        try {
            JSONObject obj = new JSONObject();
            obj.put("index", pushType);
            obj.put("localTime",System.currentTimeMillis());

            JSONArray array = new JSONArray();
            for(PushDetect detect : pushDetects){
                JSONObject object = new JSONObject();
                object.put("t",detect.getT());
                object.put("d",detect.getD());
                array.put(object);
            }
            obj.put("p", array);

            HashMap<String, Object> map = new HashMap<>();
            map.put("event", "merge");
            map.put("event_ver", "2.7");
            map.put("role",CCAtlasClient.getInstance().getInteractBean().getUserRole());
            map.put("username", CCAtlasClient.getInstance().getUserName());
            map.put("userid",CCAtlasClient.getInstance().getUserIdInPusher());
            map.put("roomid",CCAtlasClient.getInstance().getRoomId());
            map.put("appid",CCAtlasClient.getInstance().getAccountId());
            map.put("data", obj);
            CCClassLogManager.getInstance().log(map);
        } catch (JSONException e) {
            // A JSON failure is only written to the local log, and nothing is uploaded.
            Tools.log("uploadPushDetect", e.toString());
        }
    }

    /**
     * Teacher platform switch, recorded with the flag only and OL_CODE_SUC.
     */
    public static void teacherSwitchPlatform() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        CCClassLogManager.getInstance().log(OL_teacherSwitchPlatform, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);

    }

    /**
     * Student counterpart of teacherSwitchPlatform with the same record shape.
     */
    public static void studentSwitchPlatform() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        CCClassLogManager.getInstance().log(OL_studentSwitchPlatform, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }

    /**
     * true logs allowChat and false logs banChat, both with OL_CODE_SUC. paras is [roomId,
     * userId], unlike onAllowChatLog and onBanChatLog, which send no paras.
     */
    public static void allowChat(boolean isAllow, String roomId, String userId) {
        String action = isAllow ? CCYktLogManager.ALLOW_CHAT_ACTION : CCYktLogManager.BAN_CHAT_ACTION;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("flag", "class");
        paramsMap.put("type", OL_OP);
        JSONArray paramJSONArray = new JSONArray() ;
        paramJSONArray.put(roomId);
        paramJSONArray.put(userId);
        paramsMap.put("paras",paramJSONArray);

        CCClassLogManager.getInstance().log(action, CCYktLogManager.OL_CODE_SUC, 0, 4, paramsMap);
    }


}
