package com.torretix.online.utils.update;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;

/**
 * The HTTP service that version checks, downloads and the app's plain requests go through.
 */
public interface IUpdateHttpService {

    void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack);

    void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack);

    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback);

    void cancelDownload(@NonNull String url);

    /** Result of a request: the response body, or the error. */
    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    /** Progress and result of a download. */
    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
