package com.zalnotra.interfaces;

/**
 * The result of a join: 0 when the room was entered, otherwise the room server's error code.
 */
public interface JoinmeetingCallBack {
    void callBack(int code);
}
