package com.bokecc.sskt.base.mqtt.fresh;

public class FreshMqttManager {
//GEN
}
