/*
 * Holds a room's configuration as plain mutable state: on/off flags, int modes and counters,
 * strings and references to nested info objects, each with its own getter and setter. No method
 * here parses input or checks a value; whatever calls the setters decides every field, and fields
 * without an initializer keep Java's defaults (false, 0, null) until set. Nested objects are
 * stored and returned by reference, so a change made through one holder is seen by all. The class
 * is Serializable, so serializing an instance also writes each nested object it refers to.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CCRoomConfig  implements Serializable {

    //允许讲师关闭音频
    private boolean disabled_talker_audio;
    //允许讲师关闭视频
    private boolean disabled_talker_video;
    //页面切换，false:禁止切换，true，允许切换 默认允许切换
    private boolean allow_page_switch;
    /**
     * allow_feedback has no initializer, so it reads false until setAllow_feedback runs.
     */
    private boolean allow_feedback;
    /**
     * background_url and background_color are stored as given; nothing here checks their format or
     * whether switch_background is on.
     */
    private String background_url;
    private String background_color;
    //背景开关
    private boolean switch_background;
    private int whiteboard_page;
    /**
     * Read back through isDp_renderer_timeout, which returns this int as stored; 0 until set.
     */
    private int dp_renderer_timeout;

    /**
     * room_mode and whiteboardType are open int codes; no check limits them to known values.
     */
    private int room_mode;

    //自动开启音频通道
    private boolean autoUpMic;

    /**
     * autoStartClass and autoUpMic are plain flags; nothing in this class acts on them.
     */
    private boolean autoStartClass;
    //是否开启翻译
    private boolean translate;
    private int whiteboardType;
    /**
     * Kept as a raw string; any structure inside it is not parsed here.
     */
    private String doc_ext_param;
    private boolean private_chat;
    /**
     * Kept as the JSONObject itself; getPreview_document returns that same object, so a caller
     * that edits it changes this config too.
     */
    private JSONObject preview_document;
    //是否是隐身助教
    private int assistant_stealth;
    /**
     * versionInfo, namedInfo, setMain, lowStream and the other nested info fields are null until
     * their setters run, so callers of the getters must handle null.
     */
    private CCVersionInfo versionInfo;
    private NamedInfo namedInfo;

    /**
     * in_out_sound and fluency_clarity are int settings with no range enforced; 0 until set.
     */
    private int in_out_sound;
    private boolean question_answer;
    private int fluency_clarity;
    private SetMain setMain;
    private CCLowStream lowStream;

    //pip权限
    private boolean pipPermission;

    /**
     * 巡课用户配置的翻页模式
     */
    private boolean page_change_switch = false;

    //文档区域
    private int doc_area;
    /**
     * cameraAngle is a string and docZoomSwitch an int; both are stored without any conversion.
     */
    private String cameraAngle;
    private int docZoomSwitch;

    /**
     * 简洁模式
     */
    private boolean simple_mode;
    private boolean allow_hands;
    //语音质量
    private boolean sound_quality = false;
    /**
     * audienceSpeak is an int, unlike the boolean allow_hands beside it; 0 until set.
     */
    private int audienceSpeak;

    /**
     * This colour string is kept apart from background_color; setting one does not change the
     * other.
     */
    private String whiteBoardBgColor;
    private WhiteBoardInfo whiteBoardInfo;
    private CustomFeedBackInfo customFeedBackInfo;

    /**
     * rushAnswerInfo and isShowRushAnswer are set independently, so a true flag does not mean
     * rushAnswerInfo is non-null.
     */
    private CCRushAnswerInfo rushAnswerInfo;
    private boolean isShowRushAnswer;

    /**
     * 讲师镜像
     */
    private boolean mirror;
    /**
     * Reached through getGroupConfig and setGroupConfig rather than accessors named after the
     * field.
     */
    private CCGroupConfig ccGroupConfig;
    private boolean isStartLive;

    /**
     * Shared reference: a change to this CCPracticeInfo after setPracticeInfo shows through
     * getPracticeInfo.
     */
    private CCPracticeInfo practiceInfo;

    private boolean assistCamera;
    /**
     * The roll-call and rush-view countdowns are plain ints with no unit fixed here;
     * rushViewCutDownDuration is reached through getRushViewDuration and setRushViewDuration.
     */
    private int rollCallCutDownDuration;
    private int rushViewCutDownDuration;
    private int live_end_clear_room_switch;
    /**
     * Null until setCcCountClassOverInfo stores it.
     */
    private CCCountClassOverInfo ccCountClassOverInfo;


    private int page_layout = 0;//0默认为左右布局
    /**
     * Reads -1 until setFont_size stores a value, so a stored 0 can be told apart from a size
     * never set.
     */
    private int font_size = -1;

    private int group_status = 0;//当前是否是分组(默认不是!)
    private int wheat_condition = 0;//是否可以申请语音连麦
    /**
     * 是否开启课堂AI总结
     */
    private boolean class_ai_summary;

    /**
     * False until setShowCallNameDialog is called.
     */
    private boolean showCallNameDialog;

    /**
     * A boolean getter named with get, like getPipPermission and getStream_separate; it returns
     * the field unchanged.
     */
    public boolean getAssistCamera() {
        return assistCamera;
    }

    public int getAssistant_stealth() {
        return assistant_stealth;
    }

    public int getAudienceSpeak() {
        return audienceSpeak;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getBackground_url() {
        return background_url;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public CCCountClassOverInfo getCcCountClassOverInfo() {
        return ccCountClassOverInfo;
    }

    public CustomFeedBackInfo getCustomFeedBackInfo() {
        return customFeedBackInfo;
    }

    public int getDocZoomSwitch() {
        return docZoomSwitch;
    }

    public int getDoc_area() {
        return doc_area;
    }

    public String getDoc_ext_param() {
        return doc_ext_param;
    }

    public int getFluency_clarity() {
        return fluency_clarity;
    }

    public int getFont_size() {
        return font_size;
    }

    public CCGroupConfig getGroupConfig() {
        return ccGroupConfig;
    }

    public int getGroup_status() {
        return group_status;
    }

    public int getIn_out_sound() {
        return in_out_sound;
    }

    public int getLive_end_clear_room_switch() {
        return live_end_clear_room_switch;
    }

    public CCLowStream getLowStream() {
        return lowStream;
    }

    public NamedInfo getNamedInfo() {
        return namedInfo;
    }

    public int getPage_layout() {
        return page_layout;
    }

    public boolean getPipPermission() {
        return pipPermission;
    }

    public CCPracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public JSONObject getPreview_document() {
        return preview_document;
    }

    public int getRollCallCutDownDuration() {
        return rollCallCutDownDuration;
    }

    public int getRoom_mode() {
        return room_mode;
    }

    public CCRushAnswerInfo getRushAnswerInfo() {
        return rushAnswerInfo;
    }

    /**
     * Returns rushViewCutDownDuration; this getter and its setter leave the CutDown part out of
     * their names.
     */
    public int getRushViewDuration() {
        return rushViewCutDownDuration;
    }

    public SetMain getSetMain() {
        return setMain;
    }

    /**
     * Reads stream_separate, declared near the end of the class; it is false unless
     * setStream_separate stores true.
     */
    public boolean getStream_separate() {
        return stream_separate;
    }

    public CCVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public int getWheat_condition() {
        return wheat_condition;
    }

    public String getWhiteBoardBgColor() {
        return whiteBoardBgColor;
    }

    /**
     * Pairs with setWhiteBoardCutDownDuration; the value passes through with no conversion either
     * way.
     */
    public int getWhiteBoardCutDownDuration() {
        return whiteBoardCutDownDuration;
    }

    public WhiteBoardInfo getWhiteBoardInfo() {
        return whiteBoardInfo;
    }

    public int getWhiteboardType() {
        return whiteboardType;
    }

    public int getWhiteboard_page() {
        return whiteboard_page;
    }

    /**
     * May return null; no CCInteractiveInfo is created by this class.
     */
    public CCInteractiveInfo getcCInteractiveInfo() {
        return cCInteractiveInfo;
    }

    public boolean isAllow_feedback() {
        return allow_feedback;
    }

    public boolean isAllow_hands() {
        return allow_hands;
    }

    public boolean isAllow_page_switch() {
        return allow_page_switch;
    }

    public boolean isAutoStartClass() {
        return autoStartClass;
    }

    public boolean isAutoUpMic() {
        return autoUpMic;
    }

    public boolean isClass_ai_summary() {
        return class_ai_summary;
    }

    public boolean isDisabled_talker_audio() {
        return disabled_talker_audio;
    }

    public boolean isDisabled_talker_video() {
        return disabled_talker_video;
    }

    /**
     * Returns the stored int, so callers get a number, not a boolean.
     */
    public int isDp_renderer_timeout() {
        return dp_renderer_timeout;
    }

    public boolean isMirror() {
        return mirror;
    }

    /**
     * The explicit false initializer matches the default, so it reads false until set.
     */
    public boolean isPage_change_switch() {
        return page_change_switch;
    }

    public boolean isPrivate_chat() {
        return private_chat;
    }

    public boolean isQuestion_answer() {
        return question_answer;
    }

    public boolean isShowCallNameDialog() {
        return showCallNameDialog;
    }

    public boolean isShowRushAnswer() {
        return isShowRushAnswer;
    }

    public boolean isSimple_mode() {
        return simple_mode;
    }

    public boolean isSound_quality() {
        return sound_quality;
    }

    public boolean isStartLive() {
        return isStartLive;
    }

    public boolean isSwitch_background() {
        return switch_background;
    }

    public boolean isTranslate() {
        return translate;
    }

    public void setAllow_feedback(boolean allow_feedback) {
        this.allow_feedback = allow_feedback;
    }

    public void setAllow_hands(boolean allow_hands) {
        this.allow_hands = allow_hands;
    }

    public void setAllow_page_switch(boolean allow_page_switch) {
        this.allow_page_switch = allow_page_switch;
    }

    public void setAssistCamera(boolean assistCamera) {
        this.assistCamera = assistCamera;
    }

    public void setAssistant_stealth(int assistant_stealth) {
        this.assistant_stealth = assistant_stealth;
    }

    public void setAudienceSpeak(int audienceSpeak) {
        this.audienceSpeak = audienceSpeak;
    }

    public void setAutoStartClass(boolean autoStartClass) {
        this.autoStartClass = autoStartClass;
    }

    public void setAutoUpMic(boolean autoUpMic) {
        this.autoUpMic = autoUpMic;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public void setCcCountClassOverInfo(CCCountClassOverInfo ccCountClassOverInfo) {
        this.ccCountClassOverInfo = ccCountClassOverInfo;
    }

    public void setClass_ai_summary(boolean class_ai_summary) {
        this.class_ai_summary = class_ai_summary;
    }

    public void setCustomFeedBackInfo(CustomFeedBackInfo customFeedBackInfo) {
        this.customFeedBackInfo = customFeedBackInfo;
    }

    public void setDisabled_talker_audio(boolean disabled_talker_audio) {
        this.disabled_talker_audio = disabled_talker_audio;
    }

    public void setDisabled_talker_video(boolean disabled_talker_video) {
        this.disabled_talker_video = disabled_talker_video;
    }

    public void setDocZoomSwitch(int docZoomSwitch) {
        this.docZoomSwitch = docZoomSwitch;
    }

    public void setDoc_area(int doc_area) {
        this.doc_area = doc_area;
    }

    public void setDoc_ext_param(String doc_ext_param) {
        this.doc_ext_param = doc_ext_param;
    }

    /**
     * Stores the int read back by isDp_renderer_timeout.
     */
    public void setDp_renderer_timeout(int dp_renderer_timeout) {
        this.dp_renderer_timeout = dp_renderer_timeout;
    }

    public void setFluency_clarity(int fluency_clarity) {
        this.fluency_clarity = fluency_clarity;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    /**
     * Stores the caller's CCGroupConfig reference; getGroupConfig returns that same object.
     */
    public void setGroupConfig(CCGroupConfig ccGroupConfig) {
        this.ccGroupConfig = ccGroupConfig;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }

    public void setIn_out_sound(int in_out_sound) {
        this.in_out_sound = in_out_sound;
    }

    public void setLive_end_clear_room_switch(int live_end_clear_room_switch) {
        this.live_end_clear_room_switch = live_end_clear_room_switch;
    }

    public void setLowStream(CCLowStream lowStream) {
        this.lowStream = lowStream;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setNamedInfo(NamedInfo namedInfo) {
        this.namedInfo = namedInfo;
    }

    public void setPage_change_switch(boolean page_change_switch) {
        this.page_change_switch = page_change_switch;
    }

    public void setPage_layout(int page_layout) {
        this.page_layout = page_layout;
    }

    public void setPipPermission(boolean pipPermission) {
        this.pipPermission = pipPermission;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    /**
     * Keeps the caller's JSONObject, not a copy.
     */
    public void setPreview_document(JSONObject preview_document) {
        this.preview_document = preview_document;
    }

    public void setPrivate_chat(boolean private_chat) {
        this.private_chat = private_chat;
    }

    public void setQuestion_answer(boolean question_answer) {
        this.question_answer = question_answer;
    }

    /**
     * No range check; zero or negative durations are stored as given.
     */
    public void setRollCallCutDownDuration(int rollCallCutDownDuration) {
        this.rollCallCutDownDuration = rollCallCutDownDuration;
    }

    public void setRoom_mode(int room_mode) {
        this.room_mode = room_mode;
    }

    public void setRushAnswerInfo(CCRushAnswerInfo rushAnswerInfo) {
        this.rushAnswerInfo = rushAnswerInfo;
    }

    /**
     * Writes rushViewCutDownDuration, the field getRushViewDuration reads.
     */
    public void setRushViewDuration(int rushViewCutDownDuration) {
        this.rushViewCutDownDuration = rushViewCutDownDuration;
    }

    public void setSetMain(SetMain setMain) {
        this.setMain = setMain;
    }

    public void setShowCallNameDialog(boolean showCallNameDialog) {
        this.showCallNameDialog = showCallNameDialog;
    }

    /**
     * The parameter name differs from the field isShowRushAnswer, so the assignment needs no this.
     */
    public void setShowRushAnswer(boolean showRushAnswer) {
        isShowRushAnswer = showRushAnswer;
    }

    public void setSimple_mode(boolean simple_mode) {
        this.simple_mode = simple_mode;
    }

    public void setSound_quality(boolean sound_quality) {
        this.sound_quality = sound_quality;
    }

    /**
     * Same pattern as setShowRushAnswer: assigns the isStartLive field directly.
     */
    public void setStartLive(boolean startLive) {
        isStartLive = startLive;
    }

    /**
     * Replaces the false value set by the field initializer.
     */
    public void setStream_separate(boolean stream_separate) {
        this.stream_separate = stream_separate;
    }

    public void setSwitch_background(boolean switch_background) {
        this.switch_background = switch_background;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setWheat_condition(int wheat_condition) {
        this.wheat_condition = wheat_condition;
    }

    public void setWhiteBoardBgColor(String whiteBoardBgColor) {
        this.whiteBoardBgColor = whiteBoardBgColor;
    }

    /**
     * Any int is accepted, including zero or negative.
     */
    public void setWhiteBoardCutDownDuration(int whiteBoardCutDownDuration) {
        this.whiteBoardCutDownDuration = whiteBoardCutDownDuration;
    }

    public void setWhiteBoardInfo(WhiteBoardInfo whiteBoardInfo) {
        this.whiteBoardInfo = whiteBoardInfo;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public void setWhiteboard_page(int whiteboard_page) {
        this.whiteboard_page = whiteboard_page;
    }

    public void setcCInteractiveInfo(CCInteractiveInfo cCInteractiveInfo) {
        this.cCInteractiveInfo = cCInteractiveInfo;
    }

    /**
     * Declared after the accessors that use it, which Java permits; the false initializer runs
     * when an instance is constructed, while a deserialized instance takes the stored value
     * instead.
     */
    private boolean stream_separate = false;//是否开启音视频分流 默认false
    //互动游戏信息
    private CCInteractiveInfo cCInteractiveInfo;
    /**
     * Has no initializer, so it is 0 until setWhiteBoardCutDownDuration runs.
     */
    private int whiteBoardCutDownDuration;


}
