package com.bokecc.sskt.base.common.network.net;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A small HTTP client over a base URL: {@link #createCall(String, EasyOptions)} makes a GET of
 * base URL + path with the options' parameters in the query and their headers, plus the token
 * set with {@link #setOKHttpToken(String)}.
 */
public class EasyOKHttp {

    private final String baseUrl;
    private final OkHttpClient client;
    private String token;

    private EasyOKHttp(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.client = new OkHttpClient.Builder()
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void setOKHttpToken(String token) {
        this.token = token;
    }

    public EasyCall createCall(String path, EasyOptions options) {
        String url = baseUrl;
        if (!url.endsWith("/") && !path.startsWith("/")) {
            url = url + "/";
        } else if (url.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url + path).newBuilder();
        Request.Builder request = new Request.Builder();
        if (options != null) {
            for (Map.Entry<String, Object> entry : options.getParams().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
            for (Map.Entry<String, String> entry : options.getHeaders().entrySet()) {
                if (entry.getValue() != null) {
                    request.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (token != null) {
            request.header("token", token);
        }
        request.url(urlBuilder.build()).get();
        return new EasyCall(client, request.build());
    }

    public static class Builder {

        private String baseUrl;
        private long readTimeout = 10000;
        private long connectTimeout = 10000;
        private long writeTimeout = 10000;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder readTimeout(long millis) {
            this.readTimeout = millis;
            return this;
        }

        public Builder connectTimeout(long millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder writeTimeout(long millis) {
            this.writeTimeout = millis;
            return this;
        }

        public EasyOKHttp build() {
            return new EasyOKHttp(this);
        }
    }
}
