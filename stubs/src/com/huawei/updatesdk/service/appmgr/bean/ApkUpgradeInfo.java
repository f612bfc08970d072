/* Stand-in for Huawei HMS (com.huawei), a store update service that can't be had here: only the members this app calls. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {

    private int versionCode_;

    public int getVersionCode_() {
        return versionCode_;
    }

    public void setVersionCode_(int versionCode) {
        this.versionCode_ = versionCode;
    }
}
