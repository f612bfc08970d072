package com.torretix.online.widget.dialog

/**
 * Result of a common dialog: the values the user chose, by name (null when cancelled).
 */
fun interface OnCommonCallBackListener {
    fun onCallBack(map: Map<String, Any>?)
}
