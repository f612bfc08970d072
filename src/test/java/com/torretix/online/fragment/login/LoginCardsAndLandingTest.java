/*
 * Robolectric tests of the card log-in page, which holds a phone card and an e-mail card in a
 * ViewPager, and of the landing page. open first starts the app with no one logged in. It then
 * builds a MyXPageActivity from the intent that CorePageManager makes for the page's registered
 * name, so each page is reached by the name the app uses for it. Every step taps and then idles.
 * nextActivity waits for the next started activity, consumes it and returns its class name for the
 * assertion.
 */
package com.torretix.online.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.MyXPageActivity;
import com.torretix.online.fragment.landing_page.LandingFragmentPage;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** The card log-in page (phone card, e-mail card) and the landing page, each opened under its registered name. */
@RunWith(RobolectricTestRunner.class)
public class LoginCardsAndLandingTest {
    /**
     * Shared by all tests; started once and stopped after the class.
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

    /**
     * Each tap is followed by idle(300), so the work queued by the click runs before the next
     * step.
     */
    private static void tap(View v) {
        v.performClick();
        AppTestSupport.idle(300);
    }

    /** The app started with no one logged in, then the page opened under its registered name. */
    private static XPageActivity open(Class<?> page) {
        AppTestSupport.start();
        XPageActivity host = Robolectric.buildActivity(MyXPageActivity.class, CorePageManager.buildIntent(
                RuntimeEnvironment.getApplication(), MyXPageActivity.class, PageConfig.getPageInfo(page).getName(),
                page, new Bundle(), CoreAnim.none)).setup().get();
        AppTestSupport.idle(300);
        return host;
    }

    /**
     * Waits with peek, which leaves the intent queued, then takes it with getNextStartedActivity,
     * so each call consumes exactly one start.
     */
    private static String nextActivity() throws InterruptedException {
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logInOnThePhoneCard() throws Exception {
        XPageActivity host = open(LoginPhoneAndEmailFragmentPage.class);
        // The phone card is reached through its getInstance rather than through the host's view
        // tree.
        View card = PhoneCardFragmentPage.getInstance().getView();
        View login = host.findViewById(R.id.login);
        ((EditText) card.findViewById(R.id.text_email)).setText("13800000002");
        tap(card.findViewById(R.id.bt_send_code));
        // Waits until the server's codes object holds an entry for this number, which is the code
        // it issued.
        AppTestSupport.waitUntil(() -> server.state.getAsJsonObject("codes").has("sms:43:13800000002"));
        AppTestSupport.idle(100);
        String code = server.state.getAsJsonObject("codes").get("sms:43:13800000002").getAsString();
        ((EditText) card.findViewById(R.id.text_password)).setText(code);
        // The login button is enabled once both the number and the code are filled in.
        assertTrue(login.isEnabled());
        tap(host.findViewById(R.id.check)); // agrees to the privacy policy and terms
        tap(login);
        // Student 1002 signs in by phone and is sent to the first-login setting.
        assertEquals(FirstLoginSettingActivity.class.getName(), nextActivity());
        assertEquals(1002, SettingUtils.getStudent().getId());
    }

    /** The user swipes to the e-mail card and types Hana's address; returns the card. */
    private static View emailCardWithHanasAddress(XPageActivity host) {
        ((ViewPager) host.findViewById(R.id.vp)).setCurrentItem(1);
        // Setting item 1 shows the e-mail card; the idle lets the pager create it before
        // getInstance is read.
        AppTestSupport.idle(300);
        View card = EmailCardFragmentPage.getInstance().getView();
        ((EditText) card.findViewById(R.id.text_email)).setText("hana@example.com");
        return card;
    }

    @Test
    public void logInOnTheEmailCard() throws Exception {
        XPageActivity host = open(LoginPhoneAndEmailFragmentPage.class);
        View card = emailCardWithHanasAddress(host);
        View login = host.findViewById(R.id.login);
        assertTrue(!login.isEnabled()); // no password yet
        ((EditText) card.findViewById(R.id.text_password)).setText("not-her-password");
        tap(login);
        // The wrong password shows the app's login_error string and stores no student.
        AppTestSupport.waitUntil(() -> host.getString(R.string.login_error).equals(AppTestSupport.lastToast()));
        assertNull(SettingUtils.getStudent());

        ((EditText) card.findViewById(R.id.text_password)).setText("hana-pass-1");
        tap(login);
        // With the right password this student goes straight to MainActivity, unlike the phone
        // student.
        assertEquals(MainActivity.class.getName(), nextActivity());
        assertEquals(1001, SettingUtils.getStudent().getId());
    }

    @Test
    public void aWrongPasswordOnTheEmailCardIsToldOnce() throws Exception {
        XPageActivity host = open(LoginPhoneAndEmailFragmentPage.class);
        View card = emailCardWithHanasAddress(host);
        ((EditText) card.findViewById(R.id.text_password)).setText("not-her-password");
        tap(host.findViewById(R.id.check));
        // Counted before the tap, so the difference afterwards counts only the toasts from this
        // log-in.
        int before = ShadowToast.shownToastCount();
        tap(host.findViewById(R.id.login));
        AppTestSupport.waitUntil(() -> host.getString(R.string.login_error).equals(AppTestSupport.lastToast()));
        // The extra idle gives any second toast time to appear before the count is taken.
        AppTestSupport.idle(300);
        // only the app's own message, not the server's text as well
        assertEquals(1, ShadowToast.shownToastCount() - before);
        assertNull(SettingUtils.getStudent());
    }

    @Test
    public void landingPageShowsTheServersBannersAndOpensOne() throws Exception {
        XPageActivity host = open(LandingFragmentPage.class);
        SimpleImageBanner banner = host.findViewById(R.id.banner);
        // The banner adapter must hold the server's two banners, and the list below it five items.
        AppTestSupport.waitUntil(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == 2);
        RecyclerView list = host.findViewById(R.id.recycler);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);

        // Tapping the first banner starts a web page whose URL travels in the page args bundle
        // under Utils.KEY_URL.
        tap(banner.getViewPager().getChildAt(0));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://cn.landing.example/k/m/trial/", web.getBundleExtra(CorePageManager.KEY_PAGE_ARGS).getString(Utils.KEY_URL));
    }
}
