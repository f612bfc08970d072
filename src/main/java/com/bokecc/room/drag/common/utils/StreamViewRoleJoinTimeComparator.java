/*
 * Orders video stream views by role, then by join time. Views with role 0 come first, then role 1,
 * then all other roles sorted by earliest join time.
 */
package com.bokecc.room.drag.common.utils;

import com.bokecc.room.drag.model.VideoStreamView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 按照角色加入时间进行排序
 */

public class StreamViewRoleJoinTimeComparator implements Comparator<VideoStreamView> {

    @Override
    public int compare(VideoStreamView streamView, VideoStreamView t1) {

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");

        try {
            // Two views that share role 0, or share role 1, compare equal without looking at join
            // time.
            if (streamView.getRole() == 0) {
                return t1.getRole() == 0 ? 0 : -1;
            }

            if (t1.getRole() == 0) {
                return 1;
            }

            if (streamView.getRole() == 1) {
                return t1.getRole() == 1 ? 0 : -1;
            }

            if (t1.getRole() == 1) {
                return 1;
            }

            // Reached only when neither view has role 0 or 1; an unparsable time makes the two
            // views compare equal.
            Date date1 = format.parse(streamView.getJoinTime());
            Date date2 = format.parse(t1.getJoinTime());

            if (date1.getTime() - date2.getTime() < 0) {
                return -1;
            } else if (date1.getTime() - date2.getTime() > 0) {
                return 1;
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
