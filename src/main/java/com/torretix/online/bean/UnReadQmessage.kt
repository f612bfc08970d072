/*
 * Holds an unread notices response: a list of notices with their content and the URL parts they
 * need. getUrl builds a base URL as uri_base, a slash, image_prefix and a trailing slash.
 */
package com.torretix.online.bean

class UnReadQmessage {

    var error: Any? = null
    var error_cd: Any? = null
    var image_prefix: String? = null
    var is_success: Int = 0
    private var notices: List<NoticesBean>? = null
    var service_name: String? = null
    var uri_base: String? = null

    class NoticesBean {
        var content: ContentBean? = null
        var definition_label: String? = null
        var uid: String? = null

        /**
         * As an inner class, each ContentBean is tied to an enclosing NoticesBean instance.
         */
        inner class ContentBean {
            var content: String=""
            var image: String = ""
            var summary: String = ""
            var title: String = ""
            var baseUrl: String=""

            fun getImageUrl():String{
                // Joins the two parts with no separator. baseUrl starts empty and nothing here
                // sets it, so until a caller assigns it the result is just the image path.
                return "$baseUrl$image"
            }
        }
    }

    fun getNotice(): List<NoticesBean> {
        // Returns an empty list when no notices were sent.
        return notices ?: java.util.ArrayList()
    }

    fun getUrl(): String {
        return "$uri_base/$image_prefix/"
    }
}
