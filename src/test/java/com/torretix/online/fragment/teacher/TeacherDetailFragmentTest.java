package com.torretix.online.fragment.teacher;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import standin.api.ApiServer;

/** Searching teachers (J14): the search sub-tab, a teacher's detail (info tab), his schedule dialog. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDetailFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        for (JsonElement e : server.state.getAsJsonArray("students")) {
            e.getAsJsonObject().addProperty("completed_ftl", 1);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void searchLiamAndOpenHisSchedule() throws Exception {
        MainActivity main = com.torretix.online.activity.MainActivityTest.startLoggedIn(server, "hana@example.com", "hana-pass-1");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_3)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        AppTestSupport.idle(500);
        View lessons = com.torretix.online.fragment.main.lesson.LessonFragment.getInstance().getView();
        find(lessons, main.getString(R.string.VT_Mine_SearcheTeacher)).performClick();
        AppTestSupport.idle(500);

        // the search page lists the teachers; a keyword narrows them to Liam
        View search = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.torretix.online.fragment.main.lesson.SearchTeacher).findFirst().get().getView();
        AppTestSupport.waitUntil(() -> find(search, "Emma") != null);
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("Liam");
        search.findViewById(R.id.img_schedule).performClick();
        View list = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> find(list, "Emma") == null && find(list, "Liam") != null);
        View card = find(list, "Liam");
        while (card.getId() != R.id.card_view) card = (View) card.getParent();
        card.performClick();
        AppTestSupport.idle(500);

        // his detail, on the info tab
        XPageActivity detail = AppTestSupport.startNext();
        assertEquals(TeacherDetailFragmentPage.class, detail.getActiveFragment().getClass());
        View page = detail.getActiveFragment().getView();
        AppTestSupport.waitUntil(() -> find(page, "Former sales manager; I help you sound confident in meetings.") != null);

        // his schedule opens with the first curriculum both share
        page.findViewById(R.id.reserve_button).performClick();
        AppTestSupport.idle(500);
        View schedule = ShadowDialog.getShownDialogs().stream().map(d -> d.getWindow().getDecorView())
                .filter(v -> v.findViewById(R.id.change_curriculum) != null).findFirst().get();
        AppTestSupport.waitUntil(() -> find(schedule, "Daily Conversation") != null);
        assertNotNull(find(schedule, "Liam"));
    }
}
