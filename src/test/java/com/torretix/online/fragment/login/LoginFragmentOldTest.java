/*
 * One Robolectric test of the older e-mail log-in page, run with Japanese locale and region. The
 * server's state is given country jp before any test. The first start shows the privacy dialog;
 * only after OK and a second start does the app store is_jp, and then the splash page's login
 * button opens LoginFragmentOld. The test then logs in with e-mail and password and expects
 * MainActivity and student 1001.
 */
package com.torretix.online.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** The older e-mail log-in page, which the splash video page picks in Japan (by IP) for a Japanese device. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentOldTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // Set before any test runs, so the country lookup the app makes returns jp.
        server.state.addProperty("country", "jp");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void tap(View v) {
        v.performClick();
        AppTestSupport.idle(300);
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text;
     * returns null when none matches.
     */
    private static View withText(View v, CharSequence text) {
        if (v instanceof TextView && text.toString().contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void logInOnTheOldPageInJapan() throws Exception {
        // the first start asks for the privacy agreement; the country is looked up once it is given
        XPageActivity splash = AppTestSupport.start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The OK button is found by its text, since the dialog's button is not looked up by id
        // here.
        tap(withText(privacy.getWindow().getDecorView(), splash.getString(R.string.OK)));
        // A second start is needed, because the country lookup follows the agreement.
        splash = AppTestSupport.start();
        // Waits for the is_jp flag in the default shared preferences, read with false as the
        // default.
        AppTestSupport.waitUntil(() -> com.xuexiang.xutil.data.SPUtils.getBoolean(com.xuexiang.xutil.data.SPUtils.getDefaultSharedPreferences(), "is_jp", false));

        tap(splash.findViewById(R.id.bt_login));
        XPageActivity host = AppTestSupport.startNext();
        LoginFragmentOld page = (LoginFragmentOld) host.getActiveFragment();
        ((EditText) page.getView().findViewById(R.id.text_email)).setText("hana@example.com");
        ((EditText) page.getView().findViewById(R.id.text_password)).setText("hana-pass-1");
        tap(page.getView().findViewById(R.id.check));
        tap(page.getView().findViewById(R.id.login));
        // Peeks so that the intent stays queued for the assertion on its class name.
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, SettingUtils.getStudent().getId());
    }
}
