/*
 * Talks to a BLE pen. Handler messages on the main looper move outgoing hex commands through a
 * plain write queue and through a queue of commands that wait for a reply. Each notification goes
 * to handBleData, which checks its CRC8, acknowledges the pending command whose id plus 0x80
 * matches, and dispatches on the reply id. Coordinate packets are reordered by a 5-bit sequence
 * number and turned into pen-down, move and pen-up events. Firmware-update state is shared by the
 * reply handlers, the boot reconnect scan and the handler, and openPenStream must run before any
 * command is queued.
 */
package com.minobex.blepenlib;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.minobex.blepenlib.callback.BleChangeNameCallback;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BleNotifyCallback;
import com.minobex.blepenlib.callback.BlePenChangePasswordCallback;
import com.minobex.blepenlib.callback.BlePenOffTimeoutCallback;
import com.minobex.blepenlib.callback.BlePenResetPasswordCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.callback.BlePenVerifyPasswordCallback;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.callback.BleUpdateCallback;
import com.minobex.blepenlib.callback.BleWriteCallback;
import com.minobex.blepenlib.crccalc.Crc8;
import com.minobex.blepenlib.crccalc.CrcCalculator;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.data.CoordinateInfo;
import com.minobex.blepenlib.exception.BleException;
import com.minobex.blepenlib.update.Updater;
import com.minobex.blepenlib.utils.BleLog;
import com.minobex.blepenlib.utils.DESedeCoder;
import com.minobex.blepenlib.utils.HexUtil;
import com.minobex.blepenlib.utils.SHA256Util;
import com.minobex.blepenlib.utils.SharedPreferencesUtil;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BlePenStreamManager {
    /**
     * Created eagerly, so the null branch in getInstance only runs if this public field has been
     * cleared.
     */
    public static BlePenStreamManager instance = new BlePenStreamManager();
    /**
     * Set true in handBleData when a reply id equals the head of pendingWithResponse plus 0x80. It
     * is cleared each time a with-response or 0242 frame is written, and the what 0 timeout checks
     * it.
     */
    public boolean ackReceived;
    /**
     * Index into firmwarePackets of the packet being written. handPenWriteResult advances it on
     * result 6, and it goes back to 0 when a transfer starts or stream state is reset.
     */
    public int packageIndex;
    /**
     * Firmware as a list of SparseArray<String> packets, each holding hex frames under keys 0 to
     * size-1; it is filled by the download callback.
     */
    public ArrayList firmwarePackets;
    public BleUpdateCallback updateCallback;
    public int pressure;
    /**
     * Last decoded pressure and position. Type 6 records add signed offsets to penX and penY, so
     * these values carry over from one packet to the next.
     */
    public int penX;
    public int penY;
    /**
     * Coordinate packets that arrived while an earlier number was missing, kept in arrival order
     * until the gap is filled.
     */
    public ConcurrentLinkedQueue<byte[]> dataQueue;
    /**
     * Sequence numbers (0 to 31) found missing. Each coordinate ack lists them, and each one is
     * removed when its packet is parsed.
     */
    public ConcurrentLinkedQueue<Integer> lostQueue;
    public ConcurrentLinkedQueue<byte[]> reserveQueue;
    /**
     * Next sequence number that may be parsed while lostQueue is not empty; wraps modulo 32.
     */
    public int expertAnalyzeNum;
    public BleGattCallback gattCallback;
    public BlePenOffTimeoutCallback offTimeoutCallback;
    /**
     * Cleared whenever an update ends or fails. While it is true, a mode report with code 2 is
     * answered with the stop command.
     */
    public boolean startPending;
    /**
     * Counts the 2 s timeouts of 0242 frames. It is reset when such a frame is queued, and the
     * fifth timeout aborts the update.
     */
    public int retryCount;
    /**
     * Head of pendingWithResponse when the latest valid frame arrived, read before the ack removes
     * it. The 0x92 reply uses it to tell which mode command it answers.
     */
    public String lastCommand;
    public boolean verifyMode;
    /**
     * Set on every notify subscription and cleared after the next info reply, so the model and
     * version warning check runs once per connection.
     */
    public boolean checkVersionPending;
    /**
     * Must be set, together with penSyncNum, before the pen's challenge arrives, because
     * handPasswordData derives the encryption key from both.
     */
    public String password;
    public BlePenVerifyPasswordCallback verifyPasswordCallback;
    public BlePenChangePasswordCallback changePasswordCallback;
    public BlePenResetPasswordCallback resetPasswordCallback;
    public BleChangeNameCallback changeNameCallback;
    public BleWriteCallback writeCallback;
    public BleNotifyCallback notifyCallback;
    public BlePenStreamCallback streamCallback;
    public BleDevice device;
    public long timestamp;
    public int strokeNum;
    /**
     * Dotted address from the latest type 3 item. It is attached to every coordinate event until
     * the next type 3 item replaces it.
     */
    public String pageAddress;
    // 往笔里写入的指令队列
    public LinkedList<String> pendingCommands;
    // 需要笔回复的指令队列
    public LinkedList<String> pendingWithResponse;
    /**
     * Set on notify success and cleared by every mode report. Only the first report after
     * subscribing is passed to the app instead of acted on.
     */
    public boolean reconnectFlag;
    /**
     * Offline transfer progress. The total comes from the info reply, the running count grows by 8
     * per decoded record, and offlineInRange says whether the count is still within the total.
     */
    public int offlineAllSize;
    public int offlineCurrentSize;
    public boolean offlineInRange;
    /**
     * Frame number from the last pen-down item, advanced by each pen-up frame count modulo 256.
     */
    public int frameNum = -1;
    /**
     * When true, gap detection and offline byte counting are skipped.
     */
    public boolean suppressLostCheck;
    /**
     * Last coordinate sequence number accepted. It is -1 until the first packet after a reset,
     * which then sets the base.
     */
    public int packageNum = -1;
    public String softVersion;
    public String hardVersion;
    public String penSyncNum;
    public final int reconnectLimit;
    public int responseCode;
    /**
     * Key and MAC saved by openPenStream and reloaded from shared preferences when the 0x80 reply
     * arrives. The boot reconnect scan looks for deviceMac.
     */
    public String deviceKey;
    public String deviceMac;
    /**
     * Parses the fixed epoch that pen times count from, and formats timestamps for the logs.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
    /**
     * True between a pen-down and a pen-up item. It decides whether a coordinate record is
     * reported as -26 (pen down) or -114 (move).
     */
    public boolean penDown = false;
    /**
     * True while the pen is on the firmware-update path. In that state info replies hide memory
     * and offline figures, and failed reconnects count toward the limit.
     */
    public boolean bootMode;
    /**
     * Failed boot reconnect attempts, where more than 2 aborts the update. It is set to 100 once
     * firmware writing starts, which also makes what 7 drop command ids of 16 or more while
     * appMode is set.
     */
    public int reconnectCount;
    /**
     * Set by mode report code 1 and cleared by code 2. While it is true, what 7 drops
     * with-response commands whose id is 16 or more, except 24.
     */
    public boolean appMode;
    public MyHandle handler;

    /**
     * The handler is bound to the main looper, so every queued write, timeout and reconnect step
     * runs on the main thread.
     */
    private BlePenStreamManager() {
        reconnectLimit = 2;
        bootMode = false;
        reconnectCount = 0;
        appMode = false;
        handler = new MyHandle(Looper.getMainLooper());
    }

    public static BlePenStreamManager getInstance() {
        synchronized (BlePenStreamManager.class) {
            if (instance == null) {
                instance = new BlePenStreamManager();
            }
        }
        return instance;
    }

    public void stopScan() {
        BlePenManager.getInstance().stopScan();
    }

    /**
     * The device is stored at once, but the actual connect is posted 400 ms later, and
     * gattCallback is assigned only then. A null stream callback throws only after that post, so
     * the delayed connect still runs.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback, BlePenStreamCallback blePenStreamCallback) {
        if (bleDevice != null) {
            this.device = bleDevice;
        }
        List bluetoothDevice = BlePenManager.getInstance().getBluetoothDevice();
        if (bluetoothDevice != null) {
            bluetoothDevice.size();
        }
        // A null gatt callback throws before anything is posted.
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gattCallback = callback;
                BlePenManager.getInstance().connect(bleDevice, callback);
            }
        }, 400L);
        if (blePenStreamCallback == null) {
            throw new IllegalArgumentException("BlePenStreamCallback can not be Null!");
        }
        streamCallback = blePenStreamCallback;
    }

    /**
     * Even with no delay, posting defers the disconnect until the current handler message or
     * caller on the main thread has finished.
     */
    public void disconnect(BleDevice ble) {
        if (ble == null) {
            throw new IllegalArgumentException("bleDevice can not be Null!");
        }
        // 在主线程中断开连接
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BlePenManager.getInstance().disconnect(ble);
            }
        }, 0L);
    }

    public void setScanning(boolean scanning) {
        BlePenManager.getInstance().setScanning(scanning);
    }

    /**
     * 获取状态信息
     */
    public final void sendStatusQuery() {
        // Queued through what 6, which drops the string if it is already waiting for a reply. It
        // does nothing before openPenStream has created the queue. what 7 sends it once every
        // earlier with-response command has been answered or has timed out.
        final Message message = Message.obtain();
        message.what = 6;
        message.obj = "0208002B";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    /**
     * Ends an update: clears both update flags and cancels any pending 0242 retry (what 8), then
     * hands back the update callback so the caller can report the outcome.
     */
    public BleUpdateCallback finishUpdate() {
        startPending = false;
        bootMode = false;
        handler.removeMessages(8);
        return updateCallback;
    }

    public boolean isBootActive() {
        return bootMode;
    }

    public void sendInfoQuery() {
        // The sync number feeds password key derivation and session reports. Queuing its request
        // first means it is sent before the info query, since the reply queue sends one command at
        // a time. In boot mode the request is skipped.
        if (TextUtils.isEmpty(penSyncNum) && !bootMode) {
            sendSyncNumQuery();
        }
        final Message message = Message.obtain();
        message.what = 6;
        message.obj = "0218007C";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    public void sendSyncNumQuery() {
        final Message message = Message.obtain();
        message.what = 6;
        message.obj = "02140080";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    public final void handleOfflineReset(byte[] b) {
        // A frame is accepted when it holds the 4 framing bytes plus the payload length given in
        // b[2]. A valid reply clears all offline progress.
        if (b.length < 4 || b.length < b[2] + 4) {
            BleLog.debug("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        }
        offlineAllSize = 0;
        offlineCurrentSize = 0;
        offlineInRange = false;
    }

    public final void handGetPenOfftimeData(byte[] b) {
        if (b.length < 6) {
            BleLog.debug("ignore handGetPenOfftimeData payDataLength<6");
            return;
        }
        // 16-bit little-endian value, b[3] low and b[4] high; for example 2C 01 gives 300. It is
        // reported as kind 2, while handGetPenRTC reports kind 1.
        long offTime = (b[3] & 0xFF) + ((b[4] & 0xFF) << 8);
        new StringBuilder().append("handGetPenOfftimeData: ").append(offTime);
        if (streamCallback != null) {
            streamCallback.onPenTimeOrPenOffTime(2, offTime);
        }
    }

    public final void handGetPenRTC(byte[] b) {
        if (b.length < 7 || b.length < b[2] + 4) {
            BleLog.debug("ignore handGetPenRTC payloadDataLength<payloadLength+4");
            return;
        }
        // b[3] to b[6] form a little-endian count of seconds, converted to milliseconds. For
        // example 10 00 00 00 gives 16 s, or 16,000 ms, before the epoch is added.
        long time0 = b[3] & 0xFF;
        long time1 = (b[4] & 0xFF) << 8;
        long time2 = (b[5] & 0xFF) << 16;
        timestamp = (((b[6] & 0xFF) << 24) + time2 + time1 + time0) * 1000L;
        try {
            // 笔端时间以 2018-01-01 00:00:00 为起点
            long time = timestamp = dateFormat.parse("2018-01-01 00:00:00 000").getTime() + timestamp;
            // The stored timestamp is also replaced by the absolute time, so later coordinate
            // decoding does not start from it in relative form.
            streamCallback.onPenTimeOrPenOffTime(1, time);
            BleLog.debug("handleCoordDataV1: get formatTime" + dateFormat.format(new Date(timestamp)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public final void handleIgnored(byte[] b) {
    }

    public final void handPasswordData(byte[] b) {
        if (b.length < 6) {
            BleLog.debug("ignore handPasswordData payloadDataLength<6");
            return;
        }
        // b[3] selects the reply: 0x08 is the verify exchange, 0x09 a change result and 0x0A a
        // reset result. Other values are ignored.
        int apduType = b[3] & 0xFF;
        if (apduType == 0x08) {
            int stage = b[4] & 0xFF;
            if (stage == 0) {//挑战包
                // The challenge takes the 8 bytes from b[5], so frames shorter than 13 bytes are
                // dropped.
                if (b.length < 5 + 8) {
                    BleLog.debug("ignore handPasswordData payloadDataLength<13");
                    return;
                }
                String hexToken = HexUtil.formatHexString(HexUtil.subBytes(b, 5, 8));
                new StringBuilder().append("handPasswordData: formatHexString:").append(hexToken);
                // The challenge is encrypted with triple DES under a key derived from password and
                // penSyncNum, and the ciphertext goes back as the answer. Both values must already
                // be set at this point.
                byte[] randomNum = DESedeCoder.encrypt(HexUtil.hexStringToBytes(hexToken),
                        HexUtil.hexStringToBytes(SHA256Util.sha256(password, penSyncNum)));
                String stRandomNum = HexUtil.formatHexString(randomNum);
                new StringBuilder().append("handPasswordData: randomNum:").append(stRandomNum);
                sendVerifyPassword(randomNum);
            } else if (stage == 1) {//验证结果
                int byte5 = b[5] & 0xFF;
                // Only result bytes 0 and 1 reach the callback; any other value is dropped
                // silently.
                if (byte5 == 0) {
                    verifyPasswordCallback.onVerifyPasswordResult(byte5, "验证密码成功");
                } else if (byte5 == 1) {
                    verifyPasswordCallback.onVerifyPasswordResult(byte5, "验证密码失败");
                }
            }
        } else if (apduType == 0x09) {//密码修改结果
            int byte4 = b[4] & 0xFF;
            // Same rule as the verify result: only 0 (success) and 1 (failure) are reported.
            if (byte4 == 0) {
                changePasswordCallback.onChangePasswordResult(byte4, "修改密码成功");
            } else if (byte4 == 1) {
                changePasswordCallback.onChangePasswordResult(byte4, "修改密码失败");
            }
        } else if (apduType == 0x0A) {//密码重置结果
            int byte41 = b[4] & 0xFF;
            if (byte41 == 0) {
                resetPasswordCallback.onResetPasswordResult(byte41, "重置密码成功");
            } else if (byte41 == 1) {
                resetPasswordCallback.onResetPasswordResult(byte41, "重置密码失败");
            }
        }
    }

    public final synchronized void handPenInfoData(byte[] b) {
        int dataLength = b.length;
        if (dataLength < 4) {
            BleLog.debug("ignore handleActiveReport payloadDataLength<4");
            return;
        }
        // The payload length in b[2] decides where the fields start: 0x0A puts them at b[3], 0x0C
        // at b[5], and any other length at b[0].
        byte payloadLength = b[2];
        if (dataLength < payloadLength + 4) {
            BleLog.debug("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        int itemoffset;
        if (payloadLength == 0x0A) {
            itemoffset = 3;
        } else if (payloadLength == 0x0C) {
            itemoffset = 5;
        } else {
            itemoffset = 0;
        }
        // Ten field bytes are read from itemoffset, so itemoffset 5, for example, needs at least
        // 15 bytes.
        if (dataLength < itemoffset + 10) {
            BleLog.debug("ignore handPenInfoData payloadDataLength<" + (itemoffset + 10));
            return;
        }
        int batteryNum = b[itemoffset] & 0xFF;
        // The masked byte can't be negative, so only readings above 100 are replaced by 0.
        if (batteryNum > 100 || batteryNum < 0) {
            batteryNum = 0;
        }
        int memoryNum = b[itemoffset + 1] & 0xFF;
        // Offline data size is a little-endian 32-bit value in the bytes at itemoffset+2 to +5.
        int offLineDataLength = (b[itemoffset + 2] & 0xFF) + ((b[itemoffset + 3] & 0xFF) << 8)
                + ((b[itemoffset + 4] & 0xFF) << 16) + ((b[itemoffset + 5] & 0xFF) << 24);
        // The total is only taken when no offline transfer is being counted, so an info reply in
        // the middle of a transfer does not move the base of the progress.
        if (offlineCurrentSize == 0) {
            offlineAllSize = offLineDataLength;
        }
        // Firmware version: high nibble is minor, low nibble is patch, and the next byte is major.
        // For example 0x12 then 0x02 gives "2.1.2", and the digits joined give 212 for the
        // comparison below.
        byte byte7 = b[itemoffset + 6];
        int minor = (byte7 & 0xF0) >> 4;
        int patch = byte7 & 0x0F;
        int major = b[itemoffset + 7] & 0xFF;
        softVersion = major + "." + minor + "." + patch;
        String software = "" + major + minor + patch;
        int numNVload = Integer.parseInt(software);
        // Hardware version uses the same nibble layout, with the major number in the byte that
        // follows.
        byte byte9 = b[itemoffset + 8];
        hardVersion = (b[itemoffset + 9] & 0xFF) + "." + ((byte9 & 0xF0) >> 4) + "." + (byte9 & 0x0F);

        // In boot mode the memory and offline figures are reported as -1, and the version gets a
        // "boot-" prefix.
        if (bootMode) {
            softVersion = "boot-" + softVersion;
            // boot模式下屏蔽内存和离线数据
            memoryNum = -1;
            offLineDataLength = -1;
        } else if (checkVersionPending) {
            // The model is the first six characters of the device name, falling back to the
            // hard-coded model when the name is null. Only that model gets warning 9 or 10, chosen
            // by the joined version number.
            String name = device.getName();
            String model = "TD-603";
            if (name != null) {
                model = name.subSequence(0, Math.min(6, name.length())).toString();
                new StringBuilder().append("checkVersion: ").append(model);
            }
            if (model.contains("TD-603")) {
                if (numNVload >= 286) {
                    streamCallback.onWarnActiveReport(9);
                } else {
                    streamCallback.onWarnActiveReport(10);
                }
            }
        }
        // Reported with whatever penSyncNum holds, which is still null if the sync number reply
        // has not arrived.
        streamCallback.onNewSession(hardVersion, softVersion, penSyncNum);
        streamCallback.onRemainBatteryAndMemory(batteryNum, memoryNum, offLineDataLength);
        BleLog.debug("handPenInfoData: mHardVersion-->" + hardVersion + "   mSoftVersion：" + softVersion + "    mPenSyncNum：" + penSyncNum);
        BleLog.debug("handPenInfoData: batteryNum-->" + batteryNum + "   memoryNum" + memoryNum + "    offLineDataLength" + offLineDataLength);
        checkVersionPending = false;
    }

    public final void handSyncNumData(byte[] b) {
        int dataLength = b.length;
        if (dataLength < 18) {
            BleLog.debug("ignore handDelectMemoryResult payDataLength<18");
            return;
        }
        // Bytes from b[3] up to, but not including, the trailing CRC byte become one char each. An
        // 18-byte frame therefore gives a 14-character number.
        StringBuilder sb = new StringBuilder();
        for (int i = 3; i < dataLength - 1; i++) {
            sb.append((char) (b[i] & 0xFF));
        }
        penSyncNum = sb.toString();
        BleLog.debug("handPenSyncNumData: " + penSyncNum);
    }

    public final void handSetPenOfftimeDataResult(byte[] b) {
        if (b.length < 5) {
            BleLog.debug("ignore handPenOfftimeData payDataLength<6");
            return;
        }
        // The result code in b[3] is passed to the callback unchanged.
        int result = b[3] & 0xFF;
        BleLog.debug("handSetPenOfftimeData: resultCode" + result);
        if (offTimeoutCallback != null) {
            offTimeoutCallback.onSetOffTimeoutResult(result);
        }
    }

    public final void handleSetRtcResult(byte[] b) {
        if (b.length < 4 || b.length < b[2] + 4) {
            BleLog.debug("ignore handSetPenRTCResult payloadDataLength<payloadLength+4");
            return;
        }
        // The RTC result is only logged: 0 means success, anything else failure.
        if ((b[3] & 0xFF) == 0) {
            BleLog.debug("handSetPenRTCResult: 设置时间成功");
        } else {
            BleLog.debug("handSetPenRTCResult: 设置时间失败");
        }
    }

    public final void handleResetQueues(byte[] b) {
        if (b.length < 4 || b.length < b[2] + 4) {
            BleLog.debug("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        }
        // Coordinate reassembly starts over as in openPenStream, and boot mode is left as well.
        // The queues are replaced with new ones, not cleared.
        penDown = false;
        packageNum = -1;
        bootMode = false;
        dataQueue = new ConcurrentLinkedQueue<>();
        lostQueue = new ConcurrentLinkedQueue<>();
        reserveQueue = new ConcurrentLinkedQueue<>();
        packageIndex = 0;
    }

    public final synchronized void handleActiveReport(byte[] b) {
        if (b.length < 4 || b.length < b[2] + 4) {
            BleLog.debug("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        // b[3] is a report code. 8 and 5 become app warnings, 4 disconnects the current device, 1
        // is only logged, and others are ignored.
        byte resultCode = b[3];
        switch (resultCode) {
            case 0x01:
                BleLog.debug("handleActiveReport: 设备启动");
                break;
            case 0x08:
                streamCallback.onWarnActiveReport(8);
                break;
            case 0x04:
                BleLog.debug("handleActiveReport: 断开蓝牙连接");
                disconnect(device);
                break;
            case 0x05:
                streamCallback.onWarnActiveReport(5);
                break;
            default:
                break;
        }
    }

    public final void handleAppLocation(byte[] b) {
        if (b.length < 5) {
            BleLog.debug("ignore handleAppLocation payloadDataLength<5");
            return;
        }
        // b[3] reports the pen's running mode. Code 1 sets appMode, code 2 clears both appMode and
        // bootMode, and any other code changes nothing except reconnectFlag.
        int code = b[3] & 0xFF;
        if (code == 1) {
            appMode = true;
            // bootMode is already set by the boot reconnect (what 4 and what 5). The app is
            // warned, and after 100 ms a timer starts the firmware transfer at packet 0.
            // reconnectCount 100 then exceeds the limit, so later reconnect failures abort at
            // once.
            if (bootMode) {
                streamCallback.onWarnActiveReport(code);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        packageIndex = 0;
                        sendFirmwarePackets(packageIndex);
                        reconnectCount = 100;
                    }
                }, 100L);
            } else {
                bootMode = true;
                // For the first report after subscribing, only the app is told. Otherwise the
                // firmware transfer starts straight away.
                if (reconnectFlag) {
                    streamCallback.onWarnActiveReport(code);
                } else {
                    packageIndex = 0;
                    sendFirmwarePackets(0);
                    reconnectCount = 100;
                }
            }
        } else if (code == 2) {
            appMode = false;
            bootMode = false;
            if (reconnectFlag) {
                streamCallback.onWarnActiveReport(code);
            } else if (startPending) {
                sendStopCommand();
            }
        }
        // Cleared on every mode report, so only the first one after notify success takes the
        // reporting path.
        reconnectFlag = false;
    }

    public final synchronized void handBleData(byte[] penData) {
        if (penData != null && penData.length >= 2) {
            // The last byte is a CRC8 over every byte before it. Frames that fail the check are
            // logged and dropped without touching the command queues.
            CrcCalculator crcCalculator = new CrcCalculator(Crc8.DEFAULT);
            long crc10 = crcCalculator.calc(penData, 0, penData.length - 1);
            int crcSrc = penData[penData.length - 1] & 0xFF;
            if (crcSrc == crc10) {
                int flag = penData[1] & 0xFF;
                // Only the head of the with-response queue can be acknowledged. Example: head
                // "0218007C" has id 0x18, so a reply with b[1] 0x98 acks it. That cancels the 2 s
                // timeout (what 0), removes the head and sends the next one 1 ms later.
                if (pendingWithResponse != null && pendingWithResponse.size() > 0) {
                    lastCommand = pendingWithResponse.getFirst();
                    int cmd = Integer.parseInt(lastCommand.substring(2, 4), 16);
                    // 回复的指令号为发送的指令号 + 0x80
                    if ((flag - 128) == cmd) {
                        ackReceived = true;
                        handler.removeMessages(0);
                        pendingWithResponse.remove();
                        if (pendingWithResponse != null && pendingWithResponse.size() > 0) {
                            String nextCommand = pendingWithResponse.getFirst();
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = nextCommand;
                            handler.sendMessageDelayed(message, 1L);
                        }
                    } else {
                        // A reply that doesn't match, such as a coordinate packet, leaves the head
                        // waiting for its own reply or its timeout.
                        ackReceived = false;
                    }
                }
                switch (flag) {
                    case 0x82:
                        handPenWriteResult(penData);
                        break;
                    case 0x83:
                        handPenReStart(penData);
                        break;
                    case 0x80:
                        handPenIAPStart(penData);
                        break;
                    case 0x88:
                        handleAppLocation(penData);
                        break;
                    case 0x9F:
                    // 0x9F and 0xDF both carry coordinates; 0xDF also asks for an ack.
                    case 0xDF:
                        handleCoordDataV2(penData);
                        break;
                    case 0xC2:
                        handPenExpert(penData);
                        break;
                    case 0x8F:
                        handPenIAPEnd(penData);
                        break;
                    case 0x90:
                        handleIgnored(penData);
                        break;
                    case 0x91:
                        handPasswordData(penData);
                        break;
                    case 0x92:
                        // lastCommand was read before the ack removed the head, so it names the
                        // mode command this 0x92 reply answers. One string turns verify mode off
                        // and resets offline progress, and the other (sent by sendVerifyMode)
                        // turns it on.
                        String sendcommand = lastCommand;
                        if (sendcommand != null) {
                            if (sendcommand.equalsIgnoreCase("0212010018")) {
                                verifyMode = false;
                                offlineCurrentSize = 0;
                                offlineAllSize = 0;
                            } else if (lastCommand.equalsIgnoreCase("021201011F")) {
                                verifyMode = true;
                            }
                        }
                        handleResetQueues(penData);
                        break;
                    case 0x94:
                        handSyncNumData(penData);
                        break;
                    case 0x95:
                        handGetPenRTC(penData);
                        break;
                    case 0x96:
                        handleSetRtcResult(penData);
                        break;
                    case 0x97:
                        handleOfflineReset(penData);
                        break;
                    case 0x98:
                        handPenInfoData(penData);
                        break;
                    case 0x99:
                        // The name-change reply is reported as a success without reading its
                        // payload.
                        changeNameCallback.onChangeNameResult(1, "修改名字成功请重启笔");
                        break;
                    case 0x9A:
                        handSetPenOfftimeDataResult(penData);
                        break;
                    case 0x9B:
                        handGetPenOfftimeData(penData);
                        break;
                    case 0x9C:
                        handleActiveReport(penData);
                        break;
                    default:
                        break;
                }
            } else {
                BleLog.debug("ignore handleBLEData: crc-->" + crc10 + "         srcCrc-->" + crcSrc);
            }
        } else {
            BleLog.debug("ignore handleBLEData penData.length < 2");
        }
    }

    public final synchronized void handleCoordDataV2(byte[] penData) {
        BleLog.debug("handleCoordDataV2: " + HexUtil.toHexString(penData, true));
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
        }
        // The length check uses the payload length from b[2] masked to 0-255, plus 4 framing
        // bytes.
        if (penData.length < 4 || penData.length < (penData[2] & 0xFF) + 4) {
            BleLog.debug("ignore handleCoordDataV2 payloadDataLength<payloadLength+4");
            return;
        }
        // The sequence number is the top 5 bits of b[3], so it runs from 0 to 31 and wraps.
        final int packageNum = (penData[3] & 0xFF) >> 3;
        int lastPackageNum = this.packageNum;
        // A repeat of the last accepted number is dropped. If it asks for an ack (0xDF), the ack
        // is sent again.
        if (lastPackageNum == packageNum) {
            BleLog.debug("ignore handleCoordDataV2 mPackageNum == packageNum  重复询问" + packageNum);
            if ((penData[1] & 0xFF) == 0xDF) {
                sendCoordAck();
            }
            return;
        }
        // On the first packet after a reset, the previous number is set to one before it, with 0
        // wrapping to 31, so no gap is detected.
        if (lastPackageNum == -1) {
            if (packageNum == 0) {
                this.packageNum = 0x1F;
            } else {
                this.packageNum = (packageNum - 1) % 32;
            }
        }

        // 缺包检测 添加所有缺少的包号
        int previousPackageNum = this.packageNum;
        // temp is the expected next number and tempNum the received number unwrapped above it.
        // Example: previous 30 and received 2 give temp 31 and tempNum 34. The loop then adds 31,
        // 0 and 1 to lostQueue, and packageNum becomes 2.
        int temp = (previousPackageNum + 1) % 32;
        int tempNum;
        if (packageNum < temp) {
            tempNum = packageNum + 32;
        } else {
            tempNum = packageNum;
        }
        // Only forward jumps of up to 16 count as gaps. A late packet looks like a larger jump:
        // previous 2 and a resent 31 give temp 3 and tempNum 31. Then neither lostQueue nor
        // packageNum changes.
        if (!suppressLostCheck && temp <= tempNum && tempNum <= (temp + 16)) {
            if (temp != packageNum) {
                for (; temp < tempNum; temp++) {
                    int realLostNum = temp % 32;
                    if (!lostQueue.contains(realLostNum)) {
                        lostQueue.add(realLostNum);
                        new StringBuilder().append("handleCoordDataV2: lost add").append(realLostNum);
                        Iterator iterator = lostQueue.iterator();
                        while (iterator.hasNext()) {
                            new StringBuilder().append("handleCoordDataV2: lost list ").append(iterator.next());
                        }
                    }
                }
            }
            this.packageNum = packageNum;
        }

        // For packets that ask for an ack, packageNum is set to this number even when the gap
        // check was skipped. The ack then lists the current lostQueue.
        if ((penData[1] & 0xFF) == 0xDF) {
            this.packageNum = packageNum;
            sendCoordAck();
        }

        // With no gaps outstanding the packet is parsed at once, and the next number becomes the
        // one expected.
        if (lostQueue.isEmpty()) {
            parseCoordItems(penData);
            expertAnalyzeNum = (packageNum + 1) % 32;
        } else if (packageNum == expertAnalyzeNum) {
            new StringBuilder().append("handleCoordDataV2: packageNum-->").append(packageNum)
                    .append("      mExpertAnalyzeNum-->").append(expertAnalyzeNum);
            parseCoordItems(penData);
            if (lostQueue.contains(packageNum)) {
                lostQueue.remove(Integer.valueOf(packageNum));
                new StringBuilder().append("handleCoordDataV2:   lost list remove  mExpertAnalyzeNum-->").append(expertAnalyzeNum);
            }
            expertAnalyzeNum = (expertAnalyzeNum + 1) % 32;
            // 依次解析已缓存且包号连续的包
            byte[] data = dataQueue.peek();
            // Only the head of dataQueue is checked, so draining follows the order in which
            // packets were buffered and stops at the first number that doesn't continue the run.
            while (data != null) {
                final int packageNum2 = (data[3] & 0xFF) >> 3;
                if (expertAnalyzeNum != packageNum2) {
                    break;
                }
                parseCoordItems(data);
                dataQueue.poll();
                new StringBuilder()
                        .append("handleCoordDataV2: concurrentLostNumLinkedQueue.poll() mExpertAnalyzeNum:")
                        .append(expertAnalyzeNum);
                expertAnalyzeNum = (expertAnalyzeNum + 1) % 32;
                data = dataQueue.peek();
            }
        } else {
            // A packet that is neither gap-free nor the next one expected waits here.
            dataQueue.offer(penData);
            new StringBuilder().append("handleCoordDataV2: concurrentDataLinkedQueue.offer 存储  ")
                    .append(this.packageNum);
        }
    }

    public final synchronized void parseCoordItems(byte[] data) {
        final int payloadLength = data[2] & 0xFF;
        new StringBuilder().append("handleCoordDataV2:mPackageNum--->").append(this.packageNum);
        // Items start after the 3 framing bytes and run up to payloadLength + 3. Each item's low 3
        // bits pick its type, and for types 4 to 6 the high 5 bits give the number of records in a
        // run.
        int index = 3;
        while (index < payloadLength + 3) {
            int next = index + 1;
            // While a total is known, offline progress counts 8 bytes per record. Once the count
            // passes the total, both reset to 0 and counting stops until a new total arrives.
            // Example: total 16 gives 8 and 16 in range, then 24 resets.
            if (offlineAllSize > 0 && !suppressLostCheck) {
                offlineCurrentSize += 8;
                BleLog.debug("handleCoordDataV2 size: offLineDateCurrentSize" + offlineCurrentSize + "         offLineDataAllSize" + offlineAllSize);
                offlineInRange = offlineCurrentSize <= offlineAllSize;
                if (!offlineInRange) {
                    offlineAllSize = 0;
                    offlineCurrentSize = 0;
                }
            }
            byte info = data[index];
            switch (info & 0x07) {
                case 0x01: {
                    // Type 1 (pen down) is 8 bytes: stroke number, frame number, a count of 4 ms
                    // steps, then little-endian seconds since the fixed epoch. For example, 3
                    // steps and 10 seconds give epoch + 10,012 ms.
                    if (index + 8 > data.length) {
                        BleLog.debug("ignore handleCoordDataV2 size01 dataLength<" + (index + 8));
                        return;
                    }
                    strokeNum = data[next] & 0xFF;
                    frameNum = data[index + 2] & 0xFF;
                    int offTimeMod4 = data[index + 3] & 0xFF;
                    long time0 = data[index + 4] & 0xFF;
                    long time1 = (data[index + 5] & 0xFF) << 8;
                    long time2 = (data[index + 6] & 0xFF) << 16;
                    timestamp = (((data[index + 7] & 0xFF) << 24) + time2 + time1 + time0) * 1000L + offTimeMod4 * 4;
                    try {
                        timestamp = dateFormat.parse("2018-01-01 00:00:00 000").getTime() + timestamp;
                        String formatTime = dateFormat.format(new Date(timestamp));
                        BleLog.debug("handleCoordDataV2 size01 penDown strokeNum--->" + strokeNum + "    formatTime" + formatTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // From here coordinate records report as moves (-114), and the pen-down event
                    // itself carries the last known position and pressure.
                    penDown = true;
                    // -26 落笔
                    CoordinateInfo coordinateInfo1 = new CoordinateInfo(-26, pageAddress, penX, penY, pressure, strokeNum, timestamp, offlineInRange, offlineAllSize, offlineCurrentSize);
                    streamCallback.onCoordDraw(coordinateInfo1);
                    index += 8;
                    break;
                }
                // Type 2 is 3 bytes and only emits a -24 event with the current state; its content
                // is not read.
                case 0x02: {
                    BleLog.debug("handleCoordDataV2 size02 系列编码:");
                    CoordinateInfo coordinateInfo2 = new CoordinateInfo(-24, pageAddress, penX, penY, pressure, strokeNum, timestamp, offlineInRange, offlineAllSize, offlineCurrentSize);
                    streamCallback.onCoordDraw(coordinateInfo2);
                    index += 3;
                    break;
                }
                // Type 3 is 8 bytes holding four 12-bit numbers for the dotted page address.
                case 0x03: {
                    if (index + 8 > data.length) {
                        BleLog.debug("ignore handleCoordDataV2 size03 dataLength<" + (index + 8));
                        return;
                    }
                    byte pageAddress0 = data[next];
                    byte pageAddress1 = data[index + 2];
                    byte pageAddress2 = data[index + 3];
                    byte pageAddress3 = data[index + 4];
                    byte pageAddress4 = data[index + 5];
                    byte pageAddress5 = data[index + 6];
                    // Fields, written last to first: bytes 1 and 2 (low nibble) form the last
                    // number, byte 2's high nibble and byte 3 the third, bytes 4 and 5 the second,
                    // bytes 6 and 7 the first. Example: data bytes 01 23 give a last number of
                    // 0x301 = 769.
                    this.pageAddress = String.format("%s.%s.%s.%s",
                            String.valueOf(((data[index + 7] & 0xF) << 8) + (pageAddress5 & 0xFF)),
                            String.valueOf(((pageAddress4 & 0xF) << 8) + (pageAddress3 & 0xFF)),
                            String.valueOf(((pageAddress1 & 0xF0) >> 4) + ((pageAddress2 & 0xFF) << 4)),
                            String.valueOf((pageAddress0 & 0xFF) + ((pageAddress1 & 0xF) << 8)));
                    BleLog.debug("handleCoordDataV2 size03 应用页地址:   pageAddres==" + this.pageAddress);
                    index += 8;
                    break;
                }
                case 0x04: {
                    // Type 4 records hold absolute coordinates. The first record takes 7 bytes
                    // including the header, and each further one 6.
                    int count = info >> 3 & 0x1F;
                    // The first item of a packet is read as a single record, whatever count its
                    // header gives.
                    if (index == 3) {
                        count = 1;
                    }
                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            index += 7;
                        } else {
                            index += 6;
                            // Each extra record in a run counts toward offline progress like a
                            // separate item.
                            if (offlineAllSize > 0 && !suppressLostCheck) {
                                offlineCurrentSize += 8;
                                BleLog.debug("handleCoordDataV2 size04 页内绝对地址次数:" + i + "  offLineDateCurrentSize:" + offlineCurrentSize + "         offLineDataAllSize" + offlineAllSize);
                                offlineInRange = offlineCurrentSize <= offlineAllSize;
                                if (!offlineInRange) {
                                    offlineAllSize = 0;
                                    offlineCurrentSize = 0;
                                }
                            }
                        }
                        if (next + 6 > data.length) {
                            BleLog.debug("ignore handleCoordDataV2 size04 dataLength<" + (next + 6));
                            return;
                        }
                        // Pressure has 10 bits: the low byte plus the low 2 bits of the next byte,
                        // whose upper 6 bits are a time step in 4 ms units. Example: 0x34 then
                        // 0x0D gives pressure 0x134 = 308 and adds 3 × 4 = 12 ms.
                        int pressureLow = data[next] & 0xFF;
                        byte pressureHigh = data[next + 1];
                        pressure = pressureLow + ((pressureHigh & 3) << 8);
                        byte xLow = data[next + 2];
                        byte xHigh = data[next + 3];
                        byte yLow = data[next + 4];
                        byte yHigh = data[next + 5];
                        next += 6;
                        // Coordinates arrive low byte first. Putting the high byte first lets
                        // getShort read them big-endian, and the mask makes them unsigned, so 34
                        // 12 gives 0x1234 = 4660.
                        ByteBuffer bb = ByteBuffer.allocate(8);
                        bb.put(xHigh).put(xLow).put(yHigh).put(yLow);
                        penX = bb.getShort(0) & 0xFFFF;
                        penY = 0xFFFF & bb.getShort(2);
                        timestamp += (pressureHigh >> 2 & 0x3F) * 4L;
                        String formatTime1 = dateFormat.format(new Date(timestamp));
                        BleLog.debug("handleCoordDataV2   x=" + penX + "   y=" + penY + "    strokeNum===" + strokeNum
                                + "   mForceNum===" + pressure + " formatTime" + formatTime1);
                        int eventType;
                        // The first coordinate after a pen-up is reported as pen down even when no
                        // type 1 item came before it.
                        if (!penDown) {
                            penDown = true;
                            eventType = -26;
                        } else {
                            // -114 移动
                            eventType = -114;
                        }
                        CoordinateInfo coordinateInfo = new CoordinateInfo(eventType, pageAddress, penX, penY, pressure, strokeNum, timestamp, offlineInRange, offlineAllSize, offlineCurrentSize);
                        streamCallback.onCoordDraw(coordinateInfo);
                    }
                    break;
                }
                case 0x05: {
                    // Type 5 records report decode failures, 2 bytes each after a 1-byte header.
                    // The error text is only logged, the second byte times 4 ms is added to the
                    // timestamp, and no event is emitted.
                    int count = info >> 3 & 0x1F;
                    if (index == 3) {
                        count = 1;
                    }
                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            index += 3;
                        } else {
                            index += 2;
                            if (offlineAllSize > 0 && !suppressLostCheck) {
                                offlineCurrentSize += 8;
                                BleLog.debug("handleCoordDataV2 size05 解码失败次数:" + i + "  offLineDateCurrentSize:" + offlineCurrentSize + "         offLineDataAllSize" + offlineAllSize);
                                offlineInRange = offlineCurrentSize <= offlineAllSize;
                                if (!offlineInRange) {
                                    offlineAllSize = 0;
                                    offlineCurrentSize = 0;
                                }
                            }
                        }
                        if (next + 2 > data.length) {
                            BleLog.debug("ignore handleCoordDataV2 size05 dataLength<" + (next + 2));
                            return;
                        }
                        String errorMsg = "";
                        int timeOffsetIndex = next + 1;
                        byte decErrorCode = data[next];
                        switch (decErrorCode) {
                            case 1:
                                errorMsg = "解码失败(0)";
                                break;
                            case 2:
                                errorMsg = "解码错误(非0)";
                                break;
                            case 5:
                                errorMsg = "非点阵纸";
                                break;
                            default:
                                break;
                        }
                        next += 2;
                        long timeOffset = data[timeOffsetIndex] & 0xFF;
                        timestamp += timeOffset * 4L;
                        String formatTime1 = dateFormat.format(new Date(timestamp));
                        BleLog.debug("handleCoordDataV2   errorMsg=" + errorMsg + "    strokeNum===" + strokeNum + " formatTime" + formatTime1);
                    }
                    break;
                }
                case 0x06: {
                    // Type 6 records hold pressure and time as in type 4, then x and y offsets, 4
                    // bytes each after a 1-byte header.
                    int count = info >> 3 & 0x1F;
                    if (index == 3) {
                        count = 1;
                    }
                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            index += 5;
                        } else {
                            index += 4;
                            if (offlineAllSize > 0 && !suppressLostCheck) {
                                offlineCurrentSize += 8;
                                BleLog.debug("handleCoordDataV2 size06 页内相对偏移地址:--->" + i + "  offLineDateCurrentSize:" + offlineCurrentSize + "         offLineDataAllSize" + offlineAllSize);
                                offlineInRange = offlineCurrentSize <= offlineAllSize;
                                if (!offlineInRange) {
                                    offlineAllSize = 0;
                                    offlineCurrentSize = 0;
                                }
                            }
                        }
                        if (next + 4 > data.length) {
                            BleLog.debug("ignore handleCoordDataV2 size06 dataLength<" + (next + 4));
                            return;
                        }
                        int pressureLow = data[next] & 0xFF;
                        byte pressureHigh = data[next + 1];
                        pressure = pressureLow + ((pressureHigh & 3) << 8);
                        timestamp += (pressureHigh >> 2 & 0x3F) * 4L;
                        String formatTime1 = dateFormat.format(new Date(timestamp));
                        // dx and dy stay signed bytes, so 0xFE moves the position back by 2.
                        byte dx = data[next + 2];
                        byte dy = data[next + 3];
                        next += 4;
                        // 相对上一点的有符号偏移
                        penX += dx;
                        penY += dy;
                        BleLog.debug("handleCoordDataV2   x=" + penX + "   y=" + penY + "    strokeNum===" + strokeNum
                                + "   mForceNum===" + pressure + " formatTime" + formatTime1);
                        int eventType;
                        if (!penDown) {
                            penDown = true;
                            eventType = -26;
                        } else {
                            eventType = -114;
                        }
                        CoordinateInfo coordinateInfo = new CoordinateInfo(eventType, pageAddress, penX, penY, pressure, strokeNum, timestamp, offlineInRange, offlineAllSize, offlineCurrentSize);
                        streamCallback.onCoordDraw(coordinateInfo);
                    }
                    break;
                }
                case 0x07: {
                    // Type 7 (pen up) is 6 bytes. Its -25 event carries zeros for position and
                    // pressure, and penDown is cleared so the next coordinate starts a stroke.
                    if (index + 6 > data.length) {
                        BleLog.debug("ignore handleCoordDataV2 size07 dataLength<" + (index + 6));
                        return;
                    }
                    // -25 抬笔
                    CoordinateInfo coordinateInfo = new CoordinateInfo(-25, pageAddress, 0, 0, 0, strokeNum, timestamp, offlineInRange, offlineAllSize, offlineCurrentSize);
                    streamCallback.onCoordDraw(coordinateInfo);
                    penDown = false;
                    byte frameCountLow = data[next];
                    byte frameCountHigh = data[index + 2];
                    byte failureCount = data[index + 3];
                    byte errorCount = data[index + 4];
                    byte notPageCount = data[index + 5];
                    // The frame count is 16-bit little-endian and is added to frameNum modulo 256.
                    int frameCount = (frameCountLow & 0xFF) + ((frameCountHigh & 0xFF) << 8);
                    frameNum = (frameNum + frameCount) & 0xFF;
                    BleLog.debug("handleCoordDataV2 size07 penUp:--->:  frameCount:" + frameCount + "    mFrameNum:" + frameNum
                            + "  failureCount" + (failureCount & 0xFF) + "   errorCount" + (errorCount & 0xFF) + "   notPageCount"
                            + (notPageCount & 0xFF));
                    index += 6;
                    break;
                }
                default:
                    // An unrecognised type stops parsing of the rest of the packet.
                    BleLog.debug("handleCoordDataV2 default error:" + HexUtil.bytesToHexString(data, true));
                    return;
            }
        }
    }

    public final synchronized void handPenExpert(byte[] b) {
        // A 0xC2 reply answers the 0242 frames, so the retry timer (what 8) is cancelled first,
        // even for a short frame.
        handler.removeMessages(8);
        if (b.length < 5) {
            BleLog.debug("ignore handlePenExpert payloadDataLength<5");
            return;
        }
        responseCode = b[3] & 0xFF;
        // For packets before the last, codes 5 and 133 need no action. Any other code is matched
        // against the fourth byte (hex chars 6 to 8) of each frame, and that frame and all after
        // it are queued again through what 1.
        if (packageIndex < firmwarePackets.size() - 1) {
            SparseArray<String> firmwarePacket = (SparseArray) firmwarePackets.get(packageIndex);
            int size = firmwarePacket.size();
            if (5 != responseCode && responseCode != 133) {
                // 根据返回的响应码找到出错的指令,从该条起重发
                int errorPostion = -1;
                for (int i = 0; i < size; i++) {
                    String pac = firmwarePacket.get(i);
                    if (responseCode == (Integer.parseInt(pac.substring(6, 8), 16) & 0xFF)) {
                        errorPostion = i;
                        break;
                    }
                }
                // When no frame carries the code, nothing is resent.
                if (errorPostion != -1) {
                    for (int i = errorPostion; i < size; i++) {
                        String packet = firmwarePacket.get(i);
                        Message message = Message.obtain();
                        new StringBuilder().append("handlePenExpert:reAdd message").append(message);
                        message.what = 1;
                        message.obj = packet;
                        handler.sendMessageDelayed(message, 1L);
                    }
                }
            }
        } else if (packageIndex == firmwarePackets.size() - 1) {
            SparseArray<String> firmwarePacket = (SparseArray) firmwarePackets.get(packageIndex);
            int size = firmwarePacket.size();
            // For the last packet the expected code is its frame count plus 5, for example 8 for a
            // 3-frame packet. Any other code triggers the same resend from the matching frame.
            if (responseCode != size + 5) {
                int errorPostion = -1;
                for (int i = 0; i < size; i++) {
                    String pac = firmwarePacket.get(i);
                    if (responseCode == (Integer.parseInt(pac.substring(6, 8), 16) & 0xFF)) {
                        errorPostion = i;
                        break;
                    }
                }
                if (errorPostion != -1) {
                    for (int i = errorPostion; i < size; i++) {
                        String packet = firmwarePacket.get(i);
                        Message message = Message.obtain();
                        new StringBuilder().append("handlePenExpert:reAdd message").append(packet);
                        message.what = 1;
                        message.obj = packet;
                        handler.sendMessageDelayed(message, 1L);
                    }
                }
            }
        }
    }

    public final void handPenIAPStart(byte[] b) {
        if (b.length < 4) {
            BleLog.debug("ignore handlePenIAP payloadDataLength<4");
            return;
        }
        // The current connection is dropped one second later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disconnect(device);
            }
        }, 1000L);
        // 读取上次连接成功的设备 key 和 mac,用于重连
        deviceKey = SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getApplicationContext()).getString("bleDeviceKey");
        deviceMac = SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getApplicationContext()).getString("bleDeviceMac");
        // Any earlier reconnect scan is cancelled, so only one boot reconnect (what 4) is pending,
        // 3 s from now.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 3000L);
    }

    public final void handPenIAPEnd(byte[] b) {
        if (b.length < 4) {
            BleLog.debug("ignore handlePenIAP payloadDataLength<4");
            return;
        }
        sendIapEnter();
    }

    public final void handPenReStart(byte[] b) {
        if (b.length < 5) {
            BleLog.debug("ignore handlePenReStart payloadDataLength<5");
            return;
        }
        // Result 6 means the restart after the last packet succeeded. Success is still reported
        // through onUpdateFailed, with code 0, and the version and sync number go to Updater.log
        // when both are known.
        int resultCode = b[3] & 0xFF;
        bootMode = false;
        disconnect(device);
        if (resultCode == 0x06) {//正常重启 升级成功
            BleLog.debug("OTA升级成功");
            updateCallback.onUpdateFailed(0, "OTA升级成功");
            startPending = false;
            bootMode = false;
            gattCallback.onDisConnected(false, device);
            if (!TextUtils.isEmpty(softVersion) && !TextUtils.isEmpty(penSyncNum)) {
                Updater.log(softVersion, penSyncNum);
            }
        } else {
            BleLog.debug("OTA升级失败");
            updateCallback.onUpdateFailed(4, "OTA升级失败");
            startPending = false;
            bootMode = false;
            gattCallback.onDisConnected(false, device);
        }
    }

    public final void handPenWriteResult(byte[] b) {
        // A truncated reply aborts the update in the same way as result 0x0F.
        if (b.length < 5) {
            BleLog.debug("ignore handlePenWriteResult payloadDataLength<5");
            bootMode = false;
            disconnect(device);
            updateCallback.onUpdateFailed(4, "OTA升级失败");
            startPending = false;
            gattCallback.onDisConnected(false, device);
            return;
        }
        int resultCode = b[3] & 0xFF;
        // Result 6 accepts the current packet. Results other than 6 and 0x0F are ignored. Example
        // with 3 packets: index 0 sends packet 1, index 1 sends packet 2, and index 2 queues the
        // restart command and moves packageIndex past the end.
        if (resultCode == 0x06) {
            int allPacket = firmwarePackets.size();
            int index = packageIndex;
            int lastIndex = allPacket - 1;
            if (index == lastIndex) {
                BleLog.debug("updata last package restart application");
                packageIndex++;
                updateCallback.onUpdateProgress(4, "4、笔端重启", 100);
                sendRestartCommand();
            } else if (index < lastIndex) {
                index++;
                packageIndex = index;
                sendFirmwarePackets(index);
            }
        } else if (resultCode == 0x0F) {
            bootMode = false;
            disconnect(device);
            updateCallback.onUpdateFailed(4, "OTA升级失败");
            startPending = false;
            gattCallback.onDisConnected(false, device);
        }
    }

    public final void sendCoordAck() {
        final Message message = Message.obtain();
        message.what = 1;
        StringBuilder sb = new StringBuilder();
        // The ack names the next expected number, (packageNum + 1) & 0x1F, so -1 gives 0.
        String s2 = Integer.toHexString(packageNum + 1 & 0x1F);
        if (s2.length() == 1) {
            s2 = "0" + s2;
        }
        CrcCalculator crcCalculator = new CrcCalculator(Crc8.DEFAULT);
        ConcurrentLinkedQueue<Integer> queue = lostQueue;
        if (queue != null) {
            // The frame is 021F, the number of lost entries plus one, the next expected number,
            // each lost number, then a CRC8 of everything before it. Example: packageNum 2 with
            // 31, 0 and 1 lost gives 021F 04 03 1F 00 01 plus the CRC.
            String countHex = Integer.toHexString((byte) (queue.size() + 1) & 0x1F);
            String s3 = countHex.length() == 1 ? "0" + countHex : countHex;
            sb.append("021F");
            sb.append(s3);
            sb.append(s2);
            for (Integer num : lostQueue) {
                String s1 = Integer.toHexString(num.intValue() & 0x1F);
                if (s1.length() == 1) {
                    s1 = "0" + s1;
                }
                sb.append(s1);
            }
        } else {
            String countHex = Integer.toHexString(1);
            String s3 = countHex.length() == 1 ? "0" + countHex : countHex;
            sb.append("021F");
            sb.append(s3);
            sb.append(s2);
        }
        byte[] data = HexUtil.hexStringToBytes(sb.toString());
        String s1 = Long.toHexString(crcCalculator.calc(data, 0, data.length));
        message.obj = sb.append(s1.length() == 1 ? "0" + s1 : s1).toString();
        if (handler != null) {
            // Sent through the plain write queue (what 1), so no reply is waited for.
            handler.sendMessageDelayed(message, 1L);
        }
    }

    public boolean writeCharacteristicBleData(Context context, byte[] data) {
        return BlePenManager.getInstance().writeCharacteristicBleData(context, data);
    }

    public boolean isDeviceConnected(BleDevice device) {
        return BlePenManager.getInstance().isConnected(device);
    }

    public void openPenStream(BleDevice bleDevice) {
        // Must run before any command is queued. It creates both command queues, without which
        // what 1 and what 6 discard commands, and it creates the write and notify callbacks used
        // by every write.
        device = bleDevice;
        String key = bleDevice.getKey();
        new StringBuilder().append("openPenStream: bleDeviceKey: ").append(key);
        String mac = bleDevice.getMac();
        // 存储本次连接的设备 key 和 mac
        SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getApplicationContext()).putString("bleDeviceKey", key);
        SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getApplicationContext()).putString("bleDeviceMac", mac);

        // Coordinate reassembly restarts: packageNum -1 makes the next packet set the sequence
        // base.
        penDown = false;
        packageNum = -1;
        dataQueue = new ConcurrentLinkedQueue<>();
        lostQueue = new ConcurrentLinkedQueue<>();
        reserveQueue = new ConcurrentLinkedQueue<>();

        packageIndex = 0;
        reconnectCount = 0;
        pendingCommands = null;
        pendingWithResponse = null;
        // penSyncNum is cleared so that sendInfoQuery asks for it again on this connection.
        penSyncNum = null;
        pendingCommands = new LinkedList<>();
        pendingWithResponse = new LinkedList<>();
        writeCallback = new BleWriteCallback() {
            @Override
            public void onWriteFailure(BleException exception) {
                BleLog.debug("onWrite Failure because " + exception.getDescription());
                // With the device disconnected (state 0), both queues are emptied, so nothing is
                // retried.
                if (BlePenManager.getInstance().getConnectState(device) == 0) {
                    pendingCommands.clear();
                    pendingWithResponse.clear();
                    BleLog.debug("onWrite Failure because no device clear cmdlist " + exception.getDescription());
                }
                // Otherwise the failed head is taken off the plain queue and written once more
                // after 500 ms through what 2. 0242 frames are left to the what 8 retry.
                if (pendingCommands != null && pendingCommands.size() > 0) {
                    String scmd = pendingCommands.remove();
                    if (scmd.startsWith("0242")) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = scmd;
                    handler.sendMessageDelayed(message, 500L);
                    BleLog.debug("onWrite Failure because " + exception.getDescription() + " and delaed 500ms reWrite once " + scmd);
                }
            }

            @Override
            public void onWriteSuccess(int current, int total, byte[] data) {
                BleLog.debug("onWriteSuccess: " + HexUtil.toHexString(data, true));
                // Plain writes go out one at a time. The head is removed only when the written
                // bytes match it, and then the new head is written 1 ms later.
                if (pendingCommands != null && pendingCommands.size() > 0) {
                    String cmdpendingbef = pendingCommands.getFirst();
                    if (HexUtil.formatHexString(data).equalsIgnoreCase(cmdpendingbef)) {
                        pendingCommands.remove();
                    }
                }
                if (pendingCommands != null & pendingCommands.size() > 0) {
                    String scmd = pendingCommands.getFirst();
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = scmd;
                    handler.sendMessageDelayed(message, 1L);
                }
            }
        };
        notifyCallback = new BleNotifyCallback() {
            @Override
            public void onCharacteristicChanged(byte[] d) {
                HexUtil.toHexString(d, true);
                handBleData(d);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                BleLog.debug(deviceKey + " onNotifyFailure " + exception.toString());
                // In boot mode a failed subscription counts as a failed reconnect, and more than 2
                // abort the update. Outside boot mode it is reported as a connect failure.
                if (bootMode) {
                    reconnectCount++;
                    disconnect(device);
                    if (reconnectCount > 2) {
                        updateCallback.onUpdateFailed(2, "进入boot并重启重连失败");
                        gattCallback.onDisConnected(false, device);
                        startPending = false;
                        bootMode = false;
                    }
                } else {
                    disconnect(device);
                    gattCallback.onConnectFail(device, exception);
                }
            }

            @Override
            public void onNotifySuccess() {
                BleLog.debug("bleNotifyCallback onNotifySuccess reBootConnect：" + bootMode);
                // Each subscription sets reconnectFlag, clears offline progress and arms the
                // version check. It then queues the status and info queries before reporting the
                // connection.
                reconnectFlag = true;
                offlineCurrentSize = 0;
                offlineInRange = false;
                checkVersionPending = true;
                sendStatusQuery();
                sendInfoQuery();
                gattCallback.onConnectSuccess(device);
            }
        };

        // The notify subscription (what 3) is requested one second after setup.
        handler.sendEmptyMessageDelayed(3, 1000L);
    }

    public void sendRestartCommand() {
        // Queued as a with-response command, so it waits behind any command still waiting for its
        // reply.
        Message message = Message.obtain();
        message.what = 6;
        message.obj = "020300BC";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    public void startScan(BleScanCallback callback) {
        BlePenManager.getInstance().startScan(callback);
    }

    public final void sendStopCommand() {
        // Queued behind any command still waiting for a reply; handleAppLocation sends it for a
        // code 2 report during a pending update.
        Message message = Message.obtain();
        message.what = 6;
        message.obj = "02000083";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    public final void sendIapEnter() {
        // Sent when the 0x8F reply arrives, after the pen reports the end of its IAP step.
        Message message = Message.obtain();
        message.what = 6;
        message.obj = "02190069";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    public void sendSetRtc(long time) {
        Message message = Message.obtain();
        message.what = 6;
        try {
            // 该指令的时间是从2018-01-01 00:00:00.000开始的秒数
            long timeInSec = (time - dateFormat.parse("2018-01-01 00:00:00 000").getTime()) / 1000L + 1L;
            // 小端序4字节
            byte[] number = new byte[4];
            // Example: a time 10,500 ms after the epoch gives 10 + 1 = 11 seconds, stored
            // little-endian as 0B 00 00 00.
            for (int i = 0; i < 4; i++) {
                number[i] = new Long(0xFFL & timeInSec).byteValue();
                timeInSec = timeInSec >> 8;
            }
            String hexTime = HexUtil.toHexString(number, false);
            // The CRC8 covers the header 021604 and the four time bytes, and is appended as two
            // hex digits.
            CrcCalculator crcCalculator = new CrcCalculator(Crc8.DEFAULT);
            byte[] packetCrcBytes = HexUtil.hexStringToBytes("021604" + hexTime);
            String crcString = Long.toHexString(crcCalculator.calc(packetCrcBytes, 0, packetCrcBytes.length));
            message.obj = "021604" + hexTime + (crcString.length() == 1 ? "0" + crcString : crcString);
            if (handler != null) {
                handler.sendMessageDelayed(message, 10L);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void sendVerifyMode() {
        // The info query (and the sync number query when that is still unknown) is queued ahead of
        // the mode command. The pen's 0x92 reply then sets verifyMode to true.
        sendInfoQuery();
        final Message message = Message.obtain();
        message.what = 6;
        message.obj = "021201011F";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    public void sendVerifyPassword(byte[] randomNum) {
        Message message = Message.obtain();
        message.what = 6;
        // The frame is 02110A0801, the ciphertext in hex, then a CRC8 of everything before it
        // padded to two hex digits.
        String encryptResult = HexUtil.toHexString(randomNum, false);
        CrcCalculator crcCalculator = new CrcCalculator(Crc8.DEFAULT);
        byte[] packetCrcBytes = HexUtil.hexStringToBytes("02110A0801" + encryptResult);
        String crcString = Long.toHexString(crcCalculator.calc(packetCrcBytes, 0, packetCrcBytes.length));
        message.obj = "02110A0801" + encryptResult + (crcString.length() == 1 ? "0" + crcString : crcString);
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    public final void sendFirmwarePackets(int packetIndex) {
        ArrayList packets = firmwarePackets;
        if (packets != null && packets.size() > 0) {
            int frameCount = firmwarePackets.size();
            // Progress is packetIndex × 100 / packet count, so packet 2 of 8 reports 25.
            updateCallback.onUpdateProgress(3, "3、写入固件信息:" + packetIndex + "/" + frameCount, packetIndex * 100 / frameCount);
            BleLog.debug("3、写入固件信息:" + packetIndex + "/" + frameCount);
            SparseArray<String> firmwarePacket = (SparseArray) firmwarePackets.get(packetIndex);
            if (firmwarePacket != null) {
                int size = firmwarePacket.size();
                // Each frame goes through the plain write queue, which writes them one by one as
                // each write succeeds. The pen's 0x82 reply then moves on to the next packet.
                for (int i = 0; i < size; i++) {
                    String packet = firmwarePacket.get(i);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = packet;
                    if (handler != null) {
                        handler.sendMessageDelayed(message, 1L);
                    }
                }
            }
        }
    }

    /**
     * Runs each queued step on the main looper, keyed by what: 0 is the reply timeout, 1 and 2 the
     * plain write queue, 3 the notify subscription, 4 and 5 the boot reconnect, 6 and 7 the
     * with-response queue, and 8 the retry of 0242 frames.
     */
    public class MyHandle extends Handler {
        public MyHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 未收到回复,发送下一条需回复的指令
                    if (!ackReceived && (pendingWithResponse != null & pendingWithResponse.size() > 0)) {
                        pendingWithResponse.removeFirst();
                        if (pendingWithResponse.size() > 0) {
                            String scmd = pendingWithResponse.getFirst();
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = scmd;
                            handler.sendMessageDelayed(message, 100L);
                        }
                    }
                    break;
                case 1: {
                    String s = (String) msg.obj;
                    if (pendingCommands != null) {
                        // A new frame is written at once only when it is alone in the queue;
                        // otherwise onWriteSuccess writes it when its turn comes.
                        pendingCommands.add(s);
                        if (pendingCommands.size() == 1) {
                            Message m = Message.obtain();
                            m.what = 2;
                            m.obj = s;
                            sendMessageDelayed(m, 1L);
                        }
                        // Queuing a 0242 frame resets the retry counter used by what 8.
                        if (s.startsWith("0242")) {
                            retryCount = 0;
                        }
                    }
                    break;
                }
                case 2: {
                    String ble = (String) msg.obj;
                    BlePenManager.getInstance().writeBlePenData(device,
                            "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff3-0000-1000-8000-00805f9b34fb",
                            HexUtil.hexStringToBytes(ble), writeCallback);
                    // For 0242 frames a 2 s retry (what 8) is armed, and the 0xC2 reply cancels it
                    // in handPenExpert.
                    if (ble.startsWith("0242")) {
                        ackReceived = false;
                        Message m = Message.obtain();
                        m.what = 8;
                        m.obj = ble;
                        sendMessageDelayed(m, 2000L);
                    }
                    break;
                }
                case 3:
                    // Turns on indications from the fff2 characteristic, which reach
                    // notifyCallback and from there handBleData.
                    BlePenManager.getInstance().readBlePenIndicator(device, "0000fff0-0000-1000-8000-00805f9b34fb",
                            "0000fff2-0000-1000-8000-00805f9b34fb", notifyCallback);
                    break;
                case 4: {
                    // Marks boot mode and scans again for the saved MAC. A match stops the scan
                    // and connects 2 s later (what 5). A scan that finishes without a match counts
                    // a failure and scans again after 1 s, until more than 2 failures abort the
                    // update.
                    bootMode = true;
                    BlePenManager.getInstance().stopScan();
                    BlePenManager.getInstance().startScan(new BleScanCallback() {
                        @Override
                        public void onScanFinished(List list) {
                            int size = list.size();
                            int findCount = 0;
                            for (int i = 0; i < size; i++) {
                                if (((BleDevice) list.get(i)).getMac().equals(deviceMac)) {
                                    findCount = 1;
                                }
                            }
                            if (findCount == 0) {
                                reconnectCount++;
                                if (reconnectCount > 2) {
                                    updateCallback.onUpdateFailed(2, "进入boot并重启重连失败");
                                    startPending = false;
                                    bootMode = false;
                                    gattCallback.onDisConnected(false, device);
                                } else {
                                    handler.sendEmptyMessageDelayed(4, 1000L);
                                }
                            }
                        }

                        @Override
                        public void onScanning(BleDevice result) {
                            if (result.getMac().equals(deviceMac)) {
                                BlePenManager.getInstance().stopScan();
                                Message message = Message.obtain();
                                message.what = 5;
                                message.obj = result.getMac();
                                handler.sendMessageDelayed(message, 2000L);
                                new StringBuilder().append("onScanned").append(result.getMac());
                            }
                        }

                        @Override
                        public void onScanStarted(boolean success) {
                        }
                    });
                    break;
                }
                case 5: {
                    String mac = (String) msg.obj;
                    new StringBuilder().append("connecting : ").append(mac);
                    if (mac != null) {
                        // A new BleDevice is built from the adapter's remote device for the saved
                        // MAC.
                        BluetoothDevice remoteDevice = BlePenManager.getInstance().getBluetoothAdapter().getRemoteDevice(mac);
                        BleDevice bleDevice = new BleDevice(remoteDevice, 0, null, 0L);
                        BlePenManager.getInstance().connect(bleDevice, new BleGattCallback() {
                            @Override
                            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                                // Failures only count for the saved MAC while in boot mode. Each
                                // one schedules another scan after 3 s, until more than 2 abort
                                // the update.
                                if (bleDevice.getMac().equals(deviceMac) && bootMode) {
                                    new StringBuilder().append("onConnectFail: ").append(bleDevice.getMac());
                                    reconnectCount++;
                                    if (reconnectCount > 2) {
                                        updateCallback.onUpdateFailed(2, "进入boot并重启重连失败");
                                        startPending = false;
                                        bootMode = false;
                                        gattCallback.onDisConnected(false, device);
                                    } else {
                                        handler.removeMessages(4);
                                        handler.sendEmptyMessageDelayed(4, 3000L);
                                    }
                                }
                            }

                            @Override
                            public void onConnectSuccess(BleDevice bleDevice) {
                                new StringBuilder().append("onConnectSuccess: ").append(bleDevice.getMac())
                                        .append("   --->").append(System.currentTimeMillis());
                                // Notifications are subscribed again a second after connecting,
                                // and bootMode stays set. A code 1 mode report (reply 0x88,
                                // matching the status query's id 0x08) then starts the firmware
                                // transfer.
                                if (streamCallback != null) {
                                    MyHandle.this.sendEmptyMessageDelayed(3, 1000L);
                                    bootMode = true;
                                }
                            }

                            @Override
                            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                                new StringBuilder().append("onDisConnected: ").append(bleDevice.getMac());
                                if (bleDevice.getMac().equals(deviceMac) && bootMode) {
                                    reconnectCount++;
                                    if (reconnectCount > 2) {
                                        updateCallback.onUpdateFailed(2, "进入boot并重启重连失败");
                                        startPending = false;
                                        gattCallback.onDisConnected(false, device);
                                        bootMode = false;
                                    } else {
                                        handler.sendEmptyMessageDelayed(4, 3000L);
                                    }
                                }
                            }

                            @Override
                            public void onStartConnect() {
                            }
                        });
                    }
                    break;
                }
                case 6: {//简单过滤重复指令
                    String pending = (String) msg.obj;
                    // A string already waiting is dropped. Before openPenStream the queue is null,
                    // and the command is dropped with the same log line. Only a command that lands
                    // alone in the queue is sent at once; the others go when an ack or timeout
                    // moves the queue on.
                    if (pendingWithResponse != null && !pendingWithResponse.contains(pending)) {
                        pendingWithResponse.add(pending);
                        if (pendingWithResponse.size() == 1) {
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = pending;
                            sendMessageDelayed(message, 1L);
                        }
                        break;
                    }
                    BleLog.debug("onWrite add with response but repeat so ignore :" + pending);
                    break;
                }
                case 7: {
                    String pendingcommand = (String) msg.obj;
                    // The id is the second byte, hex chars 2 to 4. Example: in appMode "02140080"
                    // (id 20) is dropped and "0218007C" (id 24) goes through. Once reconnectCount
                    // exceeds 2, id 24 is dropped too, while "0208002B" (id 8) passes through both
                    // filters.
                    int cmd = Integer.parseInt(pendingcommand.substring(2, 4), 16);
                    boolean notSupportInBoot = cmd >= 16 && cmd != 24;
                    boolean notSupportInBootWrite = cmd >= 16;
                    if (appMode && notSupportInBoot) {
                        BleLog.debug("boot mode not support remove:" + pendingcommand);
                        if (pendingWithResponse != null & pendingWithResponse.size() > 0) {
                            pendingWithResponse.remove();
                        }
                        if (pendingWithResponse != null & pendingWithResponse.size() > 0) {
                            String scmd = pendingWithResponse.getFirst();
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = scmd;
                            handler.sendMessageDelayed(message, 100L);
                        }
                        break;
                    }
                    if (appMode && reconnectCount > 2 && notSupportInBootWrite) {
                        BleLog.debug("boot write not support remove:" + pendingcommand);
                        if (pendingWithResponse != null & pendingWithResponse.size() > 0) {
                            pendingWithResponse.remove();
                        }
                        if (pendingWithResponse != null & pendingWithResponse.size() > 0) {
                            String scmd = pendingWithResponse.getFirst();
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = scmd;
                            handler.sendMessageDelayed(message, 100L);
                        }
                        break;
                    }
                    BlePenManager.getInstance().writeBlePenData(device,
                            "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff3-0000-1000-8000-00805f9b34fb",
                            HexUtil.hexStringToBytes(pendingcommand), writeCallback);
                    // Each written command arms a 2 s reply timeout (what 0), which handBleData
                    // cancels when a matching reply arrives.
                    ackReceived = false;
                    Message m = Message.obtain();
                    m.what = 0;
                    m.obj = pendingcommand;
                    sendMessageDelayed(m, 2000L);
                    break;
                }
                case 8: {
                    // The first write plus four rewrites, 2 s apart, go out before the fifth
                    // timeout aborts the update. A 0xC2 reply stops the cycle by removing what 8.
                    retryCount++;
                    if (retryCount >= 5) {
                        BleLog.debug("onWrite reexecute 0242 五次无效返回失败:");
                        updateCallback.onUpdateFailed(4, "进入boot并重启重连失败");
                        startPending = false;
                        gattCallback.onDisConnected(false, device);
                        bootMode = false;
                        return;
                    }
                    String ble = (String) msg.obj;
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = ble;
                    sendMessageDelayed(message, 0L);
                    BleLog.debug("onWrite reexecute 0242 :" + ble);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
