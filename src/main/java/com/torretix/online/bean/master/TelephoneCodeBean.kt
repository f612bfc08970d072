package com.torretix.online.bean.master

/**
 * A country calling code: code like "+81", country the country code like "jp".
 */
class TelephoneCodeBean : MasterBean() {
    var code: String? = null
    var country: String? = null
}
