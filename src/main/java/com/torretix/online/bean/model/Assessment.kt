/*
 * Holds an assessment's fair id, its message and a summary of its pages.
 */
package com.torretix.online.bean.model

class Assessment {
    var fair_id: Int = 0//评估fair id
    var message: String = ""
    var pages_summary: String = ""
}
