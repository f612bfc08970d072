package com.bokecc.sskt.base.common.network.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request of {@link EasyOKHttp}; {@link #enqueue(EasyCallback)} sends it and reports on the
 * main thread.
 */
public class EasyCall {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Call call;

    EasyCall(OkHttpClient client, Request request) {
        this.call = client.newCall(request);
    }

    public void enqueue(final EasyCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(EasyCall.this, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                final EasyResponse easyResponse;
                try {
                    easyResponse = new EasyResponse(response.code(), response.body() == null ? "" : response.body().string());
                } catch (final IOException e) {
                    onFailure(c, e);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (easyResponse.isSuccessful()) {
                            callback.onResponse(EasyCall.this, easyResponse);
                        } else {
                            callback.onFailure(EasyCall.this, new IOException("HTTP " + easyResponse.code()));
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
