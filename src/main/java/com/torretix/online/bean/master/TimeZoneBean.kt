package com.torretix.online.bean.master

/**
 * A time zone: the label is the zone id stored on the student (e.g. "Asia/Tokyo"), offset its
 * GMT offset (e.g. "+09:00").
 */
class TimeZoneBean : MasterBean() {
    var offset: String? = null
}
