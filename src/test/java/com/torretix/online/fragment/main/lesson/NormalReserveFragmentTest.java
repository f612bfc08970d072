package com.torretix.online.fragment.main.lesson;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.find;
import static com.torretix.online.fragment.main.home.HomeFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.MainActivityTest;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialog;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialog;
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialog;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.api.ApiServer;

/** Booking a lesson by time (J13): time dialog, teachers free then, the reserve dialog, and the lesson on home. */
@RunWith(RobolectricTestRunner.class)
public class NormalReserveFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // a student who has had the trial lesson (otherwise the search asks for it first)
        for (JsonElement e : server.state.getAsJsonArray("students")) {
            e.getAsJsonObject().addProperty("completed_ftl", 1);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void bookEmmaTheDayAfterTomorrowAtSevenShowsOnHome() throws Exception {
        MainActivity main = MainActivityTest.startLoggedIn(server, "hana@example.com", "hana-pass-1");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_3)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        AppTestSupport.idle(500);
        View reserve = NormalReserveFragment.getInstance().getView();

        // the time dialog: a day, the all-times tab, 19:00, a half-hour window, confirm
        reserve.findViewById(R.id.view_select_time).performClick();
        AppTestSupport.waitUntil(() -> top(main) instanceof SelectTimeDialog);
        View dialog = ((DialogFragment) top(main)).getDialog().getWindow().getDecorView();
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(2);
        AppTestSupport.waitUntil(() -> startsWith(dialog, day.getDayOfMonth() + "") != null);
        startsWith(dialog, day.getDayOfMonth() + "").performClick();
        ViewGroup tcv = dialog.findViewById(R.id.tcv_select);
        tcv.getChildAt(1).performClick();
        View allTimes = dialog.findViewById(R.id.flowlayout_all_time);
        View tag = find(allTimes, "19:00");
        while (tag.getParent() != allTimes) tag = (View) tag.getParent();
        tag.performClick();
        dialog.findViewById(R.id.tx_sure).performClick();
        AppTestSupport.idle(500);

        // search: the teachers free in that window
        reserve.findViewById(R.id.bt_search).performClick();
        AppTestSupport.idle(500);
        XPageActivity search = AppTestSupport.startNext();
        assertEquals(SearchPageTeacherListFragment.class, search.getActiveFragment().getClass());
        View list = search.getActiveFragment().getView();
        AppTestSupport.waitUntil(() -> find(list, "Emma") != null);
        View card = find(list, "Emma");
        while (card.getId() != R.id.card_view) card = (View) card.getParent();
        card.findViewById(R.id.s_button).performClick();

        // the reserve dialog, then the booking
        AppTestSupport.waitUntil(() -> top(search) instanceof ShowReserveDialog);
        ((DialogFragment) top(search)).getDialog().getWindow().getDecorView().findViewById(R.id.s_button).performClick();
        AppTestSupport.waitUntil(() -> search.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReserveOkDialog));
        JsonObject booked = null;
        for (JsonElement e : server.state.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("start_time").getAsString().equals(day + " 19:00")) booked = l;
        }
        assertNotNull(booked);
        assertEquals(3001, booked.get("teacher_id").getAsInt());
        assertEquals("118", findStudent().get("points").getAsString());

        // the new lesson shows on home
        search.finish();
        AppTestSupport.idle(500);
        tabs.getChildAt(0).performClick();
        View home = ((HomeFragment) MainActivity.getFragments().get(0)).getView();
        androidx.recyclerview.widget.RecyclerView lessons = home.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> {
            lessons.scrollToPosition(lessons.getAdapter().getItemCount() - 1);
            return find(home, day + " 19:00-19:25") != null;
        });
    }

    private static JsonObject findStudent() {
        for (JsonElement e : server.state.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 1001) return e.getAsJsonObject();
        }
        return null;
    }

    private static View startsWith(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().split("\n")[0].equals(text)
                && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = startsWith(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
