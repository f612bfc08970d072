/*
 * Tests the e-mail registration chain by opening each page directly in a MyXPageActivityReSize
 * host, built from the page's registered name as the splash page would do. The first test follows
 * one run from the start: it reads the verification code from the server state, fills the nickname
 * and profile pages with their dialogs, then checks the next activity, the stored student and a
 * second log-in. The second test checks the server's error for an address that is already
 * registered. The third test holds the nicknames route open while the info page's host is
 * destroyed. It collects every uncaught exception so that late answers arriving after the page is
 * gone would show up as crashes.
 */
package com.torretix.online.fragment.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.main.torretix.register.RegisterAutoFragment;
import com.main.torretix.register.RegisterFragment;
import com.main.torretix.register.RegisterUpdateNickNameFragment;
import com.main.torretix.register.RegisterUpdateOtherDataFragment;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.fragment.login.RegisterEnterInfoFragmentNew;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import standin.api.ApiServer;

/** Registering by e-mail: the register page, the nickname page and the profile page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterChainTest {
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
        // Idling 300 ms after each click lets the pages' debounce window pass, so the next tap is
        // not dropped.
        v.performClick();
        AppTestSupport.idle(300);
    }

    /** Opens a page under its registered name in the resizing host, as the splash page's register button does. */
    private static XPageActivity open(Class<?> page) {
        // Returns only the activity, for tests that never close the host.
        return openHost(page).get();
    }

    /** The same, with the host's controller, to close the host as the user leaves. */
    private static ActivityController<MyXPageActivityReSize> openHost(Class<?> page) {
        AppTestSupport.start();
        // set by the splash page's register button before it opens the page
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "sp_register_page_frist", "true");
        // setup() takes the host through create, start and resume, so the page is shown and has
        // started its requests before the first idle.
        ActivityController<MyXPageActivityReSize> host = Robolectric.buildActivity(MyXPageActivityReSize.class, CorePageManager.buildIntent(
                RuntimeEnvironment.getApplication(), MyXPageActivityReSize.class, PageConfig.getPageInfo(page).getName(),
                page, new Bundle(), CoreAnim.none)).setup();
        // Runs the work the page posted while opening.
        AppTestSupport.idle(300);
        return host;
    }

    /**
     * Searches the tree depth-first and returns the first TextView whose text equals the given
     * text, or null. It is used to find a dialog button by its label when the button has no known
     * id.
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
    public void registerByEmailThenLogIn() throws Exception {
        XPageActivity host = open(RegisterFragment.class);
        View page = host.getActiveFragment().getView();
        ((EditText) page.findViewById(R.id.et_emile)).setText("mika@example.com");
        tap(page.findViewById(R.id.bt_send_code));
        // The server keeps each code under "register:" plus the address, so the test reads the
        // code the app asked to be sent.
        AppTestSupport.waitUntil(() -> server.state.getAsJsonObject("codes").has("register:mika@example.com"));
        String code = server.state.getAsJsonObject("codes").get("register:mika@example.com").getAsString();
        ((EditText) page.findViewById(R.id.et_code)).setText(code);
        ((EditText) page.findViewById(R.id.et_pw)).setText("mika-pass-4");
        tap(page.findViewById(R.id.btn_register));
        // A successful register moves the same host on to the nickname page.
        AppTestSupport.waitUntil(() -> host.getActiveFragment() instanceof RegisterUpdateNickNameFragment);

        View nick = host.getActiveFragment().getView();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("Mika");
        tap(nick.findViewById(R.id.btn_next));
        AppTestSupport.waitUntil(() -> host.getActiveFragment() instanceof RegisterUpdateOtherDataFragment);

        RegisterUpdateOtherDataFragment other = (RegisterUpdateOtherDataFragment) host.getActiveFragment();
        View form = other.getView();
        // the name, in the site's name order
        tap(form.findViewById(R.id.et_name));
        // Tapping the name field opens a dialog with two name fields, taken here as the latest
        // dialog.
        Dialog names = ShadowDialog.getLatestDialog();
        ((EditText) names.findViewById(R.id.et_name1)).setText("Mika");
        ((EditText) names.findViewById(R.id.et_name2)).setText("Ito");
        tap(withText(names.getWindow().getDecorView(), other.getString(R.string.VT_Global_Sure)));
        // the birthday from the date picker
        tap(form.findViewById(R.id.et_birthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2001, 0, 5) means 5 January 2001, which is saved below as
        // "2001-1-5" without zero padding.
        birthday.updateDate(2001, 0, 5);
        tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000009");
        // The next button must be enabled once the name, birthday and phone are all filled in.
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        tap(form.findViewById(R.id.btn_next));

        // the new student is logged in and, with no curricula yet, goes on to choose them
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CurriculumTypeFragment.class.getName(), next.getStringExtra(CorePageManager.KEY_PAGE_CLASS));
        assertEquals("mika@example.com", SettingUtils.getStudent().getEmail());
        assertEquals("2001-1-5", SettingUtils.getStudent().getBirthday());
        int id = SettingUtils.getStudent().getId();

        // and can log in again with the address and password
        TokenUtils.clearToken();
        SettingUtils.loginOut();
        // The log-in must land on FirstLoginSettingActivity and load the same student id as the
        // one just registered.
        assertEquals(FirstLoginSettingActivity.class, AppTestSupport.logIn("mika@example.com", "mika-pass-4").getClass());
        assertEquals(id, SettingUtils.getStudent().getId());
    }

    @Test
    public void addressAlreadyRegisteredShowsTheServersError() throws Exception {
        // hana's address is already in the server's data, so asking for a code must fail.
        XPageActivity host = open(RegisterAutoFragment.class);
        View page = host.getActiveFragment().getView();
        ((EditText) page.findViewById(R.id.et_emile)).setText("hana@example.com");
        tap(page.findViewById(R.id.bt_send_code));
        AppTestSupport.waitUntil(() -> "email has already been registered.".equals(AppTestSupport.lastToast()));
        // After the error the send-code button is usable again, and no student has been stored.
        assertTrue(page.findViewById(R.id.bt_send_code).isEnabled());
        assertNull(SettingUtils.getStudent());
    }

    @Test
    public void leavingTheInfoPageBeforeTheNicknamesComeBackDoesNotCrash() throws Exception {
        // The latch holds every nicknames answer until the host has been destroyed.
        CountDownLatch answer = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        // The route handler blocks its server thread on the latch, so the app's requests stay
        // pending while the page is torn down.
        server.route("app-api/study/sys/nicknames", r -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and then still answers, so the counter is
                // incremented even if the wait is cut short.
                Thread.currentThread().interrupt();
            }
            answered.incrementAndGet();
            return "{\"code\":0,\"data\":[{\"nickname\":\"Leo\"}]}";
        });
        // Safe to append to from any thread that throws.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Replaced for the whole JVM during the test, so a crash on any thread is recorded instead
        // of ending the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ActivityController<MyXPageActivityReSize> host = openHost(RegisterEnterInfoFragmentNew.class);
            // the user leaves the page while both name lists are still loading
            host.pause().stop().destroy();
            answer.countDown();
            // Two requests reach the route, one for each name list, so the test waits until both
            // have been answered.
            AppTestSupport.waitUntil(() -> answered.get() == 2);
            // Gives the answers time to travel back to the app, then runs whatever they posted to
            // the main looper.
            Thread.sleep(500);
            AppTestSupport.idle(300);
        } finally {
            // Counting down again is a no-op once the latch is at zero, and it frees blocked
            // handlers if the test failed before release.
            answer.countDown();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The failure message lists every exception that was caught.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
