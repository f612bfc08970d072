/*
 * Callback interface for live-room state: class start and stop, kick-out, locking, chat and audio
 * permissions, speaking mode, audience counts, platform switches and video scale. Most events pass
 * the raw message string, counts arrive as a Count bean, and permissions arrive as booleans or
 * ints.
 */
package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.Count;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCLiveSocketListener {

    void KickOutListener(String message);

    void OnTalkerAudioStatus(int status);

    void RoomContextListener(String message);

    void audienceUserChange();

    void audienceUserNumber(Count count);

    void changeToAuLow();

    void changeToTalk();

    void devicefaillistener(String message);

    void locklistener(String message);

    void onAllowAudio(boolean allow);

    void onAllowKickOut();

    void onCollectionIssue();

    void onDownMaiStudySelf(int allowSubscribe);

    void onFollow(String followId);

    void onGag(boolean allowChat);

    void onTalkerSwitchPlatform();

    void onTeacherSwitchPlatform(String first, String second);

    void onUpdate(int mode);

    void onUpdateLianmaiMode(int mode);

    /**
     * Gets the same Count bean type as audienceUserNumber, so one implementer can handle both
     * counts alike.
     */
    void roomusercountlistener(Count count);

    void speakContextListener(String message);

    void speakUserContextListener(String message);

    void startlivelistener(String message);

    void stoplistener(String message);

    void teatcherdownlistener();

    void usersettinglistener(String message);

    void videoScale(String userId, String scale);
}
