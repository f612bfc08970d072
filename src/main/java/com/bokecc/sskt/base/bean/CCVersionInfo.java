/*
 * Holds an update description string and an int version-check value. Both fields have getters and
 * setters and no validation.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCVersionInfo implements Serializable {
    private String updateDesc;
    private int versionCheck;

    public String getUpdateDesc() {
        return updateDesc;
    }

    public int getVersionCheck() {
        return versionCheck;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setVersionCheck(int versionCheck) {
        this.versionCheck = versionCheck;
    }
//GEN
}
