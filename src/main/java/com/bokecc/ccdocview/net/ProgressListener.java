/*
 * Callbacks that report the start, byte progress and end of an upload or download.
 */
package com.bokecc.ccdocview.net;

/**
 * Listener接口，通过我们实现这个接口，可以回调上传/下载的progress.
 *
 */
public interface ProgressListener {
    /***
     * 回调上传/下载progress
     */
    void onStart(long totalBytes);
    void onProgress(long uploaded, long totalBytes);
    void onComplete();// onProgress 到顶后回调
}
