/*
 * Callback interface for the remaining room events: media and audio sync, stream publishing, group
 * help requests, rush answers, custom information, broadcasts, announcements and on/off switches.
 * Several events hand over an org.json JSONObject as received, so parsing is left to the
 * implementer.
 */
package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCRushAnswerInfo;
import org.json.JSONObject;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCOtherSocketListener {

    void audioSync(JSONObject object);

    void avMedia(JSONObject object);

    void changeRole();

    void information(CCCustomBean bean);

    void mediaSync(JSONObject object);

    void onGroupRequetHelp(CCGroupInviteAssistBean bean);

    void onRushAnswerListener(CCRushAnswerInfo info);

    void publishMessage(JSONObject object);

    /**
     * Hands over a single key and value rather than a JSON object.
     */
    void publishStreamEvent(String key, String value);

    void roomGroup(int group);

    void roombroadcastlistener(String content);

    void rtmp_sync(boolean sync);

    void speakRotate(int rotate);

    void switchOff();

    void switchOn();

    void warmClose(String message);

    void warmOpen(String message);

    void AnnouncementListener(String message);
}
