/*
 * Runs WeChat log-in under Robolectric against an API server started once for the class. A
 * SendAuth request goes through the WeChat SDK, the WXEntryActivity it starts is taken, and
 * weChatThenBindPhone then fills the phone screen, reads the SMS code from the server's recorded
 * state and submits it, returning the page that follows. The tests branch from there: a phone tied
 * to two accounts picks one, a new phone fills in a form. loggedOut clears token, session and
 * access token and points the app at the server; it runs before each test and again inside a test.
 * Activity starts are awaited by polling, then taken with startNext.
 */
package com.mibera.online.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.fragment.login.BindPhoneActivity;
import com.torretix.online.fragment.login.RegisterEnterInfoFragmentNew;
import com.torretix.online.fragment.login.SelectAccountFragment;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** WeChat log-in: WeChat's answer with an auth code, binding a phone, then choosing an account or making one; a bound user comes straight back in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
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
    public void loggedOut() {
        // Clearing token, log-in and access token makes the next WeChat answer take the full
        // binding path unless the server already holds a binding.
        TokenUtils.clearToken();
        SettingUtils.loginOut();
        SettingUtils.setAccessToken("");
        // Without this the app's requests would not reach the local server.
        SettingUtils.setApiURL(server.baseUrl()); // as CommonApp sets it at the start
    }

    private static void tap(View v) {
        v.performClick();
        // The 300 ms idle lets the work a click posts, such as a network reply, run before the
        // next step.
        AppTestSupport.idle(300);
    }

    private static void waitForNextActivity() throws InterruptedException {
        // peek leaves the queued start in place, so startNext or getNextStartedActivity can take
        // it afterwards.
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Logs in with WeChat (which answers with an auth code) and binds the phone with the code sent to it; returns the page that follows. */
    private static Activity weChatThenBindPhone(String phone) throws Exception {
        AppTestSupport.start();
        // sendReq must return true, or no entry activity is started.
        assertTrue(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), WXEntryActivity.WX_APP_ID, false).sendReq(authRequest()));
        Activity entry = AppTestSupport.startNext();
        assertTrue(entry instanceof WXEntryActivity);
        // no account has this WeChat user yet: a phone is asked for
        waitForNextActivity();
        Activity bind = AppTestSupport.startNext();
        assertTrue(bind instanceof BindPhoneActivity);
        ((EditText) bind.findViewById(R.id.text_phone)).setText(phone);
        tap(bind.findViewById(R.id.bt_send_code));
        // The server keys each sent code as "sms:43:" plus the phone; the wait ends once the code
        // exists, then its value is typed in.
        AppTestSupport.waitUntil(() -> server.state.getAsJsonObject("codes").has("sms:43:" + phone));
        ((EditText) bind.findViewById(R.id.text_code)).setText(server.state.getAsJsonObject("codes").get("sms:43:" + phone).getAsString());
        tap(bind.findViewById(R.id.login));
        waitForNextActivity();
        return AppTestSupport.startNext();
    }

    private static SendAuth.Req authRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "mibera";
        return req;
    }

    /**
     * Returns the student_id of the last binding whose openid starts with the prefix, or 0 when
     * none matches; the loop does not stop at the first match.
     */
    private static int boundStudent(String openidPrefix) {
        int id = 0;
        for (JsonElement e : server.state.getAsJsonArray("wechat_accounts")) {
            if (e.getAsJsonObject().get("openid").getAsString().startsWith(openidPrefix)) id = e.getAsJsonObject().get("student_id").getAsInt();
        }
        return id;
    }

    @Test
    public void phoneWithTwoAccountsChoosesOne() throws Exception {
        XPageActivity select = (XPageActivity) weChatThenBindPhone("13800000001"); // Hana's and Yui's phone
        assertTrue(select.getActiveFragment() instanceof SelectAccountFragment);
        RecyclerView accounts = select.findViewById(R.id.rv_select_account);
        assertEquals(2, accounts.getAdapter().getItemCount());
        // Measuring and laying out the list makes it create its rows; without a layout
        // getChildAt(0) returns null.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 2000);
        tap(accounts.getChildAt(0).findViewById(R.id.rl_item)); // Hana
        waitForNextActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, SettingUtils.getStudent().getId());
        // The first row's account, 1001, is both the session's student and the one the server
        // bound to the WeChat openid.
        assertEquals(1001, boundStudent("wx-"));
        // the same WeChat user, back after logging out, is logged in to the bound account at once
        loggedOut();
        assertTrue(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), WXEntryActivity.WX_APP_ID, false).sendReq(authRequest()));
        assertTrue(AppTestSupport.startNext() instanceof WXEntryActivity);
        // This time no phone screen comes: the next started activity is already MainActivity.
        waitForNextActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, SettingUtils.getStudent().getId());
    }

    @Test
    public void newPhoneMakesAnAccount() throws Exception {
        XPageActivity info = (XPageActivity) weChatThenBindPhone("13900000077");
        // For a phone with no account the page that follows shows the registration form as its
        // active fragment.
        RegisterEnterInfoFragmentNew page = (RegisterEnterInfoFragmentNew) info.getActiveFragment();
        View form = page.getView();
        ((EditText) form.findViewById(R.id.edt_name)).setText("Wang Lei");
        ((EditText) form.findViewById(R.id.et_eng_name)).setText("Leo");
        tap(form.findViewById(R.id.rb_male));
        tap(form.findViewById(R.id.rl_birthday));
        Dialog birthday = ShadowDialog.getLatestDialog();
        // Submits the picker without changing it, so the birthday takes the picker's starting
        // value.
        tap(birthday.findViewById(R.id.include_picker_tv_submit));
        tap(form.findViewById(R.id.btn_login));
        // the new account is filled in, logged in and, with no curricula yet, goes on to choose them
        waitForNextActivity();
        // No curricula on the new account, so log-in leads to the curricula screen rather than
        // MainActivity.
        assertEquals(FirstLoginSettingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Leo", SettingUtils.getStudent().getNickname());
        assertEquals("13900000077", SettingUtils.getStudent().getMobile());
    }
}
