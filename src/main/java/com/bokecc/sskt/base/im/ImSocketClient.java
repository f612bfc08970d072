/*
 * Keeps one Socket.IO connection to an IM server and reports its lifecycle to a subclass through
 * abstract and overridable hooks. login sends the token through ImUrlRequest, stores the returned
 * master and backup hosts, builds a query-string URL and calls connectSocket, which opens a
 * websocket-only socket with automatic reconnection and binds the event listeners. The listeners,
 * connectSocket and disconnect share failureCount, reconnectCount, fallbackCount and hostIndex.
 * When the library gives up reconnecting after enough failures, the client switches between the
 * two hosts and reconnects, and after four switches it disconnects and reports onReconnectFailed.
 */
package com.bokecc.sskt.base.im;

import com.bokecc.common.utils.Tools;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import com.bokecc.sskt.base.im.http.ImUrlRequest;
import com.bokecc.sskt.base.im.http.RequestCallback2;
import com.bokecc.sskt.base.im.http.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement onConnect, onConnecting, onReconnect, onReconnecting and
 * onReconnectFailed; the timeout and error hooks do nothing unless overridden.
 */
public abstract class ImSocketClient {

    public enum ClientType {
        /**
         * Each constant's label is the same text as its name.
         */
        ANDROID("ANDROID"), IOS("IOS"), WEB("WEB");

        public final String label;

