package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import standin.cc.CcTeacher;

/** The interaction tools a teacher starts in a joined CC room, as the student sees and answers them. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomToolsTest {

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
                + "&sessionid=sess-42&userid=s42&areacode=&layoutmode=0", false);
        UtilClassroom.getInstance().openClassroom();
        Intent enter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        room = Robolectric.buildActivity(SaasStudentRoomActivity.class, enter).setup().get();
        waitUntil(() -> cc.inRoom.getOrDefault("R100", java.util.Set.of()).contains("sess-42")
                && CCAtlasClient.getInstance().getInteractBean() != null);
        waitUntil(() -> room.joinDurationMs > 0);
        teacher.beginClass();
        waitUntil(() -> CCAtlasClient.getInstance().isRoomLive());
    }

    @After
    public void tearDown() {
        // the student leaves the room (as its exit does), so the next test's room joins afresh
        CCAtlasClient.getInstance().leave(null);
        cc.stop();
    }

    @Test
    public void rollCallIsAnsweredWithTheCheckInButton() throws Exception {
        String rollcall = teacher.startRollCall(30);
        View callName = room.findViewById(R.id.call_name_view);
        waitUntil(() -> callName.getVisibility() == View.VISIBLE);
        callName.findViewById(R.id.id_cc_named_ok).performClick();
        waitUntil(() -> teacher.signedIn(rollcall) == 1);
        assertEquals(View.GONE, callName.getVisibility());
    }

    @Test
    public void answerCardIsSentAndItsResultShown() throws Exception {
        String vote = teacher.startVote(4, 0);
        View sheet = room.findViewById(R.id.vote_view);
        waitUntil(() -> sheet.getVisibility() == View.VISIBLE);
        android.view.ViewGroup options = sheet.findViewById(R.id.id_vote_select_zone);
        assertEquals(4, options.getChildCount());
        ((android.view.ViewGroup) options.getChildAt(2)).getChildAt(0).performClick();
        sheet.findViewById(R.id.id_vote_commit).performClick();
        waitUntil(() -> teacher.answers(vote).size() == 1);
        assertEquals(2, teacher.answers(vote).get(0)[0]);
        assertEquals(View.GONE, sheet.getVisibility());

        teacher.voteResult(vote, 4, 2);
        waitUntil(() -> room.boardZoomHelper.voteResultDialog != null && room.boardZoomHelper.voteResultDialog.isShowing());
        android.widget.TextView count = room.boardZoomHelper.voteResultDialog.findViewById(R.id.id_cc_vote_result_statistics);
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void cupFromTheTeacherIsShownForAWhile() throws Exception {
        teacher.giveCup("s42", "s42");
        waitUntil(() -> room.cupView.getVisibility() == View.VISIBLE);
        idle(com.bokecc.room.drag.view.widget.CupView.SHOW_TIME + 100);
        assertEquals(View.GONE, room.cupView.getVisibility());
        // the user list counts the student's cups
        room.findViewById(R.id.menu_roster_iv).performClick();
        idle(200);
        assertTrue(showsText(room.menuView.userListView, "x1"));
    }

    @Test
    public void chatTextSizeIsChosenInItsDialog() throws Exception {
        room.menuView.chatView.findViewById(R.id.cc_chat_text).performClick();
        idle(100);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                room.getSupportFragmentManager().findFragmentByTag("changeTextSizeDialog");
        dialog.getDialog().findViewById(R.id.big).performClick();
        idle(100);
        assertEquals(16, room.menuView.chatView.chatAdapter.textSize);
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void timerCountsDownFromTheTeachersTime() throws Exception {
        teacher.startTimer(90_000);
        com.bokecc.room.drag.view.dialog.TimerDialog timer = room.boardZoomHelper.timerDialog;
        waitUntil(() -> timer.isVisible() && timer.remainingSeconds == 90);
        assertEquals("01:30", "" + timer.timeDigit1.getText() + timer.timeDigit2.getText() + timer.timeDigit3.getText()
                + timer.timeDigit4.getText() + timer.timeDigit5.getText());
        idle(2000);
        assertEquals("28", "" + timer.timeDigit4.getText() + timer.timeDigit5.getText());
    }

    @Test
    public void diceThrownByTheTeacherShowsItsPoints() throws Exception {
        teacher.rollDice(com.bokecc.room.drag.view.interact.RollDiceView.TYPE_FIXED, 4);
        com.bokecc.room.drag.view.interact.RollDiceView dice = room.rollDiceView;
        waitUntil(() -> dice.getVisibility() == View.VISIBLE && dice.diceResult == 4);
        idle(com.bokecc.room.drag.view.interact.RollDiceView.ANIM_DURATION + 200);
        assertTrue(!dice.diceAnimation.isRunning());
        assertTrue(dice.diceAnimation.getCurrent() == dice.diceAnimation.getFrame(3));
    }

    @Test
    public void rushAnswerIsPressedAndItsWinnerShown() throws Exception {
        String rush = teacher.startRushAnswer(1);
        View button = room.rushAnswerView.findViewById(R.id.cc_rush_answer_layout);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        room.rushAnswerView.findViewById(R.id.iv_rush).performClick();
        View success = room.rushAnswerView.findViewById(R.id.rush_success);
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        assertEquals(1, teacher.rushPresses(rush));

        teacher.rushAnswerWinner(rush, "s42");
        android.widget.TextView name = room.rushAnswerView.findViewById(R.id.rush_name);
        waitUntil(() -> name.getText().toString().contains("s42"));
        assertEquals(View.VISIBLE, success.getVisibility());
    }

    @Test
    public void brainstormIdeaIsSentToTheTeacher() throws Exception {
        String storm = teacher.startBrainstorm("Seasons", "Why is summer hot?");
        waitUntil(() -> room.boardZoomHelper.brainStormDialog != null && room.boardZoomHelper.brainStormDialog.isShowing());
        com.bokecc.room.drag.view.interact.BrainStormDialog dialog = room.boardZoomHelper.brainStormDialog;
        assertEquals("Why is summer hot?", dialog.contentView.getText().toString());
        dialog.inputEdit.setText("The sun is higher");
        dialog.commitButton.performClick();
        waitUntil(() -> teacher.ideas(storm).size() == 1);
        assertEquals("s42", teacher.ideas(storm).get(0)[0]);
        assertEquals("The sun is higher", teacher.ideas(storm).get(0)[1]);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void chatPictureFromTheTeacherOpensBig() throws Exception {
        cc.enter("R100", "t1", "Ms Tanaka", "presenter");
        room.findViewById(R.id.menu_chat_iv).performClick();
        teacher.sendChatImage("Ms Tanaka", "https://img.example/board.png");
        View chat = room.menuView.chatView;
        waitUntil(() -> visible(chat, R.id.chat_item_img_content) != null);
        visible(chat, R.id.chat_item_img_content).performClick();
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CCShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("https://img.example/board.png", big.getStringExtra(CCShowBigPictureActivity.imageUrlExtra));
        CCShowBigPictureActivity viewer = Robolectric.buildActivity(CCShowBigPictureActivity.class, big).setup().get();
        viewer.findViewById(R.id.bigPicture).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** Whether a TextView under {@code v} that is shown shows {@code text}. */
    private static boolean showsText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The first view with {@code id} under {@code v} that is shown. */
    private static View visible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = visible(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
