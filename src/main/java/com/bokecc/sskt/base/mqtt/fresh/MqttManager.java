/*
 * Keeps one shared MQTT client that connects over TLS on port 8883, subscribes to one topic and
 * publishes to another. connect stores the topics and listener, then createConnection builds the
 * options and a new client on a background thread, closing any previous client first. When the
 * broker accepts a connection, the callback subscribes to the subscribe topic. This happens after
 * every automatic reconnect too. Arriving payloads are turned into strings and passed to the
 * listener. publish sends only while the client reports connected, and disconnect shuts the client
 * down on a thread of its own.
 */
package com.bokecc.sskt.base.mqtt.fresh;

import com.bokecc.common.utils.Tools;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class MqttManager {
    private final String tag = MqttManager.class.getSimpleName();
    private static MqttManager instance;
    /**
     * QoS 2 (exactly once) is used both for the subscription and for every publish.
     */
    private final int qos = 2;
    private MqttClient client;
    private MqttConnectOptions connectOptions;
    private String subscribeTopic;
    private String publishTopic;
    private MqttEventListener listener;
    /**
     * Installed on each client that createConnection builds, so it reacts to the events of
     * whichever client is current.
     */
    private MqttCallbackExtended callback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            //连接完成后进行订阅
            try {
                // Clean session is on, so the broker keeps no subscriptions between sessions;
                // subscribing on each connectComplete, reconnects included, restores them. A
                // failure is only printed, which leaves the client connected but not subscribed.
                client.subscribe(subscribeTopic, qos);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Only logged; reconnecting is left to the automatic-reconnect option set in
            // createConnection.
            Tools.log(tag, cause.getMessage());
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            try {
                Tools.log(tag, "messageArrived?topic=" + topic + "&message=" + message);
                // The payload bytes are decoded with the platform default charset. An exception
                // thrown here or by the listener is caught and printed, so it never reaches the
                // client.
                String jsonData = new String(message.getPayload());
                listener.onMessage(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            //发送完成响应确认时调用
            Tools.log(tag, "deliveryComplete?token=" + token);
        }
    };

    private MqttManager() {

    }

    public static MqttManager getInstance() {
        // Created on the first call and returned on every later call.
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    /**
     * Returns before any connection exists: the work runs on a new thread, so failures arrive
     * later through listener.onError rather than as an exception here.
     */
    public void connect(String publishTopic, String subscribeTopic, String mqSendUrl, String user, String passWord, MqttEventListener listener) {
        this.listener = listener;
        this.publishTopic = publishTopic;
        this.subscribeTopic = subscribeTopic;
        createConnection(mqSendUrl, user, passWord);
    }

    /**
     * Joins a fixed prefix, the current time in milliseconds and Tools.getRandom(6), so each
     * connection attempt gets a new client id.
     */
    private String generateClientId() {
        /**
         mqtt 客户端Id
         */
        String clientId = "GID_hdb_class@@@Android_" + System.currentTimeMillis() + Tools.getRandom(6);
        return clientId;
    }

    /**
     * notice 初始化及连接
     *
     * @return void
     */
    private void createConnection(final String mqSendUrl, final String userName, final String passWord) {
        // A fresh id for every createConnection call, so a reconnect through connect never reuses
        // the previous id.
        final String clientId = generateClientId();

        Tools.log(tag, "createConnect?mqSendUrl=" + mqSendUrl + "&username=" + userName + "&clientId=" + clientId);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Paho's file persistence keeps in-flight QoS 1 and 2 messages under the temp
                    // directory.
                    String tmpDir = System.getProperty("java.io.tmpdir");
                    MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
                    String mqttHost = "ssl://" + mqSendUrl + ":8883";
                    connectOptions = new MqttConnectOptions();
                    connectOptions.setCleanSession(true);
                    connectOptions.setAutomaticReconnect(true);
                    // Version 4 selects MQTT 3.1.1; the timeout and keep-alive values are in
                    // seconds.
                    connectOptions.setMqttVersion(4);
                    connectOptions.setConnectionTimeout(30);
                    connectOptions.setKeepAliveInterval(30);
                    //设置连接的用户名
                    connectOptions.setUserName(userName);
                    //设置连接的密码
                    connectOptions.setPassword(passWord.toCharArray());

                    // The previous client is disconnected and closed before the field is replaced,
                    // so repeated connect calls don't leave it running. Its errors are printed and
                    // don't stop the new connection.
                    if (client != null) {
                        try {
                            if (client.isConnected()) {
                                client.disconnect();
                            }
                            client.close();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }

                    //创建连接实例
                    client = new MqttClient(mqttHost, clientId, dataStore);

                    // The callback must be set before connect, or connectComplete would not fire
                    // for this first connection and nothing would be subscribed.
                    client.setCallback(callback);
                    //连接到服务器
                    client.connect(connectOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a null password at toCharArray or a rejected connect,
                    // reaches the listener as code -1 with the exception text. A null message
                    // becomes the text "null".
                    listener.onError(-1, "" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * notice 发布消息
     *
     * @param jsonData
     * @return boolean
     */
    public boolean publish(String jsonData) {
        try {
            Tools.log(tag, "publish?jsonData=" + jsonData);
            // Returns false without sending when there is no client or it is not connected, for
            // example before the background connect finishes. A send failure also returns false.
            // Messages are sent unretained, encoded with the default charset.
            if (client != null && client.isConnected()) {
                client.publish(publishTopic, jsonData.getBytes(), qos, false);
                return true;
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void disconnect() {
        // Runs on its own thread, so the method returns before the client is closed. The client
        // field is not cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client != null && client.isConnected()) {
                        client.disconnect();
                    }
                    // close also runs when the client is not connected, which releases a client
                    // whose connect failed or whose connection dropped.
                    if (client != null) {
                        client.close();
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
