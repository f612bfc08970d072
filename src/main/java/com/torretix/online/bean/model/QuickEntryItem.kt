package com.torretix.online.bean.model

/**
 * A quick entry of the home page: its name and icon, and what it opens (type "h5" opens h5_url,
 * otherwise native_class).
 */
class QuickEntryItem {
    var id = 0
    var name: String? = null
    var item_name: String? = null
    var icon: String? = null
    var adult_icon: String? = null
    var type: String? = null
    var h5_url: String? = null
    var native_class: String? = null
}
