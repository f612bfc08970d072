/*
 * Holds a one-off slot: a calendar day, a start time and a duration code. The setters keep the
 * derived fields in step. Setting calendar refreshes day and clears both times. Setting fromTime
 * or timeSpan recomputes endTime once both are non-empty.
 */
package com.torretix.online.fragment.main.lesson.dialog.bean

import com.haibin.calendarview.Calendar
import com.torretix.online.utils.DateUtil

class SelectTimeBean {
  public var calendar: Calendar? = null
    set(value) {
      field = value
      this.day = DateUtil.getCalendarDate(value)
      // Picking another day discards the chosen time, so callers set calendar before fromTime.
      clearTime()
    }
  public var day = ""
  public var fromTime = ""
    set(value) {
      field = value
      if (timeSpan.isNotEmpty() && value.isNotEmpty()) {
        endTime = DateUtil.getEndHour(value, "" + timeSpan)
      }
    }
  public var endTime = ""
  public var timeSpan = ""
    set(value) {
      field = value
      if (fromTime.isNotEmpty() && value.isNotEmpty()) {
        endTime = DateUtil.getEndHour(fromTime, "" + value)
      }
    }

  fun clearTime() {
    fromTime = ""
    // Setting fromTime to "" skips the recompute in its setter, so endTime has to be emptied here
    // directly.
    endTime = ""
  }

  fun getSelectTimeString(): String {
    // With no calendar the result is empty even if times are set. With a calendar but no time, the
    // text ends in ") -".
    if (calendar != null) {
      return day + "(" + DateUtil.getWeekString(calendar!!.week.toString()) + ") $fromTime" + "-" + endTime
    }

    return ""
  }

  fun isTimeSpan1H(): Boolean {
    return timeSpan.equals("60")
  }

  fun isTimeSpan30(): Boolean {
    return timeSpan.equals("30")
  }

  fun isTimeSpan2H(): Boolean {
    return timeSpan.equals("120")
  }

  fun isTimeSpan3H(): Boolean {
    return timeSpan.equals("180")

  }

  fun isTimeSpan6H(): Boolean {
    return timeSpan.equals("360")
  }
}
