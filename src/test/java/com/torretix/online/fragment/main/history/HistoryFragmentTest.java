/*
 * Robolectric tests drive the app's history tab as a logged-in student and check what it shows
 * against a local API server and a room web server, both started once for the class. Most tests
 * start with LessonSteps.openHistoryTab, tap through rows, dialogs and pages, and then compare
 * either the lesson ids that LessonSteps.shownLessons reads off a list or the records the server
 * now holds. The review and note tests change the server's state, and that change stays for the
 * rest of the class. The last test runs a live one-to-one lesson, leaves it, and then replays its
 * recording from history.
 */
package com.torretix.online.fragment.main.history;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static com.torretix.online.fragment.main.history.LessonSteps.HANA;
import static com.torretix.online.fragment.main.history.LessonSteps.HANA_PASS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.main.classroom.TkyActivity;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.databinding.AdapterItemLessonHistoryBinding;
import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.entity.RoomUser;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.view.PagesViewTemp;

import org.robolectric.shadows.ShadowDialog;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.OtherCommonActivity;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;
import standin.tk.TkRoomWeb;

/** The history tab: the past lessons, newest first, with search and the cancelled lessons. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's own TLS, which takes the trust store that AppTestSupport.startRoomWeb sets
public class HistoryFragmentTest {
    /**
     * Shared by every test. A posted review or a saved note stays in its state for the tests that
     * run later in the same class.
     */
    private static ApiServer server;
    /**
     * The last test waits until this server's recordings map holds the room's recording path.
     */
    private static TkRoomWeb web;

    /** One server for the class: the app keeps its HTTP client (and so the server's address) for the process. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // The room web is built from the API server, so the server has to be running first.
        web = AppTestSupport.startRoomWeb(server);
    }

    @AfterClass
    public static void stopServer() {
        // Stopped in the reverse order of starting.
        web.stop();
        server.stop();
    }

    @Test
    public void historyTabListsPastLessons() throws Exception {
        MainActivity main = LessonSteps.openHistoryTab(server, HANA, HANA_PASS);
        HistoryFragment history = (HistoryFragment) main.getCurrentTabFragment();
        // Waits until lesson 5101's row is bound, that is, until the list has loaded. shownLessons
        // does not wait, so on its own it could read the list before the data arrives.
        LessonSteps.row(history.getRc(), 5101);
        // newest first; the cancelled lesson and the ones still to come are not history
        assertEquals(java.util.Arrays.asList(5105, 5101, 5102, 5103), LessonSteps.shownLessons(history.getRc()));
    }

    @Test
    public void reviewFromHistoryShowsOnTeacher() throws Exception {
        MainActivity main = LessonSteps.openHistoryTab(server, HANA, HANA_PASS);
        HistoryFragment history = (HistoryFragment) main.getCurrentTabFragment();
        // The row's data binding gives the item's views, such as the review button.
        View row = LessonSteps.row(history.getRc(), 5101);
        AdapterItemLessonHistoryBinding item = DataBindingUtil.getBinding(row);
        LessonSteps.click(item.reviewView);
        // The review dialog is the most recently shown one.
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(5f);
        idle(200);
        ((EditText) review.findViewById(R.id.et_review)).setText("Great lesson, thank you!");
        idle(200);
        // The rating and the text together must have enabled the submit button.
        assertTrue("submit enabled", review.findViewById(R.id.bt_submit).isEnabled());
        LessonSteps.click(review.findViewById(R.id.bt_submit));
        // Checks the server's record first, then the adapter's copy, so a failure shows which side
        // did not change.
        waitUntil(() -> LessonSteps.lesson(server, 5101).get("can_post_review").getAsInt() == 0);
        // the row no longer offers a review, and the teacher's reviews now hold it
        waitUntil(() -> history.getAdp().getData().stream().anyMatch(l -> l.getId() == 5101 && l.getCan_post_review() == 0));
        // Fetched with the student's token; teacher 3001's review list must now hold the text.
        String reviews = LessonSteps.get(server, "api/app/1/teacher/review?id=3001");
        assertTrue(reviews, reviews.contains("Great lesson, thank you!"));
    }

    @Test
    public void noteFromHistoryShowsWhenReopened() throws Exception {
        MainActivity main = LessonSteps.openHistoryTab(server, HANA, HANA_PASS);
        HistoryFragment history = (HistoryFragment) main.getCurrentTabFragment();
        AdapterItemLessonHistoryBinding item = DataBindingUtil.getBinding(LessonSteps.row(history.getRc(), 5101));
        LessonSteps.click(item.tvNote);
        // The note page opens in a new page host, which startNext brings up.
        NoteDetailFragment note = (NoteDetailFragment) ((XPageActivity) AppTestSupport.startNext()).getActiveFragment();
        // The save action's view is only added once the page is ready, so the test waits for it
        // before typing.
        waitUntil(() -> note.titleBar.getViewByAction(note.action) != null);
        note.edtTitle.setText("Past tense");
        note.edtContent.setText("went, saw, took");
        LessonSteps.click(note.titleBar.getViewByAction(note.action));
        // The note detail request returns the note as text, so a contains check is enough.
        waitUntil(() -> noteOnServer(5101).contains("went, saw, took"));
        // opened again from the row, the page shows the saved note, read-only until edited
        Thread.sleep(1000); // a second tap within 900 ms of the first opens nothing
        LessonSteps.click(item.tvNote);
        // A second host for the same lesson, opened from the same row.
        NoteDetailFragment again = (NoteDetailFragment) ((XPageActivity) AppTestSupport.startNext()).getActiveFragment();
        waitUntil(() -> "Past tense".equals(again.edtTitle.getText().toString()));
        assertEquals("went, saw, took", again.edtContent.getText().toString());
        // A disabled title field marks the page as read-only.
        assertTrue(!again.edtTitle.isEnabled());
    }

    @Test
    public void cancelledListFromHistory() throws Exception {
        MainActivity main = LessonSteps.openHistoryTab(server, HANA, HANA_PASS);
        // The cancelled lessons open from the view showing the cancel-lesson title.
        LessonSteps.clickText(main.getWindow().getDecorView(), main.getString(R.string.VT_Cancel_Lesson_Title));
        CancelLessonFragment cancelled = (CancelLessonFragment) ((XPageActivity) AppTestSupport.startNext()).getActiveFragment();
        LessonSteps.row(cancelled.getRc(), 5104);
        // Only the cancelled lesson 5104 is listed.
        assertEquals(java.util.Arrays.asList(5104), LessonSteps.shownLessons(cancelled.getRc()));
    }

    /** Hana's history tab, its search button: the search page. */
    private static SearchLessonFragment openSearch() throws Exception {
        MainActivity main = LessonSteps.openHistoryTab(server, HANA, HANA_PASS);
        // The search view may not exist until the tab has laid out, so the test waits for it
        // before clicking.
        waitUntil(() -> main.findViewById(R.id.search_view) != null);
        LessonSteps.click(main.findViewById(R.id.search_view));
        return (SearchLessonFragment) ((XPageActivity) AppTestSupport.startNext()).getActiveFragment();
    }

    @Test
    public void searchHistoryByMonth() throws Exception {
        // The server keeps start_date as an ISO date, which LocalDate.parse reads.
        java.time.LocalDate day = java.time.LocalDate.parse(LessonSteps.lesson(server, 5101).get("start_date").getAsString());
        SearchLessonFragment search = openSearch();
        com.torretix.online.databinding.FragmentHistorySearchBinding b =
                (com.torretix.online.databinding.FragmentHistorySearchBinding) search.getBinding();
        // Index 0 is "--" and 1 is this year, so a lesson from the year before gives 0 + 1 + 1 =
        // 2.
        pick(search, b.yearView, java.time.LocalDate.now().getYear() - day.getYear() + 1); // "--", this year, the one before...
        // Because index 0 is "--", the month value doubles as the index; March, for example, is 3.
        pick(search, b.monthView, day.getMonthValue()); // "--", 1 ... 12
        LessonSteps.click(b.searchButton);
        waitUntil(() -> LessonSteps.shownLessons(b.recyclerView).contains(5101));
        for (int id : LessonSteps.shownLessons(b.recyclerView)) {
            // For a yyyy-MM-dd date, substring(0, 8) keeps "yyyy-MM-", so every listed lesson must
            // fall in the picked year and month.
            assertTrue(LessonSteps.lesson(server, id).get("start_date").getAsString().startsWith(day.toString().substring(0, 8)));
        }
    }

    @Test
    public void searchHistoryWithTheYearLeftAtNoneListsThePastLessons() throws Exception {
        SearchLessonFragment search = openSearch();
        com.torretix.online.databinding.FragmentHistorySearchBinding b =
                (com.torretix.online.databinding.FragmentHistorySearchBinding) search.getBinding();
        // With no year chosen, the search still has to list the past lesson 5101.
        pick(search, b.yearView, 0); // "--": no year
        LessonSteps.click(b.searchButton);
        waitUntil(() -> LessonSteps.shownLessons(b.recyclerView).contains(5101));
    }

    @Test
    public void talkCloudRecordingFromHistoryReplaysItsChatAndPage() throws Exception {
        // The app is granted camera, audio and calendar permissions before it enters the lesson.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
        // Anna's one-to-one lesson (serial 1234567), live: the teacher writes, a second later shows page 3, then page 2
        MainActivity main = AppTestSupport.logIn("anna@example.com", "anna-pass-5");
        AppTestSupport.enterLesson("Daily Conversation");
        OneToOneActivity live = AppTestSupport.startNext();
        // The room manager is a single instance; the test feeds it the teacher's arrival, the
        // class start and a chat message as if they came from the room.
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        tk.receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        tk.receiveRemoteMessage("t1", "Hello Anna", null);
        // Real time passes between events, so the recording holds them about a second apart. The
        // replay later plays them out in that order: chat, page 3, then page 2.
        Thread.sleep(1100);
        tk.receiveRemotePubMsg("ShowPage", "DocumentFilePage_ShowPage", "t1", page(3), true);
        Thread.sleep(1100);
        tk.receiveRemotePubMsg("ShowPage", "DocumentFilePage_ShowPage", "t1", page(2), true);
        idle(100); // then the student leaves
        // Leaving asks for confirmation, which the positive button gives.
        live.onBackPressed();
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The recording is stored under the room's serial number.
        waitUntil(() -> web.recordings.containsKey("/rec/1234567"));
        idle(400); // the lesson's end page opens, and is closed
        assertEquals(OtherCommonActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // History: the past lesson that has this room's recording, its page, its playback
        assertEquals(TkyActivity.class, LessonSteps.playFromHistory(main, 5305).getClass());
        // playFromHistory has already waited for the host to start the replay room, whose intent
        // is built and set up here.
        ActivityController<OneToOneActivity> replay = Robolectric.buildActivity(OneToOneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // RoomSession.chatList is static; the replayed chat appears in it.
        waitUntil(() -> RoomSession.chatList.stream().anyMatch(c -> "Hello Anna".equals(c.getMessage())));
        TextView shown = find(replay.get().getWindow().getDecorView(), PagesViewTemp.class).tvPage;
        // The replay begins on its own board at page 1.
        assertTrue(shown.getText().toString().startsWith("1 /")); // its own board, not the live room's last page
        waitUntil(() -> shown.getText().toString().startsWith("3 /"));

        // in the background the replay waits; back in front it goes on to the next page
        replay.pause();
        // 2500 ms is longer than the gap of about 1.1 s between recorded pages, so a replay that
        // kept running would have reached page 2 by now.
        idle(2500);
        assertTrue(shown.getText().toString().startsWith("3 /"));
        replay.resume();
        // Once resumed, the replay moves on to page 2.
        waitUntil(() -> shown.getText().toString().startsWith("2 /"));
    }

    /**
     * A page message for file "0" with 5 pages, so the page label reads "n / ...".
     */
    private static String page(int page) {
        return "{\"filedata\":{\"fileid\":\"0\",\"currpage\":" + page + ",\"pagenum\":5}}";
    }

    /**
     * Depth-first search in child order. Returns the first view of the given type, or null if
     * there is none.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the picker of {@code field}, turns its wheel to {@code index} and confirms. */
    private static void pick(SearchLessonFragment search, View field, int index) {
        LessonSteps.click(field);
        // The picker is the first showing dialog that contains a NumberPicker. get() throws if no
        // such dialog is open.
        Dialog picker = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && wheel(d.getWindow().getDecorView()) != null).findFirst().get();
        wheel(picker.getWindow().getDecorView()).setValue(index);
        LessonSteps.clickText(picker.getWindow().getDecorView(), search.getString(R.string.VT_Global_Sure));
    }

    /**
     * The same depth-first walk as find, limited to NumberPicker.
     */
    private static android.widget.NumberPicker wheel(android.view.View v) {
        if (v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker w = wheel(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static String noteOnServer(int lessonId) {
        try {
            // The path takes the lesson id as a query parameter; the answer is the raw response
            // text.
            return LessonSteps.get(server, "site/student/lesson/lesson_notes/detail?lesson_id=" + lessonId);
        } catch (Exception e) {
            // A failed request becomes an AssertionError, so this helper declares no checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
