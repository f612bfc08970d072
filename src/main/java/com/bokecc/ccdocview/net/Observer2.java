package com.bokecc.ccdocview.net;

/**
 * 观察者, 数据改变时回调
 */

public interface Observer2 {
    // 数据已改变
    void onChanged();
}
