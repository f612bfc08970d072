/*
 * Holds the host addresses and endpoint paths used by the network requests. Most constants are
 * paths starting with "/api/" or "/cloudclass-core-api/" that callers append to a host, as the
 * request classes do with BASE_URL + path. A few are full URLs that already include a host. Paths
 * are built from the private prefixes when the class is initialized, so changing a prefix moves
 * every endpoint built on it.
 */
package com.bokecc.sskt.base.common.network;

public final class NetConfig {

    /**
     * This is the only non-final field, so the API host can be reassigned at run time. Code that
     * joins BASE_URL when it builds a request picks up the new value, but constants below that
     * already include BASE_URL keep the value it had when the class was initialized.
     */
    public static String BASE_URL = "https://api.service.example";

    public static final String REPORT_URL = "https://report.service.example";

    public static final String VIEW_URL = "https://play.service.example";

    public static final String Dean_URL = "http://dispatch.service.example";

    public static final String DOM_EVENT_URL = "https://docs.service.example";

    public static final String HAND_URL = "http://raise.service.example";

    /**
     * Shared "/api/" prefix; with it, ROOM_API_PREFIX becomes "/api/room/", ATLAS_STREAM_PREFIX
     * "/api/atlas/stream/" and LIVE_PREFIX "/api/live/".
     */
    private static final String API_PREFIX = "/api/";

    private static final String ROOM_API_PREFIX = API_PREFIX + "room/";

    /**
     * Base for the stream endpoints; for example, MIX_STREAM resolves to "/api/atlas/stream/mix"
     * and STREAM_SUBCRIBE to "/api/atlas/stream/subscribe".
     */
    private static final String ATLAS_STREAM_PREFIX = API_PREFIX + "atlas/stream/";

    private static final String LIVE_PREFIX = API_PREFIX + "live/";

    /**
     * Resolves to "/api/live/stat", a host-relative path like START_LIVE and STOP_LIVE.
     */
    public static final String STAT = LIVE_PREFIX + "stat";

    public static final String MEDIA_VIDEO_AUDIO = API_PREFIX + "v1/serve/video/playurl";

    public static final String Report = API_PREFIX + "basicinfo/";

    /**
     * A full URL rather than a path: the DOM_EVENT_URL host followed by
     * "/api/documents/live/infos", so no host is added in front.
     */
    public static final String DOM_HISTORY = DOM_EVENT_URL + API_PREFIX + "documents/live/infos";

    /**
     * Unlike the API_PREFIX paths, this and the other "/cloudclass-core-api/" constants are
     * written out in full as host-relative paths.
     */
    public static final String AuditList = "/cloudclass-core-api/api/user/view/peoples";

    /**
     * 获取roomToken (点播)
     */
    public final static  String GET_ROOM_TOKEN = API_PREFIX + "v1/serve/room/token/create";

    /**
     * 获取agoRoomToken (点播)
     */
    public final static  String GET_AGO_TOKEN = API_PREFIX + "v1/serve/room/ago/token";

    /**
     * 获取聊天记录(点播)
     */
    public final static String CHAT_HISTORY = API_PREFIX + "view/info";

    /**
     *  房间鉴权
     */
    public final static String ROOM_AUTH = API_PREFIX + "room/auth";

    /**
     * 点播房间信息初始化
     */
    public final static String CALLBACK_ROOM_INFO = API_PREFIX + "v1/serve/callback/info";

    /**
     * 点播房间登录
     */
    public final static String CALLBACK_ROOM_LOGIN = API_PREFIX + "v1/serve/callback/login";

    /**
     * 点播开始
     */
    public final static String CALLBACK_ROOM_PLAY = API_PREFIX + "v1/serve/callback/play/mobilesdk";

    /**
     * Resolves to "/api/record/search".
     */
    public final static String CALLBACK_ROOM_LOCAL_PLAY = API_PREFIX + "record/search";

    /**
     * 创建token
     */
    public final static String CREATE_TOKEN = API_PREFIX + "atlas/token/create";

    public final static String LOGOUT = API_PREFIX + "user/logout";

    /**
     * 房间流合图
     */
    public final static String MIX_STREAM = ATLAS_STREAM_PREFIX + "mix";

    /**
     * 拉流
     */
    public final static String STREAM_SUBCRIBE = ATLAS_STREAM_PREFIX + "subscribe";

