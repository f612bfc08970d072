/*
 * Measures push-socket round-trip times with repeated probes and uploads them in batches of 20.
 * Each probe marks its send time as pending, schedules a 3-second timeout on the main-thread
 * handler and asks CCSocketManager to send a detect. The response or the timeout, whichever is
 * handled first, turns the pending time into a record. Only the timeout starts the next probe, so
 * probes go out every 3 seconds. stop removes the queued timeout, which ends the chain, and blocks
 * uploads.
 */
package com.bokecc.sskt.base.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bokecc.common.socket.CCSocketCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.PushDetect;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

import java.util.ArrayList;

public class SocketDetectManager {
    private static final int MSG_TIMEOUT = 0x1;
    private static final int MSG_RESPONSE = 0x2;

    /**
     * Send times of unresolved probes. Removing an entry by value means only the first of the
     * response and the timeout is recorded.
     */
    private final ArrayList<Long> pendingTimestamps = new ArrayList<>();
    private final ArrayList<PushDetect> detects = new ArrayList<>();
    /**
     * Sequence number sent with each upload; -1 marks the stopped state until startDetect resets
     * it to 0.
     */
    private int batchIndex = 0;

    public static class DetectManagerHolder {
        private static final SocketDetectManager instance = new SocketDetectManager();

        private DetectManagerHolder() {

        }

        public static SocketDetectManager getInstance3() {
            return instance;
        }
    }

    public static SocketDetectManager getInstance() {
        return DetectManagerHolder.getInstance3();
    }

    public void startDetect() {
        Tools.log("SocketDetectManager", "startDetect");
        batchIndex = 0;
        // Dropping queued timeouts first keeps a second probe chain from starting when startDetect
        // is called while one is running.
        handler.removeMessages(MSG_TIMEOUT);
        sendDetect();
    }

    public void stop() {
        Tools.log("SocketDetectManager", "stop");
        batchIndex = -1;
        // A response that arrives late can still add a record, because pending times are not
        // cleared.
        handler.removeMessages(MSG_TIMEOUT);
    }

    private SocketDetectManager() {

    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIMEOUT:
                    long timestamp = (long)msg.obj;
                    recordDetect(timestamp, true);

                    //3s超时后，立即开启新一轮的检测
                    sendDetect();
                    break;
                case MSG_RESPONSE:
                    long time = (long)msg.obj;
                    recordDetect(time, false);
                    break;
            }
        }
    };

    private void sendDetect() {
        long timestamp = System.currentTimeMillis();
        Message msg = handler.obtainMessage();
        msg.what = MSG_TIMEOUT;
        msg.obj = timestamp;
        // The timeout is scheduled before the send, so a probe that never gets a reply still ends
        // up with a 3000 ms record.
        handler.sendMessageDelayed(msg, 3 * 1000L);
        pendingTimestamps.add(timestamp);
        CCSocketManager.getInstance().pusherDetect(new CCSocketCallback() {
            @Override
            public void onResponse(Object o) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_RESPONSE;
                // The response carries the probe's own send time, so it matches exactly its
                // pending entry.
                msg.obj = timestamp;
                handler.sendMessage(msg);
            }
        });
    }

    private void recordDetect(long  timestamp, boolean isTimeout) {
        if (pendingTimestamps.contains(timestamp)) {
            // A long cannot narrow to int, so this resolves to remove(Object) and removes the
            // value, not an index.
            pendingTimestamps.remove(timestamp);
            PushDetect pushDetect = new PushDetect();
            pushDetect.setT(timestamp);
            if(isTimeout){
                pushDetect.setD(3 * 1000L);
            } else {
                // For example, a probe sent at 1000 and handled at 1250 gets a duration of 250 ms.
                pushDetect.setD(System.currentTimeMillis() - timestamp);
            }
            detects.add(pushDetect);
        }
        // Fires once at least 20 records are held. While stopped, records are kept instead of
        // uploaded.
        if (detects.size() >= 20) {
            if(batchIndex == -1){
                //手动停止
                return;
            }
            // The oldest 20 are copied before the view is cleared, since the sublist shares
            // storage with detects. Any records past 20 wait for a later record to trigger the
            // next batch.
            ArrayList<PushDetect> batch = new ArrayList<>(detects.subList(0, 20));
            detects.subList(0, 20).clear();

            //上报
            CCYktLogManager.uploadPushDetect(batch, batchIndex);
            batchIndex++;
        }
    }
}
