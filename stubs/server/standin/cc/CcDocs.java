/*
 * Stand-in for the teacher's side of a CC classroom's documents and the document player pages, which
 * can't be had here: a plain HTTP server on this machine (loopback) serves the player page and the
 * documents' page images, and what the teacher does with a document (open it, turn a page, draw on it) or
 * with inset audio and video (insert, play, close) goes to the students through the stand-in CC server's socket as the events the room's code parses.
 * The CC server answers the room's question for the player's settings with this server's player page.
 */
package standin.cc;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.LoopbackHttps;

public final class CcDocs {

    /** The player page: reports itself loaded, and shows the page image that pageChange names. */
    private static final String PLAYER = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body style=\"margin:0\">"
            + "<img id=\"page\" style=\"width:100%\">"
            + "<script>"
            + "function pageChange(p){var v=p.value||p;document.getElementById('page').src=v.url;"
            + "window.android&&android.dpImageLoadCompleteCallback&&android.dpImageLoadCompleteCallback('{\"width\":800,\"height\":600}');}"
            + "function animationChange(a){}function sendEvent(e){}function setDocCss(c){}"
            + "window.onload=function(){window.android&&android.dpLoadCompleteCallback('{}');};"
            + "</script></body></html>";

    /** The sequence of user_setting changes: it only grows, as the room's clients drop a change not newer than the last. */
    private static final java.util.concurrent.atomic.AtomicInteger SETTING_SEQ = new java.util.concurrent.atomic.AtomicInteger(1000);
    private final CcServer server;
    private final String roomId;
    private final String userId;
    private HttpServer http;
    private javax.net.ssl.SSLContext trust;
    private long clock = System.currentTimeMillis();
    private int seq;
    /** The paths of the requests served, in order. */
    public final List<String> served = new CopyOnWriteArrayList<>();

    public CcDocs(CcServer server, String roomId, String userId) {
        this.server = server;
        this.roomId = roomId;
        this.userId = userId;
        // the document player's settings that the room's SDK asks the CC server for as it starts: the online player
        // page is this server's (useLocal 1: a copy on the device, where there is one, comes first)
        server.route("/live/interaction/initialize/dp", p -> {
            JsonObject data = new JsonObject();
            data.addProperty("version", "1");
            data.addProperty("useLocal", 1);
            data.addProperty("updateForce", 0);
            data.addProperty("onlineUrl", playerUrl());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });
    }

