package com.bokecc.sskt.base.push.listener;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCPPTTriggerListener {

    void PPtAnimationListener(String message);

    void PageChangeListener(String message);

    void onCCPPTTriggerListener(String message);
}
