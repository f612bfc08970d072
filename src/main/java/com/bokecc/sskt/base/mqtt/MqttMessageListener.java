/*
 * Callbacks for the room messages that arrive over MQTT, one method per kind. Document sync has
 * two overloads, one for a single object and one for an array.
 */
package com.bokecc.sskt.base.mqtt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The room's messages that arrive over MQTT, by kind.
 */
public interface MqttMessageListener {

    void onServerTime(long time);

    void onClassSyncMessage(JSONObject object);

    void onDocDomOperationSync(JSONArray array);

    void onInterlude(JSONObject object);

    void onDocSyncMessage(JSONObject object);

    void onDocSyncMessage(JSONArray array);

    void onCourseware(String type, JSONObject object);
}
