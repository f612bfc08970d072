package com.torretix.online.bean.master

/**
 * One entry of a master list (an assets file under master/, in its "data" array): its id, label (the code the
 * server sends) and display name. FactoryMaster finds entries by any of them.
 */
open class MasterBean {
    var id = 0
    var label: String? = null
    var name: String? = null
}
