package com.torretix.online.bean

/**
 * The site's account settings; bind_mobile "1" means students bind a mobile number.
 */
class SiteAccount {
    var bind_mobile: String? = null
}
