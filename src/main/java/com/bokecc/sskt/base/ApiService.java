/*
 * Wraps one shared HTTP client and gives each server endpoint its own method that sends the
 * request asynchronously. Each endpoint method builds a fresh parameter map, sometimes also a
 * header map. It wraps them in EasyOptions through buildOptions, creates a call on apiClient for
 * the same relative path, enqueues it with the caller's callback and returns the call. The client
 * has to exist before any endpoint method runs. setBaseUrl builds it and stores the URL under the
 * key "severUrl", and initClient can build it later from that stored value. Only startLive calls
 * initClient by itself; every other method uses apiClient as it stands.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Package-private and final with a private constructor, so callers reach the single instance only
 * through getInstance.
 */
final class ApiService {
    /**
     * Static, and only setBaseUrl assigns it. When the client was built by initClient from the
     * stored value alone, this stays null and getBaseUrl returns null.
     */
    private static String serverUrl;
    /**
     * Null until setBaseUrl or initClient builds it. Both builders check for null first, so the
     * client is built at most once and every endpoint method shares it.
     */
    private EasyOKHttp apiClient;

    /**
     * All three timeouts start at 10000 and are read only when a client is built. Changing them
     * after the client exists does not affect it.
     */
    private long readTimeoutMillis = 10000;
    private long connectTimeoutMillis = 10000;
    private long writeTimeoutMillis = 10000;
    /**
     * Holder idiom: INSTANCE is created when the JVM first initializes this nested class, which
     * happens on the first getInstance call. Class initialization guarantees that this happens
     * once, even with concurrent callers.
     */
    public static final class SingletonHolder {
        static ApiService INSTANCE = new ApiService();

        private SingletonHolder() {
        }
    }

    /**
     * Touching SingletonHolder.INSTANCE here is what triggers creation of the single ApiService.
     */
    public static ApiService getInstance() {
        return ApiService.SingletonHolder.INSTANCE;
    }

    /**
     * Leaves apiClient null; a client is built only by setBaseUrl or initClient.
     */
    private ApiService() {

    }


    /**
     * Returns the URL from the last setBaseUrl call in this process, or null if there was none. It
     * does not fall back to the stored "severUrl" value that initClient reads.
     */
    public String getBaseUrl() {
        return serverUrl;
    }

    /**
     * Rebuilds the client from the URL that setBaseUrl stored earlier, using the current timeout
     * fields. Calling it when a client already exists changes nothing.
     */
    public void initClient() {
        // The key "severUrl" must match the key written in setBaseUrl character for character.
        // With no stored value, the method returns and leaves apiClient as it was.
        if (CCSharePBaseUtil.getInstance().getString("severUrl") == null) return;

        // The stored value is read a second time inside the builder rather than reused from the
        // check above.
        if (apiClient == null) {
            apiClient = new EasyOKHttp.Builder()
                    .baseUrl(CCSharePBaseUtil.getInstance().getString("severUrl"))
                    .readTimeout(readTimeoutMillis).connectTimeout(connectTimeoutMillis).writeTimeout(writeTimeoutMillis)
                    .build();
        }
    }

    /**
     * Needs a built client; apiClient stays null until setBaseUrl or a successful initClient. The
     * token is handed straight to the client, so it applies to the calls that client creates
     * afterwards.
     */
    public void setToken(String token) {
        apiClient.setOKHttpToken(token);
    }

    /**
     * Records the URL in three places: the static serverUrl for getBaseUrl, the "severUrl" store
     * for a later initClient, and, if none exists yet, a newly built client.
     */
    public void setBaseUrl(String baseUrl) {
        ApiService.serverUrl = baseUrl;
        // Persisting the URL here is what gives initClient something to build from when apiClient
        // is later null.
        CCSharePBaseUtil.getInstance().put("severUrl", ApiService.serverUrl);
        // Only the first call builds a client. A later call with a different URL changes what
        // getBaseUrl returns and what initClient would read, but not the base URL of the client
        // already built.
        if (apiClient == null) {
            apiClient = new EasyOKHttp.Builder()
                    .baseUrl(baseUrl)
                    .readTimeout(readTimeoutMillis).connectTimeout(connectTimeoutMillis).writeTimeout(writeTimeoutMillis)
                    .build();
        }
    }

