/*
 * Pairs a user id with that user's UserSetting, adding an int settingSeq and a changed string;
 * OnBarLeyListener.switchSetting receives this type.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSettingResult implements Serializable {
    private String changed;
    private int settingSeq;
    private String userId;
    /**
     * Null until setUserSetting runs; the getter returns this same object, so a caller's changes
     * to it show here.
     */
    private UserSetting userSetting;

    public String getChanged() {
        return changed;
    }

    public int getSettingSeq() {
        return settingSeq;
    }

    public String getUserId() {
        return userId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public void setSettingSeq(int settingSeq) {
        this.settingSeq = settingSeq;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }
//GEN
}
