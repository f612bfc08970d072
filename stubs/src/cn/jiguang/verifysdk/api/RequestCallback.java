/* Stand-in for JVerification (cn.jiguang.verifysdk), a carrier one-tap login service that can't be had here: only the members this app calls. */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
