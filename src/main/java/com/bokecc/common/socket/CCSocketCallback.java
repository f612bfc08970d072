package com.bokecc.common.socket;

/**
 * Answer to a socket message sent with an acknowledgement.
 */
public interface CCSocketCallback {

    void onResponse(Object response);
}
