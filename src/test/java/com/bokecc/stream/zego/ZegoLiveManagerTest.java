/*
 * Runs ZegoLiveManager through one student session while a separate ZegoLiveRoom plays the teacher
 * in the same room. The student initializes, joins, previews and publishes, plays the teacher's
 * stream, toggles the local microphone and pushes a video file, and finally sees the teacher's
 * stream go offline. The Recorder callback writes into the shared events and joined lists, and the
 * test asserts on them only after draining the main looper with idle(). Order matters: the teacher
 * logs in and publishes before the manager joins, so the join reports exactly one existing stream.
 */
package com.bokecc.stream.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.stream.bean.CCStreamZInfo;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The student's side of a Zego room: join, publish the camera, see and mute the teacher's stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZegoLiveManagerTest {

    /**
     * Entries are tagged "kind:detail" strings written by Recorder and by the teacher's player
     * callback, so assertions use contains() and do not depend on arrival order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds every stream passed to onUserJoined, in the order it was reported.
     */
    private final List<CCStream> joined = new ArrayList<>();
    private ZegoLiveManager manager;

    /**
     * The manager is null if the test failed before constructing it, hence the check.
     */
    @After
    public void tearDown() {
        if (manager != null) {
            manager.destroy();
        }
    }

    @Test
    public void joinsPublishesAndShowsTheTeachersStream() {
        Application app = RuntimeEnvironment.getApplication();

        // the teacher is already in the room, publishing
        ApplicationData.globalContext = app;
        // Installed before any ZegoLiveRoom is created, so both the teacher instance and the one
        // inside the manager start against the Robolectric application.
        ZegoLiveRoom.setSDKContext(new SdkContextImpl(null, 0, null, null, app));
        ZegoLiveRoom teacher = new ZegoLiveRoom();
        // Uses the same app id 1 and sign {1} that zInfo gives the manager, so both sides end up
        // in one app.
        teacher.initSDK(1L, new byte[]{1}, new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
            }
        });
        idle();
        // setUser is static and called before loginRoom, so the teacher's login carries the id
        // teacher1.
        ZegoLiveRoom.setUser("teacher1", "teacher");
        assertTrue(teacher.loginRoom("room1", 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
            }
        }));
        // The manager later reports this stream back with the same id and role 0.
        assertTrue(teacher.startPublishing("teacher1-0-presenter-1", "", 0, "{}"));
        idle();

        CCStreamInfo info = new CCStreamInfo();
        info.setRoomId("room1");
        info.setUserId("student1");
        CCStreamZInfo zInfo = new CCStreamZInfo();
        zInfo.setZegoAppId(1L);
        zInfo.setZegoAppSign(new byte[]{1});
        zInfo.setZegoToken("token");
        // The student's publish id; onPublishSuccess echoes it, giving the
        // "published:student1-0-talker-1" event.
        zInfo.setZegoStreamId("student1-0-talker-1");
        info.setZegoInfo(zInfo);
        manager = new ZegoLiveManager(app, info, new Recorder());

        // init has to succeed before joinChannel; the join relies on the SDK being initialized.
        manager.init();
        idle();
        assertTrue(events.contains("initSuccess"));

        manager.joinChannel();
        idle();
        assertTrue(events.contains("joined"));
        // Exactly one stream, the teacher's, because it was published before the student joined.
        assertEquals(1, joined.size());
        CCStream remote = joined.get(0);
        assertEquals("teacher1-0-presenter-1", remote.getStreamId());
        assertEquals(0, remote.getRole());

        // The preview surface is needed before startPublish and is reused below as the surface for
        // the file playback.
        SurfaceView preview = manager.startPreview(app, 2);
        assertNotNull(preview);
        manager.startPublish();
        idle();
        assertTrue(events.contains("published:student1-0-talker-1"));

        SurfaceView remoteView = manager.setupRemoteVideo(app, remote, 2);
        idle();
        assertNotNull(remoteView);
        assertTrue(events.contains("remote:teacher1-0-presenter-1"));

        // Nothing is asserted for this call; the test only checks that the manager accepts it on a
        // playing remote stream.
        manager.muteRemoteAudioStream(remote, false);
        manager.enableLocalAudio(false);
        // enableLocalAudio is read back through the ZegoConfigManager singleton, both for off and
        // for on.
        assertFalse(ZegoConfigManager.getInstance().getMicEnabled());
        manager.enableLocalAudio(true);
        assertTrue(ZegoConfigManager.getInstance().getMicEnabled());

        // the student plays a video file into the room: the teacher sees its picture
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/lesson.mov", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        // With width 640 and height 360 registered for this path, MediaMetadataRetriever reports
        // those dimensions when the manager opens the file.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/lesson.mov", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        manager.startPlay(preview, "/sdcard/lesson.mov", false, null);
        idle();
        // Only onVideoSizeChangedTo records anything, as "size:<stream>:<w>x<h>".
        teacher.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override public void onPlayStateUpdate(int stateCode, String streamID) { }
            @Override public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) { }
            @Override public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) { }
            @Override public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) { }
            @Override public void onVideoSizeChangedTo(String streamID, int width, int height) { events.add("size:" + streamID + ":" + width + "x" + height); }
        });
        // The teacher plays an id that differs from the camera stream only in its second field,
        // and expects the file's 640x360 size on it.
        teacher.startPlayingStream("student1-3-talker-1", null);
        idle();
        assertTrue(events.contains("size:student1-3-talker-1:640x360"));

        // When the teacher stops publishing, its stream leaves the room, and the manager reports
        // onUserOffline for it.
        teacher.stopPublishing();
        idle();
        assertTrue(events.contains("offline:teacher1-0-presenter-1"));
        // The teacher instance is not owned by the manager, so tearDown does not release it; it is
        // released here.
        teacher.unInitSDK();
    }

    /**
     * Runs every task queued on the main looper, so posted callbacks land before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes into the outer test's lists; callbacks the test never asserts on are left empty.
     */
    private class Recorder implements CCStreamCallback {
        @Override public void onInitSuccess() { events.add("initSuccess"); }
        @Override public void onInitFailure(int errorCode) { events.add("initFailure:" + errorCode); }
        @Override public void onJoinChannelSuccess() { events.add("joined"); }
        @Override public void onJoinFailure(int errorCode) { events.add("joinFailure:" + errorCode); }
        @Override public void onDisconnect() { }
        @Override public void onReconnect() { }
        @Override public void onTryToConnection() { }
        @Override public void onPublishSuccess(String streamId) { events.add("published:" + streamId); }
        @Override public void onPublishFailure(String streamId, int code, String errorMsg) { events.add("publishFailure:" + code); }
        @Override public void onRemoteStreamSuccess(String streamId) { events.add("remote:" + streamId); }
        @Override public void onRemoteStreamFailure(String streamId, int errCode, String errorMsg) { events.add("remoteFailure:" + streamId); }
        @Override public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) { }
        @Override public void onUserJoined(CCStream stream) { joined.add(stream); }
        @Override public void onUserOffline(CCStream stream, boolean offline) { events.add("offline:" + stream.getStreamId()); }
        @Override public void changeRoleSuccess() { }
        @Override public void changeRoleFail(int errorCode) { }
        @Override public void onPublishQuality(CCStreamQuality quality) { }
        @Override public void onPlayQuality(String streamId, CCStreamQuality quality) { }
        @Override public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo info) { }
        @Override public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> list) { }
        @Override public void onLiveEvent(int event, HashMap<String, String> map) { }
        @Override public void onCameraOpen(int width, int height) { }
        @Override public void onWebrtcSendIceCandidate(String sdpMid, String candidate, int sdpMLineIndex, String streamId) { }
        @Override public void onWebrtcSendSdp(String type, String sdp, String streamId) { }
    }
}
