/*
 * Starts each interaction tool from the teacher's side in a live room and checks what the student
 * sees and what reaches the teacher. The tools are roll call, answer cards, questions, rewards,
 * pen practice, the timer, dice, rush answers, brainstorms and chat pictures. Every test begins
 * from the room that enterLiveRoom opens. Most tests wait on visibility because the room reacts to
 * teacher events asynchronously, and idle advances the clock for time-based views such as the cup,
 * the timer and the dice.
 */
package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torretix.online.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interaction tools a teacher starts in a joined CC room, as the student sees and answers them. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomToolsTest extends StudentRoomSteps {

    /**
     * Set before each test. The timer-restore test replaces it with a freshly entered room after
     * destroying the first one.
     */
    private SaasStudentRoomActivity room;

    @Before
    public void enterLiveRoom() throws Exception {
        room = enterLive();
    }

    @Test
    public void rollCallIsAnsweredWithTheCheckInButton() throws Exception {
        String rollcall = teacher.startRollCall(30);
        View callName = room.findViewById(R.id.call_name_view);
        waitUntil(() -> callName.getVisibility() == View.VISIBLE);
        callName.findViewById(R.id.id_cc_named_ok).performClick();
        // The count rises only once the check-in click has reached the teacher, so waiting on it
        // also orders the hidden-view check after the round trip.
        waitUntil(() -> teacher.signedIn(rollcall) == 1);
        assertEquals(View.GONE, callName.getVisibility());
    }

    @Test
    public void answerCardIsSentAndItsResultShown() throws Exception {
        String vote = teacher.startVote(4, 0);
        View sheet = shownVoteSheet();
        ViewGroup options = sheet.findViewById(R.id.id_vote_select_zone);
        assertEquals(4, options.getChildCount());
        ((ViewGroup) options.getChildAt(2)).getChildAt(0).performClick();
        sheet.findViewById(R.id.id_vote_commit).performClick();
        waitUntil(() -> teacher.answers(vote).size() == 1);
        assertEquals(2, teacher.answers(vote).get(0)[0]);
        assertEquals(View.GONE, sheet.getVisibility());

        teacher.voteResult(vote, 4, 2);
        waitUntil(() -> room.boardZoomHelper.voteResultDialog != null && room.boardZoomHelper.voteResultDialog.isShowing());
        android.widget.TextView count = room.boardZoomHelper.voteResultDialog.findViewById(R.id.id_cc_vote_result_statistics);
        // With one student having answered, the statistics view shows "1".
        assertEquals("1", count.getText().toString());
    }

    /** The answer card's sheet, once the room shows it. */
    private View shownVoteSheet() throws Exception {
        View sheet = room.findViewById(R.id.vote_view);
        waitUntil(() -> sheet.getVisibility() == View.VISIBLE);
        return sheet;
    }

    @Test
    public void answerCardSendsTheOptionPickedLast() throws Exception {
        // on a single-choice card the student picks A, then B, then A again
        String vote = teacher.startVote(4, 0);
        View sheet = shownVoteSheet();
        ViewGroup options = sheet.findViewById(R.id.id_vote_select_zone);
        for (int option : new int[]{0, 1, 0}) {
            ((ViewGroup) options.getChildAt(option)).getChildAt(0).performClick();
        }
        sheet.findViewById(R.id.id_vote_commit).performClick();
        waitUntil(() -> teacher.answers(vote).size() == 1);
        // Arrays.toString giving "[0]" proves that exactly one option was sent, the last one
        // picked, A at index 0. Earlier picks were replaced, not added.
        assertEquals("[0]", Arrays.toString(teacher.answers(vote).get(0)));
    }

    @Test
    public void questionIsAnsweredOnItsSheetAndTheAnswerShownAtItsEnd() throws Exception {
        String ballot = teacher.startBallot("Which are fruits?");
        waitUntil(() -> room.boardZoomHelper.ballotDialog != null && room.boardZoomHelper.ballotDialog.isShowing());
        // The ballot is an AlertDialog, so the latest one Robolectric recorded is the sheet the
        // room just showed.
        android.app.AlertDialog sheet = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Which are fruits?", shadowOf(sheet).getTitle().toString());
        sheet.getListView().performItemClick(null, 0, 0);
        sheet.getListView().performItemClick(null, 2, 2);
        sheet.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> teacher.ballots(ballot).size() == 1);
        assertEquals("s42", teacher.ballots(ballot).get(0)[0]);
        // Picking list items 0 and 2 is sent as the comma-joined indices "0,2".
        assertEquals("0,2", teacher.ballots(ballot).get(0)[1]);

        teacher.endBallot(ballot);
        waitUntil(() -> room.boardZoomHelper.ballotResultDialog != null && room.boardZoomHelper.ballotResultDialog.isShowing());
        // The same picks shown as letters give index 0 → A and index 2 → C, so "AC".
        assertEquals("AC", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void classRewardShowsTheCupAndCountsItForEach() throws Exception {
        cc.enter("R100", "s43", "s43", "talker");
        // The second student must be known to the client before the cups are given, or their count
        // could not be recorded.
        waitUntil(() -> com.bokecc.sskt.base.CCAtlasClient.getInstance().getUser("s43") != null);
        teacher.giveCups("s42", "s43");
        waitUntil(() -> room.cupView.getVisibility() == View.VISIBLE);
        assertEquals(1, com.bokecc.sskt.base.CCAtlasClient.getInstance().getCupNum("s42"));
        assertEquals(1, com.bokecc.sskt.base.CCAtlasClient.getInstance().getCupNum("s43"));
    }

    @Test
    public void penPracticeShowsItsClockUntilTheTeacherEndsIt() throws Exception {
        teacher.practice(1, 1);
        com.bokecc.room.drag.view.dialog.CCPracticeDialog practice = room.boardViewGroup.practiceDialog;
        waitUntil(() -> practice.getVisibility() == View.VISIBLE && practice.timeView.getText().length() > 0);
        // no pen is connected yet
        assertEquals(View.VISIBLE, practice.noConnectLayout.getVisibility());
        // The following wait expects this second practice call to end the practice and hide the
        // dialog.
        teacher.practice(0, 1);
        waitUntil(() -> practice.getVisibility() != View.VISIBLE);
    }

    @Test
    public void cupFromTheTeacherIsShownForAWhile() throws Exception {
        teacher.giveCup("s42", "s42");
        waitUntil(() -> room.cupView.getVisibility() == View.VISIBLE);
        // Idling 100 ms past the cup's display time lets its hide step run.
        idle(com.bokecc.room.drag.view.widget.CupView.SHOW_TIME + 100);
        assertEquals(View.GONE, room.cupView.getVisibility());
        // the user list counts the student's cups
        room.findViewById(R.id.menu_roster_iv).performClick();
        // Gives the roster time to lay out before its rows are searched for "x1", the student's
        // cup count.
        idle(200);
        assertTrue(shows(room.menuView.userListView, "x1"));
    }

    @Test
    public void chatTextSizeIsChosenInItsDialog() throws Exception {
        room.menuView.chatView.findViewById(R.id.cc_chat_text).performClick();
        idle(100);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                room.getSupportFragmentManager().findFragmentByTag("changeTextSizeDialog");
        dialog.getDialog().findViewById(R.id.big).performClick();
        idle(100);
        // Choosing "big" in the dialog sets the chat adapter's text size to 16, and the dialog is
        // expected to close.
        assertEquals(16, room.menuView.chatView.chatAdapter.textSize);
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void timerCountsDownFromTheTeachersTime() throws Exception {
        teacher.startTimer(90_000);
        com.bokecc.room.drag.view.dialog.TimerDialog timer = room.boardZoomHelper.timerDialog;
        waitUntil(() -> timer.isVisible() && timer.remainingSeconds == 90);
        // 90_000 ms is 90 seconds, so the five digit views read "01:30", including the separator
        // between minutes and seconds.
        assertEquals("01:30", "" + timer.timeDigit1.getText() + timer.timeDigit2.getText() + timer.timeDigit3.getText()
                + timer.timeDigit4.getText() + timer.timeDigit5.getText());
        idle(2000);
        // After 2 seconds 88 remain, that is 01:28, whose seconds digits read "28".
        assertEquals("28", "" + timer.timeDigit4.getText() + timer.timeDigit5.getText());
        // at its end it shows 00:00 and sounds (the short sound has played through)
        idle(90_000);
        assertEquals("00", "" + timer.timeDigit4.getText() + timer.timeDigit5.getText());
        // By now the end sound has played to completion, not merely started.
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(timer.mediaPlayer).getState());
    }

    @Test
    public void timerRunningWhenTheStudentEntersIsRestored() throws Exception {
        // none ran when the student entered
        assertTrue(!room.boardZoomHelper.timerDialog.isVisible());
        teacher.startTimer(90_000);
        // the student leaves and enters again while it runs
        com.bokecc.sskt.base.CCAtlasClient.getInstance().leave(null);
        // The room is left and destroyed while the timer runs, so the new room can only know the
        // timer from the teacher's running state.
        controller.pause().stop().destroy();
        room = enter();
        com.bokecc.room.drag.view.dialog.TimerDialog timer = room.boardZoomHelper.timerDialog;
        waitUntil(timer::isVisible);
        // The bounds show that the restored time counts the time already elapsed (below 90) and
        // has not run far past it (above 80).
        assertTrue(timer.remainingSeconds > 80 && timer.remainingSeconds < 90);
    }

    @Test
    public void diceThrownByTheTeacherShowsItsPoints() throws Exception {
        teacher.rollDice(com.bokecc.room.drag.view.interact.RollDiceView.TYPE_FIXED, 4);
        com.bokecc.room.drag.view.interact.RollDiceView dice = room.rollDiceView;
        waitUntil(() -> dice.getVisibility() == View.VISIBLE && dice.diceResult == 4);
        idle(com.bokecc.room.drag.view.interact.RollDiceView.ANIM_DURATION + 200);
        assertTrue(!dice.diceAnimation.isRunning());
        // A result of 4 points rests on frame index 3, because the frames are counted from 0.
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
        // The teacher counts exactly one press for the click.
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
        // A sent idea closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void chatPictureFromTheTeacherOpensBig() throws Exception {
        // The teacher is in the room as presenter before the picture is sent.
        cc.enter("R100", "t1", "Ms Tanaka", "presenter");
        room.findViewById(R.id.menu_chat_iv).performClick();
        teacher.sendChatImage("Ms Tanaka", "https://img.example/board.png");
        View chat = room.menuView.chatView;
        waitUntil(() -> visible(chat, R.id.chat_item_img_content) != null);
        visible(chat, R.id.chat_item_img_content).performClick();
        // The tap on the picture must start the big-picture viewer with the image's address as its
        // extra.
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CCShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("https://img.example/board.png", big.getStringExtra(CCShowBigPictureActivity.imageUrlExtra));
        CCShowBigPictureActivity viewer = Robolectric.buildActivity(CCShowBigPictureActivity.class, big).setup().get();
        viewer.findViewById(R.id.bigPicture).performClick();
        // A tap on the big picture finishes the viewer.
        assertTrue(viewer.isFinishing());
    }
}
