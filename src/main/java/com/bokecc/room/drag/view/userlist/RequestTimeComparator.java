/*
 * Orders users by request time parsed as a number, earliest first. Any user whose time will not
 * parse sorts after those whose time does.
 */
package com.bokecc.room.drag.view.userlist;

import com.bokecc.sskt.base.bean.CCUser;

import java.util.Comparator;

public class RequestTimeComparator implements Comparator<CCUser> {

	@Override
	public int compare(CCUser lhs, CCUser rhs) {
		try {
			double lTime = Double.parseDouble(lhs.getRequestTime());
			double rTime = Double.parseDouble(rhs.getRequestTime());
			// Fractions are dropped before subtracting. For example, "10.9" and "10.2" both become
			// 10 and compare as equal.
			return (int)((long)lTime - (long)rTime);
		} catch (Exception e) {
			// An unparseable or null time sorts after any valid time.
			boolean lBad = !hasParseableTime(lhs);
			boolean rBad = !hasParseableTime(rhs);
			return lBad == rBad ? 0 : (lBad ? 1 : -1);
		}
	}

	private static boolean hasParseableTime(CCUser user) {
		try {
			Double.parseDouble(user.getRequestTime());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
