package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.stream.zego.ZegoConfigManager;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.main.classroom.UtilClassroom;
import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cc.CcServer;
import standin.cc.CcTeacher;

/** A CC lesson once the teacher begins the class: the hand, going up to speak, the streams and the microphone. */
@RunWith(RobolectricTestRunner.class)
public class SaasStudentRoomStageTest {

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

    @Test
    public void raisesTheHandGoesUpToSpeakShowsTheTeacherAndMutes() throws Exception {
        SaasStudentRoomActivity room = enter();
        // the teacher is in the room and on stage, publishing the camera in the media room
        cc.enter("R100", "t1", "Ms Tanaka", "presenter");
        ZegoLiveRoom teacher = new ZegoLiveRoom();
        teacher.initSDK(1L, new byte[]{1}, code -> { });
        ZegoLiveRoom.setUser("t1", "Ms Tanaka");
        teacher.loginRoom("R100", 1, (code, streams) -> { });
        teacher.startPublishing(CcServer.streamId("t1", "presenter"), "", 0, "{}");
        cc.speak("R100", "t1", 3);
        try {
            new CcTeacher(cc, "R100", "t1").beginClass();
            waitUntil(() -> CCAtlasClient.getInstance().isRoomLive());

            // job: press and release the hand button; the room then asks to speak on its own (lianmai mode 3, autoUpMic)
            View hand = room.menuView.findViewById(R.id.menu_handup_iv);
            hand.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            hand.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
            waitUntil(() -> cc.hands.containsKey("R100"));
            assertEquals("s42", cc.hands.get("R100").get(0));
            waitUntil(() -> cc.speakRequests.containsKey("R100"));
            assertEquals("s42", cc.speakRequests.get("R100").get(0));

            // job (issue 10): the student publishes camera and microphone, the teacher's stream is played
            waitUntil(() -> cc.users.get("R100").get("s42").has("status")
                    && cc.users.get("R100").get("s42").get("status").getAsInt() == 3);
            assertTrue(ZegoConfigManager.getInstance().getCameraEnabled());
            assertTrue(ZegoConfigManager.getInstance().getMicEnabled());
            waitUntil(() -> ZegoLiveRoom.playingStreamIDs().contains(CcServer.streamId("t1", "presenter")));

            // the microphone switch of the room's menu mutes and unmutes
            CompoundButton mic = room.menuView.findViewById(R.id.menu_switch_mic);
            mic.setChecked(!mic.isChecked());
            assertEquals(mic.isChecked(), ZegoConfigManager.getInstance().getMicEnabled());
            mic.setChecked(!mic.isChecked());
            assertEquals(mic.isChecked(), ZegoConfigManager.getInstance().getMicEnabled());
        } finally {
            teacher.unInitSDK();
        }
    }
}