    /**
     * 创建EasyOptions并设置请求参数
     */
    private EasyOptions buildOptions(String path, Map<String, Object> params) {
        // No headers are set. Every endpoint except joinRoom, loginRoom and loginRoom2 goes
        // through this overload.
        EasyOptions.OKHttpOptionsBuilder builder = new EasyOptions.OKHttpOptionsBuilder();
        EasyOptions options = builder
                .path(path)
                .params(params)
                .build();
        return options;
    }

    /**
     * Same as the two-argument overload but also attaches per-request headers; joinRoom and both
     * loginRoom variants use it.
     */
    private EasyOptions buildOptions(String path, Map<String, Object> params, Map<String, String> headers) {
        EasyOptions.OKHttpOptionsBuilder builder = new EasyOptions.OKHttpOptionsBuilder();
        EasyOptions options = builder
                .path(path)
                .params(params)
                .header(headers)
                .build();
        return options;
    }

    /**
     * The session token goes in the body as "sessionid", and the SDK version travels separately as
     * a header.
     */
    public EasyCall joinRoom(String liveId, String token, String isp, EasyCallback callback) {
        Map<String, String> headers = new HashMap<>();
        // The header value is the VERSION_NAME constant, so the server sees whatever version
        // string BuildConfig2 holds.
        headers.put("SDKVersion", BuildConfig2.VERSION_NAME);
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", token);
        params.put("userid", liveId);
        params.put("isp", isp);
        // The literal "api/room/join" is the same string as ApiPaths.ROOM_JOIN_PATH. Because the
        // constant is not used here, editing it would not move this call.
        EasyCall call = apiClient.createCall("api/room/join",
                buildOptions("api/room/join", params, headers));
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends the caller's status value unchanged under "status"; the meaning of each value is set
     * by the server.
     */
    public EasyCall patchSpeak(String liveRoomId, String liveId, int status, String streamId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("userid", liveId);
        params.put("status", status); // 上下麦状态
        // A null streamId leaves the "streamid" key out of the request instead of sending it with
        // a null value.
        if (streamId != null) {
            params.put("streamid", streamId);
        }
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_PATCH_PATH,
                buildOptions(ApiPaths.SPEAK_PATCH_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * 停止直播
     */
    public EasyCall stopLive(String liveId, String roomId, EasyCallback callback) {
        // The literal path equals ApiPaths.LIVE_STOP_PATH, which this method does not reference.
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveId);
        params.put("userid", roomId);
        EasyCall call = apiClient.createCall("api/live/stop", buildOptions("api/live/stop", params));
        call.enqueue(callback);
        return call;
    }

    /**
     * The only endpoint that builds the client on demand. Its path literal equals LIVE_START_PATH.
     */
    public EasyCall startLive(String roomId, String liveId, int isRecord, EasyCallback callback) {
        // If no URL was ever stored, initClient returns early and apiClient stays null at the
        // createCall below.
        if (apiClient == null) {
            initClient();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", liveId);
        params.put("isrecord", isRecord);
        EasyCall call = apiClient.createCall("api/live/start",
                buildOptions("api/live/start", params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends the six stream fields from buildStreamParams to the unsubscribe endpoint. The literal
     * equals STREAM_UNSUBSCRIBE_PATH.
     */
    public EasyCall removeStream(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        EasyCall call = apiClient.createCall("api/atlas/stream/unsubscribe",
                buildOptions("api/atlas/stream/unsubscribe", buildStreamParams(roomId, userId, streamId, videoBitrate, audioBitrate, time)));
        call.enqueue(callback);
        return call;
    }

    /**
     * The literal path equals ApiPaths.STREAM_BREAK_PATH. Only the user and room ids are sent,
     * with no stream id.
     */
    public EasyCall breakStream(String liveId, String roomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", liveId);
        params.put("roomid", roomId);
        EasyCall call = apiClient.createCall("api/atlas/stream/break",
                buildOptions("api/atlas/stream/break", params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Mirror of removeStream for the subscribe endpoint, with the same six fields. The literal
     * equals STREAM_SUBSCRIBE_PATH.
     */
    public EasyCall subscribeStream(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        EasyCall call = apiClient.createCall("api/atlas/stream/subscribe",
                buildOptions("api/atlas/stream/subscribe", buildStreamParams(roomId, userId, streamId, videoBitrate, audioBitrate, time)));
        call.enqueue(callback);
        return call;
    }

    /**
     * "api/dispatch" is the same string as DISPATCH_PATH, so dispatch and getDispatch send
     * identical requests for the same id.
     */
    public EasyCall dispatch(String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", liveId);
        EasyCall call = apiClient.createCall("api/dispatch", buildOptions("api/dispatch", params));
        call.enqueue(callback);
        return call;
    }

    public EasyCall getDispatch(String userId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        EasyCall call = apiClient.createCall(ApiPaths.DISPATCH_PATH, buildOptions(ApiPaths.DISPATCH_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * The int argument is sent under "rnd" and boxed as an Integer in the map.
     */
    public EasyCall playRecordCallback(String userId, String recordId, int token, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("recordid", recordId);
        params.put("rnd", token);
        EasyCall call = apiClient.createCall(ApiPaths.PLAY_CALLBACK_MOBILE_PATH,
                buildOptions(ApiPaths.PLAY_CALLBACK_MOBILE_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取视频播放地址
     */
    public EasyCall getVideoPlayUrl(String accountId, String videoId, String mediaType, EasyCallback callback) {
        // The caller chooses media_type here. The two-argument getVideoPlayUrl fixes it to "1" and
        // posts to a path constant with the same string value.
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("video_id", videoId); // 视频ID
        params.put("media_type", mediaType);
        EasyCall call = apiClient.createCall(ApiPaths.VIDEO_PLAYURL_PATH,
                buildOptions(ApiPaths.VIDEO_PLAYURL_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * The literal path equals ApiPaths.LIVE_STAT_PATH, and only a room id is sent.
     */
    public EasyCall getLiveStat(String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveId);
        EasyCall call = apiClient.createCall("api/live/stat",
                buildOptions("api/live/stat", params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends a single "userid" field to DETECT_PATH.
     */
    public EasyCall detect(String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", liveId);
        EasyCall call = apiClient.createCall(ApiPaths.DETECT_PATH,
                buildOptions(ApiPaths.DETECT_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Reads from ATLAS_TOKEN_GET_PATH with only two fields. createAtlasToken posts to a separate
     * create path and adds region, role and an excluded-line field.
     */
    public EasyCall getAtlasToken(String liveId, String interval, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveId);
        params.put("userid", interval);
        EasyCall call = apiClient.createCall(ApiPaths.ATLAS_TOKEN_GET_PATH,
                buildOptions(ApiPaths.ATLAS_TOKEN_GET_PATH, params));
        call.enqueue(callback);
        return call;
    }

    public EasyCall createAtlasToken(String roomId, String userId, String region, int role, String isp, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("region", region);
        // role is an int and goes into the map boxed, unlike authRoom, which converts role to a
        // String first.
        params.put("role", role);
        params.put("exclude_isp", isp); // 排除线路
        EasyCall call = apiClient.createCall(ApiPaths.ATLAS_TOKEN_CREATE_PATH,
                buildOptions(ApiPaths.ATLAS_TOKEN_CREATE_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Posts to the "v1/serve" token path. getOssChatToken uses OSS_TOKEN_PATH instead, with type
     * "chatimg".
     */
    public EasyCall getOssToken(String accountId, String userId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", accountId);
        params.put("roomid", userId);
        params.put("type", "clientlog"); /* 需要固定写 clientlog */
        EasyCall call = apiClient.createCall(ApiPaths.SERVE_OSS_TOKEN_PATH, buildOptions(ApiPaths.SERVE_OSS_TOKEN_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Same three keys as getOssToken, but with a fixed type of "chatimg" and a different path.
     */
    public EasyCall getOssChatToken(String userId, String roomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("type", "chatimg");
        EasyCall call = apiClient.createCall(ApiPaths.OSS_TOKEN_PATH, buildOptions(ApiPaths.OSS_TOKEN_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * doc_size is a long and is boxed as a Long, so sizes beyond the int range are kept.
     */
    public EasyCall addDoc(String accountId, String doc_name, long doc_size, String roomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("account_id", accountId);
        params.put("doc_name", doc_name);
        params.put("doc_size", doc_size);
        EasyCall call = apiClient.createCall(ApiPaths.DOC_ADD_PATH, buildOptions(ApiPaths.DOC_ADD_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * startRecord, endRecord, pauseRecord and resumeRecord differ only in their path constant, and
     * each sends just "liveid".
     */
    public EasyCall startRecord(String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        EasyCall call = apiClient.createCall(ApiPaths.RECORD_START_PATH,
                buildOptions(ApiPaths.RECORD_START_PATH, params));
        call.enqueue(callback);
        return call;
    }

    public EasyCall endRecord(String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        EasyCall call = apiClient.createCall(ApiPaths.RECORD_END_PATH,
                buildOptions(ApiPaths.RECORD_END_PATH, params));
        call.enqueue(callback);
        return call;
    }

    public EasyCall pauseRecord(String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        EasyCall call = apiClient.createCall(ApiPaths.RECORD_PAUSE_PATH,
                buildOptions(ApiPaths.RECORD_PAUSE_PATH, params));
        call.enqueue(callback);
        return call;
    }

    public EasyCall resumeRecord(String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        EasyCall call = apiClient.createCall(ApiPaths.RECORD_RESUME_PATH,
                buildOptions(ApiPaths.RECORD_RESUME_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Looks up one record by user and record id at RECORD_SEARCH_PATH.
     */
    public EasyCall searchRecord(String userId, String recordId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("recordid", recordId);
        EasyCall call = apiClient.createCall(ApiPaths.RECORD_SEARCH_PATH,
                buildOptions(ApiPaths.RECORD_SEARCH_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Fixes role to "2" and client to "1" as strings, so callers cannot choose them. The
     * seven-argument overload adds liveid and recordid.
     */
    public EasyCall createRoomToken(String userId, String roomId, String name, String password, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("name", name);
        params.put("password", password);
        params.put("role", "2");
        params.put("client", "1");
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_TOKEN_CREATE_PATH, buildOptions(ApiPaths.ROOM_TOKEN_CREATE_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Same request as the shorter overload plus "liveid" and "recordid". A null for either is put
     * into the map as a null value rather than left out.
     */
    public EasyCall createRoomToken(String userId, String roomId, String liveId, String recordId, String name, String password, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("name", name);
        params.put("password", password);
        params.put("role", "2");
        params.put("client", "1");
        params.put("liveid", liveId);
        params.put("recordid", recordId);
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_TOKEN_CREATE_PATH, buildOptions(ApiPaths.ROOM_TOKEN_CREATE_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends only "roomid" to ROOM_DESC_PATH.
     */
    public EasyCall getRoomDesc(String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveId);
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_DESC_PATH, buildOptions(ApiPaths.ROOM_DESC_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends user and room id to RTMP_PLAY_PATH.
     */
    public EasyCall getRtmpPlay(String userId, String roomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        EasyCall call = apiClient.createCall(ApiPaths.RTMP_PLAY_PATH, buildOptions(ApiPaths.RTMP_PLAY_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Same six fields as removeStream, but posted to STREAM_REMOVE_PATH
     * ("api/atlas/stream/remove") rather than to the unsubscribe endpoint.
     */
    public EasyCall removeStream2(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        EasyCall call = apiClient.createCall(ApiPaths.STREAM_REMOVE_PATH,
                buildOptions(ApiPaths.STREAM_REMOVE_PATH, buildStreamParams(roomId, userId, streamId, videoBitrate, audioBitrate, time)));
        call.enqueue(callback);
        return call;
    }

    /**
     * Builds the same six keys as buildStreamParams inline, then adds "source_type". It posts to
     * the same path as removeStream2, so the two requests differ only by that extra key.
     */
    public EasyCall removeSourceStream(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("streamid", streamId);
        params.put("video_bitrate", videoBitrate);
        params.put("audio_bitrate", audioBitrate);
        params.put("time", time);
        // Fixed at 1 for every call; no argument controls it.
        params.put("source_type", 1);
        EasyCall call = apiClient.createCall(ApiPaths.STREAM_REMOVE_PATH,
                buildOptions(ApiPaths.STREAM_REMOVE_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Returns a new map on every call. For example, ("r1", "u1", "s1", 800, 64, 1000L) gives
     * userid=u1, roomid=r1, streamid=s1, video_bitrate=800, audio_bitrate=64, time=1000, with key
     * order unspecified because HashMap is used.
     */
    private synchronized Map<String, Object> buildStreamParams(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("streamid", streamId);
        params.put("video_bitrate", videoBitrate);
        params.put("audio_bitrate", audioBitrate);
        params.put("time", time);
        return params;
    }

    /**
     * The single argument is sent as "sessionid", the same key joinRoom uses for its session
     * token.
     */
    public EasyCall logout(String accountId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", accountId);
        EasyCall call = apiClient.createCall(ApiPaths.LOGOUT_PATH, buildOptions(ApiPaths.LOGOUT_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * rewardLive and rewardLiveByLiveId send the same two keys to the same path; they differ only
     * in argument order. The path has no "api/" prefix.
     */
    public EasyCall rewardLive(String roomId, String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        EasyCall call = apiClient.createCall(ApiPaths.LIVE_REWARD_PATH, buildOptions(ApiPaths.LIVE_REWARD_PATH, params));
        call.enqueue(callback);
        return call;
    }

    public EasyCall rewardLiveByLiveId(String liveId, String roomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        params.put("roomid", roomId);
        EasyCall call = apiClient.createCall(ApiPaths.LIVE_REWARD_PATH, buildOptions(ApiPaths.LIVE_REWARD_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Posts to CALLBACK_INFO_PATH with user, room and live ids.
     */
    public EasyCall assistResult(String uid, String liveId, String liveid, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", uid);
        params.put("roomid", liveId);
        params.put("liveid", liveid);
        EasyCall call = apiClient.createCall(ApiPaths.CALLBACK_INFO_PATH,
                buildOptions(ApiPaths.CALLBACK_INFO_PATH, params));
        call.enqueue(callback);

        return call;
    }

    /**
     * Posts to ASSIST_RESULT_PATH and stamps the request with the current wall-clock time.
     */
    public EasyCall getCallbackInfo(String uid, String liveId, String roomId, String streamId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveId);
        params.put("userid", uid);
        // The time is sent as a decimal string of epoch milliseconds, for example "1700000000000",
        // not as a number.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("published", roomId);
        params.put("streamid", streamId);
        EasyCall call = apiClient.createCall(ApiPaths.ASSIST_RESULT_PATH,
                buildOptions(ApiPaths.ASSIST_RESULT_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Arguments are mapped by position, with the int sent under "role". Like mixStream, it carries
     * the same four keys, each to its own path constant.
     */
    public EasyCall replaceStream(String roomId, String roomId1, String fromUserId, int stream, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", roomId1);
        params.put("streamid", fromUserId);
        params.put("role", stream);
        EasyCall call = apiClient.createCall(ApiPaths.STREAM_REPLACE_PATH,
                buildOptions(ApiPaths.STREAM_REPLACE_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Same four keys as replaceStream, posted to STREAM_MIX_PATH; the int goes under "role".
     */
    public EasyCall mixStream(String roomId, String roomId1, String fromUserId, int isCompose, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", roomId);
        params.put("roomid", roomId1);
        params.put("streamid", fromUserId);
        params.put("role", isCompose);
        EasyCall call = apiClient.createCall(ApiPaths.STREAM_MIX_PATH,
                buildOptions(ApiPaths.STREAM_MIX_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * The session id and device id travel as "token" and "clientId" headers, while user id and isp
     * go in the parameters.
     */
    public EasyCall loginRoom(String userId, String isp, String sessionId, String deviceId, EasyCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", sessionId);
        headers.put("clientId", deviceId);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("isp", isp);
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_LOGIN_PATH,
                buildOptions(ApiPaths.ROOM_LOGIN_PATH, params, headers));
        call.enqueue(callback);
        return call;
    }

    /**
     * Identical to loginRoom except for the extra "isview" = 1 parameter; the argument order also
     * differs, with isp last.
     */
    public EasyCall loginRoom2(String userId, String sessionId, String deviceId, String ise, EasyCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", sessionId);
        headers.put("clientId", deviceId);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("isp", ise);
        params.put("isview", 1);
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_LOGIN_PATH,
                buildOptions(ApiPaths.ROOM_LOGIN_PATH, params, headers));
        call.enqueue(callback);
        return call;
    }

    public EasyCall authRoom(String roomId, String userId, int role, String name, String password, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Converted to text, so role 2 is sent as "2", matching the string role used by
        // createRoomToken.
        params.put("role", String.valueOf(role));
        params.put("name", name);
        params.put("password", password);
        params.put("client", "1");
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_AUTH_PATH, buildOptions(ApiPaths.ROOM_AUTH_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Uses the seven-argument buildStreamParams so that "resolution" is included. The other stream
     * endpoints omit it.
     */
    public EasyCall addStream(String roomId, String userId, String streamId, int video_bitrate, int audio_bitrate, int resolution, long time, EasyCallback callback) {
        EasyCall call = apiClient.createCall(ApiPaths.STREAM_ADDED_PATH,
                buildOptions(ApiPaths.STREAM_ADDED_PATH, buildStreamParams(roomId, userId, streamId, video_bitrate, audio_bitrate, resolution, time)));
        call.enqueue(callback);
        return call;
    }

    /**
     * Same keys as the six-argument version plus "resolution". For example, resolution 720 adds
     * resolution=720 next to the six other entries.
     */
    private synchronized Map<String, Object> buildStreamParams(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, int resolution, long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("streamid", streamId);
        params.put("video_bitrate", videoBitrate);
        params.put("audio_bitrate", audioBitrate);
        params.put("resolution", resolution);
        params.put("time", time);
        return params;
    }

    /**
     * Uses a raw Map, so the compiler does not check key or value types. The path starts with
     * "own/" rather than "api/".
     */
    public EasyCall updateRoom(String option, String value, int option2, EasyCallback callback) {
        Map map = new HashMap();
        map.put("userid", option);
        map.put("live_roomid", value);
        map.put("talker_audio", option2);
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_UPDATE_PATH,
                buildOptions(ApiPaths.ROOM_UPDATE_PATH, map));
        call.enqueue(callback);
        return call;
    }

    public EasyCall getAgoToken(String channelName, String roomId, int version, EasyCallback callback) {

        Map map = new HashMap();
        map.put("roomid", channelName);
        map.put("userid", roomId);
        // Appending "" turns the int into its decimal text, so version 3 is sent as uid "3".
        map.put("uid", version + "");
        EasyCall call = apiClient.createCall(ApiPaths.AGO_TOKEN_PATH,
                buildOptions(ApiPaths.AGO_TOKEN_PATH, map));
        call.enqueue(callback);
        return call;
    }

    /**
     * prespeak, presenterDown and getAssistDown each send user id, room id and the current epoch
     * milliseconds as a string. They differ only in path.
     */
    public EasyCall prespeak(String userId, String roomId, EasyCallback callback) {
        Map map = new HashMap();
        map.put("userid", userId);
        map.put("roomid", roomId);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.PRESPEAK_PATH,
                buildOptions(ApiPaths.PRESPEAK_PATH, map));
        call.enqueue(callback);
        return call;
    }

    /**
     * The int is sent under "status" to SPEAK_DEVICE_PATH.
     */
    public EasyCall setSpeakDevice(String liveRoomId, String liveId, int issAudio, EasyCallback callback) {
        Map map = new HashMap();
        map.put("roomid", liveRoomId);
        map.put("userid", liveId);
        map.put("status", issAudio);
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_DEVICE_PATH,
                buildOptions(ApiPaths.SPEAK_DEVICE_PATH, map));
        call.enqueue(callback);
        return call;
    }

    public EasyCall presenterDown(String liveId, String liveRoomId, EasyCallback callback) {
        Map map = new HashMap();
        map.put("userid", liveId);
        map.put("roomid", liveRoomId);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.PRESENTER_DOWN_PATH,
                buildOptions(ApiPaths.PRESENTER_DOWN_PATH, map));
        call.enqueue(callback);

        return call;
    }

    public EasyCall getAssistDown(String userId, String roomId, EasyCallback callback) {

        Map map = new HashMap();
        map.put("userid", userId);
        map.put("roomid", roomId);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.ASSIST_DOWN_PATH,
                buildOptions(ApiPaths.ASSIST_DOWN_PATH, map));
        call.enqueue(callback);

        return call;
    }

    /**
     * The boolean picks which setting changes: true sends changed="allow_audio", false sends
     * changed="allow_video". The String argument named changed becomes "value".
     */
    public EasyCall switchAudio(String changed, boolean isSet, String userId, String role, String roomId, String liveId, String operator, EasyCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("changed", isSet ? "allow_audio" : "allow_video");
        map.put("value", changed);
        map.put("role", role);
        map.put("userid", userId);
        map.put("liveid", liveId);
        map.put("roomid", roomId);
        map.put("operator", operator);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = Objects.toString(entry.getValue());
        }
        EasyCall call = apiClient.createCall(ApiPaths.AUDIO_SWITCH_PATH,
                buildOptions(ApiPaths.AUDIO_SWITCH_PATH, map));
        call.enqueue(callback);
        return call;
    }

    /**
     * Always asks for media_type "1". VIDEO_PLAYURL_ALT_PATH has the same string value as
     * VIDEO_PLAYURL_PATH, so both overloads reach the same endpoint.
     */
    public EasyCall getVideoPlayUrl(String roomId, String liveId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", roomId);
        params.put("media_type", "1");
        params.put("video_id", liveId);
        EasyCall call = apiClient.createCall(ApiPaths.VIDEO_PLAYURL_ALT_PATH,
                buildOptions(ApiPaths.VIDEO_PLAYURL_ALT_PATH, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * 更新麦序状态
     */
    public EasyCall updateSpeakResult(String roomId, String liveId, String published, String streamId, EasyCallback callback) {
        // The start line is written before the request is built. Note that its labels do not
        // follow the parameter keys: the text after "start!" is the liveId argument, which the
        // request sends as "roomid".
        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: updateLianmaiStatus start!" + liveId + "userid:" + roomId + "time:" + System.currentTimeMillis() + "published:" + published + "streamid" + streamId);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveId);
        params.put("userid", roomId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("published", published);
        params.put("streamid", streamId);
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_RESULT_PATH, buildOptions(ApiPaths.SPEAK_RESULT_PATH, params));
        call.enqueue(callback);
        // Written as soon as enqueue returns, so it marks that the request was queued, not that a
        // response arrived.
        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: updateLianmaiStatus end!");
        return call;
    }

    /**
     * Formats the time of day in the default time zone with no date. A timestamp falling at
     * 14:05:09 local time becomes "14:05:09".
     */
    private String formatTime(long timestamp) {
        // A new SimpleDateFormat is created on every call, so no instance of that non-thread-safe
        // class is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(timestamp);
        return format.format(date);
    }

    /**
     * Relative endpoint paths, to be resolved against the client's base URL. Several methods use
     * string literals with the same values instead of these constants, so editing a constant only
     * moves the calls that reference it.
     */
    public final class ApiPaths {
        private static final String BASE_URL = "https://api.example/";
        private static final String API_PREFIX = "api/";
        private static final String ROOM_PREFIX = "api/room/";
        private static final String LIVE_PREFIX = "api/live/";
        private static final String ATLAS_STREAM_PREFIX = "api/atlas/stream/";
        static final String CALLBACK_LOGIN_PATH = "api/v1/serve/callback/login";

        static final String STREAM_UNSUBSCRIBE_PATH = ATLAS_STREAM_PREFIX + "unsubscribe";
        static final String STREAM_SUBSCRIBE_PATH = ATLAS_STREAM_PREFIX + "subscribe";
        /**
         * Not under "api/", unlike most other paths.
         */
        static final String LIVE_REWARD_PATH = "backend/live/reward";
        static final String LIVE_START_PATH = LIVE_PREFIX + "start";
        static final String LIVE_STAT_PATH = LIVE_PREFIX + "stat";
        static final String ATLAS_TOKEN_CREATE_PATH = API_PREFIX + "atlas/token/create";
        static final String OSS_TOKEN_PATH = "api/oss/token";
        static final String SERVE_OSS_TOKEN_PATH = API_PREFIX + "v1/serve/oss/token";
        static final String LIVE_STOP_PATH = LIVE_PREFIX + "stop";
        static final String CALLBACK_INFO_PATH = API_PREFIX + "v1/serve/callback/info";
        static final String STREAM_REPLACE_PATH = ATLAS_STREAM_PREFIX + "replace";
        static final String STREAM_MIX_PATH = ATLAS_STREAM_PREFIX + "mix";
        static final String ROOM_LOGIN_PATH = API_PREFIX + "v1/serve/room/login";
        static final String STREAM_ADDED_PATH = ATLAS_STREAM_PREFIX + "added";
        static final String ATLAS_TOKEN_GET_PATH = API_PREFIX + "atlas/token/get";
        static final String STREAM_REMOVE_PATH = ATLAS_STREAM_PREFIX + "remove";
        static final String DOC_ADD_PATH = API_PREFIX + "v1/serve/doc/add";
        static final String RECORD_RESUME_PATH = API_PREFIX + "record/resume";
        static final String RECORD_PAUSE_PATH = API_PREFIX + "record/pause";
        static final String LOGOUT_PATH = "api/user/logout";
        static final String RECORD_SEARCH_PATH = API_PREFIX + "record/search";
        static final String SPEAK_RESULT_PATH = API_PREFIX + "user/speak/result";
        static final String PLAY_CALLBACK_MOBILE_PATH = API_PREFIX + "v1/serve/callback/play/mobilesdk";
        static final String RECORD_START_PATH = API_PREFIX + "record/start";
        static final String ROOM_JOIN_PATH = API_PREFIX + "room/join";
        static final String RECORD_END_PATH = API_PREFIX + "record/end";
        static final String ROOM_DESC_PATH = API_PREFIX + "room/room_desc";
        static final String ROOM_TOKEN_CREATE_PATH = API_PREFIX + "v1/serve/room/token/create";
        static final String VIDEO_PLAYURL_PATH = API_PREFIX + "v1/serve/video/playurl";
        static final String ROOM_AUTH_PATH = API_PREFIX + "room/auth";
        static final String STREAM_BREAK_PATH = ATLAS_STREAM_PREFIX + "break";
        static final String DISPATCH_PATH = API_PREFIX + "dispatch";
        static final String ASSIST_RESULT_PATH = API_PREFIX + "user/assist/result";
        static final String AGO_TOKEN_PATH = API_PREFIX + "v1/serve/room/ago/token";
        static final String PRESENTER_DOWN_PATH = API_PREFIX + "user/presenter/down";
        static final String ROOM_UPDATE_PATH = "own/api/room/update";
        /**
         * Has no "api/" of its own; the paths built from it prepend API_PREFIX, giving for example
         * "api/user/speak/prespeak".
         */
        static final String SPEAK_PREFIX = "user/speak/";
        static final String PRESPEAK_PATH = API_PREFIX + SPEAK_PREFIX + "prespeak";
        static final String SPEAK_DEVICE_PATH = API_PREFIX + SPEAK_PREFIX + "device";
        static final String DETECT_PATH = "api/detect";
        static final String ASSIST_DOWN_PATH = API_PREFIX + "user/assist/down";
        static final String RTMP_PLAY_PATH = API_PREFIX + "v1/serve/rtmp/play";
        static final String SPEAK_PATCH_PATH = API_PREFIX + SPEAK_PREFIX + "patch";
        /**
         * Same string as VIDEO_PLAYURL_PATH, so the two getVideoPlayUrl overloads share one
         * endpoint.
         */
        static final String VIDEO_PLAYURL_ALT_PATH = API_PREFIX + "v1/serve/video/playurl";
        static final String AUDIO_SWITCH_PATH = "api/user/audio/switch";

        private ApiPaths() {
        }
    }
}
