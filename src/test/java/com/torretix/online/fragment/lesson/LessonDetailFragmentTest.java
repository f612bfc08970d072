/*
 * Robolectric tests of the lesson detail page, each opening it for one lesson held by the
 * class-wide API server. Each test then checks the server's copy of that lesson, read back through
 * LessonSteps, rather than only the screen. openDetail logs in, passes the lesson as JSON under
 * PARAMS_KEY and waits for the cancel button as the sign that the page has loaded. Pages opened
 * from the detail replace the active fragment in the same host activity; playback is the exception
 * and starts a new activity.
 */
package com.torretix.online.fragment.lesson;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static com.torretix.online.fragment.main.history.LessonSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.fragment.main.history.LessonSteps;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** The lesson detail page: cancelling a lesson still to come (and the server's refusal when it is too late), the message to the teacher, another curriculum. */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailFragmentTest {
    /**
     * Created once in startServer and stopped in stopServer; the lesson ids used below must exist
     * in its data.
     */
    private static ApiServer server;

    /** One server for the class: the app keeps its HTTP client (and so the server's address) for the process. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns only after the cancel button is visible, so a caller can tap it at once.
     */
    private LessonDetailFragment openDetail(String email, String passwd, int lessonId) throws Exception {
        LessonSteps.logIn(server, email, passwd);
        Bundle args = new Bundle();
        args.putString(LessonDetailFragment.PARAMS_KEY, LessonSteps.lessonJson(server, lessonId));
        LessonDetailFragment detail = LessonSteps.openPage(LessonDetailFragment.class, args);
        View cancel = detail.getView().findViewById(R.id.bt_cancel);
        waitUntil(() -> cancel.getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void cancelLessonFromDetail() throws Exception {
        LessonDetailFragment detail = openDetail(LessonSteps.HANA, LessonSteps.HANA_PASS, 6002);
        // Counted before the tap so that the check after the dialog opens can prove no toast came
        // with it.
        int toasts = ShadowToast.shownToastCount();
        click(detail.getView().findViewById(R.id.bt_cancel));
        // Waits for a showing MaterialDialog, since the confirm dialog appears after the tap
        // rather than during it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(toasts, ShadowToast.shownToastCount()); // no error toast
        // a cancel 3 days ahead costs nothing: the plain confirmation, and the rules behind the tip
        assertEquals(detail.getString(R.string.VT_TeacherDetail_ConfirmCancel), ((TextView) confirm.findViewById(R.id.md_content)).getText().toString());
        TextView tip = confirm.findViewById(R.id.tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        click(tip);
        // A second dialog with the rules opens; the confirm dialog stays referenced, and its
        // button is tapped afterwards through its own decor view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.cancel_lesson_rule_tip)) != null);
        LessonSteps.clickText(confirm.getWindow().getDecorView(), detail.getString(R.string.QQ_Sure_cancel));
        // Status 9 is the value the server's record must reach after the confirmed cancel; the
        // success toast is checked only after that.
        waitUntil(() -> LessonSteps.lesson(server, 6002).get("status_id").getAsInt() == 9);
        waitUntil(() -> detail.getString(R.string.VT_ChangeLesson_CancelSuccess).equals(AppTestSupport.lastToast()));
    }

    @Test
    public void tooLateCancelIsRefusedByServer() throws Exception {
        LessonDetailFragment detail = openDetail("yui@example.com", "yui-pass-3", 5201);
        click(detail.getView().findViewById(R.id.bt_cancel));
        // The refusal arrives as a toast, and only the part mentioning 30 minutes is matched, not
        // the whole text.
        waitUntil(() -> AppTestSupport.lastToast() != null && AppTestSupport.lastToast().contains("30 minutes"));
        // The server's status for lesson 5201 stays at 1.
        assertEquals(1, LessonSteps.lesson(server, 5201).get("status_id").getAsInt());
    }

    @Test
    public void messageToTeacherFromDetail() throws Exception {
        LessonDetailFragment detail = openDetail(LessonSteps.HANA, LessonSteps.HANA_PASS, 6001);
        assertEquals(View.GONE, detail.getView().findViewById(R.id.ftl_report).getVisibility()); // no FTL report
        click(detail.getView().findViewById(R.id.tv_change_request));
        // The request page replaces the detail as the active fragment of the same activity, so it
        // is read from there.
        LessonRequestFragment request = (LessonRequestFragment) ((XPageActivity) detail.getActivity()).getActiveFragment();
        ((EditText) request.getView().findViewById(R.id.et_request)).setText("Please focus on listening.");
        click(request.getView().findViewById(R.id.btn_update));
        // Passes once the server stores exactly the typed text as the lesson's request.
        waitUntil(() -> "Please focus on listening.".equals(LessonSteps.lesson(server, 6001).get("request").getAsString()));
    }

    @Test
    public void changeCurriculumFromDetail() throws Exception {
        LessonDetailFragment detail = openDetail(LessonSteps.HANA, LessonSteps.HANA_PASS, 6001); // Daily Conversation with Emma
        View change = detail.getView().findViewById(R.id.tv_change_curriculum);
        assertEquals(View.VISIBLE, change.getVisibility());
        click(change);
        ChangeCurriculumForLessonFragment page = (ChangeCurriculumForLessonFragment) ((XPageActivity) detail.getActivity()).getActiveFragment();
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3); // what Emma teaches: DC, BE, FT
        // A short idle lets the list lay out its rows; findViewHolderForAdapterPosition returns
        // null for a row that is not yet laid out.
        idle(100);
        click(list.findViewHolderForAdapterPosition(1).itemView); // Business English
        click(page.getView().findViewById(R.id.img_next));
        // Choosing the second row and tapping next must set the lesson's curriculum_id to 2002 on
        // the server.
        waitUntil(() -> LessonSteps.lesson(server, 6001).get("curriculum_id").getAsInt() == 2002);
    }

    @Test
    public void playbackOfAPastLessonOpensTheRecording() throws Exception {
        // Opens the page directly rather than with openDetail, and waits for the playback
        // container instead of the cancel button.
        LessonSteps.logIn(server, LessonSteps.HANA, LessonSteps.HANA_PASS);
        Bundle args = new Bundle();
        args.putString(LessonDetailFragment.PARAMS_KEY, LessonSteps.lessonJson(server, 5101));
        LessonDetailFragment detail = LessonSteps.openPage(LessonDetailFragment.class, args);
        View playback = detail.getView().findViewById(R.id.playback_container);
        waitUntil(() -> playback.getVisibility() == View.VISIBLE);
        click(detail.getView().findViewById(R.id.bt_packplay));
        // peekNextStartedActivity leaves the intent queued, so startNext below still finds it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(detail.getActivity().getApplication()).peekNextStartedActivity() != null);
        android.app.Activity player = AppTestSupport.startNext();
        assertEquals(com.torretix.online.activity.CCPlayBackActivity.class, player.getClass());
        android.webkit.WebView web = player.findViewById(R.id.wv_playback);
        // The player's WebView must have loaded exactly this address.
        assertEquals("https://class.csslcloud.net/flashback/?roomid=R5101&recordid=1", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
