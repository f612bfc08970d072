/*
 * One Robolectric test of resetting a password by e-mail and the log-in that follows. The reset
 * page is opened under its registered name in a MyXPageActivity built from CorePageManager's
 * intent. The test picks the e-mail option, asks for a code and reads it from the server's codes.
 * It submits a code sure to differ and expects the server's message, then submits the real code,
 * which starts a reset page. There the new password is typed twice; the server then holds it, and
 * the student is logged in and sent to MainActivity.
 */
package com.torretix.online.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.enums.CoreAnim;
import com.torretix.online.activity.MyXPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** Reset password by e-mail: the registered page, the code sent to the address, a new password, and the log-in it ends with. */
@RunWith(RobolectricTestRunner.class)
public class NewForgetPasswordFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A tap, and the moment a user takes before the next (the pages' click listeners debounce). */
    private static void tap(View v) {
        v.performClick();
        AppTestSupport.idle(300);
    }

    @Test
    public void resetPasswordByEmailThenLogIn() throws Exception {
        // Starts logged out, with no token or student left over from another test.
        TokenUtils.clearToken();
        SettingUtils.loginOut();
        SettingUtils.setApiURL(server.baseUrl()); // as CommonApp sets it at the start
        // Built directly rather than through the splash page, so the test opens this page with
        // empty args.
        XPageActivity host = Robolectric.buildActivity(MyXPageActivity.class, CorePageManager.buildIntent(
                RuntimeEnvironment.getApplication(), MyXPageActivity.class, PageConfig.getPageInfo(NewForgetPasswordFragment.class).getName(),
                NewForgetPasswordFragment.class, new android.os.Bundle(), CoreAnim.none)).setup().get();
        AppTestSupport.idle(300);
        View page = host.getActiveFragment().getView();
        // Switches to the e-mail option before its fields are used.
        tap(page.findViewById(R.id.rb_pwd));
        ((EditText) page.findViewById(R.id.text_email)).setText("hana@example.com");
        tap(page.findViewById(R.id.bt_send_code_email));
        // The server records the code under the address's key once the send succeeds.
        AppTestSupport.waitUntil(() -> server.state.getAsJsonObject("codes").has("mail:hana@example.com"));
        String code = server.state.getAsJsonObject("codes").get("mail:hana@example.com").getAsString();

        // a wrong code is refused with the server's message
        EditText codeField = page.findViewById(R.id.text_code_email);
        // Picks a code that cannot match: 111111 if the issued code is 000000, otherwise 000000.
        codeField.setText("000000".equals(code) ? "111111" : "000000");
        tap(page.findViewById(R.id.login));
        AppTestSupport.waitUntil(() -> "code is incorrect.".equals(AppTestSupport.lastToast()));

        codeField.setText(code);
        tap(page.findViewById(R.id.login));
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The right code starts a new host whose active fragment is NewResetPasswordFragment.
        XPageActivity resetHost = AppTestSupport.startNext();
        View reset = ((NewResetPasswordFragment) resetHost.getActiveFragment()).getView();
        ((EditText) reset.findViewById(R.id.text_password_phone_new)).setText("hana-new-2");
        ((EditText) reset.findViewById(R.id.text_password_phone_confirm)).setText("hana-new-2");
        tap(reset.findViewById(R.id.login));
        // the new password is stored, and the student is logged in and goes on to the main page
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Reads the password straight from the first entry of the server's students array.
        assertEquals("hana-new-2", server.state.getAsJsonArray("students").get(0).getAsJsonObject().get("passwd").getAsString());
        // Student 1001 is stored, so the reset also logged the student in.
        assertEquals(1001, SettingUtils.getStudent().getId());
    }
}
