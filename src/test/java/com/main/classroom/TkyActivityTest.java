package com.main.classroom;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarero.view.TKChatView;
import com.torretix.online.AppTestSupport;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.fragment.main.history.LessonSteps;
import com.torretix.online.activity.OtherCommonActivity;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.view.PagesViewTemp;
import com.zalnotra.utils.TKUserUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.tk.TkRoomWeb;


/**
 * A TalkCloud lesson, entered from Home as a student does: the one-to-one room, chat with the teacher, class begins,
 * leave; and a second lesson opens its own room, after which the first one's recording replays in its own.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's own TLS, which takes the trust store that AppTestSupport.startRoomWeb sets
public class TkyActivityTest {
    private static ApiServer server;
    private static TkRoomWeb web;

    @BeforeClass
    public static void startStandIns() throws Exception {
        server = AppTestSupport.startServer();
        web = AppTestSupport.startRoomWeb(server);
    }

    @AfterClass
    public static void stopStandIns() {
        web.stop();
        server.stop();
    }

    @Test
    public void entersTheRoomChatsAndLeaves() throws Exception {
        TkyActivity host = enter("Daily Conversation");
        OneToOneActivity activity = AppTestSupport.startNext();
        assertEquals("1234567", TKRoomManager.getInstance().getRoomProperties().optString("serial"));
        assertEquals("127.0.0.1:" + web.port(), RoomVariable.host + ":" + RoomVariable.port);

        // the teacher is in the room, writes in the chat and begins the class
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        tk.receiveRemoteMessage("t1", "Hello Anna", null);
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (Object chat : RoomSession.chatList) {
            shown |= "Hello Anna".equals(((com.zalnotra.entity.ChatData) chat).getMessage());
        }
        assertTrue(shown);
        TKChatView chatView = find(activity.getWindow().getDecorView(), TKChatView.class);
        assertTrue(chatView.rvChat.getAdapter().getItemCount() > 0);

        tk.receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RoomSession.isClassBegin);

        // leave: back, then OK in the dialog
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void aSecondLessonOpensItsOwnRoomAndTheFirstReplaysInItsOwn() throws Exception {
        MainActivity main = logIn();
        AppTestSupport.enterLesson("Daily Conversation");
        OneToOneActivity first = AppTestSupport.startNext();
        assertEquals("1234567", TKRoomManager.getInstance().getRoomProperties().optString("serial"));
        // the teacher begins and shows page 4 of a 7-page document; the student writes in the chat
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        tk.receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        tk.receiveRemotePubMsg("ShowPage", "DocumentFilePage_ShowPage", "t1",
                "{\"filedata\":{\"fileid\":\"1\",\"currpage\":4,\"pagenum\":7}}", true);
        shadowOf(Looper.getMainLooper()).idle();
        find(first.getWindow().getDecorView(), TKChatView.class).tvInput.performClick();
        ViewGroup line = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(line, EditText.class).setText("See you on Friday");
        AppTestSupport.withText(line, "Send").performClick();
        leave(first);
        waitUntil(() -> String.valueOf(web.recordings.get("/rec/1234567")).contains("See you on Friday"));
        // the lesson's finish page opens; the student goes back to Home from it
        assertEquals(OtherCommonActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the next lesson: a large class room, with its own serial
        AppTestSupport.<TkyActivity>enterLesson("Free Talk");
        LargeClassRoomActivity second = AppTestSupport.startNext();
        assertEquals("3456789", TKRoomManager.getInstance().getRoomProperties().optString("serial"));
        assertEquals(3, TKRoomManager.getInstance().getRoomEntity().getRoomType());
        assertTrue(second.isJoinRoom);
        leave(second);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // History: the first lesson's recording replays in the one-to-one room, its chat line and page shown
        assertEquals(TkyActivity.class, LessonSteps.playFromHistory(main, 5305).getClass());
        android.app.Activity replay = AppTestSupport.startNext();
        assertEquals(OneToOneActivity.class, replay.getClass());
        assertTrue(TKUserUtil.mySelf_isPlayback());
        assertTrue(RoomClient.getInstance().isPlayBack());
        TextView page = find(replay.getWindow().getDecorView(), PagesViewTemp.class).tvPage;
        waitUntil(() -> "4 / 7".contentEquals(page.getText()));
        RecyclerView chat = find(replay.getWindow().getDecorView(), TKChatView.class).rvChat;
        waitUntil(() -> RoomSession.chatList.stream().anyMatch(c -> "See you on Friday".equals(c.getMessage())));
        int at = RoomSession.chatList.size() - 1;
        assertEquals(at + 1, chat.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = chat.getAdapter().createViewHolder(chat, chat.getAdapter().getItemViewType(at));
        chat.getAdapter().bindViewHolder(row, at);
        assertNotNull(AppTestSupport.withText(row.itemView, "See you on Friday"));
    }

    /** Leaves the room as a student does: back, then OK in the dialog. */
    private static void leave(android.app.Activity room) {
        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(400);
    }

    /** Logs in as Anna, who uses the classroom, with camera and microphone allowed; returns the main screen. */
    private static MainActivity logIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        return AppTestSupport.logIn("anna@example.com", "anna-pass-5");
    }

    /** Logs in as Anna, who uses the classroom, taps enter on her lesson of {@code curriculum} and returns the room's host. */
    private static TkyActivity enter(String curriculum) throws Exception {
        logIn();
        return AppTestSupport.enterLesson(curriculum);
    }

    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
