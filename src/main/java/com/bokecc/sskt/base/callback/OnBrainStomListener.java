package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.BrainStom;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnBrainStomListener {

    void onStop(String rollCallPublishId);

    void onStart(BrainStom brainStom);
}
