/*
 * Carries out the update service's HTTP work through the MyXHttp request builders, with callbacks
 * that pass results to the caller's Callback or DownloadCallback. The GET, POST and upload paths
 * clean the URL with modifyUrl. Most requests go through addHeder, which adds the fixed apptype
 * and signature headers and the current token. An Authorization header is added only when the
 * caller asks for auth and a token exists. Downloads are registered under their URL, so the same
 * URL string cancels them later.
 */
package com.torretix.online.utils.update;

import androidx.annotation.NonNull;

import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.MyXHttpSDK;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.MyGetRequest;
import com.xuexiang.xhttp2.request.MyPostRequest;
import com.xuexiang.xutil.file.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

/**
 * desc   : XHttpUpdateHttpService实现
 */
public class XHttpUpdateHttpServiceImpl implements IUpdateHttpService {

    /**
     * Delegates with useAuth false. Because of that there is no Authorization header, though
     * addHeder still attaches the token header.
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {
        this.asyncGet(url, params, callBack, false);
    }

    /**
     * Unlike the five-argument overload, this path neither cleans the URL with modifyUrl nor sets
     * keepJson.
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {
        addHeder(MyXHttp.post(url).params(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(String response) throws Throwable {
                callBack.onSuccess(response);
            }
        });
    }





    /**
     * The URL is both the download target and the key under which the request is registered, which
     * is what cancelDownload relies on. isUseBaseUrl(false) keeps the URL from being joined to a
     * configured base URL.
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        MyXHttpSDK.addRequest(url,
                MyXHttp.downloadFile(url)
                        .savePath(path)
                        .saveName(fileName)
                        .isUseBaseUrl(false)
                        .execute(new DownloadProgressCallBack<String>() {

                            @Override
                            public void update(long currentLen, long totalLen, boolean done) {
                                // Fraction done, e.g. 512 of 1024 bytes gives 0.5. With an unknown
                                // totalLen (0 or less) the fraction is 0 until done, then 1.
                                callback.onProgress(totalLen > 0 ? (currentLen / (float) totalLen) : (done ? 1f : 0f), totalLen);
                            }

                            @Override
                            public void onStart() {
                                callback.onStart();
                            }

                            // The saved file's path is turned into a File object before it is
                            // handed to the callback.
                            @Override
                            public void onComplete(String path) {
                                callback.onSuccess(FileUtils.getFileByPath(path));
                            }

                            @Override
                            public void onError(ApiException e) {
                                callback.onError(e);
                            }
                        }));
    }

    /**
     * Only cancels a download that was registered under exactly this URL string in download.
     */
    @Override
    public void cancelDownload(@NonNull String url) {
        MyXHttpSDK.cancelRequest(url);
    }

    /**
     * Authorization is set only when useAuth is true, TokenUtils reports a token and that token is
     * non-null. The header value itself comes from JwtUtils, not from TokenUtils.
     */
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack, boolean useAuth) {
        MyGetRequest request = MyXHttp.get(modifyUrl(url)).params(params).keepJson(true);
        if (useAuth && TokenUtils.hasToken()) {
            if (TokenUtils.getToken() != null) {
                request.headers("Authorization", JwtUtils.getToken());
            }
        }
        addHeder(request).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                callBack.onSuccess(response);
            }
        });

    }

    /**
     * The caller builds the request and gets back the Disposable from execute, which lets them
     * stop the call. This path does not run modifyUrl.
     */
    public Disposable asyncGet(@NonNull MyGetRequest request, @NonNull Callback callBack, boolean useAuth) {
        if (useAuth && TokenUtils.hasToken()) {
            if (TokenUtils.getToken() != null) {
                request.headers("Authorization", JwtUtils.getToken());
            }
        }
        return addHeder(request).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(String response) throws Throwable {
                callBack.onSuccess(response);
            }
        });

    }

    /**
     * Unlike the GET path, this does not check hasToken. Adding "" turns a null JWT into the
     * literal text "null" in the header.
     */
    public void asyncPost(@NonNull String url, String json, Map<String, Object> params, @NonNull final Callback callBack, boolean useAuth) {
        MyPostRequest request = MyXHttp.post(modifyUrl(url)).upJson(json).params(params).keepJson(true);
        if (useAuth && TokenUtils.getToken() != null) {
            request.headers("Authorization", JwtUtils.getToken() + "");
        }
        addHeder(request).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(String response) throws Throwable {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Same auth rule as the five-argument POST, applied to a request the caller has already built.
     * Its URL is not cleaned here.
     */
    public void asyncPost(@NonNull MyPostRequest request, @NonNull final Callback callBack, boolean useAuth) {
        if (useAuth && TokenUtils.getToken() != null) {
            request.headers("Authorization", JwtUtils.getToken() + "");
        }
        addHeder(request).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(String response) throws Throwable {
                callBack.onSuccess(response);
            }
        });
    }

    public static String modifyUrl(String url) {
        return url.replaceAll("(?<!:)//", "/");
    }

    /**
     * The request skips addHeder, so the upload carries none of the apptype, signature or token
     * headers. The progress listener is empty.
     */
    public void uploadFile(@NonNull String url, @NonNull String fieldName, @NonNull File file, @NonNull final Callback callBack) {
        MyXHttp.post(modifyUrl(url)).keepJson(true).uploadFile(fieldName, file, (currentSize, totalSize, speed) -> {
            // upload progress is ignored
        }).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onSuccess(String response) throws Throwable {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * Overloaded for GET and POST builders because the two request types are separate. The token
     * header is sent even when no Authorization header is added.
     */
    public static MyGetRequest addHeder(MyGetRequest request) {
        request.headers("apptype", "mibera");
        request.headers("signature", "APP");
        request.headers("token", TokenUtils.getToken());
        return request;
    }

    public static MyPostRequest addHeder(MyPostRequest request) {
        request.headers("apptype", "mibera");
        request.headers("signature", "APP");
        request.headers("token", TokenUtils.getToken());
        return request;
    }
}
