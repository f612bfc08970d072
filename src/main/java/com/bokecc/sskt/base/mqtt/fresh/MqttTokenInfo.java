/*
 * Holds the broker address, two topic names, the login and an IM token, all read from the data
 * object of a token response. The constructor reads mqtt_server and im_token at the top level and
 * the other four from the nested token object; plain getters and setters expose each field.
 */
package com.bokecc.sskt.base.mqtt.fresh;

import org.json.JSONObject;

public class MqttTokenInfo {
    private String mqttServer;
    private String toBackend;
    private String toFrontend;
    private String username;
    private String password;
    private String imToken;

    /**
     * Keys that are missing become empty strings through optString. If the token object is absent,
     * its four fields stay null. A null dataJSON throws inside the try and is printed, which
     * leaves every field null.
     */
    public MqttTokenInfo(JSONObject dataJSON) {
        try {
            mqttServer = dataJSON.optString("mqtt_server");
            JSONObject tokenJSOn = dataJSON.optJSONObject("token");
            if (tokenJSOn != null) {
                toBackend = tokenJSOn.optString("to_backend");
                toFrontend = tokenJSOn.optString("to_frontend");
                username = tokenJSOn.optString("username");
                password = tokenJSOn.optString("password");
            }
            imToken = dataJSON.optString("im_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImToken() {
        return imToken;
    }

    public String getMqttServer() {
        return mqttServer;
    }

    public String getPassword() {
        return password;
    }

    public String getToBackend() {
        return toBackend;
    }

    public String getToFrontend() {
        return toFrontend;
    }

    public String getUsername() {
        return username;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setMqttServer(String mqttServer) {
        this.mqttServer = mqttServer;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToBackend(String toBackend) {
        this.toBackend = toBackend;
    }

    public void setToFrontend(String toFrontend) {
        this.toFrontend = toFrontend;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
