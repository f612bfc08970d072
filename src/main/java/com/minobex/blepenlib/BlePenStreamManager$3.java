/*
 * Takes the result of a firmware download. A non-empty packet list is stored on the stream manager
 * and a status query starts the update, with progress steps 1 and 2 reported. A null or empty list
 * reports failure step 1 and clears the manager's update flags.
 */
package com.minobex.blepenlib;

import com.minobex.blepenlib.callback.BleDownLoadCallback;
import com.minobex.blepenlib.callback.BleUpdateCallback;
import com.minobex.blepenlib.utils.BleLog;

import java.util.ArrayList;

class BlePenStreamManager$3 implements BleDownLoadCallback {
    public BleUpdateCallback updateCallback;
    public BlePenStreamManager manager;

    @Override
    public void onDownloadFinished(ArrayList firmwarePackets) {
        if (firmwarePackets != null && firmwarePackets.size() > 0) {
            updateCallback.onUpdateStart();
            updateCallback.onUpdateProgress(1, "1、下载解压缩", 0);
            BleLog.debug("开始升级 下载解压缩");
            manager.firmwarePackets = firmwarePackets;
            // The pen's 0x88 reply to this query is handled by handleAppLocation, which drives the
            // rest of the update.
            manager.sendStatusQuery();
            updateCallback.onUpdateProgress(2, "2、进入boot并重启", 0);
            BleLog.debug("进入boot并重启");
        } else {
            updateCallback.onUpdateFailed(1, "1、下载解压缩失败");
            BleLog.debug("下载解压缩失败");
            manager.startPending = false;
            manager.bootMode = false;
        }
    }
}
