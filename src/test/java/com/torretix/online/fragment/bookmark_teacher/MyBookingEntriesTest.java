/*
 * Drives the my tab's booking entries end to end under Robolectric against a local API server,
 * checking both what each page shows and what the server's JSON state holds afterwards. Each test
 * opens an entry through openFromMyTab, finds rows by their visible text with find, climbs the
 * view tree to the row or its button, clicks, and polls with waitUntil until the screen or the
 * server state changes. The server is started once for the whole class, so a change one test makes
 * to its state (a cleared photo, a removed note, an added curriculum, a deleted AI lesson) is
 * still there for the tests that run after it.
 */
package com.torretix.online.fragment.bookmark_teacher;

import static com.torretix.online.fragment.main.home.HomeFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.gson.JsonElement;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.fragment.main.lesson.TeacherManageListFragment;
import com.torretix.online.fragment.main.my.MyFragment;
import com.torretix.online.fragment.main.my.MySteps;
import com.torretix.online.fragment.teacher.TeacherDetailFragmentPage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** The booking entries of the my tab: bookmarked teachers (J20), teachers with notes (J21), change curricula (J22), my AI lessons (J18). */
@RunWith(RobolectricTestRunner.class)
public class MyBookingEntriesTest {
    /**
     * Shared by every test in the class; its state is a mutable JSON tree that the tests both edit
     * and assert on.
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
    public void bookmarkedEmmaOpensHerDetail() throws Exception {
        // The bookmark count view opens the list of bookmarked teachers.
        TeacherListFragment bookmarks = openFromMyTab(my -> my.getBinding().vBookmarkTeacherNum);
        View list = bookmarks.getView();
        AppTestSupport.waitUntil(() -> find(list, "Emma") != null);
        // Only bookmarked teachers are listed, so a teacher who has no bookmark must not appear.
        assertNull(find(list, "Liam"));
        View row = find(list, "Emma");
        while (row.findViewById(R.id.s_button) == null) row = (View) row.getParent();
        row.findViewById(R.id.s_button).performClick();
        // Lets the page change settle before the current page is read as the detail page.
        AppTestSupport.idle(300);
        TeacherDetailFragmentPage detail = (TeacherDetailFragmentPage) MySteps.current();
        // The detail page has opened when the teacher's introduction text appears.
        AppTestSupport.waitUntil(() -> find(detail.getView(), "I have taught English conversation for eight years and love hearing about your day.") != null);
    }

    @Test
    public void bookmarkedTeacherWithoutAPhotoIsListed() throws Exception {
        // Emma has no photo yet
        server.state.getAsJsonArray("teachers").get(0).getAsJsonObject().addProperty("image_file", "");
        View list = openFromMyTab(my -> my.getBinding().vBookmarkTeacherNum).getView();
        AppTestSupport.waitUntil(() -> find(list, "Emma") != null);
    }

    @Test
    public void liamWithANoteIsRemovedFromTheNotesList() throws Exception {
        // The teacher-manage entry opens the list of teachers the student has notes for.
        TeacherManageListFragment notes = openFromMyTab(my -> my.getBinding().menuTeacherManage);
        View list = notes.getView();
        AppTestSupport.waitUntil(() -> find(list, "Liam") != null);
        View row = find(list, "Liam");
        while (row.findViewById(R.id.s_button) == null) row = (View) row.getParent();
        row.findViewById(R.id.s_button).performClick();
        AppTestSupport.idle(300);
        // Confirms the removal in the dialog that the row's button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_it).performClick();
        AppTestSupport.waitUntil(() -> find(list, "Liam") == null);
        // The removal must reach the server too: no preference record may still point at teacher
        // id 3002.
        for (JsonElement e : server.state.getAsJsonArray("teacher_preferences")) {
            assertEquals(false, e.getAsJsonObject().get("teacher_id").getAsInt() == 3002);
        }
    }

    @Test
    public void addFreeTalkToMyCurricula() throws Exception {
        // Every entry shares openFromMyTab, which casts the opened page to whatever type the
        // assignment asks for.
        com.torretix.online.fragment.curriculum.ChangeCurriculumFragment change = openFromMyTab(my -> my.getBinding().menuUseCurriculum);
        androidx.recyclerview.widget.RecyclerView list = change.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> {
            // A RecyclerView only builds views for rows near the screen, so each poll scrolls to
            // the last item until the wanted row is bound and can be found.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(list, "Free Talk") != null;
        });
        View row = find(list, "Free Talk");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        AppTestSupport.idle(100);
        // The next arrow sends the selection to the server.
        change.getView().findViewById(R.id.img_next).performClick();
        // Checked on the server first (curriculum id 2004 now appears in the student's serialized
        // curriculum list), then in the success toast.
        AppTestSupport.waitUntil(() -> server.state.getAsJsonArray("students").get(0).getAsJsonObject().get("common_curriculum_ids").toString().contains("2004"));
        AppTestSupport.waitUntil(() -> change.getString(R.string.VT_ChangeLesson_Success).equals(AppTestSupport.lastToast()));
    }

    @Test
    public void myAiLessonsListAndDeleteOne() throws Exception {
        com.torretix.online.fragment.ai.MyAILessonFragment ai = openFromMyTab(my -> my.getBinding().menuMyAi);
        androidx.recyclerview.widget.RecyclerView list = ai.getView().findViewById(R.id.rv_ai_lesson);
        // the pending lesson and the finished one, newest first, with their titles and when they were made
        AppTestSupport.waitUntil(() -> find(list, "2026-11-20 19:25") != null && find(list, ai.getString(R.string.VT_AI_NO_RESERVED)) != null
                && find(list, "A polite e-mail to a new client") != null && find(list, "2026-12-01 10:00") != null);
        // The pending lesson is the one that shows the not-reserved label instead of a lesson
        // time.
        View pending = find(list, ai.getString(R.string.VT_AI_NO_RESERVED));
        while (pending.getParent() != list) pending = (View) pending.getParent();
        pending.findViewById(R.id.iv_delete).performClick();
        AppTestSupport.idle(300);
        // The delete dialog's confirm button is found by its label inside the dialog window.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ai.getString(R.string.VT_Order_Confirm)).performClick();
        AppTestSupport.waitUntil(() -> find(list, ai.getString(R.string.VT_AI_NO_RESERVED)) == null);
        // Only the finished lesson is left, and it keeps its requirement id.
        assertEquals(1, server.state.getAsJsonArray("ai_lessons").size());
        assertEquals("req-802", server.state.getAsJsonArray("ai_lessons").get(0).getAsJsonObject().get("requirementUid").getAsString());
    }

    @Test
    public void myAiLessonsPulledUpLoadTheNextPage() throws Exception {
        // Hana has made 22 more AI lessons, in October, before her two: the list comes 20 at a time
        java.util.List<JsonElement> added = AppTestSupport.addAiLessons(server, 22);
        try {
            com.torretix.online.fragment.ai.MyAILessonFragment ai = openFromMyTab(my -> my.getBinding().menuMyAi);
            androidx.recyclerview.widget.RecyclerView list = ai.getView().findViewById(R.id.rv_ai_lesson);
            // The first load stops at a full page of 20 rows.
            AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
            // she pulls the list up for more: the last four follow the first twenty
            com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = ai.getView().findViewById(R.id.refreshLayout);
            AppTestSupport.pullUp(refresh);
            // Pulling up loads the next page and appends it, which the test expects to bring the
            // total to 24.
            assertEquals(24, list.getAdapter().getItemCount());
        } finally {
            // Runs even when an assertion fails, so later tests in the class see the lesson list
            // without the added 22.
            added.forEach(server.state.getAsJsonArray("ai_lessons")::remove);
        }
    }

    @Test
    public void bookingAnAiLessonAgainOpensTheLessonsTab() throws Exception {
        com.torretix.online.fragment.ai.MyAILessonFragment ai = openFromMyTab(my -> my.getBinding().menuMyAi);
        androidx.recyclerview.widget.RecyclerView list = ai.getView().findViewById(R.id.rv_ai_lesson);
        AppTestSupport.waitUntil(() -> find(list, "A polite e-mail to a new client") != null);
        View row = find(list, "A polite e-mail to a new client");
        while (row.getParent() != list) row = (View) row.getParent();
        // The reserve button on a finished lesson's row leaves the page and switches the main
        // shell to another tab.
        row.findViewById(R.id.tv_reserve).performClick();
        AppTestSupport.idle(300);
        // the shell shows its lessons tab
        com.flyco.tablayout.CommonTabLayout tabs = com.torretix.online.activity.MainActivity.getInstance().findViewById(R.id.tl_3);
        // Index 1 of the shell's tab bar is the lessons tab.
        assertEquals(1, tabs.getCurrentTab());
    }

    /** Hana opens the My tab and taps one of its entries; returns the page that opens. */
    @SuppressWarnings("unchecked")
    private static <F extends com.xuexiang.xpage.base.XPageFragment> F openFromMyTab(java.util.function.Function<MyFragment, View> entry) throws Exception {
        // Logs in and opens the my tab on every call, so each test starts from a fresh my tab; if
        // the page that opens is not the expected type, the unchecked cast fails as a
        // ClassCastException where the caller assigns the result.
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        entry.apply(my).performClick();
        AppTestSupport.idle(300);
        return (F) MySteps.current();
    }
}
