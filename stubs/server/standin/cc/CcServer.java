/*
 * Stand-in for the CC classroom's own servers, which can't be had here: its HTTP API (the room's
 * settings, the join path, the interactive parts' tokens and the kinds of problem a student can report), its
 * picture store (the pictures the room uploads with the API's upload policy) and its socket.io signalling (netty-socketio, Engine.IO v3 like the room's 1.0.2 client). Both run on this machine (loopback) and keep the rooms in memory: who is in
 * each room. The app's setting torretix.cc.url (CommonApp.KEY_CC_URL) points the room SDK at baseUrl().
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

    /** Room id -> its running timer as the room_timer event gave it: {start, duration} (ms). */
    public final Map<String, JsonObject> timers = new ConcurrentHashMap<>();
    /** How the teacher's inserted audio and video reach the students: 0 as the file (its address), 1 as a stream of the media room. */
    public int insertMediaType = 0;
    /** Whether the room lets students turn the documents' pages (its setting allow_page_switch). */
    public boolean allowPageSwitch = false;
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new LinkedHashMap<>();
    /** Room id -> the session ids of the users whose socket is connected. */
    public final Map<String, Set<String>> inRoom = new ConcurrentHashMap<>();
    /** Session id -> the user it was handed to (the classroom link's session); put by whoever hands out the link. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Room id -> the live id of its class, once the teacher has begun it. */
    public final Map<String, String> live = new ConcurrentHashMap<>();
    /** Room id -> the users in it (socket or not) by user id: {id, name, role, streamId, status}. */
    public final Map<String, Map<String, JsonObject>> users = new ConcurrentHashMap<>();
    /** Room id -> every chat message the room was sent, as it went out to the room. */
    public final Map<String, List<JsonObject>> chats = new ConcurrentHashMap<>();
    /** Room id -> the users who raised a hand (raise_hands event or the raiseHand call), in order. */
    public final Map<String, List<String>> hands = new ConcurrentHashMap<>();
    /** Room id -> the users who asked to speak (speak/request), in order. */
    public final Map<String, List<String>> speakRequests = new ConcurrentHashMap<>();
    /** Main room id -> its students' groups by user id: {groupName, roomId, sessionId} (the group's room and the student's session there). */
    public final Map<String, Map<String, JsonObject>> groups = new ConcurrentHashMap<>();
    /** Group room id -> the main room it was split from. */
    public final Map<String, String> groupRooms = new ConcurrentHashMap<>();
    /** The users who left their group for the main room: {groupRoomId, userId}, in order. */
    public final List<String[]> groupExits = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Upload policy -> {the folder it lets its holder put pictures in (room/user), its signature}, as handed out. */
    private final Map<String, String[]> picPolicies = new ConcurrentHashMap<>();
    /** The pictures put in the picture store, by their address. */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /** The kinds of problem a student can report, as the room lists them: {issueId, desc}. */
    public final List<String[]> issueKinds = new java.util.concurrent.CopyOnWriteArrayList<>(List.of(
            new String[]{"1", "Can't hear the teacher"}, new String[]{"2", "Video is stuck"}, new String[]{"3", "Other"}));
    /** Interactive token (the small board's and the room's other interactive parts') -> the user it was handed to. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer http;
    private SocketIOServer socket;
    private int socketPort;

    public CcServer() {
        // the session of the CC lesson's link that the API stand-in's seed hands out (seed-lessons.json)
        sessions.put("sess-42", "s42");
        routes.put("/cloudclass-core-api/api/room/config", p -> {
            JsonObject config = new JsonObject();
            JsonObject version = new JsonObject();
            version.addProperty("versionCheck", 0);
            config.add("versionInfo", version);
            config.add("namedInfo", new JsonObject());
            config.addProperty("allow_hands", true);
            config.addProperty("allow_feedback", true);
            // students go up to speak on their own once the class is live (they raise the hand first)
            config.addProperty("autoUpMic", true);
            // students may write to one user alone
            config.addProperty("private_chat", true);
            // students may lift a video into a window of its own (picture in picture)
            config.addProperty("pipPermission", true);
            config.addProperty("allow_page_switch", allowPageSwitch);
            config.add("practiceInfo", new JsonObject());
            // the class is split into groups (2: students' groups), in the main room and in each group's room
            String room = String.valueOf(p.get("roomid"));
            if (groups.containsKey(room) || groupRooms.containsKey(room)) {
                JsonObject group = new JsonObject();
                group.addProperty("status", 1);
                group.addProperty("type", 2);
                group.addProperty("main_room_id", groupRooms.getOrDefault(room, room));
                config.add("groupConfig", group);
            }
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
            String roomId = p.get("roomId");
            String userId = sessions.get(String.valueOf(p.get("sessionid")));
            if (userId == null || !userId.equals(p.get("userid"))) throw new Refusal(1001, "session not valid");
            JsonObject data = new JsonObject();
            data.addProperty("platform", 2);
            data.addProperty("userRole", "talker");
            data.addProperty("liveStatus", live.containsKey(roomId) ? 1 : 0);
            if (live.containsKey(roomId)) data.addProperty("liveId", live.get(roomId));
            data.addProperty("lianmaiMode", 3);
            data.addProperty("insertMediaType", insertMediaType);
            data.addProperty("mediaMode", 1);
            data.addProperty("roomMaxMaiCount", 6);
            data.addProperty("zegoAppId", 1);
            data.addProperty("zegoAppsign", "local");
            data.addProperty("zegoToken", "token-" + userId);
            data.addProperty("zegoStreamId", streamId(userId, "talker"));
            JsonArray chat = new JsonArray();
            chat.add("http://127.0.0.1:" + socketPort);
            data.add("chartServer", chat);
            JsonObject room = new JsonObject();
            room.addProperty("id", roomId);
            room.addProperty("name", "Room " + roomId);
            if (timers.containsKey(roomId)) room.add("room_timer", timers.get(roomId));
            data.add("room", room);
            JsonObject user = new JsonObject();
            user.addProperty("id", userId);
            user.addProperty("name", userId);
            user.addProperty("sessionid", p.get("sessionid"));
            user.add("setting", setting());
            data.add("user", user);
            return data;
        });
        // the group of the user the request's session belongs to
        routes.put("/cloudclass-core-api/api/group/user/info", p -> {
            String userId = sessions.get(String.valueOf(p.get("token")));
            JsonObject user = userId == null ? null : groups.getOrDefault(String.valueOf(p.get("roomId")), Map.of()).get(userId);
            JsonObject group = new JsonObject();
            group.addProperty("checkGroup", user == null ? 0 : 1);
            if (user == null) return group;
            group.addProperty("groupName", user.get("groupName").getAsString());
            JsonObject u = new JsonObject();
            u.addProperty("roomId", user.get("roomId").getAsString());
            u.addProperty("userId", userId);
            u.addProperty("sessionId", user.get("sessionId").getAsString());
            u.addProperty("role", "talker");
            group.add("user", u);
            return group;
        });
        // the user leaves the group (the request names the group's room) and is back in the main room only
        routes.put("/cloudclass-core-api/api/group/exit", p -> {
            String userId = sessions.get(String.valueOf(p.get("token")));
            groupExits.add(new String[]{p.get("roomId"), userId});
            String main = groupRooms.get(String.valueOf(p.get("roomId")));
            if (main != null && userId != null && groups.containsKey(main)) groups.get(main).remove(userId);
            return new JsonObject();
        });
        routes.put("/api/user/speak/request", p -> {
            speakRequests.computeIfAbsent(p.get("roomid"), r -> new ArrayList<>()).add(p.get("userid"));
            // the room goes up on its own (autoUpMic): the student may publish
            speak(p.get("roomid"), p.get("userid"), 2);
            return new JsonObject();
        });
        // the student's hands down: off stage (status 0)
        routes.put("/api/user/speak/down", p -> {
            speak(p.get("roomid"), p.get("userid"), 0);
            return new JsonObject();
        });
        // the student's publish result: 1 means the stream is up, so the user is on stage (status 3)
        routes.put("/cloudclass-core-api/api/live/interact/result", p -> {
            if ("1".equals(p.get("result"))) speak(p.get("roomid"), p.get("userid"), 3);
            return new JsonObject();
        });
        // a policy to put one user's pictures in the folder of the room and user in the picture store (this server's /pic)
        routes.put("/api/upload/pic/token", p -> {
            String policy = java.util.UUID.randomUUID().toString();
            String[] grant = {p.get("roomid") + "/" + p.get("userid"), java.util.UUID.randomUUID().toString()};
            picPolicies.put(policy, grant);
            JsonObject token = new JsonObject();
            token.addProperty("host", baseUrl() + "/pic");
            token.addProperty("accessid", String.valueOf(p.get("userid")));
            token.addProperty("policy", policy);
            token.addProperty("signature", grant[1]);
            token.addProperty("dir", grant[0]);
            return token;
        });
        // the token of the room's interactive parts (the small board's among them) is the student's own: accountId
        // names a user the room's link was handed to
        Function<Map<String, String>, JsonObject> interactiveToken = p -> {
            if (p.get("accountId") == null || !sessions.containsValue(p.get("accountId"))) throw new Refusal(401, "no such user");
            String token = "board-" + java.util.UUID.randomUUID();
            tokens.put(token, p.get("accountId"));
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return data;
        };
        routes.put("/cloudclass-core-api/api/interactive/token", interactiveToken);
        routes.put("/cloudclass-core-api/api/interactive/component/token", interactiveToken);
        routes.put("/cloudclass-core-api/api/common/issueList", form -> {
            JsonArray list = new JsonArray();
            for (String[] kind : issueKinds) {
                JsonObject k = new JsonObject();
                k.addProperty("issueId", Integer.parseInt(kind[0]));
                k.addProperty("desc", kind[1]);
                list.add(k);
            }
            JsonObject o = new JsonObject();
            o.add("data", list);
            return o;
        });
        routes.put("/cloudclass-core-api/api/user/interactive/raiseHand", p -> {
            hands.computeIfAbsent(p.get("room_id"), r -> new ArrayList<>()).add(p.get("hand_user_id"));
            return new JsonObject();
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
            String userId = sessions.get(String.valueOf(session));
            if (room != null && userId != null) enter(room, userId, userId, "talker");
        });
        socket.addDisconnectListener(client -> {
            String room = client.getHandshakeData().getSingleUrlParam("roomid");
            String session = client.getHandshakeData().getSingleUrlParam("sessionid");
            System.out.println("[cc-socket] disconnect room=" + room + " session=" + session);
            if (room != null && inRoom.containsKey(room)) inRoom.get(room).remove(session);
            String userId = sessions.get(String.valueOf(session));
            if (room != null && userId != null) leave(room, userId);
        });
        // a chat message goes out to the whole room with its sender filled in from the socket's session
        socket.addEventListener("chat_message", LinkedHashMap.class, (client, data, ack) -> {
            String room = client.getHandshakeData().getSingleUrlParam("roomid");
            JsonObject from = users.getOrDefault(room, Map.of())
                    .get(sessions.get(String.valueOf(client.getHandshakeData().getSingleUrlParam("sessionid"))));
            if (from == null) return;
            JsonObject message = com.google.gson.JsonParser.parseString(new com.google.gson.Gson().toJson(data)).getAsJsonObject();
            message.addProperty("userid", from.get("id").getAsString());
            message.addProperty("username", from.get("name").getAsString());
            message.addProperty("userrole", from.get("role").getAsString());
            message.addProperty("time", java.time.LocalTime.now().withNano(0).toString());
            chats.computeIfAbsent(room, r -> new ArrayList<>()).add(message);
            emitChat(room, message);
        });
        socket.addEventListener("raise_hands", LinkedHashMap.class, (client, data, ack) -> {
            String room = client.getHandshakeData().getSingleUrlParam("roomid");
            if (Boolean.TRUE.equals(data.get("type"))) hands.computeIfAbsent(room, r -> new ArrayList<>()).add(String.valueOf(data.get("userId")));
            emit(room, "raise_hands", data);
        });
        socket.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.createContext("/pic", this::putPicture);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (socket != null) socket.stop();
    }

    /**
     * Sends the socket.io event {@code event} with {@code data} to every client connected to room {@code roomId}.
     * A Gson JsonElement goes out as the JSON it holds (an object arrives at the client as a JSONObject); other
     * values as netty-socketio writes them (a String as a string, a Map as an object).
     */
    public void emit(String roomId, String event, Object data) {
        if (data instanceof com.google.gson.JsonElement) data = toPlain((com.google.gson.JsonElement) data);
        for (com.corundumstudio.socketio.SocketIOClient client : socket.getAllClients()) {
            if (roomId.equals(client.getHandshakeData().getSingleUrlParam("roomid"))) client.sendEvent(event, data);
        }
    }

    /** Sends a chat message to the room, or, where it names a "touserid", to that user and its sender alone. */
    public void emitChat(String roomId, JsonObject message) {
        if (!message.has("touserid")) {
            emit(roomId, "chat_message", message);
            return;
        }
        Object data = toPlain(message);
        List<String> to = List.of(message.get("touserid").getAsString(), message.get("userid").getAsString());
        for (com.corundumstudio.socketio.SocketIOClient client : socket.getAllClients()) {
            if (roomId.equals(client.getHandshakeData().getSingleUrlParam("roomid"))
                    && to.contains(String.valueOf(sessions.get(String.valueOf(client.getHandshakeData().getSingleUrlParam("sessionid")))))) {
                client.sendEvent("chat_message", data);
            }
        }
    }

    /** Calls {@code handler} with the room id and the data of every {@code event} a client sends (the teacher's side listens so). */
    public void on(String event, java.util.function.BiConsumer<String, Map<?, ?>> handler) {
        socket.addEventListener(event, LinkedHashMap.class,
                (client, data, ack) -> handler.accept(client.getHandshakeData().getSingleUrlParam("roomid"), data));
    }

    /** Puts a user into the room's list (the teacher's side calls it for the teacher) and sends everyone the room_context. */
    public void enter(String roomId, String userId, String name, String role) {
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("name", name);
        user.addProperty("role", role);
        user.addProperty("streamId", streamId(userId, role));
        // as the room's video list reads it (StreamViewJoinTimeComparator)
        user.addProperty("joinTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH.mm.ss")));
        user.add("setting", setting());
        users.computeIfAbsent(roomId, r -> new ConcurrentHashMap<>()).put(userId, user);
        sendRoomContext(roomId);
    }

    /** A user's settings as the room starts them: camera and microphone allowed. */
    private static JsonObject setting() {
        JsonObject setting = new JsonObject();
        setting.addProperty("allow_audio", true);
        setting.addProperty("allow_video", true);
        return setting;
    }

    /** The id of a user's camera stream: user id, kind 0 (camera), role, 1. */
    public static String streamId(String userId, String role) {
        return userId + "-0-" + role + "-1";
    }

    /**
     * Sets a user's speak (lianmai) status: 0 down, 2 may publish, 3 publishing; and sends everyone the
     * speak_context: {"onlineUsers":[...]} with each user's status and statusPre.
     */
    public void speak(String roomId, String userId, int status) {
        JsonObject user = users.getOrDefault(roomId, Map.of()).get(userId);
        if (user == null) return;
        user.addProperty("statusPre", user.has("status") ? user.get("status").getAsInt() : 0);
        user.addProperty("status", status);
        JsonObject context = new JsonObject();
        JsonArray online = new JsonArray();
        for (JsonObject u : users.getOrDefault(roomId, Map.of()).values()) online.add(u);
        context.add("onlineUsers", online);
        emit(roomId, "speak_context", context);
    }

    /** Takes a user out of the room's list and sends everyone the room_context. */
    public void leave(String roomId, String userId) {
        if (users.containsKey(roomId) && users.get(roomId).remove(userId) != null) sendRoomContext(roomId);
    }

    /** Sends the room's state to all its clients: {"onlineUsers":[...]}. */
    public void sendRoomContext(String roomId) {
        JsonObject context = new JsonObject();
        JsonArray online = new JsonArray();
        for (JsonObject user : users.getOrDefault(roomId, Map.of()).values()) online.add(user);
        context.add("onlineUsers", online);
        emit(roomId, "room_context", context);
    }

    private static Object toPlain(com.google.gson.JsonElement e) {
        try {
            return new com.fasterxml.jackson.databind.ObjectMapper().readValue(e.toString(), Object.class);
        } catch (IOException x) {
            throw new IllegalArgumentException(x);
        }
    }

    /** The address that the setting torretix.cc.url takes (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.startsWith("{")) {
            // a JSON body (the SDK's POSTs): its fields as parameters, an array or object as its JSON text
            for (Map.Entry<String, com.google.gson.JsonElement> e : com.google.gson.JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                com.google.gson.JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (body.length > 0) parseForm(text, params);
        // the SDK sends the user's session as the "token" header
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null) params.putIfAbsent("token", token);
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

    /**
     * The picture store's upload (a multipart form, as an object store takes it): the file goes in under the form's key
     * when the form carries a policy handed out with its signature and the key lies in the policy's folder.
     */
    private void putPicture(HttpExchange ex) throws IOException {
        standin.api.ApiServer.Request form = new standin.api.ApiServer.Request("POST", "/pic");
        standin.api.ApiServer.parseMultipart(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), ex.getRequestBody().readAllBytes(), form);
        Map<String, String> fields = form.params;
        byte[] file = form.files.isEmpty() ? null : form.files.values().iterator().next();
        String[] grant = picPolicies.get(String.valueOf(fields.get("policy")));
        boolean ok = grant != null && grant[1].equals(fields.get("signature")) && file != null
                && String.valueOf(fields.get("key")).startsWith(grant[0] + "/");
        if (ok) pictures.put(baseUrl() + "/pic/" + fields.get("key"), file);
        System.out.println("[cc] POST /pic " + fields + " -> " + (ok ? 200 : 403));
        ex.sendResponseHeaders(ok ? 200 : 403, -1);
        ex.close();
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
