package com.minobex.blepenlib.callback;

/**
 * 固件版本检查结果, code 1: 有新版本(url 为下载地址), 0: 已是最新, 400: 网络错误
 */
public interface BleCheckVersionCallback {

    void onCheckResult(int code, String url, String msg);
}
