package com.bokecc.sskt.base.common.exception;

/**
 * A stream operation that the room's state does not allow.
 */
public class StreamException extends Exception {

    public StreamException(String message) {
        super(message);
    }
}
