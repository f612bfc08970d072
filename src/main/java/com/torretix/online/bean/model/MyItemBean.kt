/*
 * Holds mutable item fields; getIconUrl returns adult_icon when AppConfig.isCNADTSite() is true,
 * otherwise icon, and either may be null.
 */
package com.torretix.online.bean.model

import com.torretix.online.utils.AppConfig

class MyItemBean {
    var icon: Int? = null
    var item_name: String? = null
    var native_class: String? = null
    var h5_url: String? = null
    var adult_icon: Int? = null
    fun getIconUrl(): Int? {
        return if (AppConfig.isCNADTSite()) adult_icon else icon
    }
}
