package com.bokecc.sskt.base.im.http;

/**
 * The server's acknowledgement of an emitted message: whether it took the message.
 */
public interface AckCallback<T> extends ResponseCallback<T> {
}
