/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.callback;

/**
 * A callback that only needs onSuccess and onError.
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {
}
