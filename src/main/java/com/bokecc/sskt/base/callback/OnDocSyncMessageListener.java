package com.bokecc.sskt.base.callback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnDocSyncMessageListener {

    void OnDocSyncMessageReceived(JSONObject object);
    void OnDocSyncMessageReceived(JSONArray data);
}
