/*
 * Runs the student's side of a live classroom end to end under Robolectric. Each test logs in,
 * opens a lesson whose classroom link the API server is set to return, and then plays the teacher
 * by feeding user changes and messages into the TKRoomManagerImpl singleton. After each injected
 * event the main looper is idled so the screens react before anything is read back. Assertions
 * check views, static RoomSession fields, singleton dialogs and the messages the room manager
 * saved. The two servers are started once and shared by every test, and the room field tells the
 * teardown which screen to leave.
 */
package com.main.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.quarero.view.TKChatView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torretix.online.AppTestSupport;
import com.torretix.online.fragment.main.history.LessonSteps;
import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.entity.ChatData;
import com.zalnotra.photoupload.PhotoSettingActivity;
import com.zalnotra.room.RoomSession;
import com.zalnotra.screenshare.ScreenService;
import com.zalnotra.toolcase.TKToolVoiceAnswerDialog;
import com.zalnotra.toolcase.answer.AnswerPopupWindow;
import com.zalnotra.toolcase.answer.AnswerStatisticsView;
import com.zalnotra.toolcase.answer.PublishAnswerView;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.ui.dialog.SelectChatUserDialog;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.ui.view.PagesViewTemp;
import com.zalnotra.ui.view.ToolsView;
import com.zalnotra.ui.view.changenetline.OptimalNetworkDialog;
import com.zalnotra.ui.view.changenetline.ServiceBean;
import com.zalnotra.utils.MemberRaiseHandUtil;
import com.zalnotra.utils.TKFilePickerManager;
import com.zalnotra.utils.TKVoiceTestUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

import standin.api.ApiServer;
import standin.tk.TkRoomWeb;

