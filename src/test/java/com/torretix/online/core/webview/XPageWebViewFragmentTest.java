package com.torretix.online.core.webview;

import static org.junit.Assert.assertEquals;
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
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        String url = server.baseUrl() + "mypage/points/";
        new PageOption("XPageWebViewFragment").setNewActivity(true)
                .putString(XPageWebViewFragment.KEY_URL, url).open(RuntimeEnvironment.getApplication());
        XPageWebViewFragment page = (XPageWebViewFragment) MySteps.current();
        WebView web = (WebView) page.getView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        AppJavaScriptProxy bridge = (AppJavaScriptProxy) shadowOf(web).getJavascriptInterface("AppJavaScriptProxy");
        assertTrue(bridge.isMibeRa());
        assertTrue(bridge.appVersion() > 0);
    }
}
