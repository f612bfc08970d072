/*
 * Base for the SDK's HTTP calls. A subclass calls onGet, onPost or onPostFile, which store the
 * listener, build an OkHttp request and pass it to execute. execute adds the headers and enqueues
 * the call on a client shared by all requests. The reply is read and parsed on OkHttp's worker
 * thread. Success, failure and cancellation are then posted to the main thread, where finishTask
 * or the listener hears them. One instance tracks only its latest call and listener, so starting a
 * second request replaces both.
 */
package com.bokecc.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Base of the SDK's HTTP requests: sends a GET (parameters in the query) or a POST (parameters as
 * a JSON body) with the headers of {@link #getRequestHeaders()}, parses the reply off the main
 * thread with {@link #parserTask(String)} and hands the result to {@link #finishTask(Object)} on
 * the main thread.
 */
public class BaseRequest {

    private static final String TAG = "BaseRequest";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One static client serves every request, so its timeouts and interceptor apply to all of
     * them: 15 seconds to connect, 20 seconds per read or write.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(com.torretix.online.CommonApp::toCcServer)
            .build();
    /**
     * Every listener callback is posted through this handler, so it runs on the main thread even
     * though the network callbacks arrive on a worker thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Context context;
    protected RequestListener requestListener;
    /**
     * Overwritten by each execute, so cancleRequest can stop only the most recent request from
     * this instance.
     */
    private Call call;

    public BaseRequest() {
    }

    public BaseRequest(Context context) {
        this.context = context;
    }

    public Map<String, String> getRequestHeaders() {
        return new HashMap<>();
    }

    /**
     * Turns the reply text into the result; by default the whole reply goes to the listener.
     */
    public Object parserTask(String responseString) throws Exception {
        // A null or empty reply parses as an empty JSON object. If no listener was set, the call
        // here throws, and onResponse reports that as a failure with code -1.
        JSONObject json = responseString == null || responseString.length() == 0
                ? new JSONObject() : new JSONObject(responseString);
        return requestListener.onParserBody(json);
    }

    public void finishTask(Object result) {
        if (requestListener != null) {
            requestListener.onRequestSuccess(result);
        }
    }

    protected void onGet(String url, Map<String, ?> params, RequestListener listener) {
        this.requestListener = listener;
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(-1, "bad url: " + url);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // A null value is sent as an empty string. For example, {page=1, q=null} becomes
                // ?page=1&q= (the order follows the map's iteration).
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        execute(builder);
    }

    protected void onPost(String url, Map<String, ?> params, RequestListener listener) {
        this.requestListener = listener;
        JSONObject body = params == null ? new JSONObject() : new JSONObject(params);
        Request.Builder builder;
        try {
            // url() throws IllegalArgumentException for a malformed address. It is caught and
            // reported as code -1 without sending anything.
            builder = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON));
        } catch (IllegalArgumentException e) {
            fail(-1, "bad url: " + url);
            return;
        }
        execute(builder);
    }

    /**
     * Posts the files as multipart form data, each part under its map key, with params as text
     * fields. tip names the upload in the log.
     */
    protected void onPostFile(String url, Map<String, ?> params, Map<String, File> files, RequestListener listener, String tip) {
        this.requestListener = listener;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each file is sent under its map key, with the file's own name as the filename
                // and a generic binary content type.
                body.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(entry.getValue(), MediaType.parse("application/octet-stream")));
            }
        }
        Tools.log(TAG, tip + " " + url);
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).post(body.build());
        } catch (IllegalArgumentException e) {
            fail(-1, "bad url: " + url);
            return;
        }
        execute(builder);
    }

    /**
     * Cancels the call; the listener hears onRequestCancel instead of a result.
     */
    public void cancleRequest() {
        if (call != null) {
            call.cancel();
        }
    }

    private void execute(Request.Builder builder) {
        // Headers are asked for on each request, so a subclass can compute them freshly. Entries
        // with a null key or value are skipped, and header() replaces any earlier value for the
        // same name.
        Map<String, String> headers = getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // OkHttp reports a cancelled call through onFailure. This check turns it into
                // onRequestCancel instead of a failure.
                if (c.isCanceled()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestListener != null) {
                                requestListener.onRequestCancel();
                            }
                        }
                    });
                    return;
                }
                Tools.loge(TAG, "request failed " + c.request().url() + ": " + e);
                fail(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                String text;
                try {
                    // The body must be read before the response is closed. The finally block
                    // closes the response whether the read succeeds or throws.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(-1, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                // For a non-2xx status, the HTTP code and reason phrase go to the listener, and
                // the body text is discarded.
                if (!response.isSuccessful()) {
                    fail(response.code(), response.message());
                    return;
                }
                final Object result;
                try {
                    // Parsing runs on the worker thread. Any exception it throws, including one
                    // from the listener's onParserBody, becomes a failure with code -1 and the
                    // exception's message.
                    result = parserTask(text);
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                    fail(-1, String.valueOf(e.getMessage()));
                    return;
                }
                // The parsed result is handed to finishTask on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishTask(result);
                    }
                });
            }
        });
    }

    /**
     * Failures found synchronously, such as a bad URL, are posted like network failures, so the
     * listener is never called from inside onGet or onPost itself.
     */
    private void fail(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (requestListener != null) {
                    requestListener.onRequestFailed(code, message);
                }
            }
        });
    }
}
