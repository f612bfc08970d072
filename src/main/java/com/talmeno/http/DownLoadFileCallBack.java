package com.talmeno.http;

import java.io.File;

/**
 * Progress and result of a download into a file.
 */
public interface DownLoadFileCallBack {
    void onSuccess(int statusCode, File file);

    void onProgress(long bytesWritten, long totalSize);

    void onFailure(int statusCode, File file, Throwable error);
}