    /**
     * 流加入
     */
    public final static String STREAM_ADD = ATLAS_STREAM_PREFIX + "added";

    /**
     * 断流
     */
    public final static String BREAK = ATLAS_STREAM_PREFIX + "break";

    /**
     * 流删除
     */
    public final static String STREAM_REMOVE = ATLAS_STREAM_PREFIX + "remove";

    /**
     * 流去合图
     */
    public final static String STREAM_REGION = ATLAS_STREAM_PREFIX + "replace";

    /**
     * 停流
     */
    public final static String STREAM_UNSUBCRIBE = ATLAS_STREAM_PREFIX + "unsubscribe";

    /**
     * 推流
     */
    public final static String START_LIVE = LIVE_PREFIX + "start";

    /**
     * 停止推流
     */
    public final static String STOP_LIVE = LIVE_PREFIX + "stop";

    /**
     * 切换摄像头时，开始推流
     */
    public final static String SWITCH_START_LIVE = LIVE_PREFIX + "switch_start";

    /**
     * 切换摄像头时，停止推流
     */
    public final static String SWITCH_STOP_LIVE = LIVE_PREFIX + "switch_stop";

    /**
     * 获取token
     */
    public final static String GET_TOKEN = API_PREFIX + "atlas/token/get";

    public final static String GET_DETECT = API_PREFIX + "detect";

    /**
     * 请求上麦
     */
    public final static String BARLEY_REQUEST = API_PREFIX + "user/speak/request";

    /**
     * 取消申请上麦
     */
    public final static String BARLEY_CANCEL = API_PREFIX + "user/speak/cancel";

    /**
     * 同意上麦请求
     */
    public final static String BARLEY_ACCEPT = API_PREFIX + "user/speak/accept";

    /**
     * 学生确认上麦
     */
    public final static String BARLEY_CERTAIN = API_PREFIX + "user/speak/certain";

    /**
     * 下麦
     */
    public final static String BARLEY_OFF = API_PREFIX + "user/speak/down";

    /**
     * 老师邀请上麦
     */
    public final static String BARLEY_INVITE = API_PREFIX + "user/speak/invite";

    /**
     * 学生上麦结果回复
     */
    public final static String BARLEY_RESULT = API_PREFIX + "user/speak/result";

    /**
     * 老师助理邀请上麦（预上麦）
     */
    public final static String TEACHER_ASSIST_PRE_UP_SPEAK = API_PREFIX + "user/speak/prespeak";

    /**
     * 老师助理放下麦
     */
    public final static String TEACHER_ASSIST_DOWN_SPEAK = API_PREFIX + "user/assist/down";

    /**
     * 助教请求结果
     */
    public final static String BARLEY_ASSIST_RESULT = API_PREFIX + "user/assist/result";

    /**
     * 调整推流、发言限制码率帧率
     */
    public final static String SPEAK_PATCH = API_PREFIX + "user/speak/patch";

    /**
     * 设置摄像头授权和发言权限
     */
    public final static String SPEAK_DEVICE = API_PREFIX + "user/speak/device";

    /**
     * 加入房间
     */
    public final static String JOIN = API_PREFIX + "room/join";

    /**
     * PPT文档退出上报
     */
    public final static String PPT_REPORT = API_PREFIX + "ppt/report";

    /**
     * Resolves to "/api/v1/serve/room/login" and shares the "/api/v1/serve/" segment with the
     * playback callback, token and media endpoints.
     */
    public final static String LOGIN_ROOM = API_PREFIX + "v1/serve/room/login";

    /**
     * These config and group endpoints are complete URLs that capture BASE_URL when NetConfig is
     * initialized. Callers use them without adding a host, and they do not follow a later change
     * to BASE_URL.
     */
    public final static String GET_ROOM_CONFIG = BASE_URL + "/cloudclass-core-api/api/room/config";

    public final static String QUERY_ROOM_GROUP = BASE_URL + "/cloudclass-core-api/api/group/user/info";

    public final static String EXIT_ROOM_GROUP = BASE_URL + "/cloudclass-core-api/api/group/exit";

    public final static String REQUEST_HELP = BASE_URL + "/cloudclass-core-api/api/group/assist/invite";

    public final static String CANCEL_HELP = BASE_URL + "/cloudclass-core-api/api/group/assist/cancel";

