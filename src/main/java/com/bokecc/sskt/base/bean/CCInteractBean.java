/*
 * Holds the settings, identifiers and tokens of an interactive room session as a plain Java
 * object. Each field is set and read through its own accessor pair, with no validation, derivation
 * or cross-field logic. Callers fill it through setters and read it back through getters, so call
 * order only matters in that unset fields keep their Java defaults or the initializers shown. The
 * only behavior beyond storage is custom Java serialization: the two JSONObject fields are written
 * as JSON text after the default field data, then parsed back in the same order when the object is
 * read.
 */
package com.bokecc.sskt.base.bean;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable so whole instances can pass through ObjectOutputStream. Every field
 * except the two JSON ones goes through default serialization. Any non-null object held in fields
 * such as mRoom, mSpeakRotate, mUserSetting, setMain or the info beans must therefore itself be
 * serializable, or writing throws NotSerializableException.
 */
public class CCInteractBean implements Serializable {
    /**
     * Kept out of default serialization by writeObject, which nulls it during defaultWriteObject
     * and writes its text afterwards. This lets the bean be written whether or not the JSONObject
     * class is serializable.
     */
    private JSONObject mVideo;
    /**
     * Handled the same way as mVideo, and its text is always written second, right after the video
     * text.
     */
    private JSONObject mAudio;
    private String mLiveID;
    private String videoId;
    private String mZegoToken;
    private String mZegoStreamId;
    private long mZegoAppId;
    /**
     * The array reference is stored and returned as is, with no copy. Changes a caller makes
     * through the array show up in what this bean returns.
     */
    private byte[] mZegoAppsign;
    private String mGroupId;
    private String mTechRoomId;
    private String mLiveToken;
    private String mOtherToken;
    private String mMqServerToken;
    private String mNewMqServer;
    private long mStartTime;
    /**
     * Starts as the text "0" and is not linked to mStartTime or mLastTime; no method in this class
     * computes it from them.
     */
    private String mLiveTime = "0";
    private long mLastTime;
    private boolean isLock = false;
    private String mUserSessionId;
    private String mFollowId;
    /**
     * Starts as an empty string rather than null, so getReportLiveId returns a non-null value
     * until a caller passes null to the setter.
     */
    private String reportLiveId = "";
    private String rollCallId;                /*点名ID*/
    private boolean isShowCallNameDialog;
    private boolean isAollowChat;
    private SpeakRotate mSpeakRotate;
    /**
     * Field initializers like this one only run for instances built with the constructor. A
     * deserialized instance skips them, because only Object's constructor runs, so every field
     * takes its value from the stream instead.
     */
    private int mTemplate = 1;
    private boolean isAllAllowAudio = true;
    private int mMediaMode;
    private int mLianmaiMode;
    private String mAreaCode;
    private String mIsp;
    private String mUserName;
    private String mUserId;
    private String mUserRole;
    private int rollCallCutDownDuration;                //点名倒计时
    private int rushViewCutDownDuration;
    private Room mRoom;
    private boolean isStartLive;
    private CCVersionInfo versionInfo;
    private WhiteBoardInfo whiteBoardInfo;                    //白板权限信息
    private int whiteBoardCutDownDuration;                    //白板倒计时
    private CCRushAnswerInfo rushAnswerInfo;                    //抢答权限信息
    private CustomFeedBackInfo customFeedBackInfo;
    private CCInteractiveInfo mCCInteractiveInfo;
    private CCPracticeInfo practiceInfo;
    private CCGroupConfig groupConfig;
    /**
     * hasMedia, hasVideoMedia and hasAudioMedia are three separate flags; setting one never
     * updates the others.
     */
    private boolean hasMedia = false;      /*用于是否有音视频流，默认是没有*/
    private boolean hasVideoMedia = false;      /*用于是否有视频流，默认是没有*/
    private UserSetting mUserSetting;
    private boolean hasAudioMedia;
    private String mAgoToken;
    private String mAgoAppId;
    private String mPushUrl;
    private String mAgoRtmpCdn;
    private int mBitrateLimit;
    private String mChatURL;
    private String mDocServer;
    /**
     * Starts at -1. The other int fields start at 0 unless an initializer here says otherwise.
     */
    private int mInsertMediaType = -1;
    private boolean mRoomMirror;           //是否开启房间内镜像
    private int mRoomMaxMaiCount;        //房间最大上麦数量
    private boolean mRoomAutoUpMic = false;
    private String mRoomBackgroundColor;//直播间背景颜色
    private String mRoomBackgroundUrl;//直播间背景图片地址
    private String mWarmVideoUrl;
    private int whiteboardType = 1;  //白板类型
    private int whiteboardPage = 1;  //白板翻页权限
    private String whiteboardBgColor;//白板背景颜色
    private int assistant_stealth = 0;//是否开启助教隐身模式
    private int big_room;  //是否为超大房间
    private int room_mode;
    private int in_out_sound = 0; //进出房间是否通知
    private boolean simple_mode; //是否开启精简模式
    private int dp_renderer_timeout; //连接超时
    private boolean allow_feedback; //ios端能否提意见栏目
    private boolean allow_hands; //ios端能否举手
    private boolean allow_page_switch; //ios端能否ppt切换
    private boolean allow_question;//ios端能否提问
    private int wheat_condition = 0; //上下麦条件
    private int page_layout = 0; //页面布局
    private boolean presenter_stream_sub = true;  //老师流是否被订阅
    private boolean private_chat = false; //是否开启私聊功能
    private boolean switch_background = false;  //是否开启换肤
    private boolean question_answer = false;
    private boolean disabled_talker_audio; //老师的麦克风
    private boolean disabled_talker_video; //老师的摄像头

