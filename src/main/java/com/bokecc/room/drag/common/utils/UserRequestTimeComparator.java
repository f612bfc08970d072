/*
 * Orders users by request time, smallest first, reading each time as a decimal string and dropping
 * its fractional part, e.g. "12.9" becomes 12.
 */
package com.bokecc.room.drag.common.utils;

import com.bokecc.sskt.base.bean.CCUser;

import java.util.Comparator;

/**
 * 按照申请时间进行排序
 *
 */
public class UserRequestTimeComparator implements Comparator<CCUser> {

    @Override
    public int compare(CCUser c1, CCUser c2) {

        long lhs = (long) Double.parseDouble(c1.getRequestTime());
        long rhs = (long) Double.parseDouble(c2.getRequestTime());

        return (int) (lhs - rhs);
    }
}