    /**
     * Same path as GET_AGO_TOKEN but already joined to BASE_URL, giving BASE_URL followed by
     * "/api/v1/serve/room/ago/token".
     */
    public final static String AGORA_TOKEN = BASE_URL + API_PREFIX + "v1/serve/room/ago/token";


    /**
     * 获取问答列表
     */
    public static final String ALL_QUESTION_LIST = "/cloudclass-core-api/api/interactive/qa";
    /**
     * 答题卡
     */
    public final static String INTERACTIVE_ANSWER_CARD = "/cloudclass-core-api/api/interactive/answer_card/reply";
    /**
     * 学生签到
     */
    public final static String INTERACTIVE_ROLL_CALL = "/cloudclass-core-api/api/interactive/roll_call/reply";

    /**
     * 抢答
     */
    public final static String INTERACTIVE_RUSH_ANSWER = "/cloudclass-core-api/api/interactive/rush_answer/result";

    /**
     * NEW_ROOM_MESSAGE and ROOM_MESSAGE are separate room-description endpoints, one under the
     * core-api tree and one under the plain "/api/" prefix.
     */
    public final static String NEW_ROOM_MESSAGE = "/cloudclass-core-api/api/room/desc";

    public final static String ROOM_MESSAGE = API_PREFIX + "room/room_desc";

    public final static String ROOM_PLAY_URL = "/cloudclass-core-api/api/room/play";

    /**
     * Same path string as MEDIA_VIDEO_AUDIO, "/api/v1/serve/video/playurl".
     */
    public final static String ROOM_WARM_URL = API_PREFIX + "v1/serve/video/playurl";

    /**
     * Built from "/own/" plus the room update path; CCSwitchAllowQuestionRequest does not use it
     * and targets its own absolute address.
     */
    public final static String ROOM_SETTING = "/own/" +API_PREFIX + "room/update";

    public final static String ROOM_CONTEXT = "/cloudclass-core-api/api/room/room_context";

    /**
     * 获取课件列表
     */
    public final static String COURSEWARE_INFO = API_PREFIX + "interact/detail";

    /**
     * 获取课件历史
     */
    public final static String COURSEWARE_HISTORY = API_PREFIX + "interact/snapshot";

    /**
     * 获取上传token
     */
    public final static String PIC_TOKEN = API_PREFIX + "oss/token";

    public final static String DISPATCH = API_PREFIX + "dispatch";

    public final static String MQTT_INFO = API_PREFIX + "basic/mqtt/token";

    public final static String RECORD_START = API_PREFIX + "record/start";

    public final static String RECORD_PAUSE = API_PREFIX + "record/pause";

    public final static String RECORD_RESUME = API_PREFIX + "record/resume";

    public final static String RECORD_END = API_PREFIX + "record/end";

    /**
     * Path for the app version check; UpdateRequest appends it to BASE_URL.
     */
    public static final String update = "/cloudclass-core-api/api/common/app_version/check";

    /**
     * Constants without public are package-private, so only classes in
     * com.bokecc.sskt.base.common.network can use them, not those in the OkhttpNet package.
     */
    static final String INSERT_MEDIA = "/api/v1/serve/insert_media";

    static final String RTMP_PLAY = "/api/v1/serve/rtmp/play";

    public static final String microphone_REPORT = API_PREFIX + "microphone/event";

    static final String GROUPINFOS = "/cloudclass-core-api/api/room/group/infos";

    static final String GROUP_SAVE = "/cloudclass-core-api/api/room/group/save";

    static final String AUDIO_SWITCH = "/api/user/audio/switch";

    public final static String UPLOAD_IMAGE = API_PREFIX + "v1/serve/doc/add";

    /**
     * Resolves to "/api/v1/serve/oss/token", which differs from PIC_TOKEN's "/api/oss/token" by
     * the "v1/serve/" segment.
     */
    public final static String UPDATE_CRASH_FILE = API_PREFIX+"v1/serve/oss/token";

    /**
     * One of the few paths outside both the "/api/" and "/cloudclass-core-api/" trees.
     */
    static final String LIVE_REWARD = "/backend/live/reward";

    static final String ONE_CLICK_CUP = "/cloudclass-core-api/api/user/interactive/oneClickCup";

    //发布公告
    static final String SEND_MAKEUP_MSG = "/cloudclass-core-api/api/common/send_makeup_msg";

    //查询已举手用户列表
    public static final String Handup = "/cloudclass-core-api/api/user/interactive/raiseHand";

}