    private String video_zoom; //视频和文档缩放倍数
    private int docZoomSwitch;  //控制文档区域和视频区域的大小
    private int docArea;  //文档区域大小
    private String cameraAngle; //摄像头朝向
    private int default_resolution; //视频的分辨率
    private int max_resolution; //视频最大的分辨率
    private boolean mPipPermison; //画中画权限
    private int showExit;
    private int mVunionCount;    //每次刷新视频流的数量
    private int pubCdnSwitch = 0;  //是否推送旁路
    private int mLiveStatus;        //房间状态
    /**
     * The list reference is held as given by setChartServer and handed back by getChartServer
     * without copying. Later changes by either side are visible through the bean.
     */
    private ArrayList<String> chartServer;
    private int mAid;                           //账号id
    private int audienceSpeak;                 //上麦开关
    private int mAllowSubscribe;                //订阅推流开关
    private int media_type;
    private boolean mAssistCamera;      //助教是否可以直接上麦和麦上操作
    private int mPlatform = 0;
    private int mManualRecord;   //人工上下课字段
    private int mDoubleTechSwitch;// 是否开启双线
    private int mTalkerOpenAudio; // 旁路是否开启麦克风
    private int mAssistantSwitch; // 是否开启双讲台
    private SetMain setMain; // 前端主动字段
    private int mPresenterBitrate;
    private int mTalkerBitrate;


    private String mMediaId;

    private String trtc_user_id;
    private String trtc_user_sig;
    private int trtc_appid;
    private int live_end_clear_room_switch;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * 用于是否有音频流，默认是没有
     *
     * @return
     */
    public boolean getHasAudioMedia() {
        return hasAudioMedia;
    }

    public void setHasAudioMedia(boolean hasAudioMedia) {
        this.hasAudioMedia = hasAudioMedia;
    }

    public UserSetting getUserSetting() {
        return mUserSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        mUserSetting = userSetting;
    }

    public String getRollCallId() {
        return rollCallId;
    }

    public void setRollCallId(String rollCallId) {
        this.rollCallId = rollCallId;
    }

    public boolean getPresenter_stream_sub() {
        return presenter_stream_sub;
    }

    public void setPresenter_stream_sub(boolean presenter_stream_sub) {
        this.presenter_stream_sub = presenter_stream_sub;
    }


    public boolean isShowCallNameDialog() {
        return isShowCallNameDialog;
    }

    public int getTalkerOpenAudio() {
        return mTalkerOpenAudio;
    }

    public void setTalkerOpenAudio(int talkerOpenAudio) {
        mTalkerOpenAudio = talkerOpenAudio;
    }

    public int getDoubleTechSwitch() {
        return mDoubleTechSwitch;
    }

