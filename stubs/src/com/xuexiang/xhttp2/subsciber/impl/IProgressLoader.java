/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.subsciber.impl;

/**
 * A progress indicator shown while a request runs.
 */
public interface IProgressLoader {
    boolean isLoading();

    void updateMessage(String msg);

    void showLoading();

    void dismissLoading();

    void setCancelable(boolean flag);
}
