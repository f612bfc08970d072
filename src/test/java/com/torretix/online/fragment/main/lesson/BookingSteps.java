package com.torretix.online.fragment.main.lesson;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.find;
import static com.torretix.online.fragment.main.home.HomeFragmentTest.top;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveSpecialDialog;
import com.xuexiang.xpage.base.XPageActivity;

import java.time.LocalDate;

import standin.api.ApiServer;

/** Steps the booking tests share: a server whose students have had their trial lesson, the lessons tab, the reserve dialog, home's list. */
public final class BookingSteps {
    public static final String HANA = "hana@example.com";
    public static final String HANA_PASS = "hana-pass-1";

    private BookingSteps() {
    }

    /** A fresh server (AppTestSupport.startServer) whose students have all had the trial lesson: otherwise booking asks for it first. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = AppTestSupport.startServer();
        for (JsonElement e : server.state.getAsJsonArray("students")) {
            e.getAsJsonObject().addProperty("completed_ftl", 1);
        }
        return server;
    }

    /** Hana logged in (MainActivityTest.startLoggedIn), the lessons tab tapped; returns the shell. */
    public static MainActivity openLessonTab(ApiServer server) throws Exception {
        MainActivity main = MainActivityTest.startLoggedIn(server, HANA, HANA_PASS);
        tapTab(main, 1);
        return main;
    }

    /** Taps the shell's tab at {@code index} (0 home, 1 lessons, 2 history, 3 my). */
    public static void tapTab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_3)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        AppTestSupport.idle(500);
    }

    /** On the lessons tab, taps the sub-tab reading the string {@code title}. */
    public static void tapSubTab(MainActivity main, int title) {
        find(LessonFragment.getInstance().getView(), main.getString(title)).performClick();
        AppTestSupport.idle(500);
    }

    /** The calendar's cell of {@code dayOfMonth} in a time dialog, or null while the calendar is not shown. */
    private static View dayCell(View dialog, int dayOfMonth) {
        String text = String.valueOf(dayOfMonth);
        if (dialog instanceof android.widget.TextView && ((android.widget.TextView) dialog).getText().toString().split("\n")[0].equals(text)
                && dialog.hasOnClickListeners()) return dialog;
        if (dialog instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) dialog).getChildCount(); i++) {
                View f = dayCell(((ViewGroup) dialog).getChildAt(i), dayOfMonth);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** In a time dialog: the day, the all-times tab, the start time {@code time}. */
    public static void pickDayAndTime(View dialog, int dayOfMonth, String time) throws InterruptedException {
        AppTestSupport.waitUntil(() -> dayCell(dialog, dayOfMonth) != null);
        dayCell(dialog, dayOfMonth).performClick();
        ViewGroup tcv = dialog.findViewById(R.id.tcv_select);
        tcv.getChildAt(1).performClick();
        View allTimes = dialog.findViewById(R.id.flowlayout_all_time);
        View tag = find(allTimes, time);
        while (tag.getParent() != allTimes) tag = (View) tag.getParent();
        tag.performClick();
    }

    /**
     * On the booking page {@code reserve}: the time dialog (the day, the all-times tab, {@code time}, confirm), then
     * search; returns the search's page of the teachers free then.
     */
    public static XPageActivity searchAt(MainActivity main, View reserve, LocalDate day, String time)
            throws InterruptedException {
        reserve.findViewById(R.id.view_select_time).performClick();
        AppTestSupport.waitUntil(() -> top(main) instanceof SelectTimeDialog);
        View dialog = ((DialogFragment) top(main)).getDialog().getWindow().getDecorView();
        pickDayAndTime(dialog, day.getDayOfMonth(), time);
        dialog.findViewById(R.id.tx_sure).performClick();
        AppTestSupport.idle(500);
        reserve.findViewById(R.id.bt_search).performClick();
        AppTestSupport.idle(500);
        return AppTestSupport.startNext();
    }

    /** The teacher card (R.id.card_view) showing {@code name}, once the list shows it. */
    public static View card(View list, String name) throws InterruptedException {
        AppTestSupport.waitUntil(() -> find(list, name) != null);
        View card = find(list, name);
        while (card.getId() != R.id.card_view) card = (View) card.getParent();
        return card;
    }

    /** Confirms the reserve dialog (by points, or by ticket for a special lesson) shown over {@code host} and waits for the booked dialog; returns the lesson the server booked at {@code startTime}. */
    public static JsonObject confirmReserve(ApiServer server, FragmentActivity host, String startTime) throws InterruptedException {
        AppTestSupport.waitUntil(() -> top(host) instanceof ShowReserveDialog || top(host) instanceof ShowReserveSpecialDialog);
        if (top(host) instanceof ShowReserveSpecialDialog) {
            ((ShowReserveSpecialDialog) top(host)).getBinding().sButton.performClick();
        } else {
            ((DialogFragment) top(host)).getDialog().getWindow().getDecorView().findViewById(R.id.s_button).performClick();
        }
        AppTestSupport.waitUntil(() -> host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReserveOkDialog));
        for (JsonElement e : server.state.getAsJsonArray("lessons")) {
            if (e.getAsJsonObject().get("start_time").getAsString().equals(startTime)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Closes {@code page}, taps the home tab and waits until home's lesson list shows {@code text}. */
    public static void waitOnHome(MainActivity main, FragmentActivity page, String text) throws InterruptedException {
        page.finish();
        AppTestSupport.idle(500);
        tapTab(main, 0);
        View home = ((HomeFragment) MainActivity.getFragments().get(0)).getView();
        RecyclerView lessons = home.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> {
            lessons.scrollToPosition(lessons.getAdapter().getItemCount() - 1);
            return find(home, text) != null;
        });
    }
}