    /**
     * Starts the server on HTTPS (the room fetches page images over https only), with a certificate for 127.0.0.1
     * made for this run by the JDK's keytool; {@link #trust()} is the SSL context that trusts it.
     */
    public CcDocs start() throws IOException {
        LoopbackHttps https = new LoopbackHttps("ccdocs");
        trust = https.trust;
        http = https.server;
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** An SSL context that trusts this server's certificate. */
    public javax.net.ssl.SSLContext trust() {
        return trust;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The player page's address, to which the room appends the display mode. */
    public String playerUrl() {
        return baseUrl() + "/dp/dp.html?displayMode=";
    }

    /** The image of page {@code page} (from 0) of document {@code docId}. */
    public String pageUrl(String docId, int page) {
        return baseUrl() + "/image/" + roomId + "/" + docId + "/" + page + ".jpg";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        served.add(path);
        byte[] body;
        String type;
        if (path.endsWith("/dp.html")) {
            body = PLAYER.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("/image/")) {
            // a white 8x6 PNG stands for each page image
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            body = png.toByteArray();
            type = "image/png";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private long tick() {
        return ++clock;
    }

    private JsonObject page(String docId, String name, int pages, int page) {
        JsonObject p = new JsonObject();
        p.addProperty("docid", docId);
        p.addProperty("fileName", name);
        p.addProperty("pageTitle", name);
        p.addProperty("totalPage", pages);
        p.addProperty("page", page);
        p.addProperty("url", pageUrl(docId, page));
        p.addProperty("useSDK", false);
        p.addProperty("mode", 0);
        p.addProperty("docType", 1);
        p.addProperty("width", 800);
        p.addProperty("height", 600);
        p.addProperty("userid", userId);
        return p;
    }

    /** Opens document {@code docId} of {@code pages} pages on its first page, in a window over the whole board. */
    public void open(String docId, String name, int pages) {
        JsonObject position = new JsonObject();
        position.addProperty("left", 0);
        position.addProperty("top", 0);
        position.addProperty("width", 1);
        position.addProperty("height", 1);
        position.addProperty("zIndex", 1);
        JsonObject data = new JsonObject();
        data.addProperty("docId", docId);
        data.addProperty("id", docId + "_" + tick());
        data.addProperty("display", 1);
        data.addProperty("pptDisplay", 1);
        data.add("position", position);
        data.add("property", page(docId, name, pages, 0));
        JsonObject value = new JsonObject();
        value.addProperty("type", "docDone");
        value.addProperty("operation", "add");
        value.addProperty("rid", docId);
        value.addProperty("userid", userId);
        value.addProperty("viewerid", userId);
        value.addProperty("liveid", server.live.get(roomId));
        value.addProperty("receiveTime", tick());
        value.add("data", data);
        JsonObject message = new JsonObject();
        message.addProperty("action", "dom_operate_message");
        message.addProperty("message_from", userId);
        message.addProperty("roomId", roomId);
        message.addProperty("time", tick());
        message.add("value", value);
        server.emit(roomId, "dom_operate_message", message.toString());
    }

    /** Turns document {@code docId} to page {@code page} (from 0). */
    public void turnPage(String docId, String name, int pages, int page) {
        JsonObject value = page(docId, name, pages, page);
        value.addProperty("msgid", server.live.get(roomId) + "_" + userId + "_" + (++seq));
        value.addProperty("receiveTime", tick());
        JsonObject message = new JsonObject();
        message.addProperty("action", "page_change");
        message.addProperty("time", tick());
        message.addProperty("pusherSendTime", tick());
        message.add("value", value);
        server.emit(roomId, "page_change", message.toString());
    }

    /** Draws a line through {@code points} (x, y pairs as fractions of the page) on page {@code page} of {@code docId}. */
    public String drawLine(String docId, int page, String color, double... points) {
        String drawId = "draw" + (++seq);
        JsonArray draw = new JsonArray();
        for (int i = 0; i + 1 < points.length; i += 2) {
            JsonObject p = new JsonObject();
            p.addProperty("x", points[i]);
            p.addProperty("y", points[i + 1]);
            draw.add(p);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", 2);
        data.addProperty("docid", docId);
        data.addProperty("page", page);
        data.addProperty("drawid", drawId);
        data.addProperty("viewerid", userId);
        data.addProperty("color", color);
        data.addProperty("alpha", 1);
        data.addProperty("thickness", 3);
        data.addProperty("width", 800);
        data.addProperty("height", 600);
        data.add("draw", draw);
        JsonObject value = new JsonObject();
        value.addProperty("docid", docId);
        value.addProperty("page", page);
        value.add("data", data);
        JsonObject message = new JsonObject();
        message.addProperty("action", "draw");
        message.addProperty("time", tick());
        message.add("value", value);
        server.emit(roomId, "draw", message.toString());
        return drawId;
    }

    /** The address of inset media file {@code mediaId} (a video .mp4, else audio .mp3). */
    public String mediaUrl(String mediaId, boolean video) {
        return baseUrl() + "/media/" + roomId + "/" + mediaId + (video ? ".mp4" : ".mp3");
    }

    /**
     * The teacher's inset audio or video {@code mediaId}: {@code handler} "init" inserts it (with its file name and
     * address), then "play", "pause" or "close"; sent as the av_media event.
     */
    public void media(String handler, boolean video, String mediaId, String fileName) {
        JsonObject msg = new JsonObject();
        msg.addProperty("filename", fileName);
        msg.addProperty("mediaId", mediaId);
        msg.addProperty("src", mediaUrl(mediaId, video));
        JsonObject message = new JsonObject();
        message.addProperty("handler", handler);
        message.addProperty("type", video ? "videoMedia" : "audioMedia");
        message.addProperty("timeId", tick());
        message.add("msg", msg);
        server.emit(roomId, "av_media", message.toString());
    }

    /** Lets student {@code studentId} draw on the documents (or takes it back): the user_setting change allow_draw. */
    public void allowDraw(String studentId, boolean allow) {
        userSetting(studentId, "allow_draw", allow, false);
    }

    /** Makes student {@code studentId} an assistant teacher, who may draw and turn the documents' pages: the change allow_assistant. */
    public void makeAssistant(String studentId) {
        userSetting(studentId, "allow_assistant", true, true);
    }

    private void userSetting(String studentId, String changed, boolean draw, boolean assistant) {
        JsonObject setting = new JsonObject();
        setting.addProperty("allow_audio", true);
        setting.addProperty("allow_video", true);
        setting.addProperty("allow_chat", true);
        setting.addProperty("allow_draw", draw);
        setting.addProperty("setup_teacher", assistant);
        JsonObject value = new JsonObject();
        value.addProperty("userid", studentId);
        value.addProperty("changed", changed);
        value.addProperty("settingSeq", SETTING_SEQ.incrementAndGet());
        value.add("setting", setting);
        JsonObject message = new JsonObject();
        message.addProperty("msgid", "set" + (++seq) + "_" + tick());
        message.add("value", value);
        server.emit(roomId, "user_setting", message.toString());
    }
}
