/*
 * Sends GET, form POST, JSON POST and download requests through a lazily created singleton that
 * holds two android-async-http clients, and reports results to caller callbacks. Each entry point
 * builds a response handler that passes success straight to the callback. When a request whose URL
 * names the main lesson host fails, it is sent again with that host swapped for BACKUP_LINE. Any
 * other failure reaches the callback's failure method. The priority client has its own smaller
 * pool and a 15 second timeout, so priority posts don't queue behind ordinary traffic. The
 * circular-redirect flag belongs to a client and is shared by all its requests, so entry points
 * set it before sending.
 */
package com.talmeno.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.entity.StringEntity;
import com.velmeren.utils.UserSig;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelp {

    /**
     * Volatile is required by the double-checked locking in getInstance, so other threads never
     * see a reference to a half-built instance.
     */
    private static volatile HttpHelp instance;
    /**
     * General client used by every entry point except postPriority, which means its redirect flag
     * is shared across all of them.
     */
    private final AsyncHttpClient client;
    private final AsyncHttpClient priorityClient;//优先链接
    /**
     * The retry target also contains "edu.lessons", so every retry test checks for BACKUP_LINE
     * first to tell a backup URL from a main one.
     */
    private final static String BACKUP_LINE = "edu.lessons-backup.example";

    /**
     * The first call builds both clients and their thread pools; later calls return the same
     * object without taking the lock.
     */
    public static HttpHelp getInstance() {
        if (instance == null) {
            synchronized (HttpHelp.class) {
                if (instance == null) {
                    instance = new HttpHelp();
                }
            }
        }
        return instance;
    }

    private HttpHelp() {
        client = new AsyncHttpClient();
        // Threads grow to 7, then tasks queue up to 64, then threads grow to 30. With 30 running
        // and 64 queued, a 95th pending request makes the oldest queued task drop without notice,
        // and its callback never fires.
        client.setThreadPool(new ThreadPoolExecutor(7, 30, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.DiscardOldestPolicy()));
        priorityClient = new AsyncHttpClient();
        // The same scheme with smaller limits: 3 core threads, 16 queued, 10 maximum. The oldest
        // queued task is discarded once 26 are pending.
        priorityClient.setThreadPool(new ThreadPoolExecutor(3, 10, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(16), new ThreadPoolExecutor.DiscardOldestPolicy()));
        // 15 * 1000 = 15000 ms. The general client keeps the library's default timeout.
        priorityClient.setTimeout(15 * 1000);
        // Inside getInstance this never throws, because the field is assigned only after the
        // constructor returns.
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }


    /**
     * The true flag interrupts requests already running. The singleton is shared, so this stops
     * every caller's requests on both clients.
     */
    public void cancel() {
        client.cancelAllRequests(true);
        priorityClient.cancelAllRequests(true);
    }

    /**
     * A retry reuses the same callBack. The caller hears nothing about the first failure and sees
     * only the retry's outcome.
     */
    public void onGet(final String url, ResponseCallBack callBack) {
        client.get(url, new JsonHttpResponseHandler() {

            // Only the JSONObject success overload is handled, so a body that parses as a JSON
            // array goes to the library's default method instead.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            // Called when the error body is not a JSON object. The body is parsed again here, and
            // a parse error gives the callback an empty JSONObject instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    // retry on the backup line
                    onGet(url.replace("edu.lessons-main.example", BACKUP_LINE), callBack);
                } else {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                }
            }

            // Called when the error body parsed as a JSON object. It is passed on as the library
            // delivered it.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    onGet(url.replace("edu.lessons-main.example", BACKUP_LINE), callBack);
                } else {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                }
            }
        });
    }

    /**
     * Same retry rule as the GET without params, with the same params sent again to the rewritten
     * URL.
     */
    public void onGet(final String url, final RequestParams params, final ResponseCallBack callBack) {
        client.get(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    onGet(url.replace("edu.lessons-main.example", BACKUP_LINE), params, callBack);
                } else {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    onGet(url.replace("edu.lessons-main.example", BACKUP_LINE), params, callBack);
                } else {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                }
            }
        });
    }

    /**
     * The flag is set on priorityClient only. Because retries re-enter through here, the flag is
     * set to false again before each attempt.
     */
    public void postPriority(final String url, final RequestParams params, final ResponseCallBack callBack) {
        priorityClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
        sendPostPriority(url, params, callBack);
    }

    /**
     * Turns off circular redirects for the whole general client before sending. The setting also
     * holds for later requests that don't set it.
     */
    public void post(final String url, final RequestParams params, final ResponseCallBack callBack) {
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
        sendPost(url, params, callBack);
    }

    public void postRedirects(final String url, final RequestParams params, final ResponseCallBack callBack) {
        // The retry in sendPost sets this back to false, as post() does.
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        sendPost(url, params, callBack);
    }

    /**
     * Failures are retried with allow-circular-redirects reset to false, as post() does, and
     * with the same request headers.
     */
    private void sendPost(final String url, final RequestParams params, final ResponseCallBack callBack) {
        // Plain form posts go out with no extra request headers.
        sendPost(url, null, params, callBack);
    }

    /**
     * The library builds the entity from params because contentType is null. A null Context means
     * these requests can't be cancelled per Context, although cancel() still reaches them.
     */
    private void sendPost(final String url, final Header[] requestHeaders, final RequestParams params, final ResponseCallBack callBack) {
        client.post(null, url, requestHeaders, params, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    // A null or empty params has no "filedata" key, so such posts are retried.
                    if (params != null && params.has("filedata")) {
                        // file uploads are not retried on the backup line
                        if (callBack != null) {
                            try {
                                callBack.failure(statusCode, throwable, new JSONObject(responseString));
                            } catch (JSONException e) {
                                callBack.failure(statusCode, throwable, new JSONObject());
                            }
                        }
                    } else {
                        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
                        sendPost(url.replace("edu.lessons-main.example", BACKUP_LINE), requestHeaders, params, callBack);
                    }

                } else {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    if (params != null && params.has("filedata")) {
                        // file uploads are not retried on the backup line
                        if (callBack != null) {
                            callBack.failure(statusCode, throwable, errorResponse);
                        }
                    } else {
                        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
                        sendPost(url.replace("edu.lessons-main.example", BACKUP_LINE), requestHeaders, params, callBack);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                }
            }

        });
    }

    /**
     * Uses the library's short post form, so no extra headers are sent and a signed post can't
     * take this path.
     */
    private void sendPostPriority(final String url, final RequestParams params, final ResponseCallBack callBack) {
        priorityClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    if (params != null && params.has("filedata")) {
                        // file uploads are not retried on the backup line
                        if (callBack != null) {
                            try {
                                callBack.failure(statusCode, throwable, new JSONObject(responseString));
                            } catch (JSONException e) {
                                callBack.failure(statusCode, throwable, new JSONObject());
                            }
                        }
                    } else {
                        // The retry goes through postPriority rather than calling sendPostPriority
                        // directly, so the priority client's redirect flag is reset first.
                        postPriority(url.replace("edu.lessons-main.example", BACKUP_LINE), params, callBack);
                    }

                } else {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    if (params != null && params.has("filedata")) {
                        // file uploads are not retried on the backup line
                        if (callBack != null) {
                            callBack.failure(statusCode, throwable, errorResponse);
                        }
                    } else {
                        postPriority(url.replace("edu.lessons-main.example", BACKUP_LINE), params, callBack);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                }
            }
        });
    }


    /**
     * The timestamp is sent as decimal text, so 42 becomes "42". sigString is built once and
     * reused unchanged if the post is retried.
     */
    public void postSign(final String url, final String uid, final String roomToken, final long timeStamp, final RequestParams params, final ResponseCallBack callBack) {
        String sigString = UserSig.GenerateUserSig("tk-ui", uid, roomToken, String.valueOf(timeStamp));
        // The header is sent with this request and its retry only, so priority posts never
        // carry it.
        sendPost(url, new Header[]{new BasicHeader("Tk-Sign", sigString)}, params, callBack);
    }

    /**
     * An empty RequestParams goes through post(), so circular redirects are turned off. Because it
     * has no "filedata" key, a failure on the main host is retried.
     */
    public void post(final String url, final ResponseCallBack callBack) {
        RequestParams params = new RequestParams();
        post(url, params, callBack);
    }


    /**
     * Turns on circular redirects for the shared client, which also affects later requests that
     * don't set the flag. Downloads are never retried on BACKUP_LINE. The handler matches the
     * response Content-Type against allowedTypes and reports a mismatch through onFailure.
     */
    public void downLoad(String url, String[] allowedTypes, final DownLoadCallBack downLoadCallBack) {
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        client.get(url, new BinaryHttpResponseHandler(allowedTypes) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                if (downLoadCallBack != null) {
                    downLoadCallBack.onFailure(statusCode, binaryData, error);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // The super call keeps the library's own progress handling in place before the
                // callback is told.
                super.onProgress(bytesWritten, totalSize);
                if (downLoadCallBack != null) {
                    downLoadCallBack.onProgress(bytesWritten, totalSize);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                if (downLoadCallBack != null) {
                    downLoadCallBack.onSuccess(statusCode, binaryData);
                }
            }
        });
    }


    /**
     * The body is written into the given file. The redirect flag is left as the last caller set it
     * on the shared client.
     */
    public void downLoadFile(String url, File file, final DownLoadFileCallBack downLoadFileCallBack) {
        client.get(url, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onFailure(statusCode, file, throwable);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onProgress(bytesWritten, totalSize);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onSuccess(statusCode, file);
                }
            }
        });
    }

    /**
     * Passing the Context ties the request to it, so it can be cancelled per Context as well as
     * through cancel().
     */
    public void post(final Context context, final String url, final StringEntity params, final ResponseCallBack callBack) {
        sendPostJson(context, url, null, params, callBack);
    }

    private void sendPostJson(final Context context, final String url, final Header[] requestHeaders, final StringEntity params, final ResponseCallBack callBack) {
        // The content type is set explicitly because the body is a raw StringEntity rather than
        // form params. A StringEntity can be sent again, which lets the retry reuse params.
        client.post(context, url, requestHeaders, params, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Unlike the form posts, there is no upload check here: any failure on the main
                // host is retried. The redirect flag is not reset before the retry.
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    sendPostJson(context, url.replace("edu.lessons-main.example", BACKUP_LINE), requestHeaders, params, callBack);
                } else {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!url.contains(BACKUP_LINE) && url.contains("edu.lessons")) {
                    sendPostJson(context, url.replace("edu.lessons-main.example", BACKUP_LINE), requestHeaders, params, callBack);
                } else {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                }
            }
        });
    }

    public void postSign(Context context, final String url, final String uid, final String roomToken, final long timeStamp, final JSONObject params, final ResponseCallBack callBack) {
        // A null params throws NullPointerException here, before any request is queued or any
        // callback is called. The body is encoded as UTF-8.
        StringEntity requestParams = new StringEntity(params.toString(), "UTF-8");
        String sigString = UserSig.GenerateUserSig("tk-ui", uid, roomToken, String.valueOf(timeStamp));
        // Goes through the same path as post(Context...), so a failed call to the main host is
        // retried on BACKUP_LINE with the same header.
        sendPostJson(context, url, new Header[]{new BasicHeader("Tk-Sign", sigString)}, requestParams, callBack);

    }
}
