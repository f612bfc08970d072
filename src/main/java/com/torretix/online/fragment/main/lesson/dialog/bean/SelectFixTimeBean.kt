/*
 * Holds a weekly repeating time choice as a weekday code and a time string, and answers which
 * weekday is chosen. The codes "0" through "6" stand for Sunday through Saturday. After clear(),
 * every isX check returns false.
 */
package com.torretix.online.fragment.main.lesson.dialog.bean

import com.torretix.online.R
import com.torretix.online.utils.DateUtil
import com.xuexiang.xutil.resource.ResUtils

class SelectFixTimeBean {
  public var weekday = ""
  public var time = ""

  fun getSelectTimeString(): String {
    // The text is built even when the fields are empty, so after clear() it still starts with the
    // every-week prefix.
    return ResUtils.getString(R.string.VT_OrderProper_EveryWeek) + DateUtil.getWeekString(weekday) + " " + time
  }

  fun isSunday(): Boolean {
    return weekday.equals("0")
  }

  fun isMonday(): Boolean {
    return weekday.equals("1")
  }

  fun isTuesday(): Boolean {
    return weekday.equals("2")
  }

  fun isWednesday(): Boolean {
    return weekday.equals("3")
  }

  fun isThursday(): Boolean {
    return weekday.equals("4")
  }

  fun isFriday(): Boolean {
    return weekday.equals("5")
  }

  fun isSaturday(): Boolean {
    return weekday.equals("6")
  }

  fun clear() {
    weekday = ""
    time = ""
  }
}
