package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.JsonElement;
import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.api.ApiServer;
import standin.cc.CcServer;
import standin.cc.CcTeacher;

/**
 * The shared start of the CC room tests: the stand-in API and CC servers, with teacher t1's side, and entering
 * room R100 (account s42) as Mia does: from Home, the enter button of her lesson that is on now. The app starts when
 * the test first reaches it, so the room's SDK, which starts with the app once the privacy policy is agreed to,
 * finds this test's stand-in servers up.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class StudentRoomSteps {

    private static ApiServer api;
    protected CcServer cc;
    protected CcTeacher teacher;
    protected org.robolectric.android.controller.ActivityController<SaasStudentRoomActivity> controller;
    /** The main shell on Home, once the student has logged in. */
    private MainActivity home;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // the app's setting points the room's SDK at the stand-in CC server
        cc = AppTestSupport.startCcServer(api);
        teacher = new CcTeacher(cc, "R100", "t1");
    }

    @After
    public void tearDown() {
        // the student leaves (the room's socket is let go before the server stops), and the room is closed as the
        // system does, so the SDK's singletons start clean in the next test
        CCAtlasClient.getInstance().leave(null);
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        cc.stop();
    }

    /**
     * Enters lesson room R100 (layout mode 0) as Mia (account s42), who logs in first, from Home: the enter button of
     * her lesson; waits until the room has joined.
     */
    protected SaasStudentRoomActivity enter() throws Exception {
        return enter(0);
    }

    /** Enters room R100 as {@link #enter()} does, in layout mode {@code layoutMode} (1: one to one). */
    protected SaasStudentRoomActivity enter(int layoutMode) throws Exception {
        // the device can play the timer's end sound (a short clip), which the player opens by the asset's file
        // descriptor: a new one at each opening, so the sound is known by where it starts in the app's package
        org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> "package@" + offset);
        long soundStart = RuntimeEnvironment.getApplication().getAssets()
                .openFd(com.bokecc.room.drag.view.dialog.TimerDialog.COUNT_END_SOUND_FILE).getStartOffset();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                "package@" + soundStart), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
        // the socket's event counts live in a singleton: start them afresh for this room
        com.bokecc.sskt.base.push.CCSocketManager.getInstance().clearAllEventIndex();
        // the lesson's room link (seed-lessons.json) in the layout mode of this room
        for (JsonElement l : api.state.getAsJsonArray("history_lessons")) {
            if (l.getAsJsonObject().get("id").getAsInt() == 5306) l.getAsJsonObject().addProperty("classroom_url", l.getAsJsonObject()
                    .get("classroom_url").getAsString().replaceFirst("layoutmode=\\d+", "layoutmode=" + layoutMode));
        }
        if (home == null) home = AppTestSupport.logIn("mia@example.com", "mia-pass-4");
        waitUntil(() -> home.findViewById(R.id.bt_enter_classroom) != null && home.findViewById(R.id.bt_enter_classroom).isShown());
        home.findViewById(R.id.bt_enter_classroom).performClick();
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

    /** Enters room R100 and has the teacher begin the class; waits until the room is live. */
    protected SaasStudentRoomActivity enterLive() throws Exception {
        SaasStudentRoomActivity room = enter();
        teacher.beginClass();
        waitUntil(() -> CCAtlasClient.getInstance().isRoomLive());
        return room;
    }

    /**
     * Puts teacher t1 (Ms Tanaka) in the room and on stage, publishing the camera in the media room; the caller
     * calls unInitSDK() on the result when done.
     */
    protected com.zego.zegoliveroom.ZegoLiveRoom teacherOnStage() {
        cc.enter("R100", "t1", "Ms Tanaka", "presenter");
        com.zego.zegoliveroom.ZegoLiveRoom media = new com.zego.zegoliveroom.ZegoLiveRoom();
        media.initSDK(1L, new byte[]{1}, code -> { });
        com.zego.zegoliveroom.ZegoLiveRoom.setUser("t1", "Ms Tanaka");
        media.loginRoom("R100", 1, (code, streams) -> { });
        media.startPublishing(CcServer.streamId("t1", "presenter"), "", 0, "{}");
        cc.speak("R100", "t1", 3);
        return media;
    }

    /** Whether a TextView under {@code v} that is shown shows {@code text}. */
    protected static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The first view with {@code id} under {@code v} that is shown. */
    protected static View visible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = visible(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
