/*
 * Callback for three payment outcomes: success, cancellation, or an error code.
 */
package com.torretix.online.utils.ali;

public abstract interface AlipayResultCallback {
    void onSuccess();

    void onCancel();

    void onError(int errorCode);
}
