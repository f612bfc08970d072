/*
 * Starts TheRouter's content provider as the app's manifest would, waits until its route parsers
 * are in place and logs in. Then it builds XPageTransferActivity with a "pageName" extra and
 * checks either the fragment that became active or that the activity is finishing. The open helper
 * gives the looper 300 ms, so the page has time to be added before it is checked.
 */
package com.torretix.online.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torretix.online.AppTestSupport;
import com.torretix.online.fragment.main.my.MySteps;
import com.torretix.online.fragment.my_calendar.CalendarScheduleFragmen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** The router's entry: XPageTransferActivity opens the page registered under the name it is given (the extra TheRouter injects). */
@RunWith(RobolectricTestRunner.class)
public class XPageTransferActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static XPageTransferActivity open(String pageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XPageTransferActivity.class).putExtra("pageName", pageName);
        XPageTransferActivity activity = Robolectric.buildActivity(XPageTransferActivity.class, intent).setup().get();
        AppTestSupport.idle(300);
        return activity;
    }

    @Test
    public void opensThePageNamedInTheIntentAndClosesOnAnUnknownName() throws Exception {
        // the system starts the router's provider (from the manifest) with the app
        Robolectric.setupContentProvider(com.therouter.InnerTheRouterContentProvider.class, "com.mibera.online.therouter.TheRouteContentProvider");
        // The parser list can still be empty just after the provider is set up, and names would
        // not resolve until it fills, so the test polls.
        AppTestSupport.waitUntil(() -> !com.therouter.TheRouter.getParserList().isEmpty());
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        // A registered name: the activity stays open and shows the calendar schedule page.
        XPageTransferActivity calendar = open("myCalendarSchedule");
        assertTrue(calendar.getActiveFragment() instanceof CalendarScheduleFragmen);
        assertFalse(calendar.isFinishing());

        // For a name that no route knows, the activity closes itself.
        assertTrue(open("noSuchPage").isFinishing());
    }
}
