package com.torretix.online.fragment.main.lesson;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialog;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import standin.api.ApiServer;

/** Booking a lesson by time (J13): teacher type, time dialog, teachers of that type free then, the reserve dialog, and the lesson on home. */
@RunWith(RobolectricTestRunner.class)
public class NormalReserveFragmentTest {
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
    public void bookEmmaTheDayAfterTomorrowAtSevenShowsOnHome() throws Exception {
        MainActivity main = BookingSteps.openLessonTab(server);
        View reserve = NormalReserveFragment.getInstance().getView();

        // the teacher-type dialog: female teachers; the field shows the choice
        reserve.findViewById(R.id.view_select_teacher_type).performClick();
        AppTestSupport.waitUntil(() -> top(main) instanceof SelectTeacherTypeDialog);
        View types = ((DialogFragment) top(main)).getDialog().getWindow().getDecorView();
        types.findViewById(R.id.gender_female).performClick();
        AppTestSupport.idle(100);
        types.findViewById(R.id.tx_sure).performClick();
        AppTestSupport.idle(300);
        assertEquals(main.getString(R.string.VT_Mine_PersonMsg_Female), ((TextView) reserve.findViewById(R.id.tv_select_teachre_type)).getText().toString());

        // the time dialog: a day, the all-times tab, 19:00, a half-hour window, confirm; search: the teachers free then
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Tokyo")).plusDays(2);
        XPageActivity search = BookingSteps.searchAt(main, reserve, day, "19:00");
        assertEquals(SearchPageTeacherListFragment.class, search.getActiveFragment().getClass());
        BookingSteps.card(search.getActiveFragment().getView(), "Emma").findViewById(R.id.s_button).performClick();

        // the reserve dialog, then the booking
        JsonObject booked = BookingSteps.confirmReserve(server, search, day + " 19:00");
        assertNotNull(booked);
        assertEquals(3001, booked.get("teacher_id").getAsInt());
        assertEquals("118", com.torretix.online.fragment.main.my.MySteps.student(server, 1001).get("points").getAsString());

        // the booked dialog opens the new lesson's detail
        search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialog)
                .map(f -> ((com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialog) f).getBinding().goLesson).findFirst().get().performClick();
        AppTestSupport.idle(500);
        XPageActivity detail = AppTestSupport.startNext();
        assertEquals("Emma", ((android.widget.TextView) detail.getActiveFragment().getView().findViewById(R.id.tv_teacher_name)).getText().toString());

        // the new lesson shows on home
        BookingSteps.waitOnHome(main, search, day + " 19:00-19:25");
    }
}
