/*
 * Covers weekly recurring bookings under Robolectric against a local API server: picking a weekday
 * and time on the fixed sub-tab, searching for teachers who are free then every week, ordering,
 * and stopping an order from the my tab. The UI steps share pickNoon and weekdays, which map a
 * weekday number (0 for Sunday up to 6 for Saturday) onto the time dialog's seven day views.
 * Results are checked in the server's JSON state by counting the lesson records whose
 * lesson_order_id points at the order. The stop test creates its order directly through call, a
 * plain HTTP GET that returns the response's data object, and goes through the UI only to stop it.
 * Dates are taken in the Asia/Tokyo zone, and the server is shared by all tests in the class.
 */
package com.torretix.online.fragment.fix_order;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.find;
import static com.torretix.online.fragment.main.home.HomeFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.fragment.main.lesson.BookingSteps;
import com.torretix.online.fragment.main.lesson.FixFragment;
import com.torretix.online.fragment.main.lesson.SearchPageTeacherFixFragment;
import com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialog;
import com.torretix.online.fragment.reserve.ReserveFixFragmentPage;
import com.torretix.online.fragment.reserve.ReserveFixOkPage;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;

import standin.api.ApiServer;

/** Fixed (recurring) booking (J16): the fixed sub-tab, weekday and time, teachers free then every week, the order. */
@RunWith(RobolectricTestRunner.class)
public class FixedBookingTest {
    /**
     * Started once through BookingSteps, so orders and lessons made by one test stay in its state
     * for later tests.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BookingSteps.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void orderLiamEveryWeekAtNoon() throws Exception {
        // Logs in and opens the lessons tab; the fixed sub-tab is then picked by its label.
        MainActivity main = BookingSteps.openLessonTab(server);
        BookingSteps.tapSubTab(main, R.string.Regularteacher);
        View fix = FixFragment.getInstance().getView();

        // the weekday of the day after tomorrow, 12:00, confirm
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(2);
        // Maps java.time's Monday=1 to Sunday=7 onto the dialog's numbering, where Sunday is 0;
        // for example Wednesday stays 3 while Sunday becomes 0 instead of 7, which would run past
        // the end of the seven-view weekdays array.
        int weekday = day.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : day.getDayOfWeek().getValue();
        SelectFixTimeDialog times = pickNoon(main, fix, weekday);
        times.getBinding().txSure.performClick();
        AppTestSupport.idle(300);

        // search: Liam is free then every week; his card asks for the first date
        fix.findViewById(R.id.bt_search).performClick();
        AppTestSupport.idle(500);
        // The search opens as a new activity, which startNext starts.
        XPageActivity search = AppTestSupport.startNext();
        assertEquals(SearchPageTeacherFixFragment.class, search.getActiveFragment().getClass());
        View list = search.getActiveFragment().getView();
        View card = BookingSteps.card(list, "Liam");
        // A teacher who is not free at that weekday and time every week is left out of the
        // results.
        assertEquals(null, find(list, "Emma"));
        card.performClick();
        // The teacher's first-date dialog fills its date buttons after it opens, so this waits
        // until the first button is present and visible.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_time1) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_time1).getVisibility() == View.VISIBLE);
        View first = ShadowDialog.getLatestDialog().findViewById(R.id.btn_time1);
        // The first offered date is expected to be the chosen day itself, shown in ISO form
        // (yyyy-MM-dd).
        assertEquals(day.toString(), ((android.widget.TextView) first).getText().toString());
        first.performClick();
        AppTestSupport.idle(500);

        // the order page: the teacher, every week on that day at 12:00, the first date, the cost; confirm, sure
        XPageActivity confirm = AppTestSupport.startNext();
        assertEquals(ReserveFixFragmentPage.class, confirm.getActiveFragment().getClass());
        View page = confirm.getActiveFragment().getView();
        // The order page has finished loading when the cost appears.
        AppTestSupport.waitUntil(() -> find(page, "3pts") != null);
        assertNotNull(find(page, "Liam"));
        // The weekly line joins the localized "every week" text, the weekday name for the same
        // index, and the time.
        assertNotNull(find(page, main.getString(R.string.VT_OrderProper_EveryWeek) + com.torretix.online.utils.DateUtil.getWeek(main, weekday) + " 12:00"));
        assertNotNull(find(page, day + " 12:00"));
        page.findViewById(R.id.s_button).performClick();
        AppTestSupport.idle(300);
        View sure = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.VT_Global_Sure));
        sure.performClick();
        // Started activities are queued on the shadow application until they are taken.
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        AppTestSupport.waitUntil(() -> {
            // what the app hands to other apps (no component of its own) is not its page
            while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
                System.out.println("started elsewhere: " + app.getNextStartedActivity());
            }
            return app.peekNextStartedActivity() != null;
        });
        XPageActivity ok = AppTestSupport.startNext();
        assertEquals(ReserveFixOkPage.class, ok.getActiveFragment().getClass());

        // the order stands, with its first weeks of lessons
        JsonObject order = null;
        for (JsonElement e : server.state.getAsJsonArray("lesson_orders")) {
            JsonObject o = e.getAsJsonObject();
            // Finds the order by teacher id 3002 and its 12:00 start; if several match, the last
            // one in the list is kept.
            if (o.get("teacher_id").getAsInt() == 3002 && o.get("time_from").getAsString().equals("12:00")) order = o;
        }
        assertNotNull(order);
        assertEquals(weekday, order.get("day_of_week").getAsInt());
        int booked = 0;
        for (JsonElement e : server.state.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            // The lesson's order id and the order's id are compared as JSON values.
            if (l.has("lesson_order_id") && l.get("lesson_order_id").equals(order.get("id"))) booked++;
        }
        // Ordering books a run of lessons up front; the test expects four.
        assertEquals(4, booked);
    }

    @Test
    public void aTimePickedBeforeAnotherWeekdayIsNotConfirmedForIt() throws Exception {
        MainActivity main = BookingSteps.openLessonTab(server);
        BookingSteps.tapSubTab(main, R.string.Regularteacher);
        View fix = FixFragment.getInstance().getView();

        // a weekday other than the one ordered above, 12:00
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(3);
        // Same Sunday-to-0 mapping as in the first test, here for the day three days ahead.
        int weekday = day.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : day.getDayOfWeek().getValue();
        SelectFixTimeDialog times = pickNoon(main, fix, weekday);

        // then the next weekday, and confirm without a time for it: the dialog stays open
        weekdays(times)[(weekday + 1) % 7].performClick();
        AppTestSupport.idle(200);
        times.getBinding().txSure.performClick();
        AppTestSupport.idle(300);
        // The dialog stays on top because the weekday now selected has no time.
        assertTrue(top(main) instanceof SelectFixTimeDialog);
    }

    @Test
    public void stopSofiasOrderAfterItsFirstLesson() throws Exception {
        // a weekly order with Sofia at 16:00 on the weekday of the day after tomorrow, ordered at the server
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(2);
        // Same mapping of the weekday to 0 for Sunday up to 6 for Saturday, which is the
        // day_of_week value the server takes.
        int weekday = day.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : day.getDayOfWeek().getValue();
        // Logs in through the API itself to get a token, then registers the weekly order with it
        // for teacher id 3003 and curriculum id 2001, starting on the chosen day.
        String token = call("api/app/1/login?email=" + BookingSteps.HANA + "&passwd=" + BookingSteps.HANA_PASS).get("token").getAsString();
        JsonObject made = call("api/app/1/fixing/register_new_order?token=" + token + "&teacher_id=3003&curriculum_id=2001&time_from=16:00&day_of_week="
                + weekday + "&reservation_start_date=" + day);
        int orderId = made.getAsJsonObject("student_lesson_order").get("id").getAsInt();

        // my tab, fixed orders: Sofia's order; stop it, keeping its first lesson as the last one
        com.torretix.online.fragment.main.my.MyFragment my = com.torretix.online.fragment.main.my.MySteps.openMyTab(server, BookingSteps.HANA, BookingSteps.HANA_PASS);
        my.getBinding().menuFix.performClick();
        AppTestSupport.idle(300);
        FixOrderFragment orders = (FixOrderFragment) com.torretix.online.fragment.main.my.MySteps.current();
        View list = orders.getView();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return find(list, "Sofia") != null;
        });
        View row = find(list, "Sofia");
        while (androidx.databinding.DataBindingUtil.getBinding(row) == null) row = (View) row.getParent();
        ((com.torretix.online.databinding.AdapterItemFixOrderBinding) androidx.databinding.DataBindingUtil.getBinding(row)).btCancel.performClick();
        AppTestSupport.idle(300);
        // the picker of the last date, on the first one
        View picker = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).map(d -> d.getWindow().getDecorView())
                .filter(v -> find(v, orders.getString(R.string.VT_FixSelect_LastDate)) != null).findFirst().get();
        // Confirming leaves the picker's preselected date, which per the comment above is the
        // order's first lesson.
        find(picker, orders.getString(R.string.VT_Global_Sure)).performClick();

        // the order stops; of its lessons only the first stays booked, and it leaves the list
        AppTestSupport.waitUntil(() -> find(list, "Sofia") == null);
        int kept = 0;
        int cancelled = 0;
        for (JsonElement e : server.state.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (!l.has("lesson_order_id") || l.get("lesson_order_id").getAsInt() != orderId) continue;
            // Lessons whose status id is 1 still count as booked; every other status counts as
            // cancelled.
            if (l.get("status_id").getAsInt() == 1) {
                kept++;
                // The lesson that stays booked must be the one on the first day at 16:00.
                assertEquals(day + " 16:00", l.get("start_time").getAsString());
            } else {
                cancelled++;
            }
        }
        assertEquals(1, kept);
        // One kept and three cancelled make up the four lessons the order had.
        assertEquals(3, cancelled);
    }

    /** The data of a GET request to the server. */
    /** Opens the fixed sub-tab's time dialog and picks 12:00 on the weekday (0 is Sunday). */
    private static SelectFixTimeDialog pickNoon(MainActivity main, View fix, int weekday) throws Exception {
        // Opens the time dialog, then waits for it to be the top dialog and for its time grid to
        // show 12:00 before picking anything.
        fix.findViewById(R.id.view_select_time).performClick();
        AppTestSupport.waitUntil(() -> top(main) instanceof SelectFixTimeDialog);
        SelectFixTimeDialog times = (SelectFixTimeDialog) top(main);
        AppTestSupport.waitUntil(() -> find(times.getBinding().flowlayoutFixTime, "12:00") != null);
        // The weekday is picked before the time, so the time is recorded for that weekday.
        weekdays(times)[weekday].performClick();
        AppTestSupport.idle(200);
        View grid = times.getBinding().flowlayoutFixTime;
        View tag = find(grid, "12:00");
        while (tag.getParent() != grid) tag = (View) tag.getParent();
        tag.performClick();
        return times;
    }

    /**
     * Index i is the dialog's weekday view i, with 0 for Sunday, matching the mapping the tests
     * compute.
     */
    private static View[] weekdays(SelectFixTimeDialog times) {
        return new View[]{times.getBinding().viewFixWeekIndex0, times.getBinding().viewFixWeekIndex1, times.getBinding().viewFixWeekIndex2,
                times.getBinding().viewFixWeekIndex3, times.getBinding().viewFixWeekIndex4, times.getBinding().viewFixWeekIndex5,
                times.getBinding().viewFixWeekIndex6};
    }

    /**
     * Sends a GET request to the server's base URL plus the given path and query, reads the whole
     * body as UTF-8, parses it as JSON and returns the object under its "data" key.
     */
    private static JsonObject call(String path) throws Exception {
        try (java.io.InputStream in = java.net.URI.create(server.baseUrl() + path).toURL().openStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }
}
