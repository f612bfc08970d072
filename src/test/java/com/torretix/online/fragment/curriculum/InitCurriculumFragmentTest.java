/*
 * Walks a first log-in end to end under Robolectric: a student account without curricula lands on
 * the first-login setting, fills in the curriculum type page (name, adult, birthday), then picks
 * one curriculum and submits. It then checks three places for the same answers: the locally stored
 * student from SettingUtils, the student record in the server's JSON state, and the next activity
 * that was started, which must be the main activity.
 */
package com.torretix.online.fragment.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** First log-in of a student without curricula: type of student and name, then the curricula, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class InitCurriculumFragmentTest {
    /**
     * Started once for the class; the single test reads its student records after saving.
     */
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
    public void chooseCurriculaAtFirstLogIn() throws Exception {
        // The account has no curricula yet, so the log-in goes to the first-login setting
        // activity.
        AppTestSupport.<FirstLoginSettingActivity>logIn("ken@example.com", "ken-pass-2");
        // Starts the activity the log-in queued, which shows the curriculum type page.
        XPageActivity first = AppTestSupport.startNext(); // the first-login setting opens the curriculum type page
        CurriculumTypeFragment type = (CurriculumTypeFragment) first.getActiveFragment();
        View page = type.getView();
        // The nickname field comes prefilled with the account's name before it is changed.
        assertEquals("Ken", ((EditText) page.findViewById(R.id.nikename)).getText().toString());
        ((EditText) page.findViewById(R.id.nikename)).setText("Kenny");
        ((EditText) page.findViewById(R.id.last_name)).setText("Moriyama");
        page.findViewById(R.id.adult).performClick();
        AppTestSupport.idle(100);
        page.findViewById(R.id.tv_birthday).performClick();
        // Out of the dialogs shown so far, takes the first open one that has the date picker's top
        // bar; get throws if no such dialog is open.
        ViewGroup pickerBar = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> (ViewGroup) d.findViewById(R.id.rv_topbar)).filter(v -> v != null).findFirst().get();
        pickerBar.getChildAt(1).performClick(); // the date picker's OK
        AppTestSupport.idle(100);
        // The next arrow is only expected to be enabled once every answer on the page is filled
        // in, the birthday included.
        assertTrue(page.findViewById(R.id.img_next).isEnabled());
        // Reads back the date the picker actually set, so the later server check does not depend
        // on which default date the picker chose.
        String birthday = ((TextView) page.findViewById(R.id.tv_birthday)).getText().toString();
        page.findViewById(R.id.img_next).performClick();
        AppTestSupport.idle(500);

        InitCurriculumFragment curricula = (InitCurriculumFragment) first.getActiveFragment();
        RecyclerView list = curricula.getView().findViewById(R.id.recyclerView);
        // Waits for all four curricula to load before tapping a row.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        AppTestSupport.idle(100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // Business English
        AppTestSupport.idle(100);
        // the backpack lists it
        curricula.getView().findViewById(R.id.backpack_view).performClick();
        // The backpack dialog lists the curricula chosen so far; it is closed again before moving
        // on.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && com.torretix.online.fragment.main.my.MySteps.shows(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "Business English"));
        ShadowDialog.getLatestDialog().dismiss();
        curricula.getView().findViewById(R.id.img_next).performClick();
        // Saving updates the locally stored student once the server has answered, so the wait ends
        // when its curriculum list is no longer empty.
        AppTestSupport.waitUntil(() -> !SettingUtils.getStudent().getCommonCurriculumIds().isEmpty());
        assertEquals(2002, SettingUtils.getStudent().getCommonCurriculumIds().get(0).getId());
        // The second student record in the server state belongs to this account.
        JsonObject ken = server.state.getAsJsonArray("students").get(1).getAsJsonObject();
        assertEquals("[2002]", ken.get("common_curriculum_ids").toString());
        // the answers of the type page are saved with them
        assertEquals("5", ken.getAsJsonObject("curriculum_applicable_user").get("id").getAsString());
        // Four fields compared at once: the new nickname "Kenny", the unchanged first name "Ken",
        // the typed last name and the picked birthday, joined with spaces.
        assertEquals("Kenny Ken Moriyama " + birthday, ken.get("nickname").getAsString() + " " + ken.get("first_name").getAsString()
                + " " + ken.get("last_name").getAsString() + " " + ken.get("birthday").getAsString());
        assertEquals("Kenny", SettingUtils.getStudent().getNickname());
        AppTestSupport.idle(100);
        // After saving, the app opens the main activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
