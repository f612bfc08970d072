/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.api;

import com.google.gson.Gson;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP calls a request makes, each an Observable of the response body. A relative URL is
 * resolved against the base URL.
 */
public class ApiService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client;
    private final String baseUrl;
    private final Gson gson = new Gson();

    public ApiService(OkHttpClient client, String baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    public Observable<ResponseBody> get(String url, Map<String, ?> maps) {
        return call("GET", withQuery(url, maps), null);
    }

    public Observable<ResponseBody> post(String url, Map<String, ?> maps) {
        return call("POST", resolve(url), form(maps));
    }

    public Observable<ResponseBody> postBody(String url, RequestBody body) {
        return call("POST", resolve(url), body);
    }

    public Observable<ResponseBody> postBody(String url, Object object) {
        return call("POST", resolve(url), RequestBody.create(JSON, gson.toJson(object)));
    }

    public Observable<ResponseBody> postJson(String url, RequestBody jsonBody) {
        return call("POST", resolve(url), jsonBody);
    }

    public Observable<ResponseBody> delete(String url, Map<String, ?> maps) {
        return call("DELETE", withQuery(url, maps), null);
    }

    public Observable<ResponseBody> deleteBody(String url, RequestBody body) {
        return call("DELETE", resolve(url), body);
    }

    public Observable<ResponseBody> deleteBody(String url, Object object) {
        return call("DELETE", resolve(url), RequestBody.create(JSON, gson.toJson(object)));
    }

    public Observable<ResponseBody> deleteJson(String url, RequestBody jsonBody) {
        return call("DELETE", resolve(url), jsonBody);
    }

    public Observable<ResponseBody> put(String url, Map<String, ?> maps) {
        return call("PUT", resolve(url), form(maps));
    }

    public Observable<ResponseBody> putBody(String url, RequestBody body) {
        return call("PUT", resolve(url), body);
    }

    public Observable<ResponseBody> putBody(String url, Object object) {
        return call("PUT", resolve(url), RequestBody.create(JSON, gson.toJson(object)));
    }

    public Observable<ResponseBody> putJson(String url, RequestBody jsonBody) {
        return call("PUT", resolve(url), jsonBody);
    }

    public Observable<ResponseBody> downloadFile(String url) {
        return call("GET", resolve(url), null);
    }

    private Observable<ResponseBody> call(String method, HttpUrl url, RequestBody body) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).method(method, body).build();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                // A failed status raises this stub's own HttpStatusException, which
                // handleException maps to the status code; the Retrofit service the library uses
                // emits retrofit2.HttpException instead.
                throw new ApiException.HttpStatusException(response.code(), response.message());
            }
            return response.body();
        });
    }

    private HttpUrl resolve(String url) {
        HttpUrl absolute = url != null ? HttpUrl.parse(url) : null;
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = baseUrl != null ? HttpUrl.parse(baseUrl) : null;
        HttpUrl resolved = base != null ? base.resolve(url != null ? url : "") : null;
        if (resolved == null) {
            throw new IllegalArgumentException("cannot resolve url '" + url + "' against base '" + baseUrl + "'");
        }
        return resolved;
    }

    private HttpUrl withQuery(String url, Map<String, ?> maps) {
        HttpUrl.Builder builder = resolve(url).newBuilder();
        if (maps != null) {
            for (Map.Entry<String, ?> entry : maps.entrySet()) {
                // Null values are silently dropped here, whereas Retrofit rejects a query map
                // holding a null value with an IllegalArgumentException.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }

    private static RequestBody form(Map<String, ?> maps) {
        FormBody.Builder builder = new FormBody.Builder();
        if (maps != null) {
            for (Map.Entry<String, ?> entry : maps.entrySet()) {
                // Null form values are also skipped here, while Retrofit throws for a field map
                // containing a null value.
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }
}
