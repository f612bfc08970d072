package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.view.AndroidWebView;
import com.bokecc.ccdocview.view.TbsWebView;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.widget.DocControlWidget;
import com.sun.net.httpserver.HttpServer;
import com.torretix.online.CommonApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cc.CcDocs;
import standin.cc.CcSmallBoard;

/** The teacher's documents in a joined CC room, as the student sees them. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomDocsTest extends StudentRoomSteps {

    private CcDocs docs;
    private CcSmallBoard board;
    private SaasStudentRoomActivity room;

    @Before
    public void startDocs() throws Exception {
        docs = new CcDocs(cc, "R100", "t1").start();
        // the device trusts the document server's certificate
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(docs.trust().getSocketFactory());
        // the room's SDK requests go to the small-board stand-in, which answers the board's and passes the rest on
        board = new CcSmallBoard(cc).start();
        System.setProperty(CommonApp.KEY_CC_URL, board.baseUrl());
    }

    @After
    @Override
    public void tearDown() {
        super.tearDown();
        System.clearProperty(CommonApp.KEY_CC_URL);
        board.stop();
        docs.stop();
    }

    /** The teacher opens a document: its window loads the player page from the document server, which then shows page 1. */
    private WebView openDocument(String docId) throws Exception {
        docs.open(docId, "Lesson.pptx", 3);
        waitUntil(() -> room.boardViewGroup.multiMediaView.docViews.containsKey(docId));
        DocPaintSuperView window = room.boardViewGroup.multiMediaView.docViews.get(docId);
        WebView web = find(window, WebView.class);
        // with no copy of the player on the device (its local folders are empty), the room falls back to the online one
        waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(docs.playerUrl()));
        String url = shadowOf(web).getLastLoadedUrl();
        // what the web view does with the page: fetch it, and run its onload, which reports the player loaded
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("dpLoadCompleteCallback"));
        }
        callPage(web, "dpLoadCompleteCallback", "{}");
        waitUntil(() -> lastScript(web).startsWith("javascript:pageChange(") && lastScript(web).contains(docs.pageUrl(docId, 0)));
        callPage(web, "dpImageLoadCompleteCallback", "{\"width\":800,\"height\":600}");
        return web;
    }

    @Test
    public void teachersDocumentShowsAndTurnsPages() throws Exception {
        room = enterLive();
        WebView web = openDocument("doc1");
        assertTrue(docs.served.contains("/dp/dp.html"));
        assertEquals(View.VISIBLE, web.getVisibility());

        docs.turnPage("doc1", "Lesson.pptx", 3, 2);
        waitUntil(() -> lastScript(web).startsWith("javascript:pageChange(") && lastScript(web).contains(docs.pageUrl("doc1", 2)));
        assertTrue(docs.served.contains("/image/R100/doc1/2.jpg"));
    }

    @Test
    public void studentMadeAssistantTurnsThePageForTheRoom() throws Exception {
        // the room lets students turn pages
        cc.allowPageSwitch = true;
        room = enterLive();
        List<Map<?, ?>> turns = new CopyOnWriteArrayList<>();
        cc.on("page_change", (roomId, message) -> turns.add(message));
        openDocument("doc1");
        // the teacher makes the student an assistant teacher, who may turn the document's pages
        docs.makeAssistant("s42");
        View next = find(room.boardViewGroup.multiMediaView.docViews.get("doc1"), DocControlWidget.class).getChildAt(2);
        waitUntil(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        // the room is told: page 2 (index 1) of the document, in its mode (0)
        waitUntil(() -> !turns.isEmpty());
        Map<?, ?> value = (Map<?, ?>) turns.get(0).get("value");
        assertEquals("doc1", value.get("docid"));
        assertEquals(1, ((Number) value.get("page")).intValue());
        assertEquals(0, ((Number) value.get("mode")).intValue());
    }

    @Test
    public void teachersStrokesAppearOnTheDocument() throws Exception {
        room = enterLive();
        WebView web = openDocument("doc1");
        DocView overlay = find(room.boardViewGroup.multiMediaView.docViews.get("doc1"), DocView.class);
        assertTrue(overlay.getParent() != null);
        docs.drawLine("doc1", 0, "#ff0000", 0.1, 0.1, 0.5, 0.5, 0.9, 0.2);
        waitUntil(() -> overlay.getCurrentData() != null && overlay.getCurrentData().get(0) != null
                && overlay.getCurrentData().get(0).size() == 1);
        // a stroke for another page is kept for it, not drawn on this one
        docs.drawLine("doc1", 1, "#ff0000", 0.2, 0.2, 0.3, 0.3);
        waitUntil(() -> overlay.getCurrentData().get(1) != null);
        assertEquals(1, overlay.getCurrentData().get(0).size());
    }

    @Test
    public void studentDrawsWithThePenOnceTheTeacherAllowsIt() throws Exception {
        room = enterLive();
        List<Map<?, ?>> strokes = new CopyOnWriteArrayList<>();
        cc.on("draw", (roomId, message) -> strokes.add(message));
        WebView web = openDocument("doc1");
        docs.turnPage("doc1", "Lesson.pptx", 3, 1);
        waitUntil(() -> lastScript(web).contains(docs.pageUrl("doc1", 1)));
        DocView overlay = find(room.boardViewGroup.multiMediaView.docViews.get("doc1"), DocView.class);
        // before the teacher allows it, a finger on the document draws nothing
        assertTrue(!touch(overlay, android.view.MotionEvent.ACTION_DOWN, 0.3f, 0.3f));
        touch(overlay, android.view.MotionEvent.ACTION_UP, 0.3f, 0.3f);

        docs.allowDraw("s42", true);
        View pen = room.findViewById(com.torretix.online.R.id.iv_doc_tools_pen);
        waitUntil(() -> pen.isShown());
        pen.performClick();
        idle(100);
        // a second tap on the chosen pen opens its settings
        pen.performClick();
        idle(100);
        android.app.Dialog settings = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof com.bokecc.room.drag.view.dialog.PaintSelectDialog && settings.isShowing());
        // the student picks the fourth colour, which closes the settings
        androidx.recyclerview.widget.RecyclerView colours = ((com.bokecc.room.drag.view.dialog.PaintSelectDialog) settings).colorList;
        tap(colours, colours.getChildAt(3));
        assertTrue(!settings.isShowing());

        // now the finger draws: the document takes the stroke
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_DOWN, 0.2f, 0.2f));
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_MOVE, 0.5f, 0.4f));
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_UP, 0.6f, 0.5f));
        // the stroke goes out to the room as a pen line (type 2) on page 2 of the document, in the colour chosen
        waitUntil(() -> !strokes.isEmpty());
        Map<?, ?> value = (Map<?, ?>) strokes.get(0).get("value");
        Map<?, ?> data = (Map<?, ?>) value.get("data");
        assertEquals("doc1", value.get("docid"));
        assertEquals(1, ((Number) value.get("page")).intValue());
        assertEquals(2, ((Number) data.get("type")).intValue());
        assertEquals(String.valueOf(0x3D5AFE), data.get("color"));
        assertEquals("s42", data.get("viewerid"));
        // the finger's down and move points, as fractions of the page
        assertEquals(2, ((List<?>) data.get("draw")).size());

        docs.allowDraw("s42", false);
        waitUntil(() -> !pen.isShown());
        assertTrue(!touch(overlay, android.view.MotionEvent.ACTION_DOWN, 0.3f, 0.3f));
    }

    @Test
    public void studentWritesATextOnTheDocument() throws Exception {
        room = enterLive();
        List<Map<?, ?>> strokes = new CopyOnWriteArrayList<>();
        cc.on("draw", (roomId, message) -> strokes.add(message));
        openDocument("doc1");
        DocView overlay = find(room.boardViewGroup.multiMediaView.docViews.get("doc1"), DocView.class);
        docs.allowDraw("s42", true);
        View text = room.findViewById(com.torretix.online.R.id.iv_doc_tools_text);
        waitUntil(() -> text.isShown());
        text.performClick();
        idle(100);
        // a tap on the page (through the document's window, which notes it as the last one tapped), then the words
        // typed and sent
        View window = room.boardViewGroup.multiMediaView.docViews.get("doc1");
        int[] at = new int[2], from = new int[2];
        overlay.getLocationInWindow(at);
        window.getLocationInWindow(from);
        float x = at[0] - from[0] + 0.25f * overlay.getWidth(), y = at[1] - from[1] + 0.5f * overlay.getHeight();
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        idle(50);
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        View send = room.findViewById(com.torretix.online.R.id.doc_send_text);
        ((android.widget.EditText) send.findViewById(com.torretix.online.R.id.room_chat_input)).setText("Spring");
        send.findViewById(com.torretix.online.R.id.room_chat_send).performClick();
        // the text goes out to the room in the draw format the others read (type 5, its words in "draw")
        waitUntil(() -> !strokes.isEmpty());
        Map<?, ?> value = (Map<?, ?>) strokes.get(0).get("value");
        Map<?, ?> data = (Map<?, ?>) value.get("data");
        assertEquals("doc1", value.get("docid"));
        assertEquals(5, ((Number) data.get("type")).intValue());
        Map<?, ?> draw = (Map<?, ?>) data.get("draw");
        assertEquals("Spring", draw.get("label"));
    }

    @Test
    public void studentErasesWithTheEraserOnceTheTeacherAllowsIt() throws Exception {
        room = enterLive();
        List<Map<?, ?>> strokes = new CopyOnWriteArrayList<>();
        cc.on("draw", (roomId, message) -> strokes.add(message));
        openDocument("doc1");
        DocView overlay = find(room.boardViewGroup.multiMediaView.docViews.get("doc1"), DocView.class);
        docs.drawLine("doc1", 0, "#ff0000", 0.1, 0.1, 0.5, 0.5);
        waitUntil(() -> overlay.getCurrentData() != null && overlay.getCurrentData().get(0) != null
                && overlay.getCurrentData().get(0).size() == 1);

        docs.allowDraw("s42", true);
        View eraser = room.findViewById(com.torretix.online.R.id.iv_doc_tools_eraser);
        waitUntil(() -> eraser.isShown());
        eraser.performClick();
        idle(100);
        // the eraser rubs across the teacher's line: the page takes the rubbing, and it goes out to the room (type 10)
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_DOWN, 0.1f, 0.1f));
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_MOVE, 0.3f, 0.3f));
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_UP, 0.5f, 0.5f));
        waitUntil(() -> overlay.getCurrentData().get(0).size() > 1);
        waitUntil(() -> !strokes.isEmpty());
        Map<?, ?> value = (Map<?, ?>) strokes.get(0).get("value");
        Map<?, ?> data = (Map<?, ?>) value.get("data");
        assertEquals("doc1", data.get("docid"));
        assertEquals(0, ((Number) data.get("page")).intValue());
        assertEquals(10, ((Number) data.get("type")).intValue());
        assertEquals(2, ((List<?>) data.get("draw")).size());
    }

    @Test
    public void smallBoardShowsOnesOwnStrokesTakesNewOnesAndIsHandedIn() throws Exception {
        // the teacher has handed out small board wb1 for two minutes; s42 drew a line on it before, and so did s7
        board.open("wb1", 120);
        board.board("wb1", "s42").put("p-earlier", brush("p-earlier"));
        board.board("wb1", "s7").put("p-other", brush("p-other"));
        room = enterLive();
        com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView small = room.drawView;
        waitUntil(() -> small.getVisibility() == View.VISIBLE);
        com.bokecc.room.drag.view.drawboard.CCLitterBoardWareView ware =
                find(small, com.bokecc.room.drag.view.drawboard.CCLitterBoardWareView.class);
        // the board shows the student's own line, not the other student's, and counts down
        waitUntil(() -> ware.views.size() == 1);
        assertEquals("p-earlier", ware.views.get(0).getCoursewareInfo().getPathId());
        assertTrue(((android.widget.TextView) small.findViewById(com.torretix.online.R.id.tv_time)).getText().toString().startsWith("01:5"));

        // a new line drawn with the finger goes up to the student's board
        com.bokecc.room.drag.view.drawboard.CCDrawView pen = find(ware, com.bokecc.room.drag.view.drawboard.CCDrawView.class);
        touch(pen, android.view.MotionEvent.ACTION_DOWN, 0.2f, 0.2f);
        touch(pen, android.view.MotionEvent.ACTION_MOVE, 0.4f, 0.5f);
        touch(pen, android.view.MotionEvent.ACTION_UP, 0.6f, 0.6f);
        waitUntil(() -> ware.views.size() == 2 && board.board("wb1", "s42").size() == 2);
        assertEquals(1, board.board("wb1", "s7").size());

        // handing it in (and confirming) closes the board
        small.findViewById(com.torretix.online.R.id.header).findViewById(com.torretix.online.R.id.btn_commit).performClick();
        View confirm = small.findViewById(com.torretix.online.R.id.commit_dialog);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.findViewById(com.torretix.online.R.id.btn_commit).performClick();
        waitUntil(() -> board.submitted.getOrDefault("wb1", java.util.Set.of()).contains("s42"));
        waitUntil(() -> small.getVisibility() == View.GONE);
    }

    @Test
    public void aQuickSecondStrokeOnTheSmallBoardDrawsFromItsOwnStart() throws Exception {
        com.bokecc.room.drag.view.drawboard.CCLitterBoardWareView ware = openSmallBoard();
        com.bokecc.room.drag.view.drawboard.CCDrawView pen = find(ware, com.bokecc.room.drag.view.drawboard.CCDrawView.class);
        // one line, and the finger is down again for the next before the screen has caught up with the first
        press(pen, android.view.MotionEvent.ACTION_DOWN, 0.1f, 0.1f);
        press(pen, android.view.MotionEvent.ACTION_MOVE, 0.2f, 0.3f);
        press(pen, android.view.MotionEvent.ACTION_UP, 0.3f, 0.3f);
        press(pen, android.view.MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        // (the pen takes the touches on its own thread)
        for (long end = System.currentTimeMillis() + 10_000; !(pen.drawing && pen.pathData.length() == 1)
                && System.currentTimeMillis() < end; ) Thread.sleep(10);
        waitUntil(() -> ware.views.size() == 1);
        touch(pen, android.view.MotionEvent.ACTION_MOVE, 0.7f, 0.6f);
        waitUntil(() -> pen.pathData.length() == 2);
        idle(50);
        // the line being drawn starts where the second finger went down
        android.graphics.RectF drawn = new android.graphics.RectF();
        pen.path.computeBounds(drawn, true);
        assertEquals(0.5f * pen.getWidth(), drawn.left, 1f);
        assertEquals(0.5f * pen.getHeight(), drawn.top, 1f);
        touch(pen, android.view.MotionEvent.ACTION_UP, 0.8f, 0.7f);
        waitUntil(() -> ware.views.size() == 2 && board.board("wb1", "s42").size() == 2);
    }

    @Test
    public void aLineDrawnRightBeforeHandingInIsOnTheHandedInSmallBoard() throws Exception {
        com.bokecc.room.drag.view.drawboard.CCLitterBoardWareView ware = openSmallBoard();
        com.bokecc.room.drag.view.drawboard.CCDrawView pen = find(ware, com.bokecc.room.drag.view.drawboard.CCDrawView.class);
        press(pen, android.view.MotionEvent.ACTION_DOWN, 0.2f, 0.2f);
        press(pen, android.view.MotionEvent.ACTION_MOVE, 0.4f, 0.5f);
        press(pen, android.view.MotionEvent.ACTION_UP, 0.6f, 0.6f);
        // the line shows, and the student hands the board in at once, before the screen does anything more
        org.robolectric.shadows.ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 10_000; ware.views.isEmpty() && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        room.drawView.findViewById(com.torretix.online.R.id.header).findViewById(com.torretix.online.R.id.btn_commit).performClick();
        room.drawView.findViewById(com.torretix.online.R.id.commit_dialog).findViewById(com.torretix.online.R.id.btn_commit).performClick();
        // (requests go out on their own threads, while the screen is still busy)
        for (long end = System.currentTimeMillis() + 1_000; !board.submitted.getOrDefault("wb1", java.util.Set.of()).contains("s42")
                && System.currentTimeMillis() < end; ) Thread.sleep(10);
        waitUntil(() -> board.submitted.getOrDefault("wb1", java.util.Set.of()).contains("s42"));
        // the board handed in has the line on it
        assertEquals(1, board.board("wb1", "s42").size());
    }

    /** Hands out small board wb1 for two minutes, enters the live room and returns the board once it shows. */
    private com.bokecc.room.drag.view.drawboard.CCLitterBoardWareView openSmallBoard() throws Exception {
        board.open("wb1", 120);
        room = enterLive();
        waitUntil(() -> room.drawView.getVisibility() == View.VISIBLE);
        return find(room.drawView, com.bokecc.room.drag.view.drawboard.CCLitterBoardWareView.class);
    }

    /** A finger event at (x, y), as fractions of the view's size, with no time for the screen to catch up. */
    private static void press(View v, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x * v.getWidth(), y * v.getHeight(), 0));
    }

    /** A line stroke on the small board, as the board's strokes are stored. */
    private static com.google.gson.JsonObject brush(String pathId) {
        return com.google.gson.JsonParser.parseString("{\"mode\":2,\"pathId\":\"" + pathId + "\",\"addCanvasW\":800,"
                + "\"addCanvasH\":600,\"canvasW\":800,\"canvasH\":600,\"width\":100,\"height\":100,\"left\":10,\"top\":10,"
                + "\"stroke\":\"#FFC107\",\"strokeWidth\":3,\"path\":[[\"M\",10,10],[\"L\",110,110]]}").getAsJsonObject();
    }

    @Test
    public void teachersInsetVideoPlaysAndCloses() throws Exception {
        room = enterLive();
        // the device can play the teacher's file (a 60 s video)
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(docs.mediaUrl("m1", true)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        docs.media("init", true, "m1", "Song.mp4");
        waitUntil(() -> room.boardViewGroup.multiMediaView.interView != null);
        com.bokecc.room.drag.view.multimedia.inter.CCInterMediaView inset =
                (com.bokecc.room.drag.view.multimedia.inter.CCInterMediaView) room.boardViewGroup.multiMediaView.interView;
        assertTrue(inset instanceof com.bokecc.room.drag.view.multimedia.inter.CCInterMediaVideoView);
        assertTrue(inset.isShown());
        assertEquals(docs.mediaUrl("m1", true), inset.mediaSrc);

        docs.media("play", true, "m1", "Song.mp4");
        waitUntil(() -> inset.player != null && inset.player.isPlaying());
        docs.media("close", true, "m1", "Song.mp4");
        waitUntil(() -> room.boardViewGroup.multiMediaView.interView == null);
    }

    @Test
    public void teachersInsetAudioTakesTheVideosPlaceAndCloses() throws Exception {
        room = enterLive();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(docs.mediaUrl("m1", true)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(docs.mediaUrl("m2", false)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        docs.media("init", true, "m1", "Song.mp4");
        waitUntil(() -> room.boardViewGroup.multiMediaView.interView != null);
        View video = room.boardViewGroup.multiMediaView.interView;
        // the teacher inserts an audio file without closing the video: the audio's player takes the video's place
        docs.media("init", false, "m2", "Song.mp3");
        waitUntil(() -> room.boardViewGroup.multiMediaView.interView != video && room.boardViewGroup.multiMediaView.interView != null);
        View audio = room.boardViewGroup.multiMediaView.interView;
        assertTrue(audio instanceof com.bokecc.room.drag.view.multimedia.inter.CCInterMediaAudioView);
        assertEquals(null, video.getParent());
        assertTrue(audio.getParent() != null);
        // closing it takes it off the board
        docs.media("close", false, "m2", "Song.mp3");
        waitUntil(() -> room.boardViewGroup.multiMediaView.interView == null);
        assertEquals(null, audio.getParent());
        assertEquals(0, room.boardViewGroup.multiMediaView.midLayout.getChildCount());
    }

    @Test
    public void theTeacherRaisingTheInsetSelectsItInTheDocumentList() throws Exception {
        room = enterLive();
        openDocument("doc1");
        docs.media("init", true, "m1", "Song.mp4");
        waitUntil(() -> room.boardViewGroup.multiMediaView.interView != null);
        // the teacher brings the inset window to the front (the insetDone "add" operation)
        cc.emit("R100", "dom_operate_message", "{\"action\":\"dom_operate_message\",\"message_from\":\"t1\",\"roomId\":\"R100\","
                + "\"value\":{\"type\":\"insetDone\",\"operation\":\"add\",\"userid\":\"t1\",\"viewerid\":\"t1\",\"data\":{}}}");
        idle(500);
        // the list marks the inset, not the document under it
        com.bokecc.room.drag.view.multimedia.doc.DocListView list = room.docMenuView.docListView;
        assertTrue(list.findDocById(room.boardViewGroup.multiMediaView.mediaKey).isSelect());
        assertTrue(!list.findDocById("doc1").isSelect());
    }

    @Test
    public void smartPenStopsAtItsLicenceCheck() throws Exception {
        room = enterLive();
        // this app carries no pen licence: the room logs it and sets up no pen, so its dialog never comes up
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("bleLicenseKey is null")));
        assertEquals(View.GONE, room.smartPenDialog.getVisibility());
        assertEquals(null, com.minobex.blepenlib.BlePenManager.getInstance().getApplicationContext());
        // a licence file that isn't signed by the pen's maker is refused as well
        room.initBlePen(("<license><signature value=\"AAAA\"/><bundleId>" + room.getPackageName()
                + "</bundleId><authId>a</authId><secret>s</secret></license>").getBytes(StandardCharsets.UTF_8));
        idle(100);
        // (the room's own toasts, such as the microphone's, may come after it)
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(room.getString(com.torretix.online.R.string.cc_pan_init_fail)));
        assertEquals(null, com.minobex.blepenlib.BlePenManager.getInstance().getApplicationContext());
        assertEquals(View.GONE, room.smartPenDialog.getVisibility());
    }

    @Test
    public void aDocumentFileThatRedirectsToItselfIsLeftToTheWebView() throws Exception {
        room = enterLive();
        // a document server that answers a file with a redirect to that same file
        HttpServer loop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        loop.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", "/doc1/1.jpg");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        loop.start();
        String url = "http://127.0.0.1:" + loop.getAddress().getPort() + "/doc1/1.jpg";
        try {
            // both web views stop following and hand the request back to the web view's own loading
            assertNull(new AndroidWebView(room).requestWithHttpDns(url, new HashMap<>(), null, 0));
            assertNull(new TbsWebView(room).openDnsConnection(url, new HashMap<>(), null, 0));
        } finally {
            loop.stop(0);
        }
    }

    /** A tap on {@code item}, a row of {@code list}. */
    private static void tap(ViewGroup list, View item) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** A finger event at (x, y), as fractions of the view's size; whether the view took it. */
    private static boolean touch(View v, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        boolean taken = v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x * v.getWidth(), y * v.getHeight(), 0));
        idle(50);
        return taken;
    }

    private static String lastScript(WebView web) {
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).replace("\\/", "/");
    }

    private static void callPage(WebView web, String callback, String arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod(callback, String.class);
        m.invoke(bridge, arg);
        idle(100);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
