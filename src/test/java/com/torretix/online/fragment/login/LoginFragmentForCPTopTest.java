/*
 * One Robolectric test of phone-and-code log-in, reached from the splash video page's login
 * button. It requests an SMS code and reads the code the server recorded. It first submits a code
 * that is sure to differ and expects the server's refusal. It then submits the real code and
 * expects student 1002 to be stored and the first-login setting to start.
 */
package com.torretix.online.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

import standin.api.ApiServer;

/** Phone and SMS-code log-in, the splash video page's login button for most users. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentForCPTopTest {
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
    public void logInWithSmsCode() throws Exception {
        XPageActivity splash = AppTestSupport.start();
        splash.findViewById(R.id.bt_login).performClick();
        // The login button starts a new page host, whose active fragment is this log-in page.
        XPageActivity host = AppTestSupport.startNext();
        LoginFragmentForCPTop page = (LoginFragmentForCPTop) host.getActiveFragment();

        ((EditText) page.getView().findViewById(R.id.text_email)).setText("13800000002");
        page.getView().findViewById(R.id.bt_send_code).performClick();
        // the code the server sent by SMS (and printed to its log)
        View send = page.getView().findViewById(R.id.bt_send_code);
        AppTestSupport.waitUntil(() -> !send.isEnabled()); // the countdown to sending again runs
        // The issued code is read from the server's state under the number's key.
        String code = server.state.getAsJsonObject("codes").get("sms:43:13800000002").getAsString();

        // a wrong code is refused
        EditText codeField = page.getView().findViewById(R.id.text_password);
        // Picks a code that cannot match: if the server issued 000000 the test types 111111,
        // otherwise it types 000000.
        codeField.setText("000000".equals(code) ? "111111" : "000000");
        // Ticks the agreement box, which stays ticked for the second attempt below.
        page.getView().findViewById(R.id.check).performClick();
        page.getView().findViewById(R.id.login).performClick();
        // The toast shows the server's own message.
        AppTestSupport.waitUntil(() -> "code is incorrect.".equals(AppTestSupport.lastToast()));
        assertNull(SettingUtils.getStudent());

        codeField.setText(code);
        page.getView().findViewById(R.id.login).performClick();
        AppTestSupport.waitUntil(() -> SettingUtils.getStudent() != null);
        // Idles after the student is stored, so the next activity has been started before it is
        // read.
        AppTestSupport.idle(300);
        assertEquals(1002, SettingUtils.getStudent().getId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torretix.online.activity.FirstLoginSettingActivity", next.getComponent().getClassName());
    }
}
