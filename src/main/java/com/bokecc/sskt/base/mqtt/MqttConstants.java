/*
 * Holds the broker URI scheme, the topic prefix and a client ID fixed once at class
 * initialization.
 */
package com.bokecc.sskt.base.mqtt;

import com.bokecc.common.utils.Tools;

public final class MqttConstants {
    final static String PROTOCOL_PREFIX = "ssl://";
    final static String TOPIC_PREFIX = "yunclass/";
    final static String CLIENT_ID = "GID_yunclass@@@Android_" + System.currentTimeMillis() + Tools.getRandom(6);
}
