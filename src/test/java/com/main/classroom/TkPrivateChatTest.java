package com.main.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarero.view.TKChatView;
import com.torretix.online.CommonApp;
import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.entity.ChatData;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.dialog.SelectChatUserDialog;
import com.zalnotra.utils.ChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A TalkCloud one-to-one lesson: the student picks the teacher in the chat's input line and writes to her alone. */
@RunWith(RobolectricTestRunner.class)
public class TkPrivateChatTest {

    private OneToOneActivity activity;
    private ViewGroup line;
    private TextView to;

    /** Enters the one-to-one room with the teacher (a current client) and an assistant on an old client, class begun, input line open. */
    @Before
    public void enterAndOpenTheInputLine() {
        TkyActivity.map = null;
        TKRoomManagerImpl.getInstance().destroy();
        RoomClient.getInstance().resetInstance();
        RoomSession.isClassBegin = false;
        RoomSession.chatList.clear();
        ChatManager.getInstance().release();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        CommonApp.getInstance().initClassRoom();
        UtilClassroom.getInstance().prepareClassroom("https://global.talk-cloud.net/room?serial=1234567"
                + "&userid=s42&nickname=Anna&userrole=2&roomtype=0&host=global.talk-cloud.net&port=443", false);
        UtilClassroom.getInstance().openClassroom();
        Intent enter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TkyActivity host = Robolectric.buildActivity(TkyActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(OneToOneActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RoomUser teacher = new RoomUser("t1", "Ms. Lee", 0);
        teacher.getProperties().put("tkversion", "15");
        RoomUser assistant = new RoomUser("a1", "Tom", 1);
        assistant.getProperties().put("tkversion", "12");
        TKRoomManagerImpl.getInstance().addRemoteUser(teacher);
        TKRoomManagerImpl.getInstance().addRemoteUser(assistant);
        TKRoomManagerImpl.getInstance().receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        shadowOf(Looper.getMainLooper()).idle();
        find(activity.getWindow().getDecorView(), TKChatView.class).tvInput.performClick();
        line = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        to = line.findViewById(R.id.tv_chat_user_name);
    }

    /** Taps the receiver, then the row at that position of the list of users. */
    private void pick(int position) {
        to.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectChatUserDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectChatUserDialog) dialog = (SelectChatUserDialog) f;
        }
        RecyclerView users = dialog.getDialog().findViewById(R.id.rv_chat_user);
        users.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 600, 600);
        assertEquals(3, users.getAdapter().getItemCount()); // "All", the teacher, the assistant
        users.getLayoutManager().findViewByPosition(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void studentWritesToTheTeacherAlone() {
        // the input line names the receiver: everyone, until the student picks the teacher
        assertEquals(activity.getString(R.string.tk_all), to.getText().toString());
        pick(1);
        assertEquals("Ms....", to.getText().toString()); // the name cut for the hint

        find(line, EditText.class).setText("Can you repeat that?");
        for (int i = 0; i < line.getChildCount(); i++) {
            if (line.getChildAt(i) instanceof TextView && "Send".contentEquals(((TextView) line.getChildAt(i)).getText())) {
                line.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ChatData sent = (ChatData) RoomSession.chatList.get(RoomSession.chatList.size() - 1);
        assertEquals("Can you repeat that?", sent.getMessage());
        assertEquals("t1", sent.getToId());
        assertEquals(1, sent.getType());
    }

    @Test
    public void aUserOnAClientBefore15CannotBeWrittenToAlone() {
        pick(2);
        assertEquals(activity.getString(R.string.tk_all), to.getText().toString());
        assertTrue(ChatManager.getInstance().isToAll());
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
