package com.torretix.online.fragment.teacher;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import com.google.gson.JsonObject;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.fragment.main.lesson.BookingSteps;
import com.torretix.online.fragment.schedule.teacher.ChooesCurriculum;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.api.ApiServer;

/** Searching teachers (J14) and a teacher's detail (J15): info and review tabs, booking from his schedule. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDetailFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BookingSteps.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the lessons tab: search teacher, Liam by keyword, his card: his detail page, loaded. */
    private static XPageActivity openLiam(MainActivity main) throws Exception {
        BookingSteps.tapSubTab(main, R.string.VT_Mine_SearcheTeacher);

        // the search page lists the teachers; a keyword narrows them to Liam
        View search = com.torretix.online.fragment.main.lesson.LessonFragment.getInstance().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.torretix.online.fragment.main.lesson.SearchTeacher).findFirst().get().getView();
        AppTestSupport.waitUntil(() -> find(search, "Emma") != null);
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("Liam");
        search.findViewById(R.id.img_schedule).performClick();
        View list = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> find(list, "Emma") == null);
        BookingSteps.card(list, "Liam").performClick();
        AppTestSupport.idle(500);
        XPageActivity detail = AppTestSupport.startNext();
        assertEquals(TeacherDetailFragmentPage.class, detail.getActiveFragment().getClass());
        AppTestSupport.waitUntil(() -> find(detail.getActiveFragment().getView(), "Former sales manager; I help you sound confident in meetings.") != null);
        return detail;
    }

    /** The schedule dialog shown over the detail page. */
    private static View schedule() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).map(d -> d.getWindow().getDecorView())
                .filter(v -> v.findViewById(R.id.change_curriculum) != null).findFirst().get();
    }

    @Test
    public void searchLiamAndOpenHisSchedule() throws Exception {
        MainActivity main = BookingSteps.openLessonTab(server);
        View page = openLiam(main).getActiveFragment().getView();

        // his schedule opens with the first curriculum both share
        page.findViewById(R.id.reserve_button).performClick();
        AppTestSupport.idle(500);
        View schedule = schedule();
        AppTestSupport.waitUntil(() -> find(schedule, "Daily Conversation") != null);
        assertNotNull(find(schedule, "Liam"));
    }

    @Test
    public void reviewTabShowsHisReviews() throws Exception {
        MainActivity main = BookingSteps.openLessonTab(server);
        XPageActivity detail = openLiam(main);
        View page = detail.getActiveFragment().getView();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabSegment1)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        AppTestSupport.waitUntil(() -> find(page, "Great role plays for meetings.") != null);
        assertNotNull(find(page, "Aoi"));
        // Emma's reviews are not his
        assertEquals(null, find(page, "Emma makes every lesson fun."));
    }

    @Test
    public void bookLiamFromHisScheduleInAnotherCurriculum() throws Exception {
        MainActivity main = BookingSteps.openLessonTab(server);
        XPageActivity detail = openLiam(main);
        View page = detail.getActiveFragment().getView();
        page.findViewById(R.id.reserve_button).performClick();
        AppTestSupport.idle(500);
        View schedule = schedule();
        AppTestSupport.waitUntil(() -> find(schedule, "Daily Conversation") != null);

        // another curriculum: the curriculum page lists the ones Liam teaches; Business English, next
        schedule.findViewById(R.id.change_curriculum).performClick();
        AppTestSupport.idle(300);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        XPageActivity chooser = AppTestSupport.startNext();
        assertEquals(ChooesCurriculum.class, chooser.getActiveFragment().getClass());
        View curricula = chooser.getActiveFragment().getView();
        androidx.recyclerview.widget.RecyclerView rows = curricula.findViewById(R.id.curriculum_recycler);
        AppTestSupport.waitUntil(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return find(curricula, "Business English") != null;
        });
        assertEquals(null, find(curricula, "Kids Phonics"));
        View row = find(curricula, "Business English");
        while (row.getId() != R.id.item) row = (View) row.getParent();
        row.performClick();
        curricula.findViewById(R.id.img_next).performClick();
        AppTestSupport.idle(300);
        shadowOf(detail).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppTestSupport.waitUntil(() -> find(schedule(), "Business English") != null);

        // the day after tomorrow at 12:00, then the confirm button
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(2);
        pickFreeTime(schedule(), day, "12:00");

        // the reserve dialog, then the booking
        JsonObject booked = BookingSteps.confirmReserve(server, detail, day + " 12:00");
        assertNotNull(booked);
        assertEquals(3002, booked.get("teacher_id").getAsInt());
        assertEquals(2002, booked.get("curriculum_id").getAsInt());

        // the lesson is among the student's lessons on home
        BookingSteps.waitOnHome(main, detail, day + " 12:00-12:25");
    }

    @Test
    public void aTimeJustBookedFromHisScheduleIsNoLongerOffered() throws Exception {
        MainActivity main = BookingSteps.openLessonTab(server);
        XPageActivity detail = openLiam(main);
        View page = detail.getActiveFragment().getView();
        page.findViewById(R.id.reserve_button).performClick();
        AppTestSupport.idle(500);
        // the schedule dialog shown last: this case's, not one an earlier case left open
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Daily Conversation") != null);
        View schedule = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // four days on at 12:30, booked
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(4);
        View grid = pickFreeTime(schedule, day, "12:30");
        assertNotNull(BookingSteps.confirmReserve(server, detail, day + " 12:30"));

        // the schedule behind marks that time as taken, not bookable a second time
        AppTestSupport.waitUntil(() -> find(grid, "12:30") != null && find(grid, "12:30").getTag() != null && (int) find(grid, "12:30").getTag() == 1);
    }

    /** Picks the day in the schedule, then its free time, then the confirm button; returns the time grid. */
    private static View pickFreeTime(View schedule, LocalDate day, String time) throws Exception {
        withTag(schedule.findViewById(R.id.top_day_view), day.toString()).performClick();
        View grid = schedule.findViewById(R.id.flowlayout);
        AppTestSupport.waitUntil(() -> find(grid, time) != null && find(grid, time).getTag() != null && (int) find(grid, time).getTag() == 0);
        View tag = find(grid, time);
        while (tag.getParent() != grid) tag = (View) tag.getParent();
        tag.performClick();
        tap(schedule.findViewById(R.id.img_schedule_sure));
        return grid;
    }

    /** A tap (down, up at one spot) as a finger gives it, for views that act on touches. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The first view under {@code root} with a click listener and this tag. */
    static View withTag(View root, Object tag) {
        if (tag.equals(root.getTag()) && root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = withTag(((ViewGroup) root).getChildAt(i), tag);
                if (f != null) return f;
            }
        }
        return null;
    }
}
