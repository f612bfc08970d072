package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DpState;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.main.classroom.UtilClassroom;
import com.torretix.online.CommonApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.cc.CcDocs;
import standin.cc.CcServer;
import standin.cc.CcTeacher;

/** The teacher's documents in a joined CC room, as the student sees them. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomDocsTest {

    private CcServer cc;
    private CcTeacher teacher;
    private CcDocs docs;
    private SaasStudentRoomActivity room;

    @Before
    public void setUp() throws Exception {
        cc = new CcServer().start();
        docs = new CcDocs(cc, "R100", "t1").start();
        // the device trusts the document server's certificate
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(docs.trust().getSocketFactory());
        NetConfig.BASE_URL = cc.baseUrl();
        cc.sessions.put("sess-42", "s42");
        teacher = new CcTeacher(cc, "R100", "t1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        CommonApp.getInstance().initClassRoom();
        // the document player is served by the stand-in
        com.bokecc.ccdocview.DocConstants.DP_ONLINE_URL = docs.playerUrl();
        DpState.getInstance().dpOnlineUrl = docs.playerUrl();
        UtilClassroom.getInstance().prepareClassroom("https://class.csslcloud.net/index/talker/?roomid=R100"
                + "&sessionid=sess-42&userid=s42&areacode=&layoutmode=0", false);
        UtilClassroom.getInstance().openClassroom();
        Intent enter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        room = Robolectric.buildActivity(SaasStudentRoomActivity.class, enter).setup().get();
        waitUntil(() -> cc.inRoom.getOrDefault("R100", java.util.Set.of()).contains("sess-42")
                && CCAtlasClient.getInstance().getInteractBean() != null);
        waitUntil(() -> room.joinDurationMs > 0);
        teacher.beginClass();
        waitUntil(() -> CCAtlasClient.getInstance().isRoomLive());
    }

    @After
    public void tearDown() {
        docs.stop();
        cc.stop();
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
        WebView web = openDocument("doc1");
        assertTrue(docs.served.contains("/dp/dp.html"));
        assertEquals(View.VISIBLE, web.getVisibility());

        docs.turnPage("doc1", "Lesson.pptx", 3, 2);
        waitUntil(() -> lastScript(web).startsWith("javascript:pageChange(") && lastScript(web).contains(docs.pageUrl("doc1", 2)));
        assertTrue(docs.served.contains("/image/R100/doc1/2.jpg"));
    }

    @Test
    public void teachersStrokesAppearOnTheDocument() throws Exception {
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
        openDocument("doc1");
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
        settings.dismiss();

        // now the finger draws: the document takes the stroke
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_DOWN, 0.2f, 0.2f));
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_MOVE, 0.5f, 0.4f));
        assertTrue(touch(overlay, android.view.MotionEvent.ACTION_UP, 0.6f, 0.5f));

        docs.allowDraw("s42", false);
        waitUntil(() -> !pen.isShown());
        assertTrue(!touch(overlay, android.view.MotionEvent.ACTION_DOWN, 0.3f, 0.3f));
    }

    @Test
    public void smartPenStopsAtItsLicenceCheck() throws Exception {
        // this app carries no pen licence: the room logs it and sets up no pen, so its dialog never comes up
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("bleLicenseKey is null")));
        assertEquals(View.GONE, room.smartPenDialog.getVisibility());
        assertEquals(null, com.minobex.blepenlib.BlePenManager.getInstance().getApplicationContext());
        // a licence file that isn't signed by the pen's maker is refused as well
        room.initBlePen(("<license><signature value=\"AAAA\"/><bundleId>" + room.getPackageName()
                + "</bundleId><authId>a</authId><secret>s</secret></license>").getBytes(StandardCharsets.UTF_8));
        idle(100);
        assertEquals(room.getString(com.torretix.online.R.string.cc_pan_init_fail),
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, com.minobex.blepenlib.BlePenManager.getInstance().getApplicationContext());
        assertEquals(View.GONE, room.smartPenDialog.getVisibility());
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
