/*
 * Builds a map of the registration details plus the device's brand, model, Android version and
 * default locale tag, and posts it as JSON to the device-info endpoint under the configured API
 * base URL. The call is asynchronous through a callback; its result is not read.
 */
package com.torretix.online.utils;

import android.os.Build;

import androidx.annotation.NonNull;

import com.torretix.online.core.http.Api;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends the device's basic information to the server after registration.
 */
public class DeviceInfoUpdate {

    /** The device information of a newly registered student. */
    public static Map<String, String> getDeviceInfo(String siteId, String code, String email, String fcm) {
        Map<String, String> map = new HashMap<>();
        map.put("site_id", siteId);
        map.put("code", code);
        map.put("email", email);
        // A missing push token is sent as an empty string rather than left out of the map.
        map.put("fcm_token", fcm == null ? "" : fcm);
        map.put("device_type", "android");
        map.put("device_brand", Build.BRAND);
        map.put("device_model", Build.MODEL);
        map.put("os_version", Build.VERSION.RELEASE);
        // toLanguageTag gives a BCP 47 tag such as "en-US".
        map.put("language", Locale.getDefault().toLanguageTag());
        return map;
    }

    public static void update(Map<String, String> deviceInfo) {
        String url = Utils.join(SettingUtils.getApiURL(), Api.api_student_device_info_save_url);
        UtilsOkhttp.postJson(url, deviceInfo, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed request is only logged; nothing retries it.
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Closing the response releases the connection; the body is never read.
                response.close();
            }
        });
    }
}
