/*
 * Robolectric tests of logging out with the back button on the page that follows the first-login
 * setting. One API server serves both tests. Each test logs in a student who is sent to the
 * first-login setting, taps back, and checks that the stored student is gone and the splash video
 * page starts next. The first test also checks the token and a fresh start. The second keeps the
 * first-login activity paused underneath and checks that resuming it with no one logged in makes
 * it finish.
 */
package com.torretix.online.fragment.frist_login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiServer;

/** Log out (AppConfig.studentExit), here from the first-login page's back button. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumTypeFragmentTest {
    /**
     * Static so that one server serves every test; created in startServer and stopped in
     * stopServer.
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
    public void backLogsOutToTheSplashVideoPage() throws Exception {
        AppTestSupport.<FirstLoginSettingActivity>logIn("ken@example.com", "ken-pass-2");
        XPageActivity first = AppTestSupport.startNext();
        first.getActiveFragment().getView().findViewById(R.id.back).performClick();
        // The back tap alone clears both the stored student and the token, before any further
        // activity is started.
        assertNull(SettingUtils.getStudent());
        assertNull(TokenUtils.getToken());
        XPageActivity splash = AppTestSupport.startNext();
        assertTrue(splash.getActiveFragment() instanceof SplashVideoFragment);

        // the next start finds no one logged in
        XPageActivity restart = AppTestSupport.start();
        assertTrue(restart.getActiveFragment() instanceof SplashVideoFragment);
    }

    @Test
    public void theFirstLoginPageClosesWhenShownAgainAfterLoggingOut() throws Exception {
        AppTestSupport.submitLogIn("ken@example.com", "ken-pass-2");
        AppTestSupport.waitUntil(() -> SettingUtils.getStudent() != null);
        AppTestSupport.idle(300);
        // Built by hand from the intent that log-in queued, rather than with startNext, so the
        // test keeps the controller and can pause and resume it later.
        ActivityController<FirstLoginSettingActivity> firstLogin = Robolectric.buildActivity(FirstLoginSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppTestSupport.idle(100);
        XPageActivity page = AppTestSupport.startNext();
        firstLogin.pause(); // covered by the curriculum page
        page.getActiveFragment().getView().findViewById(R.id.back).performClick();
        assertNull(SettingUtils.getStudent());
        // Starts the activity that the logout queued, as the first test does after its own back
        // tap.
        AppTestSupport.startNext();
        // shown again with no one logged in, the first-login page closes
        firstLogin.resume();
        // Only the finish request is checked; the controller is never driven on to destroy.
        assertTrue(firstLogin.get().isFinishing());
    }
}
