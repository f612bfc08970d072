/*
 * Holds a parsed question-and-answer message list: a pager, an unread count and items. Each item
 * shortens its update time and reports a "new" status that callers can clear locally.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Page

class ApiQAMessage {

    var data: DataBean? = null
    var error: Any? = null
    var error_cd: Any? = null
    var errors: List<*>? = null
    var is_success: Int = 0
    var service_name: String? = null

    class DataBean {
        var pager: Page? = null
        var unread_count: Int = 0
        private var items: List<ItemsBean>? = null

        /**
         * Returns an empty list when the response had no items, so callers can iterate without a
         * null check.
         */
        fun getItems(): List<ItemsBean> {
            return items ?: ArrayList()
        }
    }

    class ItemsBean {
        var from_customer: Int = 0
        var has_replies: Int = 0
        var has_replies_from_staff: Int = 0
        var id: Int = 0
        var replies_count: Int = 0
        var staff_answered: Int = 0
        var status_for_customer: String? = null
        var subject: String? = null
        var updated_time: String? = null
            // 去掉末尾的秒
            get() {
                // A null value or one shorter than three characters reads as "". Otherwise the
                // last three characters are dropped, so "10:20:30" becomes "10:20".
                if (field == null) {
                    return ""
                }

                if (field?.length!! < 3) {
                    return ""
                }

                return field?.dropLast(3)
            }

        fun isNew(): Boolean {
            // A null status compares as false, so such an item is never new.
            return status_for_customer.equals("new")
        }

        fun setIsNotNew() {
            // Setting the status to an empty string makes isNew false from then on.
            status_for_customer = ""
        }
    }
}
