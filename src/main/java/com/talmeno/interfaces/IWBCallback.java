package com.talmeno.interfaces;

/**
 * What the whiteboard page's JavaScript bridge hands to the native whiteboard view.
 */
public interface IWBCallback {
    void pubMsg(String params);

    void delMsg(String params);

    void changePage(String params);

    void iframeToNative(String params);

    void docLoadFail(String params);

    void docLoadSuccess(String params);

    void onPageFinished();
}