/** Inside a TalkCloud room, with the teacher's side played by the in-memory room: the tools a student meets. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's own TLS, which takes the trust store that AppTestSupport.startRoomWeb sets
public class TkRoomToolsTest {

    /** A room on the TalkCloud room's web server on this machine ("{tk}", as the API server answers it). */
    private static final String ROOM = "https://{tk}/talk-cloud/room?serial=1234567&userid=s42&nickname=Anna&userrole=2";

    /**
     * Shared by every test in the class. LessonSteps edits its lesson data in place, so a
     * classroom link set by one test stays until another test overwrites it.
     */
    private static ApiServer server;
    /**
     * Tests read and write its uploads and phrases directly. A phrase added in one test stays for
     * the later ones, because the server lives for the whole class.
     */
    private static TkRoomWeb roomWeb;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The API server has to start first, because startRoomWeb is handed the running server.
        server = AppTestSupport.startServer();
        roomWeb = AppTestSupport.startRoomWeb(server);
    }

    @AfterClass
    public static void stopStandIns() {
        // Stopped in the reverse order of starting, since the room web server was set up from the
        // API server.
        roomWeb.stop();
        server.stop();
    }

    /** The room the test is in, which the student leaves at its end. */
    private Activity room;

    @Before
    public void allowCameraAndMicrophone() {
        // Robolectric reports dangerous permissions as denied unless they are granted. Granting
        // them before each test lets the room screens' camera and microphone checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
    }

    /** The student leaves the room as in any lesson: back, then OK in the dialog. */
    @After
    public void leave() {
        // Tests that never reach a room screen leave this null, such as the link-error test or the
        // one that destroys its screen itself. For them there would be no exit dialog to confirm.
        if (room == null) return;
        // Back posts the exit dialog, and idling shows it. getLatestDialog must then be that
        // AlertDialog, or the cast fails the teardown.
        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the exit work time through AppTestSupport.idle before the next test enters a new
        // room.
        AppTestSupport.idle(400);
    }

    /** Logs in as Anna and taps enter, on Home, on her lesson that has this room link; returns the room activity the host opens. */
    private Activity enter(String link, Class<? extends Activity> host, Class<? extends Activity> room) {
        // Checking the host's class first makes a link that routes to the wrong entry screen fail
        // here, with a clear message, rather than at a later cast.
        assertEquals(host, enterHost(link).getClass());
        // The field is set before the room's class is checked. If that check fails, the teardown
        // still leaves whatever screen was opened.
        this.room = AppTestSupport.startNext();
        assertEquals(room, this.room.getClass());
        return this.room;
    }

    /** Logs in as Anna and taps enter on her lesson (Daily Conversation), to which the server gives this room link; returns the room's host. */
    private static Activity enterHost(String link) {
        // Lesson 5301's classroom_url is changed on the running server before login, so the lesson
        // list the app loads already carries this link.
        LessonSteps.lesson(server, 5301).addProperty("classroom_url", link);
        try {
            AppTestSupport.logIn("anna@example.com", "anna-pass-5");
            return AppTestSupport.enterLesson("Daily Conversation");
        } catch (InterruptedException e) {
            // Wrapped so callers need not declare InterruptedException, and an interrupt still
            // fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void roomLinkWithoutARoomNumberShowsTheRoomError() {
        // The link has no serial parameter. The room field stays null, so the teardown does
        // nothing here.
        TkyActivity host = (TkyActivity) enterHost("https://{tk}/talk-cloud/room?userid=s42&nickname=Anna");
        // A null here shows the host started no room screen for the bad link.
        assertNull(shadowOf(host).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text must equal the app's own checkmeeting_error_4007 string, read through
        // the host so the comparison follows the locale.
        assertEquals(host.getString(R.string.checkmeeting_error_4007), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void largeClassOpensThroughTheSecondEntry() {
        // String.replace changes the one "talk-cloud" in ROOM, so the path becomes
        // /talk-cloud-v2/room. That routes through Talk2Act instead of TkyActivity. Compare the
        // photo test, where roomtype=3 on the first path opens the same large-class screen through
        // TkyActivity.
        Activity activity = enter(ROOM.replace("talk-cloud", "talk-cloud-v2") + "&roomtype=3",
                Talk2Act.class, LargeClassRoomActivity.class);
        // A singleton that keeps its users and saved messages between calls. Every test reaches
        // the room through getInstance.
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // The assertions that follow read state the activity updates on the main thread, so the
        // looper is idled before anything is checked.
        tk.receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        shadowOf(Looper.getMainLooper()).idle();
        // RoomSession.isClassBegin is static, so it records the room's state rather than this
        // activity's. isJoinRoom is the per-activity flag.
        assertTrue(RoomSession.isClassBegin);
        assertTrue(((LargeClassRoomActivity) activity).isJoinRoom);

        // the teacher ends the class
        tk.receiveRemoteDelMsg("ClassBegin", "ClassBegin", "t1", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // find walks the whole decor view. If no title bar is present it returns null, and the
        // next line fails with a NullPointerException.
        ClassRoomTitleBarView title = find(activity.getWindow().getDecorView(), ClassRoomTitleBarView.class);
        // The expected text comes from com.zalnotra.R, the classroom library's resources, not from
        // this app's R.
        assertEquals(activity.getString(com.zalnotra.R.string.tk_class_is_over), title.tv_statue.getText().toString());
    }

    @Test
    public void teacherAndOwnVideoPlayInTheirWindows() {
        // The cast is safe because enter has already asserted that the room is a OneToOneActivity.
        OneToOneActivity activity = (OneToOneActivity) enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        tk.changeUserProperty("t1", "__all", "publishstate", 3); // the teacher's camera and microphone on
        tk.receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        tk.changeUserProperty("s42", "__all", "publishstate", 3); // the teacher brings the student on stage
        shadowOf(Looper.getMainLooper()).idle();

        // the teacher's window on top, the student's under it, each showing its stream on its surface
        ViewGroup videos = activity.mRootHolder.ll_videos;
        // Exactly two windows: the teacher's and the student's. The order is the one the peers
        // array below expects.
        assertEquals(2, videos.getChildCount());
        String[] peers = {"t1", "s42"};
        for (int i = 0; i < peers.length; i++) {
            View window = videos.getChildAt(i);
            // The window's child index alone does not say whose stream it shows, so the VideoItem
            // is matched by its parent view's identity. get() throws if no item owns that window,
            // which also fails the test.
            VideoItem item = activity.videoItems.stream().filter(v -> v.parent == window).findFirst().get();
            assertEquals(peers[i], item.getPeerid());
            assertEquals(View.VISIBLE, find(window, TkSurfaceViewRenderer.class).getVisibility());
            // Playback is keyed by the text "video:" plus the peer id, for example "video:t1" for
            // the teacher.
            assertTrue(tk.isPlaying("video:" + peers[i]));
        }
    }

    @Test
    public void whiteboardFollowsTheTeachersPage() {
        Activity activity = enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // The page message names file "0" at page 3 of 5. The room should move to the teacher's
        // page.
        tk.receiveRemotePubMsg("ShowPage", "DocumentFilePage_ShowPage", "t1",
                "{\"filedata\":{\"fileid\":\"0\",\"currpage\":3,\"pagenum\":5}}", true);
        shadowOf(Looper.getMainLooper()).idle();
        // teacherCurrentPage is a static field on PagesViewTemp, so it is read from the class and
        // not from the view found below.
        assertEquals(3, PagesViewTemp.teacherCurrentPage);
        PagesViewTemp pages = find(activity.getWindow().getDecorView(), PagesViewTemp.class);
        // Only the "3 /" prefix is checked. The total after the slash is left to the view's own
        // format.
        assertTrue(pages.tvPage.getText().toString().startsWith("3 /"));
    }

    @Test
    public void studentAnswersTheTeachersQuestion() throws Exception {
        enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // Four empty option objects give the four choices, and rightOptions [1] marks the second
        // one. quesID q1 becomes part of the key of the student's answer message.
        tk.receiveRemotePubMsg("Question", "Question_1234567", "t1", "{\"quesID\":\"q1\",\"options\":[{},{},{},{}],"
                + "\"rightOptions\":[1],\"state\":{\"questionType\":\"ChoiceQuestion\"}}", true);
        shadowOf(Looper.getMainLooper()).idle();
        // AnswerPopupWindow is a singleton, so this is the same window the room opened on the
        // question.
        AnswerPopupWindow answer = AnswerPopupWindow.getInstance();
        assertTrue(answer.isShowing());
        PublishAnswerView options = answer.contentView.findViewById(com.zalnotra.R.id.publish_answer_view);
        // The grid has one cell per entry in the options array: four here.
        assertEquals(4, options.gridView.getAdapter().getCount());
        // Position 1 is the second cell, counting from A at 0. The view argument can be null here
        // because only the position and id are passed on.
        options.gridView.performItemClick(null, 1, 1); // B
        options.tvSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved message is keyed by the question and the student, "AnswerCommit_" + q1 + "_" +
        // s42, with s42 being the userid in ROOM. Its data is a JSON string and is parsed a second
        // time.
        JSONObject commit = new JSONObject(tk.getSavedMsgs().get("AnswerCommit_q1_s42").optString("data"));
        // The answer records a count of 1 under the chosen letter, B.
        assertEquals(1, commit.getJSONObject("actions").getInt("B"));

        // result holds one count per option. [0,1,0,0] means one vote, for B.
        tk.receiveRemotePubMsg("PublishResult", "PublishResult", "t1", "{\"quesID\":\"q1\",\"rightOptions\":[1],"
                + "\"state\":{\"questionType\":\"ChoiceQuestion\",\"result\":[0,1,0,0]}}", true);
        shadowOf(Looper.getMainLooper()).idle();
        AnswerStatisticsView result = answer.contentView.findViewById(com.zalnotra.R.id.answer_statistics_view);
        assertEquals(View.VISIBLE, result.getVisibility());
        // The statistics text must name the student's own choice, which was recorded on submit.
        assertTrue(result.tvResult.getText().toString().contains("My answer: B"));
    }

    @Test
    public void theAnswerCardStaysHiddenInTheVideosOnlyLayout() {
        Activity activity = enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // a first question, which the teacher closes again
        tk.receiveRemotePubMsg("Question", "Question_1234567", "t1", "{\"quesID\":\"q2\",\"options\":[{},{}],"
                + "\"rightOptions\":[0],\"state\":{\"questionType\":\"ChoiceQuestion\"}}", true);
        shadowOf(Looper.getMainLooper()).idle();
        tk.receiveRemoteDelMsg("Question", "Question_1234567", "t1", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // the student picks the layout "Videos only" for the own screen
        View layout = find(activity.getWindow().getDecorView(), ClassRoomTitleBarView.class).cb_layout;
        // Tapping the layout button opens a popup of layout choices. The child index below picks
        // the entry, with index 3 taken as "Videos only" per the comment above.
        layout.performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(3).performClick();

        // A second question, q3, arrives while the videos-only layout is on. The assertion below
        // expects the answer card not to appear.
        tk.receiveRemotePubMsg("Question", "Question_1234567", "t1", "{\"quesID\":\"q3\",\"options\":[{},{}],"
                + "\"rightOptions\":[1],\"state\":{\"questionType\":\"ChoiceQuestion\"}}", true);
        shadowOf(Looper.getMainLooper()).idle();
        // The window is the same singleton as before, so this also checks that q2's earlier
        // showing did not leave it open.
        assertFalse(AnswerPopupWindow.getInstance().isShowing());

        // the teacher ends the question; the student goes back to "Videos beside"
        tk.receiveRemoteDelMsg("Question", "Question_1234567", "t1", "{}");
        // Returns to the layout at child 0 before the teardown leaves the room. No assertion
        // follows, so this step only resets the screen.
        layout.performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coursewareListOpensFromTheTitleBar() {
        Activity activity = enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        View files = activity.findViewById(com.zalnotra.R.id.cb_file_person_media_list);
        // The file-list button must be visible to a student in a one-to-one room before it is
        // tapped.
        assertEquals(View.VISIBLE, files.getVisibility());
        files.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // CourseDialog is a singleton fragment. Both the attachment and the dialog being shown are
        // checked, because a fragment can be added while its dialog is hidden.
        assertTrue(CourseDialog.getInstance().isAdded());
        assertTrue(CourseDialog.getInstance().getDialog().isShowing());
    }

    @Test
    public void theLinePickerOffersOnlyTheLinesTheServerStillOffers() {
        // getCourserList hands back the list the room manager itself keeps. Adding to it before
        // entering, and removing from it afterwards, changes what the room sees.
        List<RoomConfig.CourseAddress> lines = TKRoomManagerImpl.getInstance().getCourserList();
        for (String name : new String[]{"north", "east", "south", "west"}) {
            lines.add(new RoomConfig.CourseAddress(name, name + ".lines.example"));
        }
        // The four lines are added before the room opens, so the room starts with north, east,
        // south and west.
        OneToOneActivity activity = (OneToOneActivity) enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        // the server stops offering the two middle lines; the student opens the line picker
        lines.remove(1);
        // The second remove(1) drops south, leaving [north, west]. The picker is expected to show
        // exactly those two.
        lines.remove(1);
        activity.findViewById(com.zalnotra.R.id.llyt_net_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OptimalNetworkDialog picker = null;
        // The last OptimalNetworkDialog found among the fragments is used. If none is found,
        // picker stays null and picker.getView() below fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OptimalNetworkDialog) picker = (OptimalNetworkDialog) f;
        }
        RadioGroup shown = find(picker.getView(), RadioGroup.class);
        // Each radio button carries its ServiceBean as a tag, so the line names are read from the
        // tags rather than from the button text.
        assertEquals(2, shown.getChildCount());
        assertEquals("north", ((ServiceBean) shown.getChildAt(0).getTag()).serviceName);
        assertEquals("west", ((ServiceBean) shown.getChildAt(1).getTag()).serviceName);
        // The list belongs to the singleton, so it is emptied here to keep these four lines from
        // reaching later tests.
        lines.clear(); // and then none
    }

    @Test
    public void aFailedLoadOfMoreCoursewareEndsTheLoading() throws Exception {
        Activity activity = enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        // Opens the course dialog whose file list is pulled below.
        activity.findViewById(com.zalnotra.R.id.cb_file_person_media_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the student pulls the class files up for more; the room's file list cannot be had
        SmartRefreshLayout list = find(CourseDialog.getInstance().getDialog().getWindow().getDecorView(), SmartRefreshLayout.class);
        // The touch goes down at y=400, moves to y=100 at 50 and lifts at 100. That is a 300-pixel
        // upward pull along x=10, which starts a load of more items.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 100, 0));
        // The load must have started right after the gesture. Otherwise the wait below would pass
        // without ever testing the failure path.
        assertTrue(list.isLoading());
        // Passes only once the failed file-list request has ended the loading state. The time
        // limit is set inside AppTestSupport.waitUntil.
        AppTestSupport.waitUntil(() -> !list.isLoading());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEraserRubsOutTheStudentsStroke() {
        ToolsView tools = openTheDrawingTools();
        View board = WhiteBoardConfig.getsInstance().getPaintView();
        tools.tvPen.performClick();
        // A horizontal stroke along y=50 from x=20 to x=180, drawn after the pen is chosen. The
        // pen's first colour is expected to be red.
        drag(board, 20, 50, 180, 50);
        assertEquals(Color.RED, pixel(board, 100, 50));
        tools.tvEraser.performClick();
        // A vertical eraser pass along x=100 from y=10 to y=90. It crosses the stroke only at
        // (100, 50).
        drag(board, 100, 10, 100, 90);
        assertEquals(Color.TRANSPARENT, pixel(board, 100, 50));
        assertEquals(Color.RED, pixel(board, 40, 50)); // the rest of the stroke stays
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShapeToolDrawsARectangleFromCornerToCorner() {
        ToolsView tools = openTheDrawingTools();
        View board = WhiteBoardConfig.getsInstance().getPaintView();
        tools.tvForm.performClick(); // the shape picked at first: a hollow rectangle
        // The box runs from (40, 40) to (160, 120). drag also sends a move to the midpoint (100,
        // 80), and that point lies inside the box.
        drag(board, 40, 40, 160, 120);
        // (100, 40) lies on the top edge. (160, 80) lies on the right edge, halfway down the box.
        assertEquals(Color.RED, pixel(board, 100, 40)); // top edge
        assertEquals(Color.RED, pixel(board, 160, 80)); // right edge
        // (100, 80) is the drag's own midpoint. A straight line from corner to corner would colour
        // it, but a hollow rectangle must leave it clear.
        assertEquals(Color.TRANSPARENT, pixel(board, 100, 80)); // inside, where a line along the drag would run
    }

    /** The one-to-one lesson begun, with the teacher letting the student draw; returns the drawing tools beside the board. */
    private ToolsView openTheDrawingTools() {
        // Every drawing test goes through this helper, so the room field is set and the teardown
        // leaves the room.
        Activity activity = enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // Drawing is allowed before the class begins. The tools view is expected to be visible
        // once ClassBegin is handled.
        tk.changeUserProperty("s42", "__all", "candraw", true);
        tk.receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        shadowOf(Looper.getMainLooper()).idle();
        ToolsView tools = find(activity.getWindow().getDecorView(), ToolsView.class);
        // An invisible tools view would make the pen and eraser clicks meaningless, so visibility
        // is checked before the tools are returned.
        assertEquals(View.VISIBLE, tools.getVisibility());
        return tools;
    }

    /** A finger drawn on the board from one point to another. */
    private static void drag(View board, float fromX, float fromY, float toX, float toY) {
        // Down, two moves and up, at event times 0, 50, 100 and 150. The midpoint move means the
        // board sees at least one point between the ends. Every event uses downTime 0.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // The midpoint is (from + to) / 2 on each axis. For a drag from (40, 40) to (160, 120) it
        // is (100, 80).
        board.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The colour the board shows at that point. */
    private static int pixel(View board, int x, int y) {
        // A fixed 200 by 150 bitmap. Every point the tests read lies inside it, and getPixel
        // outside these bounds would throw.
        Bitmap shown = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        // Only the board view draws into the bitmap, so the pixel reflects the board's own content
        // and nothing else on screen.
        board.draw(new Canvas(shown));
        return shown.getPixel(x, y);
    }

    @Test
    public void studentRaisesAndLowersTheHand() {
        Activity activity = enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl.getInstance().addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // The teacher's arrival is processed before the hand button is looked up and checked for
        // visibility.
        shadowOf(Looper.getMainLooper()).idle();
        View hand = find(activity.getWindow().getDecorView(), ClassRoomTitleBarView.class).rl_hand_up;
        assertEquals(View.VISIBLE, hand.getVisibility());
        // The first tap raises the hand. The raised-hand list's first entry must then be the
        // student, s42.
        hand.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s42", MemberRaiseHandUtil.getInstance().getRoomUsers().get(0).getPeerId());
        // A second tap on the same button lowers the hand, which empties the list.
        hand.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MemberRaiseHandUtil.getInstance().getRoomUsers().isEmpty());
    }

    @Test
    public void voiceAnswerOpensForTheStudentWhenTheTeacherStarts() {
        enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // The start message gives a time of 30 and the language "en". After idling, the singleton
        // dialog must be added and its bean marked as started.
        tk.receiveRemotePubMsg("VoiceAnswering", "VoiceAnswering", "t1",
                "{\"status\":\"start\",\"time\":30,\"lang\":\"en\"}", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TKToolVoiceAnswerDialog.getInstance().isAdded());
        // TKVoiceTestUtil holds the voice-answer state as a singleton, so it can be checked apart
        // from the dialog.
        assertTrue(TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart());
    }

    @Test
    public void voiceAnswerOpensInTheRoomRecreatedDuringTheSession() {
        // The room screen is built by hand instead of through enter. The ActivityController kept
        // here is what allows the recreate below.
        assertEquals(TkyActivity.class, enterHost(ROOM + "&roomtype=0").getClass());
        // The intent comes from the host's started activity, so the screen opens with the same
        // extras the host passed.
        ActivityController<OneToOneActivity> screen = Robolectric.buildActivity(OneToOneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppTestSupport.idle(100);
        // Stored so the teardown can leave this screen, since enter was not used.
        room = screen.get();
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // The "open" status comes before the recreate. The "start" message after it tests the new
        // screen.
        tk.receiveRemotePubMsg("VoiceAnswering", "VoiceAnswering", "t1", "{\"status\":\"open\"}", true);
        shadowOf(Looper.getMainLooper()).idle();

        // the system recreates the room's screen (a configuration change), then the teacher starts
        room = screen.recreate().get();
        AppTestSupport.idle(100);
        tk.receiveRemotePubMsg("VoiceAnswering", "VoiceAnswering", "t1",
                "{\"status\":\"start\",\"time\":30,\"lang\":\"en\"}", true);
        shadowOf(Looper.getMainLooper()).idle();
        // The singleton dialog must be attached to the recreated screen's fragment manager. That
        // shows it did not stay tied to the old screen.
        assertTrue(screen.get().getSupportFragmentManager().getFragments().contains(TKToolVoiceAnswerDialog.getInstance()));
        assertTrue(TKToolVoiceAnswerDialog.getInstance().getDialog().isShowing());
    }

    @Test
    public void aDestroyedRoomScreenNoLongerTakesTheRoomsEvents() {
        // Builds the room screen by hand, as in the recreate test. The room field stays null here,
        // so the teardown skips this test.
        assertEquals(TkyActivity.class, enterHost(ROOM + "&roomtype=0").getClass());
        ActivityController<OneToOneActivity> screen = Robolectric.buildActivity(OneToOneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppTestSupport.idle(100);

        // the system destroys the room's screen; the teacher comes in after that
        screen.pause().stop().destroy();
        TKRoomManagerImpl.getInstance().addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The member list is a static on RoomSession. The teacher must not be added to it once the
        // screen that listens for room events is gone.
        assertFalse(RoomSession.memberList.stream().anyMatch(user -> "t1".equals(user.getPeerId())));
        // With no screen left to leave, the room manager is shut down directly so its state does
        // not carry into later tests.
        TKRoomManagerImpl.getInstance().destroy();
    }

    @Test
    public void studentSharesTheScreenOnceTheTeacherAllowsIt() {
        Activity activity = enterWhereSharingIsAllowed();
        // The share icon must be visible once the teacher's permission has been processed.
        assertEquals(View.VISIBLE, activity.findViewById(com.zalnotra.R.id.tk_iv_share_screen).getVisibility());
        // the system asks the user, who agrees; the share's foreground service is bound
        shareTheScreen(activity);
        // isShareScreen and shareId are statics on RoomSession. The share must be recorded as this
        // student's, s42.
        assertTrue(RoomSession.isShareScreen);
        assertEquals("s42", RoomSession.shareId);
    }

    @Test
    public void theScreenSharesNotificationLeadsBackToTheRoom() {
        // Reuses the share setup. The returned service is the instance bound during the share, so
        // its foreground notification can be read.
        ScreenService service = shareTheScreen(enterWhereSharingIsAllowed());

        // a tap on the share's notification opens the room again
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The notification's content intent must target OneToOneActivity, the room's own screen.
        assertEquals(OneToOneActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The student enters a one-to-one room whose teacher lets students share the screen. */
    private Activity enterWhereSharingIsAllowed() {
        // Builds 218 zeros followed by a single "1". That is 219 characters, with the "1" at index
        // 218.
        StringBuilder control = new StringBuilder();
        for (int i = 0; i < 218; i++) control.append('0');
        // The control string is appended as the chairmancontrol parameter of the room link.
        Activity activity = enter(ROOM + "&roomtype=0&chairmancontrol=" + control + "1",
                TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        // Sharing is granted to the student after entering, and the looper is idled so the icon
        // can update.
        tk.changeUserProperty("s42", "__all", "canshare", true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The student taps share and agrees to the system's capture prompt; returns the bound share service. */
    private static ScreenService shareTheScreen(Activity activity) {
        activity.findViewById(com.zalnotra.R.id.tk_iv_share_screen).performClick();
        // The tap has to start an activity for result. The test expects request code 1002 on it.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1002, capture.requestCode);
        // The service is created by Robolectric and registered for bindService on its
        // ComponentName. Any bind the app makes then receives this instance's binder, and the test
        // can return the same service it later inspects.
        ScreenService service = Robolectric.setupService(ScreenService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, ScreenService.class), service.onBind(null));
        // The binding is registered before the result is delivered, so whatever the result starts
        // finds the service. RESULT_OK with an empty Intent stands for the user agreeing.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void studentTakesAPhotoAndItIsUploadedToTheRoom() throws Exception {
        // roomtype=3 on the first path opens the large-class screen through TkyActivity.
        Activity activity = enter(ROOM + "&roomtype=3", TkyActivity.class, LargeClassRoomActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        tk.receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        // Taking a photo is expected only while the student is on stage, so the class has begun
        // and the student is published first.
        tk.changeUserProperty("s42", "__all", "publishstate", 3); // the teacher brings the student on stage
        shadowOf(Looper.getMainLooper()).idle();

        // photo -> take a photo; the system camera takes it
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        View photo = find(activity.getWindow().getDecorView(), ClassRoomTitleBarView.class).cb_choose_photo;
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        // The photo button opens a popup of choices. Child 0 is "take a photo", per the comment
        // above.
        ViewGroup choices = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        choices.getChildAt(0).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The parent directory may not exist yet, and FileOutputStream would fail without it.
        TKFilePickerManager.tempFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(TKFilePickerManager.tempFile)) {
            // A 64 by 48 JPEG at quality 90 is written where the app expects the camera's output.
            // The try-with-resources closes the file before the result is delivered.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The capture result carries no data Intent, so the app has to read the photo from the
        // temp file.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // the photo opens to be turned; the student turns it once and finishes
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        // The photo opens in PhotoSettingActivity, started for result, which is where the picture
        // gets turned.
        assertEquals(PhotoSettingActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit screen is built by hand from the intent the room started. Its result is then
        // handed back to the room below.
        PhotoSettingActivity setting = Robolectric.buildActivity(PhotoSettingActivity.class, edit.intent).setup().get();
        setting.findViewById(com.zalnotra.R.id.tk_tv_rotation).performClick();
        setting.findViewById(com.zalnotra.R.id.tk_tv_finish).performClick();
        // Tapping finish must end the edit screen. Its result code and Intent are then forwarded
        // to the room as the result of the edit request.
        assertTrue(setting.isFinishing());
        shadowOf(activity).receiveResult(edit.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());

        // the room's file server keeps it, and it becomes the document everybody is shown
        AppTestSupport.waitUntil(() -> !roomWeb.uploads.isEmpty()
                && roomWeb.uploads.get(0).fileid.equals(WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid()));
        TkRoomWeb.Upload upload = roomWeb.uploads.get(0);
        // The upload form carries the room serial and the user id from ROOM: 1234567 and s42.
        assertEquals("1234567", upload.fields.get("serial"));
        assertEquals("s42", upload.fields.get("userid"));
        assertEquals(upload.path, WhiteBoardManager.getInstance().getCurrentFileDoc().getSwfpath());
        // A positive decoded width shows the bytes sent were a readable image, not an empty or
        // broken body.
        assertTrue(BitmapFactory.decodeByteArray(upload.data, 0, upload.data.length).getWidth() > 0);
        // The page message saved for everyone must point at the same swfpath the file server
        // returned for the upload.
        JSONObject shown = new JSONObject(tk.getSavedMsgs().get("DocumentFilePage_ShowPage").optString("data"));
        assertEquals(upload.path, shown.getJSONObject("filedata").getString("swfpath"));
    }

    @Test
    public void studentTranslatesTheTeachersChatMessage() throws Exception {
        // The room web server answers translation requests from this map. The entry is added
        // before entering, so it is in place when the icon is tapped.
        roomWeb.phrases.put("Bonjour Anna", "Hello Anna");
        Activity activity = enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(new RoomUser("t1", "Ms. Lee", 0));
        tk.receiveRemoteMessage("t1", "Bonjour Anna", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The teacher's message is expected to be the newest chat entry, so its row is the last
        // index of the static chat list.
        int row = RoomSession.chatList.size() - 1;
        assertEquals("Bonjour Anna", RoomSession.chatList.get(row).getMessage());

        // the translate icon on the teacher's message
        RecyclerView chat = find(activity.getWindow().getDecorView(), TKChatView.class).rvChat;
        // The view holder is created and bound by hand, so the test does not depend on the
        // RecyclerView having laid out that row.
        RecyclerView.ViewHolder message = chat.getAdapter().createViewHolder(chat, chat.getAdapter().getItemViewType(row));
        chat.getAdapter().bindViewHolder(message, row);
        View translate = message.itemView.findViewById(com.zalnotra.R.id.img_translation);
        assertEquals(View.VISIBLE, translate.getVisibility());
        translate.performClick();
        // Translation runs asynchronously. The wait ends when the chat entry itself is marked as
        // translated.
        AppTestSupport.waitUntil(() -> RoomSession.chatList.get(row).isTrans());

        // Binding the same holder again makes it show the entry's updated state, including the
        // translated text.
        chat.getAdapter().bindViewHolder(message, row);
        TextView shown = message.itemView.findViewById(com.zalnotra.R.id.txt_eng_msg);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("Hello Anna", shown.getText().toString());
    }

    @Test
    public void studentWritesToTheTeacherAlone() {
        OneToOneActivity activity = openTheChatLine();
        // The receiver label sits in the input line popup, which openTheChatLine has already
        // opened.
        TextView to = inputLine().findViewById(R.id.tv_chat_user_name);
        // the input line names the receiver: everyone, until the student picks the teacher
        assertEquals(activity.getString(R.string.tk_all), to.getText().toString());
        // Position 1 is the teacher. The list's order is "All", teacher, assistant, as checked in
        // pick.
        pick(activity, to, 1);
        // The expected hint is the teacher's name cut to its first three characters, "Ms.",
        // followed by "...".
        assertEquals("Ms....", to.getText().toString()); // the name cut for the hint

        // The returned entry is the newest in the chat list, as read by send.
        ChatData sent = send("Can you repeat that?");
        assertEquals("Can you repeat that?", sent.getMessage());
        assertEquals("s42", sent.getUser().getPeerId());
        // A private message carries the teacher's id, t1, as its target and has type 1.
        assertEquals("t1", sent.getToId());
        assertEquals(1, sent.getType());
    }

    @Test
    public void aUserOnAClientBefore15CannotBeWrittenToAlone() {
        OneToOneActivity activity = openTheChatLine();
        TextView to = inputLine().findViewById(R.id.tv_chat_user_name);
        // Position 2 is the assistant, whose tkversion is "12". Picking them leaves the receiver
        // label on everyone.
        pick(activity, to, 2);
        assertEquals(activity.getString(R.string.tk_all), to.getText().toString());

        // so the message goes to everyone and comes back from the room into the public chat
        ChatData sent = send("Hello everyone");
        assertEquals("Hello everyone", sent.getMessage());
        assertEquals("s42", sent.getUser().getPeerId());
        // A public message has type 0, compared with 1 for the private message in the test above.
        assertEquals(0, sent.getType());
    }

    @Test
    public void withNoOneElseInTheRoomTheListOfReceiversSaysItIsEmpty() {
        // No other users are added here, so the receiver list has nothing to show.
        OneToOneActivity activity = (OneToOneActivity) enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        // Tapping the chat input opens the input line popup that inputLine reads.
        find(activity.getWindow().getDecorView(), TKChatView.class).tvInput.performClick();
        inputLine().findViewById(R.id.tv_chat_user_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectChatUserDialog dialog = null;
        // The last SelectChatUserDialog among the fragments is used. If there is none, the null
        // dialog fails the assertions below.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectChatUserDialog) dialog = (SelectChatUserDialog) f;
        }
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.tv_empty).getVisibility());
        // With no users, the empty view is visible and the list itself is GONE.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.rv_chat_user).getVisibility());
    }

    /** The one-to-one lesson begun, the teacher on a current client and an assistant on one before 15; the student opens the chat's input line. */
    private OneToOneActivity openTheChatLine() {
        OneToOneActivity activity = (OneToOneActivity) enter(ROOM + "&roomtype=0", TkyActivity.class, OneToOneActivity.class);
        RoomUser teacher = new RoomUser("t1", "Ms. Lee", 0);
        // The teacher reports tkversion "15" and the assistant "12". These values decide which of
        // them the private-message tests can pick.
        teacher.getProperties().put("tkversion", "15");
        RoomUser assistant = new RoomUser("a1", "Tom", 1);
        assistant.getProperties().put("tkversion", "12");
        TKRoomManagerImpl tk = TKRoomManagerImpl.getInstance();
        tk.addRemoteUser(teacher);
        tk.addRemoteUser(assistant);
        // The class is begun before the input is opened, so the chat runs in an active lesson.
        tk.receiveRemotePubMsg("ClassBegin", "ClassBegin", "t1", "{}", true);
        shadowOf(Looper.getMainLooper()).idle();
        find(activity.getWindow().getDecorView(), TKChatView.class).tvInput.performClick();
        return activity;
    }

    private static ViewGroup inputLine() {
        // Returns the content of the application's most recent popup window. It must be called
        // while the input line is the latest popup, or another popup's content is returned
        // instead.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the receiver, then the row at that position of the list of users. */
    private static void pick(OneToOneActivity activity, TextView to, int position) {
        to.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectChatUserDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectChatUserDialog) dialog = (SelectChatUserDialog) f;
        }
        RecyclerView users = dialog.getDialog().findViewById(R.id.rv_chat_user);
        // The list is measured and laid out at exactly 600 by 600. Without a layout pass the
        // layout manager has no row views, and findViewByPosition would return null.
        users.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 600, 600);
        // Three rows are expected before any of them is tapped.
        assertEquals(3, users.getAdapter().getItemCount()); // "All", the teacher, the assistant
        users.getLayoutManager().findViewByPosition(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the open input line and taps Send; returns the chat's newest message. */
    private static ChatData send(String text) {
        ViewGroup line = inputLine();
        // find returns the first EditText in a depth-first walk of the popup, so the line is
        // expected to hold a single text field.
        find(line, EditText.class).setText(text);
        for (int i = 0; i < line.getChildCount(); i++) {
            // Only the popup's direct children are checked, comparing their text exactly with
            // "Send". Every match is clicked, not just the first.
            if (line.getChildAt(i) instanceof TextView && "Send".contentEquals(((TextView) line.getChildAt(i)).getText())) {
                line.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the last entry in the static chat list. That may be the message as it came back
        // from the room rather than the local copy.
        return RoomSession.chatList.get(RoomSession.chatList.size() - 1);
    }

    private static <V extends View> V find(View v, Class<V> type) {
        // Searches depth-first, parent before children, and returns the first view of the type,
        // which can be v itself. For a null v, neither check matches and the method returns null.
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
