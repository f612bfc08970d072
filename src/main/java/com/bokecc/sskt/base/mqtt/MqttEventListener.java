/*
 * Receives the events that MqttManager decodes from incoming messages, one method per message
 * type, each given the matching part of the JSON payload.
 */
package com.bokecc.sskt.base.mqtt;

import org.json.JSONArray;
import org.json.JSONObject;

public interface MqttEventListener {

    /**
     * doc_sync
     */
    void onDocSync(JSONObject docSync);

    void onListSync(long timestamp);

    /**
     * @param operateType add delete textEdited
     */
    void onOperation(String operateType, JSONObject operateContent);

    void onPageChange(JSONArray pageChanges);

    void onClassMessageSeq(JSONObject content);

    void onDocDomOperationSync(JSONArray domOperations);

    void onInterlude(JSONObject messageContent);

}
