/*
 * Paho callback that decodes each payload as JSON and passes it to a MessageListener set through
 * setListener; the connection and delivery callbacks do nothing.
 */
package com.bokecc.sskt.base.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttMessageCallback implements MqttCallbackExtended {
    public interface MessageListener {
        void onMessage(JSONObject message);
    }
    /**
     * Null until setListener is called, so messages that arrive earlier are parsed and then
     * dropped.
     */
    private MessageListener listener;
    /**
     * 接收消息
     * 实现MqttCallback接口的messageArrived（）方法
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        new StringBuilder().append("messageArrived: ").append(message.toString());
        try {
            // The payload is decoded with the platform default charset; one that is not a JSON
            // object is printed as an error and never reaches the listener.
            JSONObject jsonObject = new JSONObject(new String(message.getPayload()));
            if (listener != null) {
                listener.onMessage(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * 以下回调不做处理
     */
    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public void connectComplete(boolean b, String serverURI) {

    }

}
