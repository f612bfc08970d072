package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bokecc.room.drag.view.menu.CCFeedBackView;
import com.torretix.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Reporting a problem from the menu of a one-to-one CC room (layout mode 1), as the student. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomFeedbackTest extends StudentRoomSteps {

    @Test
    public void problemReportStartsFromTheMenuWithTheRoomsKindsOfProblem() throws Exception {
        SaasStudentRoomActivity room = enter(1);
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
