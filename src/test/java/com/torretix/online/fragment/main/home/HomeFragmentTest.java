package com.torretix.online.fragment.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.classroom.ZoomActivity;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.MainActivityTest;
import com.torretix.online.core.webview.XPageWebViewFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.api.ApiServer;

/** Home (J10, J12): the student's upcoming lessons, the trial-lesson row, quick entries, the message icon, entering a lesson. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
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
    public void homeListsLessonsAndOpensAllQuickEntriesAndMessages() throws Exception {
        MainActivity main = MainActivityTest.startLoggedIn(server, "hana@example.com", "hana-pass-1");
        View home = ((HomeFragment) MainActivity.getFragments().get(0)).getView();
        AppTestSupport.waitUntil(() -> find(home, "Emma") != null);
        assertNotNull(find(home, "Daily Conversation"));
        // the trial lesson is still to be booked: its page, a quick entry's and a banner's are pages of the server
        home.findViewById(R.id.bt_ftl_reserve).performClick();
        assertEquals(server.baseUrl() + "ftl/", openedPage());
        ((View) find(home, "Textbooks").getParent()).performClick();
        assertEquals(server.baseUrl() + "m/textbooks/", openedPage());
        AppTestSupport.waitUntil(() -> SpecialCurriculumDetailFragmentTest.banner(home) != null
                && SpecialCurriculumDetailFragmentTest.banner(home).getViewPager().getChildCount() > 0);
        SpecialCurriculumDetailFragmentTest.banner(home).getViewPager().getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "campaign/spring/?specialId=1", openedPage());

        // "All" among the quick entries opens the grid of every entry, the store among them
        ((View) find(home, "All").getParent()).performClick();
        AppTestSupport.idle(500);
        Object page = ((XPageActivity) AppTestSupport.startNext()).getActiveFragment();
        assertTrue(page instanceof AllQuickEntryFragment);
        View grid = ((AllQuickEntryFragment) page).getView();
        // every entry the server has, beyond the three of home
        androidx.recyclerview.widget.RecyclerView all = grid.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> all.getAdapter().getItemCount() == 5);

        // the message icon opens the message centre
        home.findViewById(R.id.home_icon_message).performClick();
        AppTestSupport.idle(500);
        assertEquals("MessageFragmentPage", ((XPageActivity) AppTestSupport.startNext()).getActiveFragment().getClass().getSimpleName());
    }

    @Test
    public void aZoomStudentEntersTheLessonAsItsWebPage() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        AppTestSupport.logIn("leo@example.com", "leo-pass-6");
        ZoomActivity room = AppTestSupport.enterLesson("Daily Conversation");
        android.webkit.WebView page = room.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "zoom/j/8812345678", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aTrialLessonStillToComeShowsAsOpenToEnter() throws Exception {
        // Daily Conversation, Hana's lesson with Emma tomorrow, is a trial (FTL) curriculum
        com.google.gson.JsonObject dc = server.state.getAsJsonArray("curriculums").get(0).getAsJsonObject();
        dc.addProperty("is_ftl", 1);
        try {
            MainActivity main = MainActivityTest.startLoggedIn(server, "hana@example.com", "hana-pass-1");
            View home = ((HomeFragment) MainActivity.getFragments().get(0)).getView();
            AppTestSupport.waitUntil(() -> find(home, "Daily Conversation") != null);
            View row = find(home, "Daily Conversation");
            while (row.findViewById(R.id.tv_lesson_status) == null) row = (View) row.getParent();
            assertEquals(main.getString(R.string.VT_Home_OnClass), ((TextView) row.findViewById(R.id.tv_lesson_status)).getText().toString());
        } finally {
            dc.remove("is_ftl");
        }
    }

    /** The address that the web page opened by the last tap loaded. */
    private static String openedPage() {
        AppTestSupport.idle(300);
        XPageActivity web = AppTestSupport.startNext();
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.getActiveFragment().getView()).getLastLoadedUrl();
    }

    /** The page on top of the activity's page stack. */
    public static androidx.fragment.app.Fragment top(androidx.fragment.app.FragmentActivity a) {
        List<androidx.fragment.app.Fragment> all = a.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    /** The first TextView under {@code root} showing {@code text}, or null. */
    public static View find(View root, String text) {
        List<View> out = new ArrayList<>();
        collect(root, text, out);
        return out.isEmpty() ? null : out.get(0);
    }

    private static void collect(View v, String text, List<View> out) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }
}
