package com.torretix.online.event

/**
 * Outcome carried by an event.
 */
enum class EventBusStatus {
    Success,
    Fail
}
