/* Stand-in for JVerification (cn.jiguang.verifysdk), a carrier one-tap login service that can't be had here: only the members this app calls. */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
