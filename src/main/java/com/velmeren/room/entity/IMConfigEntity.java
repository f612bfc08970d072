/*
 * Holds a chat service's app id and host as a serializable pair of strings with plain accessors;
 * both stay null until set.
 */
package com.velmeren.room.entity;

import java.io.Serializable;

/**
 * Chat (IM) service settings of a room.
 */
public class IMConfigEntity implements Serializable {
    private String appId;
    private String host;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
