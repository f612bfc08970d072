/*
 * Callback contract for a signalling connection: connection-state changes, errors, server
 * notifications and answers to requests arrive here. Every method also receives a connection type,
 * so one listener can tell apart events from several connections.
 */
package com.velmeren.signaling;

/**
 * Receives the events of a signalling connection.
 */
public interface RoomListener {
    void onRoomConnected(String connectionType);

    void onRoomDisconnected(String reason, String connectionType);

    void onRoomConnectionLost(String connectionType);

    void onRoomReconnectAttempt(Object[] args, String connectionType);

    void onRoomConnectionError(Object[] args, String connectionType, String event);

    void onRoomNotification(String event, Object[] args, String connectionType, boolean fromCache);

    void onRoomResponse(String event, Object[] args, Object data, Object userarg, String connectionType);
}
