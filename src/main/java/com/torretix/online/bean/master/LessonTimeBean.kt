package com.torretix.online.bean.master

/**
 * A lesson length; mins is the length in minutes, as text (e.g. "25").
 */
class LessonTimeBean : MasterBean() {
    var mins: String? = null
}
