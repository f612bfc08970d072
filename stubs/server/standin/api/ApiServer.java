/*
 * Stand-in for the app's own API server, which can't be had here. It runs on this machine (loopback),
 * keeps its state in memory, seeded from seed.json beside this file, and answers the endpoints that
 * the app calls from that state. It is on the test and start class path only, never on the app's.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class ApiServer {

    /** One request: its path, and its query and form fields together. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The files of a multipart form, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** Thrown by a handler to answer with the app's error form. */
    public static final class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The seed data, one file an area of the app; their top-level keys are merged into the state. */
    private static final String[] SEEDS = {"seed.json", "seed-session.json", "seed-booking.json", "seed-lessons.json", "seed-my.json"};

    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    /** The server's state: the seed data, changed by the requests. */
    public final JsonObject state;
    /**
     * Where the stand-ins run on this machine, by name ("api": this server, "tk": the TalkCloud room's web
     * server, "cc": the CC room's server, as 127.0.0.1:port): a "{name}" in an answer (a lesson's room link) is answered as that address.
     */
    public final Map<String, String> standIns = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer server;

    public ApiServer() {
        state = new JsonObject();
        for (String name : SEEDS) {
            try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
                if (in == null) continue;
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> state.add(e.getKey(), e.getValue()));
            } catch (IOException e) {
                throw new IllegalStateException(name, e);
            }
        }
        Routes.install(this);
    }

    /**
     * Answers {@code path} (without query) with what {@code handler} returns: raw JSON for a String, the bytes of a
     * file for a byte[], else the app's result form.
     */
    public void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        standIns.put("api", "127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The address that the app's setting {@code api.server} takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Request req = new Request(ex.getRequestMethod(), path);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.contains("multipart/form-data")) {
                parseMultipart(type, body, req);
            } else if (type != null && type.contains("json")) {
                JsonParser.parseString(text).getAsJsonObject().entrySet()
                        .forEach(e -> req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                parseForm(text, req.params);
            }
        }
        Function<Request, Object> handler = null;
        for (Map.Entry<String, Function<Request, Object>> e : routes.entrySet()) {
            if (path.equals(e.getKey()) || path.endsWith("/" + e.getKey())) {
                handler = e.getValue();
                break;
            }
        }
        String answer;
        int status = 200;
        if (handler == null) {
            status = 404;
            answer = result(0, 404, "no such endpoint: " + path, null);
        } else {
            try {
                Object out = handler.apply(req);
                if (out instanceof byte[]) {
                    System.out.println("[api] " + req.method + " " + path + " " + req.params + " -> file");
                    send(ex, 200, java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream((byte[]) out)), (byte[]) out);
                    return;
                }
                answer = out instanceof String ? (String) out : result(1, 0, null, gson.toJsonTree(out));
            } catch (Refusal r) {
                answer = result(0, r.code, r.getMessage(), null);
            }
        }
        for (Map.Entry<String, String> e : standIns.entrySet()) answer = answer.replace("{" + e.getKey() + "}", e.getValue());
        System.out.println("[api] " + req.method + " " + path + " " + req.params + " -> " + status);
        send(ex, status, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String result(int success, int code, String error, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("is_success", success);
        o.addProperty("error_cd", code);
        if (error != null) o.addProperty("error", error);
        if (data != null) o.add("data", data);
        return o.toString();
    }

    /** A multipart form's text fields into the request's params, its files into its files. */
    public static void parseMultipart(String type, byte[] body, Request req) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps each byte as one char, so a file's bytes come back unchanged
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) req.files.put(name.group(1), bytes);
            else req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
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
