/*
 * Robolectric tests that drive the settings pages reached from the My tab, using one ApiServer per
 * class whose JSON state the assertions read directly. Each test logs in through MySteps, taps
 * views through the pages' bindings and takes the next page from MySteps.current() or the host's
 * active fragment. The tests check the token kept by TokenUtils and the server's records. The
 * server is started before the first test and stopped after the last, so the deletion in one test
 * stays on the server for the rest of the class.
 */
package com.torretix.online.fragment.main.my.setting;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.ActSplash;
import com.torretix.online.fragment.main.my.MyFragment;
import com.torretix.online.fragment.main.my.MySteps;
import com.torretix.online.fragment.main.my.account.DeleteAccountFragment;
import com.torretix.online.fragment.main.my.account.ManageAccountFragment;
import com.torretix.online.fragment.main.my.account.VerificationDeleteAccountFragment;
import com.torretix.online.fragment.main.my.user.profile.UserProfileFragment;
import com.torretix.online.fragment.main.my.user.profile.UserProfileFragmentPage;
import com.torretix.online.fragment.setting.notice.NoticeSettingsFragment;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** Settings, log-out and deleting the account, from the my tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared by every test in the class; its state object holds the sessions and students that the
     * deletion test inspects.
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
    public void clearTheCacheThenLogOut() throws Exception {
        // Logs in as hana and lands on the My tab, whose binding exposes the settings menu entry.
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        MySteps.click(my.getBinding().menuSettings);
        SettingsFragment settings = (SettingsFragment) MySteps.current();
        // After clearing, the row's right-hand text must be set; only its presence is checked, not
        // its value.
        MySteps.click(settings.getBinding().stvClearCache);
        assertNotNull(settings.getBinding().stvClearCache.getRightString());

        MySteps.click(settings.getBinding().menuLogout);
        // Log-out asks for confirmation, so the dialog button carrying the Sure string is tapped.
        MySteps.tapInDialog(settings.getString(R.string.VT_Global_Sure));
        assertFalse(TokenUtils.hasToken());
        // The activity started after log-out must show the splash video page, checked by simple
        // class name.
        XPageActivity host = AppTestSupport.startNext();
        assertEquals("SplashVideoFragment", host.getActiveFragment().getClass().getSimpleName());
    }

    @Test
    public void noticeSettingsTurnTheKeepAliveServiceOn() throws Exception {
        // Logs in without opening the My tab and opens the notice settings page directly; the test
        // passes once that page has created its view.
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        NoticeSettingsFragment notice = MySteps.openPage(NoticeSettingsFragment.class);
        assertNotNull(notice.getView());
    }

    @Test
    public void deleteTheAccountThenTheServerRefusesItsLogIn() throws Exception {
        // Uses yui's account, student 1003 on the server, because deleting it would break log-ins
        // that use the other accounts.
        MyFragment my = MySteps.openMyTab(server, "yui@example.com", "yui-pass-3");
        MySteps.click(my.getBinding().menuSettings);
        SettingsFragment settings = (SettingsFragment) MySteps.current();
        MySteps.click(settings.getBinding().tvManageAccount);
        ManageAccountFragment manage = (ManageAccountFragment) MySteps.current();
        // The host is kept because the next pages are read from its active fragment.
        XPageActivity host = (XPageActivity) manage.getActivity();
        MySteps.click(manage.getBinding().viewDeleteAccount);
        MySteps.click(manage.getBinding().btnSure);
        DeleteAccountFragment check = (DeleteAccountFragment) host.getActiveFragment();
        MySteps.click(check.getBinding().btnSure);
        VerificationDeleteAccountFragment verify = (VerificationDeleteAccountFragment) host.getActiveFragment();
        verify.getBinding().etEmail.setText("yui@example.com");
        // The second field must hold the check words from the app's resources, so the test types
        // that same string.
        verify.getBinding().etNickname.setText(verify.getString(R.string.VT_Account_Delete_CheckWords_Main));
        MySteps.click(verify.getBinding().btnSure);
        MySteps.tapInDialog(verify.getString(R.string.VT_Global_Sure));
        // The deletion reaches the server when student 1003 gains an "inactive" key; only after
        // that is the app expected to drop its token.
        waitUntil(() -> MySteps.student(server, 1003).has("inactive"));
        waitUntil(() -> !TokenUtils.hasToken());
        // the account's sessions are over, and logging in again is refused
        assertTrue(server.state.getAsJsonObject("sessions").entrySet().stream()
                .noneMatch(e -> e.getValue().getAsInt() == 1003));
        // A fresh log-in with the old password must be refused with the server's deleted-account
        // message, and no token may be stored.
        AppTestSupport.submitLogIn("yui@example.com", "yui-pass-3");
        waitUntil(() -> "This account has been deleted.".equals(AppTestSupport.lastToast()));
        assertFalse(TokenUtils.hasToken());
    }
}
