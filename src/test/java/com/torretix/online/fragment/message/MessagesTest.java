/*
 * Robolectric tests of the message centre, run against one ApiServer that is started before the
 * first test and stopped after the last. Each test logs in, opens a page through MySteps and waits
 * for a RecyclerView adapter to fill with rows loaded from the server. It taps a row and then
 * checks either the detail page or the server's JSON state: new replies, new questions and read
 * flags. The tests write to that shared state, so the counts they wait for depend on what the
 * seeded data holds.
 */
package com.torretix.online.fragment.message;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torretix.online.AppTestSupport;
import com.torretix.online.fragment.main.my.MySteps;
import com.torretix.online.fragment.message.information.DetailFragment;
import com.torretix.online.fragment.message.information.InformationListFragment;
import com.torretix.online.fragment.message.qmessage.QMListFragment;
import com.torretix.online.fragment.message.qmessage.QMessageDetailFragment;
import com.torretix.online.fragment.message.qqe_qa.QADetailFragment;
import com.torretix.online.fragment.message.qqe_qa.QAListFragment;
import com.torretix.online.fragment.message.qqe_qa.QARaiseFragment;
import com.torretix.online.fragment.message.qqe_qa.QARaiseFragmentPage;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;

/** The message centre: support Q&A, station messages and announcements. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Finds a Q&A thread in the server's "qa" array by id with a linear scan. It throws an
     * AssertionError when no thread matches, so a missing id fails the test with a clear message.
     */
    private static JsonObject qa(int id) {
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("qa")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no thread " + id);
    }

    @Test
    public void openAQaThreadFromTheMessageCentreAndReply() throws Exception {
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        MessageFragmentPage centre = MySteps.openPage(MessageFragmentPage.class);
        MySteps.click(centre.getBinding().menuQa);
        QAListFragment list = (QAListFragment) MySteps.current();
        RecyclerView rows = list.getBinding().recyclerView;
        // hana has one support thread, so the list must settle on exactly one row before its text
        // is checked.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        waitUntil(() -> MySteps.shows(rows, "Sound in the classroom", "2024-05-02 12:30"));
        // Tapping the first row opens that thread's detail page.
        MySteps.tapItem(rows, 0);
        QADetailFragment detail = (QADetailFragment) MySteps.current();
        // Waits for at least one reply row before checking which reply and name are shown.
        waitUntil(() -> detail.getBinding().recyclerView.getAdapter() != null
                && detail.getBinding().recyclerView.getAdapter().getItemCount() >= 1);
        // the staff's reply, under the staff's name
        waitUntil(() -> MySteps.shows(detail.getBinding().recyclerView, detail.getString(com.torretix.online.R.string.QAReplyStaffName),
                "Please allow the microphone and try the sound check before the lesson."));
        // The typed reply is sent with the reply button; the test passes once thread 301 holds two
        // replies in the server state.
        detail.getBinding().edt.setText("Thank you, it works now.");
        MySteps.click(detail.getBinding().replyBtView);
        waitUntil(() -> qa(301).getAsJsonArray("replies").size() == 2);
    }

    @Test
    public void askANewQuestion() throws Exception {
        // Asks as ken, whose new thread the server should store under student id 1002.
        MySteps.logIn(server, "ken@example.com", "ken-pass-2");
        QARaiseFragment raise = MySteps.openPage(QARaiseFragmentPage.class);
        // Waits until the spinner's adapter holds at least one question type before the form is
        // filled and sent.
        waitUntil(() -> raise.getBinding().qaSpType.getAdapter() != null && raise.getBinding().qaSpType.getAdapter().getCount() > 0);
        raise.getBinding().qaEdtTitle.setText("Change my plan");
        raise.getBinding().qaEdtMessage.setText("How do I move to the weekly plan?");
        MySteps.click(raise.getBinding().qaBtnSend);
        // A live reference to the server's array, so each waitUntil check sees the thread the app
        // has just added.
        JsonArray all = server.state.getAsJsonArray("qa");
        // One thread is seeded, so the new question becomes the second entry, at index 1.
        waitUntil(() -> all.size() == 2);
        assertEquals("Change my plan", all.get(1).getAsJsonObject().get("subject").getAsString());
        assertEquals(1002, all.get(1).getAsJsonObject().get("student_id").getAsInt());
    }

    @Test
    public void readAStationMessage() throws Exception {
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        MessageFragmentPage centre = MySteps.openPage(MessageFragmentPage.class);
        MySteps.click(centre.getBinding().menuQm);
        QMListFragment qm = (QMListFragment) MySteps.current();
        RecyclerView rows = qm.getBinding().recyclerView;
        // hana has two station messages; the first row must show the lesson plan title and its
        // time.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        waitUntil(() -> MySteps.shows(rows, "Your lesson plan", "2024-05-03 09:00"));
        MySteps.tapItem(rows, 0);
        QMessageDetailFragment message = (QMessageDetailFragment) MySteps.current();
        // The seeded first message's read flag must turn to 1 on the server once its detail page
        // opens.
        JsonObject first = server.state.getAsJsonArray("messages").get(0).getAsJsonObject();
        waitUntil(() -> first.get("is_read_message").getAsInt() == 1);
    }

    @Test
    public void readAnAnnouncement() throws Exception {
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        MessageFragmentPage centre = MySteps.openPage(MessageFragmentPage.class);
        MySteps.click(centre.getBinding().menuInformation);
        InformationListFragment info = (InformationListFragment) MySteps.current();
        RecyclerView infoRows = info.getBinding().recyclerView;
        // Two announcements are listed; opening the first must show its title on the detail page.
        waitUntil(() -> infoRows.getAdapter() != null && infoRows.getAdapter().getItemCount() == 2);
        waitUntil(() -> MySteps.shows(infoRows, "Holiday schedule", "2024-04-25 10:00"));
        MySteps.tapItem(infoRows, 0);
        DetailFragment detail = (DetailFragment) MySteps.current();
        assertEquals("Holiday schedule", detail.getBinding().tvTitle.getText().toString());
    }
}
