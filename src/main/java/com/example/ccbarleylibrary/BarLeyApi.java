/*
 * Sends two room "speak" requests through a single EasyOKHttp client that the private constructor
 * builds once. ClientHolder's static field runs that constructor when getInstance first touches
 * the holder class, so the base URL is chosen at that moment and later domain changes in
 * CCAtlasClient never reach this client. Each request method puts its values in a string map,
 * pairs the map with its path through buildOptions, creates a call on okHttp, enqueues it with the
 * caller's callback and hands the same call back.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;

import java.util.HashMap;
import java.util.Map;

@Deprecated
final class BarLeyApi {

    public EasyOKHttp okHttp;

    private BarLeyApi() {
        // A non-empty domain from CCAtlasClient becomes the base URL; with an empty one the fixed
        // default below is used instead.
        if (CCAtlasClient.getInstance().getDomainUrl().length() != 0)
            okHttp = new EasyOKHttp.Builder().baseUrl(CCAtlasClient.getInstance().getDomainUrl()).build();
        else
            okHttp = new EasyOKHttp.Builder().baseUrl("https://ccapi.example/").build();
    }

    public static final class ClientHolder {
        public static BarLeyApi instance = new BarLeyApi();

        private ClientHolder() { }
    }

    public static BarLeyApi getInstance() {
        return ClientHolder.instance;
    }

    public final class Placeholder { }

    /**
     *
     * @param roomId 教室id
     * @param userId 用户id
     * @param easyCallback 回调
     */
    public EasyCall getSpeakContext(String roomId, String userId, EasyCallback easyCallback) {
        final String path = "api/room/speakcontext";
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        EasyCall call = okHttp.createCall(path, buildOptions(path, params));
        call.enqueue(easyCallback);
        return call;
    }

    /**
     * @param userId 用户id
     * @param roomId 教室id
     * @param stream published 字段值
     * @param sessionId streamid 字段值
     * @param easyCallback 回调
     */
    public EasyCall postSpeakResult(String userId, String roomId, String stream, String sessionId, EasyCallback easyCallback) {
        final String path = "api/user/speak/result";
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Stamped with the device clock in epoch milliseconds when the parameters are built.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("published", stream);
        params.put("streamid", sessionId);

        EasyCall call = okHttp.createCall(path, buildOptions(path, params));
        call.enqueue(easyCallback);
        return call;
    }

    /**
     * Both request methods pass the same path here and to createCall; params is a raw Map that
     * they fill with string keys and values.
     */
    public final EasyOptions buildOptions(String path, Map params) {
        EasyOptions easyOptions = new EasyOptions.OKHttpOptionsBuilder()
                .path(path)
                .params(params)
                .build();
        return easyOptions;
    }
}
