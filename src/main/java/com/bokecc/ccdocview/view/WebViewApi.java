/*
 * Declares what the document view offers its users: loading, the JavaScript bridge, cache mode,
 * touch forwarding, scrolling and teardown. TbsWebView implements it by delegating to an X5
 * WebView. Methods ending in CC match View methods under separate names.
 */
package com.bokecc.ccdocview.view;

import android.graphics.Paint;
import android.view.ViewGroup;

import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.WebViewTouchListener;

// 用于标识内核对外暴露的接口
public interface WebViewApi {

    void addJsInterface(Object object, String name);

    void loadDocUrl(String url);

    void setViewLayerType(int layerType, Paint paint);

    void resumeWebTimers();

    void evaluateJs(String url, final CCValueCallback<String> valueCallback);

    void releaseWebView();

    /**
     * 是否支持x5内核
     *
     * @return true 支持， false不支持
     */
    boolean isSupported();

    boolean hasX5Extension();

    /**
     * true switches to normal caching with DOM storage, and false turns caching off.
     */
    void setCacheMode(boolean isInLiveVideo);

    void setBackgroundColorCC(int color);

    void setWebViewTouchListener(WebViewTouchListener listener);

    void setScrollXCC(int x);

    void setScrollYCC(int y);

    int getScrollYCC();

    /**
     * Returns the implementation itself, so callers can add it to their layouts.
     */
    ViewGroup getViewCC();
}
