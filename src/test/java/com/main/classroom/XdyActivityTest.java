/*
 * Runs the web classroom activity under Robolectric: a user logs in and enters a lesson from Home,
 * or the activity is built straight from a view link, and the tests then act as the web page
 * would. js2Native finds the object registered on the web view under XdyX5WebView.JS_OBJECT,
 * invokes its js2Native method by reflection with a message name and JSON, and idles the main
 * looper so the native work it posts has run before the asserts. The assertions read the
 * activity's video grid, seat list and the web view's last loaded URL. A connectivity broadcast is
 * what loads the page in loadedPage. find searches the view tree for the first view of a type.
 */
package com.main.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pritalio.libclass.XdyX5WebView;
import com.pritalio.libclass.model.PlayerView;
import com.pritalio.libclass.ui.XdyVideoGridContainer;
import com.torretix.online.AppTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.api.ApiServer;

/**
 * A Xuedianyun lesson, entered from Home as a student does: the web classroom loads, the page lays out the video and
 * joins the channel, the student leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class XdyActivityTest {
    /**
     * One API server serves every test in the class; it is started before the first test and
     * stopped after the last.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void loadsTheClassroomJoinsAndLeaves() throws Exception {
        XdyActivity activity = annaEntersHerLesson();
        // the loading dialog over the room goes 2.5 s after entry
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is told apart by its tv_load view, so this fails if another dialog
        // opened after it.
        assertTrue(loading.isShowing() && loading.findViewById(R.id.tv_load) != null);
        // Runs queued work through the 2.5 s the loading dialog stays up; a shorter wait would
        // leave it showing and fail the next assert.
        AppTestSupport.idle(2500);
        assertFalse(loading.isShowing());
        // the system's connectivity broadcast reaches the classroom's network receiver
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The broadcast carries the current active network info, as the system's would, so the
        // room's receiver sees a connected network.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
        shadowOf(Looper.getMainLooper()).idle();

        XdyX5WebView web = find(activity.getWindow().getDecorView(), XdyX5WebView.class);
        // startsWith lets the page URL carry further query parameters after room 8899, the token
        // and the mobileWeb flag.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "xuedianyun/room/8899?token=abc&mobileWeb=true"));

        // what the page sends through its bridge: the video layout, then joining the channel
        js2Native(web, "layoutUserView", "[{\"id\":\"v1\",\"userRole\":\"normal\",\"width\":30,\"height\":20,\"left\":70,\"top\":0,\"radius\":1}]");
        js2Native(web, "joinChannel", "{\"channelId\":\"8899\",\"uid\":42,\"appId\":\"app\",\"token\":\"t\",\"userName\":\"Anna\",\"userRole\":\"student\",\"extra\":\"ChatRoom\",\"params\":\"\",\"apiUrl\":\"\"}");
        XdyVideoGridContainer grid = find(activity.getWindow().getDecorView(), XdyVideoGridContainer.class);
        assertEquals(1, grid.getChildCount());
        assertTrue(web.isJoinChanneled());
        // Pushing the stream for uid 42, the uid that joined, makes the student's own seat
        // visible.
        js2Native(web, "pushStream", "{\"uid\":42,\"video\":true,\"audio\":true,\"channelId\":\"8899\"}");
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());

        // leave: back, then confirm
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubscribedClassmateTakesOneFreeSeatWithCameraOn() throws Exception {
        XdyActivity activity = annaEntersHerLesson();
        XdyX5WebView web = find(activity.getWindow().getDecorView(), XdyX5WebView.class);
        // two free seats; the page subscribes to the video of classmate 7, whose camera and microphone are on
        js2Native(web, "layoutUserView", "[{\"id\":\"v1\",\"userRole\":\"normal\",\"width\":30,\"height\":20,\"left\":70,\"top\":0,\"radius\":1},"
                + "{\"id\":\"v2\",\"userRole\":\"normal\",\"width\":30,\"height\":20,\"left\":70,\"top\":20,\"radius\":1}]");
        // Unlike the join in the first test, this one sets isWeb to true.
        js2Native(web, "joinChannel", "{\"channelId\":\"8899\",\"uid\":42,\"appId\":\"app\",\"token\":\"t\",\"userName\":\"Anna\",\"userRole\":\"student\",\"extra\":\"ChatRoom\",\"params\":\"\",\"apiUrl\":\"\",\"isWeb\":true}");
        js2Native(web, "setMemberList", "[{\"uid\":7,\"userName\":\"Tom\",\"userRole\":\"normal\",\"openCamera\":1,\"openMicrophones\":1}]");
        js2Native(web, "dynamicSubscriber", "[7]");
        // Counts the seats that hold uid 7; with two free seats, a count of 2 would mean the
        // classmate was placed twice.
        int seats = 0;
        for (PlayerView seat : activity.getViewList()) {
            if (seat.getUserId() == 7) seats++;
        }
        assertEquals(1, seats);
        // The member list gave openCamera 1 for uid 7, so the seat's video is expected to be
        // unmuted.
        assertFalse(activity.getPlayerViewByUid(7).isVideoMuted());
    }

    @Test
    public void aLinkOpensTheClassroomOnlyOnItsOwnSite() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // a link to a room of the classroom's site opens that room
        XdyActivity room = Robolectric.buildActivity(XdyActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("xdyclass://open?url=https://pclive.example/classroom/?room=8899"))).setup().get();
        // The link's url parameter already has a query, so mobileWeb is joined with an ampersand.
        assertTrue(loadedPage(room).startsWith("https://pclive.example/classroom/?room=8899&mobileWeb=true"));
        // a link whose address is another site opens the classroom's home page instead
        XdyActivity other = Robolectric.buildActivity(XdyActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("xdyclass://open?url=https://www.example.org/news"))).setup().get();
        // The link points at another host, so the home page loads instead, and mobileWeb starts
        // the query with a question mark.
        assertTrue(loadedPage(other).startsWith("https://pclive.example/classroom/?mobileWeb=true"));
    }

    /** The page that the classroom's web view loads once the system tells it that the network is up. */
    private static String loadedPage(XdyActivity activity) {
        // Sends the connectivity broadcast with the active network info, idles the looper so the
        // receiver runs, then returns the URL last loaded by the first XdyX5WebView in the window.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(find(activity.getWindow().getDecorView(), XdyX5WebView.class)).getLastLoadedUrl();
    }

    /** Anna, camera and microphone allowed, logs in and enters her Xuedianyun lesson from Home. */
    private static XdyActivity annaEntersHerLesson() throws Exception {
        // Both permissions are granted before log-in so that entering the room does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        AppTestSupport.logIn("anna@example.com", "anna-pass-5");
        return AppTestSupport.enterLesson("Kids Phonics");
    }

    /**
     * Each call is followed by an idle of the main looper, so a caller can assert on views right
     * after it.
     */
    private static void js2Native(XdyX5WebView web, String name, String json) throws Exception {
        // The object is whatever the activity registered under JS_OBJECT; the method is looked up
        // by name on its runtime class.
        Object bridge = shadowOf(web).getJavascriptInterface(XdyX5WebView.JS_OBJECT);
        Method call = bridge.getClass().getMethod("js2Native", String.class, String.class);
        // setAccessible lets the invoke run even when the bridge class is not public.
        call.setAccessible(true);
        call.invoke(bridge, name, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in pre-order: the given view is checked first, then each child subtree in
     * order; null if no view matches.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
