package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.main.classroom.UtilClassroom;
import com.torretix.online.CommonApp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.cc.CcServer;

/** The shared start of the CC room tests: the stand-in CC server, and entering room R100 as student s42. */
public abstract class StudentRoomSteps {

    protected CcServer cc;
    protected org.robolectric.android.controller.ActivityController<SaasStudentRoomActivity> controller;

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
    protected SaasStudentRoomActivity enter() throws Exception {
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
}
