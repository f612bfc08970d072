package com.torretix.online.core.http.util;

import androidx.annotation.NonNull;

import com.torretix.online.core.http.callback.ICallback;

import java.util.Map;

/**
 * Plain GET/POST service whose answer comes back to an {@link ICallback} as the raw response text.
 */
public interface IHttpService {

    /**
     * GET to url with the params as query parameters.
     */
    void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull ICallback callBack);

    /**
     * POST to url with the params as form fields.
     */
    void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull ICallback callBack);
}
