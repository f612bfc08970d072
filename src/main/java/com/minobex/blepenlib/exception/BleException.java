/*
 * Describes a Bluetooth failure as an int code plus text. It does not extend Throwable, so
 * callbacks such as onConnectFail receive it as a value rather than having it thrown. Only the
 * constructor sets its fields.
 */
package com.minobex.blepenlib.exception;

import java.io.Serializable;

/**
 * 蓝牙操作失败的原因
 */
public class BleException implements Serializable {

    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
