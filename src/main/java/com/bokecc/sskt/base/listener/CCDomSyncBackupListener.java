package com.bokecc.sskt.base.listener;

import org.json.JSONArray;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCDomSyncBackupListener {

    void onDocDomOperationSync(JSONArray array);
}
