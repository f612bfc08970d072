/*
 * Robolectric tests of e-mail and password log-in from the splash video page's login button.
 * Before each test the SIM country is set to br, under which the login button opens LoginFragment.
 * type fills both fields, ticks the agreement and taps login. The tests then check the stored
 * student and token, which activity starts next, and the error shown for a wrong password.
 */
package com.torretix.online.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** Email and password log-in, from the splash video page's login button (a SIM from Brazil picks the email page). */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void simFromBrazil() {
        // Runs before each test, so every splash start sees the same SIM country.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("br");
    }

    /**
     * Starts the splash page, taps login and returns the fragment of the page host that it starts.
     */
    private LoginFragment openLoginPage() {
        XPageActivity splash = AppTestSupport.start();
        splash.findViewById(R.id.bt_login).performClick();
        XPageActivity host = AppTestSupport.startNext();
        return (LoginFragment) host.getActiveFragment();
    }

    private static void type(LoginFragment page, String email, String password) {
        ((EditText) page.getView().findViewById(R.id.text_email)).setText(email);
        ((EditText) page.getView().findViewById(R.id.text_password)).setText(password);
        page.getView().findViewById(R.id.check).performClick(); // agrees to the privacy policy and terms
        page.getView().findViewById(R.id.login).performClick();
    }

    @Test
    public void logInWithEmailStoresStudentAndGoesOn() throws Exception {
        LoginFragment page = openLoginPage();
        type(page, "hana@example.com", "hana-pass-1");
        AppTestSupport.waitUntil(() -> SettingUtils.getStudent() != null);
        AppTestSupport.idle(300);
        assertEquals(1001, SettingUtils.getStudent().getId());
        // The token the server returned for student 1001 begins with tok1001-.
        assertTrue(TokenUtils.getToken().startsWith("tok1001-"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The log-in page's activity finishes after handing over to MainActivity.
        assertTrue(page.getActivity().isFinishing());

        // a student without curricula goes to the first-login setting
        TokenUtils.clearToken();
        // Clearing both the token and the student logs out, so the next splash start offers log-in
        // again.
        SettingUtils.loginOut();
        page = openLoginPage();
        type(page, "ken@example.com", "ken-pass-2");
        AppTestSupport.waitUntil(() -> SettingUtils.getStudent() != null);
        AppTestSupport.idle(300);
        // This student has no curricula, so the next started activity is the first-login setting,
        // not MainActivity.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstLoginSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginFragment page = openLoginPage();
        type(page, "hana@example.com", "not-her-password");
        // Waits for any toast, then checks that it is the app's login_error string.
        AppTestSupport.waitUntil(() -> AppTestSupport.lastToast() != null);
        assertEquals(page.getString(R.string.login_error), AppTestSupport.lastToast());
        assertNull(SettingUtils.getStudent());
        // After a failed log-in the page stays open and no student is stored.
        assertTrue(!page.getActivity().isFinishing());
    }
}
