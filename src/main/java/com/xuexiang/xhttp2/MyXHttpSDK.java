package com.xuexiang.xhttp2;

import io.reactivex.disposables.Disposable;

/**
 * The app's request setup: the base URL and the running requests kept under a tag.
 */
public final class MyXHttpSDK {

    private MyXHttpSDK() {
    }

    public static void setBaseUrl(String baseUrl) {
        XHttpSDK.setBaseUrl(baseUrl);
    }

    public static Disposable addRequest(Object tagName, Disposable disposable) {
        return XHttpSDK.addRequest(tagName, disposable);
    }

    public static void cancelRequest(Object tagName) {
        XHttpSDK.cancelRequest(tagName);
    }
}
