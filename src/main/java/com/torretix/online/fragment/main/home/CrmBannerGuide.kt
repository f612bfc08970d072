/*
 * Plain holder for a banner's image, link and show flag.
 */
package com.torretix.online.fragment.main.home

class CrmBannerGuide {
    var image = ""
    var link = ""
    var show: Boolean = false
}
