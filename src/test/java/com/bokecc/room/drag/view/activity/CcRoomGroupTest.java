package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bokecc.room.drag.view.interact.RequestHelpView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.torretix.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.cc.CcTeacher;

/** Group work in a CC lesson: the student joins the group the teacher put them in, asks for help there, and leaves it. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomGroupTest extends StudentRoomSteps {

    @Test
    public void joinsItsGroupAsksForHelpThereAndLeavesIt() throws Exception {
        String group = teacher.startGroup("Group A", "s42");
        ActivityController<SaasStudentGroupActivity> groupController = joinGroup(group);
        try {
            SaasStudentGroupActivity groupRoom = groupController.get();

            // job: ask the teachers for help, with a word of what about
            RequestHelpView help = groupRoom.requestHelpView;
            waitUntil(() -> help.getVisibility() == View.VISIBLE);
            help.findViewById(R.id.ll_request_help).performClick();
            assertEquals(View.VISIBLE, help.inputView.getVisibility());
            help.inputView.inputText.setText("Question 3");
            help.inputView.findViewById(R.id.btn_commit).performClick();
            waitUntil(() -> teacher.helpRequests.size() == 1);
            assertEquals("Question 3", teacher.helpRequests.get(0).get("content"));
            teacher.answerHelp(group, "invite", "s42");
            waitUntil(() -> help.statusView.getVisibility() == View.VISIBLE);

            // job: leave the group for the main room
            groupRoom.onBackPressed();
            groupRoom.exitGroupDialog.findViewById(R.id.cc_dialog_right_btn).performClick();
            Intent back = nextStarted(SaasStudentRoomActivity.class);
            assertTrue(back.getBooleanExtra("is_group_exit", false));
            assertEquals(1, cc.groupExits.size());
            assertEquals("s42", cc.groupExits.get(0)[1]);
        } finally {
            if (!groupController.get().isDestroyed()) groupController.pause().stop().destroy();
        }
    }

    @Test
    public void leavesItsGroupWhileSpeakingOnStage() throws Exception {
        String group = teacher.startGroup("Group A", "s42");
        ActivityController<SaasStudentGroupActivity> groupController = joinGroup(group);
        try {
            SaasStudentGroupActivity groupRoom = groupController.get();
            new CcTeacher(cc, group, "t1").beginClass();
            waitUntil(() -> CCAtlasClient.getInstance().isRoomLive());
            // the student goes up to speak on their own (the answer to the hand may land after the stream is up, leaving
            // the room waiting), so the teacher takes them down and brings them up again
            waitUntil(() -> cc.users.get(group).get("s42").has("status")
                    && cc.users.get(group).get("s42").get("status").getAsInt() == 3);
            cc.speak(group, "s42", 0);
            waitUntil(() -> groupRoom.connectState == 0);
            cc.speak(group, "s42", 2);
            waitUntil(() -> groupRoom.connectState == 3);

            // job: leave the group for the main room while speaking
            groupRoom.onBackPressed();
            groupRoom.exitGroupDialog.findViewById(R.id.cc_dialog_right_btn).performClick();
            Intent back = nextStarted(SaasStudentRoomActivity.class);
            assertTrue(back.getBooleanExtra("is_group_exit", false));
            assertEquals(1, cc.groupExits.size());
        } finally {
            if (!groupController.get().isDestroyed()) groupController.pause().stop().destroy();
        }
    }

    /** Enters the main room, joins group room {@code group} from the room's offer and opens it; waits until it has joined. */
    private ActivityController<SaasStudentGroupActivity> joinGroup(String group) throws Exception {
        SaasStudentRoomActivity room = enter();
        // the room finds the student's group and offers to join it now
        waitUntil(() -> room.groupDialog != null && room.groupDialog.isShowing());
        room.groupDialog.findViewById(R.id.immediately_join_group).performClick();
        Intent toGroup = nextStarted(SaasStudentGroupActivity.class);
        assertEquals(group, toGroup.getStringExtra("RoomIdKey"));
        assertEquals("Group A", toGroup.getStringExtra("group_name"));

        ActivityController<SaasStudentGroupActivity> groupController =
                Robolectric.buildActivity(SaasStudentGroupActivity.class, toGroup).setup();
        SaasStudentGroupActivity groupRoom = groupController.get();
        waitUntil(() -> cc.inRoom.getOrDefault(group, java.util.Set.of()).contains("sess-s42-" + group)
                && groupRoom.joinDurationMs > 0);
        return groupController;
    }

    /** Waits until the room starts activity {@code type} and returns its intent. */
    private static Intent nextStarted(Class<?> type) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = next;
            return next != null;
        });
        return started[0];
    }
}
