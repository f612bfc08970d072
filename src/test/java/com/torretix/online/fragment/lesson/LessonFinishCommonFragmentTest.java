/*
 * One Robolectric test of the page shown after a class. It logs in on the history tab, sets the
 * ended lesson on OtherCommonActivity, asks UtilClassroom to open the finish page, and fills in
 * the review dialog that appears. Success is judged on the server: the lesson's can_post_review
 * flag turns 0, and the teacher's review list contains the typed text.
 */
package com.torretix.online.fragment.lesson;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static com.torretix.online.fragment.main.history.LessonSteps.click;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.Gson;
import com.main.classroom.UtilClassroom;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.OtherCommonActivity;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.fragment.main.history.LessonSteps;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** The after-class page: when the room closes, it asks for the lesson's review, which then shows on the teacher. */
@RunWith(RobolectricTestRunner.class)
public class LessonFinishCommonFragmentTest {
    /**
     * Started before the class and stopped after it, so one server serves the whole test class.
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
    public void reviewAfterClassShowsOnTeacher() throws Exception {
        // on the history tab since log-in: its requests carry the JWT that log-in fetched
        MainActivity main = LessonSteps.openHistoryTab(server, LessonSteps.HANA, LessonSteps.HANA_PASS);
        // the lesson that just ended (5105): the room was entered for it (Classroom.enterClassroom), and closes now
        OtherCommonActivity.setLesson(new Gson().fromJson(LessonSteps.lessonJson(server, 5105), Lesson.class));
        // Called only after setLesson, so the lesson is in place when the finish page opens.
        UtilClassroom.getInstance().goToLessonFinishPage(main);
        // Starts the activity that the call queued; the test then waits for the review dialog.
        AppTestSupport.startNext();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4f);
        // Short idles let each input settle before the next step.
        idle(200);
        ((EditText) review.findViewById(R.id.et_review)).setText("Nice pace today.");
        idle(200);
        click(review.findViewById(R.id.bt_submit));
        // The server's can_post_review for lesson 5105 must drop to 0 once the review is posted.
        waitUntil(() -> LessonSteps.lesson(server, 5105).get("can_post_review").getAsInt() == 0);
        // Reads the reviews of teacher 3001 straight from the server; the text is passed as the
        // assertion message, so a failure shows it.
        String reviews = LessonSteps.get(server, "api/app/1/teacher/review?id=3001");
        assertTrue(reviews, reviews.contains("Nice pace today."));
    }
}
