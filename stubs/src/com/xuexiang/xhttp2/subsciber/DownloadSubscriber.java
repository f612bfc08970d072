/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.subsciber;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to dir/name, reporting progress and the saved path to the callback on
 * the main thread.
 */
public class DownloadSubscriber<T extends ResponseBody> extends DisposableObserver<T> {
    private final String savePath;
    private final String saveName;
    private final CallBack<?> callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadSubscriber(String savePath, String saveName, CallBack<?> callBack) {
        this.savePath = savePath;
        this.saveName = saveName;
        this.callBack = callBack;
    }

    @Override
    protected void onStart() {
        if (callBack != null) {
            handler.post(callBack::onStart);
        }
    }

    @Override
    public void onNext(T body) {
        File dir = new File(savePath != null ? savePath : System.getProperty("java.io.tmpdir"));
        File file = new File(dir, saveName != null ? saveName : "download_" + System.currentTimeMillis());
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            long total = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    final long soFar = read;
                    if (callBack instanceof DownloadProgressCallBack) {
                        handler.post(() -> ((DownloadProgressCallBack<?>) callBack).update(soFar, total, false));
                    }
                }
            }
            final long done = read;
            if (callBack instanceof DownloadProgressCallBack) {
                handler.post(() -> {
                    DownloadProgressCallBack<?> progress = (DownloadProgressCallBack<?>) callBack;
                    progress.update(done, total, true);
                    progress.onComplete(file.getAbsolutePath());
                });
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callBack != null) {
            handler.post(() -> callBack.onError(ApiException.handleException(e)));
        }
    }

    @Override
    public void onComplete() {
        if (callBack != null) {
            handler.post(callBack::onCompleted);
        }
    }
}
