/*
 * Runs the student's problem report in a one-to-one CC room from the menu button to the teacher's
 * side, and checks that a teacher's request brings the report prompt back and that typing inside
 * the description keeps the cursor right. The report flow depends on a fixed order: the capture
 * service's binder is registered before the room enters, screen-capture consent is granted with a
 * projection binder, and the service is then started by hand. The screenshot comes from
 * ShadowMirroredImageReader, which paints the resumed activity's window as the mirrored frame once
 * a second display exists. The test ends by checking the report's kind, its text and its stored
 * picture.
 */
package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bokecc.room.drag.view.menu.CCFeedBackView;
import com.bokecc.room.drag.view.service.CCMediaProjectService;
import com.torretix.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowActivity;

import java.nio.ByteBuffer;

/** Reporting a problem from the menu of a one-to-one CC room (layout mode 1), as the student. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomFeedbackTest extends StudentRoomSteps {

    /**
     * The test depends on the shadow below. Without it the reader never yields a frame, the form
     * never gets its screenshot and the panel never opens.
     */
    @Test
    @Config(shadows = ShadowMirroredImageReader.class)
    public void problemReportReachesTheRoomWithItsKindWordsAndScreenshot() throws Exception {
        // the room's screen-capture service, which the system binds to the room as it joins
        ServiceController<CCMediaProjectService> capture = Robolectric.buildService(CCMediaProjectService.class).create();
        // Robolectric returns this binder to any bindService call for this component, so the room
        // binds to the real service instance that the test later starts.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), CCMediaProjectService.class), capture.get().onBind(null));
        SaasStudentRoomActivity room = enter(1);
        CCFeedBackView feedback = room.feedBackView;
        // the kinds of problem come from the room's list, the last one chosen
        waitUntil(() -> feedback.feedBackInfos.size() == 3);
        assertEquals("Other", feedback.feedBackInfos.get(2).getDesc());
        assertEquals(3, feedback.feedBackInfos.get(2).getIssueId());
        // The grid's tag holds the chosen position, which is 2, the third entry, "Other", whose
        // issueId is 3.
        assertEquals(2, (int) (Integer) feedback.questionGrid.getTag());
        View report = room.menuLeftView.findViewById(R.id.iv_feedback);
        assertEquals(View.VISIBLE, report.getVisibility());
        // only what the tap starts counts (the room itself was started from the classroom bridge)
        while (shadowOf(room).getNextStartedActivityForResult() != null) continue;
        report.performClick();
        // the report begins with a screenshot, which the system asks the user to allow: its answer carries the
        // projection, which the room's service takes
        ShadowActivity.IntentForResult consent = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(3, consent.requestCode);
        Binder projection = new Binder();
        // With the interface attached, queryLocalInterface for the IMediaProjection descriptor
        // returns this object, so the receiver gets a usable projection without any remote proxy.
        projection.attachInterface(new IMediaProjection.Default(), IMediaProjection.Stub.DESCRIPTOR);
        Bundle granted = new Bundle();
        granted.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection);
        shadowOf(room).receiveResult(consent.intent, Activity.RESULT_OK,
                new Intent().putExtras(granted));
        // Robolectric only records started services. The intent the room sent is handed to the
        // service controller, so the service's onStartCommand actually runs with the projection.
        capture.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 1);
        // the form shows the screenshot; the student picks a kind, writes what is wrong and sends
        waitUntil(() -> feedback.feedBackPanel.getVisibility() == View.VISIBLE);
        // Position 0 is the first kind in the list. The check below expects the report to carry
        // issueId "1".
        feedback.questionGrid.performItemClick(null, 0, 0);
        feedback.otherQuestionEdit.setText("The teacher's voice drops out");
        feedback.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> teacher.issues.size() == 1);
        assertEquals("1", teacher.issues.get(0).get("issueId"));
        assertEquals("The teacher's voice drops out", teacher.issues.get(0).get("content"));
        // the screenshot went to the room's picture store, as a JPEG, under the address the report names
        byte[] shot = cc.pictures.get(teacher.issues.get(0).get("imageUrl"));
        // The first two bytes are combined big-endian: (0xFF << 8) | 0xD8 gives 0xFFD8, the JPEG
        // start-of-image marker.
        assertEquals(0xFFD8, ((shot[0] & 0xFF) << 8) | (shot[1] & 0xFF));
    }

    @Test
    public void teacherAskingForProblemReportsBringsBackTheDismissedReportPrompt() throws Exception {
        CCFeedBackView feedback = enter(1).feedBackView;
        feedback.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, feedback.feedBackLayout.getVisibility());
        // Sends the collection_issue event to room R100, and the prompt is expected to reappear
        // without the form panel.
        cc.emit("R100", "collection_issue", "{}");
        waitUntil(() -> feedback.feedBackLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feedback.feedBackPanel.getVisibility());
    }

    @Test
    public void wordsTypedInsideTheDescriptionStayWhereTheyAreTyped() throws Exception {
        CCFeedBackView feedback = enter(1).feedBackView;
        feedback.otherQuestionEdit.setText("The voice drops out");
        feedback.otherQuestionEdit.setSelection(4);
        feedback.otherQuestionEdit.getText().insert(4, "teacher's ");
        assertEquals("The teacher's voice drops out", feedback.otherQuestionEdit.getText().toString());
        // "teacher's " is 10 characters, so a cursor at 4 ends at 4 + 10 = 14, right after the
        // inserted words.
        assertEquals(14, feedback.otherQuestionEdit.getSelectionStart());
    }

    /**
     * The system's screen mirroring, which Robolectric's displays lack: while a virtual display mirrors the screen, its
     * reader's latest frame is the shown activity's window.
     */
    @Implements(ImageReader.class)
    public static class ShadowMirroredImageReader extends ShadowImageReader {
        /**
         * Robolectric injects the ImageReader being shadowed, whose size and format shape the
         * frame.
         */
        @RealObject private ImageReader reader;

        @Implementation
        protected Image acquireLatestImage() {
            // With one display, no virtual display is mirroring, so there is no frame. The null
            // matches a real reader that has no image yet.
            if (RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class).getDisplays().length < 2) return null;
            Bitmap frame = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888);
            // This needs at least one resumed activity, because iterator().next() throws
            // NoSuchElementException on an empty set.
            ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next()
                    .getWindow().getDecorView().draw(new Canvas(frame));
            ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
            frame.copyPixelsToBuffer(pixels);
            // copyPixelsToBuffer leaves the position at the end, so rewinding lets the reader of
            // getBuffer() start from the first pixel.
            pixels.rewind();
            Image.Plane plane = new Image.Plane() {
                @Override public int getRowStride() { return frame.getRowBytes(); }
                // ARGB_8888 stores 4 bytes per pixel. For a 100-pixel-wide frame with unpadded
                // rows, the row stride is 400.
                @Override public int getPixelStride() { return 4; }
                @Override public ByteBuffer getBuffer() { return pixels; }
            };
            return new Image() {
                @Override public int getFormat() { return reader.getImageFormat(); }
                @Override public int getWidth() { return frame.getWidth(); }
                @Override public int getHeight() { return frame.getHeight(); }
                @Override public long getTimestamp() { return 0; }
                @Override public int getTransform() { return 0; }
                @Override public int getScalingMode() { return 0; }
                @Override public Plane[] getPlanes() { return new Plane[]{plane}; }
                // The frame lives only in this bitmap and buffer, so there is nothing to release.
                @Override public void close() { }
            };
        }
    }
}
