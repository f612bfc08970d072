package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.SetMain;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCSwitchLayoutListener {

    void onSwitchLayout(int layout);

    void onSetMainVideo(SetMain setMain);

    void onPreStartLive(boolean isLive, String info);
}
