/*
 * Models a message-list response. An envelope with pager, flags and error fields wraps a list of
 * ItemsBean, and each ItemsBean pairs a ContentBean with its read state and creation time.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Page

class QMessageList {
    /**
     * Kept private so that readers go through getItems instead of seeing null.
     */
    private var items: List<ItemsBean>? = null
    var pager: Page? = null
    var service_name: String? = null
    var is_success = 0
    var uri_base: String? = null
    var image_prefix: String? = null
    var errors: List<Any>? = null
    var error_cd: Any? = null
    var error: Any? = null

    // never returns null; an absent list becomes an empty one
    fun getItems(): List<ItemsBean> {
        return items ?: ArrayList()
    }

    class ItemsBean {
        var uid: String? = ""
        var content: ContentBean? = null
        var is_read_message = 0
        var created_time: String? = null
            get() {
                // keeps only the first 16 characters of the timestamp
                return if (field != null) {
                    field!!.substring(0, 16)
                } else {
                    ""
                }
            }

        /**
         * isRead and isNotRead both test is_read_message against 1, so every other value, 0 or 2
         * alike, counts as unread.
         */
        fun isRead(): Boolean {
            return is_read_message == 1
        }

        val isNotRead: Boolean
            get() = is_read_message != 1
    }

    class ContentBean {
        var content: String? = ""
        var summary: String? = ""
        var title: String? = ""
    }
}