        ClientType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }
    }

    /**
     * Replaced by every connectSocket call and set to null by disconnect, so emit and emitWithAck
     * check it before use.
     */
    protected Socket socket;
    /**
     * Set only by the eight-argument login when the response has "groupId"; disconnect does not
     * clear it, so a response without the key passes the earlier value, or null, to
     * callback.onSuccess.
     */
    private String groupId;
    private String roomId;
    private String token;
    private String userId;
    private String userName;
    protected String namespace="CCImEvent";
    protected String appId;
    protected JSONArray extraArgs=null;
    /**
     * Counts connect_error events since the last successful connect or connectSocket call.
     */
    private int failureCount;
    /**
     * Counts host switches made in the reconnect_failed listener; reaching 4 ends the retrying.
     */
    private int fallbackCount;
    /**
     * Holds master at index 0 and backup at index 1 when both are returned; if the response has
     * only "backup", that host sits at index 0.
     */
    private List<String> hosts;
    private int hostIndex;
    /**
     * Counts reconnecting events; connectSocket and the connect listener reset it to 0.
     */
    private int reconnectCount;
    /**
     * Used both as the library's reconnection attempt limit and as the threshold for switching
     * hosts.
     */
    private final int maxRetries = 5;

    private ConnectCallback connectCallback;

    public ImSocketClient() {
        this.failureCount = 0;
        this.reconnectCount = 0;

        this.roomId = "";
        this.token = "";
        this.userId = "";
        this.userName = "";
        this.namespace="CCImEvent";
        this.appId="actionsky";
        this.extraArgs=null;

        this.hosts = new ArrayList<>();
        this.hostIndex = 0;
        fallbackCount = 0;
    }

    private String buildUrl(String host, String userId, String token, String userName) {
        return host
                + "/?userId=" + encode(userId) + "&token=" + encode(token) + "&userName=" + encode(userName) + "&clientVersion=6.43.0&clientType=ANDROID";
    }

    private static String encode(String value) {
        try {
            // String.valueOf turns a null value into the text "null" before encoding, so no null
            // reaches URLEncoder.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this unencoded fallback is
            // not expected to run.
            return String.valueOf(value);
        }
    }

    public interface ConnectCallback {
        void onSuccess();
    }

    /**
     * The callback fires inside connectSocket once the socket is created and connecting, before
     * the server confirms the connection.
     */
    public void setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public abstract void onConnect(String msg);

    public abstract void onConnecting();

    public void onConnectTimeout() {
    }

    public void onConnectError() {
    }

    public abstract void onReconnect(String msg);

    public abstract void onReconnecting(String msg);

    public void onReconnectError() {
    }

    public abstract void onReconnectFailed(String msg);

    /**
     * The warning for a disconnected socket only logs; the emit call itself is still made.
     */
    public void emit(String event, Object... objects) {
        try {
            Tools.log("--socket--", "emit  massage");
            if (socket != null) {
                socket.emit(event, objects);
                if (!socket.connected()) {
                    Tools.logw("--socket--", "massage try to save im pusher offline please wait...");
                }
            } else {
                Tools.logw("--socket--", "im pusher is null...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits only while connected; otherwise it just logs and the callback is never invoked.
     */
    public void emitWithAck(String event, ResponseCallback callback, Object... args) {
        try {
            if (socket != null && socket.connected()) {
                socket.emit(event, args, new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (callback != null) {
                            try {
                                // The ack's first argument must be a JSON string; a missing
                                // "success" key reports false, and unparseable JSON is printed
                                // without calling the callback.
                                JSONObject object = new JSONObject((String) args[0]);
                                if (object.has("success")) {
                                    boolean success = object.getBoolean("success");
                                    callback.onResponse(success);
                                } else {
                                    callback.onResponse(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                Tools.logw("--socket--", "im pusher offline please wait...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /**
     * Also called by the login methods before they add hosts and by the reconnect_failed listener
     * after the fourth fallback; hostIndex, token and ids are kept.
     */
    public void disconnect() {
        try {
            // Emptying hosts lets the next login fill index 0 with master and index 1 with backup
            // again. fallbackCount and failureCount are reset below.
            if (hosts != null) {
                hosts.clear();
            }
            if (socket != null) {
                socket.disconnect();
            }

            if (socket != null) {
                // Removing all listeners after disconnecting stops the old socket's handlers from
                // changing the shared counters or calling hooks.
                socket.off();
            }
            socket = null;
            reconnectCount = 0;
            fallbackCount = 0;
            failureCount = 0;
            extraArgs=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, and never calls the callback, when token or userId is null; appId, namespace
     * and extraArgs are kept in fields subclasses can read.
     */
    public void login(String token, String userId, String roomId, String userName, String appId, String nameSpace, JSONArray extraArgs, final RequestCallback2 callback) {
        if (token != null && userId != null) {
            this.disconnect();
            this.roomId = roomId;
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            this.appId= appId;
            this.namespace=nameSpace;
            this.extraArgs=extraArgs;
            new ImUrlRequest(token, new RequestCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.has("master")) {
                            hosts.add("https://" + object.getString("master"));
                        }
                        if (object.has("backup")) {
                            hosts.add("https://" + object.getString("backup"));
                        }
                        if(object.has("groupId")){
                            groupId=object.optString("groupId");
                        }
                        hostIndex = 0;
                        // With neither "master" nor "backup" in the response, hosts is empty and
                        // this get throws; the error reaches callback.onFailure.
                        String url = buildUrl(hosts.get(hostIndex), userId, token, userName);
                        // The callback is told of success once the socket is created, not when the
                        // connect event arrives.
                        connectSocket(url);
                        callback.onSuccess(groupId);
                    } catch (Exception e) {
                        callback.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    callback.onFailure(statusCode, message);
                }

            });
        }
    }

    /**
     * Runs the same flow as the other login but leaves appId, namespace and groupId as they were,
     * keeps extraArgs null after disconnect and reports true on success.
     */
    public void login(String token, String userId, String roomId, String userName, final RequestCallback2 callback) {
        if (token != null && userId != null) {
            this.disconnect();
            this.roomId = roomId;
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            new ImUrlRequest(token, new RequestCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.has("master")) {
                            hosts.add("https://" + object.getString("master"));
                        }
                        if (object.has("backup")) {
                            hosts.add("https://" + object.getString("backup"));
                        }

                        hostIndex = 0;
                        // An empty hosts list makes this get throw, which is reported as onFailure
                        // with code -1.
                        String url = buildUrl(hosts.get(hostIndex), userId, token, userName);
                        connectSocket(url);
                        callback.onSuccess(true);
                    } catch (Exception e) {
                        callback.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    callback.onFailure(statusCode, message);
                }

            });
        }
    }
    public void connectSocket(String url) {
        try {
            IO.Options options = new IO.Options();

            // forceNew gives each call its own connection manager instead of sharing one with an
            // earlier socket for the same URL.
            options.forceNew = true;
            options.reconnection = true;

            options.reconnectionAttempts = maxRetries;
            // Reconnect delays start at one second and are capped at ten seconds across the five
            // attempts.
            options.reconnectionDelay = 1000;
            options.reconnectionDelayMax = 10000;

            // Only the websocket transport is allowed, so the connection fails rather than falling
            // back to polling.
            options.transports = new String[]{"websocket"};
            socket = IO.socket(url, options);
            socket.connect();
            bindSocketEvents();

            onConnecting();
            failureCount = 0;
            // Resetting here means a host switch starts counting failures from zero; fallbackCount
            // is not reset, so switches accumulate.
            reconnectCount = 0;


            if (connectCallback != null) {
                connectCallback.onSuccess();
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void bindSocketEvents() {
        // once means only this socket's first connect calls onConnect; later successful reconnects
        // reach the reconnect listener instead.
        socket.once("connect", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                reconnectCount = 0;
                failureCount = 0;
                onConnect("EVENT_CONNECT:" + Arrays.toString(objects));
            }
        });

        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
            }
        });

        socket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                onConnectTimeout();
            }
        });

        socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                onConnectError();
                failureCount += 1;
            }
        });

        socket.on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                onReconnecting("EVENT_RECONNECTING:" + Arrays.toString(objects));
                reconnectCount += 1;
            }
        });

        socket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                onReconnect("EVENT_RECONNECT:" + Arrays.toString(objects));
            }
        });

        socket.on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                onReconnectError();
            }
        });

        // Runs when the library's five reconnection attempts are used up. With two hosts and
        // hostIndex 0, the first qualifying failure sets fallbackCount to 1 and reconnects to the
        // backup, the next goes back to the master, and so on; with one host, the same host is
        // retried.
        socket.on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    // after too many failures, switch between master and backup host
                    if (reconnectCount>= maxRetries||failureCount>= maxRetries) {
                        reconnectCount = 0;
                        fallbackCount++;
                        if (hostIndex == 0 && hosts.size() > 1) {
                            hostIndex = 1;
                        } else if (hostIndex == 1) {
                            hostIndex = 0;
                        }
                        String url = buildUrl(hosts.get(hostIndex), userId, token, userName);
                        connectSocket(url);
                    }
                    // On the fourth switch the socket just opened is disconnected and the subclass
                    // is told reconnection failed; disconnect has already set fallbackCount to 0.
                    if (fallbackCount >= 4) {
                        disconnect();
                        onReconnectFailed("EVENT_RECONNECT_FAILED:" + Arrays.toString(args));
                        fallbackCount = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
