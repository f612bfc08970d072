package com.bokecc.sskt.base.mqtt.fresh;

/**
 * Owns the room's second ("fresh") MQTT connection, made by {@link MqttManager}; releasing it
 * closes that connection.
 */
public class FreshMqttManager {

    private static volatile FreshMqttManager instance;

    private FreshMqttManager() {
    }

    public static FreshMqttManager getInstance() {
        if (instance == null) {
            synchronized (FreshMqttManager.class) {
                if (instance == null) {
                    instance = new FreshMqttManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        MqttManager.getInstance().disconnect();
    }
}
