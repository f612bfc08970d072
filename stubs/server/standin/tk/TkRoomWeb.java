/*
 * Stand-in for a TalkCloud room's web server, which can't be had here: a plain HTTPS server on this machine
 * (loopback) that keeps the files the room's members upload (ClientAPI/uploaddocument, a multipart form) and
 * serves them back under the path it answers with, translates chat messages (ClientAPI/translation) from
 * the room's phrase book, and records the room (ClientAPI/record: the room's serial, its properties and the
 * messages a live visit sent, added to the room's recording, kept under /rec/serial), from which a replay
 * fetches it.
 */
package standin.tk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.LoopbackHttps;

public final class TkRoomWeb {

    public static final String STORE_PASSWORD = LoopbackHttps.STORE_PASSWORD;

    /** A file the server keeps: the form's fields and the file's bytes. */
    public static final class Upload {
        public final Map<String, String> fields;
        public final String fileid;
        public final String path;
        public final byte[] data;

        Upload(Map<String, String> fields, String fileid, String path, byte[] data) {
            this.fields = fields;
            this.fileid = fileid;
            this.path = path;
            this.data = data;
        }
    }

    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    /** The room's phrase book: a message and its translation. */
    public final Map<String, String> phrases = new java.util.concurrent.ConcurrentHashMap<>();
    /** The recordings, by their path: the messages the live room sent. */
    public final Map<String, JsonArray> recordings = new java.util.concurrent.ConcurrentHashMap<>();
    /** The recorded rooms' properties (type, ...) as their last live visit had them, by the recording's path. */
    public final Map<String, JsonObject> rooms = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpsServer http;
    private File keyStore;

    /** Starts on HTTPS (the room's web calls are https only) with a certificate for 127.0.0.1 made for this run by the JDK's keytool. */
    public TkRoomWeb start() throws IOException {
        LoopbackHttps https = new LoopbackHttps("tkroom");
        keyStore = https.keyStore;
        http = https.server;
        http.createContext("/ClientAPI/uploaddocument", this::upload);
        http.createContext("/upload/", this::download);
        http.createContext("/ClientAPI/translation", this::translate);
        http.createContext("/ClientAPI/record", this::record);
        http.createContext("/rec/", this::recording);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The PKCS12 store (password {@link #STORE_PASSWORD}) holding the server's certificate, for a client's trust store. */
    public File keyStore() {
        return keyStore;
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || at < 0) {
            answer(ex, 400, error(-1, "a multipart form is expected"));
            return;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps each byte as one char, so the file's bytes come back unchanged
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] data = null;
        String fileName = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(headers, "name");
            if (name == null) continue;
            String file = attribute(headers, "filename");
            if (file != null) {
                fileName = file;
                data = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String serial = fields.get("serial");
        if (serial == null || serial.isEmpty() || data == null || data.length == 0) {
            answer(ex, 200, error(-1, "no room or no file"));
            return;
        }
        String name = fields.getOrDefault("fileoldname", fileName);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : fields.getOrDefault("filetype", "");
        String fileid = String.valueOf(uploads.size() + 1);
        String path = "/upload/" + serial + "/" + fileid + (ext.isEmpty() ? "" : "." + ext);
        uploads.add(new Upload(fields, fileid, path, data));
        JsonObject ok = new JsonObject();
        ok.addProperty("result", 0);
        ok.addProperty("fileid", fileid);
        ok.addProperty("filename", name);
        ok.addProperty("filetype", ext);
        ok.addProperty("swfpath", path);
        ok.addProperty("cospath", path);
        ok.addProperty("pagenum", 1);
        ok.addProperty("size", data.length);
        answer(ex, 200, ok);
    }

    private void translate(HttpExchange ex) throws IOException {
        String text = form(ex).get("q");
        String translation = text == null ? null : phrases.get(text.trim());
        if (translation == null) {
            answer(ex, 200, error(-1, "no translation"));
            return;
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("result", 0);
        ok.addProperty("translation", translation);
        answer(ex, 200, ok);
    }

    private void record(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String path = "/rec/" + form.get("serial");
        recordings.computeIfAbsent(path, p -> new JsonArray()).addAll(JsonParser.parseString(form.get("msgs")).getAsJsonArray());
        rooms.put(path, JsonParser.parseString(form.get("room")).getAsJsonObject());
        JsonObject ok = new JsonObject();
        ok.addProperty("result", 0);
        ok.addProperty("path", path);
        answer(ex, 200, ok);
    }

    private void recording(HttpExchange ex) throws IOException {
        JsonArray msgs = recordings.get(ex.getRequestURI().getPath());
        if (msgs == null) {
            answer(ex, 404, error(-1, "no recording"));
            return;
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("result", 0);
        ok.add("room", rooms.get(ex.getRequestURI().getPath()));
        ok.add("msgs", msgs);
        answer(ex, 200, ok);
    }

    /** The fields of a url-encoded form. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private void download(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        for (Upload upload : uploads) {
            if (upload.path.equals(path)) {
                ex.sendResponseHeaders(200, upload.data.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(upload.data);
                }
                return;
            }
        }
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("result", code);
        error.addProperty("msg", message);
        return error;
    }

    private static void answer(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
