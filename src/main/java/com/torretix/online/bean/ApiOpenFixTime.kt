/*
 * Holds time blocks with from and to times; blocksList reads a null blocks as empty.
 */
package com.torretix.online.bean

class ApiOpenFixTime {
    var blocks: List<BlocksBean>? = ArrayList()


    val blocksList: List<BlocksBean>
        get() = blocks ?: ArrayList()

    class BlocksBean {


        var time_from: String? = null
        var time_to: String? = null
    }
}
