package com.bokecc.sskt.base.common.exception;

/**
 * A failed reply of the classroom's HTTP API, with the API's error code where it gave one.
 */
public class ApiException extends RuntimeException {

    private int code = -1;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
