/*
 * Holds banner and information data; informationsList gives each information's title in order, or
 * an empty list when informations is null, and titles may be null.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Banner
import com.torretix.online.bean.model.Informations

class ApiBannerList {
    var banners: BannersBean? = null
    var informations: List<Informations>? = null

    val informationsList: List<String?>
        get() {
            val list: MutableList<String?> = ArrayList()
            val its = informations
            if (its != null) {
                for (it in its) {
                    list.add(it.title)
                }
            }
            return list
        }

    class BannersBean {
        var top: List<Banner>? = null
    }
}
