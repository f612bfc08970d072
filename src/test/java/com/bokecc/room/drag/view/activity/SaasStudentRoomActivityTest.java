package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bokecc.room.drag.view.dialog.CommonDialog;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.main.classroom.UtilClassroom;
import com.torretix.online.CommonApp;
import com.torretix.online.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cc.CcServer;

/** A CC lesson: enter from the classroom bridge, the room logs in and joins through the stand-in, leave. */
@RunWith(RobolectricTestRunner.class)
public class SaasStudentRoomActivityTest {

    private CcServer cc;
    private org.robolectric.android.controller.ActivityController<SaasStudentRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        cc = new CcServer().start();
        NetConfig.BASE_URL = cc.baseUrl();
        cc.sessions.put("sess-42", "s42");
    }

    @After
    public void tearDown() {
        // the room is closed as the system does, so the SDK's singletons start clean in the next test
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        cc.stop();
    }

    /** Enters lesson room R100 from the classroom bridge as student s42 and waits until the room has joined. */
    private SaasStudentRoomActivity enter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_MEDIA_VIDEO);
        // the socket's event counts live in a singleton: start them afresh for this room
        com.bokecc.sskt.base.push.CCSocketManager.getInstance().getEvents().clear();
        CommonApp.getInstance().initClassRoom();
        UtilClassroom.getInstance().prepareClassroom("https://class.csslcloud.net/index/talker/?roomid=R100"
                + "&sessionid=sess-42&userid=s42&areacode=&layoutmode=0", false);
        UtilClassroom.getInstance().openClassroom();
        Intent enter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SaasStudentRoomActivity.class.getName(), enter.getComponent().getClassName());

        controller = Robolectric.buildActivity(SaasStudentRoomActivity.class, enter).setup();
        SaasStudentRoomActivity room = controller.get();
        waitUntil(() -> cc.inRoom.getOrDefault("R100", java.util.Set.of()).contains("sess-42")
                && CCAtlasClient.getInstance().getInteractBean() != null);
        waitUntil(() -> room.joinDurationMs > 0
                && com.bokecc.sskt.base.push.CCSocketManager.getInstance().getEvents().containsKey("room_context"));
        return room;
    }

    /** Whether a TextView under {@code v} that is shown shows {@code text}. */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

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
        room.findViewById(R.id.menu_chat_iv).performClick();
        ((EditText) room.menuView.chatView.findViewById(R.id.room_chat_input)).setText("Good morning");
        room.menuView.chatView.findViewById(R.id.room_chat_bottom_send).performClick();
        waitUntil(() -> cc.chats.containsKey("R100"));
        assertEquals("s42", cc.chats.get("R100").get(0).get("userid").getAsString());
        waitUntil(() -> shows(room.menuView.chatView, "Good morning"));
    }

    @Test
    public void entersJoinsAndLeaves() throws Exception {
        SaasStudentRoomActivity room = enter();
        assertEquals("s42", CCAtlasClient.getInstance().getInteractBean().getUserId());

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
