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
public class SaasStudentRoomActivityTest extends StudentRoomSteps {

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
