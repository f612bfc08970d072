package com.torretix.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torretix.online.activity.ActSplash;
import com.torretix.online.activity.MyXPageActivity;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import standin.api.ApiServer;
import standin.tk.TkRoomWeb;

/**
 * The start, as the README's start command runs it: CommonApp, then the manifest's launcher
 * ActSplash, against the stand-in API server (with the TalkCloud room's web server and the CC
 * room's server that its lessons' room links name). Prints the screen that the app reached.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's own TLS, which takes the trust store that AppTestSupport.startRoomWeb sets
public class AppStartTest {
    private static ApiServer server;
    private static TkRoomWeb roomWeb;
    private static standin.cc.CcServer cc;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        roomWeb = AppTestSupport.startRoomWeb(server);
        cc = AppTestSupport.startCcServer(server);
    }

    @AfterClass
    public static void stopServer() {
        cc.stop();
        roomWeb.stop();
        server.stop();
    }

    @Test
    public void startWithoutStudentReachesSplashVideoPageWithLoginButton() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CommonApp);
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        XPageActivity host = (XPageActivity) Robolectric.buildActivity(MyXPageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SplashVideoFragment page = (SplashVideoFragment) host.getActiveFragment();
        View login = page.getView().findViewById(R.id.bt_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        System.out.println("Reached: " + page.getClass().getSimpleName() + " in " + host.getClass().getSimpleName()
                + ", login button shown");
    }
}
