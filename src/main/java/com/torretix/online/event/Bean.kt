/*
 * Carries an event's type key and optional data; the data constructor leaves status Success, while
 * the type-only constructor sets Fail and clears the data.
 */
package com.torretix.online.event

open class Bean<T> {
    var status: EventBusStatus = EventBusStatus.Success
    var bean: T? = null
    var type: String = ""
    constructor(bean: T, type: String) {
        this.bean = bean
        this.type = type
    }

    constructor(type: String) {
        this.type = type
        status = EventBusStatus.Fail
        bean = null
    }
}
