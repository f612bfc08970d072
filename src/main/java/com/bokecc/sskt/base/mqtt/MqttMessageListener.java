package com.bokecc.sskt.base.mqtt;

public interface MqttMessageListener {
//GEN
}
