/* Stand-in for Huawei HMS (com.huawei), a store update service that can't be had here: only the members this app calls. */
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public interface AppUpdateClient {
    void checkAppUpdate(Context context, CheckUpdateCallBack callback);
}
