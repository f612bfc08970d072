package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.UserSettingResult;
import java.util.ArrayList;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnBarLeyListener {

    void onUserQueueMai(ArrayList arrayList);

    void onUpdate(int mode);

    void onRoomContext(String result);

    void switchSetting(UserSettingResult userSetting);

    void onHandup(String userid, boolean relHandsUp);

    void onQueueMai(String result);

    void onKickOut(String jsonObj);

    void onAllowKickOut();
}
