/*
 * Models the detail response for one question thread: an item with its category, content, images
 * and replies. Each timestamp is shortened by dropping its last three characters. Each reply picks
 * a display name from its sender. A student reply uses the stored student's nickname. A staff
 * reply uses a staff label, read in the zh-CN locale when the app config reports the CN market
 * site.
 */
package com.torretix.online.bean

import com.hjq.language.MultiLanguages
import com.torretix.online.R
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.xuexiang.xutil.resource.ResUtils
import java.util.Locale

class ApiQaMessageDetail {
    var data: DataBean? = null
    var error: Any? = null
    var is_success: Int = 0

    class DataBean {
        var item: ItemBean? = null
    }

    // 去掉末尾的秒
    fun removeSeconds(time: String?): String {
        // Uses the same trimming rule as the getters below: null or fewer than three characters
        // gives "", otherwise "10:20:30" becomes "10:20".
        if (time == null) {
            return ""
        }

        if (time?.length!! < 3) {
            return ""
        }

        return time.dropLast(3)
    }

    class ItemBean {
        var category: String? = null
        var content: String? = null
        var created_time: String? = null
            get() {
                // Trims the same way as removeSeconds, applied each time the field is read.
                if (field == null) {
                    return ""
                }

                if (field?.length!! < 3) {
                    return ""
                }
                return field?.dropLast(3)
            }
        var from_customer_support: Int = 0
        var from_site_manager: Int = 0
        var from_staff: Int = 0
        var from_student: Int = 0
        var manager_name: String? = null
        private var replies: List<RepliesBean>? = null
        var subject: String? = null

        /**
         * Starts as an empty list, but because it is nullable it can still be set to null.
         */
        var image_files: List<String>? = ArrayList()

        fun getReplies(): List<RepliesBean> {
            // Gives an empty list instead of null when there are no replies.
            return replies ?: java.util.ArrayList()
        }
    }

    class RepliesBean {
        var content: String? = null
        var created_time: String? = null
            get() {
                if (field == null) {
                    return ""
                }
                if (field?.length!! < 3) {
                    return ""
                }
                return field?.dropLast(3)
            }
        var from_customer_support: Int = 0
        var from_site_manager: Int = 0
        var from_staff: Int = 0
        var from_student: Int = 0
        var manager_name: String? = null

        var image_files: List<String>? = ArrayList()

        fun getReplyName(): String {
            // Any from_student value other than 1 falls to the staff branch, including a reply
            // with every sender flag at 0.
            val name: String = when {
                isFromStudent() -> { // student call name
                    // If there is no stored student or no nickname, toString turns the null into
                    // the text "null".
                    SettingUtils.getStudent()?.getNickName().toString()
                }
                else -> { // staff call name
                    if (AppConfig.isCnMarketSite()) {
                        // On the CN market site the label is looked up in the zh-CN locale
                        // whatever the app's current language is. Otherwise it comes from the
                        // current resources.
                        MultiLanguages.getLanguageString(
                            Utils.getContext(),
                            Locale("zh", "CN"),
                            R.string.QAReplyStaffName
                        )
                    } else {
                        ResUtils.getString(R.string.QAReplyStaffName)
                    }
                }
            }
            return name
        }

        fun isFromStudent(): Boolean {
            return from_student == 1
        }

        fun isFromStaff(): Boolean {
            // Only from_student is checked here, so the from_staff, from_site_manager and
            // from_customer_support flags play no part.
            return !isFromStudent()
        }

    }
}
