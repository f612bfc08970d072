/*
 * Downloads a firmware image, resets the packet sequence to 0, rebuilds Updater's shared packet
 * list and passes that list to BleDownLoadCallback.
 */
package com.minobex.blepenlib.update;

import android.text.TextUtils;

import com.minobex.blepenlib.callback.BleDownLoadCallback;

final class Updater$2 implements Runnable {
    public BleDownLoadCallback callback;
    public String url;

    @Override
    public void run() {
        // An empty url returns without any callback. A failed or empty download still calls back,
        // with the list as earlier calls left it.
        if (!TextUtils.isEmpty(this.url)) {
            byte[] file = HttpUrlConnect.downloadBytes(this.url);
            if (file != null && file.length > 0) {
                Updater.setSequence((byte) 0);
                Updater.processFirmware(file);
                // 日志内容构建后未输出
                new StringBuilder().append("download: bytes.length: ").append(file.length);
            }

            this.callback.onDownloadFinished(Updater.getPackets());
        }
    }
}
