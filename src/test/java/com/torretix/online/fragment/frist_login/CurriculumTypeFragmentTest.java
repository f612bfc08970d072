package com.torretix.online.fragment.frist_login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;

/** Log out (AppConfig.studentExit), here from the first-login page's back button. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumTypeFragmentTest {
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
        assertNull(SettingUtils.getStudent());
        assertNull(TokenUtils.getToken());
        XPageActivity splash = AppTestSupport.startNext();
        assertTrue(splash.getActiveFragment() instanceof SplashVideoFragment);

        // the next start finds no one logged in
        XPageActivity restart = AppTestSupport.start();
        assertTrue(restart.getActiveFragment() instanceof SplashVideoFragment);
    }
}
