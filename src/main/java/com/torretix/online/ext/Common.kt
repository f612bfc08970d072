/*
 * Small extensions: visibility checks on View, turning a String map into HttpParams, joining a
 * path onto the API domain, and setting CalendarView ranges and the current day from
 * dash-separated year-month-day strings.
 */
package com.torretix.online.ext

import android.view.View
import com.haibin.calendarview.CalendarView
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xhttp2.model.HttpParams

/**
 * Both INVISIBLE and GONE count as hidden here, so isHide is always the exact opposite of isShow.
 */
fun View.isHide(): Boolean {
    return visibility != View.VISIBLE
}

fun View.isShow(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * Copies the entries in the map's iteration order; each key appears only once, because a Map has
 * no duplicate keys.
 */
fun Map<String, String>.httpParams(): HttpParams {
    val params = HttpParams()
    entries.forEach {
        params.put(it.key, it.value)
    }
    return params
}

fun String.addUrlPrefix(): String {
    val url = "${SettingUtils.getApiDomain()}$this"
    // 合并重复的斜杠, 但保留协议后的 "//"
    return Regex("(?<!:)//").replace(url, "/")
}

/**
 * Each date must split into at least three numeric parts; fewer parts throw
 * IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
 */
fun CalendarView.setRangeExt(fromDay: String, endDay: String) {
    val fromParts = fromDay.split("-")
    val endParts = endDay.split("-")
    setRange(
        fromParts[0].toInt(), fromParts[1].toInt(), fromParts[2].toInt(),
        endParts[0].toInt(), endParts[1].toInt(), endParts[2].toInt()
    )
}

fun CalendarView.setShowDayExt(fromDay: String, endDay: String) {
    val fromParts = fromDay.split("-")
    val endParts = endDay.split("-")
    setShowDay(
        fromParts[0].toInt(), fromParts[1].toInt(), fromParts[2].toInt(),
        endParts[0].toInt(), endParts[1].toInt(), endParts[2].toInt()
    )
}

/**
 * Changes the existing currentDay object in place, and does nothing if currentDay is null.
 */
fun CalendarView.setCurrentDay(fromDay: String) {
    val split = fromDay.split("-")
    this.currentDay?.apply {
        this.year = split[0].toInt()
        this.month = split[1].toInt()
        this.day = split[2].toInt()
    }
}
