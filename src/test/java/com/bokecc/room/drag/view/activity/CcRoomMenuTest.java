/*
 * Drives the student room's menu. The status panel must show the room's name and id and copy the
 * bare id to the clipboard, closing itself. The camera switch in settings must turn capture off
 * and hide the camera-facing and mirror choices. A further check covers how layout mode 2 sets the
 * room's mode, board aspect and visible views.
 */
package com.bokecc.room.drag.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bokecc.stream.zego.ZegoConfigManager;
import com.torretix.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The room's menu: its status panel and settings, and the room's layout modes. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomMenuTest extends StudentRoomSteps {

    @Test
    public void statusPanelShowsTheRoomAndCopiesItsId() throws Exception {
        SaasStudentRoomActivity room = enter();
        room.findViewById(R.id.menu_iv).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.menu_status_ll).getVisibility());
        assertEquals("Room R100", ((TextView) room.findViewById(R.id.menu_status_classname)).getText().toString());
        // Only the ending is checked, so any label text before the id does not matter, while the
        // copied clip must be exactly "R100".
        assertTrue(((TextView) room.findViewById(R.id.menu_status_classid)).getText().toString().endsWith("R100"));
        room.findViewById(R.id.menu_status_classid_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("R100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.menu_status_ll).getVisibility());
    }

    @Test
    public void settingsTurnTheCameraOff() throws Exception {
        // The room is entered live so that the camera setting applies to an active stream.
        SaasStudentRoomActivity room = enterLive();
        room.findViewById(R.id.menu_setting_iv).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.menu_setting_ll).getVisibility());
        CompoundButton camera = room.findViewById(R.id.menu_switch_camera);
        assertTrue(camera.isChecked());
        // The toggle is made while the switch reports itself pressed, as during a real touch.
        camera.setPressed(true);
        camera.toggle();
        assertFalse(ZegoConfigManager.getInstance().getCameraEnabled());
        // with the camera off, which camera and its mirror are no longer offered
        assertEquals(View.GONE, room.findViewById(R.id.menu_switch_orientation_ll).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.menu_switch_mirror_ll).getVisibility());
    }

    @Test
    public void oneToOneLayoutPutsTheMenuAtTheSideWithAFourByThreeBoard() throws Exception {
        // layout mode 2: one to one with a 4:3 board
        SaasStudentRoomActivity room = enter(2);
        // Layout mode 2 maps to roomMode 1, the one-to-one mode.
        assertEquals(1, room.roomMode);
        // 4.0 / 3 is 1.333…, and the tolerance of 0.001 absorbs floating-point rounding of the
        // room's stored ratio.
        assertEquals(4.0 / 3, room.aspectRatio, 0.001);
        assertEquals(View.VISIBLE, room.menuLeftView.getVisibility());
        // the board's chat strip is left out: chat goes through the side chat
        assertEquals(View.GONE, room.boardChatView.getVisibility());
    }
}
