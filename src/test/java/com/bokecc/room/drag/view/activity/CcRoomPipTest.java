package com.bokecc.room.drag.view.activity;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import com.torretix.online.R;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cc.CcServer;

/** Picture in picture: the student lifts the teacher's video out of the top strip into a window of its own. */
@RunWith(RobolectricTestRunner.class)
public class CcRoomPipTest extends StudentRoomSteps {

    @Test
    public void teachersVideoGoesIntoItsOwnWindowAndBack() throws Exception {
        SaasStudentRoomActivity room = enter();
        ZegoLiveRoom teacherMedia = teacherOnStage();
        try {
            teacher.beginClass();
            waitUntil(() -> ZegoLiveRoom.playingStreamIDs().contains(CcServer.streamId("t1", "presenter"))
                    && teacherTile(room.topView) != null);
            // a double tap on the teacher's video in the top strip
            View tile = teacherTile(room.topView);
            tap(tile, 0);
            tap(tile, 150);
            waitUntil(() -> room.pipActive && room.pipView.getPipVideoView() != null);
            assertEquals("t1", room.pipView.getPipVideoView().getUserId());

            // the window's restore button puts the video back
            room.pipView.getPipVideoView().restoreButton.performClick();
            assertFalse(room.pipActive);
        } finally {
            teacherMedia.unInitSDK();
        }
    }

    /** The tile of the top strip that shows the teacher's video. */
    private static View teacherTile(com.bokecc.room.drag.view.video.CCTopView top) {
        for (int i = 0; i < top.videoStreamViews.size(); i++) {
            if (!"t1".equals(top.videoStreamViews.get(i).getUserId())) continue;
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = top.recyclerView.findViewHolderForAdapterPosition(i);
            return holder == null ? null : holder.itemView.findViewById(R.id.id_top_relative_layout);
        }
        return null;
    }

    private static void tap(View v, long at) {
        v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
