/*
 * Wraps a platform BluetoothDevice together with the signal strength, raw advertisement bytes and
 * discovery time from a scan. equals and hashCode use only the MAC address, so a set or map keeps
 * one entry per device as its rssi changes. compareTo orders by signal strength and then by name
 * for display lists. Name reads return null when the device is missing or the platform refuses
 * access, rather than throwing.
 */
package com.minobex.blepenlib.data;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙笔: 系统设备、信号强度、广播数据和发现时间
 */
public class BleDevice implements Comparable<BleDevice> {

    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;
    private long timestampNanos;

    /**
     * rssi and timestampNanos stay 0 and scanRecord stays null.
     */
    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    public String getName() {
        if (device == null) {
            return null;
        }
        // getName can throw SecurityException when Bluetooth permission is not granted, and null
        // is returned in that case.
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() {
        return device != null ? device.getAddress() : null;
    }

    /**
     * 名称与 MAC 组成的唯一标识
     */
    public String getKey() {
        if (device == null) {
            return "";
        }
        // A null name concatenates as the text "null", so a device without a name yields "null"
        // followed by its MAC.
        return getName() + getMac();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }

    public void setTimestampNanos(long timestampNanos) {
        this.timestampNanos = timestampNanos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BleDevice)) {
            return false;
        }
        // A device without a MAC never equals another instance, and hashCode returns 0 for it,
        // which keeps the two consistent.
        String mac = getMac();
        return mac != null && mac.equals(((BleDevice) o).getMac());
    }

    @Override
    public int hashCode() {
        String mac = getMac();
        return mac != null ? mac.hashCode() : 0;
    }

    /**
     * 信号强的排在前面, 相同时按名称排序
     */
    @Override
    public int compareTo(BleDevice other) {
        // Orders by descending rssi: -40 against -70 gives Integer.compare(-70, -40) = -1, so the
        // -40 device sorts first. other must not be null.
        if (other.rssi != rssi) {
            return Integer.compare(other.rssi, rssi);
        }
        // Missing names compare as empty strings, so unnamed devices sort before named ones at
        // equal rssi.
        String name = getName() != null ? getName() : "";
        String otherName = other.getName() != null ? other.getName() : "";
        return name.compareTo(otherName);
    }

    @Override
    public String toString() {
        return getName() + "(" + getMac() + ")";
    }
}
