package com.evrinor.kotlin.bignum.integer

object RuntimePlatform {
    /**
     * Always reports the JVM platform, with no other branch.
     */
    fun a(): Platform {
        return Platform.JVM
    }
}
