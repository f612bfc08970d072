package com.talmeno.http;

/**
 * Progress and result of a download into memory.
 */
public interface DownLoadCallBack {
    void onSuccess(int statusCode, byte[] binaryData);

    void onProgress(long bytesWritten, long totalSize);

    void onFailure(int statusCode, byte[] binaryData, Throwable error);
}
