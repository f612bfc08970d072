package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.stream.zego.ZegoConfigManager;
import com.torretix.online.R;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cc.CcServer;

/** A CC lesson once the teacher begins the class: the hand, going up to speak, the streams and the microphone. */
@RunWith(RobolectricTestRunner.class)
public class SaasStudentRoomStageTest extends StudentRoomSteps {

    @Test
    public void raisesTheHandGoesUpToSpeakShowsTheTeacherAndMutes() throws Exception {
        SaasStudentRoomActivity room = enter();
        ZegoLiveRoom teacherMedia = teacherOnStage();
        try {
            teacher.beginClass();
            waitUntil(() -> CCAtlasClient.getInstance().isRoomLive());

            // job: press and release the hand button; the room then asks to speak on its own (lianmai mode 3, autoUpMic)
            View hand = room.menuView.findViewById(R.id.menu_handup_iv);
            hand.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            hand.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
            waitUntil(() -> cc.hands.containsKey("R100"));
            assertEquals("s42", cc.hands.get("R100").get(0));
            waitUntil(() -> cc.speakRequests.containsKey("R100"));
            assertEquals("s42", cc.speakRequests.get("R100").get(0));

            // job: the student publishes camera and microphone, the teacher's stream is played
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
            teacherMedia.unInitSDK();
        }
    }

    @Test
    public void teachersSharedScreenShowsInTheShareWindow() throws Exception {
        // the room sends the teacher's inserted media as streams
        cc.insertMediaType = 1;
        // the teacher shares a screen: a second stream (kind 2) beside the camera
        sharedStreamShowsInTheShareWindow("t1-2-presenter-1");
    }

    @Test
    public void teachersScreenStreamShowsInTheShareWindow() throws Exception {
        // the teacher shares the desktop: a screen stream (kind 1)
        sharedStreamShowsInTheShareWindow("t1-1-presenter-1");
    }

    @Test
    public void teachersInsertedMediaWindowClosesWhenItsStreamEnds() throws Exception {
        // the room sends the teacher's inserted media as streams
        cc.insertMediaType = 1;
        SaasStudentRoomActivity room = enter();
        ZegoLiveRoom teacherMedia = teacherOnStage();
        try {
            teacher.beginClass();
            waitUntil(() -> ZegoLiveRoom.playingStreamIDs().contains(CcServer.streamId("t1", "presenter")));
            teacherMedia.startPublishing2("t1-2-presenter-1", "", 0, "{}", 1);
            waitUntil(() -> room.boardViewGroup.multiMediaView.shareScreenView != null);
            View share = room.boardViewGroup.multiMediaView.shareScreenView;
            waitUntil(() -> share.isShown());
            // the teacher's media ends: its stream leaves the room, and its window goes with it
            teacherMedia.stopPublishing(1);
            waitUntil(() -> room.boardViewGroup.multiMediaView.shareScreenView == null && !share.isShown());
        } finally {
            teacherMedia.unInitSDK();
        }
    }

    /** In class, the teacher publishes the stream beside the camera: its window plays it and shows its video. */
    private void sharedStreamShowsInTheShareWindow(String stream) throws Exception {
        SaasStudentRoomActivity room = enter();
        ZegoLiveRoom teacherMedia = teacherOnStage();
        try {
            teacher.beginClass();
            waitUntil(() -> ZegoLiveRoom.playingStreamIDs().contains(CcServer.streamId("t1", "presenter")));
            teacherMedia.startPublishing2(stream, "", 0, "{}", 1);
            waitUntil(() -> room.boardViewGroup.multiMediaView.shareScreenView != null);
            View share = room.boardViewGroup.multiMediaView.shareScreenView;
            waitUntil(() -> ZegoLiveRoom.playingStreamIDs().contains(stream));
            waitUntil(() -> share.isShown() && ((android.view.ViewGroup) share.findViewById(R.id.fl_video)).getChildCount() == 1);
        } finally {
            teacherMedia.unInitSDK();
        }
    }
}
