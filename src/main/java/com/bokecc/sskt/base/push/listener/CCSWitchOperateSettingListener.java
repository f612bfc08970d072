package com.bokecc.sskt.base.push.listener;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCSWitchOperateSettingListener {

    void onSWitchOperateSetting(String message);
}
