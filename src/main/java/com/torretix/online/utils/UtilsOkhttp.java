/*
 * Wraps one shared OkHttpClient for synchronous GET and form POST calls that return the body text,
 * and for asynchronous form and JSON POSTs that hand the response to a Callback. Every request
 * goes through the client's custom DNS and the CommonApp.toApiServer interceptor. The variants
 * differ in their headers: a Bearer token, Device-Type: Native, or signature: APP.
 */
package com.torretix.online.utils;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.NameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UtilsOkhttp {

    /**
     * Shared by all methods, so connection pools and dispatcher threads are reused across calls.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .dns(OkHttpDns.getInstance())
            .addInterceptor(com.torretix.online.CommonApp::toApiServer)
            .build();

    public static String Get(String url) {
        // OkHttp Get请求
        Request request = new Request.Builder().url(url).build();
        String json = null;
        try {
            // execute() blocks the calling thread, so this must not run on the Android main
            // thread. The body text is returned whatever the HTTP status, and an IOException
            // yields null.
            json = client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String GetWithToken(String url, String token) {
        // Okhttp Get请求
        Headers headers = new Headers.Builder()
                .add("Authorization", "Bearer " + token)
                .add("Device-Type", "Native")
                .build();
        // headers() sets the whole header set: Authorization carries 'Bearer ' plus the token, so
        // token 'abc' is sent as 'Bearer abc', together with Device-Type: Native.
        Request request = new Request.Builder().url(url).headers(headers).build();
        String json = null;
        try {
            json = client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String Post(String url, List<NameValuePair> listPara) {
        // OKHttp Post请求
        FormBody.Builder builder = new FormBody.Builder();
        // Each pair becomes one form field, URL-encoded by FormBody. An empty list gives an empty
        // form, and a null list throws.
        for (NameValuePair nameValuePair : listPara) {
            builder.add(nameValuePair.getName(), nameValuePair.getValue());
        }
        FormBody body = builder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        String json = null;
        try {
            json = client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }


    public static void asyncPost(String url, List<NameValuePair> listPara, Callback callback) {
        // 异步Post请求
        FormBody.Builder builder = new FormBody.Builder();
        for (NameValuePair nameValuePair : listPara) {
            builder.add(nameValuePair.getName(), nameValuePair.getValue());
        }
        FormBody body = builder.build();
        Request request = new Request.Builder().url(url).post(body).build();

        // enqueue returns at once; OkHttp calls the callback later on its own dispatcher thread,
        // not the main thread.
        client.newCall(request).enqueue(callback);
    }


    /**
     * Content type for the JSON bodies built by the postJson methods.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");


    public static void postJson(String url, Map map, Callback callback) {

        Gson gson = new Gson();
        // Gson serializes the map as a JSON object, so a map of 'a' to 1 is sent as {"a":1}.
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON, json);
        Headers headers = new Headers.Builder()
                .add("Device-Type", "Native")
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .headers(headers)
                .build();
        // 因为是愉快地异步的发送一个Json，所以我们还需要两步：创建一个请求，并入队到call中：
        client.newCall(request).enqueue(callback);


    }

    public static void postJsonWithHeaderQQE(String url, Map map, Callback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON, json);
        // Only the signature: APP header is sent here, without Device-Type.
        Headers headers = new Headers.Builder()
                .add("signature", "APP")
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .headers(headers)
                .build();
        client.newCall(request).enqueue(callback);
    }


    public static void postJsonWithHeaders(String url, Map map, Callback callback, String token) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(JSON, json);
        // Same as postJson, plus an Authorization: Bearer header carrying the token.
        Headers headers = new Headers.Builder()
                .add("Authorization", "Bearer " + token)
                .add("Device-Type", "Native")
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .headers(headers)
                .build();
        // 因为是愉快地异步的发送一个Json，所以我们还需要两步：创建一个请求，并入队到call中：
        client.newCall(request).enqueue(callback);


    }

}
