/*
 * Pairs a numeric code with a message; it is built only through create and has no setters, so its
 * values are fixed from outside the package.
 */
package com.av.xrtc.params;

/**
 * desc : 提示语信息
 */
public class TipInfo {
    int code;
    String msg;

    private TipInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static TipInfo create(int code, String msg) {
        return new TipInfo(code, msg);
    }

    /**
     * Prints the message in single quotes, for example TipInfo{code=1, msg='ok'}.
     */
    @Override
    public String toString() {
        return "TipInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
