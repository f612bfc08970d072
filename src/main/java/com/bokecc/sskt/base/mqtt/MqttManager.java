/*
 * Keeps one MQTT client for a class channel. createConnect opens a TLS connection on a background
 * thread, sends the live token to a system topic, then subscribes to the channel topic, and
 * publish sends JSON text to that same topic. Incoming messages are parsed and routed by their
 * type field to one MqttEventListener. The listener, channel ID and token are stored so the
 * callback can resend the token and resubscribe after an automatic reconnect. release drops the
 * singleton and disconnects in the background.
 */
package com.bokecc.sskt.base.mqtt;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttManager {
    private final String TAG = MqttManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and cleared by release, so a later getInstance returns a new
     * manager with no client.
     */
    private static MqttManager instance;
    private MqttClient client;
    private MqttConnectOptions options;
    private MqttEventListener listener;
    /**
     * channelId and liveToken are kept so connectComplete can replay them after a reconnect.
     */
    private String channelId;
    private String liveToken;
    private final String typeKey = "type";
    private final String pageChangeType = "notice_page_change";
    private final String classMessageSeqType = "notice_class_message_seq";
    private final String docOperateType = "notice_dom_operate_message";
    private MqttManager() {

    }

    public static MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    /**
     * Registered on the client in createConnect; Paho invokes it from its own threads.
     */
    private MqttCallbackExtended callback = new MqttCallbackExtended() {

        // Only logs here; reconnecting is left to the automatic reconnect set in createConnect's
        // options.
        @Override
        public void connectionLost(Throwable cause) {
            Tools.log(TAG, cause.getMessage());
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Every exception is caught so a malformed message is logged and dropped rather than
            // thrown back into Paho, which shuts the client down when messageArrived throws.
            try {
                String messageContent = new String(message.getPayload());
                Tools.log(TAG, "receive mqtt message \n" + messageContent);
                JSONObject messageObject = new JSONObject(messageContent);
                // A missing type gives "", which matches no branch below, so the message is
                // dropped.
                String type = messageObject.optString(typeKey);
                if(TextUtils.equals(type, classMessageSeqType)){
                    JSONObject content = messageObject.optJSONObject("class_message_seq");
                    if(listener != null){
                        listener.onClassMessageSeq(content);
                    }

                }else if (TextUtils.equals(type,"list_sync")){
                    // getJSONObject and getLong throw when data or timestamp is missing, so the
                    // catch block drops such a message.
                    long timestamp = messageObject.getJSONObject("data").getLong("timestamp");
                    if(listener != null){
                        listener.onListSync(timestamp);
                    }
                }else if(TextUtils.equals(type,"doc_sync")){
                    JSONObject data = messageObject.getJSONObject("data");
                    if(listener != null){
                        listener.onDocSync(data);
                    }
                }else{
                    // A message whose action is avMedia is ignored whatever its type.
                    String action = messageObject.optString("action");
                    if (action.equals("avMedia")) {
                    } else {
                        if (type.equals(pageChangeType)) {
                            JSONArray pageChanges = messageObject.optJSONArray("page_change");
                            if (listener != null) {
                                listener.onPageChange(pageChanges);
                            }
                        } else if(type.equals(docOperateType)){
                            JSONArray domOperations = messageObject.optJSONArray("dom_operate_message");
                            if (listener != null) {
                                listener.onDocDomOperationSync(domOperations);
                            }
                        }else if (type.equals("add") || type.equals("delete")
                                || type.equals("clear") || type.equals("move") || type.equals("rotate")
                                || type.equals("scale") || type.equals("textEdited")) {
                            // The seven drawing operations pass their type as operateType together
                            // with the data object; any other type falls through and is not
                            // handled.
                            JSONObject content = messageObject.optJSONObject("data");
                            if (listener != null) {
                                listener.onOperation(type, content);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                Tools.handleException(TAG, e);
                e.printStackTrace();
            }
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // With clean sessions the broker forgets subscriptions on disconnect, so a reconnect
            // must resend the token and subscribe again; the first connect does this in
            // createConnect.
            if (reconnect) {
                // A separate thread keeps the blocking waitForCompletion in uploadToken off the
                // client's callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadToken(liveToken);
                        subscribe(channelId);
                    }
                }).start();
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    };

    /**
     * The fields are set before the thread starts so the callback can use them on a later
     * reconnect; the call returns at once and connection errors are only logged.
     */
    public void createConnect(final String mqSendUrl, final String channelId, final String liveToken,MqttEventListener listener){
        Tools.log(TAG,"createConnect?mqSendUrl="+mqSendUrl+"&roomId="+channelId);
        this.listener = listener;
        this.channelId = channelId;
        this.liveToken = liveToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // In-flight message state is stored as files under the JVM temp directory.
                    String tmpDir = System.getProperty("java.io.tmpdir");
                    MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
                    options = new MqttConnectOptions();
                    String sendUrl = MqttConstants.PROTOCOL_PREFIX + mqSendUrl + ":8883";
                    options.setServerURIs(new String[]{sendUrl});
                    options.setCleanSession(true);
                    // Keep-alive is 100 seconds, and version 4 selects MQTT 3.1.1.
                    options.setKeepAliveInterval(100);
                    options.setMqttVersion(4);
                    options.setAutomaticReconnect(true);
                    client = new MqttClient(sendUrl, MqttConstants.CLIENT_ID, dataStore);
                    client.setCallback(callback);
                    // The token is sent only after a successful connect; subscribe is still
                    // attempted but returns false when the client is not connected.
                    if(connect()){
                        uploadToken(liveToken);
                    }
                    subscribe(channelId);
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }
        }).start();
    }

    /**
     * Sends at QoS 2, exactly-once, to yunclass/<channelId>. Nothing is sent until createConnect's
     * thread has built the client, and errors are only logged.
     */
    public void publish(String channelId, String message){
        Tools.log(TAG,"publish?roomId="+channelId+"&jsonData="+message);
        MqttMessage mqttMessage = new MqttMessage(message.getBytes());
        mqttMessage.setQos(2);
        try {
            if (client != null) {
                client.publish(MqttConstants.TOPIC_PREFIX + channelId, mqttMessage);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void release(){
        // Works on the stored singleton rather than on this object, capturing it before the field
        // is cleared so the background disconnect can still reach it.
        final MqttManager target = instance;
        instance = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Tools.log(TAG, "release");
                    if(target != null){
                        target.disconnect();
                    }
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }
        }).start();

    }

    /**
     * Returns true only when connect finished without throwing; a missing client or any failure
     * gives false.
     */
    private boolean connect(){
        if (client != null) {
            try {
                client.connect(options);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Publishes {"token":...,"type":"RW"} at QoS 1 to $SYS/uploadToken and blocks until delivery
     * completes; failures are printed and not reported to the caller.
     */
    private void uploadToken(String uploadToken){
        try {
            if (client != null) {
                JSONObject message = new JSONObject();
                message.put("token", uploadToken);
                message.put("type", "RW");
                MqttMessage mqttMessage = new MqttMessage(message.toString().getBytes());
                mqttMessage.setQos(1);

                client.getTopic("$SYS/uploadToken").publish(mqttMessage).waitForCompletion();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * close comes after disconnect because Paho refuses to close a connected client; a client that
     * is already disconnected is only closed.
     */
    private void disconnect() throws MqttException {
        if (client != null && client.isConnected()) {
            client.disconnect();
        }
        if (client != null) {
            client.close();
        }
    }

    /**
     * Subscribes at QoS 0 and returns false when the client is missing or not connected, so a call
     * before connecting has no effect.
     */
    private boolean subscribe(String channelId){
        try {
            if (client != null && client.isConnected()) {
                client.subscribe(MqttConstants.TOPIC_PREFIX + channelId, 0);
                return true;
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        return false;
    }
}
