package com.torretix.online.bean.model

/**
 * A banner: its image and the page it opens.
 */
class Banner {
    var image_file: String? = null
    var url: String? = null
}