    public void setDoubleTechSwitch(int doubleTechSwitch) {
        mDoubleTechSwitch = doubleTechSwitch;
    }

    public int getAssistantSwitch() {
        return mAssistantSwitch;
    }

    public void setAssistantSwitch(int assistantSwitch) {
        mAssistantSwitch = assistantSwitch;
    }


    public int getManualRecord() {
        return mManualRecord;
    }

    public void setManualRecord(int manualRecord) {
        mManualRecord = manualRecord;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public void setPlatform(int platform) {
        mPlatform = platform;
    }

    public void setShowCallNameDialog(boolean showCallNameDialog) {
        isShowCallNameDialog = showCallNameDialog;
    }

    public CCRushAnswerInfo getRushAnswerInfo() {
        return rushAnswerInfo;
    }

    public void setRushAnswerInfo(CCRushAnswerInfo rushAnswerInfo) {
        this.rushAnswerInfo = rushAnswerInfo;
    }

    public CCPracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public CCGroupConfig getGroupConfig() {
        return groupConfig;
    }

    public void setGroupConfig(CCGroupConfig groupConfig) {
        this.groupConfig = groupConfig;
    }

    public CCInteractiveInfo getmCCInteractiveInfo() {
        return mCCInteractiveInfo;
    }

    public void setmCCInteractiveInfo(CCInteractiveInfo mCCInteractiveInfo) {
        this.mCCInteractiveInfo = mCCInteractiveInfo;
    }

    public WhiteBoardInfo getWhiteBoardInfo() {
        return whiteBoardInfo;
    }

    public void setWhiteBoardInfo(WhiteBoardInfo whiteBoardInfo) {
        this.whiteBoardInfo = whiteBoardInfo;
    }

    public CustomFeedBackInfo getCustomFeedBackInfo() {
        return customFeedBackInfo;
    }

    public void setCustomFeedBackInfo(CustomFeedBackInfo customFeedBackInfo) {
        this.customFeedBackInfo = customFeedBackInfo;
    }

    public int getWhiteBoardCutDownDuration() {
        return whiteBoardCutDownDuration;
    }

    public void setWhiteBoardCutDownDuration(int whiteBoardCutDownDuration) {
        this.whiteBoardCutDownDuration = whiteBoardCutDownDuration;
    }

    public int getRollCallCutDownDuration() {
        return rollCallCutDownDuration;
    }

    public void setRollCallCutDownDuration(int rollCallCutDownDuration) {
        this.rollCallCutDownDuration = rollCallCutDownDuration;
    }

    public int getRushViewCutDownDuration() {
        return rushViewCutDownDuration;
    }

    public void setRushViewCutDownDuration(int rushViewCutDownDuration) {
        this.rushViewCutDownDuration = rushViewCutDownDuration;
    }

    public CCVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public boolean isStartLive() {
        return isStartLive;
    }

    public void setStartLive(boolean startLive) {
        isStartLive = startLive;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserRole() {
        return mUserRole;
    }

    public void setUserRole(String userRole) {
        mUserRole = userRole;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public void setAreaCode(String areaCode) {
        mAreaCode = areaCode;
    }

    public String getIsp() {
        return mIsp;
    }

    public void setIsp(String isp) {
        mIsp = isp;
    }

    public int getLianmaiMode() {
        return mLianmaiMode;
    }

    public void setLianmaiMode(int lianmaiMode) {
        mLianmaiMode = lianmaiMode;
    }

    public int getMediaMode() {
        return mMediaMode;
    }

    public void setMediaMode(int mediaMode) {
        mMediaMode = mediaMode;
    }

    public boolean isAllAllowAudio() {
        return isAllAllowAudio;
    }

    public void setAllAllowAudio(boolean allAllowAudio) {
        isAllAllowAudio = allAllowAudio;
    }

    public int getTemplate() {
        return mTemplate;
    }

    public void setTemplate(int template) {
        mTemplate = template;
    }

    public boolean isAollowChat() {
        return isAollowChat;
    }

    public void setAollowChat(boolean aollowChat) {
        isAollowChat = aollowChat;
    }

    public SpeakRotate getSpeakRotate() {
        return mSpeakRotate;
    }

    public void setSpeakRotate(SpeakRotate speakRotate) {
        mSpeakRotate = speakRotate;
    }

    public String getFollowId() {
        return mFollowId;
    }

    public void setFollowId(String followId) {
        mFollowId = followId;
    }

    public String getUserSessionId() {
        return mUserSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        mUserSessionId = userSessionId;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public long getLastTime() {
        return mLastTime;
    }

    public void setLastTime(long lastTime) {
        mLastTime = lastTime;
    }

    /**
     * Stores the text as given, with no parsing or format check. getLiveTime may therefore return
     * any string, or null if null was passed.
     */
    public void setLiveTime(String liveTime) {
        mLiveTime = liveTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public String getLiveTime() {
        return mLiveTime;
    }

    public Room getRoom() {
        return mRoom;
    }

    public void setRoom(Room room) {
        mRoom = room;
    }

    public String getOtherToken() {
        return mOtherToken;
    }

    public void setOtherToken(String otherToken) {
        mOtherToken = otherToken;
    }

    public String getMqServerToken() {
        return mMqServerToken;
    }

    public void setMqServerToken(String mqServerToken) {
        mMqServerToken = mqServerToken;
    }

    public String getTechRoomId() {
        return mTechRoomId;
    }

    public void setTechRoomId(String techRoomId) {
        mTechRoomId = techRoomId;
    }

    /**
     * Accessor names here mix prefixes, for example getmGroupId next to setZegoToken paired with
     * getmZegoToken. They are the public names callers use, so renaming one changes the class's
     * public API.
     */
    public String getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Returns the stored array itself, so writing into it changes what later calls return.
     */
    public byte[] getmZegoAppsign() {
        return mZegoAppsign;
    }

    public void setZegoAppsign(byte[] zegoAppsign) {
        this.mZegoAppsign = zegoAppsign;
    }

    public long getmZegoAppId() {
        return mZegoAppId;
    }

    public void setZegoAppId(long zegoAppId) {
        this.mZegoAppId = zegoAppId;
    }

    public String getmZegoToken() {
        return mZegoToken;
    }

    public void setZegoToken(String zegoToken) {
        this.mZegoToken = zegoToken;
    }

    public String getChatURL() {
        return mChatURL;
    }

    public void setChatURL(String chatURL) {
        mChatURL = chatURL;
    }

    public String getLiveToken() {
        return mLiveToken;
    }

    public void setLiveToken(String liveToken) {
        mLiveToken = liveToken;
    }

    public void setLiveId(String liveId) {
        mLiveID = liveId;
    }

    public String getZegoStreamId() {
        return mZegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        mZegoStreamId = zegoStreamId;
    }

    /**
     * Named without a get or is prefix, unlike getHasVideoMedia and getHasAudioMedia. It reads
     * hasMedia, which starts false.
     */
    public boolean hasMedia() {
        return hasMedia;
    }

    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public boolean getHasVideoMedia() {
        return hasVideoMedia;
    }

    public void setHasVideoMedia(boolean hasVideoMedia) {
        this.hasVideoMedia = hasVideoMedia;
    }

    public String getNewMqServer() {
        return mNewMqServer;
    }

    public void setNewMqServer(String newMqServer) {
        mNewMqServer = newMqServer;
    }

    /**
     * Returns the live JSONObject reference. Edits made through it are seen by later getVideo
     * calls and by the next serialization, which writes whatever text the object holds at that
     * time.
     */
    public JSONObject getVideo() {
        return mVideo;
    }

    /**
     * Passing null is allowed. writeObject then writes a null string, and readObject restores
     * null.
     */
    public void setVideo(JSONObject video) {
        mVideo = video;
    }

    public JSONObject getAudio() {
        return mAudio;
    }

    public void setAudio(JSONObject audio) {
        mAudio = audio;
    }

    public String getLiveId() {
        return mLiveID;
    }

    //声网token
    public void setAgoToken(String agoToken) {
        this.mAgoToken = agoToken;
    }

    public String getAgoToken() {
        return mAgoToken;
    }

    //声网appid
    public void setAgoAppId(String agoAppId) {
        this.mAgoAppId = agoAppId;
    }

    public String getAgoAppId() {
        return mAgoAppId;
    }

    public String getPushUrl() {
        return mPushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.mPushUrl = pushUrl;
    }

    public String getAgoRtmpCdn() {
        return mAgoRtmpCdn;
    }

    public void setAgoRtmpCdn(String agoRtmpCdn) {
        this.mAgoRtmpCdn = agoRtmpCdn;
    }

    public int getBitrateLimit() {
        return mBitrateLimit;
    }

    public void setBitrateLimit(int bitrateLimit) {
        this.mBitrateLimit = bitrateLimit;
    }

    public int getInsertMediaType() {
        return mInsertMediaType;
    }

    public void setInsertMediaType(int insertMediaType) {
        this.mInsertMediaType = insertMediaType;
    }

    public int getVunionCount() {
        return mVunionCount;
    }

    public void setVunionCount(int vunionCount) {
        this.mVunionCount = vunionCount;
    }

    public void setDocServer(String docServer) {
        this.mDocServer = docServer;
    }

    public String getDocServer() {
        return this.mDocServer;
    }

    public boolean isRoomAutoUpMic() {
        return mRoomAutoUpMic;
    }

    public void setRoomAutoUpMic(boolean roomAutoUpMic) {
        mRoomAutoUpMic = roomAutoUpMic;
    }

    public int getRoomMaxMaiCount() {
        return mRoomMaxMaiCount;
    }

    public void setRoomMaxMaiCount(int roomMaxMaiCount) {
        mRoomMaxMaiCount = roomMaxMaiCount;
    }

    public boolean isRoomMirror() {
        return mRoomMirror;
    }

    public void setRoomMirror(boolean roomMirror) {
        mRoomMirror = roomMirror;
    }

    public String getRoomBackgroundUrl() {
        return mRoomBackgroundUrl;
    }

    public void setRoomBackgroundUrl(String roomBackgroundUrl) {
        mRoomBackgroundUrl = roomBackgroundUrl;
    }

    public String getRoomBackgroundColor() {
        return mRoomBackgroundColor;
    }

    public void setRoomBackgroundColor(String roomBackgroundColor) {
        mRoomBackgroundColor = roomBackgroundColor;
    }

    public String getWarmVideoUrl() {
        return mWarmVideoUrl;
    }

    public void setWarmVideoUrl(String warmVideoUrl) {
        mWarmVideoUrl = warmVideoUrl;
    }

    public int getWhiteboardType() {
        return whiteboardType;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public int getWhiteboardPage() {
        return whiteboardPage;
    }

    public void setWhiteboardPage(int whiteboardPage) {
        this.whiteboardPage = whiteboardPage;
    }

    public String getWhiteboardBgColor() {
        return whiteboardBgColor;
    }

    public void setWhiteboardBgColor(String whiteboardBgColor) {
        this.whiteboardBgColor = whiteboardBgColor;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    public String getReportLiveId() {
        return reportLiveId;
    }

    public void setReportLiveId(String reportLiveId) {
        this.reportLiveId = reportLiveId;
    }

    public int getAssistant_stealth() {
        return assistant_stealth;
    }

    public void setAssistant_stealth(int assistant_stealth) {
        this.assistant_stealth = assistant_stealth;
    }

    public int getDocArea() {
        return docArea;
    }

    public void setDocArea(int docArea) {
        this.docArea = docArea;
    }

    public int getDocZoomSwitch() {
        return docZoomSwitch;
    }

    public void setDocZoomSwitch(int docZoomSwitch) {
        this.docZoomSwitch = docZoomSwitch;
    }

    /**
     * getVideZoom and setVideZoom read and write video_zoom, whose name differs from the accessor
     * spelling.
     */
    public String getVideZoom() {
        return video_zoom;
    }

    public void setVideZoom(String video_zoom) {
        this.video_zoom = video_zoom;
    }

    public int getMediaType() {
        return media_type;
    }

    public void setMediaType(int media_type) {
        this.media_type = media_type;
    }

    public int getLiveStatus() {
        return mLiveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.mLiveStatus = liveStatus;
    }

    public boolean isAllow_feedback() {
        return allow_feedback;
    }

    public void setAllow_feedback(boolean allow_feedback) {
        this.allow_feedback = allow_feedback;
    }

    public boolean isAllow_hands() {
        return allow_hands;
    }

    public void setAllow_hands(boolean allow_hands) {
        this.allow_hands = allow_hands;
    }

    public boolean isAllow_page_switch() {
        return allow_page_switch;
    }

    public void setAllow_page_switch(boolean allow_page_switch) {
        this.allow_page_switch = allow_page_switch;
    }

    public boolean isAllow_question() {
        return allow_question;
    }

    public void setAllow_question(boolean allow_question) {
        this.allow_question = allow_question;
    }

    public int getBig_room() {
        return big_room;
    }

    public void setBig_room(int big_room) {
        this.big_room = big_room;
    }

    public int getRoom_mode() {
        return room_mode;
    }

    public void setRoom_mode(int room_mode) {
        this.room_mode = room_mode;
    }

    public int getIn_out_sound() {
        return in_out_sound;
    }

    public void setIn_out_sound(int in_out_sound) {
        this.in_out_sound = in_out_sound;
    }

    public boolean isQuestion_answer() {
        return question_answer;
    }

    public void setQuestion_answer(boolean question_answer) {
        this.question_answer = question_answer;
    }

    public String getTrtc_user_id() {
        return this.trtc_user_id;
    }

    public void setTrtc_user_id(String trtc_user_id) {
        this.trtc_user_id = trtc_user_id;
    }

    public String getTrtc_user_sig() {
        return this.trtc_user_sig;
    }

    public void setTrtc_user_sig(String trtc_user_sig) {
        this.trtc_user_sig = trtc_user_sig;
    }

    public int getTrtc_appid() {
        return this.trtc_appid;
    }

    public void setTrtc_appid(int trtc_appid) {
        this.trtc_appid = trtc_appid;
    }

    public boolean isDisabled_talker_audio() {
        return disabled_talker_audio;
    }

    public void setDisabled_talker_audio(boolean disabled_talker_audio) {
        this.disabled_talker_audio = disabled_talker_audio;
    }

    public boolean isDisabled_talker_video() {
        return disabled_talker_video;
    }

    public void setDisabled_talker_video(boolean disabled_talker_video) {
        this.disabled_talker_video = disabled_talker_video;
    }

    public int getLive_end_clear_room_switch() {
        return live_end_clear_room_switch;
    }

    public void setLive_end_clear_room_switch(int live_end_clear_room_switch) {
        this.live_end_clear_room_switch = live_end_clear_room_switch;
    }

    public boolean getPipPermison() {
        return mPipPermison;
    }

    public void setPipPermison(boolean pipPermison) {
        mPipPermison = pipPermison;
    }

    public int getDefault_resolution() {
        return default_resolution;
    }

    public void setDefault_resolution(int default_resolution) {
        this.default_resolution = default_resolution;
    }

    public int getMax_resolution() {
        return max_resolution;
    }

    public void setMax_resolution(int max_resolution) {
        this.max_resolution = max_resolution;
    }

    public int getDp_renderer_timeout() {
        return dp_renderer_timeout;
    }

    public void setDp_renderer_timeout(int dp_renderer_timeout) {
        this.dp_renderer_timeout = dp_renderer_timeout;
    }

    public boolean isSimple_mode() {
        return simple_mode;
    }

    public void setSimple_mode(boolean simple_mode) {
        this.simple_mode = simple_mode;
    }

    public boolean isSwitch_background() {
        return switch_background;
    }

    public void setSwitch_background(boolean switch_background) {
        this.switch_background = switch_background;
    }

    public int getShowExit() {
        return showExit;
    }

    public void setShowExit(int showExit) {
        this.showExit = showExit;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public boolean isPrivate_chat() {
        return private_chat;
    }

    public void setPrivate_chat(boolean private_chat) {
        this.private_chat = private_chat;
    }

    public int getWheat_condition() {
        return wheat_condition;
    }

    public void setWheat_condition(int wheat_condition) {
        this.wheat_condition = wheat_condition;
    }

    public int getPage_layout() {
        return page_layout;
    }

    public void setPage_layout(int page_layout) {
        this.page_layout = page_layout;
    }


    public String getMediaId() {
        return mMediaId;
    }

    public void setMediaId(String mediaId) {
        mMediaId = mediaId;
    }

    public void setChartServer(ArrayList<String> chartServer) {
        this.chartServer = chartServer;
    }

    public ArrayList<String> getChartServer() {
        return this.chartServer;
    }

    public int getAid() {
        return this.mAid;
    }

    public void setAid(int mAid) {
        // The this prefix is needed because the parameter has the field's name; without it the
        // assignment would only change the parameter. The same holds in setAllowSubscribe,
        // setPresenterBitrate and setTalkerBitrate.
        this.mAid = mAid;
    }

    public int getAudienceSpeak() {
        return audienceSpeak;
    }

    public void setAudienceSpeak(int audienceSpeak) {
        this.audienceSpeak = audienceSpeak;
    }

    public int getAllowSubscribe() {
        return mAllowSubscribe;
    }

    public void setAllowSubscribe(int mAllowSubscribe) {
        this.mAllowSubscribe = mAllowSubscribe;
    }

    public boolean getAssistCamera() {
        return mAssistCamera;
    }

    public void setAssistCamera(boolean assistCamera) {
        this.mAssistCamera = assistCamera;
    }

    public SetMain getSetMain() {
        return setMain;
    }

    public void setSetMain(SetMain setMain) {
        this.setMain = setMain;
    }

    public int getPresenterBitrate() {
        return mPresenterBitrate;
    }

    public void setPresenterBitrate(int mPresenterBitrate) {
        this.mPresenterBitrate = mPresenterBitrate;
    }

    public int getTalkerBitrate() {
        return mTalkerBitrate;
    }

    public void setTalkerBitrate(int mTalkerBitrate) {
        this.mTalkerBitrate = mTalkerBitrate;
    }

    /**
     * Called by ObjectOutputStream in place of plain default serialization. It writes all ordinary
     * fields first, then exactly two objects, each a String or null: video text first, audio text
     * second. readObject depends on this order and count. Example: with mVideo holding {"a":1} and
     * mAudio null, the stream gets the default field data, then the string {"a":1}, then null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Local copies keep the references so the fields can be restored afterwards, and so the
        // texts written below come from the original values.
        JSONObject video = mVideo;
        JSONObject audio = mAudio;
        // Nulling the fields makes defaultWriteObject write null for both instead of trying to
        // serialize the JSONObject instances themselves.
        mVideo = null;
        mAudio = null;
        // The try/finally puts both references back even when defaultWriteObject throws, so a
        // failed write never leaves this object with its JSON fields cleared.
        try {
            out.defaultWriteObject();
        } finally {
            // Restoring happens before the texts are written, but the texts below come from the
            // locals, so this order does not change the output.
            mVideo = video;
            mAudio = audio;
        }
        // toString produces the JSON text. A null field becomes a null object in the stream rather
        // than an empty string, which lets readObject tell the two cases apart.
        out.writeObject(video == null ? null : video.toString());
        out.writeObject(audio == null ? null : audio.toString());
    }

    /**
     * Called by ObjectInputStream when an instance is read. defaultReadObject restores the
     * ordinary fields and leaves mVideo and mAudio as the nulls writeObject stored. The method
     * then reads the two texts in the order writeObject wrote them and parses each non-null one
     * into a new JSONObject. The restored objects carry the same content but are new instances,
     * not the ones that were written.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must run before the extra reads, because the default field data comes before the JSON
        // texts in the stream.
        in.defaultReadObject();
        try {
            // If the next object is not a String, the cast throws ClassCastException, which
            // neither handler below catches.
            String video = (String) in.readObject();
            String audio = (String) in.readObject();
            // Both fields are assigned only after both strings are read, so if the second read
            // throws, neither field changes from what defaultReadObject set.
            mVideo = video == null ? null : new JSONObject(video);
            mAudio = audio == null ? null : new JSONObject(audio);
        } catch (OptionalDataException e) {
            // The stream carries no JSON text, so both fields keep the values read above.
        } catch (JSONException e) {
            // Wrapping the parse error in InvalidObjectException keeps the failure within the
            // IOException family this method declares. Only the message is carried over; the
            // JSONException is not attached as the cause.
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
