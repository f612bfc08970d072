package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bokecc.room.drag.view.menu.CCFeedBackView;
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
import org.robolectric.shadows.ShadowActivity;

import standin.cc.CcServer;
import standin.cc.CcTeacher;

/** Reporting a problem from the menu of a one-to-one CC room (layout mode 1), as the student. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomFeedbackTest {

    private CcServer cc;
    private CcTeacher teacher;
    private SaasStudentRoomActivity room;

    @Before
    public void setUp() throws Exception {
        cc = new CcServer().start();
        NetConfig.BASE_URL = cc.baseUrl();
        com.bokecc.sskt.base.common.config.Config.HOST = cc.baseUrl() + "/";
        cc.sessions.put("sess-42", "s42");
        teacher = new CcTeacher(cc, "R100", "t1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        CommonApp.getInstance().initClassRoom();
        UtilClassroom.getInstance().prepareClassroom("https://class.csslcloud.net/index/talker/?roomid=R100"
                + "&sessionid=sess-42&userid=s42&areacode=&layoutmode=1", false);
        UtilClassroom.getInstance().openClassroom();
        Intent enter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        room = Robolectric.buildActivity(SaasStudentRoomActivity.class, enter).setup().get();
        waitUntil(() -> cc.inRoom.getOrDefault("R100", java.util.Set.of()).contains("sess-42")
                && CCAtlasClient.getInstance().getInteractBean() != null);
        waitUntil(() -> room.joinDurationMs > 0);
    }

    @After
    public void tearDown() {
        CCAtlasClient.getInstance().leave(null);
        cc.stop();
    }

    @Test
    public void problemReportStartsFromTheMenuWithTheRoomsKindsOfProblem() throws Exception {
        CCFeedBackView feedback = room.feedBackView;
        // the kinds of problem come from the room's list, the last one chosen
        waitUntil(() -> feedback.feedBackInfos.size() == 3);
        assertEquals("Other", feedback.feedBackInfos.get(2).getDesc());
        assertEquals(3, feedback.feedBackInfos.get(2).getIssueId());
        assertEquals(2, (int) (Integer) feedback.questionGrid.getTag());

        View report = room.menuLeftView.findViewById(R.id.iv_feedback);
        assertEquals(View.VISIBLE, report.getVisibility());
        // only what the tap starts counts (the room itself was started from the classroom bridge)
        while (shadowOf(room).getNextStartedActivityForResult() != null) continue;
        report.performClick();
        // the report begins with a screenshot, which the system asks the user to allow
        ShadowActivity.IntentForResult capture = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(3, capture.requestCode);
    }
}
