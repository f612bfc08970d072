package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnMediaSyncListener {

    void OnMediaSync(JSONObject jsonObject);
}
