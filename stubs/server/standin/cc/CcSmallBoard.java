/*
 * Stand-in for the CC classroom's small-board service (the students' own whiteboards the teacher hands
 * out), which can't be had here: a plain HTTP server on this machine (loopback) with the endpoints the
 * room calls with the board token that the CC server hands out: uploading a student's strokes, handing
 * the board in, and a student's own strokes. The room sends every request of
 * its SDK to one server (the setting CommonApp.KEY_CC_URL), so whatever this server doesn't answer
 * itself goes on to the CC server, and the room's settings that come back from it say which small board
 * the teacher has open.
 */
package standin.cc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CcSmallBoard {

    private final CcServer cc;
    private final HttpClient client = HttpClient.newHttpClient();
    private HttpServer http;
    /** Activity id -> user id -> that user's board: path id -> the stroke's data, in the order drawn. */
    public final Map<String, Map<String, Map<String, JsonObject>>> boards = new ConcurrentHashMap<>();
    /** Activity id -> the users who handed their board in. */
    public final Map<String, Set<String>> submitted = new ConcurrentHashMap<>();
    private volatile String openActivity;
    private volatile int seconds;

    public CcSmallBoard(CcServer cc) {
        this.cc = cc;
    }

    public CcSmallBoard start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The teacher hands out small board {@code activityId} for {@code seconds} seconds (status 2 in the room's settings). */
    public void open(String activityId, int seconds) {
        this.seconds = seconds;
        this.openActivity = activityId;
    }

    /** The strokes of {@code userId} on board {@code activityId}, path id -> data. */
    public Map<String, JsonObject> board(String activityId, String userId) {
        return boards.computeIfAbsent(activityId, a -> new ConcurrentHashMap<>())
                .computeIfAbsent(userId, u -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String user = cc.tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("interactive-token")));
        JsonObject data = new JsonObject();
        if (path.endsWith("/whiteboard/oneself/info") || path.endsWith("/whiteboard/draw")
                || path.endsWith("/whiteboard/user/submit")) {
            if (user == null) {
                fail(ex, 401, "token not valid");
                return;
            }
            if (path.endsWith("/whiteboard/draw")) {
                JsonObject upload = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                Map<String, JsonObject> board = board(upload.get("activityId").getAsString(), user);
                for (JsonElement e : upload.getAsJsonArray("value")) {
                    JsonObject item = e.getAsJsonObject();
                    String rid = item.get("rid").getAsString();
                    if ("delete".equals(item.get("type").getAsString())) board.remove(rid);
                    else if (item.get("data").isJsonObject()) board.put(rid, item.getAsJsonObject("data"));
                }
            } else {
                String activityId = query.get("activityId");
                if (path.endsWith("/submit")) {
                    submitted.computeIfAbsent(activityId, a -> ConcurrentHashMap.newKeySet()).add(user);
                } else {
                    JsonArray records = new JsonArray();
                    synchronized (board(activityId, user)) {
                        for (JsonObject stroke : board(activityId, user).values()) {
                            JsonObject record = new JsonObject();
                            record.add("data", stroke);
                            records.add(record);
                        }
                    }
                    data.add("records", records);
                    data.addProperty("submit", submitted.getOrDefault(activityId, Set.of()).contains(user) ? 1 : 0);
                }
            }
        } else {
            forward(ex, body);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "OK");
        answer.add("data", data);
        send(ex, answer.toString());
    }

    /** Passes the request on to the CC server; the room's settings come back with the small board that is open. */
    private void forward(HttpExchange ex, byte[] body) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        HttpRequest.Builder to = HttpRequest.newBuilder(URI.create(cc.baseUrl() + ex.getRequestURI().getRawPath()
                + (raw == null ? "" : "?" + raw)));
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null) to.header("Content-Type", type);
        String token = ex.getRequestHeaders().getFirst("token");
        if (token != null) to.header("token", token);
        to.method(ex.getRequestMethod(), body.length == 0 ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        String text;
        try {
            text = client.send(to.build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (ex.getRequestURI().getPath().endsWith("/cloudclass-core-api/api/room/config") && openActivity != null) {
            JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("activity", openActivity);
            info.addProperty("status", 2);
            answer.getAsJsonObject("data").add("whiteBoardInfo", info);
            answer.getAsJsonObject("data").addProperty("whiteBoardCutDownDuration", seconds);
            text = answer.toString();
        }
        send(ex, text);
    }

    private static void fail(HttpExchange ex, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "FAIL");
        answer.add("error", error);
        send(ex, answer.toString());
    }

    private static void send(HttpExchange ex, String text) throws IOException {
        System.out.println("[cc-board] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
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
