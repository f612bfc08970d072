package com.torretix.online.fragment.main.home;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.find;
import static com.torretix.online.fragment.main.home.HomeFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.MainActivityTest;
import com.google.gson.JsonObject;
import com.torretix.online.fragment.main.lesson.BookingSteps;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeSpecialLessonDialog;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.api.ApiServer;

/** The special curriculum (J10): on a site that allows it, home's campaign banner opens the curriculum, its lessons and one lesson's page. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCurriculumDetailFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        server.state.getAsJsonArray("site_configs").get(0).getAsJsonObject().addProperty("special_lesson_allow", 1);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void springCampBannerOpensItsLessonsAndBooksTravelTalk() throws Exception {
        MainActivityTest.startLoggedIn(server, "hana@example.com", "hana-pass-1");
        assertTrue(MainActivity.getFragments().get(0) instanceof HomeSpecialFragment);
        View home = ((HomeFragment) MainActivity.getFragments().get(0)).getView();
        AppTestSupport.waitUntil(() -> banner(home) != null && banner(home).getViewPager().getChildCount() > 0);
        // the first banner, the spring campaign, links to special curriculum 1
        banner(home).getViewPager().getChildAt(0).performClick();
        AppTestSupport.idle(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ActivityController<XPageActivity> page = Robolectric.buildActivity((Class<XPageActivity>) Class.forName(next.getComponent().getClassName()), next).setup();
        XPageActivity host = page.get();
        View detail = ((SpecialCurriculumDetailFragment) host.getActiveFragment()).getView();
        // here the answers to the requests sent on resuming come back before the page's first
        // layout pass has bound the header (on a device that pass comes first): the user leaves
        // the page and comes back to it, which loads it again
        AppTestSupport.waitUntil(() -> "2".equals(((TextView) detail.findViewById(R.id.tv_count)).getText().toString()));
        page.pause().resume();
        AppTestSupport.waitUntil(() -> find(detail, "Travel Talk") != null);
        assertNotNull(find(detail, "Spring Speaking Camp"));
        // header, the lessons' heading, both lessons, footer
        assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_special)).getAdapter().getItemCount());
        assertNotNull(find(detail, "12" + host.getString(R.string.special_lesson_reserved_count)));

        // a lesson's row opens its page, whose reserve button opens the time picker
        View row = find(detail, "Travel Talk");
        while (row.getId() != R.id.ll_container) row = (View) row.getParent();
        row.performClick();
        AppTestSupport.idle(500);
        XPageActivity lessonHost = AppTestSupport.startNext();
        assertEquals(SpecialLessonDetailFragment.class, lessonHost.getActiveFragment().getClass());
        View lesson = lessonHost.getActiveFragment().getView();
        assertNotNull(find(lesson, "Ask the way, check in and chat with people you meet on a trip."));
        assertEquals("Free", ((TextView) lesson.findViewById(R.id.tv_ticket_count)).getText().toString());
        lesson.findViewById(R.id.tv_lesson_reserve).performClick();
        AppTestSupport.waitUntil(() -> top(lessonHost) instanceof SelectTimeSpecialLessonDialog);

        // the day after tomorrow at 17:00: of the teachers free then, only Sofia teaches the lesson
        SelectTimeSpecialLessonDialog times = (SelectTimeSpecialLessonDialog) top(lessonHost);
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(2);
        BookingSteps.pickDayAndTime(times.getDialog().getWindow().getDecorView(), day.getDayOfMonth(), "17:00");
        times.getBinding().txSure.performClick();
        AppTestSupport.idle(500);
        XPageActivity search = AppTestSupport.startNext();
        View teachers = search.getActiveFragment().getView();
        View sofia = BookingSteps.card(teachers, "Sofia");
        assertNull(find(teachers, "Emma"));
        sofia.findViewById(R.id.s_button).performClick();

        // booked with the campaign ticket, not with points
        JsonObject booked = BookingSteps.confirmReserve(server, search, day + " 17:00");
        assertEquals(2101, booked.get("curriculum_id").getAsInt());
        assertEquals(3003, booked.get("teacher_id").getAsInt());
        assertEquals(1, server.state.getAsJsonArray("special_tickets").get(0).getAsJsonObject().get("remain").getAsInt());
        assertEquals("120", server.state.getAsJsonArray("students").get(0).getAsJsonObject().get("points").getAsString());

        // back on the curriculum: Travel Talk is booked, one more booking counted
        search.finish();
        lessonHost.finish();
        page.pause().resume();
        AppTestSupport.waitUntil(() -> find(detail, "13" + host.getString(R.string.special_lesson_reserved_count)) != null);
        View travel = find(detail, "Travel Talk");
        while (travel.getId() != R.id.ll_container) travel = (View) travel.getParent();
        assertEquals("已预约", ((TextView) travel.findViewById(R.id.tv_reserve_status)).getText().toString());
    }

    /** The home page's banner under {@code v}, or null. */
    static MySimpleImageBanner banner(View v) {
        if (v instanceof MySimpleImageBanner) return (MySimpleImageBanner) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MySimpleImageBanner b = banner(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
