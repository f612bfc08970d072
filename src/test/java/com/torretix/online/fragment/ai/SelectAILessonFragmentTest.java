package com.torretix.online.fragment.ai;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.fragment.main.lesson.BookingSteps;
import com.torretix.online.fragment.main.lesson.GroupFragmentPage;
import com.torretix.online.fragment.main.lesson.LessonFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveAIFragment;
import com.torretix.online.fragment.main.my.MyFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.api.ApiServer;

/**
 * Booking on site 100, which has AIGC curricula and group lessons: the booking page's AI tab and the page that picks one of
 * the student's AI lessons, booked as a lesson of the AI curriculum and then shown booked among my AI lessons (J18); the
 * group-lesson list (J19).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAILessonFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BookingSteps.startServer();
        // Hana's account moves to site 100, whose config (the app's assets/master/site_config.json, and the server's) has an
        // AIGC curriculum; the server's site 100 has the group and AIGC banners of seed-booking.json
        server.state.getAsJsonArray("students").get(0).getAsJsonObject().addProperty("site_id", 100);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The booking page's AI tab shows the newest AI lesson not yet booked; its card opens the page of all the student's AI lessons. */
    private static SelectAILessonFragment openAiLessons(View reserve) throws Exception {
        reserve.findViewById(R.id.rb_ai_lesson).performClick();
        AppTestSupport.waitUntil(() -> find(reserve, "Talk about yourself in a job interview") != null);
        View card = find(reserve, "Talk about yourself in a job interview");
        while (card.getId() != R.id.item_view) card = (View) card.getParent();
        card.performClick();
        AppTestSupport.idle(500);
        return (SelectAILessonFragment) ((XPageActivity) AppTestSupport.startNext()).getActiveFragment();
    }

    @Test
    public void pickTheEmailLessonAndBookItShowsBookedInMyAiLessons() throws Exception {
        MainActivity main = BookingSteps.openLessonTab(server);
        View reserve = NormalReserveAIFragment.getInstance().getView();

        // the page lists all of the student's AI lessons; pick the e-mail one and confirm
        SelectAILessonFragment select = openAiLessons(reserve);
        RecyclerView list = select.getView().findViewById(R.id.rv_ai_lesson);
        AppTestSupport.waitUntil(() -> find(list, "A polite e-mail to a new client") != null && find(list, "Talk about yourself in a job interview") != null);
        View row = find(list, "A polite e-mail to a new client");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        select.getView().findViewById(R.id.btn_ai_confirm).performClick();
        AppTestSupport.idle(300);

        // back on the booking page, the picked lesson is the one to book: a time, the teachers of the AI curriculum free then
        AppTestSupport.waitUntil(() -> find(reserve, "A polite e-mail to a new client") != null);
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(2);
        XPageActivity search = BookingSteps.searchAt(main, reserve, day, "19:00");
        BookingSteps.card(search.getActiveFragment().getView(), "Emma").findViewById(R.id.s_button).performClick();
        JsonObject booked = BookingSteps.confirmReserve(server, search, day + " 19:00");
        assertEquals(2201, booked.get("curriculum_id").getAsInt());

        // my AI lessons show it booked, at its time (the row's state and time)
        search.finish();
        BookingSteps.tapTab(main, 3);
        ((MyFragment) MainActivity.getFragments().get(3)).getBinding().menuMyAi.performClick();
        AppTestSupport.idle(300);
        MyAILessonFragment mine = (MyAILessonFragment) ((XPageActivity) AppTestSupport.startNext()).getActiveFragment();
        RecyclerView lessons = mine.getView().findViewById(R.id.rv_ai_lesson);
        AppTestSupport.waitUntil(() -> find(lessons, day + " 19:00") != null);
        View bookedRow = find(lessons, day + " 19:00");
        while (bookedRow.getParent() != lessons) bookedRow = (View) bookedRow.getParent();
        assertEquals(mine.getString(R.string.VT_AI_HAS_RESERVED), ((TextView) bookedRow.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void tickingTheBoxThenTappingTheRowUnpicksTheLesson() throws Exception {
        BookingSteps.openLessonTab(server);
        View reserve = NormalReserveAIFragment.getInstance().getView();
        SelectAILessonFragment select = openAiLessons(reserve);
        RecyclerView list = select.getView().findViewById(R.id.rv_ai_lesson);
        AppTestSupport.waitUntil(() -> find(list, "A polite e-mail to a new client") != null);
        View row = find(list, "A polite e-mail to a new client");
        while (row.getParent() != list) row = (View) row.getParent();
        // the user ticks the box itself, then changes their mind and taps the row
        CheckBox box = row.findViewById(R.id.cb_select);
        box.performClick();
        AppTestSupport.idle(300);
        row.performClick();
        AppTestSupport.idle(300);
        assertFalse(box.isChecked());
        assertTrue(select.getMSelectLessons().isEmpty());
    }

    @Test
    public void pullingThePickListUpLoadsTheNextPage() throws Exception {
        // Hana has made 22 more AI lessons, in October, before her two: the list comes 20 at a time
        java.util.List<com.google.gson.JsonElement> added = AppTestSupport.addAiLessons(server, 22);
        try {
            BookingSteps.openLessonTab(server);
            SelectAILessonFragment select = openAiLessons(NormalReserveAIFragment.getInstance().getView());
            RecyclerView list = select.getView().findViewById(R.id.rv_ai_lesson);
            AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
            // she pulls the list up for more: the last four follow the first twenty
            com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = select.getView().findViewById(R.id.refreshLayout);
            AppTestSupport.pullUp(refresh);
            assertEquals(24, list.getAdapter().getItemCount());
        } finally {
            added.forEach(server.state.getAsJsonArray("ai_lessons")::remove);
        }
    }

    @Test
    public void groupTabListsTheSitesGroupLessonsAndOpensOne() throws Exception {
        MainActivity main = BookingSteps.openLessonTab(server);
        // the booking page offers the AI lessons itself here, so the AIGC banner tab stays off
        assertNull(find(LessonFragment.getInstance().getView(), main.getString(R.string.AIGC_TAB)));
        BookingSteps.tapSubTab(main, R.string.SmallClass);
        View group = LessonFragment.getInstance().getChildFragmentManager().getFragments().stream().filter(f -> f instanceof GroupFragmentPage).findFirst().get().getView();
        RecyclerView list = group.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // the second banner opens its page in the app's web page
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        AppTestSupport.idle(300);
        XPageActivity web = AppTestSupport.startNext();
        assertEquals(server.baseUrl() + "m/group/kids-stage/",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.getActiveFragment().getView()).getLastLoadedUrl());
    }
}
