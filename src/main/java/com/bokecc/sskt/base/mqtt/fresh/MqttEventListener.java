/*
 * Interface through which MQTT message text and error codes with messages reach the caller.
 */
package com.bokecc.sskt.base.mqtt.fresh;

public interface MqttEventListener {
    void onMessage(String msg);

    void onError(int code, String msg);
}
