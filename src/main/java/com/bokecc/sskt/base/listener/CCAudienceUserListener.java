package com.bokecc.sskt.base.listener;

import com.bokecc.sskt.base.bean.Count;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCAudienceUserListener {

    void audienceUserChange();

    void changeToTalk();

    void changeToAuLow();

    void audienceUserNumber(Count count);
}
