/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.imageview.strategy;

public interface ILoadListener {
    void onLoadSuccess();

    void onLoadFailed(Throwable error);
}
