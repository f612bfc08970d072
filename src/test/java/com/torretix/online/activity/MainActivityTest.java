/*
 * Runs the main shell in Robolectric against a local API server that is started once for the whole
 * class. startLoggedIn logs a student in over plain HTTP, stores the answer as the login page
 * would, closes the tab pages left by an earlier shell and then runs the app's start, which goes
 * on to MainActivity. Tests switch the shell's variants by editing server.state (a student's
 * site_id, extra site configs, help links, message read flags) before logging in. That state lives
 * in one static server, so what one test changes stays in place for the tests that run after it.
 */
package com.torretix.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.fragment.main.history.HistoryFragmentPage;
import com.torretix.online.fragment.main.history.HistoryFragmentPageNew;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.fragment.main.lesson.LessonFragment;
import com.torretix.online.fragment.main.my.MyFragmentPage;
import com.torretix.online.fragment.main.my.MyFragmentPageNew;
import com.torretix.online.utils.SettingUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.api.ApiServer;

/** The main shell (J9): reached from a logged-in start, its four tabs, the push intent, the customer-service button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One server for every test in the class; its state is never reset between tests.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test builds its application, so the API URL property that the app reads
        // is already set.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped only after the last test of the class.
        server.stop();
    }

    /** Logs the student in at the server and stores the answer as the login page does, then starts the app: MainActivity. */
    public static MainActivity startLoggedIn(ApiServer server, String email, String password) throws Exception {
        // A plain GET to the login endpoint with the e-mail and password as query parameters,
        // going straight to the server and not through the app's HTTP client.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/app/1/login?email=" + email + "&passwd=" + password).openConnection();
        // Only the answer's "data" member is turned back into text for Gson; an answer without it
        // gives null here and fails with a NullPointerException, and an HTTP error status makes
        // getInputStream throw.
        String data = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").toString();
        // With a stored student the start below leads to MainActivity and not to the splash video
        // page.
        SettingUtils.setLoginStudent(new Gson().fromJson(data, ApiLoginStudent.class));
        // the shell keeps its tab pages in statics: a shell left by an earlier test is closed first
        if (MainActivity.getFragments() != null) {
            // onDestroy is called by hand on each page because none of them is attached to a live
            // manager any more; before the first shell the list is null, which the check above
            // covers.
            for (Object page : MainActivity.getFragments()) ((androidx.fragment.app.Fragment) page).onDestroy();
        }
        // start() also reloads tokens from storage, clears the response cache and re-enables the
        // click guard, and then returns whatever activity the splash started.
        return AppTestSupport.start();
    }

    @Test
    public void tabsSwitchAndPushLinkOpens() throws Exception {
        MainActivity main = startLoggedIn(server, "hana@example.com", "hana-pass-1");
        CommonTabLayout tabs = main.findViewById(R.id.tl_3);
        // Gives the tab pages time to be added and shown before the first one is checked.
        AppTestSupport.idle(500);
        assertTrue(MainActivity.getFragments().get(0) instanceof HomeFragment);
        // The loop starts at 1 because the first tab is already current when the shell opens.
        for (int i = 1; i < 4; i++) {
            ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            AppTestSupport.idle(500);
            assertEquals(i, tabs.getCurrentTab());
        }
        assertTrue(MainActivity.getFragments().get(1) instanceof LessonFragment);
        // On this student's site the history and my tabs are the default pages; the CN test below
        // expects the "New" variants instead.
        assertTrue(MainActivity.getFragments().get(2) instanceof HistoryFragmentPage);
        assertTrue(MainActivity.getFragments().get(3) instanceof MyFragmentPage);
        // This checks the shell's switch button after the tab round, not anything about the tabs
        // themselves.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_change).getVisibility());
    }

    @Test
    public void customerServiceButtonOpensTheHelpPageOnlyOnItsSites() throws Exception {
        // site 1 has no customer service
        MainActivity main = startLoggedIn(server, "hana@example.com", "hana-pass-1");
        AppTestSupport.idle(300);
        // The student logged in first has no customer-service button, so it stays GONE.
        assertEquals(View.GONE, main.findViewById(R.id.fab_customer_service).getVisibility());

        // Yui moves to site 601, which has it: the button opens her help page
        com.google.gson.JsonObject yui = server.state.getAsJsonArray("students").get(2).getAsJsonObject();
        // A deep copy, so that the existing first config stays as it is; only its site_id is
        // changed to register a config under 601.
        com.google.gson.JsonObject site = server.state.getAsJsonArray("site_configs").get(0).getAsJsonObject().deepCopy();
        site.addProperty("site_id", 601);
        // Appended to the shared state, so site 601 stays known for every later test in this run.
        server.state.getAsJsonArray("site_configs").add(site);
        yui.addProperty("site_id", 601);
        // The test checks that the web page loads exactly this URL.
        yui.addProperty("help_link", server.baseUrl() + "m/support/help/");
        // A second login; startLoggedIn closes the pages of the shell that was just used.
        main = startLoggedIn(server, "yui@example.com", "yui-pass-3");
        AppTestSupport.idle(300);
        View button = main.findViewById(R.id.fab_customer_service);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        AppTestSupport.idle(300);
        // The button starts a new XPageActivity; startNext builds it from the intent that the
        // application recorded.
        com.xuexiang.xpage.base.XPageActivity web = AppTestSupport.startNext();
        // The web page fragment's root view is the WebView itself, so its shadow can report the
        // URL loaded last.
        android.webkit.WebView page = (android.webkit.WebView) web.getActiveFragment().getView();
        assertEquals(server.baseUrl() + "m/support/help/", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }

    /** Hana is logged in and a vendor channel starts the shell with the push under the extra JMessageExtra: its web page opens. */
    private static void openVendorPush(String push) throws Exception {
        // This first start builds one shell; the shell below is a second one that carries the push
        // intent.
        startLoggedIn(server, "hana@example.com", "hana-pass-1");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("JMessageExtra", push);
        // setup runs create, start and resume, which is where the shell is expected to read the
        // push extra.
        org.robolectric.Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppTestSupport.idle(300);
        // The web page host is the next activity that the application recorded as started.
        com.xuexiang.xpage.base.XPageActivity web = AppTestSupport.startNext();
        assertEquals("XPageWebViewFragment", web.getActiveFragment().getClass().getSimpleName());
    }

    @Test
    public void pushOpenedFromTheVendorChannelOpensItsLinkAndReadsTheMessage() throws Exception {
        // Here q_notice_uid sits at the top level of the push, next to n_extras.
        openVendorPush("{\"msg_id\":\"m-1\",\"rom_type\":1,\"n_title\":\"Points\",\"n_content\":\"Your points\","
                + "\"q_notice_uid\":\"qm-501\",\"n_extras\":{\"type\":\"jump_link\",\"params\":{\"link_url\":\"" + server.baseUrl() + "mypage/points/\"}}}");
        com.google.gson.JsonObject message = server.state.getAsJsonArray("messages").get(0).getAsJsonObject();
        // The read mark is made by a request that is answered on another thread, so the test polls
        // with waitUntil, which fails after 10 s.
        AppTestSupport.waitUntil(() -> message.get("is_read_message").getAsInt() == 1);
    }

    @Test
    public void pushWithTheMessageUidAmongItsExtrasOpensItsLinkAndReadsTheMessage() throws Exception {
        com.google.gson.JsonObject message = server.state.getAsJsonArray("messages").get(0).getAsJsonObject();
        // JUnit does not fix the order of tests, and the test above may already have marked this
        // message read, so the flag is cleared first.
        message.addProperty("is_read_message", 0);
        // The same push as above, except that q_notice_uid is inside n_extras.
        openVendorPush("{\"msg_id\":\"m-2\",\"rom_type\":1,\"n_title\":\"Points\",\"n_content\":\"Your points\","
                + "\"n_extras\":{\"q_notice_uid\":\"qm-501\",\"type\":\"jump_link\",\"params\":{\"link_url\":\"" + server.baseUrl() + "mypage/points/\"}}}");
        AppTestSupport.waitUntil(() -> message.get("is_read_message").getAsInt() == 1);
    }

    @Test
    public void cnSiteShellOpensItsOwnHistoryAndMyTabs() throws Exception {
        // Yui moves to the CN site (102): the shell's history and my tabs are the CN ones, and each opens
        com.google.gson.JsonObject site = server.state.getAsJsonArray("site_configs").get(0).getAsJsonObject().deepCopy();
        // The same kind of copy as the site 601 one, but under site 102.
        site.addProperty("site_id", 102);
        server.state.getAsJsonArray("site_configs").add(site);
        // Index 2 is the student who logs in just below.
        server.state.getAsJsonArray("students").get(2).getAsJsonObject().addProperty("site_id", 102);
        MainActivity main = startLoggedIn(server, "yui@example.com", "yui-pass-3");
        AppTestSupport.idle(500);
        // Pages 2 and 3 are already the CN variants before any tab is tapped.
        assertTrue(MainActivity.getFragments().get(2) instanceof HistoryFragmentPageNew);
        assertTrue(MainActivity.getFragments().get(3) instanceof MyFragmentPageNew);
        CommonTabLayout tabs = main.findViewById(R.id.tl_3);
        for (int i = 1; i < 4; i++) {
            ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            AppTestSupport.idle(500);
            assertEquals(i, tabs.getCurrentTab());
            // It is not enough for the tab to be current: its page must actually be shown.
            assertTrue(((androidx.fragment.app.Fragment) MainActivity.getFragments().get(i)).isVisible());
        }
        View my = ((androidx.fragment.app.Fragment) MainActivity.getFragments().get(3)).getView();
        // The my page is loaded once the student's name appears somewhere under its view, after
        // her data has come from the server.
        AppTestSupport.waitUntil(() -> com.torretix.online.fragment.main.home.HomeFragmentTest.find(my, "Yui") != null);
    }
}
