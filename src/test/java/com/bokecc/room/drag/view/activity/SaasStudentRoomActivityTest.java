package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bokecc.room.drag.view.chat.ChatMessageAdapter;
import com.bokecc.room.drag.view.dialog.CommonDialog;

import com.bokecc.sskt.base.CCAtlasClient;
import com.torretix.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A CC lesson: enter from Home (the lesson's enter button), the room logs in and joins through the stand-in, leave. */
@RunWith(RobolectricTestRunner.class)
public class SaasStudentRoomActivityTest extends StudentRoomSteps {

    @Test
    public void userListShowsWhoIsIn() throws Exception {
        SaasStudentRoomActivity room = enter();
        cc.enter("R100", "t1", "Ms Tanaka", "presenter");
        waitUntil(() -> CCAtlasClient.getInstance().getUserList() != null
                && CCAtlasClient.getInstance().getUserList().size() == 2);
        room.findViewById(R.id.menu_roster_iv).performClick();
        idle(200);
        assertTrue(shows(room.menuView.userListView, "Ms Tanaka"));
    }

    @Test
    public void chatMessageGoesOutAndComesBack() throws Exception {
        SaasStudentRoomActivity room = enter();
        sendChat(room, "Good morning");
        waitUntil(() -> cc.chats.containsKey("R100"));
        assertEquals("s42", cc.chats.get("R100").get(0).get("userid").getAsString());
        waitUntil(() -> shows(room.menuView.chatView, "Good morning"));
    }

    @Test
    public void linkInAChatMessageOpensAsAWebPage() throws Exception {
        SaasStudentRoomActivity room = enter();
        sendChat(room, "See www.example.com");
        waitUntil(() -> shown(room.menuView.chatView, "See www.example.com") != null);
        // tapping the link opens it in the browser, as a web address
        TextView text = shown(room.menuView.chatView, "See www.example.com");
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ChatMessageAdapter.LinkSpan.class)[0].onClick(text);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://www.example.com", open.getDataString());
    }

    /** The student opens the chat and sends {@code text}. */
    private static void sendChat(SaasStudentRoomActivity room, String text) {
        room.findViewById(R.id.menu_chat_iv).performClick();
        ((EditText) room.menuView.chatView.findViewById(R.id.room_chat_input)).setText(text);
        room.menuView.chatView.findViewById(R.id.room_chat_bottom_send).performClick();
    }

    /** The shown TextView under {@code v} that shows {@code text}, or null. */
    private static TextView shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void privateMessageGoesToTheTeacherAloneAndTheAnswerComesBack() throws Exception {
        SaasStudentRoomActivity room = enter();
        cc.enter("R100", "t1", "Ms Tanaka", "presenter");
        waitUntil(() -> CCAtlasClient.getInstance().getUserList().size() == 2);
        room.findViewById(R.id.menu_chat_iv).performClick();
        com.bokecc.room.drag.view.chat.ChatView chat = room.menuView.chatView;
        // choose whom to write to: the list holds everyone (first) and the teacher
        chat.privateChatLayout.performClick();
        androidx.recyclerview.widget.RecyclerView people = chat.findViewById(R.id.rv_select_people);
        idle(200);
        assertTrue(shows(people, "Ms Tanaka"));
        people.getChildAt(1).performClick();
        assertEquals("Ms Tanaka", chat.privateChatTitle.getText().toString());
        ((EditText) chat.findViewById(R.id.room_chat_input)).setText("May I ask something?");
        chat.findViewById(R.id.room_chat_bottom_send).performClick();
        waitUntil(() -> cc.chats.containsKey("R100"));
        assertEquals("t1", cc.chats.get("R100").get(0).get("touserid").getAsString());
        waitUntil(() -> shows(chat, "s42 发送至 Ms Tanaka"));

        teacher.sendPrivateChat("Ms Tanaka", "s42", "s42", "Of course");
        // the answer comes to the student alone and joins the chat list as a private message from the teacher
        waitUntil(() -> chat.chatEntities.size() == 2);
        assertEquals("Ms Tanaka", chat.chatEntities.get(1).getUserName());
        assertEquals("s42", chat.chatEntities.get(1).getToUser().getUserId());
        assertEquals("Of course", chat.chatEntities.get(1).getMsg());
    }

    @Test
    public void emojiIsPickedFromItsGridAndSentAsItsPicture() throws Exception {
        SaasStudentRoomActivity room = enter();
        room.findViewById(R.id.menu_chat_iv).performClick();
        com.bokecc.room.drag.view.chat.ChatView chat = room.menuView.chatView;
        chat.findViewById(R.id.room_chat_bottom_face_fl).performClick();
        androidx.recyclerview.widget.RecyclerView faces = chat.findViewById(R.id.room_chat_face_list);
        idle(200);
        faces.getChildAt(1).findViewById(R.id.chat_face_list_item_iv).performClick();
        chat.findViewById(R.id.room_chat_bottom_send).performClick();
        waitUntil(() -> cc.chats.containsKey("R100"));
        assertEquals("[em01_02]", cc.chats.get("R100").get(0).get("msg").getAsString());
        // the message comes back and shows the emoji as its picture
        waitUntil(() -> emojiShown(chat));
    }

    /** Whether a shown TextView under {@code v} shows an emoji picture. */
    private static boolean emojiShown(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) v).getText();
            if (text.getSpans(0, text.length(), android.text.style.ImageSpan.class).length > 0) return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (emojiShown(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void classmateWhoCameInFirstShowsBeforeTheStudentsOwnVideo() throws Exception {
        // Sam was in the room before Mia (join times count whole seconds)
        cc.enter("R100", "s7", "Sam", "talker");
        Thread.sleep(1000);
        SaasStudentRoomActivity room = enter();
        waitUntil(() -> room.topView.videoStreamViews.size() == 1);
        // Sam goes up to speak: the video row puts him before Mia's own camera
        cc.speak("R100", "s7", 3);
        waitUntil(() -> room.topView.videoStreamViews.size() == 2);
        assertEquals("Sam", room.topView.videoStreamViews.get(0).getUserName());
        assertEquals("s42", room.topView.videoStreamViews.get(1).getUserId());
    }

    @Test
    public void entersJoinsAndLeaves() throws Exception {
        SaasStudentRoomActivity room = enter();
        // the room of the lesson's link, as its account
        assertEquals("R100", CCAtlasClient.getInstance().getRoomId());
        assertEquals("s42", CCAtlasClient.getInstance().getInteractBean().getUserId());
        // the room's interactive parts get their token, and no error showed on the way in
        waitUntil(() -> room.rollDiceView.interactToken != null || ShadowToast.shownToastCount() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());

        // leave: back, then confirm in the dialog; the room lets go of the socket and closes
        room.onBackPressed();
        idle(100);
        CommonDialog dialog = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) dialog = (CommonDialog) f;
        }
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.cc_dialog_right_btn).performClick();
        waitUntil(() -> room.isFinishing() && !cc.inRoom.get("R100").contains("sess-42"));
    }
}
