/*
 * Stand-in for the CC classroom's own servers, which can't be had here: its HTTP API (the room's
 * settings and the join path) and its socket.io signalling (netty-socketio, Engine.IO v3 like the
 * room's 1.0.2 client). Both run on this machine (loopback) and keep the rooms in memory: who is in
 * each room. The tests put the room SDK's NetConfig.BASE_URL on baseUrl().
 */
package standin.cc;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class CcServer {

    /** Thrown by a route to answer {"result":"FAIL","error":{"code":..,"message":..}}. */
    public static final class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new LinkedHashMap<>();
    /** Room id -> the session ids of the users whose socket is connected. */
    public final Map<String, Set<String>> inRoom = new ConcurrentHashMap<>();
    /** Session id -> the user it was handed to (the classroom link's session); put by whoever hands out the link. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Room id -> the live id of its class, once the teacher has begun it. */
    public final Map<String, String> live = new ConcurrentHashMap<>();
    private HttpServer http;
    private SocketIOServer socket;
    private int socketPort;

    public CcServer() {
        routes.put("/cloudclass-core-api/api/room/config", p -> {
            JsonObject config = new JsonObject();
            JsonObject version = new JsonObject();
            version.addProperty("versionCheck", 0);
            config.add("versionInfo", version);
            config.add("namedInfo", new JsonObject());
            config.addProperty("allow_hands", true);
            return config;
        });
        routes.put("/api/live/stat", p -> {
            JsonObject stat = new JsonObject();
            boolean started = live.containsKey(String.valueOf(p.get("roomid")));
            stat.addProperty("started", started);
            if (started) stat.addProperty("liveid", live.get(p.get("roomid")));
            return stat;
        });
        routes.put("/api/room/join", p -> {
            // the client sends the room under "sessionid" and the user's session under "roomId"
            String roomId = p.get("sessionid");
            String userId = sessions.get(String.valueOf(p.get("roomId")));
            if (userId == null || !userId.equals(p.get("userid"))) throw new Refusal(1001, "session not valid");
            JsonObject data = new JsonObject();
            data.addProperty("platform", 2);
            data.addProperty("userRole", "talker");
            data.addProperty("liveStatus", 0);
            data.addProperty("mZegoAppId", 1);
            data.addProperty("mZegoAppsign", "local");
            data.addProperty("zegoStreamId", "s-" + userId);
            JsonArray chat = new JsonArray();
            chat.add("http://127.0.0.1:" + socketPort);
            data.add("chartServer", chat);
            JsonObject room = new JsonObject();
            room.addProperty("id", roomId);
            room.addProperty("name", "Room " + roomId);
            data.add("room", room);
            JsonObject user = new JsonObject();
            user.addProperty("id", userId);
            user.addProperty("name", userId);
            user.addProperty("sessionid", p.get("roomId"));
            data.add("user", user);
            return data;
        });
    }

    /** Answers {@code path} with {"result":"OK","data":<what the handler returns>}. */
    public void route(String path, Function<Map<String, String>, JsonObject> handler) {
        routes.put(path, handler);
    }

    public CcServer start() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            socketPort = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        socket = new SocketIOServer(config);
        socket.addConnectListener(client -> {
            String room = client.getHandshakeData().getSingleUrlParam("roomid");
            String session = client.getHandshakeData().getSingleUrlParam("sessionid");
            System.out.println("[cc-socket] connect room=" + room + " session=" + session);
            if (room != null) inRoom.computeIfAbsent(room, r -> ConcurrentHashMap.newKeySet()).add(session);
        });
        socket.addDisconnectListener(client -> {
            String room = client.getHandshakeData().getSingleUrlParam("roomid");
            String session = client.getHandshakeData().getSingleUrlParam("sessionid");
            System.out.println("[cc-socket] disconnect room=" + room + " session=" + session);
            if (room != null && inRoom.containsKey(room)) inRoom.get(room).remove(session);
        });
        socket.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (socket != null) socket.stop();
    }

    /** The address that the room SDK's NetConfig.BASE_URL takes (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), params);
        JsonObject answer = new JsonObject();
        Function<Map<String, String>, JsonObject> handler = routes.get(path);
        if (handler == null) {
            answer.addProperty("result", "FAIL");
            answer.add("error", error(404, "no such endpoint: " + path));
        } else {
            try {
                answer.addProperty("result", "OK");
                answer.add("data", handler.apply(params));
            } catch (Refusal r) {
                answer = new JsonObject();
                answer.addProperty("result", "FAIL");
                answer.add("error", error(r.code, r.getMessage()));
            }
        }
        System.out.println("[cc] " + ex.getRequestMethod() + " " + path + " " + params + " -> " + answer.get("result"));
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return e;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
