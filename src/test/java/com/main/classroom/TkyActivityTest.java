package com.main.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;

import com.quarero.view.TKChatView;
import com.torretix.online.CommonApp;
import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.activity.OneToOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** A TalkCloud one-to-one lesson: enter from the classroom bridge, chat with the teacher, class begins, leave. */
@RunWith(RobolectricTestRunner.class)
public class TkyActivityTest {

    @Test
    public void entersTheRoomChatsAndLeaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        CommonApp.getInstance().initClassRoom(); // as once the privacy terms are agreed
        UtilClassroom.getInstance().prepareClassroom("https://global.talk-cloud.net/room?serial=1234567"
                + "&userid=s42&nickname=Anna&userrole=2&roomtype=0&host=global.talk-cloud.net&port=443", false);
        UtilClassroom.getInstance().openClassroom();
        Intent enter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TkyActivity.class.getName(), enter.getComponent().getClassName());

        TkyActivity host = Robolectric.buildActivity(TkyActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(OneToOneActivity.class.getName(), room.getComponent().getClassName());
        OneToOneActivity activity = Robolectric.buildActivity(OneToOneActivity.class, room).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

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
