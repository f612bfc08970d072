/*
 * Keeps the JWT bearer token in a static field backed by SettingUtils storage, and fetches a new
 * one from api/JWT/sign when neither has it. On that miss the no-argument getToken returns null
 * and starts an asynchronous request. Its callback stores "Bearer " plus the response's item field
 * in both places and then loads the review tags, so a later call returns the token. clearToken
 * empties both places, so the next getToken fetches again.
 */
package com.torretix.online.utils;

import com.torretix.online.utils.review.ReviewTagConfig;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JwtUtils {

    static String GET_JWT_URL = "sign";
    static String GET_STUDENT_REPORT = "sign";

    private static final JSONObject studentReport = null;
    public static String token;

    public static void clearToken(){
        token = null;
        SettingUtils.removeJWTToken();
    }


    public static String getToken() {
        if (token != null) return token;
        token = SettingUtils.getJWTToken();
        if (token != null) return token;
        initToken();
        return null;
    }

    private static void initToken() {
        XHttpUpdateHttpServiceImpl service = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> params = new HashMap<>();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    token = "Bearer " + object.getString("item");
                    SettingUtils.setJWTToken(token);
                    ReviewTagConfig.INSTANCE.loadReviewTag();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        };
        service.asyncGet(SettingUtils.getApiURL() + "api/JWT/sign", params, callback);
    }

    public static String setToken(String token) {
        JwtUtils.token = token;
        SettingUtils.setJWTToken(token);
        return JwtUtils.token;
    }

    /**
     * Hands the raw response to the caller's callback and stores nothing; the caller has to pass a
     * token to setToken to cache it.
     */
    public static void getToken(IUpdateHttpService.Callback callback) {
        XHttpUpdateHttpServiceImpl service = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> params = new HashMap<>();
        service.asyncGet(SettingUtils.getApiURL() + "api/JWT/sign", params, callback);
    }


}
