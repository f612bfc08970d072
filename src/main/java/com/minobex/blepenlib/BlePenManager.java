/*
 * Scans for, connects to and talks with BLE pens through the platform Bluetooth LE API. Nothing
 * works until writeCharacteristicBleData passes the license check and finds an adapter. Each
 * platform callback arrives on a Bluetooth thread and is posted to the main thread, so all the
 * library's callbacks run there. A pen is usable only after connect and service discovery finish.
 * After that come the write and indicate calls, whose completions come back through the device's
 * Connection.
 */
package com.minobex.blepenlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BleNotifyCallback;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.callback.BleWriteCallback;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.exception.BleException;
import com.minobex.blepenlib.security.VerifyUtil;
import com.minobex.blepenlib.utils.BleLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 蓝牙笔的扫描、连接、读写, 基于系统的 Bluetooth LE 接口。
 * 使用前须以授权文件初始化 ({@link #writeCharacteristicBleData(Context, byte[])}), 授权校验不通过时不可用。
 */
public class BlePenManager {

    /**
     * A scan stops by itself after 10 000 ms unless stopScan is called first.
     */
    public static final long SCAN_TIMEOUT = 10000L;
    /**
     * This is the standard client characteristic configuration descriptor. readBlePenIndicator
     * writes the indication value into it.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BlePenManager instance;

    /**
     * Holds the application context, which connect needs; it stays null until initialization
     * passes.
     */
    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards against a second scan. It is set only once the platform scan has started, and cleared
     * by finishScan.
     */
    private boolean scanning;
    private ScanCallback platformScanCallback;
    private BleScanCallback scanCallback;
    /**
     * Devices seen in the current scan, cleared at each start. A copy is handed to onScanFinished.
     */
    private final List<BleDevice> scanResults = new ArrayList<>();
    /**
     * Posted with the scan timeout and removed by stopScan, so a manual stop cancels the pending
     * one.
     */
    private final Runnable scanTimeout = this::stopScan;

    /**
     * One Connection per device key. The map is guarded by its own monitor because the system
     * callbacks remove entries from another thread.
     */
    private final Map<String, Connection> connections = new HashMap<>();

    public static synchronized BlePenManager getInstance() {
        if (instance == null) {
            instance = new BlePenManager();
        }
        return instance;
    }

    /**
     * 以授权文件初始化蓝牙笔库: 授权校验(包名、签名、有效期)通过且设备支持蓝牙时返回 true
     */
    public boolean writeCharacteristicBleData(Context context, byte[] license) {
        if (!VerifyUtil.verifyLicense(context, license)) {
            BleLog.log("ble pen license check failed");
            return false;
        }
        this.context = context.getApplicationContext();
        bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        return bluetoothAdapter != null;
    }

    public Context getApplicationContext() {
        return context;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /**
     * This sets the flag directly, without stopping or starting a platform scan.
     */
    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * When Bluetooth is off, there is no adapter, or a scan is already running, the new callback
     * gets onScanStarted(false). The running scan keeps its own callback.
     */
    public void startScan(BleScanCallback callback) {
        if (callback == null) {
            return;
        }
        BluetoothLeScanner scanner = bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanning) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        // Results arrive on a Bluetooth thread. Each one is wrapped in a BleDevice and posted to
        // the main thread, where scanResults is read and changed.
        platformScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                        result.getScanRecord() != null ? result.getScanRecord().getBytes() : null,
                        result.getTimestampNanos());
                mainHandler.post(() -> onDeviceFound(device));
            }

            @Override
            public void onScanFailed(int errorCode) {
                BleLog.debug("scan failed: " + errorCode);
                // A platform scan failure ends the scan the same way a stop does, and the callback
                // gets onScanFinished with whatever was found so far.
                mainHandler.post(() -> finishScan());
            }
        };
        // Without the scan permission the start throws SecurityException. The state is rolled back
        // so a later startScan is not refused as already scanning.
        try {
            scanner.startScan(platformScanCallback);
        } catch (SecurityException e) {
            platformScanCallback = null;
            scanCallback = null;
            callback.onScanStarted(false);
            return;
        }
        scanning = true;
        callback.onScanStarted(true);
        // The timeout is armed only after the scan really started.
        mainHandler.postDelayed(scanTimeout, SCAN_TIMEOUT);
    }

    private void onDeviceFound(BleDevice device) {
        BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        // onLeScan fires for every advertisement. onScanning fires only the first time a device is
        // seen, as decided by BleDevice's equality.
        callback.onLeScan(device);
        if (!scanResults.contains(device)) {
            scanResults.add(device);
            callback.onScanning(device);
        }
    }

    /**
     * This is safe to call when no scan runs: finishScan then finds no callback and reports
     * nothing.
     */
    public void stopScan() {
        mainHandler.removeCallbacks(scanTimeout);
        if (platformScanCallback != null && bluetoothAdapter != null) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            try {
                if (scanner != null) {
                    scanner.stopScan(platformScanCallback);
                }
            } catch (SecurityException | IllegalStateException e) {
                BleLog.debug("stopScan: " + e);
            }
        }
        finishScan();
    }

    /**
     * The callback is cleared before it is called. A timeout and a platform failure racing each
     * other therefore produce only one onScanFinished.
     */
    private void finishScan() {
        platformScanCallback = null;
        scanning = false;
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(scanResults));
        }
    }

    /**
     * Without a callback the call is ignored. Without a device or initialization, onConnectFail is
     * reported before onStartConnect.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        if (callback == null) {
            return;
        }
        if (bleDevice == null || bleDevice.getDevice() == null || context == null) {
            if (callback != null) {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "not initialized or no device"));
            }
            return;
        }
        callback.onStartConnect();
        Connection connection = new Connection(bleDevice, callback);
        Connection previous;
        synchronized (connections) {
            // A new connect to the same device replaces its entry, and the old GATT is closed. The
            // old Connection's later state change cannot remove the new entry, because it checks
            // that it is still the mapped one.
            previous = connections.put(bleDevice.getKey(), connection);
        }
        if (previous != null && previous.gatt != null) {
            try {
                previous.gatt.close();
            } catch (SecurityException e) {
                BleLog.debug("close: " + e);
            }
        }
        try {
            // autoConnect is false, so the platform makes one direct attempt. The outcome comes to
            // this Connection's onConnectionStateChange.
            connection.gatt = bleDevice.getDevice().connectGatt(context, false, connection);
        } catch (SecurityException e) {
            synchronized (connections) {
                connections.remove(bleDevice.getKey());
            }
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, e.toString()));
        }
    }

    /**
     * The flag makes the later onDisConnected report true, which tells a user's disconnect apart
     * from a dropped link.
     */
    public void disconnect(BleDevice bleDevice) {
        Connection connection = getConnection(bleDevice);
        if (connection != null && connection.gatt != null) {
            connection.activeDisconnect = true;
            try {
                connection.gatt.disconnect();
            } catch (SecurityException e) {
                BleLog.debug("disconnect: " + e);
            }
        }
    }

    /**
     * 已连接的蓝牙笔
     */
    public List<BleDevice> getBluetoothDevice() {
        List<BleDevice> list = new ArrayList<>();
        synchronized (connections) {
            for (Connection connection : connections.values()) {
                if (connection.connected) {
                    list.add(connection.bleDevice);
                }
            }
        }
        return list;
    }

    /**
     * This asks the system's GATT state, not the connections map. A device can therefore show
     * connected here before onConnectSuccess has fired.
     */
    public int getConnectState(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getDevice() == null || bluetoothManager == null) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        try {
            return bluetoothManager.getConnectionState(bleDevice.getDevice(), BluetoothProfile.GATT);
        } catch (SecurityException e) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        return getConnectState(bleDevice) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Only one write is tracked per device. A second write before the first completes replaces the
     * callback and the data that onCharacteristicWrite reports.
     */
    public void writeBlePenData(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Connection connection = getConnection(bleDevice);
        BluetoothGattCharacteristic characteristic = connection != null ? connection.find(serviceUuid, writeUuid) : null;
        if (characteristic == null) {
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write"));
            }
            return;
        }
        connection.writeCallback = callback;
        connection.writing = data;
        boolean ok;
        try {
            characteristic.setValue(data);
            ok = connection.gatt.writeCharacteristic(characteristic);
        } catch (SecurityException e) {
            ok = false;
        }
        // A false here means the request was never queued, so the failure is reported at once, on
        // the calling thread. Otherwise the result comes later through onCharacteristicWrite.
        if (!ok && callback != null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt writeCharacteristic fail"));
        }
    }

    /**
     * 打开笔数据特征值的 indicate, 数据经 onCharacteristicChanged 回调
     */
    public void readBlePenIndicator(BleDevice bleDevice, String serviceUuid, String indicateUuid, BleNotifyCallback callback) {
        Connection connection = getConnection(bleDevice);
        BluetoothGattCharacteristic characteristic = connection != null ? connection.find(serviceUuid, indicateUuid) : null;
        if (characteristic == null) {
            if (callback != null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support indicate"));
            }
            return;
        }
        connection.notifyCallback = callback;
        boolean ok;
        try {
            ok = connection.gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (ok && descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                ok = connection.gatt.writeDescriptor(descriptor);
            } else {
                ok = false;
            }
        } catch (SecurityException e) {
            ok = false;
        }
        if (!ok && callback != null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt setCharacteristicNotification fail"));
        }
    }

    /**
     * Returns null for a null device or one never connected, and callers treat that like an
     * unsupported characteristic.
     */
    private Connection getConnection(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        synchronized (connections) {
            return connections.get(bleDevice.getKey());
        }
    }

    /**
     * 一个设备的 GATT 连接及其回调, 系统回调转到主线程
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback gattCallback;
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        BleWriteCallback writeCallback;
        BleNotifyCallback notifyCallback;
        byte[] writing;

        Connection(BleDevice bleDevice, BleGattCallback gattCallback) {
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }

        /**
         * Returns null until service discovery has finished. Malformed UUID strings make
         * UUID.fromString throw IllegalArgumentException.
         */
        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            if (gatt == null || !connected) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service != null ? service.getCharacteristic(UUID.fromString(characteristicUuid)) : null;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // A successful link is not reported yet. Discovery runs first, and
            // onServicesDiscovered announces the connection.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                try {
                    g.discoverServices();
                } catch (SecurityException e) {
                    BleLog.debug("discoverServices: " + e);
                }
                return;
            }
            // Every other state or failed status ends this connection. The entry is removed only
            // if it is still the mapped one, and the GATT is closed.
            boolean wasConnected = connected;
            connected = false;
            synchronized (connections) {
                if (connections.get(bleDevice.getKey()) == this) {
                    connections.remove(bleDevice.getKey());
                }
            }
            try {
                g.close();
            } catch (SecurityException e) {
                BleLog.debug("close: " + e);
            }
            mainHandler.post(() -> {
                // wasConnected picks the report. A link that had finished discovery gets
                // onDisConnected, while one that never got there gets onConnectFail with the GATT
                // status.
                if (wasConnected) {
                    gattCallback.onDisConnected(activeDisconnect, bleDevice);
                } else {
                    gattCallback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_GATT, "connect fail, gatt status " + status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connected = true;
                mainHandler.post(() -> gattCallback.onConnectSuccess(bleDevice));
            } else {
                // A failed discovery drops the link. The state change that follows reports
                // onConnectFail, because connected was never set.
                try {
                    g.disconnect();
                } catch (SecurityException e) {
                    BleLog.debug("disconnect: " + e);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            BleWriteCallback callback = writeCallback;
            byte[] data = writing;
            if (callback == null) {
                return;
            }
            // On success the callback receives 1, 1 and the buffer last passed to writeBlePenData.
            mainHandler.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onWriteSuccess(1, 1, data);
                } else {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt write status " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            BleNotifyCallback callback = notifyCallback;
            if (callback == null) {
                return;
            }
            // This completes the indication setup that readBlePenIndicator started. A failed
            // descriptor write reaches onNotifyFailure here.
            mainHandler.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onNotifySuccess();
                } else {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt descriptor write status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            BleNotifyCallback callback = notifyCallback;
            byte[] value = characteristic.getValue();
            if (callback != null && value != null) {
                // The characteristic's value may be overwritten by the next indication before the
                // main thread runs, so a copy is posted.
                byte[] copy = value.clone();
                mainHandler.post(() -> callback.onCharacteristicChanged(copy));
            }
        }
    }
}
