/*
 * Opens XPageWebViewFragment by its registered name with PageOption, in a new activity, and takes
 * the WebView from the root view of the fragment that MySteps.current returns. Robolectric's
 * WebView shadow then reports which URL was loaded last and whether the "AppJavaScriptProxy"
 * interface is attached. The bridge is checked on three paths: the first page load, links taken
 * through the page's WebViewClient, and a page opened straight on another site's address.
 */
package com.torretix.online.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.torretix.online.AppJavaScriptProxy;
import com.torretix.online.AppTestSupport;
import com.torretix.online.fragment.main.my.MySteps;
import com.xuexiang.xpage.core.PageOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** The web page opened by its registered name, with the app's JavaScript bridge on it. */
@RunWith(RobolectricTestRunner.class)
public class XPageWebViewFragmentTest {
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
    public void thePageLoadsItsUrlAndAnswersTheBridgesCalls() throws Exception {
        // Logs in first, so the page opens for a logged-in student.
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        String url = server.baseUrl() + "mypage/points/";
        // setNewActivity puts the page in a host activity of its own; the application is used as
        // the context that opens it.
        new PageOption("XPageWebViewFragment").setNewActivity(true)
                .putString(XPageWebViewFragment.KEY_URL, url).open(RuntimeEnvironment.getApplication());
        XPageWebViewFragment page = (XPageWebViewFragment) MySteps.current();
        WebView web = (WebView) page.getView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        AppJavaScriptProxy bridge = (AppJavaScriptProxy) shadowOf(web).getJavascriptInterface("AppJavaScriptProxy");
        // The bridge object is plain Java here, so its methods can be called and answered
        // directly, without any page script.
        assertTrue(bridge.isMibeRa());
        assertTrue(bridge.appVersion() > 0);
    }

    @Test
    public void onlyPagesOfTheAppsOwnSiteGetTheBridge() throws Exception {
        new PageOption("XPageWebViewFragment").setNewActivity(true)
                .putString(XPageWebViewFragment.KEY_URL, server.baseUrl() + "mypage/points/").open(RuntimeEnvironment.getApplication());
        WebView web = (WebView) MySteps.current().getView();
        // a link to another site loads it without the bridge, a link back to the app's site brings it back
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/news");
        assertNull(shadowOf(web).getJavascriptInterface("AppJavaScriptProxy"));
        // A link back to a path on the server's own base URL attaches the bridge again.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "m/support/help/");
        assertNotNull(shadowOf(web).getJavascriptInterface("AppJavaScriptProxy"));
        // the page opened with another site's address has no bridge
        new PageOption("XPageWebViewFragment").setNewActivity(true)
                .putString(XPageWebViewFragment.KEY_URL, "https://www.example.org/news").open(RuntimeEnvironment.getApplication());
        // Opened straight on another site's address, the page never gets the bridge at all.
        assertNull(shadowOf((WebView) MySteps.current().getView()).getJavascriptInterface("AppJavaScriptProxy"));
    }
}
